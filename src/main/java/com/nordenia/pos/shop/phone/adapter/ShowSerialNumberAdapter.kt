/*
 * Lists serial-number strings as striped rows, and refreshData replaces the contents of the list
 * the adapter was given.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R

class ShowSerialNumberAdapter(layoutId: Int, val dataList: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tvSerialNumber).text = item
        // Even positions are white and odd positions light grey, so with rows 0 to 3 the
        // backgrounds alternate white, grey, white, grey.
        if(helper.layoutPosition % 2 ==0 ){
            helper.itemView.setBackgroundColor(Color.WHITE)
        }else{
            helper.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
    }
    fun refreshData(list:ArrayList<String>){
        // The list is cleared and refilled in place, so the adapter keeps the same backing list it
        // was built with.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
