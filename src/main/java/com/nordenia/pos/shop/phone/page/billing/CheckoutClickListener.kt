/*
 * Runs when checkout is pressed. It may first stop for a member balance check. Otherwise it
 * verifies the cart's stock asynchronously while a loading indicator shows. It then opens
 * settlement with the bill and member, shows the error, or records the product ids that are short
 * on stock so the cart can mark them.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.view.View
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.settlement.SettlementActivity
import com.nordenia.pos.shop.phone.utils.*

/**
 * 结算点击：验证顾客余额是否充足，并校验商品库存后进入结算
 */
class CheckoutClickListener(private val activity: BillingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.mDbScBill != null && activity.mMember != null) {
            val setting = DbHelper.getSettingByName("IsUnderstorageForbidDiscount")
            // Checkout stops here and hands over to verifyMemberMoney only when the setting value
            // is 1 and the bill's final total exceeds the member's remaining money. With no bill
            // or no member this check is skipped.
            if (setting?.value == 1 && activity.mDbScBill!!.finalTotal > activity.mMember!!.memberUser.leftMoney) {
                activity.verifyMemberMoney()
                return
            }
        }
        val dbScBill = activity.mDbScBill
        if (dbScBill != null) {
            dbScBill.clientBillOrderDetailList
            dbScBill.clientBillPayDetailList
            activity.showLoading()
            verifyScProdStock(activity.lifecycleOwner, dbScBill, object : VerifyScProdStockCallback {
                override fun onError(errorMessage: String) {
                    activity.dismissLoading()
                    showShortToast(activity, errorMessage)
                }

                override fun onPass() {
                    activity.dismissLoading()
                    SettlementActivity.start(activity, dbScBill, activity.mMember)
                }

                override fun onNoEnough(noEnoughProdId: List<Long>) {
                    activity.dismissLoading()
                    showShortToast(activity, "有商品库存不足，已在购物车标红")
                    // The list is replaced rather than appended, so ids from an earlier failed
                    // check do not stay marked.
                    activity.scProdStockNoEnoughIds.clear()
                    activity.scProdStockNoEnoughIds.addAll(noEnoughProdId)
                }
            })
        }
    }

}
