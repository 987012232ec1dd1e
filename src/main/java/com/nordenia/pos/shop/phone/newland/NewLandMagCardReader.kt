/*
 * Singleton wrapper around the magnetic card reader obtained from DeviceService. read starts a
 * search that waits up to READ_TIMEOUT seconds for a swipe and reports to the listener with the
 * card number, a mapped error message or a timeout. stopRead cancels a search that is running.
 */
package com.nordenia.pos.shop.phone.newland

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.newland.aidl.magcardreader.AidlMagCardListener
import com.newland.aidl.magcardreader.MagCardReaderConstant
import com.tencent.bugly.crashreport.BuglyLog

/**
 * Reads a swiped magnetic card on the N910 through DeviceService. Results are delivered on the main
 * thread.
 */
object NewLandMagCardReader {

    /**
     * Seconds the reader waits for a swipe.
     */
    private const val READ_TIMEOUT = 60

    private val mainHandler = Handler(Looper.getMainLooper())

    interface ReadResultListener {
        fun onSuccess(cardNo: String)
        fun onError(message: String)
    }

    fun read(listener: ReadResultListener) {
        // Null when no reader is available; the error then reaches the listener at once on the
        // calling thread.
        val reader = DeviceService.getInstance().getMagCardReader()
        if (reader == null) {
            listener.onError("读卡器连接失败, 请重启软件")
            return
        }
        val params = Bundle()
        params.putInt(MagCardReaderConstant.CheckCardParams.TIMEOUT, READ_TIMEOUT)
        try {
            reader.searchCard(params, object : AidlMagCardListener.Stub() {
                override fun onFindMagCard(cardNo: String) {
                    // Reader callbacks come from the remote service on a binder thread, so each
                    // result is posted to the main looper before it reaches the listener.
                    mainHandler.post { listener.onSuccess(cardNo) }
                }

                override fun onError(errorCode: Int, message: String?) {
                    BuglyLog.e("NewLandMagCardReader", "onError: $errorCode $message")
                    // Only a track data check failure gets its own message; any other code falls
                    // back to the generic retry message.
                    val errorMessage = when (errorCode) {
                        MagCardReaderConstant.ErrorCode.TRACK_DATA_ERR -> "磁道数据校验错误, 请重新刷卡"
                        else -> "读卡失败, 请重新刷卡"
                    }
                    mainHandler.post { listener.onError(errorMessage) }
                }

                override fun onTimeout() {
                    mainHandler.post { listener.onError("读卡超时") }
                }
            })
        } catch (e: RemoteException) {
            e.printStackTrace()
            // Unlike the callbacks, this error is delivered directly on the caller's thread and is
            // not posted.
            listener.onError("读卡失败, 请重新刷卡")
        }
    }

    fun stopRead() {
        try {
            // Does nothing when no reader is available.
            DeviceService.getInstance().getMagCardReader()?.stopSearch()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }
}
