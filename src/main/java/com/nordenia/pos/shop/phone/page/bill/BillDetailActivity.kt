/*
 * Shows one bill fetched by its number and lets the cashier copy the number, print the bill, or
 * start a whole-bill or partial return. onCreate asks the presenter for the bill, and the
 * presenter answers through setBillInfo, which stores mServerBill, fills the lists behind the
 * three adapters and writes the totals. A whole-bill return turns each payment line into a refund
 * request and hands it to the presenter. The presenter's callbacks set two success flags, and
 * refundPayFinished builds, posts and prints the refund bill and then closes. isBillReturning
 * reads those flags to keep the screen open while the grasp refund has succeeded but the other
 * refunds have not.
 */
package com.nordenia.pos.shop.phone.page.bill

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.net.entity.PayRefundParam
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BillPayWayAdapter
import com.nordenia.pos.shop.phone.adapter.BillProductAdapter
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.AuthorizeDialog
import com.nordenia.pos.shop.phone.page.returnproduct.ReturnProductActivity
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.createRefundServerBill
import com.nordenia.pos.shop.phone.utils.buildPrintBillModel
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.getNormalNumber
import com.nordenia.pos.shop.phone.utils.showShortToast

import kotlinx.android.synthetic.main.activity_bill_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillDetailActivity : BaseActivity(), BillContract.View {

    /**
     * Built with this view at construction; the presenter reports back through the override
     * methods below (setBillInfo, refundGraspPayResult, refundMemberAndCouponPayResult,
     * refundPayFinished).
     */
    override var presenter: BillContract.Presenter = BillPresenter(this)

    private val productList =
        arrayListOf<ServerBill.ClientBillOrderDetailListBean>()    //订单商品列表
    private val payWayList =
        arrayListOf<ServerBill.ClientBillPayDetailListBean>()     //订单支付列表
    private val discountList =
        arrayListOf<ServerBill.ClientBillPayDetailListBean>()  //订单优惠列表
    /**
     * Each adapter holds the same list instance declared above, so setBillInfo appends to these
     * lists and then calls notifyDataSetChanged; assigning new lists to them would detach the
     * adapters.
     */
    private val productAdapter = BillProductAdapter(R.layout.item_bill_product, productList)
    private val payWayAdapter = BillPayWayAdapter(R.layout.item_bill_payway, payWayList)
    private val discountAdapter = BillPayWayAdapter(R.layout.item_bill_payway, discountList)

    /**
     * Filled by execBillReturn from the "00002" payment line and handed to the presenter rather
     * than added to payRefundList.
     */
    private var graspPayLogBean: ServerBill.ClientBillPayDetailListBean.GraspPayLogBean? = null
    private var graspPayAmount: Double = 0.0
    /**
     * Set only by refundGraspPayResult(true) and never cleared here, so a retried whole-bill
     * return passes true back to the presenter.
     */
    private var graspPayIsRefundSuccess = false
    /**
     * Set only by refundMemberAndCouponPayResult(true); together with the flag above it drives
     * isBillReturning.
     */
    private var otherPayRefundSuccess = false

    /**
     * Running totals that start at zero and are only added to in setBillInfo; discounts are "YH"
     * payment lines and everything else counts as paid.
     */
    private var mDiscountTotal: Double = 0.0
    private var mPayTotal: Double = 0.0
    private var mServerBill: ServerBill? = null

    /**
     * Closes this screen when any PayFinishedMessage is posted on the default bus, delivered on
     * the main thread; it only arrives after the register call in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_detail)
        EventBus.getDefault().register(this)
        initView()
        // The "billNumber" extra must be present, because the !! on the next call throws if the
        // intent lacks it.
        val billNumber = intent.getStringExtra("billNumber")
        // This loading indicator is dismissed at the start of setBillInfo.
        showLoading()
        presenter.getBillByNum(billNumber!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the default bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this)
    }


    /**
     * True only when the grasp-pay flag is set and the other-pay flag is not. Back navigation, the
     * back icon and partial return are all blocked while it holds.
     */
    private fun isBillReturning(): Boolean {
        return if (graspPayIsRefundSuccess) {
            !otherPayRefundSuccess
        } else {
            false
        }
    }

    private fun initView() {
        rvProductInfo.layoutManager = LinearLayoutManager(this)
        rvPayInfo.layoutManager = LinearLayoutManager(this)
        rvDiscountInfo.layoutManager = LinearLayoutManager(this)
        rvProductInfo.adapter = productAdapter
        rvPayInfo.adapter = payWayAdapter
        rvDiscountInfo.adapter = discountAdapter

        tvCopy.setOnClickListener {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the text currently shown in tvBillNumber, which setBillInfo fills, rather
            // than reading mServerBill.
            val clip = ClipData.newPlainText("Label", tvBillNumber.text.toString())
            clipboardManager.setPrimaryClip(clip)
            showShortToast(this, "复制成功")
        }

        ivBack.setOnClickListener {
            // Same guard as onBackPressed: while the whole-bill refund is half done, the back icon
            // only shows a toast.
            if (isBillReturning()) {
                showShortToast(this, "整单退货退款未全部完成，请点击整单退货重试")
            } else {
                finish()
            }
        }

        tvBillDetailPrint.setOnClickListener {
            // Does nothing before a bill is stored. With no member card the bill prints at once;
            // otherwise member details are fetched first so the print model carries them.
            mServerBill?.let { serverBill ->
                if (serverBill.memberUserCardNumber.isNullOrEmpty()) {
                    PrintManager.printBill(buildPrintBillModel(serverBill))
                } else {
                    showLoading()
                    MemberDataSource.getInstance().getMemberInfo(
                        lifecycleOwner,
                        serverBill.memberUserCardNumber!!,
                        object : HttpObserver<Member>() {
                            override fun onError(errorCode: Int, message: String) {
                                // On a lookup error the failure is reported and the bill still
                                // prints, without member data.
                                sendCrashReport("$TAG  printBill getMemberInfo onError  errorCode: $errorCode    message: $message")
                                dismissLoading()
                                PrintManager.printBill(buildPrintBillModel(serverBill))
                            }

                            override fun onResult(result: Member) {
                                dismissLoading()
                                PrintManager.printBill(
                                    buildPrintBillModel(
                                        serverBill,
                                        MemberPayResult().apply {
                                            memberPerson = result
                                        })
                                )
                            }
                        })
                }
            }
        }

        //点击整单退货按钮
        tvBillDetailReturnBill.click {
            // Bills with billTypeDetail 1 are refused before any permission check.
            if (mServerBill?.billTypeDetail == 1) {
                showShortToast(this, "该账单为一卡通购买单，无法进行退货")
                return@click
            }
            // A null user or a null permission list makes this comparison false, so the authorize
            // dialog is shown instead; its onSuccess runs the same return.
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.MerchandiseReturn") == true) {
                execBillReturn()
            } else {
                val dialog =
                    AuthorizeDialog().apply {
                        arguments = AuthorizeDialog.buildArgs("PosRight.CheckOut.MerchandiseReturn")
                        authorizeResultListener = object : AuthorizeDialog.AuthorizeResultListener {
                            override fun onSuccess() {
                                execBillReturn()
                            }
                        }
                    }
                // showNow adds the dialog at once instead of queuing the fragment transaction.
                dialog.showNow(supportFragmentManager, "")
            }
        }

        //点击部分退货
        tvBillDetailReturnProduct?.click {
            // Any payment line whose coupon log has processMode 2 blocks a partial return; the
            // loop keeps going but the flag never goes back to false.
            var hasCouponWithoutSplit = false
            mServerBill?.clientBillPayDetailList?.let { clientBillPayDetailList ->
                for (payBean in clientBillPayDetailList) {
                    if (payBean.couponPayLog != null && payBean.couponPayLog.processMode == 2) {
                        hasCouponWithoutSplit = true
                    }
                }
            }
            if (hasCouponWithoutSplit) {
                showShortToast(this, "未分摊优惠券的账单，禁止部分退款")
                return@click
            }
            // Same one-card check as the whole-bill button, but here it runs after the coupon
            // check.
            if (mServerBill?.billTypeDetail == 1) {
                showShortToast(this, "该账单为一卡通购买单，无法进行退货")
                return@click
            }
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.MerchandiseReturn") == true) {
                execBillProductReturn()
            } else {
                val dialog =
                    AuthorizeDialog().apply {
                        arguments = AuthorizeDialog.buildArgs("PosRight.CheckOut.MerchandiseReturn")
                        authorizeResultListener = object : AuthorizeDialog.AuthorizeResultListener {
                            override fun onSuccess() {
                                execBillProductReturn()
                            }
                        }
                    }
                dialog.showNow(supportFragmentManager, "")
            }
        }
    }

    /**
     * Checks run in order: return-type bills (types 2 and 6), any product line with backQty above
     * 0, counter-card purchase, counter-card consumption. Only then are the refund requests built.
     */
    fun execBillReturn() {
        mServerBill?.let { serverBill ->
            if (serverBill.billType == 2 || serverBill.billType == 6) {
                showShortToast(this, "退货单无法再进行退货")
                return
            }
            serverBill.clientBillOrderDetailList?.let {
                if (it.isNotEmpty()) {
                    for (detailBean in serverBill.clientBillOrderDetailList) {
                        if (detailBean.backQty > 0) {
                            showShortToast(this, "有商品已退货，无法整单退款")
                            return
                        }
                    }
                }
            }
            if (serverBill.isCounterCard) {
                showShortToast(this, "计次卡购买账单无法退款")
                return
            }
            if (serverBill.isCounterCardConsume) {
                showShortToast(this, "计次卡消费账单无法退款")
                return
            }
            serverBill.clientBillPayDetailList?.let { list ->
                if (list.isNullOrEmpty()) {
                    return
                }
                showLoading()
                val payRefundList = arrayListOf<PayRefundParam>()
                // Payment codes map to PayRefundParam types: "00003" gives 0, "00004" gives 1,
                // "YH004" gives 2, "PS00005" gives 3. Any code not listed is skipped. For example,
                // a bill with an "00002" line of 12.5 and one "00003" line yields one type-0
                // request and graspPayAmount 12.5.
                list.forEach {
                    it.paymentWayCode?.let { payCode ->
                        when (payCode) {
                            "00002" -> {
                                graspPayAmount = it.amount  //需要仅获取支付通支付金额 在最后赋值进行真正退款
                                graspPayLogBean = it.graspPayLog
                            }
                            "00003" -> {
                                payRefundList.add(
                                    PayRefundParam(
                                        it.memberCardPayLog?.memberPayId.toString(),
                                        0
                                    )
                                )
                            }
                            "00004" -> {
                                payRefundList.add(
                                    PayRefundParam(
                                        it.memberPointPayLog?.memberPayId.toString(),
                                        1
                                    )
                                )
                            }
                            "PS00005" -> {
                                payRefundList.add(
                                    PayRefundParam(
                                        it.memberCreditPayLog.memberCreditPayId.toString(),
                                        3
                                    )
                                )
                            }
                            "YH004" -> {
                                payRefundList.add(
                                    PayRefundParam(
                                        it.couponPayLog.couponNo ?: "",
                                        2
                                    )
                                )
                            }
                        }
                    }
                }
                // A bill paid only with unlisted codes leaves the list empty and graspPayAmount at
                // 0.0, so the return completes without calling the presenter.
                if (payRefundList.isEmpty() && (graspPayAmount == 0.0 || graspPayLogBean == null)) {   //无其他退款 也无支付通退款   直接完成退货
                    refundPayFinished()
                } else {
                    // Both network flags must be true; otherwise loading is dismissed and nothing
                    // is sent.
                    if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                        dismissLoading()
                        showShortToast(this, "网络连接异常，退款失败")
                        return
                    }
                    // Results come back asynchronously through refundGraspPayResult and
                    // refundMemberAndCouponPayResult.
                    presenter.refundBillAllPayDetail(
                        lifecycleOwner,
                        graspPayIsRefundSuccess,
                        graspPayLogBean,
                        graspPayAmount,
                        payRefundList
                    )
                }
            }
        }
    }

    fun execBillProductReturn() {
        // Returns quietly when setBillInfo has not stored a bill.
        if (mServerBill == null) return
        // The checks here match execBillReturn, except that quick-cash bills are refused and a
        // half-finished whole-bill refund blocks this path. On success ReturnProductActivity opens
        // with the bill number, and this screen stays open.
        if (mServerBill!!.billType == 2 || mServerBill!!.billType == 6) {
            showShortToast(this, "退货单无法再进行退货")
            return
        }
        if (mServerBill?.isFastCash == true) {
            showShortToast(this, "快速收银单据只能整单退款")
            return
        }
        if (isBillReturning()) {  //整单退款如果未完成 禁止商品退款
            showShortToast(this, "整单退货退款未全部完成，请点击整单退货重试")
            return
        }
        if (mServerBill!!.isCounterCard) {
            showShortToast(this, "计次卡购买账单无法退款")
            return
        }
        if (mServerBill!!.isCounterCardConsume) {
            showShortToast(this, "计次卡消费账单无法退款")
            return
        }
        ReturnProductActivity.start(this, mServerBill?.billNumber ?: "")
    }

    /**
     * Success only sets the flag and keeps the loading indicator up; if the other refund later
     * fails, isBillReturning becomes true and leaving the screen is blocked.
     */
    override fun refundGraspPayResult(isSuccess: Boolean) {
        if (isSuccess) {
            graspPayIsRefundSuccess = true
        } else {
            showShortToast(this, "支付通退款失败，请重试")
            dismissLoading()
        }
    }

    /**
     * Success finishes the whole return through refundPayFinished, which also dismisses loading
     * and closes the screen.
     */
    override fun refundMemberAndCouponPayResult(isSuccess: Boolean) {
        if (isSuccess) {
            otherPayRefundSuccess = true
            refundPayFinished()
        } else {
            showShortToast(this, "退款失败，请重试")
            dismissLoading()
        }
    }

    override fun refundPayFinished() {
        // Does nothing if no bill is stored. The object passed to createRefundServerBill is the
        // same one then posted and printed.
        mServerBill?.let { bill ->
            createRefundServerBill(bill, 1, bill.billType)
            presenter.postBill(bill)
            presenter.printRefundReceipt(buildPrintBillModel(bill))
            showShortToast(this, "整单退货成功")
            sendCrashReport("整单退款成功   billNumber: ${bill.billNumber}")
            dismissLoading()
            finish()
        }
    }

    override fun setBillInfo(data: ServerBillList) {
        dismissLoading()
        // A null or empty item list only shows a toast and leaves mServerBill unchanged; otherwise
        // only the first item is used.
        if (data.items.isNullOrEmpty()) {
            showShortToast(this, "订单查询失败，请退出重试")
            return
        }
        mServerBill = data.items[0]
        mServerBill?.run {
            // Types 3 and 6 relabel the columns as exchange fields and show the sum of
            // consumeIntegral across product lines.
            if (billType == 3 || billType == 6) {
                tvCountFlag.text = "兑换数量"
                tvPriceFlag.text = "兑换金额"
                tvPointFlag.text = "兑换积分"
                tvPointFlag.visibility = View.VISIBLE
                tvBillPointTotal.visibility = View.VISIBLE
                tvBillPointTotal.text = "${clientBillOrderDetailList.sumByDouble { it.consumeIntegral }}"
            }
            productList.addAll(mServerBill!!.clientBillOrderDetailList)
            // A code containing "YH" counts as a discount. For example, "YH004" at 3.0 and another
            // code at 20.0 give a discount total of 3.0 and a pay total of 20.0.
            clientBillPayDetailList.forEach { payWayBean ->
                if (payWayBean.paymentWayCode.contains("YH")) {  //支付项为优惠
                    discountList.add(payWayBean)
                    mDiscountTotal = add(mDiscountTotal, payWayBean.amount)
                } else {
                    payWayList.add(payWayBean)
                    mPayTotal = add(mPayTotal, payWayBean.amount)
                }
            }
            // The bill type must reach the product adapter before it redraws.
            productAdapter.setBillType(mServerBill!!.billType)
            productAdapter.notifyDataSetChanged()
            payWayAdapter.notifyDataSetChanged()
            discountAdapter.notifyDataSetChanged()

            // The product count sums qty over product lines. The bill total sums finalTotal
            // separately, so it is not derived from the pay and discount totals.
            var productCount = 0.0
            productList.forEach {
                productCount = add(productCount, it.qty)
            }
            tvProductCount.text = productCount.toString()
            tvBillTotal.text = getNormalNumber(clientBillOrderDetailList.sumByDouble {
                it.finalTotal
            })
            tvPayAmount.text = getNormalNumber(mPayTotal)
            tvDiscountAmount.text = getNormalNumber(mDiscountTotal)
            // The member block is hidden when there is no card number; otherwise the card number
            // is shown through privateCardNumber.
            if (mServerBill?.memberUserCardNumber.isNullOrEmpty()) {
                llVipInfo.visibility = View.GONE
            } else {
                tvMemberName.text = mServerBill?.memberPersonName ?: ""
                tvMemberCard.text = privateCardNumber(mServerBill?.memberUserCardNumber ?: "")
            }
            tvBillNumber.text = mServerBill?.billNumber
            tvBillDetailRemark.text = mServerBill?.remark
            // Keeps only the text before the first space, so a creationTime of "A B" shows "A".
            tvBillDate.text = creationTime.split(" ")[0]
        }
    }

    override fun onBackPressed() {
        // System back follows the same guard as the ivBack icon.
        if (isBillReturning()) {
            showShortToast(this, "整单退货退款未全部完成，请点击整单退货重试")
        } else {
            super.onBackPressed()
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
