/*
 * Starts a magnetic card swipe when its view is clicked and feeds the card number it reads into
 * MemberPayActivity's member lookup. A loading dialog covers the read, and pressing back stops the
 * reader and closes that dialog.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import android.view.View
import android.widget.EditText
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.newland.NewLandMagCardReader
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.showShortToast

class ReadCardClickListener(private val activity: MemberPayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showLoading(object : LoadingDialog.BackPressedListener {
            override fun onBackPressed() {
                NewLandMagCardReader.stopRead()
                activity.dismissLoading()
            }
        })
        // The search field is cleared so that text from an earlier search is not left in place
        // during the new swipe.
        activity.findViewById<EditText>(R.id.etMemberSearch)
                .setText("")
        showShortToast(activity, "开始读卡，请刷卡")
        NewLandMagCardReader.read(object : NewLandMagCardReader.ReadResultListener {
            override fun onSuccess(cardNo: String) {
                activity.dismissLoading()
                activity.findViewById<EditText>(R.id.etMemberSearch)
                        .setText(cardNo.privateCardNumber())
                activity.mCardNo = cardNo
                activity.getMemberInfo()
            }

            override fun onError(message: String) {
                showShortToast(activity, message)
                activity.dismissLoading()
            }

        })
    }
}
