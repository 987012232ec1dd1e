/*
 * Shows friend shops as rows of code, store name and phone, and highlights a row whose Shop has
 * isSelected set. This adapter only reads the flag and never changes it. refreshData replaces the
 * contents of dataList in place and redraws.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ErpFriendShop

class FriendShopAdapter(layoutId: Int, val dataList: MutableList<ErpFriendShop.Shop>) :
    BaseQuickAdapter<ErpFriendShop.Shop, BaseViewHolder>(layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, shop: ErpFriendShop.Shop) {

        holder.getView<TextView>(R.id.tvShopCode).text = shop.code
        holder.getView<TextView>(R.id.tvShopName).text = shop.storeName

        holder.getView<TextView>(R.id.tvShopPhone).text = shop.phone

        // Both branches set the background and all three text colors, so a recycled row never
        // keeps the colors of the shop it showed before.
        if (shop.isSelected) {
            holder.getView<LinearLayout>(R.id.llShopSelect)
                .setBackgroundColor(Color.parseColor("#FF6D1B"))
            holder.getView<TextView>(R.id.tvShopCode).setTextColor(Color.WHITE)
            holder.getView<TextView>(R.id.tvShopName).setTextColor(Color.WHITE)
            holder.getView<TextView>(R.id.tvShopPhone).setTextColor(Color.WHITE)

        } else {
            holder.getView<LinearLayout>(R.id.llShopSelect).setBackgroundColor(Color.WHITE)
            holder.getView<TextView>(R.id.tvShopCode)
                .setTextColor(Color.parseColor("#666666"))
            holder.getView<TextView>(R.id.tvShopName)
                .setTextColor(Color.parseColor("#666666"))
            holder.getView<TextView>(R.id.tvShopPhone)
                .setTextColor(Color.parseColor("#666666"))

        }
    }

    /**
     * The list object is refilled rather than replaced; passing dataList itself clears it before
     * the copy and leaves it empty.
     */
    fun refreshData(data: List<ErpFriendShop.Shop>) {

        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }




}
