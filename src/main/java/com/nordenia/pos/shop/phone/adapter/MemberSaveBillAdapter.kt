/*
 * Renders a list of ServerBill entries with their totals, bill number and creation day, and marks
 * those with saved goods.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.utils.getNormalNumber

class MemberSaveBillAdapter(viewLayout: Int, data: ArrayList<ServerBill>) :
    BaseQuickAdapter<ServerBill, BaseViewHolder>(viewLayout, data) {

    override fun convert(holder: BaseViewHolder, item: ServerBill) {
        holder.getView<TextView>(R.id.tvTotal).text = item.finalTotal.getNormalNumber()
        holder.getView<TextView>(R.id.tvBillNo).text = item.billNumber
        // Keeps only the text before the first space, so a value like "A B" shows "A"; with no
        // space the whole string is shown.
        holder.getView<TextView>(R.id.tvDate).text = item.creationTime.split(" ")[0]
        holder.getView<TextView>(R.id.tvOriginTotal).text = item.originalTotal.getNormalNumber()
        holder.getView<TextView>(R.id.tvDiscountAmount).text = item.discountTotal.getNormalNumber()
        // INVISIBLE hides the type label but keeps its space in the row layout.
        holder.getView<TextView>(R.id.tvBillType).visibility = View.INVISIBLE
        // Both branches set visibility so that a reused holder never keeps the state label from an
        // earlier bill.
        if (item.isSaveGoods) {
            holder.getView<TextView>(R.id.tvBillState).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tvBillState).visibility = View.GONE
        }
    }
}
