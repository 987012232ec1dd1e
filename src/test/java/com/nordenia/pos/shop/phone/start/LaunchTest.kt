/*
 * Checks the launcher's decisions at start. Consent is asked on the first start and survives a
 * rotation without duplicating. Agreeing leads to binding, while a bound device goes straight to
 * the download. Declining exits the process, and a newer server version brings up the update
 * dialog, which downloads the package. setUp opens a fresh backend for each test.
 */
package com.nordenia.pos.shop.phone.start

import android.os.Looper
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.dialog.PermissionAgreeDialog
import com.nordenia.pos.shop.phone.page.dialog.UpdateDialogFragment
import com.nordenia.pos.shop.phone.page.downloadbasicdata.DownloadBasicDataActivity
import com.nordenia.pos.shop.phone.page.laucnher.LauncherActivity
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun setUp() {
        Shop.open()
    }

    @Test
    fun agreeingOnTheFirstStartLeadsToBindAndABoundPosStartsWithTheDownload() {
        val launcher = Shop.start(LauncherActivity::class.java)
        Shop.dialog<PermissionAgreeDialog>(launcher).requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm).performClick()
        assertEquals(BindActivity::class.java.name, Shop.nextStarted(launcher).component!!.className)
        assertTrue(DataManager.isAgreePermission())

        // With consent already stored and bind data saved, the launcher skips both the consent
        // dialog and binding.
        DataManager.saveBindData(BindData().apply { id = 3001; tenantId = 1001; storeId = 2001 })
        val again = Shop.start(LauncherActivity::class.java)
        assertEquals(DownloadBasicDataActivity::class.java.name, Shop.nextStarted(again).component!!.className)
        assertTrue(again.supportFragmentManager.fragments.none { it is PermissionAgreeDialog })
    }

    @Test
    fun theConsentRebuiltByARotationShowsOnceAndStillLeadsToBind() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        Shop.dialog<PermissionAgreeDialog>(controller.get())
        // recreate restores the dialog fragment, and idling the main looper lets it attach before
        // the count, which must stay at one.
        controller.recreate()
        val launcher = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, launcher.supportFragmentManager.fragments.count { it is PermissionAgreeDialog })
        Shop.dialog<PermissionAgreeDialog>(launcher).requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm).performClick()
        assertEquals(BindActivity::class.java.name, Shop.nextStarted(launcher).component!!.className)
        // Tearing down the controller ends the recreated activity, which the test built itself.
        controller.pause().stop().destroy()
    }

    /**
     * Carries the exit status out of the security manager, so the test can catch it instead of the
     * JVM stopping.
     */
    private class Exit(val status: Int) : SecurityException()

    @Test
    fun decliningTheConsentEndsTheApp() {
        val launcher = Shop.start(LauncherActivity::class.java)
        val decline = Shop.dialog<PermissionAgreeDialog>(launcher).requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)
        /**
         * checkExit turns the exit into an Exit exception. checkPermission is left empty, so every
         * other check passes, including the reset in the finally block.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            decline.performClick()
            fail("the app went on")
        } catch (e: Exit) {
            assertEquals(0, e.status)
        } finally {
            System.setSecurityManager(null)
        }
        /**
         * Declining stores no agreement and starts nothing.
         */
        assertFalse(DataManager.isAgreePermission())
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }

    @Test
    fun aNewerVersionOnTheServerBringsUpTheUpdateDialogWhichDownloadsIt() {
        val apk = "new version".toByteArray()
        Shop.backend.setLatestVersion("1.1.0", apk)
        // Consent is saved first, so the launcher goes straight to the version check instead of
        // the consent dialog.
        DataManager.saveAgreePermission(true)
        val launcher = Shop.start(LauncherActivity::class.java)

        val view = Shop.dialog<UpdateDialogFragment>(launcher).requireView()
        assertEquals("v1.0.0", view.findViewById<TextView>(R.id.tvOldVersionCode).text.toString())
        view.findViewById<TextView>(R.id.tvUpdate).performClick()
        val file = File(launcher.cacheDir, "update.apk")
        // The download is asynchronous, so the test polls until the cache file holds exactly the
        // bytes the backend served.
        Shop.waitUntil("the download") { file.exists() && file.readBytes().contentEquals(apk) }
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }
}
