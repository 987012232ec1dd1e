/*
 * Lists payment ways for fast checkout as single-choice radio rows, with the choice held in each
 * MemberPaymentWay's isSelected flag. A tap clears every flag, sets the tapped one and redraws,
 * and getSelectedPaymentWay reads the choice back.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay

class FastCashierPayWayAdapter(layoutId: Int, var dataList: MutableList<MemberPaymentWay>) :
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

        // Clearing all flags first leaves exactly the tapped entry selected.
        holder.itemView.setOnClickListener {
            for (way in dataList) {
                way.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
        }

    }

    /**
     * Returns the first selected entry in list order, or null when the list is empty or no entry
     * is selected.
     */
    fun getSelectedPaymentWay(): MemberPaymentWay? {

        if (dataList.isNotEmpty()) {
            for (model in dataList) {
                if (model.isSelected) {
                    return model
                }
            }
        }
        return null
    }


}
