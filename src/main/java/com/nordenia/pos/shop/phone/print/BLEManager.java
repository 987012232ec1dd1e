/*
 * Wraps the device's default Bluetooth adapter for printer setup: it checks support and on/off
 * state, turns the radio on or off directly or through the system enable dialog, lists bonded
 * devices, and starts or cancels discovery. The adapter is fetched once in the constructor and
 * shared by every instance method, and most of them return false or an empty result when it is
 * null. A main-thread handler stops discovery when it receives the stop-scan message.
 */
package com.nordenia.pos.shop.phone.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BLEManager {
    private static final int WHAT_STOP_SCAN = 1024;
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ScanCallback scanCallback;

    /**
     * Bound to the main looper, so the stop-scan message is handled on the UI thread; the adapter
     * check here matters because stopScanDevices uses the adapter without testing it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_STOP_SCAN && bluetoothAdapter != null) {
                stopScanDevices();
            }
        }
    };


    public BLEManager() {
        // Null on hardware without Bluetooth, which is why the methods below test it before use.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 是否支持蓝牙
     */
    public static boolean isBluetoothSupported() {
        // Static, so callers can check for Bluetooth before constructing a manager; it does its
        // own adapter lookup instead of using the instance field.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isOpen() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }



    /**
     * 开启蓝牙
     */
    public boolean openBLE() {
        if (bluetoothAdapter != null) {
            if (!isOpen()) {
                // Returns the outcome of the enable request; an adapter that is already on counts
                // as success below.
                return bluetoothAdapter.enable();
            }
            return true;
        } else {
            //说明蓝牙不可用
            return false;
        }
    }

    /**
     * Asks the user through the system dialog instead of enabling silently; the answer arrives in
     * the activity's onActivityResult under requestCode.
     */
    public void openBLEFromActivity(Activity activity, int requestCode){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(enableBtIntent, requestCode);
    }

    /**
     * 关闭蓝牙
     */
    public boolean closeBLE() {
        if (bluetoothAdapter != null) {
            if (isOpen()) {
                return bluetoothAdapter.disable();
            }
            return true;
        } else {
            //说明蓝牙不可用
            return false;
        }
    }

    /**
     * 根据地址获取远程设备
     * @param mac mac地址
     */
    public BluetoothDevice getRemoteDevice(String mac) {
        // The mac string goes to the adapter unchanged, and the adapter rejects anything that is
        // not a valid colon-separated hardware address with IllegalArgumentException.
        return bluetoothAdapter.getRemoteDevice(mac);
    }

    /**
     * 获取已配对设备列表
     * @return 成功则返回设备列表，没有则返回空集合
     */
    public List<BluetoothDevice> getDeviceList() {
        List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
        if (bluetoothAdapter == null) {
            return bluetoothDevices;
        }
        // The bonded set is copied into a new list, so callers always get a mutable list, which is
        // empty when nothing is paired.
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        if (devices != null && !devices.isEmpty()) {
            for (BluetoothDevice device : devices) {
                bluetoothDevices.add(device);
            }
        }
        return bluetoothDevices;
    }

    /**
     * 扫描设备
     */
    public boolean startScanDevices() {
        if (bluetoothAdapter == null) {
            return false;
        } else {
            // Returns only whether discovery started; devices that are found are announced through
            // system broadcasts, not through this class.
            return bluetoothAdapter.startDiscovery();
        }
    }

    public void stopScanDevices() {
        bluetoothAdapter.cancelDiscovery();
    }

    public void connectDevice(BluetoothDevice bluetoothDevice) {
    }


}
