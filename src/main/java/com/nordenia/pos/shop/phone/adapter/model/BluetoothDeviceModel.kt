/*
 * Pairs a Bluetooth device with its name and address for display in a list.
 */
package com.nordenia.pos.shop.phone.adapter.model

import android.bluetooth.BluetoothDevice

data class BluetoothDeviceModel(
    val name: String,
    val address: String,
    val device: BluetoothDevice
)
