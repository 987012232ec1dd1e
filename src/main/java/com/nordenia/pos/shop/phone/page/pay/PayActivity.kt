/*
 * Runs the checkout screen for one bill passed in through the intent. It keeps a running pending
 * amount and a discount total, lists the payment and promotion lines already applied, and asks the
 * presenter to settle the bill once the pending amount drops to zero or below. Each applied line
 * passes through addPayDetail, which lowers the pending amount, and each removal passes through
 * deletePayInfo, which restores it. Lines paid through the presenter (member card, points, credit,
 * coupon) are refunded first and removed only in the matching result callback. Erase (mo-lin)
 * lines are recomputed whenever bill-level discounts change, and member and online payments arrive
 * as EventBus messages.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.PayInfoAdapter
import com.nordenia.pos.shop.phone.adapter.PayPaymentWayAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.calculate.doMoLin
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.MemberPaySuccessMessage
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.InputHigherAuthorityDialog
import com.nordenia.pos.shop.phone.page.dialog.VerifyCouponDialog
import com.nordenia.pos.shop.phone.page.paymentway.MemberPayActivity
import com.nordenia.pos.shop.phone.page.paymentway.PayInputValueDialog
import com.nordenia.pos.shop.phone.player.PlayerManager
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.tencent.bugly.crashreport.BuglyLog
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : BaseActivity(), PayContract.View {

    interface RefundAllPayCallBack {
        fun onRefundPayFinished(isSuccess: Boolean)
    }

    /**
     * Built with this activity as its view, so refund and settlement results come back through the
     * override methods at the end of the class.
     */
    override var presenter: PayContract.Presenter = PayPresenter(this)

    private var originalTotal = 0.0
    /**
     * Seeded from the bill in initData. After that it changes only by the amounts of discount-type
     * lines (coupon, bargain, erase, bill discount, bill reduce) as they are added or removed.
     */
    internal var discountTotal = 0.0
    private var finalTotal = 0.0
    /**
     * Seeded from the bill's final total and lowered by every added line. A negative value means
     * cash was overpaid, and anything at or below zero triggers settlement in addPayDetail.
     */
    internal var pendingPaymentTotal = 0.0
    /**
     * Can be replaced in onMemberPaySuccess when the bill had no member card attached.
     */
    internal var mMember: Member? = null
    internal var dbScBill: DbScBill? = null
    private var billPromotionPayDetails: BillPromotionPayDetails? = null


    /**
     * Its dataList is the list of applied lines handed to settleAccounts, so anything left in it
     * is settled with the bill.
     */
    internal var payInfoAdapter = PayInfoAdapter(ArrayList<DbScBillPayDetail>())
    /**
     * Filled in initView. initData reads it, so initView must run first.
     */
    private var paymentWayListAdapter = PayPaymentWayAdapter(ArrayList<DbPaymentWay>())
    /**
     * 记录最大优惠金额
     */
    internal var maxDiscountMoney = 0.0
    //上次自动抹零的金额
    private var moLInMoney = 0.0

    /**
     * Set in initData when the member has a balance, the member card way (00003) is offered and
     * something is still pending.
     */
    private var defaultShowMemberPay = false;
    /**
     * 每个优惠券可用的商品
     */
    internal val couponAvailableProductMap = HashMap<String, ArrayList<DbScProduct>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before the null check below, so the finish() path still reaches onDestroy,
        // which unregisters.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_pay)
        // These keys match the extras written in start().
        dbScBill = intent.getSerializableExtra("DbScBill") as DbScBill?
        mMember = intent.getSerializableExtra("Member") as Member?
        billPromotionPayDetails = intent.getSerializableExtra("BillPromotionPayDetails") as BillPromotionPayDetails?
        if (dbScBill == null) {
            BuglyLog.e(TAG, "dbScBill is null")
            showShortToast(PosApp.app, "订单数据获取错误，请重试")
            finish()
            return
        }
        // initView fills the payment way adapter that initData reads to decide
        // defaultShowMemberPay, so this order must be kept.
        initView()
        initData()

        // Opens member card payment on its own when allowed. Each early return below only skips
        // that step and leaves the pay screen open.
        if(defaultShowMemberPay && pendingPaymentTotal>0){

            //如果不是离线或者会员网络不可用的情况则不提供该功能
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(this, "网络异常,无法使用会员卡积分抵现")
                return
            }
            //系统设置成交时必须有备注时，需要验证备注信息已填写
            val cashierMustHaveRemark = DbHelper.getSettingByName("CashierMustHasRemark")
            // When the setting value is 1 and the remark is still empty, the automatic member
            // payment is quietly skipped.
            if (cashierMustHaveRemark != null && cashierMustHaveRemark.value == 1) {
                val remark = tvPayBillRemark.text.toString()
                if (remark.isEmpty()) {
                    return
                }
            }

            // Falls back to an empty token when there is no member or card number.
            val memberPayToken = mMember?.memberUser?.cardNumber ?: ""
            MemberPayActivity.start(this, 0, memberPayToken, pendingPaymentTotal, 0.0, true, ArrayList<DbScBillPayDetail>())
        }
    }

    private fun initView() {
        //退货单据模式显示相关界面
        tvPayPendingTitle.text = if (SettingManager.isReturnMode) "待退金额" else "待付金额"
        tvPayPageTitle.text = if (SettingManager.isReturnMode) "退款" else "付款"
        rvPayInfo.adapter = payInfoAdapter
        rvPayWayList.adapter = paymentWayListAdapter
        billPromotionPayDetails?.let {
            payInfoAdapter.dataList.addAll(it.basePromotionPayDetails)
            payInfoAdapter.dataList.addAll(it.buyFullPayDetails)
            payInfoAdapter.dataList.addAll(it.combinationPayDetails)
            payInfoAdapter.dataList.addAll(it.buyGiftPayDetails)
            payInfoAdapter.dataList.addAll(it.fullReducePayDetails)
            payInfoAdapter.notifyDataSetChanged()
        }
        // Keeps codes that start with neither YS nor YH, plus YH004. YH001 and YH002 lines are
        // created by the erase and bill discount paths instead of from this list.
        val paymentWayList = DbHelper.getPaymentWayList().filter {
            (!it.code.startsWith("YS") && !it.code.startsWith("YH")) || it.code == "YH004"
        }.filter {
            it.code != "PS00005"
        }.toMutableList()
        //删除某些不被允许使用的支付方式
        val bindData = DataManager.bindData
        // Code 00002 is the online scan payment, so it is dropped when the bound store has no pay
        // account.
        if (TextUtils.isEmpty(bindData?.payAccount))
            paymentWayList.removeAll { it.code == "00002" }

        // In return mode the ways that go through the presenter or the online account are removed.
        if (SettingManager.isReturnMode) {
            paymentWayList.removeAll { it.code == "00002" || it.code == "YH004" ||
                    it.code == "00003" || it.code == "00004" ||
                    it.code == "PS00005"}
        }

        // Sorting happens before the extra entry is appended, so that entry always lands last.
        paymentWayList.sortBy { it.sort }

        //开通在线扫码支付时额外添加花呗分期支付方式
        if (!DataManager.bindData?.payAccount.isNullOrEmpty() && !SettingManager.isReturnMode) {
            DbHelper.getPaymentWayByCode("00002")?.let {
                paymentWayList.add(DbPaymentWay(it.id, it.sort, "00002", it.name, "", "花呗(分期)", false, 2, false, ""))
            }
        }

        // With a setting present, the order follows the setting's entries and only ways whose id
        // equals some categoryId are kept; a way matched by two entries appears twice. With no
        // setting, the whole filtered list is used.
        val payWaySetting = DataManager.getPayWaySetting()
        val tmpPaymentWay: MutableList<DbPaymentWay> = ArrayList()
        payWaySetting?.apply {
            this.data.forEach {
                for (item in paymentWayList) {
                    if (item.id == it.categoryId) {
                        tmpPaymentWay.add(item)
                    }
                }
            }
        } ?: let {
            tmpPaymentWay.addAll(paymentWayList)
        }

        paymentWayListAdapter.refreshDataList(tmpPaymentWay)
        payInfoAdapter.setItemDeleteListener(object : PayInfoAdapter.PayInfoDeleteListener {
            override fun onPayInfoDelete(dbScBillPayDetail: DbScBillPayDetail) {
                // These four codes need a refund through the presenter first. The loading view
                // stays until the matching *RefundResult callback removes the line. All other
                // lines are removed at once.
                when (dbScBillPayDetail.paymentWayCode) {
                    "00003" -> {
                        showLoading()
                        presenter.memberPayRefund(dbScBillPayDetail)
                    }
                    "00004" -> {
                        showLoading()
                        presenter.memberPointPayRefund(dbScBillPayDetail)
                    }
                    "YH004" -> {
                        showLoading()
                        presenter.refundCoupon(dbScBillPayDetail)
                    }
                    "PS00005" -> {
                        showLoading()
                        presenter.memberCreditPayRefund(dbScBillPayDetail)
                    }
                    else -> {
                        deletePayInfo(dbScBillPayDetail)
                    }
                }
            }
        })
        //添加支付项点击事件
        paymentWayListAdapter.setClickListener(PaymentWayClickListener(this))
        tvPayBillRemark.setOnClickListener(BillRemarkClickListener(this))
        //点击整单折扣
        btnPayBillDiscount.setOnClickListener(BillDiscountClickListener(this))
        //点击整单优惠
        btnPayBillReduce.setOnClickListener(BillReduceClickListener(this))

        //点击免单
        btnPayBillFree.setOnClickListener(FreeBillClickListener(this))
        //抹零方式
        val eraseSetting = DbHelper.getSettingByName("EraseSetting")
        // EraseSetting 2 enables the manual erase button. Value 1 is the automatic mode checked by
        // isAutoBillMoLin.
        if (eraseSetting != null && eraseSetting.value == 2) {
            btnPayMoLin.visibility = View.VISIBLE
            btnPayMoLin.setOnClickListener {
                //如果当前有抹零金额则先将抹零金额加上再进行
                var dbScBillPayDetail = payInfoAdapter.getMoLinPayDetail()
                // The dialog's upper bound adds back any erase already applied. For example,
                // pending 8.6 with an existing erase of 0.4 allows up to 9.0.
                var value = if (dbScBillPayDetail == null) pendingPaymentTotal else add(dbScBillPayDetail.amount, pendingPaymentTotal)
                DbHelper.getPaymentWayByCode("YH001")?.let {
                    showPayInputValueDialog(it, 0.0, value)
                }
            }
        }
        ivPayBack.setOnClickListener {
            showBackConfirmDialog()
        }
    }

    /**
     * 计算可以进行整单优惠的最大优惠金额
     */
    private fun calMaxBillDiscountMoney(): Double {
        // Sums finalTotal over lines that allow discount and are not gifts, and returns 0.0 when
        // there are none. initData stores it as maxDiscountMoney, the base for percentage bill
        // discounts.
        return dbScBill!!.clientBillOrderDetailList.filter { (it.isAllowDiscount && !it.isGift) }
                .fold(0.0) { pre, next -> add(pre, next.finalTotal) }
    }

    /**
     * 计算可以使用积分支持全额抵现的总商品金额
     */
    internal fun calMaxBillPointPayMoney(): Double {
        // Same fold as above, but over lines that allow point deduction, giving the most that
        // points may cover.
        return dbScBill!!.clientBillOrderDetailList.filter { (it.isAllowPointDeduction && !it.isGift) }
                .fold(0.0) { pre, next -> add(pre, next.finalTotal) }
    }

    /**
     * 显示使用优惠券对话框
     */
    fun showVerifyCouponDialog() {
        val dialog = VerifyCouponDialog()
        // Passes the coupon lines already applied and the product map along with the bill and
        // member.
        dialog.arguments = VerifyCouponDialog.buildArgs(mMember, payInfoAdapter.couponPayDetail(),dbScBill!!,couponAvailableProductMap)
        dialog.setUseCouponResultListener(object : VerifyCouponDialog.UseCouponResultListener {
            override fun onUseCouponSuccess(dbScBill: DbScBill, couponPayDetail: DbScBillPayDetail, availableProductList: ArrayList<DbScProduct>) {
                // The erase line is removed and its amount returned to pending and taken out of
                // discount before the coupon is added. addPayDetail then reruns automatic erase
                // for YH004 on the new pending amount.
                var payDetail = payInfoAdapter.deleteMoLinPayDetail()
                //如果优惠券被应用到了抹零金额上需要特别处理
                pendingPaymentTotal = add(pendingPaymentTotal, payDetail)
                discountTotal = sub(discountTotal, payDetail)
                moLInMoney = 0.0
                couponAvailableProductMap[couponPayDetail.couponNo] = availableProductList
                addPayDetail(couponPayDetail)
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 验证整单优惠的权限
     * @param value 折扣率或减免金额
     */
    internal fun verifyBillDiscountAuthority(type: Int, value: Double) {
        // Computes the total bill-level discount after this change: the new part plus the other
        // kind already applied. Type 1001 is a rate, so maxDiscountMoney 200, value 85 and an
        // existing reduce of 10 give 200 - 170 + 10 = 40. Type 1002 is an amount added to any
        // existing bill discount.
        val billDiscountPayDetail = payInfoAdapter.billDiscountPayDetail()
        val billReducePayDetail = payInfoAdapter.billReducePayDetail()
        val tempDiscountMoney = when (type) {
            1001 -> {
                add(billReducePayDetail?.amount
                        ?: 0.0, sub(maxDiscountMoney, mul(maxDiscountMoney, div(value, 100.0, 2), 2)))
            }
            1002 -> {
                add(billDiscountPayDetail?.amount ?: 0.0, value)
            }
            else -> {
                0.0
            }
        }
        val loginUser = DataManager.loginUser
        // A user limit of 0.0 means no limit. Above the limit, the change is applied only after
        // the higher authority dialog reports success.
        if (loginUser != null && tempDiscountMoney > loginUser.billMaxDiscountTotal && loginUser.billMaxDiscountTotal != 0.0) {
            val dialog = InputHigherAuthorityDialog()
            dialog.arguments = InputHigherAuthorityDialog.buildArgs(1002, tempDiscountMoney)
            dialog.higherAuthorityVerifyListener = object : InputHigherAuthorityDialog.HigherAuthorityVerifyListener {
                override fun onSuccess() {
                    dealBillReduceOrDiscount(type, value)
                }
            }
            dialog.show(this.supportFragmentManager, "")
        } else {
            dealBillReduceOrDiscount(type, value)
        }
    }

    /**
     * 处理优惠结果，将优惠费用同步到支付明细中
     */
    private fun dealBillReduceOrDiscount(type: Int, value: Double) {
        var discountDetail: DbScBillPayDetail? = null
        val tempPayWay = DbHelper.getPaymentWayByCode("YH002")
        var tempDiscountTotal: Double
        // Type 1002 is the bill reduce line (1005L), and any other type is the bill discount line
        // (1004L). Both use payment way YH002.
        if (type == 1002) {
            discountDetail = payInfoAdapter.billReducePayDetail()
        } else {
            discountDetail = payInfoAdapter.billDiscountPayDetail()
        }
        if (discountDetail == null) {
            discountDetail = DbScBillPayDetail(null, dbScBill?.id, dbScBill?.billNumber, tempPayWay?.id,
                    tempPayWay?.name, "YH002", 0.0, if (type == 1002) 1005L else 1004L, if (type == 1002) "整单减免" else "整单折扣", null, null, null, null, "", null, "", null, "", 0, 0.0, 1)
        } else {
            // An existing line of the same kind is taken out and its amount returned to pending
            // and discount below, so the new value replaces it instead of stacking. A newly built
            // line has amount 0.0, so those two steps change nothing for it.
            payInfoAdapter.dataList.remove(discountDetail)
        }
        discountTotal = sub(discountTotal, discountDetail.amount)
        pendingPaymentTotal = add(pendingPaymentTotal, discountDetail.amount)
        if (type == 1002) {
            tempDiscountTotal = value
        } else {
            // Turns a rate into an amount. Rate 90 on a maxDiscountMoney of 50 gives 50 - 45 = 5.
            tempDiscountTotal = sub(maxDiscountMoney, mul(maxDiscountMoney, div(value, 100.0, 2), 2))
        }
        // The discount is capped at what is still pending. A computed 30 with only 20 pending
        // gives a line of 20.
        if (pendingPaymentTotal <= tempDiscountTotal) {
            discountDetail.amount = pendingPaymentTotal
        } else {
            discountDetail.amount = tempDiscountTotal
        }
        // addPayDetail subtracts the amount from pending again and counts it as discount. Because
        // the line is 1004L or 1005L, it never triggers settlement by itself.
        addPayDetail(discountDetail)
    }


    /**
     * 删除支付详情项目
     * 可能是支付退款成功后进行删除
     */
    private fun deletePayInfo(dbScBillPayDetail: DbScBillPayDetail) {
        // Reverses addPayDetail: the amount goes back to pending and, for any YH code, comes off
        // the discount total.
        payInfoAdapter.dataList.remove(dbScBillPayDetail)
        payInfoAdapter.notifyDataSetChanged()
        pendingPaymentTotal = add(pendingPaymentTotal, dbScBillPayDetail.amount)
        if (dbScBillPayDetail.paymentWayCode.startsWith("YH")) {
            discountTotal = sub(discountTotal, dbScBillPayDetail.amount)
            // Removing a bill discount or reduce raises the pending amount, so automatic erase is
            // recomputed on the new value.
            if (dbScBillPayDetail.projectMasterId == 1004L || dbScBillPayDetail.projectMasterId == 1005L) {
                if (isAutoBillMoLin()) {
                    refreshAutoBillMoLin()
                }
            }
        }
        // Runs after the line is gone, so the cash check sees the remaining list.
        judgeDeleteCashMoLin(dbScBillPayDetail.paymentWayCode)
        refreshBillInfo()
    }

    /**
     * 显示现金或者其他(卡支付的情况)支付的输入对话框
     */
    fun showPayInputValueDialog(paymentWay: DbPaymentWay, defaultValue: Double, maxValue: Double) {
        val dialog = PayInputValueDialog()
        // The listener gets the dialog, this activity and the same bounds passed in the arguments.
        dialog.inputValueResultListener = PayInputValueResultListener(dialog, this, defaultValue, maxValue, paymentWay)
        dialog.arguments = PayInputValueDialog.buildArgs(defaultValue, maxValue, paymentWay)
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 判断是否删除了抹零金额
     */
    fun judgeDeleteCashMoLin(paymentWayCode: String?) {
        val eraseSetting = DbHelper.getSettingByName("EraseSetting")
        val eraseMethod = DbHelper.getSettingByName("EraseMethod")
        // Applies only when EraseSetting is 1, EraseMethod is 2 and the removed line was cash
        // (00001).
        if (eraseSetting != null && eraseSetting.value == 1 &&
                eraseMethod != null && eraseMethod.value == 2 &&
                paymentWayCode == "00001") {
            //如果抹零是抹到支付方式下面的现金，那么当删除了最后一个现金支付金额时，同时也要删除抹零金额的支付方式详情
            val tmpCashPayList = payInfoAdapter.dataList.filter {
                it.paymentWayCode == "00001"
            }
            // The erase line goes only when no cash line is left. Its amount is then returned to
            // pending and taken out of discount.
            if (tmpCashPayList.isEmpty()) {
                payInfoAdapter.getMoLinPayDetail()?.apply {
                    discountTotal = sub(discountTotal, this.amount)
                    pendingPaymentTotal = add(pendingPaymentTotal, this.amount)
                    refreshBillInfo()
                    payInfoAdapter.dataList.remove(this)
                    payInfoAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 是否是自动抹零的设置
     */
    fun isAutoBillMoLin(): Boolean {
        val eraseSetting = DbHelper.getSettingByName("EraseSetting")
        val eraseMethod = DbHelper.getSettingByName("EraseMethod")
        // True only when both settings are 1. Every automatic erase call in this class is gated on
        // it.
        return eraseSetting != null && eraseSetting.value == 1 &&
                eraseMethod != null && eraseMethod.value == 1
    }

    /**
     * 添加新的支付详情项目
     * 可能是支付成功后进行添加
     */
    fun addPayDetail(billPayDetail: DbScBillPayDetail) {
        pendingPaymentTotal = sub(pendingPaymentTotal, billPayDetail.amount)
        // For coupons and bill discount or reduce lines, erase is recomputed on the already
        // lowered pending amount, before the line's own discount is counted below.
        if (billPayDetail.paymentWayCode == "YH004" || billPayDetail.projectMasterId == 1005L || billPayDetail.projectMasterId == 1004L) {
            if (isAutoBillMoLin()) {
                refreshAutoBillMoLin()
            }
        }
        //只有优惠券，议价，抹零，整单减免和整单折扣的情况下才会计入优惠金额
        if (billPayDetail.paymentWayCode == "YH004" || billPayDetail.paymentWayCode == "YH005" || billPayDetail.paymentWayCode == "YH001" || billPayDetail.projectMasterId == 1005L) {
            discountTotal = add(discountTotal, billPayDetail.amount)
        } else if (billPayDetail.projectMasterId == 1004L) {
            discountTotal = add(discountTotal, billPayDetail.amount)
        }
        refreshBillInfo()
        //现金多付时，支付金额中扣除找零部分
        if (pendingPaymentTotal <= 0 && billPayDetail.paymentWayCode == "00001") {
            billPayDetail.amount = add(billPayDetail.amount, pendingPaymentTotal)
        }
        payInfoAdapter.addDataItem(billPayDetail)
        //如果待支付金额为0则认为是支付成功调整订单打印及本地化
        if (pendingPaymentTotal <= 0 && billPayDetail.projectMasterId != 1005L && billPayDetail.projectMasterId != 1004L) {
            showLoading()
            presenter.settleAccounts(mMember, dbScBill!!, payInfoAdapter.dataList, couponAvailableProductMap, tvPayBillRemark.text?.toString()
                    ?: "")
        }

    }

    private fun initData() {
        // These bill totals are the starting point for all later adjustments. maxDiscountMoney is
        // computed once here and is not recomputed later.
        originalTotal = dbScBill!!.originalTotal
        discountTotal = dbScBill!!.discountTotal
        finalTotal = dbScBill!!.finalTotal
        pendingPaymentTotal = finalTotal
        maxDiscountMoney = calMaxBillDiscountMoney()
        //会员有余额且可用会员卡支付时默认弹出会员卡支付
        if ((mMember?.memberUser?.leftMoney ?: 0.0) > 0.0 || (mMember?.memberUser?.leftGivenMoney ?: 0.0) > 0.0) {
            val memberSetting = paymentWayListAdapter.dataList.filter {
                it.code == "00003"
            }
            defaultShowMemberPay = memberSetting.isNotEmpty() && pendingPaymentTotal > 0
        }
        //如果是自动抹零的设置则进行抹零计算
        if (isAutoBillMoLin()) {
            refreshAutoBillMoLin()
            // When automatic erase alone brings a positive bill to exactly 0.0, the bill is
            // settled at once and refreshBillInfo is skipped.
            if (pendingPaymentTotal == 0.0 && finalTotal > 0) {
                showLoading()
                presenter.settleAccounts(mMember, dbScBill!!, payInfoAdapter.dataList, couponAvailableProductMap, tvPayBillRemark.text?.toString()
                        ?: "")
                return
            }
        }
        refreshBillInfo()
    }

    /**
     * 重新计算刷新自动抹零金额
     */
    fun execAutoCashMoLin() {
        // Recomputes erase from pending plus the current erase line. Pending becomes the pair's
        // first value and the line takes the second; a zero second value removes the line.
        // moLInMoney is not touched here.
        DbHelper.getPaymentWayByCode("YH001")?.apply {
            val moLinDetail = payInfoAdapter.getMoLinPayDetail()
            discountTotal = sub(discountTotal, moLinDetail?.amount ?: 0.0)
            val moneyPair = doMoLin(add(this@PayActivity.pendingPaymentTotal, moLinDetail?.amount
                    ?: 0.0))
            this@PayActivity.pendingPaymentTotal = moneyPair.first!!
            discountTotal = add(discountTotal, moneyPair.second)
            if (moneyPair.second != 0.0) {
                moLinDetail?.apply {
                    this.amount = moneyPair.second!!
                } ?: let {
                    payInfoAdapter.addDataItem(DbScBillPayDetail(null, dbScBill?.id, dbScBill?.billNumber, this.id,
                            this.name, this.code, moneyPair.second, null, null, null,
                            null, null, null, "", null, "", null, "", 0, 0.0, 1))
                }
            } else {
                moLinDetail?.apply {
                    payInfoAdapter.dataList.remove(this)
                }
            }
            payInfoAdapter.notifyDataSetChanged()
            refreshBillInfo()
        }
    }

    private fun refreshAutoBillMoLin() {
        DbHelper.getPaymentWayByCode("YH001")?.apply {
            //还原上次的抹零金额
            pendingPaymentTotal = add(moLInMoney, pendingPaymentTotal)
            discountTotal = sub(discountTotal, moLInMoney)
            //重新计算  并将抹零的记录放到本次抹零金额变量中
            val moneyPair = doMoLin(pendingPaymentTotal)
            var moLinDetail = payInfoAdapter.getMoLinPayDetail()
            // The second value of the pair is the new erase amount, and it is stored for the next
            // call.
            moLInMoney = moneyPair.second!!
            if (moneyPair.second != 0.0) {
                if (moLinDetail == null) {
                    payInfoAdapter.addDataItem(DbScBillPayDetail(null, dbScBill?.id, dbScBill?.billNumber, this.id,
                            this.name, this.code, moneyPair.second, null, null, null,
                            null, null, null, "", null, "", null, "", 0, 0.0, 1))
                } else {
                    moLinDetail.amount = moneyPair.second!!
                    if (moLinDetail.amount == 0.0) {
                        payInfoAdapter.dataList.remove(moLinDetail)
                    }
                    payInfoAdapter.notifyDataSetChanged()
                }
                // Applied only when the new erase is non-zero. With a zero erase, pending stays at
                // the restored value and any old erase line is removed.
                pendingPaymentTotal = sub(pendingPaymentTotal, moLInMoney)
                discountTotal = add(discountTotal, moLInMoney)
            } else {
                if (moLinDetail != null) {
                    payInfoAdapter.dataList.remove(moLinDetail)
                    payInfoAdapter.notifyDataSetChanged()
                }
            }
            refreshBillInfo()
        } ?: run {
            BuglyLog.e("SettlementDialog", "没有获取到抹零的支付方式")
        }
    }

    /**
     * 刷新显示原价、折扣、实付
     */
    fun refreshBillInfo() {
        // The first label uses the bill's own originalTotal, while the other two labels show the
        // running fields.
        tvPayOriginalTotal.text = "${if (SettingManager.isReturnMode)
            "应退金额" else "应收金额"}: ￥${getSubNumber(dbScBill!!.originalTotal)}"
        tvPayDiscountTotal.text = "优惠金额: ￥${getSubNumber(discountTotal)}"
        tvPayPendingTotal.text = "￥${getSubNumber(pendingPaymentTotal)}"
    }

    override fun getCurrentPendingPayTotal(): Double {
        return pendingPaymentTotal;
    }

    override fun getMember(): Member? {
        return mMember
    }

    private fun showBackConfirmDialog() {
        val dialog = ConfirmDialog("确定取消付款？", BackConfirmListener(this))
        dialog.show(supportFragmentManager, "")
    }

    override fun onBackPressed() {
        showBackConfirmDialog()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {

        // Any PayFinishedMessage closes this screen after hiding the loading view.
        dismissLoading()
        this@PayActivity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberPaySuccess(message: MemberPaySuccessMessage) {
        // A receipt is printed only for payType 0 with a non-zero amount. The change is the old
        // balance minus the new one, so 500 before and 420 after prints 80.
        if (message.payType == 0 && message.amount!=0.0){
            var memberInfo= message.result.memberPerson
            val printModel = MemberPrintModel().apply {
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val curDate = Date()
                this.printDate = formatter.format(curDate)
                this.type = 2 //会员储值
                this.memberName = memberInfo?.personName ?: ""
                this.memberCardNum = memberInfo.memberUser.cardNumber.privateCardNumber()
                this.memberType = memberInfo.memberUser.memberCardType.name ?: ""
                this.memberLevel = memberInfo.memberUser.memberCardTypeLevel.levelName ?: ""
                this.storeName = DataManager.bindData?.storeName ?:""
                this.originalMoney =message.originalMember.memberUser.leftMoney.getSubNumber()
                this.originalGivenMoney = message.originalMember.memberUser.leftGivenMoney.getSubNumber()
                this.changeMoney = sub(message.originalMember.memberUser.leftMoney, memberInfo.memberUser.leftMoney).getSubNumber()
                this.changeGivenMoney = sub(message.originalMember.memberUser.leftGivenMoney, memberInfo.memberUser.leftGivenMoney).getSubNumber()
                this.finalMoney = memberInfo.memberUser.leftMoney.getSubNumber()
                this.finalGivenMoney = memberInfo.memberUser.leftGivenMoney.getSubNumber()
            }
            PrintManager.printMemberPay(printModel)
        }
        // payType 0 maps to 00003 and 1 maps to 00004. Any other type leaves payWay null, and the
        // line is then built with a null id, name and code.
        val payWay = when (message.payType) {
            0 -> paymentWayListAdapter.getDbPaymentWayByCode("00003")
            1 -> paymentWayListAdapter.getDbPaymentWayByCode("00004")
            else -> null
        }
        dbScBill?.apply {
            // The paying member is attached only when the bill has no member card yet, and mMember
            // is switched to match.
            if (this.memberCardId == null) {
                this.memberCardId = message.result.memberPerson.memberUser.id
                this.memberPersonName = message.result.memberPerson.personName
                this.memberUserCardNumber = message.result.memberPerson.memberUser.cardNumber
                mMember = message.result.memberPerson
            }
            // A zero amount adds no member line, but a credit part below can still be added.
            if (message.amount != 0.0) {
                addPayDetail(DbScBillPayDetail(null, this.id, this.billNumber,
                        payWay?.id, payWay?.name, payWay?.code,
                        message.amount, null, null, message.result.memberPayId, null,
                        null, null, "(${message.result.memberPerson.personName})", message.result.memberPerson.memberUser.id, "", null,
                        "", 0, 0.0, 1))
            }

            // A credit result adds a separate PS00005 line, which goes through addPayDetail and
            // can settle the bill on its own.
            if (message.creditResult != null) {
                DbHelper.getPaymentWayByCode("PS00005")?.apply {
                    addPayDetail(DbScBillPayDetail(null, this@PayActivity.dbScBill?.id, this@PayActivity.dbScBill?.billNumber,
                            this.id, this.name, this.code,
                            message.creditResult.memberCreditPayAmount, null, null, message.creditResult.memberCreditPayId, null,
                            null, null, "(${message.creditResult.memberPerson.personName})", message.creditResult.memberPerson.memberUser.id, "", null,
                            "", 0, 0.0, 1))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPayFinished(message: GraspPaySuccessMessage) {
        // This message is also checked by its source, so only payments started from this screen
        // are handled here.
        if (message.paySource == "PayActivity") {
            BuglyLog.i("PayActivity onGraspPayFinished", "任我行支付成功,开始上传账单")
            dbScBill?.apply {
                // The bill number is replaced by the trade number and saved before the line is
                // built, so the line carries the new number.
                this.billNumber=message.outTradeNo
            }
            DbHelper.saveDbScBill(this.dbScBill!!)
            val payWay = paymentWayListAdapter.getDbPaymentWayByCode("00002")
            this@PayActivity.addPayDetail(DbScBillPayDetail(null, this@PayActivity.dbScBill!!.id, this@PayActivity.dbScBill!!.billNumber,
                    payWay?.id, payWay?.name, payWay?.code,
                    message.amount, null, null, null, message.outTradeNo,
                    message.tradeNo, message.payModel, "", null, "", null,
                    "", 0, 0.0, 1))
            //支付成功后播报
            DataManager.getPublicSetting()?.apply {
                // The amount is announced only when the public setting enables it.
                if (this.enableGraspPatTTS) {
                    PlayerManager.playGraspPay(message.amount)
                }
            }
        }
    }


    /**
     * The loading view shown by the delete listener is dismissed on both outcomes. On failure the
     * line stays.
     */
    override fun memberPayRefundResult(isSuccess: Boolean, memberPayDetail: DbScBillPayDetail) {
        if (isSuccess) {
            deletePayInfo(memberPayDetail)
        } else {
            showShortToast(this, "会员支付退款失败，请重试")
        }
        dismissLoading()
    }

    override fun memberCreditPayRefundResult(isSuccess: Boolean, memberPayDetail: DbScBillPayDetail) {
        if (isSuccess) {
            deletePayInfo(memberPayDetail)
        } else {
            showShortToast(this, "会员挂账支付退款失败，请重试")
        }
        dismissLoading()
    }

    override fun couponRefundResult(isSuccess: Boolean, couponPayDetail: DbScBillPayDetail) {
        if (isSuccess) {
            // The coupon's product entry is dropped together with its line, so neither the dialog
            // nor settlement sees it again.
            if (couponAvailableProductMap.containsKey(couponPayDetail.couponNo)) {
                couponAvailableProductMap.remove(couponPayDetail.couponNo)
            }
            deletePayInfo(couponPayDetail)
        } else {
            showShortToast(this, "优惠券退款失败，请重试")
        }
        dismissLoading()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration at the top of onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
    companion object {
        /**
         * Extra keys must match the reads in onCreate. Member and promotion details may be null,
         * but a null bill makes the screen close at once.
         */
        fun start(context: Context, dbScBill: DbScBill, member: Member?, billPromotionPayDetails: BillPromotionPayDetails?) {
            val intent = Intent(context, PayActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("DbScBill", dbScBill as Serializable)
                putExtra("Member", member as Serializable?)
                putExtra("BillPromotionPayDetails", billPromotionPayDetails as Serializable?)
            }
            context.startActivity(intent)
        }
    }

}
