/*
 * Shows the gifts offered with a purchase as radio-style rows and lets the user pick them, several
 * at a time when giveWay is 1 or only one when it is 2. Selection is stored in the isSelected flag
 * of the GiftProdDetail objects in dataList, so each rebind redraws the radio icon from that flag.
 * Each selection change is posted to the default EventBus as a BuyGiftProdChangeMessage carrying
 * the changed item. The clicked item is also passed to the listener, if one was set.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.message.BuyGiftProdChangeMessage
import com.nordenia.pos.shop.phone.utils.getSubNumber
import org.greenrobot.eventbus.EventBus

/**
 *  购买商品后选择赠品
 *  giveWay 赠品赠送方式
 */
class BuyGiftProductItemAdapter(val giveWay: Int, val dataList: List<GiftProdDetail>)
    : RecyclerView.Adapter<BuyGiftProductItemAdapter.GiftProdItemViewHolder>(){

    /**
     * Stays uninitialized until setItemClickListener is called; the click handler checks
     * isInitialized, so without a listener clicks still post events instead of throwing.
     */
    private lateinit var itemClickListener: ItemClickListener

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }
    inner class GiftProdItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGiftProdSelected: ImageView = itemView.findViewById(R.id.ivGiftProdSelected)
        val tvGiftProductName: TextView = itemView.findViewById(R.id.tvGiftProductName)
        val tvGiftProductQty: TextView = itemView.findViewById(R.id.tvGiftProductQty)
        val tvGiftAddPrice: TextView = itemView.findViewById(R.id.tvGiftAddPrice)
    }

    interface ItemClickListener {
        fun onItemClick(prodDetail: GiftProdDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftProdItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_buy_gift_product, parent, false)
        return GiftProdItemViewHolder(itemView)
    }

    override fun getItemCount(): Int  = dataList!!.size

    override fun onBindViewHolder(holder: GiftProdItemViewHolder, position: Int) {
        val giftProdDetail = dataList[position]
        holder.tvGiftProductName.text = "${giftProdDetail.productName}/${giftProdDetail.standardName}"
        holder.tvGiftProductQty.text = giftProdDetail.giftsNum.getSubNumber()
        holder.tvGiftAddPrice.text = giftProdDetail.priceMarkup.getSubNumber()

        // Even positions (0, 2, ...) are white and odd ones get the #F0F5FC tint.
        if(position % 2 == 0){
            holder.itemView.setBackgroundColor(Color.WHITE)
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
        }

        // 当前项是否已选中
        if(giftProdDetail.isSelected){
            holder.ivGiftProdSelected.setImageResource(R.mipmap.form_radio_active)
        }else{
            holder.ivGiftProdSelected.setImageResource(R.mipmap.form_radio_normal)
        }

        // Any giveWay other than 1 or 2 matches no branch of the when, so the click does nothing.
        holder.itemView.setOnClickListener {

            // 1：多选，2：单选
            when(giveWay){

                // A click here always flips the flag and posts, so the same message type reports
                // both adding and removing a gift; the receiver tells them apart by the item's
                // isSelected.
                1 -> {

                    // 显示当前项的选中状态
                    giftProdDetail.isSelected = !giftProdDetail.isSelected
                    notifyItemChanged(position)

                    // 需要实际选中的单品
                    if(::itemClickListener.isInitialized){
                        itemClickListener.onItemClick(giftProdDetail)
                    }
                    // 添加赠品赠品到已选商品
                    EventBus.getDefault().post(BuyGiftProdChangeMessage(giftProdDetail))

                }

                // Clicking a row that is already selected does nothing, so in this mode a choice
                // can be swapped but not cleared. Example: A is selected and C is clicked; A is
                // cleared and posted first, then C is set and posted, and only C reaches the
                // listener.
                2 -> {
                    if(!giftProdDetail.isSelected){
                        // 1.移除已选中商品
                        for(it in dataList!!){
                            if(it!!.isSelected){
                                it.isSelected = false
                                EventBus.getDefault().post(BuyGiftProdChangeMessage(it))
                            }
                        }

                        // 2.显示当前项的选中状态
                        giftProdDetail.isSelected = true
                        EventBus.getDefault().post(BuyGiftProdChangeMessage(giftProdDetail))
                        // A full refresh is used because the row that was cleared can be at any
                        // position, not just the clicked one.
                        notifyDataSetChanged()

                        // 3.需要实际选中的单品
                        if(::itemClickListener.isInitialized){
                            itemClickListener.onItemClick(giftProdDetail)
                        }
                    }
                }
            }
        }
    }
}
