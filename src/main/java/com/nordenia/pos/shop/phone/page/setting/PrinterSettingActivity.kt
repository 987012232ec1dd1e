/*
 * Lets a user pick, test and save the bill printer: an IP printer, a Bluetooth printer, or a
 * built-in printer on some POS device models. The spinner's type list depends on the device model
 * string. Selecting a type updates CURRENT_TYPE and shows or hides the matching input sections.
 * The test button builds a printer asynchronously and prints a sample page through the shared
 * printerListener. The save button checks the user's permission and the inputs, then hands
 * everything to PrintConfigManager. On start, the saved config fills in the spinner, IP fields,
 * Bluetooth device and paper width.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.SpinnerPrinterTypeAdapter
import com.nordenia.pos.shop.phone.adapter.model.BluetoothDeviceModel
import com.nordenia.pos.shop.phone.adapter.model.PrinterTypeModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.BluetoothDevicesDialog
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.shop.phone.print.printer.NewLandN910Printer
import com.nordenia.pos.shop.phone.print.printer.NormalPrinter
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printer.SunMiPrinter
import com.nordenia.pos.shop.phone.print.printer.WangPosPrinter
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.activity_printer_setting.*

@SuppressLint("CheckResult")
class PrinterSettingActivity : BaseActivity() {

    // Type id of the current spinner choice; it decides which checks and test path the buttons use
    // and is the type passed on save.
    private var CURRENT_TYPE = 0
    // Type ids below are stored in PrinterTypeModel entries and in the saved config, so they must
    // stay consistent with both.
    private var PRINTER_TYPE_NONE = 0
    private val PRINTER_TYPE_IP = 1
    private val PRINTER_TYPE_BLUETOOTH = 2
    private val PRINTER_TYPE_WANGPOS = 3
    private val PRINTER_TYPE_SUNMI = 4
    private val PRINTER_TYPE_NEW_LAND = 5

    private val typeModelList = ArrayList<PrinterTypeModel>()

    // Device picked in the Bluetooth dialog during this visit; null until the user confirms one.
    private var mBluetoothDeviceModel: BluetoothDeviceModel? = null

    // Bluetooth address and name loaded from the saved config, used as a fallback when no new
    // device has been picked, so a saved printer can be tested or re-saved without searching
    // again.
    private var originalBleAddress: String = ""
    private var originalBleName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_printer_setting)

        initView()

        initDefaultShow()
    }

    private fun initView() {
        ivPrinterSettingBack.setOnClickListener {
            finish()
        }

        // 初始化打印机类型
        typeModelList.add(PrinterTypeModel(PRINTER_TYPE_NONE, "无"))
        // NONE and IP are always added first, so they always sit at positions 0 and 1; the later
        // entries shift with the model string. For example, an N910 device gets NONE, IP,
        // NEW_LAND, and a SUNMI device gets NONE, IP, BLUETOOTH, SUNMI.
        typeModelList.add(PrinterTypeModel(PRINTER_TYPE_IP, "网口打印机"))
        if (DevicesUtil.getDeviceModel().contains("WPOS") || DevicesUtil.getDeviceModel().contains("WISENET5")) {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_WANGPOS, "旺POS打印机"))
        }
        // The Bluetooth type is offered only when the model string does not contain N910.
        if (DevicesUtil.getDeviceModel().contains("N910")) {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_NEW_LAND, "新大陆POS打印机"))
        } else {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_BLUETOOTH, "蓝牙打印机"))
        }
        if (DevicesUtil.getDeviceModel().contains("SUNMI")) {
            typeModelList.add(PrinterTypeModel(PRINTER_TYPE_SUNMI, "商米打印机"))
        }

        spinnerPrinterType.adapter = SpinnerPrinterTypeAdapter(typeModelList)

        spinnerPrinterType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // The position is mapped back through typeModelList because positions differ
                // between device models; the id, not the index, is what the buttons act on.
                CURRENT_TYPE = typeModelList[position].typeId
                switchShowUI(typeModelList[position].typeId)
            }
        }

        tvPrintBluetoothDevice.setOnClickListener {
            showLoading()
            checkPermission()
        }

        btnPrinterSettingTest.setOnClickListener {
            // A null login user or permission list counts as no permission, because the safe-call
            // chain yields null, which is not equal to true.
            if (!(DataManager.loginUser?.permission?.contains("PosRight.More.PrinterSettings") == true)) {
                showShortToast(this, "没有修改打印设置权限")
                return@setOnClickListener
            }
            when (CURRENT_TYPE) {
                PRINTER_TYPE_IP -> {
                    // Rejects an empty IP or a port of -1 from the input view before the loading
                    // indicator is shown.
                    if (ipInputView.getIp().isNullOrEmpty() || ipInputView.getPort() == -1) {
                        showShortToast(this, "请填写正确的IP地址")
                        return@setOnClickListener
                    }
                    showLoading()
                    testIpPrint()
                }

                PRINTER_TYPE_BLUETOOTH -> {
                    // Passes when either a newly picked device or an address from the saved config
                    // exists.
                    if (mBluetoothDeviceModel == null && originalBleAddress.isEmpty()) {
                        showShortToast(this, "请选择蓝牙设备")
                        return@setOnClickListener
                    }
                    showLoading()
                    testBluetoothPrint()
                }

                PRINTER_TYPE_WANGPOS -> {
                    // The built-in printer types show no loading indicator here; their results
                    // still come back through printerListener.
                    WangPosPrinter.createAsync(printerListener)
                }

                PRINTER_TYPE_SUNMI -> {
                    SunMiPrinter.createAsync(rb80mm.isChecked, printerListener)
                }

                PRINTER_TYPE_NEW_LAND -> {
                    NewLandN910Printer.createAsync(printerListener)
                }
            }
        }

        btnPrinterSettingSave.setOnClickListener {
            if (!(DataManager.loginUser?.permission?.contains("PosRight.More.PrinterSettings") == true)) {
                showShortToast(this, "没有修改打印设置权限")
                return@setOnClickListener
            }

            // Only NONE, IP and Bluetooth have extra handling here; the built-in types go straight
            // to setBillPrinterConfig.
            when (CURRENT_TYPE) {
                PRINTER_TYPE_NONE -> {
                    val printConfigData = DataManager.getPrintConfigData()
                    // For NONE, the bill printer part of the config is cleared and stored here,
                    // and setBillPrinterConfig still runs below with type NONE.
                    printConfigData?.billPrintConfig = null
                    DataManager.savePrintConfigData(printConfigData)
                }

                PRINTER_TYPE_IP -> {
                    if (ipInputView.getIp().isNullOrEmpty() || ipInputView.getPort() == -1) {
                        showShortToast(this, "请填写正确的IP地址")
                        return@setOnClickListener
                    }
                }

                PRINTER_TYPE_BLUETOOTH -> {
                    if (mBluetoothDeviceModel == null && originalBleAddress.isEmpty()) {
                        showShortToast(this, "请选择蓝牙打印设备")
                        return@setOnClickListener
                    }
                }
            }
            // IP, port, Bluetooth and paper width are all passed whatever the type; a newly picked
            // device wins over the saved address and name.
            PrintConfigManager.setBillPrinterConfig(
                ipInputView.getIp(),
                ipInputView.getPort(),
                mBluetoothDeviceModel?.address ?: originalBleAddress,
                mBluetoothDeviceModel?.name ?: originalBleName,
                CURRENT_TYPE,
                rb80mm.isChecked
            )
            showShortToast(this, "保存成功")
            finish()
        }
    }

    // Spinner position of the given printer type, or the fallback when it is not listed
    private fun typePosition(typeId: Int, defaultPosition: Int): Int {
        // Example: on a WPOS device the list is NONE, IP, WANGPOS, BLUETOOTH, so Bluetooth
        // resolves to 3; on a device with no extra types it is NONE, IP, BLUETOOTH, giving 2.
        val position = typeModelList.indexOfFirst { it.typeId == typeId }
        return if (position >= 0) position else defaultPosition
    }

    private fun initDefaultShow() {
        // With no saved config or no bill printer entry, the screen starts at NONE with the
        // details section hidden.
        val printConfigData = DataManager.getPrintConfigData()
        if (printConfigData == null || printConfigData.billPrintConfig == null) {
            switchShowUI(PRINTER_TYPE_NONE)
            spinnerPrinterType.setSelection(0)
            return
        }
        // CURRENT_TYPE is set straight from the config; setSelection also fires onItemSelected,
        // which sets it again from the entry at the chosen position.
        CURRENT_TYPE = printConfigData.billPrintConfig!!.type

        when (printConfigData.billPrintConfig!!.type) {
            PRINTER_TYPE_IP -> {
                spinnerPrinterType.setSelection(1)
                switchShowUI(PRINTER_TYPE_IP)
                // The IP and port are restored only for IP printers; for the other types the IP
                // input keeps its default content.
                ipInputView.setIp(printConfigData.billPrintConfig!!.ip)
                ipInputView.setPort(printConfigData.billPrintConfig!!.port)
            }
            PRINTER_TYPE_BLUETOOTH -> {
                spinnerPrinterType.setSelection(typePosition(PRINTER_TYPE_BLUETOOTH, 2))
                switchShowUI(PRINTER_TYPE_BLUETOOTH)
                // Shows the device name when the config has one, otherwise the raw address,
                // matching what the picker dialog displays.
                tvPrintBluetoothDevice.text = if (printConfigData.billPrintConfig!!.blueName.isNullOrEmpty()) {
                    printConfigData.billPrintConfig!!.bleAddress
                } else {
                    printConfigData.billPrintConfig!!.blueName
                }
                originalBleAddress = printConfigData.billPrintConfig!!.bleAddress
                originalBleName = printConfigData.billPrintConfig!!.blueName ?: ""
            }
            PRINTER_TYPE_WANGPOS -> {
                spinnerPrinterType.setSelection(typePosition(PRINTER_TYPE_WANGPOS, 3))
                switchShowUI(PRINTER_TYPE_WANGPOS)
            }
            PRINTER_TYPE_SUNMI -> {
                spinnerPrinterType.setSelection(3)
                switchShowUI(PRINTER_TYPE_SUNMI)
            }
            PRINTER_TYPE_NEW_LAND -> {
                spinnerPrinterType.setSelection(2)
                switchShowUI(PRINTER_TYPE_NEW_LAND)
            }
        }
        // Paper width is restored for every saved type, after the type-specific branch.
        rgPrintSettingPaperWidth.check(if (printConfigData.billPrintConfig!!.is80mm()) R.id.rb80mm else R.id.rb58mm)
    }

    private fun checkPermission() {
        // From API 23 location permission is requested before scanning; from API 28 the GPS
        // provider must also be on. Below 23 the device dialog opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 28) {
                if (!isGPSEnable(this)) {
                    // Every early exit dismisses the loading shown by the device-row click, so the
                    // indicator never stays on.
                    dismissLoading()
                    showShortToast(this, "请先打开GPS位置信息")
                    return
                }
                requestBlePermissions()
            } else {
                requestBlePermissions()
            }
        } else {
            showSearchBleDeviceDialog()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestBlePermissions() {
        val rxPermissions = RxPermissions(this)
        rxPermissions
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe { granted ->
                if (granted) {
                    showSearchBleDeviceDialog()
                } else {
                    dismissLoading()
                    showShortToast(this, "未允许权限申请，不能使用蓝牙打印功能")
                }
            }
    }

    private fun isGPSEnable(mContext: Context): Boolean {
        // Reports only the GPS provider; network-based location being on does not count.
        val locationManager = mContext.getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }


    private fun showSearchBleDeviceDialog() {
        // Loading is dismissed before the dialog opens because the search happens inside the
        // dialog itself.
        dismissLoading()
        val bluetoothDevicesDialog = BluetoothDevicesDialog()
        bluetoothDevicesDialog.setActionButtonListener(object : BluetoothDevicesDialog.ActionButtonListener {
            override fun onConfirm(model: BluetoothDeviceModel?) {
                bluetoothDevicesDialog.dismiss()
                // A null model closes the dialog but keeps any earlier choice and the saved
                // fallback.
                if (model != null) {
                    mBluetoothDeviceModel = model
                    tvPrintBluetoothDevice.text = if (model.name.isNullOrEmpty()) model.address else model.name
                }
            }

            override fun onCancel() {
                bluetoothDevicesDialog.dismiss()
            }
        })
        bluetoothDevicesDialog.show(supportFragmentManager, "")
    }

    private fun testIpPrint() {
        val ip = ipInputView.getIp()
        val port = ipInputView.getPort()
        // A second check on the input values: a port of 0 gets past the button's -1 check but
        // stops here, with the loading indicator dismissed.
        if (TextUtils.isEmpty(ip) || port <= 0){
            dismissLoading()
            showShortToast(this, "请输入正确的IP和端口号")
            return
        }
        NormalPrinter.createAsync(ip, port, rb80mm.isChecked, printerListener)
    }

    private fun testBluetoothPrint() {
        // With a newly picked device the printer is built from the device object; otherwise it is
        // built from the saved address string.
        if (mBluetoothDeviceModel != null) {
            BuglyLog.d(TAG, "mBluetoothDeviceModel.address:  "+mBluetoothDeviceModel?.address)
            NormalPrinter.createAsync(mBluetoothDeviceModel?.device, rb80mm.isChecked, printerListener)
        } else {
            BuglyLog.d(TAG, "mBluetoothDeviceModel.address:  "+mBluetoothDeviceModel?.address)
            NormalPrinter.createAsync(originalBleAddress, rb80mm.isChecked, printerListener)
        }
    }

    // llPrintSettingInfo is the outer details section; the IP and Bluetooth rows inside it are
    // toggled per type, and the built-in types show neither row.
    private fun switchShowUI(typeId: Int) {
        if (typeId == PRINTER_TYPE_NONE) {
            if (llPrintSettingInfo.visibility == View.VISIBLE) {
                llPrintSettingInfo.visibility = View.GONE
            }
        } else if (typeId == PRINTER_TYPE_IP) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }
            llPrintSettingIP.visibility = View.VISIBLE
            llPrintBluetoothDevice.visibility = View.GONE
        } else if (typeId == PRINTER_TYPE_BLUETOOTH) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }
            llPrintSettingIP.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.VISIBLE
        } else if (typeId == PRINTER_TYPE_WANGPOS) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }
            llPrintSettingIP.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.GONE
        } else if (typeId == PRINTER_TYPE_SUNMI) {
            if (llPrintSettingInfo.visibility == View.GONE) {
                llPrintSettingInfo.visibility = View.VISIBLE
            }
            llPrintSettingIP.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.GONE
        } else if (typeId == PRINTER_TYPE_NEW_LAND) {
            // For NEW_LAND the whole details section is hidden, and the IP row is left as it was.
            llPrintSettingInfo.visibility = View.GONE
            llPrintBluetoothDevice.visibility = View.GONE
        }
    }

    // Shared by every test path, so its toasts branch on CURRENT_TYPE at the moment the callback
    // runs.
    private val printerListener: PrinterListener = object : PrinterListener {

        override fun onStatusChange(status: Int, message: String?) {
            runOnUiThread {
                // Only status -200 is handled; any other status is ignored, and the loading
                // indicator stays on until a print result arrives.
                if (status == -200) {
                    dismissLoading()
                    sendCrashReport("$TAG  onStatusChange status: $status, message: $message")
                    // Falls back to a fixed message when the printer reports none.
                    showShortToast(this@PrinterSettingActivity, message ?: "打印机连接失败")
                }
            }
        }

        override fun onPrinterCallback(printer: Printer?) {
            // A null printer prints nothing, and no result callback is raised from here.
            printer?.apply {
                reset()
                // The test page is a centered line padded by blank lines, then a partial cut;
                // flush sends the buffered commands.
                setTextSize(2)
                printLineFeed()
                printLineFeed()
                printLineFeed()
                printCenterLine("打印测试")
                printLineFeed()
                printLineFeed()
                printLineFeed()
                printLineFeed()
                printLineFeed()
                feedPaperCutPartial()
                flush()

                // close runs on a new thread after flush, so the connection is not closed while
                // this callback is still running.
                Thread(Runnable {
                   close()
                }).start()
            }
        }

        override fun onPrintResult(result: Int, message: String?) {
            runOnUiThread {
                // Loading is dismissed for every result code, including codes not listed below.
                dismissLoading()
                when (result) {
                    -201 -> {
                        sendCrashReport("$TAG  onPrintResult result: $result, message: $message")
                        // Result -201 is reported to crash reporting for every type, but the retry
                        // toast is shown only for IP and Bluetooth printers.
                        if (CURRENT_TYPE == PRINTER_TYPE_IP) {
                            showShortToast(this@PrinterSettingActivity, "打印失败，请重试")
                        } else if (CURRENT_TYPE == PRINTER_TYPE_BLUETOOTH) {
                            showShortToast(this@PrinterSettingActivity, "打印失败, 请重试")
                        }
                    }
                    201 -> {
                        showShortToast(this@PrinterSettingActivity, "打印成功")
                    }
                }
            }
        }
    }

    // Asks the base activity for dark status-bar icons on this screen.
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
