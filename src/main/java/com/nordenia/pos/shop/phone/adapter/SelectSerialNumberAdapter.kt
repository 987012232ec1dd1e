/*
 * Multi-select list of serial numbers, built on BaseQuickAdapter, which calls convert to bind each
 * row. Each row shows its 1-based position and its serial. A tap flips that model's isSelected
 * flag and redraws. dataList is the list given to the base adapter, so refreshData's additions
 * appear on screen. getSelectedSerialNumber reads the flags back in list order.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.SerialNumberModel

/**
 * @desc: 选择串号 - 适配器
 * @param dataList 串号列表
 */
class SelectSerialNumberAdapter(layoutId: Int, val dataList: ArrayList<SerialNumberModel>) :
    BaseQuickAdapter<SerialNumberModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: SerialNumberModel) {
        // layoutPosition starts at 0, so the first row shows "1".
        holder.getView<TextView>(R.id.tvOrderNumber).text = (holder.layoutPosition + 1).toString()
        holder.getView<TextView>(R.id.tvSerialNumber).text = item.serialNumber
        // Both branches reset the background and both text colors for recycled views.
        if (item.isSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#CCCCCC"))
            holder.getView<TextView>(R.id.tvOrderNumber).setTextColor(Color.WHITE)
            holder.getView<TextView>(R.id.tvSerialNumber).setTextColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
            holder.getView<TextView>(R.id.tvOrderNumber).setTextColor(Color.parseColor("#1A1A1A"))
            holder.getView<TextView>(R.id.tvSerialNumber).setTextColor(Color.parseColor("#1A1A1A"))
        }

        holder.itemView.setOnClickListener {
            // Toggles only this row, so any number of rows can be selected at once.
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData(data: ArrayList<SerialNumberModel>) {
        // Appends without clearing, e.g. 3 existing plus 2 new gives 5 rows.
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 获取选中的串号
     */
    fun getSelectedSerialNumber(): ArrayList<String> {
        val list = arrayListOf<String>()
        // Keeps list order and returns an empty list when nothing is selected.
        dataList.filter { it.isSelected }.forEach {
            list.add(it.serialNumber)
        }
        return list
    }
}
