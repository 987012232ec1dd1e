/*
 * Lists payment ways as multi-choice rows: each tap flips only the tapped entry's isSelected flag
 * and redraws, so any number of entries can be selected. getSelectedPaymentWay joins the codes of
 * the selected entries into one string.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay

class FastCashierPayWayChooseAdapter(
    layoutId: Int,
    var dataList: ArrayList<MemberPaymentWay>
) :
    BaseQuickAdapter<MemberPaymentWay, BaseViewHolder>(layoutId, dataList) {

    override fun convert(holder: BaseViewHolder, item: MemberPaymentWay) {

        holder.getView<TextView>(R.id.tvFastCashierPayWayName).text = item.name
        if (item.isSelected) {
            holder.getView<ImageView>(R.id.ivFastCashierPayWaySelect)
                .setImageResource(R.mipmap.form_radio_active)
        } else {
            holder.getView<ImageView>(R.id.ivFastCashierPayWaySelect)
                .setImageResource(R.mipmap.form_radio_normal_2)
        }

        holder.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
        }

    }

    /**
     * Appends each selected code followed by a comma, in list order, e.g. codes A and C selected
     * give "A,C,"; an empty list or no selection gives an empty string.
     */
    fun getSelectedPaymentWay(): String {

        var result = ""
        if (dataList.isNotEmpty()) {
            for (model in dataList) {
                if (model.isSelected) {
                    result += "${model.code},"
                }
            }
        }
        return result
    }


}
