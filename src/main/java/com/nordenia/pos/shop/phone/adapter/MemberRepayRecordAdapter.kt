/*
 * Binds member repayment records into BaseQuickAdapter rows, writing the bill number, consumption
 * date and the payable, paid and unpaid amounts as labelled text. dataList is the same list given
 * to the base adapter, so refreshData swaps its contents in place and redraws.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberRepayRecord
import com.nordenia.pos.shop.phone.utils.getPrintDateTime
import com.nordenia.pos.shop.phone.utils.getSubNumber

class MemberRepayRecordAdapter(
    layoutId: Int, val dataList: ArrayList<MemberRepayRecord.ItemsBean>
) : BaseQuickAdapter<MemberRepayRecord.ItemsBean, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: MemberRepayRecord.ItemsBean) {
        // A null billNumber prints as an empty value rather than the text null.
        holder.getView<TextView>(R.id.tvMemberRepayBillCode).text =
            "单据编号: ${item.billNumber ?: ""}"
        holder.getView<TextView>(R.id.tvMemberRepayDate).text =
            "订单日期: ${item.consumeDateTime.getPrintDateTime()}"
        holder.getView<TextView>(R.id.tvMemberRepayAmount).text =
            "应付金额: ${item.amount.getSubNumber()}"
        holder.getView<TextView>(R.id.tvMemberRepaySettleAmount).text =
            "已付金额: ${item.settleAmount.getSubNumber()}"
        holder.getView<TextView>(R.id.tvMemberRepayUnSettleAmount).text =
            "未付金额: ${item.unSettleAmount.getSubNumber()}"
    }

    fun refreshData(data: List<MemberRepayRecord.ItemsBean>) {
        // Changing dataList in place, instead of assigning a new list, keeps the base adapter
        // reading the object it was built with.
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }
}
