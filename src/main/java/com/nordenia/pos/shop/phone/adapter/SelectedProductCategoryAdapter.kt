/*
 * Shows the chosen billing categories, one name per row, using BaseQuickAdapter, which calls
 * convert for each item. This adapter has no click handling and no selection state.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel

/**
 * @param dataList 类别对象集合
 */
class SelectedProductCategoryAdapter(layoutId: Int, val dataList: ArrayList<BillingProductCategoryModel>) :
    BaseQuickAdapter<BillingProductCategoryModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: BillingProductCategoryModel) {
        // Only the category name is bound to the row.
        holder.getView<TextView>(R.id.tvSelectedCategoryName).text = item.categoryName
    }
}
