/*
 * Runs the screen that downloads the basic data the app needs. On create it starts a looping
 * loading animation. If the stored network flag says the device is online, it asks the presenter
 * to connect; otherwise it shows the offline panel. The presenter answers through the View
 * methods: it switches between the three panels, shows failures as toasts, goes on to login, or
 * clears local data and sends the user back to binding. Download progress arrives as EventBus
 * messages on the main thread, and each one adds to the progress bar.
 */
package com.nordenia.pos.shop.phone.page.downloadbasicdata

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.UpdateProgressBarMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.login.LoginActivity
import com.nordenia.pos.shop.phone.utils.showLongToast
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

import kotlinx.android.synthetic.main.activity_download_basic_data.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadBasicDataActivity : BaseActivity(),
    DownloadBasicDataContract.View {

    /**
     * The presenter is built with this activity as its view when the activity is constructed, so
     * its callbacks can reach the page as soon as onCreate runs.
     */
    override var presenter: DownloadBasicDataContract.Presenter = DownloadBasicDataPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_basic_data)
        // The subscription is registered here and again in onStart, and dropped in onStop, so
        // progress events only reach this page while it is started.
        EventBus.getDefault().register(this)
        btnDownloadDataErrorRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                retryDownload()
            }
        })
        btnDownloadDataOfflineRetry.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                retryDownload()
            }
        })
        // The cast only holds if the drawable resource is an animation list; start() then plays
        // its frames on the normal panel.
        val pageAnimation = ContextCompat.getDrawable(this, R.drawable.animation_download_base_data_loading) as AnimationDrawable
        ivDownloadDataNormal.setImageDrawable(pageAnimation)
        pageAnimation.start()
        // This reads the stored flag and does not query the system; only retryDownload refreshes
        // it.
        if (SettingManager.localNetWorkAvailable) {
            presenter.tryConnect()
        } else {
            switchPageUi(PageType.OFFLINE)
        }
    }

    private fun retryDownload() {
        // The shared flag is refreshed first, so anything else that later reads SettingManager
        // sees the current connection state.
        SettingManager.localNetWorkAvailable = isNetworkConnected()
        if (SettingManager.localNetWorkAvailable) {
            switchPageUi(PageType.NORMAL)
            // The reset is needed because updateProgressBar adds to the bar. Without it, a retry
            // after reaching 40 that then got 30 would show 70.
            downloadProgressBar.progress = 0
            presenter.tryConnect()
        } else {
            switchPageUi(PageType.OFFLINE)
        }
    }

    private fun isNetworkConnected(): Boolean {
        val networkManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, activeNetworkInfo is null and the result is false.
        return networkManager.activeNetworkInfo?.isConnected ?: false
    }

    enum class PageType {
        NORMAL, OFFLINE, ERROR
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgressBar(message : UpdateProgressBarMessage) {
        // Progress adds up across messages: 20 then 30 gives 50. ProgressBar keeps the value
        // within its maximum.
        downloadProgressBar.progress += message.progress
        tvDownloadContent.text = message.currentDownload.toString()
        BuglyLog.d("DownloadBasicData", "progress: ${downloadProgressBar.progress}    message: ${message.currentDownload}")
    }

    override fun onStart() {
        super.onStart()
        // The check is needed because onCreate has already registered. EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun skipToLoginPage() {
        // The bar is filled before moving to login, whatever increments came in.
        downloadProgressBar.progress = 100
        startActivity(Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        })
        finish()
    }

    /**
     * Each case makes exactly one of the three panels visible and hides the other two.
     */
    override fun switchPageUi(pageType: PageType) {
        when(pageType) {
            PageType.NORMAL -> {
                clDownloadDataNormal.visibility = View.VISIBLE
                clDownloadDataOffline.visibility = View.GONE
                clDownloadDataError.visibility = View.GONE
            }
            PageType.OFFLINE -> {
                clDownloadDataNormal.visibility = View.GONE
                clDownloadDataOffline.visibility = View.VISIBLE
                clDownloadDataError.visibility = View.GONE
            }
            PageType.ERROR -> {
                clDownloadDataNormal.visibility = View.GONE
                clDownloadDataOffline.visibility = View.GONE
                clDownloadDataError.visibility = View.VISIBLE
            }
        }
    }

    override fun onDownloadDataFailed(msg: String) {
        showShortToast(this, msg)
    }

    /**
     * Called when the server has been rebuilt. It deletes the local database, the bind data and
     * the print configuration, and marks the app as on its first start. It then opens binding and
     * closes this page. The toast uses the application context, so it stays on screen after
     * finish().
     */
    override fun doFinished() {
        //重新绑定
        BuglyLog.i("Rebuild", "服务器已经重建，需要重新绑定")

        showLongToast(PosApp.app, "服务器系统已重建,需要重新绑定")

        //删除本地数据和绑定数据
        DbConnManager.deleteDatabase(PosApp.app)
        DataManager.clearBindData()
        DataManager.clearPrintConfig()
        DataManager.saveFirstStartApp(true)

        startActivity(Intent(this, BindActivity::class.java).apply {
            flags = 0
        })
        finish()
    }

    /**
     * Only this activity is finished; nothing else is closed here.
     */
    override fun exitApp() {
        finish()
    }
}
