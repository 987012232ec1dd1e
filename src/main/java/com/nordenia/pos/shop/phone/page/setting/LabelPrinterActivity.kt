/*
 * Screen for choosing a Bluetooth label printer, turning label printing on or off, running a test
 * print and saving the choice. On create, the saved label print config is loaded, but it is shown
 * only when its type is 2, and its address and name are kept as fallbacks. Tapping the device text
 * runs a GPS check and a runtime permission request before the device dialog opens, and a pick
 * there sets mBluetoothDevice. The test button runs testBluetoothPrint on a background thread,
 * which posts every toast and loading dismissal back to the UI thread. Saving writes the picked
 * device, or the saved fallbacks, with type 2.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BluetoothDeviceModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.BluetoothDevicesDialog
import com.nordenia.pos.shop.phone.print.BLEManager
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.shop.phone.print.config.PrintModel
import com.nordenia.pos.shop.phone.print.model.LabelPrintModel
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.activity_label_printer.*

import java.io.IOException
import java.io.OutputStream

/**
 * 标签打印设置
 */
class LabelPrinterActivity : BaseActivity() {

    /**
     * Set by the dialog, or resolved from the saved address during a test print; while null, both
     * save and test use the saved config.
     */
    private var mBluetoothDevice: BluetoothDevice? = null
    private var labelPrintConfig: PrintModel? = null
    /**
     * Filled from the saved config only for type 2, so with any other type, saving without picking
     * a device writes empty strings.
     */
    private var originalBleAddress = "" // 原来的蓝牙打印机地址
    private var originalBleName = "" // 原来的蓝牙打印机名

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label_printer)
        initView()
        initDefaultShow()
    }

    private fun initDefaultShow() {
        DataManager.getPrintConfigData()?.let {
            labelPrintConfig = it.getLabelPrintConfig()
            // Configs of other types leave the switch, device text and fallbacks at their
            // defaults.
            if (labelPrintConfig?.type == 2) {
                // 仅在类型为2时回显已保存的打印机
                labelPrintConfig?.let {
                    switchEnableLabelPrint.isChecked = it.isEnable
                    // Shows the saved name, or the address when the name is null or empty.
                    tvLabelPrinterDevice.text = if (it.blueName.isNullOrEmpty()) it.bleAddress else it.blueName
                    originalBleAddress = it.bleAddress
                    originalBleName = if (it.blueName.isNullOrEmpty()) "" else it.blueName
                }
            }
        }
    }

    private fun initView() {
        ivLabelPrinterSettingBack.setOnClickListener { finish() }

        btnLabelPrinterSettingTest.setOnClickListener {
            showLoading()
            // The socket connect and write block, so they run here off the main thread, and
            // testBluetoothPrint posts its UI work back with runOnUiThread.
            Thread(Runnable { testBluetoothPrint() }).start()
        }

        btnLabelPrinterSettingSave.setOnClickListener {
            val flag = switchEnableLabelPrint.isChecked
            // Address and name fall back separately: a picked device whose name is null saves the
            // new address together with the old name.
            val bluetoothAddress = if (mBluetoothDevice == null) {
                originalBleAddress
            } else {
                mBluetoothDevice!!.address ?: originalBleAddress
            }
            val bluetoothName = if (mBluetoothDevice == null) {
                originalBleName
            } else {
                mBluetoothDevice!!.name ?: originalBleName
            }
            PrintConfigManager.setLabelPrinterConfig(flag, bluetoothAddress, bluetoothName, 2)
            showShortToast(this, "保存成功")
            finish()
        }

        tvLabelPrinterDevice.setOnClickListener { checkPermission() }
    }

    /**
     * 搜索蓝牙之前要检查权限，安卓6.0以后使用蓝牙需要申请权限
     */
    private fun checkPermission() {
        // Below Android 6.0 no runtime permission is requested and the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 安卓9.0以后，必须要开启“位置信息”功能才能搜索到蓝牙，这里加一个判断
                if (!isGPSEnable(this)) {
                    dismissLoading()
                    showShortToast(this, "请先打开GPS位置信息")
                    return
                } else {
                    // 请求权限
                    requestBlePermissions()
                }
            } else {
                // 请求权限
                requestBlePermissions()
            }
        } else {
            showSearchBleDeviceDialog()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestBlePermissions() {
        val rxPermissions = RxPermissions(this)
        // Both location permissions are requested together, and granted is true only when each of
        // them is granted.
        rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
            if (granted) {
                showSearchBleDeviceDialog()
            } else {
                dismissLoading()
                showShortToast(this, "未允许权限申请，不能使用蓝牙打印功能");
            }
        }
    }

    /**
     * 判断是否开启GPS定位
     */
    private fun isGPSEnable(context: Context): Boolean {
        val locationService = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationService.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun testBluetoothPrint() {
        // A test needs either a picked device or a non-empty saved address; with neither, it stops
        // with a toast.
        if (mBluetoothDevice == null && (labelPrintConfig?.bleAddress.isNullOrEmpty())) {
            runOnUiThread {
                dismissLoading()
                showShortToast(this, "请选择蓝牙打印机")
            }
            return
        }
        // A picked device takes priority over the saved address.
        val bluetoothAddress = if (mBluetoothDevice != null) mBluetoothDevice!!.address else labelPrintConfig!!.bleAddress
        // 判断设备是否支持蓝牙功能
        if (!BLEManager.isBluetoothSupported()) {
            runOnUiThread {
                dismissLoading()
                showShortToast(this, "设备不支持蓝牙")
            }
            return
        }


        // 判断蓝牙是否已开启
        val bleManager = BLEManager()
        if (!bleManager.isOpen()) {
            runOnUiThread {
                dismissLoading()
                showShortToast(PosApp.app, "打印失败，未打开蓝牙")
            }
            return
        }

        // 配对蓝牙设备（没有配对的都是不能打印的）
        if (mBluetoothDevice == null) {
            mBluetoothDevice = bleManager.getRemoteDevice(bluetoothAddress)
            mBluetoothDevice?.let {
                if (it.bondState == BluetoothDevice.BOND_NONE) {
                    // 配对蓝牙设备
                    mBluetoothDevice!!.createBond()

                    runOnUiThread {
                        dismissLoading()
                        showShortToast(this, "请先配对蓝牙后重试")
                    }

                    return
                }
            }
        }

        // The sample content is fixed, and the store, POS code and user fields become empty
        // strings when the bind or login data is absent.
        val model = LabelPrintModel()
        model.sort = "2/1"
        model.time = getCurrentTime()
        model.productName = "奶茶(杯)"
        model.storeName = DataManager.bindData?.storeName ?: ""
        model.posCode = DataManager.bindData?.posCode ?: ""
        model.userName = DataManager.loginUser?.userName ?: ""

        var outputStream: OutputStream? = null
        var socket: BluetoothSocket? = null
        try {
            // 创建Socket连接蓝牙打印机
            socket = mBluetoothDevice!!.createInsecureRfcommSocketToServiceRecord(BLEManager.MY_UUID)
            socket.connect()
            // 获取到输出流
            outputStream = socket.outputStream

            // 写入打印数据并发送打印指令
            outputStream!!.write(model.toByteArray())
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            sendCrashReport(e)
            runOnUiThread { showShortToast(this, "标签打印连接超时") }
        } finally {
            // Loading is dismissed on both success and failure. The stream and the socket are
            // closed in separate try blocks, so a failing close on one still lets the other close.
            runOnUiThread { dismissLoading() }
            // 关闭输出流
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    sendCrashReport(e)
                }
            }
            try {
                socket?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        BuglyLog.d(TAG, "标签测试打印完毕")
    }

    /**
     * 展示可选择的蓝牙设备列表
     */
    private fun showSearchBleDeviceDialog() {
        // Loading is also dismissed here, matching the early returns in checkPermission and the
        // permission denial.
        dismissLoading()
        val dialog = BluetoothDevicesDialog()
        dialog.setActionButtonListener(object : BluetoothDevicesDialog.ActionButtonListener {
            override fun onConfirm(model: BluetoothDeviceModel?) {
                dialog.dismiss()
                // A null model keeps the previous choice.
                if (model != null) {
                    mBluetoothDevice = model.device
                    // Only the label and the in-memory device change here; nothing is persisted
                    // until the save button is pressed.
                    tvLabelPrinterDevice.text = if (model.name.isEmpty()) model.address else model.name
                }
            }

            override fun onCancel() {
                dialog.dismiss()
            }

        })
        dialog.show(supportFragmentManager, "")
    }

    override fun setStatusBarDarkFont() = true
}
