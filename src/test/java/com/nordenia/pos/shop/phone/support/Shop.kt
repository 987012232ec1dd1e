package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.downloadbasicdata.DownloadBasicDataActivity
import com.nordenia.pos.shop.phone.page.login.LoginActivity
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.stub.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Modifier
import java.net.ServerSocket

/** The backend stand-in for the tests, and the waits that the app's background work needs. */
object Shop {
    /** One loopback port for the whole test run: the app's network client keeps the first base URL. */
    private val port: Int by lazy { ServerSocket(0).use { it.localPort } }

    lateinit var backend: BackendServer
        private set

    /** The test (its Application) the backend was opened for, and the activities built since. */
    private var openedFor: Application? = null
    private val built = mutableListOf<ActivityController<*>>()

    /**
     * A fresh backend with the seed shop on this run's port, and the app pointed at it. Call in @Before.
     * Like a new process, it also ends the activities [start] built before and empties the app's in-memory
     * state (DataManager's caches, the database connection, SettingManager's flags, Bugly's crash handler) that
     * outlives a test.
     */
    fun open(): BackendServer {
        built.forEach { runCatching { it.pause().stop().destroy() } }
        built.clear()
        DataManager::class.java.declaredFields
            .filter { !Modifier.isFinal(it.modifiers) && !it.type.isPrimitive && it.type != String::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        DbConnManager.clear()
        SettingManager.apply { localNetWorkAvailable = true; netWorkAvailable = false; isReturnMode = false }
        // The launcher starts Bugly, whose handler ends the whole test JVM on any uncaught exception.
        if (Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.name?.startsWith("com.tencent.bugly") == true) {
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
        if (::backend.isInitialized) backend.stop()
        backend = BackendServer().also { it.start(port) }
        DataManager.serverBaseUrl = "http://127.0.0.1:$port/"
        openedFor = RuntimeEnvironment.getApplication()
        return backend
    }

    /** Runs the main looper until [done] holds; network answers arrive from background threads. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what (last toast: ${ShadowToast.getTextOfLatestToast()})")
            Thread.sleep(20)
        }
    }

    /** Builds [cls] as the system starts an activity (created, started, resumed), with [intent] if given. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { built.add(it) }.setup().get()

    /** Waits until an activity is started (by [from] or any other) and takes its intent. */
    fun nextStarted(from: Activity): Intent {
        waitUntil("an activity to be started") { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** Waits until an activity is started (by [from] or any other), checks it is a [cls] and builds it. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = nextStarted(from)
        assertEquals(cls.name, intent.component?.className)
        return start(cls, intent)
    }

    /** Types [text] into the EditText [id] of [activity]. */
    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Taps the view [id] of [activity]. */
    fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).also { humanPace() }.performClick()

    /** The app takes one tap a second (utils/FastClickUtils, kept across tests): a person's pace. */
    private fun humanPace() = Class.forName("com.nordenia.pos.shop.phone.utils.FastClickUtilsKt")
        .getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)

    /** Taps what shows [text] in [activity] (e.g. a main grid function): its nearest view that has a click listener. */
    fun tapText(activity: Activity, text: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view: View? = found.firstOrNull() ?: return fail("nothing shows \"$text\"")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        humanPace()
        view!!.performClick()
    }

    /** Waits until [activity] shows a dialog fragment of type [T] with its view, and returns it. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        var found: T? = null
        waitUntil(T::class.java.simpleName) {
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /**
     * A new install up to the login screen, through the app's own screens: [open] unless done in this test,
     * BindActivity with the seed codes (enterprise "demo", store "001"), DownloadBasicDataActivity; returns
     * the LoginActivity the download started.
     */
    fun reachLogin(): LoginActivity {
        if (openedFor !== RuntimeEnvironment.getApplication()) open()
        val bind = start(BindActivity::class.java)
        type(bind, R.id.etBindEnterpriseCode, "demo")
        type(bind, R.id.etBindStoreCode, "001")
        tap(bind, R.id.btnBindConfirm)
        return next(next(bind, DownloadBasicDataActivity::class.java), LoginActivity::class.java)
    }

    /**
     * The fastest path a new install takes to the main grid: [reachLogin], then LoginActivity with
     * [userName]/[password] (seed users: cashier/888888, admin/123456); returns the MainActivity login started.
     */
    fun signIn(userName: String = "cashier", password: String = "888888"): MainActivity {
        val login = reachLogin()
        type(login, R.id.etLoginUserName, userName)
        type(login, R.id.etLoginPassword, password)
        tap(login, R.id.btnLoginConfirm)
        return next(login, MainActivity::class.java)
    }
}
