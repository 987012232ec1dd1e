/*
 * Lists a member's consumption records in a RecyclerView, one row per ItemsBean. Times are
 * formatted with getPrintDateTime and every money or point field with getSubNumber. The adapter
 * keeps the list it is given and changes it in place through clearData, refreshDataList and
 * addDataList, and each of these redraws every row.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberConsumeEntity
import com.nordenia.pos.shop.phone.utils.getPrintDateTime
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * The list is held by reference, not copied, so a caller holding the same list sees every clear
 * and add made here.
 */
class MemberConsumeAdapter(
    var dataList: MutableList<MemberConsumeEntity.ItemsBean>,
) : RecyclerView.Adapter<MemberConsumeAdapter.ViewHolder>() {

    /**
     * Looks up the eight TextViews once per inflated row, so binding only assigns text.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBillNumber = itemView.findViewById<TextView>(R.id.tvBillNumber)
        val tvConsumeTime = itemView.findViewById<TextView>(R.id.tvConsumeTime)
        val tvConsumeType = itemView.findViewById<TextView>(R.id.tvConsumeType)
        val tvConsumeAmount = itemView.findViewById<TextView>(R.id.tvConsumeAmount)
        val tvDiscountAmount = itemView.findViewById<TextView>(R.id.tvDiscountAmount)
        val tvRechargeAmount = itemView.findViewById<TextView>(R.id.tvRechargeAmount)
        val tvPointAmount = itemView.findViewById<TextView>(R.id.tvPointAmount)
        val tvGiftMoney = itemView.findViewById<TextView>(R.id.tvGiftMoney)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_member_consume_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        // With no bill number, the bill column falls back to the pay type name, so that row shows
        // the same text in both the bill and the type columns.
        if (bean.billNumber.isNullOrEmpty()) {
            holder.tvBillNumber.text = bean.memberPayTypeName
        } else {
            holder.tvBillNumber.text = bean.billNumber
        }
        val consumTime= bean.consumTime
        holder.tvConsumeTime.text=getPrintDateTime(consumTime)
        holder.tvConsumeType.text = bean.memberPayTypeName
        // All five numeric columns use getSubNumber, so their display format comes only from that
        // helper.
        holder.tvConsumeAmount.text = getSubNumber(bean.consumAmount)
        holder.tvDiscountAmount.text = getSubNumber(bean.discountAmount)
        holder.tvRechargeAmount.text = getSubNumber(bean.depositAmount)
        holder.tvPointAmount.text = getSubNumber(bean.point)
        holder.tvGiftMoney.text = getSubNumber(bean.givenMoney)
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Clearing first makes this a full replacement, so passing an empty list leaves the adapter as
     * empty as clearData does.
     */
    fun refreshDataList(list: List<MemberConsumeEntity.ItemsBean>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows without clearing, and keeps items that are already present.
     */
    fun addDataList(list: List<MemberConsumeEntity.ItemsBean>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
