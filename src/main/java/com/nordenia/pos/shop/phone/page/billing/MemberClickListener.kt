/*
 * Handles taps on the member control of BillingActivity. A guard runs first and can stop the tap
 * when a setting forbids zero-price items. Otherwise, with no member set, it sets
 * isShowMemberSearchDialog and opens the member input dialog. With a member set, it asks for
 * confirmation, and ClearMemberConfirmListener clears the member.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.view.View
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.dialog.BillingInputMemberDialog
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.utils.showShortToast

internal class MemberClickListener(val billingActivity: BillingActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 检查0元商品是否允许结算
        val setting = DbHelper.getSettingByName("ZeroPriceProductNotSettlement")
        // Only a stored value of 1 blocks; a missing setting or any other value lets zero-price
        // lines through.
        if (setting != null && setting.value == 1) {
            // Gift lines are left out, so a bill whose only zero-price lines are gifts still
            // proceeds.
            val zeroPriceProducts = billingActivity.mDbScBill?.clientBillOrderDetailList?.filter { it.finalPrice == 0.0 && !it.isGift }
            // isNullOrEmpty also covers a missing bill or detail list, so having no bill never
            // blocks.
            if (!zeroPriceProducts.isNullOrEmpty()) {
                showShortToast(billingActivity, "存在0元商品，禁止结算")
                return
            }
        }

        if (billingActivity.mMember == null) {
            // 显示选择会员的输入框
            billingActivity.isShowMemberSearchDialog = true

            val billingInputMemberDialog = BillingInputMemberDialog()
            billingInputMemberDialog.show(billingActivity.supportFragmentManager, "")
        } else {
            // 显示是否取消该会员，重新录入会员
            ConfirmDialog("确定取消录入的会员？",
                ClearMemberConfirmListener(this)
            ).show(billingActivity.supportFragmentManager, "")
        }
    }
}
