/*
 * Binds each product row of a takeout detail list, striping rows by position and formatting
 * quantity and amount through getSubNumber.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.TakeoutDetailProductModel
import com.nordenia.pos.shop.phone.utils.getSubNumber

class TakeoutDetailProductAdapter(viewLayout: Int, data: ArrayList<TakeoutDetailProductModel>) : BaseQuickAdapter<TakeoutDetailProductModel, BaseViewHolder>(viewLayout, data) {
    override fun convert(holder: BaseViewHolder, item: TakeoutDetailProductModel) {
        // Even layout positions (0, 2, 4) get the light grey #FAFAFA and odd ones get white. Both
        // branches set a colour, so a recycled holder never keeps the previous row's shade.
        if (holder.layoutPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
        holder.getView<TextView>(R.id.tvTakeoutDetailProdName).text = item.productName
        holder.getView<TextView>(R.id.tvTakeoutDetailProdQty).text = item.qty.getSubNumber()
        holder.getView<TextView>(R.id.tvTakeoutDetailProdMoney).text = item.money.getSubNumber()
    }
}
