/*
 * Shows search results as rows the user can toggle. A tap flips the model's isSelected and redraws
 * only that row, grey with white text when selected and white with grey text when not.
 * getSelectProduct then collects every selected model from dataList.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.SearchProductModel

/**
 * Selection lives on each SearchProductModel, so it outlasts rebinding. getSelectProduct reads it
 * back from dataList.
 */
class ShowSearchProductAdapter(layoutId: Int, val dataList: ArrayList<SearchProductModel>) :
    BaseQuickAdapter<SearchProductModel, BaseViewHolder>(layoutId, dataList) {

    override fun convert(helper: BaseViewHolder, item: SearchProductModel) {
        helper.getView<TextView>(R.id.tvScProductName).text = "${item.productName}/${item.standardName}"
        if (item.isSelected) {
            helper.itemView.setBackgroundColor(Color.parseColor("#cccccc"))
            helper.getView<TextView>(R.id.tvScProductName).setTextColor(Color.WHITE)
        } else {
            helper.itemView.setBackgroundColor(Color.WHITE)
            helper.getView<TextView>(R.id.tvScProductName)
                .setTextColor(Color.parseColor("#666666"))
        }

        // The listener is set again on each convert and redraws the row by its layoutPosition, so
        // convert repaints it in the new state.
        helper.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            notifyItemChanged(helper.layoutPosition)
        }
    }

    /**
     * Returns a new list on each call, in dataList order, which is empty when nothing is selected.
     */
    fun getSelectProduct(): ArrayList<SearchProductModel> {
        val selectedData = ArrayList<SearchProductModel>()
        dataList.forEach {
            if (it.isSelected) {
                selectedData.add(it)
            }
        }
        return selectedData
    }
}
