package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.laucnher.LauncherActivity
import com.nordenia.pos.shop.phone.page.login.LoginActivity
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.stub.gateway.PayGatewayServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program: `mvn -B test -Dtest=AppRunner` (not named *Test, so the normal test run skips it).
 * It starts the backend stand-in, the takeout pushes' MQTT broker ([PushHost]) and the pay gateway stand-in on
 * 127.0.0.1 (and, when the model is N910, registers the Newland device service stand-in) and, with Robolectric as the
 * host, the app from its manifest's launcher activity; it builds each activity and service the app starts and
 * prints what each screen shows. As the user it agrees to the consent, binds with the seed codes, logs in as the seed
 * cashier, and stops at the main grid, where it prints the app's takeout connection state.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    /** The user's part on the screens that wait for input. */
    private val user = mapOf<Class<*>, (Activity) -> Unit>(
        LauncherActivity::class.java to { a -> dialogs(a).first().findViewById<View>(R.id.btnConfirmDialogConfirm).performClick() },
        BindActivity::class.java to { a ->
            Shop.type(a, R.id.etBindEnterpriseCode, "demo"); Shop.type(a, R.id.etBindStoreCode, "001"); Shop.tap(a, R.id.btnBindConfirm)
        },
        LoginActivity::class.java to { a ->
            Shop.type(a, R.id.etLoginUserName, "cashier"); Shop.type(a, R.id.etLoginPassword, "888888"); Shop.tap(a, R.id.btnLoginConfirm)
        })

    private fun dialogs(activity: Activity): List<View> = (activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        println("Backend stand-in on http://127.0.0.1:${Shop.open().port}/")
        PushHost.open()
        println("MQTT broker on ${DataManager.mqttBrokerUrl}")
        DataManager.payGatewayBaseUrl = "http://127.0.0.1:${PayGatewayServer().start(0)}/"
        println("Pay gateway stand-in on ${DataManager.payGatewayBaseUrl}")
        if (Build.MODEL == "N910") ScanFixture.newlandService()
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = Shop.start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
            println("== ${activity.javaClass.simpleName}")
            (listOf(activity.window.decorView) + dialogs(activity)).flatMap(::texts).forEach { println("   $it") }
            user[activity.javaClass]?.invoke(activity)
            if (activity is MainActivity) {
                PushHost.startService()
                println("-- takeout push (SettingManager.takeOutConnectState): " +
                    if (SettingManager.takeOutConnectState) "connected" else "not connected")
            }
            intent = if (activity is MainActivity) null else Shop.nextStarted(activity)
        }
    }
}
