/*
 * Binds product category rows. Each row shows the category name, and the background drawable and
 * text colour switch on the item's selected flag.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel

class AllProductCategoryAdapter(
    layoutId: Int,
    val dataList: ArrayList<BillingProductCategoryModel>
) : BaseQuickAdapter<BillingProductCategoryModel, BaseViewHolder>(layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, item: BillingProductCategoryModel) {
        holder.getView<TextView>(R.id.tvProductCategory).text = item.categoryName
        // Both branches set the background and the text colour, so a recycled view never keeps the
        // look of the row it showed before.
        if (item.isSelected) {
            //选中
            holder.getView<ConstraintLayout>(R.id.clCategory)
                .setBackgroundResource(R.drawable.bg_product_category_selected)
            holder.getView<TextView>(R.id.tvProductCategory).setTextColor(Color.WHITE)
        } else {
            //未选中
            holder.getView<ConstraintLayout>(R.id.clCategory)
                .setBackgroundResource(R.drawable.bg_product_category)
            holder.getView<TextView>(R.id.tvProductCategory)
                .setTextColor(Color.parseColor("#1A1A1A"))
        }
    }

}
