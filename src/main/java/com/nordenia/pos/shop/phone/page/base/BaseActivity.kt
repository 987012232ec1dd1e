/*
 * Base for the app's activities that sets the status bar font from the subclass and can capture
 * NFC tags while the activity is in front. When a subclass enables NFC, onCreate prepares a
 * pending intent and filters, onResume and onPause switch foreground dispatch on and off, and
 * onNewIntent posts each tag's id as hex text through EventBus as an NfcResultMessage. It also
 * keeps at most one loading dialog, replacing it on each showLoading and dismissing it in
 * onDestroy.
 */
package com.nordenia.pos.shop.phone.page.base

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.message.NfcResultMessage
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog
import com.nordenia.pos.shop.phone.utils.bytesToHex
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Stays null when NFC is not enabled or the device has no adapter, so onResume and onPause
     * skip dispatch.
     */
    private var mNfcAdapter: NfcAdapter? = null

    private var mPendingIntent: PendingIntent? = null
    private var mIntentFilter: Array<IntentFilter> = arrayOf()

    val TAG: String = javaClass.simpleName


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(setStatusBarDarkFont())
        immersionBar.init()

        // isEnableNfc is read only here, so a subclass must return its value by onCreate; changing
        // it later has no effect.
        if (isEnableNfc()) {
            initNFC()
        }

    }

    override fun onResume() {
        super.onResume()

        if (mNfcAdapter != null) {
            // Foreground dispatch must be enabled only while the activity is resumed, hence the
            // pairing with onPause.
            mNfcAdapter?.enableForegroundDispatch(this, mPendingIntent, mIntentFilter, null)
        }

    }

    override fun onPause() {
        super.onPause()
        if (mNfcAdapter != null) {
            mNfcAdapter?.disableForegroundDispatch(this)
        }
    }

    /**
     * 初始化NFC配置
     */
    private fun initNFC() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        if (mNfcAdapter == null) {
            Log.e("NFCActivity", "不支持nfc")
            return
        }
        // Targeting this class with SINGLE_TOP delivers tag intents to the running instance
        // through onNewIntent instead of starting a new activity.
        val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        mIntentFilter = arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED), IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED), IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see the tag intent rather than
        // the launch intent.
        setIntent(intent)
        val tag = getIntent().getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)

        if (tag != null) {
            Log.e("HR", bytesToHex(tag.id) ?: "")
            // A null hex result is posted as an empty string, so subscribers always receive a
            // non-null id.
            EventBus.getDefault().post(NfcResultMessage(bytesToHex(tag.id) ?: ""))
        }
    }


    private var loadingDialog: LoadingDialog? = null
    fun showLoading() {
        // Dismissing the previous dialog first keeps at most one dialog shown and referenced.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog(this).apply {
            show()
        }
    }

    fun showLoading(backPressedListener: LoadingDialog.BackPressedListener) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog(this).apply {
            setBackPressedListener(backPressedListener)
            show()
        }
    }

    fun dismissLoading() {
        if (loadingDialog != null) {
            // The reference is kept, so a later showLoading or onDestroy dismisses it again before
            // dropping it.
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Matches the lifecycleOwner property of BaseView, letting subclasses implement that interface
     * without further code.
     */
    val lifecycleOwner: LifecycleOwner
        get() = this

    abstract fun setStatusBarDarkFont(): Boolean
    override fun onDestroy() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        super.onDestroy()
    }

    open fun isForeground(): Boolean {
        var isForeground = false
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the top task is asked for, and the activity counts as foreground when that task's
        // top activity has this exact class name, so another instance of the same class also
        // matches.
        val runningTaskInfos = activityManager.getRunningTasks(1)

        if (runningTaskInfos != null && runningTaskInfos.isNotEmpty()) {
            val componentName = runningTaskInfos[0].topActivity

            if (javaClass.name.equals(componentName?.className)) {
                isForeground = true
            }
        }

        // False when the system returns no task list or an empty one.
        return isForeground
    }

    open fun isEnableNfc(): Boolean {
        return false
    }
}
