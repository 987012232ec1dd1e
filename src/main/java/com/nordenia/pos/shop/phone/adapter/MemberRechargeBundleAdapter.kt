/*
 * Shows member recharge bundles as a single-choice list whose selection lives in each
 * MemberBundleRecharge's isSelected flag. Tapping a row rewrites the flags across dataList and
 * redraws every row, and getSelectedRechargeBundle later reads the flag back for the caller.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberBundleRecharge

class MemberRechargeBundleAdapter(val dataList: MutableList<MemberBundleRecharge>) :
    RecyclerView.Adapter<MemberRechargeBundleAdapter.MemberActionViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberActionViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_member_payment_way, parent, false)
        return MemberActionViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: MemberActionViewHolder,
        position: Int
    ) {

        holder.tvMemberPayWayName.text = dataList[position].name

        // Both branches set the background and the icon, so a recycled view never keeps the look
        // of its previous row.
        if (dataList[position].isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_member_payway_selected)
            holder.ivMemberPayWaySelect.setImageResource(R.mipmap.form_radio_active)
        }
        else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_corner)
            holder.ivMemberPayWaySelect.setImageResource(R.mipmap.form_radio_normal_2)
        }

        holder.itemView.setOnClickListener {
            // Clearing every flag before setting the tapped one leaves exactly one bundle selected
            // after any tap.
            dataList.forEach { it.isSelected = false }
            dataList[position].isSelected = true
            // A full refresh is needed because the previously selected row, wherever it is, must
            // lose its highlight.
            notifyDataSetChanged()
        }
    }

    fun getSelectedRechargeBundle(): MemberBundleRecharge? {
        return when {
            dataList.isNotEmpty() -> {
                // Returns the first selected bundle, or null when none is selected or the list is
                // empty.
                dataList.find {  it.isSelected }
            }
            else -> null
        }
    }

    inner class MemberActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvMemberPayWayName = itemView.findViewById<TextView>(R.id.tvMemberPayWayName)
        val ivMemberPayWaySelect = itemView.findViewById<ImageView>(R.id.ivMemberPayWaySelect)
    }
}
