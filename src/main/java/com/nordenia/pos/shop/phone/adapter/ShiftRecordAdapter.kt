/*
 * Lists shift records with their begin and end times through BaseQuickAdapter. Tapping a row
 * clears isSelected on every record in dataList, sets it on the tapped record and redraws all
 * rows, which leaves exactly one selected. convert paints the selected row orange with white text
 * and all others white with dark text.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ShiftList

/**
 * 班次记录的适配器
 */
class ShiftRecordAdapter(
    layoutId: Int,
    val dataList: MutableList<ShiftList>
) : BaseQuickAdapter<ShiftList, BaseViewHolder>(layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, item: ShiftList) {
        holder.getView<TextView>(R.id.tvShiftLoginTime).text = item.beginTime
        holder.getView<TextView>(R.id.tvShiftLogoutTime).text = item.endTime

        // Both branches set the background and text colours, because a recycled row must lose the
        // look of a record that was selected before.
        if (item.isSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
            holder.getView<TextView>(R.id.tvShiftLoginTime).setTextColor(Color.parseColor("#ffffff"))
            holder.getView<TextView>(R.id.tvShiftLogoutTime).setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
            holder.getView<TextView>(R.id.tvShiftLoginTime).setTextColor(Color.parseColor("#4D4D4D"))
            holder.getView<TextView>(R.id.tvShiftLogoutTime).setTextColor(Color.parseColor("#4D4D4D"))
        }
        // The listener is set again on every convert and captures this item, so a tap selects the
        // record most recently bound to the row.
        holder.itemView.setOnClickListener {
            dataList.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
        }

    }

    /**
     * Replaces the contents of dataList in place, so the click handler's reset loop then runs over
     * the new records.
     */
    fun addAllData(list:List<ShiftList>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
