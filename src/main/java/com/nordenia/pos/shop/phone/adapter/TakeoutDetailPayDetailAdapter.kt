/*
 * Binds one row per TakeoutDetailPayDetail in a BaseQuickAdapter list, showing the entry's name
 * and its money formatted through getSubNumber. Row backgrounds alternate by position to stripe
 * the list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.TakeoutDetailPayDetail
import com.nordenia.pos.shop.phone.utils.getSubNumber

import java.util.ArrayList

class TakeoutDetailPayDetailAdapter(viewLayout: Int, data: ArrayList<TakeoutDetailPayDetail>) :
    BaseQuickAdapter<TakeoutDetailPayDetail, BaseViewHolder>(
        viewLayout,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: TakeoutDetailPayDetail) {
        // Positions 0, 2 and 4 get the light grey #FAFAFA and odd positions get white. Both cases
        // are set so a recycled row never keeps the wrong colour.
        if (helper.layoutPosition % 2 == 0) {
            helper.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            helper.itemView.setBackgroundColor(Color.WHITE)
        }
        helper.getView<TextView>(R.id.tvTakeoutDetailPayName).text = item.name
        // The displayed amount is whatever getSubNumber returns for item.money.
        helper.getView<TextView>(R.id.tvTakeoutDetailPayMoney).text = item.money.getSubNumber()
    }
}
