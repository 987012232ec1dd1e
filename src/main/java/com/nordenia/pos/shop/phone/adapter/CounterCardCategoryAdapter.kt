/*
 * Renders counter card category names. The selected entry gets a white background and a visible
 * marker, and all others get the parsed color with the marker removed. No click handling is
 * attached here, so isSelected must be changed on the models and the adapter refreshed for the
 * highlight to move.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.CounterCardCategoryModel

class CounterCardCategoryAdapter(
    layoutResId: Int,
    val dataList: ArrayList<CounterCardCategoryModel>
) : BaseQuickAdapter<CounterCardCategoryModel, BaseViewHolder>(layoutResId, dataList) {
    override fun convert(helper: BaseViewHolder, item: CounterCardCategoryModel) {
        helper.getView<TextView>(R.id.tvCounterCardCategoryName).text = item.categoryName
        if (item.isSelected) {
            helper.itemView.setBackgroundColor(android.graphics.Color.WHITE)
            helper.getView<View>(R.id.tagCounterCardCategorySelected).visibility = View.VISIBLE
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
            // GONE, rather than INVISIBLE, removes the marker's space. The visibility is set in
            // both branches so recycled rows do not keep a stale marker.
            helper.getView<View>(R.id.tagCounterCardCategorySelected).visibility = View.GONE
        }
    }
}
