/*
 * Binds child products into rows of the caller-supplied layout, showing "name/standard" and a
 * quantity such as "* 3" for qty 3.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbChildProduct

class ChildProductAdapter(layoutId:Int, val dataList:List<DbChildProduct>)
    : BaseQuickAdapter<DbChildProduct, BaseViewHolder>(layoutId, dataList.toMutableList()){

    override fun convert(holder: BaseViewHolder, item:DbChildProduct) {
        holder.getView<TextView>(R.id.tvChildProductName).text = item.name + "/" + item.productStandardName
        holder.getView<TextView>(R.id.tvChildProductQty).text = "* ${item.qty}"
    }
}
