/*
 * Opens InputBillRemarkDialog seeded with the remark shown in tvPayBillRemark and writes the
 * confirmed text back to that same view. FreeBillClickListener reads the remark from that view.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.view.View
import android.widget.TextView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.dialog.InputBillRemarkDialog

internal class BillRemarkClickListener(val activity: PayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = InputBillRemarkDialog()
        // Passing the current text lets the user edit the existing remark instead of starting from
        // blank.
        val currentRemark = activity.findViewById<TextView>(R.id.tvPayBillRemark).text.toString()
        dialog.arguments = InputBillRemarkDialog.buildArgs(currentRemark, 1)
        dialog.remarkInputListener = object : InputBillRemarkDialog.RemarkInputListener {
            override fun onRemarkInput(remark: String) = activity.findViewById<TextView>(R.id.tvPayBillRemark).setText(remark)
        }
        dialog.show(activity.supportFragmentManager, "")
    }
}
