/*
 * Binds each coupon row with its name, end date and coupon number, shown as given with no
 * formatting.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.Coupon

class VerifyCouponAdapter(layOutId: Int, data: ArrayList<Coupon>) : BaseQuickAdapter<Coupon, BaseViewHolder>(layOutId,data) {
    /**
     * Every bind overwrites all three TextViews, so a recycled holder never shows a previous
     * coupon's values.
     */
    override fun convert(holder: BaseViewHolder, item: Coupon) {
        holder.getView<TextView>(R.id.tvCouponName).text = item.name
        holder.getView<TextView>(R.id.tvEndDate).text = item.endDate
        holder.getView<TextView>(R.id.tvCouponCode).text = item.couponNo
    }
}
