/*
 * Decides where the app goes at startup. onCreate drops a relaunch that only brought an existing
 * task to the front, records first-run state and network availability, and then either shows the
 * privacy consent dialog or, if consent is already stored, starts crash reporting and runs
 * checkVersion. checkVersion asks AuthDataSource whether an update is needed. A required update is
 * handed to UpdateManager with a custom checker and prompter. No update, or a failed request,
 * leads to gotoNextPage, which opens either the binding screen or the basic-data download screen.
 * Registration with EventBus in onCreate and unregistration in onDestroy bracket the
 * UpdateResultMessage subscription that clears the loading indicator.
 */
package com.nordenia.pos.shop.phone.page.laucnher

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.telrotec.libpay.JsonUtil
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.datasource.AuthDataSource
import com.nordenia.pos.shop.phone.net.entity.UpdateData
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.dialog.PermissionAgreeAgainDialog
import com.nordenia.pos.shop.phone.page.dialog.PermissionAgreeDialog
import com.nordenia.pos.shop.phone.page.dialog.UpdateDialogFragment
import com.nordenia.pos.shop.phone.page.downloadbasicdata.DownloadBasicDataActivity
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.nordenia.pos.shop.phone.utils.PackageUtil
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import ezy.boost.update.ICheckAgent
import ezy.boost.update.IUpdateAgent
import ezy.boost.update.IUpdateChecker
import ezy.boost.update.IUpdatePrompter
import ezy.boost.update.UpdateInfo
import ezy.boost.update.UpdateManager
import ezy.boost.update.UpdateResultMessage
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LauncherActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kotlin ranks the infix `and` above `!=`, so this reads (flags and
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0. When a launcher tap reuses an existing task,
        // finishing here returns the user to the screen already running instead of restarting the
        // startup flow.
        val isFromHome = intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
        if (isFromHome) {
            finish()
            return
        }
        setContentView(R.layout.activity_launcher)

        // Needed so onUpdateResult receives UpdateResultMessage; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this)

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        BuglyLog.i("PosApp", "memory:  ${activityManager.memoryClass}")
        BuglyLog.i("PosApp", "largeMemory: ${activityManager.largeMemoryClass}")

        // On first start the flag is cleared and the identification index is reset to -1.
        // checkVersion sets the flag back to true when an update is required, so the launch after
        // an update repeats this reset.
        if (DataManager.isFirstStartApp()) {
            DataManager.saveFirstStartApp(false)
            DataManager.saveIdentificationIndex(-1)
        }

        // The connectivity state is stored once at launch and is not refreshed in this class.
        SettingManager.localNetWorkAvailable = isNetworkConnected()

        // Crash reporting starts only after consent has been stored. Without consent, nothing past
        // the dialog runs until the user confirms.
        if (DataManager.isAgreePermission()) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            // Devices whose model string contains "N910" skip the version check and go straight to
            // the next page.
            if (DevicesUtil.getDeviceModel().contains("N910")) {
                gotoNextPage()
                return
            }
            checkVersion()

        } else {
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        // onConfirm repeats the consented branch of onCreate after saving consent, so later
        // launches skip this dialog. Cancel ends the whole process with status 0 rather than just
        // finishing the activity.
        val permissionAgreeDialog = PermissionAgreeDialog("感谢您对云帆收银一直以来的信任！为更好地保护您的个人信息安全，请您务必仔细阅读并充分理解我们最新更新的《云帆收银隐私权政策》。我们将严格按照您同意的《云帆收银隐私权政策》 中的各项条款使用和保护您的个人信息。",
                object : PermissionAgreeDialog.ActionButtonListener {
                    override fun onConfirm() {
                        // run is inline, so this return leaves onConfirm itself and skips
                        // checkVersion.
                        run {
                            DataManager.saveAgreePermission(true)
                            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
                            if (DevicesUtil.getDeviceModel().contains("N910")) {
                                gotoNextPage()
                                return
                            }
                            checkVersion()
                        }
                    }

                    override fun onCancel() {
                        exitProcess(0)
                    }

                }, cancelText = "不同意并退出", confirmText = "同意")
        permissionAgreeDialog.show(supportFragmentManager, "")
    }

    /**
     * Confirming reopens the consent dialog and cancelling exits the process.
     */
    private fun showPermissionAgreeAgainDialog() {
        val permissionAgreeDialog = PermissionAgreeAgainDialog("sdfsf",
                object : PermissionAgreeAgainDialog.ActionButtonListener {
                    override fun onConfirm() {
                        showPermissionDialog()
                    }

                    override fun onCancel() {
                        exitProcess(0)
                    }
                }, cancelText = "退出应用", confirmText = "查看协议")

        permissionAgreeDialog.show(supportFragmentManager, "")
    }

    private fun isNetworkConnected(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which yields false.
        return networkInfo?.isConnected ?: false
    }

    /**
     * Returning true asks BaseActivity for dark status bar text.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onStop() {
        // Dismissing before super.onStop keeps a loading indicator started by confirmUpdate from
        // outliving the visible activity.
        dismissLoading()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode runs dismissLoading on the UI thread, whatever thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateResult(message: UpdateResultMessage) {
        dismissLoading()
    }

    /**
     * Routes by SettingManager.isBind(): a bound device goes to DownloadBasicDataActivity,
     * otherwise to BindActivity. NO_ANIMATION suppresses the transition, and finish removes the
     * launcher so Back does not return here.
     */
    fun gotoNextPage() {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        if (SettingManager.isBind()) {
            intent.setClass(this, DownloadBasicDataActivity::class.java)
        } else {
            intent.setClass(this, BindActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    private fun getAndroidScreenProperty() {
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val width: Int = dm.widthPixels         // 屏幕宽度（像素）
        val height: Int = dm.heightPixels       // 屏幕高度（像素）
        val density: Float = dm.density         // 屏幕密度（0.75 / 1.0 / 1.5）
        val densityDpi: Int = dm.densityDpi     // 屏幕密度dpi（120 / 160 / 240）
        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        val screenWidth = (width / density).toInt()  // 屏幕宽度(dp)
        val screenHeight = (height / density).toInt()// 屏幕高度(dp)
        Log.d("h_bl", "屏幕宽度（像素）：$width")
        Log.d("h_bl", "屏幕高度（像素）：$height")
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：$density")
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：$densityDpi")
        Log.d("h_bl", "屏幕宽度（dp）：$screenWidth")
        Log.d("h_bl", "屏幕高度（dp）：$screenHeight")
    }

    private fun checkVersion() {
        val paramMap = ParamMap.create()
        // The request carries the Platform code and the installed version name.
        paramMap["Platform"] = 6
        val versionName = PackageUtil.getVersionName(PosApp.app)
        paramMap["CurrentVersion"] = versionName
        BuglyLog.i(TAG, "checkVersion paramMap： $paramMap")
        AuthDataSource.getInstance().checkVersion(
            lifecycleOwner, paramMap,
            object : HttpObserver<UpdateData>() {
                // A failed check does not block startup: the error and the parameters are
                // reported, then the flow continues to the next page.
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("memberModifyInfo  errorCode: $errorCode, message: $message" + "  \n" +
                            "paramMap: $paramMap")
                    gotoNextPage()
                }

                override fun onResult(result: UpdateData) {
                    if (result.isNeedUpdate) {
                        // Marks the app as first-started again and reveals the update tip before
                        // handing off to UpdateManager.
                        DataManager.saveFirstStartApp(true)
                        findViewById<TextView>(R.id.tvTipUpdate).visibility = View.VISIBLE
                        UpdateManager.create(PosApp.app)
                            .setUrl(result.filePath)
                            .setWifiOnly(false)
                            .setChecker(object : IUpdateChecker {
                                // The checker ignores url and fetches nothing. It serializes an
                                // UpdateInfo built from the server result already in hand, so
                                // UpdateManager sees hasUpdate true with that version, URL and
                                // md5. The `!!` throws if the library passes a null agent.
                                override fun check(agent: ICheckAgent?, url: String?) {
                                    agent!!.setInfo(JsonUtil.toJson(UpdateInfo().apply {
                                        hasUpdate = true
                                        this.versionName = result.version
                                        this.url = result.filePath
                                        md5 = result.md5
                                    }))
                                }
                            })
                            .setPrompter(object : IUpdatePrompter {
                                // Replaces the library's prompt with UpdateDialogFragment, giving
                                // it the new and the installed version each prefixed with "v". For
                                // example, result.version "2.1.0" and installed "2.0.0" become
                                // "v2.1.0" and "v2.0.0".
                                override fun prompt(agent: IUpdateAgent?) {
                                    val fragment = UpdateDialogFragment()
                                    fragment.arguments = UpdateDialogFragment.buildArgs(
                                        "v${result.version}",
                                        "v${PackageUtil.getVersionName(PosApp.app)}"
                                    )
                                    fragment.mUpdateListener = object :
                                        UpdateDialogFragment.UpdateListener {
                                        override fun confirmUpdate() {
                                            // The loading indicator shown here is cleared by
                                            // onUpdateResult when UpdateResultMessage arrives, or
                                            // by onStop.
                                            showLoading()
                                            agent?.update()
                                        }
                                    }
                                    fragment.show(supportFragmentManager, "")
                                }
                            })
                            .check()
                    } else {
                        // No update is needed, so startup continues straight to the next page.
                        gotoNextPage()
                    }
                }
            }
        )
    }
}
