/*
 * Application subclass that stores itself in a static reference during onCreate, starts the Weipos
 * SDK only on matching device models, and initialises SpUtil. It also posts delayed tasks to the
 * main thread through a lazily created Handler.
 */
package com.nordenia.pos.shop.phone

import android.app.Application
import android.os.Handler
import android.os.Looper
import cn.weipass.pos.sdk.Weipos
import cn.weipass.pos.sdk.impl.WeiposImpl
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.nordenia.pos.shop.utils.SpUtil
import com.tencent.bugly.crashreport.BuglyLog

class PosApp : Application() {
    companion object {
        /**
         * Assigned in onCreate, so reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: PosApp
            private set
        /**
         * Becomes true only in the SDK's onInitOk callback. It stays false on other device models
         * or when initialisation reports an error.
         */
        var wangPosInitFinish = false
    }

    private lateinit var mainHandler: Handler

    override fun onCreate() {
        super.onCreate()
        app = this
        BuglyLog.d("PosApp", "http://api.pos.example")
        initDevice()
        SpUtil.init(applicationContext)
    }


    private fun isApkInDebug(): Boolean {
        return try {
            (applicationInfo.flags and 2) != 0
        } catch (e: Exception) {
            false
        }
    }

    private fun initDevice() {
        // Initialisation runs only when the model string contains either marker; otherwise the SDK
        // is never started.
        if (DevicesUtil.getDeviceModel().contains("WPOS") || DevicesUtil.getDeviceModel()
                .contains("WISENET5")
        ) {
            WeiposImpl.`as`().init(this, object : Weipos.OnInitListener {
                override fun onInitOk() {
                    wangPosInitFinish = true
                }

                override fun onDestroy() {

                }

                override fun onError(message: String?) {

                }
            })
        }

    }

    /**
     * 发送任务到主线程
     */
    fun postToMainLooper(runnable: Runnable, delay: Long) {
        // The handler is created on first use and bound to the main looper, so the runnable runs
        // on the main thread whichever thread calls this.
        if (!this::mainHandler.isInitialized) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler.postDelayed(runnable, delay)
    }
}
