/*
 * Continues the fast-pay flow once the cart's stock check finishes. On success it rebuilds
 * promotionPayDetails on the activity. Unless in return mode, it then applies promotions in a
 * fixed order: pre-settlement calculation, optional buy-gift selection, automatic full-reduction,
 * then an optional manual full-reduction choice. It recalculates the bill after each change before
 * calling intoFastPayPage with the stored type. The dialogs chain through their listeners, so the
 * page opens only from the last callback reached. Stock errors and shortages are reported the same
 * way as on normal checkout.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.page.dialog.BuyGiftSelectDialog
import com.nordenia.pos.shop.phone.page.dialog.FullReduceProjectChooseDialog
import com.nordenia.pos.shop.phone.utils.*

/**
 * 描述：快速支付前校验商品库存回调
 */
class FastPayStockCallback(private val bill: DbScBill, private val activity: BillingActivity, private val type: Int) : VerifyScProdStockCallback {
    override fun onError(errorMessage: String) {
        activity.dismissLoading()
        showShortToast(activity, errorMessage)
    }

    override fun onPass() {
        activity.dismissLoading()
        // Reset before the return-mode branch so a return payment does not carry promotion details
        // left from an earlier attempt.
        activity.promotionPayDetails = BillPromotionPayDetails()
        if (SettingManager.isReturnMode) {
            activity.intoFastPayPage(type, bill)
            return
        }
        activity.promotionPayDetails = bill.calBeforeSettlement(activity.mMember)
        //判断是否配置了赠送商品, 如果有则进行赠送
        if (activity.promotionPayDetails?.buyGiftProdDetailList?.isNotEmpty() == true) {
            val dialog = BuyGiftSelectDialog()
            dialog.arguments = BuyGiftSelectDialog.buildArgs(activity.promotionPayDetails!!.buyGiftProdDetailList.toMutableList())
            dialog.listener = object : BuyGiftSelectDialog.GiftSelectedListener {
                override fun onResult(dataList: MutableList<GiftProdDetail>) {
                    // An empty selection still continues the flow; only adding gifts and the extra
                    // recalculation are skipped.
                    if (dataList.isNotEmpty()) {
                        for (gift in dataList) {
                            activity.presenter.addBuyGiftProdToBill(bill, gift)
                        }
                        //赠送了商品，则需要重新计算一次价格
                        bill.calScBillPriceNoSave()
                    }
                    //此时应取最新的bill信息
                    activity.promotionPayDetails!!.buyGiftPayDetails = bill.buildBuyGiftPayDetail()
                    //自动满减计算
                    activity.promotionPayDetails!!.fullReducePayDetails = bill.buildAutoFullReducePromotion(activity.mMember)
                    // Recalculated after the automatic full-reduction so the manual options below
                    // are computed against the bill's updated totals.
                    bill.calScBillPriceNoSave()
                    val manualFullReducePayDetails = bill.buildManualFullReducePromotion(activity.mMember)
                    // Null or empty means no manual scheme is available, so the flow goes straight
                    // to the fast-pay page.
                    if (manualFullReducePayDetails == null || manualFullReducePayDetails.isEmpty()) {
                        activity.intoFastPayPage(type, bill)
                    } else {
                        //有可选的手动满减方案，弹窗选择
                        val dialog = FullReduceProjectChooseDialog()
                        dialog.arguments = FullReduceProjectChooseDialog.buildArgs(manualFullReducePayDetails)
                        dialog.mActionBtnListener = object : FullReduceProjectChooseDialog.ActionBtnListener {
                            override fun onConfirm(project: DbFullReduceProject?) {
                                // A null project means the user confirmed without choosing a
                                // scheme, so the bill keeps only the automatic reductions.
                                if (project == null) {
                                    //用户为选择手动满减处理
                                    activity.intoFastPayPage(type, bill)
                                } else {
                                    //进行手动满减
                                    val fullReducePayDetail = bill.execManualFullReduce(project)
                                    // The manual result is appended to the automatic list so both
                                    // reach the fast-pay page. A null result adds nothing, but the
                                    // bill is still recalculated.
                                    if (fullReducePayDetail != null) {
                                        activity.promotionPayDetails!!.fullReducePayDetails += fullReducePayDetail
                                    }
                                    bill.calScBillPriceNoSave()
                                    activity.intoFastPayPage(type, bill)
                                }
                            }

                            // Cancelling ends the flow without opening the fast-pay page. Gifts
                            // and automatic reductions already applied stay on the bill.
                            override fun onCancel() {
                            }
                        }
                        dialog.show(activity.supportFragmentManager, "")
                    }
                }

                // Cancelling the gift dialog skips every later step, including full-reduction, and
                // the fast-pay page is not opened.
                override fun onCancel() {
                }

            }
            dialog.show(activity.supportFragmentManager, "")
        } else {
            //自动满减计算
            activity.promotionPayDetails?.fullReducePayDetails = bill.buildAutoFullReducePromotion(activity.mMember)
            bill.calScBillPriceNoSave()
            val manualFullReducePayDetails = bill.buildManualFullReducePromotion(activity.mMember)
            if (manualFullReducePayDetails == null || manualFullReducePayDetails.isEmpty()) {
                activity.intoFastPayPage(type, bill)
            } else {
                //有可选的手动满减方案，弹窗选择
                val dialog = FullReduceProjectChooseDialog()
                dialog.arguments = FullReduceProjectChooseDialog.buildArgs(manualFullReducePayDetails)
                dialog.mActionBtnListener = object : FullReduceProjectChooseDialog.ActionBtnListener {
                    override fun onConfirm(project: DbFullReduceProject?) {
                        if (project == null) {
                            //用户为选择手动满减处理
                            activity.intoFastPayPage(type, bill)
                        } else {
                            //进行手动满减
                            val fullReducePayDetail = bill.execManualFullReduce(project)
                            if (fullReducePayDetail != null) {
                                activity.promotionPayDetails!!.fullReducePayDetails += fullReducePayDetail
                            }
                            bill.calScBillPriceNoSave()
                            activity.intoFastPayPage(type, bill)
                        }
                    }

                    override fun onCancel() {
                        //取消操作，不做处理
                    }
                }
                dialog.show(activity.supportFragmentManager, "")

            }

        }
    }

    override fun onNoEnough(noEnoughProdId: List<Long>) {
        activity.dismissLoading()
        showShortToast(activity, "有商品库存不足，已在购物车标红")
        activity.scProdStockNoEnoughIds.clear()
        activity.scProdStockNoEnoughIds.addAll(noEnoughProdId)
    }
}
