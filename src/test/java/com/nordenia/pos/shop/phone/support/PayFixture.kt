package com.nordenia.pos.shop.phone.support

import android.Manifest
import android.app.Activity
import com.google.gson.JsonObject
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.stub.gateway.PayGatewayServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** A shop bound to a scan-pay gateway with the gateway stand-in, the customer's pay code, and the bill a pay posts. */
object PayFixture {
    /** One loopback port for the run: the gateway clients keep the address they were first built with. */
    private val port: Int by lazy { ServerSocket(0).use { it.localPort } }

    lateinit var gateway: PayGatewayServer
        private set

    /**
     * Signs in as admin to a shop bound to the scan-pay gateway [payType] (0 支付通, 1 富友, 2 创识) with pay account
     * M0001, a fresh gateway stand-in and the app pointed at it. The backend stand-in binds every shop to 支付通 without
     * an account, so the bind the login brings gets these pay fields before the main screen starts, which sets the
     * gateway client up from them. The camera is allowed.
     */
    fun signIn(payType: Int): MainActivity {
        val login = Shop.reachLogin()
        if (::gateway.isInitialized) gateway.stop()
        gateway = PayGatewayServer().also { it.start(port) }
        DataManager.payGatewayBaseUrl = "http://127.0.0.1:$port/"
        Shop.type(login, R.id.etLoginUserName, "admin")
        Shop.type(login, R.id.etLoginPassword, "123456")
        Shop.tap(login, R.id.btnLoginConfirm)
        val intent = Shop.nextStarted(login)
        DataManager.bindData!!.also {
            it.payType = payType
            it.payAccount = "M0001"
            it.payExtConfigJson = """{"MchProjectNo":"P0001","PrivateKey":"K0001","AllowEmptyMchEmpId":true}"""
            DataManager.saveBindData(it)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = Shop.start(MainActivity::class.java, intent)
        Shop.waitUntil("the network check") { SettingManager.netWorkAvailable }
        return main
    }

    /** The GraspPayActivity [from] started: the pay code [code] typed in (after the Hua Bei period [periodId]) and confirmed. */
    fun payCode(from: Activity, code: String, periodId: Int? = null): GraspPayActivity {
        val pay = Shop.next(from, GraspPayActivity::class.java)
        periodId?.let { Shop.tap(pay, it) }
        Shop.tap(pay, R.id.tvInputCode)
        enter(pay, code)
        return pay
    }

    /** Types [code] into GraspPayActivity's (shown) pay code field and confirms it. */
    fun enter(pay: GraspPayActivity, code: String) {
        Shop.type(pay, R.id.etInputCode, code)
        Shop.tap(pay, R.id.tvInputConfirm)
    }

    /** The one bill posted, once it is there. */
    fun posted(): JsonObject {
        Shop.waitUntil("the bill to be posted") { Shop.backend.getPostedBills().isNotEmpty() }
        return Shop.backend.getPostedBills().single()
    }

    /** The pay lines of [bill] as (PaymentWayCode, Amount). */
    fun lines(bill: JsonObject): List<Pair<String, Double>> = bill["ClientBillPayDetailList"].asJsonArray
        .map { it.asJsonObject["PaymentWayCode"].asString to it.asJsonObject["Amount"].asDouble }
}
