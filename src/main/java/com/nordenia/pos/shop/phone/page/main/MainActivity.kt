/*
 * Main menu screen of the point-of-sale app. On creation it registers for EventBus messages and
 * network callbacks, sets up the payment manager chosen by the bound store's payType, and connects
 * the device service on N910 models. It also registers the scanner receiver, stores a default
 * receipt template if none exists, and starts take-out push handling when any docking flag is set.
 * A 30-second timer, disposed at ON_DESTROY, probes the server while the local network is up and
 * then uploads one finished bill. NetworkCallbackImpl writes SettingManager.localNetWorkAvailable
 * and tryConnect writes SettingManager.netWorkAvailable, and both flags gate that timer. onDestroy
 * undoes the registrations made in onCreate.
 */
package com.nordenia.pos.shop.phone.page.main

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.nordenia.pos.shop.net.param.AuthenticateParam
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MainFuncAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.adapter.model.MainFunc
import com.nordenia.pos.shop.phone.broadcast.CodeScannerBroadcastReceiver
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ExitMessage
import com.nordenia.pos.shop.phone.message.GoToCashierAfterRechargeMessage
import com.nordenia.pos.shop.phone.message.InitInfraredScanMessage
import com.nordenia.pos.shop.phone.message.RefreshTokenMessage
import com.nordenia.pos.shop.phone.mqtt.MQTTService
import com.nordenia.pos.shop.phone.net.datasource.AuthDataSource
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.TokenAuthDataSource
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrder
import com.nordenia.pos.shop.phone.net.entity.Token
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.newland.DeviceService
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.bill.BillActivity
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.dialog.BlindShiftDialog
import com.nordenia.pos.shop.phone.page.dialog.PettyCashInputDialog
import com.nordenia.pos.shop.phone.page.erp.ErpFunctionChooseActivity
import com.nordenia.pos.shop.phone.page.fastcashier.FastCashierActivity
import com.nordenia.pos.shop.phone.page.login.LoginActivity
import com.nordenia.pos.shop.phone.page.member.MemberActivity
import com.nordenia.pos.shop.phone.page.setting.SettingActivity
import com.nordenia.pos.shop.phone.page.shift.ShiftActivity
import com.nordenia.pos.shop.phone.page.statement.StatementActivity
import com.nordenia.pos.shop.phone.page.takeout.TakeOutActivity
import com.nordenia.pos.shop.phone.page.takeout.saveTakeoutOrder
import com.nordenia.pos.shop.phone.pay.cs_pay.CsPayManager
import com.nordenia.pos.shop.phone.pay.fy_pay.YzfPayManager
import com.nordenia.pos.shop.phone.player.PlayerManager
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.getDateString
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    /**
     * Created and registered by initInfraredScan; onDestroy and onInitInfrared check isInitialized
     * before unregistering, so unregisterReceiver is never called on a receiver that was never
     * assigned.
     */
    private lateinit var codeScannerBroadcastReceiver: CodeScannerBroadcastReceiver

    /**
     * Assigned by registerNetworkCallback at the start of onCreate; onDestroy unregisters it
     * without an isInitialized check, so it relies on that call having run.
     */
    private lateinit var networkCallbackImpl: NetworkCallbackImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Paired with the unregister in onDestroy; the @Subscribe methods below only receive
        // messages between these two calls.
        EventBus.getDefault().register(this)
        registerNetworkCallback()
        val bindData = DataManager.bindData
        // payType 1 initialises YzfPayManager with the account, and payType 2 initialises
        // CsPayManager from a JSON config. Any other value, or missing bind data, initialises
        // neither.
        if (bindData?.payType == 1) {
            val payAccount = DataManager.bindData!!.payAccount
            YzfPayManager.init(payAccount)
        }
        if (DataManager.bindData?.payType == 2) {
            val payConfigJson = DataManager.bindData?.payExtConfigJson
            // payExtConfigJson is parsed with Gson into BindData.PayExtConfig, whose project
            // number, private key and empty-employee flag go straight to CsPayManager.init.
            val payConfig = Gson().fromJson(payConfigJson, BindData.PayExtConfig::class.java)
            CsPayManager.init(payConfig.mchProjectNo, payConfig.privateKey, payConfig.allowEmptyMchEmpId)
        }

        initView()
        val deviceModel = DevicesUtil.getDeviceModel()
        // Substring match on the model name; onDestroy repeats the same test to decide whether to
        // destroy DeviceService, so the two checks must stay in step.
        if (deviceModel.contains("N910")) {
            initNewLandN910Aidl()
        }
        initInfraredScan()
        val receiptTemplateConfigData = DataManager.getReceiptTemplateConfigData()
        // A default template is stored only when none is saved yet, so an existing receipt layout
        // is kept across launches.
        if (null == receiptTemplateConfigData) {
            val data = ReceiptTemplateConfig()
            DataManager.saveReceiptTemplateConfigData(data)
        }
        // The same five-flag test appears in initView, where it adds the take-orders tile, so the
        // tile and the push service appear together.
        if (DataManager.takeOutDocking!!.isDockingZCM || DataManager.takeOutDocking!!.isDockingELM || DataManager.takeOutDocking!!.isDockingMT
                || DataManager.takeOutDocking!!.isDockingMall || DataManager.takeOutDocking!!.isDockingELMR) {
            enableMqttServer()
        }

        // Ties the timer below to ON_DESTROY so the interval stops with the activity instead of
        // leaking it.
        val provider = AndroidLifecycleScopeProvider.from(
                lifecycleOwner, Lifecycle.Event.ON_DESTROY
        )
        // interval emits first after 30 seconds, not at once. On each tick with local
        // connectivity, a probe is sent, and the upload runs if netWorkAvailable is true as set by
        // the last completed probe. With no local network neither runs, and netWorkAvailable keeps
        // its last value.
        Observable.interval(30, TimeUnit.SECONDS).`as`(AutoDispose.autoDisposable(provider)).subscribe(Consumer {
            if (SettingManager.localNetWorkAvailable) {
                tryConnect()
                if (SettingManager.netWorkAvailable) {
                    uploadFinishedBill()
                }
            }
        })
    }

    /**
     * Starts MQTTService and then fetches the orders whose push failed, reconciling each with the
     * local take-out table.
     */
    private fun enableMqttServer() {
        //开启外卖推送服务
        startService(Intent(this, MQTTService::class.java))
        // Errors are only reported through sendCrashReport; nothing is written locally and there
        // is no retry here.
        TakeOutDataSource.getInstance().getAllPushFailOrderDetail(lifecycleOwner, object : HttpObserver<ArrayList<TakeOutOrder>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("$TAG  getAllPushFailOrderDetail onError  errorCode: $errorCode   message: $message")
            }

            override fun onResult(result: ArrayList<TakeOutOrder>) {
                // Observable.just(1) only serves as a trigger that moves the database loop below
                // onto the io scheduler.
                Observable.just(1).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(Consumer {
                    if (result.isNotEmpty()) {
                        result.forEach { takeoutOrder ->
                            if (null != takeoutOrder) {
                                // Platforms 7, 8 and 9 are skipped when their docking flag (ELM,
                                // MT, ZCM) is off; return@forEach moves on to the next order. Any
                                // other platform value passes without a flag check.
                                when (takeoutOrder.platform) {
                                    7 -> {
                                        if (!DataManager.takeOutDocking!!.isDockingELM) {
                                            return@forEach
                                        }
                                    }
                                    8 -> {
                                        if (!DataManager.takeOutDocking!!.isDockingMT) {
                                            return@forEach
                                        }
                                    }
                                    9 -> {
                                        if (!DataManager.takeOutDocking!!.isDockingZCM) {
                                            return@forEach
                                        }
                                    }
                                }
                                // The lookup by orderID decides between inserting a new order and
                                // updating the stored one.
                                val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(takeoutOrder.orderID)
                                if (null == dbTakeoutOrder) {
                                    BuglyLog.d(TAG, "存储外卖新订单, OrderId: ${takeoutOrder.orderID}  tradStatusCode： ${takeoutOrder.tradStatusCode}")
                                    saveTakeoutOrder(takeoutOrder)
                                } else {
                                    // A stored order whose status is 20006 is never overwritten,
                                    // and an equal status skips the write. Otherwise both
                                    // tradStatusCode and originTradStatusCode take the server's
                                    // value.
                                    if (dbTakeoutOrder.tradStatusCode != 20006 && dbTakeoutOrder.tradStatusCode != takeoutOrder.tradStatusCode) {
                                        BuglyLog.d(TAG, "更新外卖订单状态, OrderId: ${takeoutOrder.orderID}  tradStatusCode： ${takeoutOrder.tradStatusCode}")
                                        dbTakeoutOrder.tradStatusCode = takeoutOrder.tradStatusCode
                                        dbTakeoutOrder.originTradStatusCode = takeoutOrder.tradStatusCode
                                        DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * Reads the local bills in STATE_FINISHED but sends only the first per call, so five pending
     * bills need at least five ticks, about 2.5 minutes, to drain. Each result marked isOk deletes
     * its local bill by billNumber. Failed results and request errors leave the bills stored, so a
     * later tick picks them up again.
     */
    private fun uploadFinishedBill() {
        val dbScBills = DbHelper.getDbScBillByState(BillState.STATE_FINISHED)
        if (dbScBills.isNotEmpty()) {
            val billForUpLoad = ArrayList<ServerBill>()
            dbScBills.firstOrNull()?.let { billForUpLoad.add(buildServerBill(it)) }

            if (billForUpLoad.isNotEmpty()) {
                CheckOutDataSource.getInstance().posBillList(lifecycleOwner, billForUpLoad, object : HttpObserver<List<PostBillResult>>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("MainActivity uploadFinishedBill   errorCode: $errorCode  message: $message")
                    }

                    override fun onResult(result: List<PostBillResult>) {
                        // Logs through the crash-report channel the bill number of the one bill
                        // that was sent.
                        sendCrashReport("MainActivity 驭 后台上传订单   billNumber: ${billForUpLoad.first().billNumber}")
                        if (result.isNotEmpty()) {
                            result.forEach { postBillResult ->
                                if (postBillResult.isOk) {
                                    DbHelper.deleteDbScBill(postBillResult.billNumber)
                                } else {
                                    sendCrashReport("MainActivity uploadBill   billNumber: ${postBillResult.billNumber}  upload failed")
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Lightweight server probe whose only effect is setting SettingManager.netWorkAvailable: true
     * on a result, false on an error.
     */
    private fun tryConnect() {
        AuthDataSource.getInstance().tryConnect(lifecycleOwner, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
                BuglyLog.e("tryConnect", "onError")
                SettingManager.netWorkAvailable = false
            }

            override fun onResult(result: Any) {
                BuglyLog.d("tryConnect", "onResult")
                SettingManager.netWorkAvailable = true
            }
        })
    }

    //注册网络状态回调
    private fun registerNetworkCallback() {
        // A default NetworkRequest is used; the callbacks only flip
        // SettingManager.localNetWorkAvailable, which the timer in onCreate reads.
        networkCallbackImpl = NetworkCallbackImpl()
        val networkRequest = NetworkRequest.Builder().build()
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallbackImpl)
    }

    override fun onStart() {
        super.onStart()
        // Refreshed on every onStart, so the date is current each time the screen becomes visible
        // again and not only when it is created.
        tvMainDate.text = getDateString()
    }

    //初始化红外扫描
    private fun initInfraredScan() {
        // A new receiver is built on each call. The filter listens for the action string the
        // receiver supplies itself, so the action is defined in one place.
        codeScannerBroadcastReceiver = CodeScannerBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(codeScannerBroadcastReceiver.getBroadcastAction())
        registerReceiver(codeScannerBroadcastReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops delivery of the @Subscribe messages once the activity is going away.
        EventBus.getDefault().unregister(this)
        val deviceModel = DevicesUtil.getDeviceModel()
        if (deviceModel.contains("N910")) {
            DeviceService.getInstance().destroy(this)
        }
        // Guards against unregistering a receiver that was never assigned, for example if onCreate
        // failed before initInfraredScan.
        if (::codeScannerBroadcastReceiver.isInitialized) {
            unregisterReceiver(codeScannerBroadcastReceiver)
        }
        // Called whether or not enableMqttServer ran; stopping a service that is not running has
        // no effect.
        stopService(Intent(this, MQTTService::class.java))
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removes the callback registered in onCreate so ConnectivityManager no longer holds this
        // activity.
        connectivityManager.unregisterNetworkCallback(networkCallbackImpl)
        PlayerManager.release()
    }

    /**
     * Fills the welcome text, asks for petty cash when the setting forces it, and builds the
     * function grid with its click routing.
     */
    private fun initView() {
        //用户欢迎语
        tvMainUserWelcome.text = "${DataManager.loginUser?.name ?: ""}, 欢迎使用"

        //备用金判断
        val setting = DbHelper.getSettingByName("ForceSetReserveFund")
        // canNull is false only when the ForceSetReserveFund setting exists with value 1. The
        // dialog then opens when the current shift's pettyCash is exactly 0.0; a null shift makes
        // the comparison false, so no dialog appears.
        val canNull = !(null != setting && setting.value == 1)
        val currentShift = DataManager.currentShift
        if (!canNull && currentShift?.pettyCash == 0.0) {
            val pettyCashDialog = PettyCashInputDialog()
            pettyCashDialog.show(supportFragmentManager, "")
        }

        //RecyclerView
        val mainFuncList = arrayListOf(
                MainFunc(1001, "开单", R.mipmap.main_billing),
                MainFunc(1002, "会员", R.mipmap.main_member),
                MainFunc(1009, "快速收银", R.mipmap.homepage_quick_back),
                MainFunc(1003, "账单", R.mipmap.main_bill),
                MainFunc(1004, "报表", R.mipmap.main_statement),
                MainFunc(1005, "交班", R.mipmap.main_shift),
                MainFunc(1008, "ERP", R.mipmap.homepage_quick_erp),
                MainFunc(1006, "更多", R.mipmap.main_more))
        // The take-orders tile is inserted at index 1, directly after the billing tile, and every
        // later tile shifts one place.
        if (DataManager.takeOutDocking!!.isDockingZCM || DataManager.takeOutDocking!!.isDockingELM || DataManager.takeOutDocking!!.isDockingMT || DataManager.takeOutDocking!!.isDockingMall || DataManager.takeOutDocking!!.isDockingELMR) {
            mainFuncList.add(1, MainFunc(1007, "接单", R.mipmap.homepage_quick_takeorder))
        }
        val adapter = MainFuncAdapter(mainFuncList)
        rvMainFunction.adapter = adapter

        adapter.setItemClickListener(object : RecyclerViewClickListener<MainFunc> {
            override fun onClick(model: MainFunc) {
                // Dispatch is by MainFunc id, not by position, so inserting tile 1007 does not
                // change where the other tiles lead.
                when (model.id) {
                    1009 -> {
                        val permission = DataManager.loginUser?.permission
                        // A null permission counts the same as a missing right and only shows a
                        // toast.
                        if (permission != null && permission.contains("PosRight.CheckOut.QuickCashier")) {
                            val fastCashierIntent = Intent(this@MainActivity, FastCashierActivity::class.java)
                            // Assigning flags replaces any flags already set on the intent instead
                            // of adding to them.
                            fastCashierIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            startActivity(fastCashierIntent)
                        } else {
                            showShortToast(this@MainActivity, "没有快速收银的权限")
                        }
                    }
                    1001 -> {
                        val gotoBillingIntent = Intent(this@MainActivity, BillingActivity::class.java)
                        gotoBillingIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivity(gotoBillingIntent)
                    }
                    1002 -> {
                        val intent = Intent(this@MainActivity, MemberActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivity(intent)
                    }
                    1007 -> {
                        val intent = Intent(this@MainActivity, TakeOutActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivity(intent)
                    }
                    // Bill inquiry requires the BillInquiry right, checked the same way as quick
                    // cashier above.
                    1003 -> {
                        val permission = DataManager.loginUser?.permission
                        if (permission != null && permission.contains("PosRight.CheckOut.BillInquiry")) {
                            val intent = Intent(this@MainActivity, BillActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            startActivity(intent)
                        } else {
                            showShortToast(this@MainActivity, "没有查询账单权限")
                        }
                    }
                    1004 -> {
                        val intent = Intent(this@MainActivity, StatementActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivity(intent)
                    }
                    1005 -> {
                        // Blind-shift users get BlindShiftDialog instead of ShiftActivity. A null
                        // login user compares unequal to true and falls through to ShiftActivity.
                        if (DataManager.loginUser?.isBlindShift == true) {
                            val blindShiftDialog = BlindShiftDialog()
                            blindShiftDialog.show(supportFragmentManager, "")
                        } else {
                            val intent = Intent(this@MainActivity, ShiftActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            startActivity(intent)
                        }
                    }
                    1006 -> {
                        val intent = Intent(this@MainActivity, SettingActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivity(intent)
                    }
                    1008 -> {
                        val intent = Intent(this@MainActivity, ErpFunctionChooseActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivity(intent)
                    }
                }
            }
        })
    }

    private fun initNewLandN910Aidl() {
        DeviceService.getInstance().connect(this)
    }

    /**
     * Posted after a member recharge; opens billing with the new member attached under the
     * "Member" extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeInputMember(message: GoToCashierAfterRechargeMessage) {
        val gotoBillingIntent = Intent(this, BillingActivity::class.java)
        gotoBillingIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        gotoBillingIntent.putExtra("Member", message.newMember)
        startActivity(gotoBillingIntent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exit(message: ExitMessage) {
        // Any ExitMessage closes this screen; onDestroy then releases everything registered in
        // onCreate.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshToken(message: RefreshTokenMessage) {
        // Missing bind data or a missing login user fall back to tenantId -1, id 0 and empty
        // credentials rather than skipping the request.
        TokenAuthDataSource.getInstance().authenticate(this, AuthenticateParam(DataManager.bindData?.tenantId
                ?: -1, DataManager.bindData?.id ?: 0, DataManager.loginUser?.userName
                ?: "", DataManager.loginUser?.posClientPassword ?: ""), object : HttpObserver<Token>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("$TAG authenticate onError  errorCode: $errorCode   message: $message")
                // Only CODE_BIND_INFO_DISABLE logs the user out. CLEAR_TASK with NEW_TASK starts
                // login in a fresh task, clearing the back stack. Other errors are only reported,
                // and the old token stays in DataManager.
                if (errorCode == HttpObserver.CODE_BIND_INFO_DISABLE) {
                    showShortToast(PosApp.app, message)
                    val loginIntent = Intent(this@MainActivity, LoginActivity::class.java)
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(loginIntent)
                    finish()
                }
            }

            override fun onResult(result: Token) {
                // The new token replaces DataManager.token for later requests.
                DataManager.token = result
            }
        })
    }

    //EventBus消息：重新初始化红外扫描
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitInfrared(message: InitInfraredScanMessage) {
        // The old receiver is unregistered before initInfraredScan makes a new one, so only one
        // scanner receiver is registered at a time.
        if (::codeScannerBroadcastReceiver.isInitialized) {
            unregisterReceiver(codeScannerBroadcastReceiver)
        }
        initInfraredScan()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Inner class so its callbacks can use the activity's TAG. ConnectivityManager calls it when
     * registered without a handler, so the flag is set off the main thread.
     */
    inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            super.onLost(network)
            //网络连接失效时调用
            BuglyLog.e(TAG, "network is lost")
            // Clearing this flag makes the 30-second timer skip both the probe and the upload
            // until onAvailable sets it again.
            SettingManager.localNetWorkAvailable = false
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            //网络连接可用时调用
            BuglyLog.e(TAG, "network is available")
            SettingManager.localNetWorkAvailable = true
        }
    }
}
