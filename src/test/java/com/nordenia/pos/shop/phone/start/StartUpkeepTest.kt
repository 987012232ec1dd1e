package com.nordenia.pos.shop.phone.start

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.webkit.WebView
import com.newland.aidl.deviceService.AidlDeviceService
import com.newland.aidl.magcardreader.AidlMagCardListener
import com.newland.aidl.magcardreader.AidlMagCardReader
import com.newland.aidl.printer.AidlPrinter
import com.newland.aidl.printer.AidlPrinterListener
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.newland.DeviceService
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.login.AgreeWebViewActivity
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.support.SyncFixture
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartUpkeepTest {

    @Before
    fun setUp() {
        Shop.open()
    }

    @Test
    fun thePrivacyLinkOnBindOpensItsPageInTheWebView() {
        val bind = Shop.start(BindActivity::class.java)
        Shop.tap(bind, R.id.tvPrivacyPolicy)
        val page = Shop.next(bind, AgreeWebViewActivity::class.java)

        // The same address must be both the extra the bind screen passes and the page the
        // WebView's shadow last loaded.
        val url = "http://www.shop.example/pages/privacyPolicy.html"
        assertEquals(url, page.intent.getStringExtra("url"))
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
    }

    @Test
    fun theTickProbesTheServerAndAnUnauthorizedAnswerBringsANewToken() {
        val clock = TestScheduler()
        // Installed before signIn, so the interval the app starts after login runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            Shop.signIn()
            fun tick() = clock.advanceTimeBy(30, TimeUnit.SECONDS)
            // Forcing the flag false first lets the wait prove it is the tick's probe that sets it
            // back to true.
            SettingManager.netWorkAvailable = false
            tick()
            Shop.waitUntil("the probe") { SettingManager.netWorkAvailable }

            val old = DataManager.token!!.accessToken
            Shop.backend.expireToken(old)
            SyncFixture.storeFinishedBill("S0003")
            tick()
            Shop.waitUntil("a new token") { DataManager.token!!.accessToken != old }
            tick()
            Shop.waitUntil("the upload with it") { DbHelper.getDbScBillByState(6003).isEmpty() }

            Shop.backend.stop()
            tick()
            Shop.waitUntil("the lost server") { !SettingManager.netWorkAvailable }
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun theWeiposSdkStartsOnWposAndTheMainScreenBindsTheNewlandServiceOnN910() {
        // On the default model onCreate must leave the WeiPos flag false; only once the model
        // reads WPOS-3 does a second onCreate set it.
        PosApp.wangPosInitFinish = false
        PosApp.app.onCreate()
        assertFalse(PosApp.wangPosInitFinish)
        ShadowBuild.setModel("WPOS-3")
        PosApp.app.onCreate()
        assertTrue(PosApp.wangPosInitFinish)

        // Methods do nothing, since the test only checks that the device service hands back these
        // very objects.
        val printer = object : AidlPrinter.Stub() {
            override fun setSpace(space: Int) {}
            override fun getStatus() = 0
            override fun addText(format: Bundle, text: String) {}
            override fun addQrCode(format: Bundle, content: String) {}
            override fun startPrinter(listener: AidlPrinterListener) {}
            override fun paperSkip(lines: Int) {}
        }
        val reader = object : AidlMagCardReader.Stub() {
            override fun searchCard(params: Bundle, listener: AidlMagCardListener) {}
            override fun stopSearch() {}
        }
        ShadowBuild.setModel("N910")
        // Robolectric answers bindService for this Newland intent with the stub service below,
        // whose getters return the printer and reader above.
        shadowOf(PosApp.app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.newland.DeviceService").setPackage("com.newland.mtype.service"),
            ComponentName("com.newland.mtype.service", "DeviceService"), object : AidlDeviceService.Stub() {
                override fun getMagCardReader(): IBinder = reader
                override fun getPrinter(): IBinder = printer
            })
        Shop.signIn()
        Shop.waitUntil("the device service") { DeviceService.getInstance().getPrinter() != null }
        assertSame(printer, DeviceService.getInstance().getPrinter())
        assertSame(reader, DeviceService.getInstance().getMagCardReader())

        Shop.open() // ends the main screen, which unbinds the service
        // Exactly one connection is unbound, the one the main screen made.
        assertEquals(1, shadowOf(PosApp.app).unboundServiceConnections.size)
    }
}
