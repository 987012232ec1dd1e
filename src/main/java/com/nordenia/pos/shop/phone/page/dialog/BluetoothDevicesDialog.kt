/*
 * Lists nearby Bluetooth devices in a dialog so the user can pick one and confirm or cancel.
 * onActivityCreated registers a receiver for device-found and adapter-state broadcasts, builds the
 * list, wires the buttons and then calls startScan. If Bluetooth is off, startScan asks BLEManager
 * to open it, and the later STATE_ON broadcast starts the scan. Each found device is added once,
 * keyed by its address. Button taps go to the listener set through setActionButtonListener, and
 * onDestroy stops the scan and unregisters the receiver.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.SearchBluetoothDeviceAdapter
import com.nordenia.pos.shop.phone.adapter.model.BluetoothDeviceModel
import com.nordenia.pos.shop.phone.print.BLEManager
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import me.jessyan.autosize.utils.AutoSizeUtils

class BluetoothDevicesDialog : BaseDialogFragment(){

    /**
     * Callbacks for the two dialog buttons; onConfirm receives whatever the adapter reports as
     * selected, which the signature allows to be null.
     */
    interface ActionButtonListener {

        fun onConfirm(model: BluetoothDeviceModel?)

        fun onCancel()

    }

    var bleManager = BLEManager()

    private lateinit var deviceListAdapter: SearchBluetoothDeviceAdapter

    /**
     * Addresses already shown; a scan can report the same device several times, and only the first
     * report adds a row.
     */
    private val filterRepeatSet = HashSet<String>()

    private var actionButtonListener: ActionButtonListener? = null

    /**
     * Registered on the host activity in onActivityCreated and removed in onDestroy, so the two
     * calls must stay paired.
     */
    private val mSearchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    // Broadcasts that carry no device extra are ignored.
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return

                    if (!filterRepeatSet.contains(device.address)) {
                        filterRepeatSet.add(device.address)
                        // A device that reports no name is listed with an empty name rather than
                        // null.
                        deviceListAdapter.addData(BluetoothDeviceModel(device.name ?: "", device.address ?: "", device))
                        BuglyLog.e(TAG, device.address)
                    }
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Falls back to 0 when the extra is missing; only STATE_ON starts a scan,
                    // which completes the path begun by openBLE in startScan.
                    val connectState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    if (connectState == BluetoothAdapter.STATE_ON) {
                        if (!bleManager.startScanDevices()) {
                            context.showShortToast("扫描失败，请检查蓝牙是否打开")
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //设备扫描
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered before startScan so that results and the state change caused by openBLE are
        // not missed.
        activity?.registerReceiver(mSearchReceiver, filter)

        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 440f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)


        requireView().findViewById<TextView>(R.id.tvSearchDeviceTitle).text = "蓝牙设备搜索"

        requireView().findViewById<RecyclerView>(R.id.rvSearchDevice).run {
            layoutManager = LinearLayoutManager(requireContext())

            // The receiver writes to deviceListAdapter, and it is registered above. Both run on
            // the main thread, so no broadcast is handled before this assignment.
            deviceListAdapter = SearchBluetoothDeviceAdapter(mutableListOf())

            adapter = deviceListAdapter
        }

        requireView().findViewById<TextView>(R.id.btnSearchDeviceConfirm).setOnClickListener {
            actionButtonListener?.onConfirm(deviceListAdapter.getSelectedDeviceModel())
        }

        requireView().findViewById<TextView>(R.id.btnSearchDeviceCancel).setOnClickListener {
            actionButtonListener?.onCancel()
        }

        startScan()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_search_external_device
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Scanning is stopped before the receiver goes away, so no further found-device broadcasts
        // are produced for this dialog.
        bleManager.stopScanDevices()
        activity?.unregisterReceiver(mSearchReceiver)
        super.onDestroy()
    }

    private fun startScan() {
        // When Bluetooth is already on, scanning starts at once. Otherwise it is only requested to
        // turn on, and the receiver starts the scan on STATE_ON.
        if (bleManager.isOpen()) {
            if (!bleManager.startScanDevices()) {
                context.showShortToast("扫描失败，请检查蓝牙是否打开")
            }
        }else{
            context.showShortToast("蓝牙启动中，请稍后")
            bleManager.openBLE()
        }
    }

    fun setActionButtonListener(actionButtonListener: ActionButtonListener) {
        this.actionButtonListener = actionButtonListener
    }
}
