/*
 * Shows a bill before payment, applies its promotions and then hands it to the payment screen. The
 * bill and optional member arrive as serializable intent extras, are read once on the first
 * onResume, and are then held in fields that the dialog callbacks change in place. Promotions run
 * in a fixed order: calBeforeSettlement, an optional buy-gift selection dialog whose chosen gifts
 * become new bill lines, automatic full-reduce, then an optional manual full-reduce choice dialog.
 * calScBillPriceNoSave is rerun after these changes and refreshBillDetail redraws the totals.
 * Cancelling a promotion dialog, confirming the back dialog or receiving a PayFinishedMessage
 * finishes the activity.
 */
package com.nordenia.pos.shop.phone.page.settlement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.SettlementProductAdapter
import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.BuyGiftSelectDialog
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.FullReduceProjectChooseDialog
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.utils.buildAutoFullReducePromotion
import com.nordenia.pos.shop.phone.utils.buildBuyGiftPayDetail
import com.nordenia.pos.shop.phone.utils.buildManualFullReducePromotion
import com.nordenia.pos.shop.phone.utils.calBeforeSettlement
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.execManualFullReduce
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.UUID

/**
 * Registers with EventBus for its whole life so that a finished payment can close this screen as
 * well as the payment screen.
 */
class SettlementActivity : BaseActivity() {
    companion object {
        /**
         * The extra keys "DbScBill" and "Member" must match the ones read in onResume. A null
         * member is stored as a null extra and read back as null.
         */
        fun start(context: Context, dbScBill: DbScBill, member: Member?) {
            val intent = Intent(context, SettlementActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("DbScBill", dbScBill as Serializable)
            intent.putExtra("Member", member as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * Keeps the setup in onResume to one run, so returning from PayActivity or a dialog does not
     * re-add gifts or promotions.
     */
    private var firstInit = true
    /**
     * Filled from the intent on the first onResume. Dialog callbacks change its lines and totals
     * in place, and the pay button passes the changed object on.
     */
    var dbScBill: DbScBill? = null
    /**
     * Built by calBeforeSettlement and then filled in by the gift and full-reduce steps. It is
     * passed to PayActivity with the bill.
     */
    var billPromotionPayDetails: BillPromotionPayDetails? = null
    var mMember: Member? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. Without it, onPayFinished would never be
        // called.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_settlement)
    }

    override fun onResume() {
        super.onResume()
        // Every later resume returns here. Only the first one reads the extras and runs the
        // promotion flow.
        if (!firstInit) return
        firstInit = false
        // A missing or unreadable extra gives null, which the next check handles by logging,
        // showing a toast and finishing.
        dbScBill = intent.getSerializableExtra("DbScBill") as DbScBill?
        mMember = intent.getSerializableExtra("Member") as Member?
        dbScBill ?: run {
            BuglyLog.e(TAG, "dbScBill is null")
            showShortToast(this, "订单获取错误，请返回重试")
            finish()
            return
        }

        // Wires the buttons and runs the duplicate serial number check, which can finish the
        // activity.
        initView()
        // Stops promotion work for a bill that initView has already rejected.
        if (isFinishing) return

        // 计算促销和赠送
        showLoading()
        dbScBill?.apply {
            // Its buyGiftProdDetailList decides which branch runs. When it is non-empty, the
            // full-reduce steps wait until the user has picked gifts.
            billPromotionPayDetails = calBeforeSettlement(this, mMember)
            // 判断是否存在买赠
            if (!billPromotionPayDetails?.buyGiftProdDetailList.isNullOrEmpty()) {
                // 如果有买赠，那么手动处理买赠
                BuyGiftSelectDialog().apply {
                    // The dialog gets a mutable copy of the candidate gifts, and onResult returns
                    // the ones the user chose.
                    arguments = BuyGiftSelectDialog.buildArgs(billPromotionPayDetails!!.buyGiftProdDetailList.toMutableList())
                    listener = object : BuyGiftSelectDialog.GiftSelectedListener {
                        override fun onResult(dataList: MutableList<GiftProdDetail>) {
                            // Loading is shown again here because the outer dismissLoading already
                            // ran when the dialog opened.
                            showLoading()
                            // 买赠的商品添加到这个订单中
                            if (dataList.isNotEmpty()) {
                                dataList.forEach {
                                    // Each chosen gift is appended as a new bill line. The bill is
                                    // repriced only when at least one gift was chosen.
                                    addBuyGiftProdToBill(dbScBill!!, it)
                                }
                                // 重新计算
                                calScBillPriceNoSave(dbScBill!!)
                            }
                            // 自动处理买赠
                            billPromotionPayDetails?.run {
                                // Runs even when no gift was chosen, so the gift pay detail always
                                // matches the lines the bill holds now.
                                buyGiftPayDetails = buildBuyGiftPayDetail(dbScBill!!)
                            }

                            // 处理满减
                            billPromotionPayDetails?.run {
                                // Automatic full-reduce is computed after the gift lines are
                                // added, so those lines count toward the thresholds.
                                fullReducePayDetails = buildAutoFullReducePromotion(dbScBill!!, mMember)
                            }
                            // Reprices with the automatic full-reduce in place before the manual
                            // candidates are built from the new totals.
                            calScBillPriceNoSave(dbScBill!!)

                            // 手动处理满减
                            val projectList: List<DbFullReduceProject>? = buildManualFullReducePromotion(
                                dbScBill!!, mMember
                            )
                            // The manual dialog opens only when at least one project applies.
                            // Otherwise the automatic result stands.
                            if (!projectList.isNullOrEmpty()) {
                                FullReduceProjectChooseDialog().apply {
                                    arguments = FullReduceProjectChooseDialog.buildArgs(projectList)
                                    mActionBtnListener = object : FullReduceProjectChooseDialog.ActionBtnListener {
                                        override fun onConfirm(project: DbFullReduceProject?) {
                                            if (project == null) {
                                                return
                                            }
                                            // A non-null result is appended to the full-reduce
                                            // details next to the automatic entries, then the bill
                                            // is repriced and redrawn.
                                            execManualFullReduce(dbScBill!!, project)?.also {
                                                billPromotionPayDetails!!.fullReducePayDetails += (
                                                    it
                                                )
                                            }
                                            calScBillPriceNoSave(dbScBill!!)
                                            refreshBillDetail()
                                        }

                                        override fun onCancel() {
                                            // Declining the manual full-reduce choice ends the
                                            // whole settlement, not just the dialog.
                                            finish()
                                        }
                                    }

                                    show(supportFragmentManager, "")
                                }
                            }

                            refreshBillDetail()
                            // Closes the loading that was opened at the start of onResult, after
                            // the gift results have been redrawn.
                            dismissLoading()
                        }

                        // Cancelling the gift selection closes the settlement screen without
                        // adding gifts.
                        override fun onCancel() {
                            finish()
                        }
                    }
                    show(supportFragmentManager, "")
                }
            } else {
                // 如果不存在买赠，那么就需要处理一下手动满减
                // 处理满减
                billPromotionPayDetails?.run {
                    // Same automatic full-reduce step as the gift branch, run at once because
                    // there are no gifts to wait for.
                    fullReducePayDetails = buildAutoFullReducePromotion(dbScBill!!, mMember)
                }
                calScBillPriceNoSave(dbScBill!!)

                // 手动处理满减
                val projectList: List<DbFullReduceProject>? = buildManualFullReducePromotion(dbScBill!!, mMember)
                // As in the gift branch, confirming a project appends its detail and reprices, and
                // cancelling finishes the activity.
                if (!projectList.isNullOrEmpty()) {
                    FullReduceProjectChooseDialog().apply {
                        arguments = FullReduceProjectChooseDialog.buildArgs(projectList)
                        mActionBtnListener = object : FullReduceProjectChooseDialog.ActionBtnListener {
                            override fun onConfirm(project: DbFullReduceProject?) {
                                if (project == null) {
                                    return
                                }
                                execManualFullReduce(dbScBill!!, project)?.also {
                                    billPromotionPayDetails!!.fullReducePayDetails += (
                                        it
                                    )
                                }
                                calScBillPriceNoSave(dbScBill!!)
                                refreshBillDetail()
                            }

                            override fun onCancel() {
                                finish()
                            }
                        }

                        show(supportFragmentManager, "")
                    }
                }
            }
        }

        // Runs as soon as any dialog has been shown, so it draws the totals from before the user's
        // choice. The dialog callbacks redraw afterwards.
        refreshBillDetail()
        dismissLoading()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivSettlementBack).setOnClickListener {
            showBackConfirmDialog()
        }
        findViewById<TextView>(R.id.tvSettlementActionBack).setOnClickListener {
            showBackConfirmDialog()
        }
        // Checks run in order, and the first one that fails shows a toast and stops before
        // PayActivity starts.
        findViewById<TextView>(R.id.tvSettlementActionPay).setOnClickListener {

            // 原始金额不能超过上限
            dbScBill?.also {
                // The original total must be strictly less than 9_999_999_999.
                if (it.originalTotal >= 9_999_999_999L) {
                    // Example: an original total of 9_999_999_999 is rejected, while 9_999_999_998
                    // passes.
                    showShortToast(this, "订单原始金额必须小于9999999999,请修改后重新结算")
                    return@setOnClickListener
                }
            }

            // 判断是否能用0元商品
            DbHelper.getSettingByName("ZeroPriceProductNotSettlement")?.run {
                // Applies only when the setting exists and equals 1. A missing setting skips the
                // check.
                if (value == 1) {
                    // Gift lines are exempt. A gift at 0.0 passes, but a non-gift line at 0.0
                    // blocks payment.
                    if (!dbScBill?.clientBillOrderDetailList?.filter { it.finalPrice == 0.0 && !it.isGift }
                            .isNullOrEmpty()) {
                        showShortToast(this@SettlementActivity, "存在0元商品，禁止结算")
                        return@setOnClickListener
                    }
                }
            }

            dbScBill?.run {
                // Hands over the repriced bill, the member and the promotion details. This screen
                // stays open until a PayFinishedMessage arrives.
                PayActivity.start(this@SettlementActivity, this, mMember, billPromotionPayDetails)
            }
        }

        // 检查是否存在重复序列号
        dbScBill!!.run {
            // Lines with a null or empty serial number are skipped. Each other line is counted
            // against all lines with the same serial.
            clientBillOrderDetailList
                .filter { !it.serialNumber.isNullOrEmpty() }
                .forEach {
                    // Example: two lines both with serial "A" give a count of 2, so the first of
                    // them triggers the toast and finish.
                    if (dbScBill!!.clientBillOrderDetailList.filter { inner -> inner.serialNumber == it.serialNumber }.size > 1) {
                        showShortToast(this@SettlementActivity, "商品 '${it.productName}' 存在重复序列号")
                        finish()
                        // This return leaves only initView. onResume stops afterwards because the
                        // activity is finishing.
                        return
                    }
                }
        }
    }

    /**
     * Back goes through the same confirmation as the two back controls instead of closing at once.
     */
    override fun onBackPressed() {
        showBackConfirmDialog()
    }

    private fun showBackConfirmDialog() {
        // Only confirming finishes the activity. Cancelling leaves the bill and its promotions as
        // they are.
        ConfirmDialog(
                "确定取消结算?",
                object : ConfirmDialog.ActionButtonListener {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onCancel() {

                    }
                }
        ).run {
            show(supportFragmentManager, "")
        }
    }

    /**
     * Builds a new adapter on each call so that added gift lines appear. The goods amount and the
     * receivable total both show finalTotal.
     */
    fun refreshBillDetail() {
        dbScBill?.also {
            val productAdapter = SettlementProductAdapter(it.clientBillOrderDetailList)
            findViewById<RecyclerView>(R.id.rvSettlementProduct).adapter = productAdapter

            // 商品数量
            findViewById<TextView>(R.id.tvSettlementProdQtyTotal).text = getSubNumber(it.productTotalQty)

            // 商品总金额
            findViewById<TextView>(R.id.tvSettlementProdMoneyTotal).text = "￥${getSubNumber(it.finalTotal)}"

            // 原始金额
            findViewById<TextView>(R.id.tvSettlementOriginalTotal).text = "￥${getSubNumber(it.originalTotal)}"

            // 优惠金额
            findViewById<TextView>(R.id.tvSettlementDiscountTotal).text = "￥${getSubNumber(it.discountTotal)}"

            // 应收合计
            findViewById<TextView>(R.id.tvSettlementFinalTotal).text = "￥${getSubNumber(it.finalTotal)}"
        }
    }

    /**
     * 添加买赠商品到当前订单中去
     */
    fun addBuyGiftProdToBill(dbScBill: DbScBill, giftProdDetail: GiftProdDetail) {
        // The gift line needs both the product and the standard. If either lookup fails, the gift
        // is skipped without notice.
        val product = DbHelper.getProductById(giftProdDetail.productId)
        val standard = DbHelper.getStandardById(giftProdDetail.standardId)
        if (product == null || standard == null) return

        // A missing category is written as an empty category name, not treated as an error.
        val productCategory = DbHelper.getProductCategory(product.productCategoryId)

        // The line gets a fresh random UUID and the bill's id and number. Its price fields come
        // from the markup and gift count: div of markup by gift count at scale 4, mul of retail
        // price by gift count at scale 2, and sub of that mul result minus the markup.
        val scProd = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                giftProdDetail.productId,
                giftProdDetail.standardId,
                "",
                product.name,
                product.code,
                standard.standardName,
                product.productCategoryId,
                productCategory?.name ?: "",
                dbScBill.billNumber,
                null,
                "",
                giftProdDetail.giftsNum,
                0.0,
                9999.0,
                false,
                5007,
                standard.memberPrice,
                standard.memberPrice2,
                standard.memberPrice3,
                standard.memberPrice4,
                standard.memberPrice5,
                standard.retailPrice,
                standard.retailPrice,
                div(giftProdDetail.priceMarkup, giftProdDetail.giftsNum, 4),
                mul(standard.retailPrice, giftProdDetail.giftsNum, 2),
                sub(mul(standard.retailPrice, giftProdDetail.giftsNum, 2), giftProdDetail.priceMarkup),
                giftProdDetail.priceMarkup,
                0.0,
                giftProdDetail.projectId,
                false,
                1,
                // 商品属性
                product.productAttribute,
                product.isJoinMemberDiscount,
                product.isJoinProject,
                product.isAllowDiscount,
                product.isAllowGive,
                product.isAllowBargain,
                product.isAllowLabelPrint,
                product.brandId,
                product.isPoint,
                product.isDoublePoint,
                product.isAllowPointDeduction,
                false,
                product.spec ?: "",
                product.model ?: "",
                "",
                0.0,
                0.0
        )

        // Only the in-memory list is changed here. The totals stay stale until the caller runs
        // calScBillPriceNoSave.
        dbScBill.clientBillOrderDetailList.add(scProd)
    }

    /**
     * Delivered on the main thread, so finish can be called directly when a payment completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, so a finished activity no longer receives
        // PayFinishedMessage.
        EventBus.getDefault().unregister(this)
    }

    override fun setStatusBarDarkFont(): Boolean = true
}
