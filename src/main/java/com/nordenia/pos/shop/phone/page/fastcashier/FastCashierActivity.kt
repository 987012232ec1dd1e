/*
 * Runs a quick-checkout screen that sells one preset product at whatever amount the cashier keys
 * in, then records the sale. A small calculator keeps the typed entry in firstInputString, the
 * left operand in secondInputString and the pending operator in operateType, and shows them in
 * tvResultMoney, tvPayMoney and tvOperate. Confirming checks the amount and dispatches by the
 * selected payment code. Two of the codes open a separate payment screen whose success arrives
 * later as an EventBus message; every other code posts the bill at once. Each path ends in
 * uploadBill, which builds a one-line ServerBill, posts it, prints it and closes the screen.
 */
package com.nordenia.pos.shop.phone.page.fastcashier

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberActionPaymentAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbProduct
import com.nordenia.pos.shop.phone.db.entity.DbProductStandard
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.MemberPaySuccessMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.page.paymentway.MemberPayActivity
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.buildPrintBillModel
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FastCashierActivity: BaseActivity() {

    /**
     * Operator tags stored in operateType and compared in equals and setOperateType; only their
     * identity matters, not their text.
     */
    companion object {
        const val Add = "Add"
        const val Reduce = "Reduce"
        const val Mul = "Mul"
        const val Div = "Div"
    }


    /**
     * Loaded once in initData; uploadBill dereferences both with !!, so they must be non-null
     * before any bill is posted.
     */
    private var dbProduct: DbProduct? = null
    private var dbStandard: DbProductStandard? = null
    /**
     * Set by equals and cleared by reset or by the next digit key, so the first key after a result
     * starts a new number instead of appending to the result.
     */
    private var isEquals = false//是否计算完毕，即按=号
    /**
     * The number currently being typed, shown in tvResultMoney; after equals it holds the result
     * so it can be edited or used as the next left operand.
     */
    private var firstInputString = ""
    /**
     * Left operand captured when an operator key is pressed, shown in tvPayMoney; empty means no
     * operation is pending.
     */
    private var secondInputString = ""
    private var operateType = ""
    /**
     * Id of the last member payment handled by onMemberPaySuccess; -1 means none handled yet, and
     * it is used to drop repeated success messages.
     */
    private var memberPayId: Long = -1
    /**
     * lateinit and assigned on every path of initRlv, including the empty-list path, because the
     * confirm handler and uploadBill call getSelectedPaymentWay on it.
     */
    private lateinit var fastCashierPaymentAdapter: MemberActionPaymentAdapter
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fash_cashier)
        // Registered before the payment screens can be opened, so their success messages reach the
        // @Subscribe handlers; onDestroy unregisters.
        EventBus.getDefault().register(this)

        // initView must run before initRlv because the confirm handler reads
        // fastCashierPaymentAdapter only when clicked, after initRlv has assigned it.
        initView()
        initRlv()
        initData()
    }

    private fun initData() {
        // The sale is recorded against the product stored under code "kssy" and that product's
        // first standard; if either lookup returns nothing, the confirm button refuses to charge.
        dbProduct = DbHelper.getProductByCode("kssy")
        dbProduct?.let {
            dbStandard = DbHelper.getStandardByProductId(it.id).firstOrNull()
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivFastCashierBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            // After a result, delete clears the whole calculator; because reset empties
            // firstInputString, the trim below is then skipped, so one press wipes everything.
            if (isEquals) {
                reset()
            }
            if (firstInputString.isNotEmpty()) {
                firstInputString = firstInputString.substring(0, firstInputString.length - 1)
                findViewById<TextView>(R.id.tvResultMoney).text = firstInputString
            }
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {// 确定金额
            // A pending "a op b" the cashier never closed with "=" is evaluated first, so the
            // amount charged is the computed total rather than the last number typed.
            if (!isEquals && firstInputString.isNotEmpty() && secondInputString.isNotEmpty() && operateType.isNotEmpty()) {
                equals()
            }
            val money = findViewById<TextView>(R.id.tvResultMoney)?.text?.toString() ?: ""
            if (money.isEmpty()) {
                showShortToast(this, "请输入正确的收银金额")
                return@setOnClickListener
            }
            if (money.startsWith(".")) {
                showShortToast(this, "请输入正确的收银金额")
                return@setOnClickListener
            }
            // Text that does not parse becomes 0.0, which the check below turns into the "must be
            // greater than 0" toast.
            val payMoney = money.toDoubleOrNull() ?: 0.0
            val selectedPayWay = fastCashierPaymentAdapter.getSelectedPaymentWay()

            if (payMoney <= 0) {
                showShortToast(this, "收款金额必须大于0")
                return@setOnClickListener
            }

            if (selectedPayWay == null) {
                showShortToast(this, "请选择支付方式")
                return@setOnClickListener
            }
            if (dbProduct == null || dbStandard == null) {
                showShortToast(this, "获取基础数据失败,请退出重试")
                return@setOnClickListener
            }

            // Codes "00002" and "00003" open a separate payment screen and only post the bill when
            // that screen reports success; any other code posts immediately with no trade numbers.
            when (selectedPayWay.code) {
                "00002" -> {//任我行支付
                    doGraspPay(payMoney)
                }
                "00003" -> {//会员支付
                    doMemberPay(payMoney)
                }
                else -> {//其它支付方式
                    showLoading()
                    uploadBill(payMoney, "", "", null, "")
                }
            }

        }

        initKeyBoard()
    }

    /**
     * 会员支付
     */
    private fun doMemberPay(payMoney: Double) {
        // The amount comes back inside MemberPaySuccessMessage, and uploadBill bills that
        // message's amount rather than the value passed here.
        MemberPayActivity.start(this, 0, "", payMoney, 0.0, false, ArrayList())
    }

    /**
     * 任我行支付
     */
    private fun doGraspPay(payMoney: Double) {
        // From API 23 the camera permission must be granted at run time before the scanning screen
        // opens; on older versions it is granted at install time, so the screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions(this).requestEach(Manifest.permission.CAMERA)
                .subscribe {
                    if (it.granted) {
                        // The "FastCashierActivity" tag is echoed back in
                        // GraspPaySuccessMessage.paySource, and onGraspPaySuccess only handles
                        // messages that carry it.
                        GraspPayActivity.start(this,
                            2001,
                            payMoney,
                            "FastCashierActivity")
                    }
                    // The toast appears only when the user denied the request but may still be
                    // asked again.
                    if (it.shouldShowRequestPermissionRationale) {
                        showShortToast(this, "未允许权限申请，不能使用扫码功能")
                    }
                }
        } else {
            GraspPayActivity.start(this, 2001, payMoney, "FastCashierActivity")
        }

    }

    private fun initRlv() {
        val paymentWayList = DbHelper.getPaymentWayList()
        if (paymentWayList.isNullOrEmpty()) {
            // This adapter is never attached to rvPayWayList, so getSelectedPaymentWay on it is
            // what makes the confirm button show "please choose a payment method".
            fastCashierPaymentAdapter = MemberActionPaymentAdapter(emptyList<MemberPaymentWay>())
            return
        }
        // YH、YS 开头以及 00004、PS00005 的支付方式不显示
        var showPayWayList: List<DbPaymentWay> = paymentWayList.filter {
            // "PS00005" is hidden from the list but is still looked up in uploadBill to add a
            // credit line when a member payment includes credit.
            !it.code.startsWith("YH") && !it.code.startsWith("YS")
                    && it.code != "00004"
                    && it.code != "PS00005"
        }


        // Code "00002" needs the bound payAccount, which uploadBill writes into
        // graspPayLog.businessId, so that method is hidden when no account is bound.
        if (TextUtils.isEmpty(DataManager.bindData?.payAccount)) {
            showPayWayList = showPayWayList.filter {
                it.code != "00002"
            }
        }

        //需要使用云端收银台配置,过滤支付方式
        if (DataManager.fastCashierPayWayCode.isNotEmpty()) {
            // The cloud setting is a comma-separated whitelist; for example "00001,00003" keeps
            // only those two codes out of the locally filtered list.
            val cloudPayWayListString = DataManager.fastCashierPayWayCode.split(",")
            showPayWayList = showPayWayList.filter { cloudPayWayListString.contains(it.code) }
        }

        val newDbPayWay = showPayWayList.map {
            MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false)
        }

        //处理默认支付方式
        if (newDbPayWay.isNotEmpty()) {
            // Exactly one entry ends up selected whenever the list is non-empty: the one matching
            // the cloud default code, else the first. For example, a default of "00003" that was
            // filtered out selects the first entry.
            val isNotNeedDefaultCode = DataManager.fastCashierDefaultPayWayCode.isEmpty()
            if (isNotNeedDefaultCode) {
                newDbPayWay.first().isSelected = true
            } else {
                //设置默认,  跟云端设置的支付方式code一致, 如果没找到, 默认是第一个
                newDbPayWay.forEach {
                    if (it.code == DataManager.fastCashierDefaultPayWayCode) {
                        it.isSelected = true
                    }
                }

                if (newDbPayWay.none { it.isSelected }) {
                    newDbPayWay.first().isSelected = true
                }
            }
        }

        fastCashierPaymentAdapter = MemberActionPaymentAdapter(newDbPayWay)
        findViewById<RecyclerView>(R.id.rvPayWayList).adapter = fastCashierPaymentAdapter

    }


    /**
     * 上传单据
     * @param outTradeNumber String 支付流水号
     * @param tradeNumber String 第三方支付流水号
     * @param memberPayResult MemberPaySuccessMessage? 会员支付结果信息
     * @param payMode String  具体支付方式
     */
    private fun uploadBill(
        money0: Double,
        outTradeNumber: String,
        tradeNumber: String,
        memberPayResult: MemberPaySuccessMessage? = null,
        payMode: String,
    ) {
        // The parameter is copied to a local so that member payments can replace it with the
        // amount the member screen actually charged.
        var money = money0
        BuglyLog.e(TAG,
            "uploadBill  money:${money}  outTradeNumber:${outTradeNumber}   tradeNumber:${tradeNumber}  memberPayResult:${memberPayResult}  payMode:${payMode}")
        val selectedPayWay = fastCashierPaymentAdapter.getSelectedPaymentWay()
        if (selectedPayWay?.code == "00003") {//会员支付
            // A member payment bills the amount from the message, or 0.0 when there is no message;
            // with 0.0 the row-1 payment line is dropped below.
            money = memberPayResult?.amount ?: 0.0
        }

        // Assumes initData loaded dbProduct; the confirm handler checks this, but the event
        // handlers reach here without checking it again.
        val dbCategory = DbHelper.getProductCategory(dbProduct!!.productCategoryId)

        val billTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(
            System.currentTimeMillis()))

        val bill = ServerBill().apply {
            // An external trade number from code "00002" becomes the bill number; otherwise a new
            // one is generated. Every detail line below copies bill.billNumber, so the lines and
            // the bill stay linked.
            billNumber = if (outTradeNumber.isNotEmpty()) outTradeNumber else createBillNumber()
            billType = 1
            billTypeDetail = 0
            returnMode = 0
            clientPosBindId = DataManager.bindData?.id
            clientShiftKey = DataManager.currentShift?.shiftKey ?: ""
            creationTime = billTime
            creatorUserId = DataManager.loginUser?.id ?: -1
            originalTotal = money
            discountTotal = 0.0
            finalTotal = money
            remark = ""
            creatorUserName = DataManager.loginUser?.name ?: ""
            this.isCounterCard = false
            this.isFastCash = true//是否是快速收银
            memberPayResult?.let {
                val memberPerson = memberPayResult.result.memberPerson
                memberUserId = memberPerson.memberUser.id
                memberPersonName = memberPerson.personName
                memberUserCardNumber = memberPerson.memberUser.cardNumber
            }
        }

        // A single order line with quantity 1 carries the whole amount as its total, so the bill
        // total and line total always equal money, with no discount.
        bill.clientBillOrderDetailList = ArrayList<ServerBill.ClientBillOrderDetailListBean>().apply {
            add(ServerBill.ClientBillOrderDetailListBean().apply {
                orderDetailId = UUID.randomUUID().toString()
                originalOrderDetailId = ""
                billNumber = bill.billNumber
                rowIndex = 1
                productId = dbProduct!!.id
                productCode = dbProduct!!.code
                productAttribute = dbProduct!!.productAttribute
                productName = dbProduct!!.name
                productCategoryName = dbCategory?.name ?: ""
                productCategoryId = dbProduct!!.productCategoryId
                standardName = dbStandard!!.standardName
                productStandardId = dbStandard!!.id
                remark = ""
                businessManId = DataManager.getProductBusinessMan()?.id
                businessManName = DataManager.getProductBusinessMan()?.name ?: ""
                // The line total comes from money, not from this catalogue price, so a standard
                // price of 0.0 does not change what is billed.
                serverPrice = dbStandard?.retailPrice ?: 0.0
                isGift = false
                qty = 1.0
                backQty = 0.0
                originalTotal = money
                discountTotal = 0.0
                finalTotal = money
                brandId = dbProduct!!.brandId

                this.isJoinMemberDiscount = dbProduct!!.isJoinMemberDiscount
                this.isJoinProject = dbProduct!!.isJoinProject
                this.isAllowDiscount = dbProduct!!.isAllowDiscount
                this.isAllowGive = dbProduct!!.isAllowGive
                this.isAllowBargain = dbProduct!!.isAllowBargain
                this.isAllowLabelPrint = dbProduct!!.isAllowLabelPrint
                this.isPoint = dbProduct!!.isPoint
                this.isDoublePoint = dbProduct!!.isDoublePoint
            })
        }


        bill.clientBillPayDetailList = ArrayList<ServerBill.ClientBillPayDetailListBean>()
        val payDetail = ServerBill.ClientBillPayDetailListBean().apply payDetail@{
            billNumber = bill.billNumber
            rowIndex = 1
            paymentWayId = selectedPayWay!!.id
            paymentWayCode = selectedPayWay.code
            paymentWayName = selectedPayWay.name
            amount = money
            // Each payment code attaches the log its backend expects. "00002" records the pay
            // mode, bound account and both trade numbers; "00003" records the member payment id;
            // other codes attach no log.
            when (selectedPayWay.code) {
                "00002" -> {//任我行支付
                    this.graspPayLog = ServerBill.ClientBillPayDetailListBean.GraspPayLogBean().apply {
                        billNumber = this@payDetail.billNumber
                        rowIndex = this@payDetail.rowIndex
                        this.payMode = payMode
                        this.businessId = DataManager.bindData?.payAccount
                        this.outTradeNo = outTradeNumber
                        this.tradeNo = tradeNumber
                    }
                }
                "00003" -> {//会员储值卡
                    this.memberCardPayLog = ServerBill.ClientBillPayDetailListBean.MemberCardPayLogBean().apply {
                        billNumber = this@payDetail.billNumber
                        this.memberPayId = memberPayResult?.result?.memberPayId
                        rowIndex = this@payDetail.rowIndex
                    }
                }
                else -> {}//其它支付方式
            }
        }
        // A zero amount adds no row-1 line. For example, a member payment settled entirely on
        // credit, with message amount 0.0, leaves only the row-2 credit line.
        if (payDetail.amount != 0.0) {
            bill.clientBillPayDetailList.add(payDetail)
        }


        //会员挂账支付
        if (memberPayResult != null && memberPayResult.creditResult != null) {
            // Row 2 holds the credit part of a member payment; it is skipped when code "PS00005"
            // is not in the local database.
            val creditPayWay = DbHelper.getPaymentWayByCode("PS00005")
            if (creditPayWay != null) {
                bill.clientBillPayDetailList.add(ServerBill.ClientBillPayDetailListBean().apply creditDetail@{
                    billNumber = bill.billNumber
                    rowIndex = 2
                    paymentWayId = creditPayWay.id
                    paymentWayCode = creditPayWay.code
                    paymentWayName = creditPayWay.name

                    amount = memberPayResult.creditResult.memberCreditPayAmount
                    this.memberCreditPayLog = ServerBill.ClientBillPayDetailListBean.MemberCreditPayLogBean().apply {
                        billNumber = this@creditDetail.billNumber
                        memberCreditPayId = memberPayResult.creditResult.memberCreditPayId
                        rowIndex = this@creditDetail.rowIndex
                    }
                })
            }
        }


        CheckOutDataSource.getInstance()
            .postBill(lifecycleOwner, bill, object : HttpObserver<PostBillResult>() {
                // Loading is dismissed and the screen stays open, so the cashier can press confirm
                // again.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("FastCashierActivity uploadBill errorCode: $errorCode, message: $message")
                    showShortToast(this@FastCashierActivity, message)
                }

                override fun onResult(result: PostBillResult) {

                    sendCrashReport("甲 上传单据： ${bill.billNumber}")

                    dismissLoading()


                    //更新会员剩余积分
                    if (memberPayResult?.result?.memberPerson?.memberUser != null) {
                        // Copies the points balance returned by the server into the member object
                        // that the printed bill is built from.
                        memberPayResult.result.memberPerson.memberUser.leftPoint = result.getLeftPoint()
                    }

                    //打印单据
                    bill.obtainMemberPoint = result.point
                    // With print type 2 and a member-card line present, printing is posted to the
                    // main looper with a 3000 ms delay and the screen closes at once; in every
                    // other case the bill prints immediately before closing.
                    if (PrintConfigManager.loadPrintConfig()?.billPrintConfig?.type == 2) {
                        val hasMemberCardPay =
                            bill.clientBillPayDetailList.any { it.paymentWayCode == "00003" }
                        if (hasMemberCardPay) {
                            PosApp.app.postToMainLooper({
                                PrintManager.printBill(bill.buildPrintBillModel(memberPayResult?.result))
                            }, 3000)
                            finish()
                            return
                        }
                    }
                    PrintManager.printBill(bill.buildPrintBillModel(memberPayResult?.result))
                    finish()
                }
            })
    }

    /**
     * 任我行支付成功回调
     * @param message GraspPaySuccessMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPaySuccess(message: GraspPaySuccessMessage) {
        // Handled only while isForeground() is true and only when the message carries the tag that
        // doGraspPay passed, so payments started from other screens are ignored here.
        if (isForeground()) {
            if (message.paySource == "FastCashierActivity") {
                showLoading()
                BuglyLog.i("FastCashierActivity onGraspPaySuccess", "任我行支付成功,开始上传账单")
                uploadBill(message.amount, message.outTradeNo, message.tradeNo, null, message.payModel)
            }
        }
    }

    /**
     * 会员支付成功回调
     * @param message MemberPaySuccessMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberPaySuccess(message: MemberPaySuccessMessage) {
        // Skips a repeated message for the payment id already handled. For example, two messages
        // with id 42: the first is processed and stored, the second is ignored. A message with a
        // null id is always processed and leaves the stored id unchanged.
        if (message.result.memberPayId == null || memberPayId != message.result.memberPayId) {
            memberPayId = message.result.memberPayId ?: memberPayId
            showLoading()
            //打印会员支付记录
            val memberPerson = message.result.memberPerson
            // The member receipt is printed only when something was charged; amounts come from the
            // member balances before and after the payment.
            if (message.amount != 0.0) {
                PrintManager.printMemberPay(MemberPrintModel().apply {
                    printDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                    type = 2
                    memberName = memberPerson.personName ?: ""
                    memberCardNum = memberPerson.memberUser.cardNumber.privateCardNumber()
                    memberType = memberPerson.memberUser.memberCardType.name ?: ""
                    memberLevel = memberPerson.memberUser.memberCardTypeLevel.levelName ?: ""
                    storeName = DataManager.bindData?.storeName ?: ""
                    originalMoney = message.originalMember.memberUser.leftMoney.getSubNumber()
                    originalGivenMoney = message.originalMember.memberUser.leftGivenMoney.getSubNumber()
                    // The change is the old balance minus the new balance; for example, 100 before
                    // and 70 after prints 30.
                    changeMoney =
                        message.originalMember.memberUser.leftMoney.sub(message.result.memberPerson.memberUser.leftMoney)
                            .getSubNumber()
                    changeGivenMoney =
                        message.originalMember.memberUser.leftGivenMoney.sub(message.result.memberPerson.memberUser.leftGivenMoney)
                            .getSubNumber()
                    finalMoney = message.result.memberPerson.memberUser.leftMoney.getSubNumber()
                    finalGivenMoney = message.result.memberPerson.memberUser.leftGivenMoney.getSubNumber()
                })
            }

            //上传单据
            val payMoney = findViewById<TextView>(R.id.tvResultMoney)?.text?.toString() ?: ""
            // The on-screen amount is passed, but uploadBill replaces it with message.amount when
            // the selected payment code is "00003".
            uploadBill(payMoney.toDoubleOrNull() ?: 0.0, "", "", message, "")
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate, so a finished
        // screen no longer receives payment messages.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initKeyBoard() {
        findViewById<TextView>(R.id.tvCalKbKey1).setOnClickListener { inputNumber("1") }
        findViewById<TextView>(R.id.tvCalKbKey2).setOnClickListener { inputNumber("2") }
        findViewById<TextView>(R.id.tvCalKbKey3).setOnClickListener { inputNumber("3") }
        findViewById<TextView>(R.id.tvCalKbKey4).setOnClickListener { inputNumber("4") }
        findViewById<TextView>(R.id.tvCalKbKey5).setOnClickListener { inputNumber("5") }
        findViewById<TextView>(R.id.tvCalKbKey6).setOnClickListener { inputNumber("6") }
        findViewById<TextView>(R.id.tvCalKbKey7).setOnClickListener { inputNumber("7") }
        findViewById<TextView>(R.id.tvCalKbKey8).setOnClickListener { inputNumber("8") }
        findViewById<TextView>(R.id.tvCalKbKey9).setOnClickListener { inputNumber("9") }
        findViewById<TextView>(R.id.tvCalKbKey0).setOnClickListener { inputNumber("0") }
        findViewById<TextView>(R.id.tvCalKbKeyPoint).setOnClickListener { inputNumber(".") }

        findViewById<TextView>(R.id.tvCalKbKeyAdd).setOnClickListener { setOperateType(Add) }
        findViewById<TextView>(R.id.tvCalKbKeySub).setOnClickListener { setOperateType(Reduce) }
        findViewById<TextView>(R.id.tvCalKbKeyMul).setOnClickListener { setOperateType(Mul) }
        findViewById<TextView>(R.id.tvCalKbKeyDiv).setOnClickListener { setOperateType(Div) }
        findViewById<TextView>(R.id.tvCalKbKeyEq).setOnClickListener { equals() }
        findViewById<TextView>(R.id.tvCalKbKeyClear).setOnClickListener { reset() }
    }

    /**
     * Only acts when both operands are present, computing left operand op current entry. For
     * example, 12 + 3 shows "+3=" and 15, leaves firstInputString "15" and secondInputString
     * empty, and sets isEquals.
     */
    private fun equals() {

        if (firstInputString.isNotEmpty() && secondInputString.isNotEmpty()) {
            var result = 0.0
            when (operateType) {
                Add -> {
                    result = secondInputString.toDouble().add(firstInputString.toDouble())
                    findViewById<TextView>(R.id.tvOperate).text = "+$firstInputString="
                }
                Reduce -> {
                    result = secondInputString.toDouble().sub(firstInputString.toDouble())
                    findViewById<TextView>(R.id.tvOperate).text = "-$firstInputString="
                }
                Div -> {
                    result = secondInputString.toDouble().div(firstInputString.toDouble(), 2)
                    findViewById<TextView>(R.id.tvOperate).text = "÷$firstInputString="
                }
                Mul -> {
                    result = secondInputString.toDouble().mul(firstInputString.toDouble(), 2)
                    findViewById<TextView>(R.id.tvOperate).text = "x$firstInputString="
                }
            }
            findViewById<TextView>(R.id.tvResultMoney).text = result.getSubNumber()
            secondInputString = ""
            firstInputString = result.getSubNumber()
            isEquals = true
        }
    }


    /**
     * Also clears the operator, so the next operator key starts a new expression from whatever is
     * typed after this.
     */
    private fun reset() {
        firstInputString = ""
        secondInputString = ""
        isEquals = false
        operateType = ""

        findViewById<TextView>(R.id.tvResultMoney).text = ""
        findViewById<TextView>(R.id.tvOperate).text = ""
        findViewById<TextView>(R.id.tvPayMoney).text = ""
    }

    private fun inputNumber(keyWord: String) {

        try {
            // The first key after a result clears both operands and all three displays before the
            // key is applied.
            if (isEquals) {
                firstInputString = ""
                secondInputString = ""
                findViewById<TextView>(R.id.tvResultMoney).text = ""
                findViewById<TextView>(R.id.tvPayMoney).text = ""
                findViewById<TextView>(R.id.tvOperate).text = ""
                isEquals = false
            }

            //过滤第一位点
            if (keyWord == ".") {
                // A dot is rejected when the entry already has one or is empty, so an entry can
                // never start with a dot or hold two.
                if (firstInputString.contains(".")) return
                if (firstInputString.isEmpty()) return
            }

            //最多输入2位小数点
            if (!TextUtils.isEmpty(firstInputString) && firstInputString.substringAfter(".", "").length >= 2) {
                showShortToast(this, "最多输入2位小数")
                return
            }
            firstInputString += keyWord
            findViewById<TextView>(R.id.tvResultMoney).text = firstInputString
        } catch (e: Exception) {
            showShortToast(this, "输入格式有误")
        }

    }

    /**
     * Handles three states. With both operands set, it evaluates the pending operation, chains the
     * result as the new left operand and records the new operator. With only an entry, the entry
     * becomes the left operand. With only a left operand, it just swaps the operator. With
     * neither, it does nothing.
     */
    private fun setOperateType(type: String) {
        //如果第一输入框和第二输入框同时存在
        if (firstInputString.isNotEmpty() && secondInputString.isNotEmpty()) {
            var result = 0.0
            when (operateType) {
                Add -> {
                    // The old operator is applied, not the new one. For example, 12 + 3 followed
                    // by × computes 15, then awaits the right operand of 15 × …
                    result = secondInputString.toDouble().add(firstInputString.toDouble())
                    findViewById<TextView>(R.id.tvOperate).text = "+"
                }
                Reduce -> {
                    result = secondInputString.toDouble().sub(firstInputString.toDouble())
                    findViewById<TextView>(R.id.tvOperate).text = "-"
                }
                Div -> {
                    result = secondInputString.toDouble().div(firstInputString.toDouble(), 2)
                    findViewById<TextView>(R.id.tvOperate).text = "÷"
                }
                Mul -> {
                    result = secondInputString.toDouble().mul(firstInputString.toDouble(), 2)
                    findViewById<TextView>(R.id.tvOperate).text = "x"
                }
            }
            when (type) {
                Add -> {
                    findViewById<TextView>(R.id.tvOperate).text = "+"
                }
                Reduce -> {
                    findViewById<TextView>(R.id.tvOperate).text = "-"
                }
                Div -> {
                    findViewById<TextView>(R.id.tvOperate).text = "÷"
                }
                Mul -> {
                    findViewById<TextView>(R.id.tvOperate).text = "x"
                }
            }
            // Both strings briefly hold the result so both displays show it; firstInputString is
            // then emptied so the next digits form the right operand while tvResultMoney still
            // shows 15.
            firstInputString = result.getSubNumber()
            secondInputString = result.getSubNumber()
            findViewById<TextView>(R.id.tvResultMoney).text = firstInputString
            findViewById<TextView>(R.id.tvPayMoney).text = secondInputString

            operateType = type
            firstInputString = ""
        } else if (secondInputString.isEmpty() && firstInputString.isNotEmpty()) {
            // After "=" the result in firstInputString moves here, so pressing an operator right
            // after a result continues the calculation from that result.
            secondInputString = firstInputString
            firstInputString = ""
            findViewById<TextView>(R.id.tvResultMoney).text = firstInputString
            findViewById<TextView>(R.id.tvPayMoney).text = secondInputString

            operateType = type
            isEquals = false
            when (type) {
                Add -> {
                    findViewById<TextView>(R.id.tvOperate).text = "+"
                }
                Reduce -> {
                    findViewById<TextView>(R.id.tvOperate).text = "-"
                }
                Div -> {
                    findViewById<TextView>(R.id.tvOperate).text = "÷"
                }
                Mul -> {
                    findViewById<TextView>(R.id.tvOperate).text = "x"
                }
            }
        } else if (secondInputString.isNotEmpty() && firstInputString.isEmpty()) {
            // No operand is being typed yet, so pressing another operator only replaces the
            // pending one and nothing is computed.
            operateType = type
            when (type) {
                Add -> {
                    findViewById<TextView>(R.id.tvOperate).text = "+"
                }
                Reduce -> {
                    findViewById<TextView>(R.id.tvOperate).text = "-"
                }
                Div -> {
                    findViewById<TextView>(R.id.tvOperate).text = "÷"
                }
                Mul -> {
                    findViewById<TextView>(R.id.tvOperate).text = "x"
                }
            }
        }
    }

}
