/*
 * Shows member payment ways as a single-choice radio list whose selection lives in each item's
 * isSelected flag, not in the adapter. Tapping a row clears every flag, sets the tapped one and
 * redraws all rows. getSelectedPaymentWay then scans that same list for the flagged item. Items
 * whose flag is already set before the first bind show as checked.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay

class MemberActionPaymentAdapter(val dataList: List<MemberPaymentWay>) :
    RecyclerView.Adapter<MemberActionPaymentAdapter.MemberActionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberActionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_member_payment_way, parent, false)
        return MemberActionViewHolder(itemView)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Both branches set the background and the radio icon, so a recycled holder never keeps the
     * look of the row it showed before.
     */
    override fun onBindViewHolder(holder: MemberActionViewHolder, position: Int) {
        holder.tvMemberPayWayName.text = dataList[position].name

        if (dataList[position].isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_member_payway_selected)
            holder.ivMemberPayWaySelect.setImageResource(R.mipmap.form_radio_active)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_corner)
            holder.ivMemberPayWaySelect.setImageResource(R.mipmap.form_radio_normal_2)
        }

        // Clearing all flags before setting one keeps at most one item selected, and
        // notifyDataSetChanged rebinds every row so the old highlight is removed too.
        holder.itemView.setOnClickListener {
            dataList.forEach { it.isSelected = false }
            dataList[position].isSelected = true
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the first flagged item, or null when the list is empty or nothing is selected.
     */
    fun getSelectedPaymentWay(): MemberPaymentWay? {
        if (dataList.isEmpty()) {
            return null
        }

        dataList.forEach {
            if (it.isSelected) {
                return it
            }
        }

        return null
    }

    inner class MemberActionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val tvMemberPayWayName: TextView = itemView.findViewById(R.id.tvMemberPayWayName)
        val ivMemberPayWaySelect: ImageView = itemView.findViewById(R.id.ivMemberPayWaySelect)

    }
}
