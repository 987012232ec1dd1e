/*
 * Sends a prepared label over classic Bluetooth to the printer at the configured address.
 * printLabel first checks Bluetooth support and that Bluetooth is on, and if either check fails it
 * shows a toast and returns. It then opens an insecure RFCOMM socket with BLEManager.MY_UUID,
 * connects, writes the model's bytes and flushes.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.print.BLEManager
import com.nordenia.pos.shop.phone.print.config.PrintModel
import com.nordenia.pos.shop.phone.print.model.LabelPrintModel
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import java.io.IOException
import java.io.OutputStream

object LabelPrintController {
    private val handler = Handler(Looper.getMainLooper())

    fun printLabel(printModel: LabelPrintModel, labelPrintConfig: PrintModel) {

        if (!BLEManager.isBluetoothSupported()) {
            handler.post {
                showShortToast(PosApp.app, "设备不支持蓝牙")
            }
            return
        }

        // A new BLEManager is made on each call, so nothing is kept between prints.
        val manager = BLEManager()

        if (!manager.isOpen) {
            handler.post {
                showShortToast(PosApp.app, "蓝牙未打开，标签打印失败")
            }
            return
        }

        val remoteDevice = manager.getRemoteDevice(labelPrintConfig.bleAddress)
        var outputStream: OutputStream? = null
        var socket: BluetoothSocket? = null
        try {
            socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(BLEManager.MY_UUID)

            // connect blocks until the link is up or the attempt fails.
            socket.connect()

            outputStream = socket.outputStream
            outputStream ?: throw NullPointerException()
            outputStream.write(printModel.toByteArray())
            outputStream.flush()

        } catch (e: Exception) {
            // Any failure, from socket creation through flush, gets the same crash report and the
            // same connection-timeout toast.
            e.printStackTrace()
            sendCrashReport(e)
            handler.post {
                showShortToast(PosApp.app, "标签打印连接超时")
            }
        } finally {
            // The stream and the socket are closed in separate try blocks, so a failure closing
            // the stream still lets the socket close.
            outputStream?.let {

                try {
                    it.close()
                } catch (e: IOException) {
                    sendCrashReport(e)
                    e.printStackTrace()
                }

            }
            socket?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    sendCrashReport(e)
                    e.printStackTrace()
                }
            }


        }
    }
}
