/*
 * Shows a shift's totals per payment method in a RecyclerView, one row per PublicPayDetailModel.
 * Each row has a coloured icon, a name, an amount followed by 元 and a count followed by 笔.
 * dataList is held and mutated in place: refreshDataList swaps its contents and redraws every row,
 * and binding reads it by position.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.PublicPayDetailModel
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * 班次界面，支付详情
 */
class ShiftPayDetailAdapter(
    var dataList: MutableList<PublicPayDetailModel>
) : RecyclerView.Adapter<ShiftPayDetailAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPayDetailIcon = itemView.findViewById<View>(R.id.viewPayDetailIcon)
        val tvShiftPayDetailName = itemView.findViewById<TextView>(R.id.tvShiftPayDetailName)
        val tvShiftPayDetailMoney = itemView.findViewById<TextView>(R.id.tvShiftPayDetailMoney)
        val tvShiftPayDetailCount = itemView.findViewById<TextView>(R.id.tvShiftPayDetailCount)
    }

    /**
     * Holds five icon shapes. onBindViewHolder picks from them with 0 until 5, so that range only
     * works while this list keeps exactly five entries.
     */
    private val colorIconList = arrayListOf<Int>(
        R.drawable.shape_shift_pay_detail_icon_01,
        R.drawable.shape_shift_pay_detail_icon_02,
        R.drawable.shape_shift_pay_detail_icon_03,
        R.drawable.shape_shift_pay_detail_icon_04,
        R.drawable.shape_shift_pay_detail_icon_05
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_shift_pay_detail_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies into the existing list instead of replacing it. list must therefore not be dataList
     * itself, because dataList is cleared before the copy.
     */
    fun refreshDataList(list: List<PublicPayDetailModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemModel = dataList[position]
        // The icon is chosen at random on every bind, so the same row can show a different colour
        // after scrolling or a refresh.
        holder.viewPayDetailIcon.setBackgroundResource(colorIconList[(0 until 5).random()])
        holder.tvShiftPayDetailName.text = itemModel.name
        holder.tvShiftPayDetailMoney.text = "${getSubNumber(itemModel.money)}元"
        holder.tvShiftPayDetailCount.text = "${itemModel.count}笔"

        // Even positions get the warm tint and odd positions the cool tint, which alternates the
        // rows.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFF9F7"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFBFF"))
        }
    }


}
