/*
 * Binds counter card entities into a BaseQuickAdapter row that shows name and type, code, total,
 * validity days, usage times and a radio icon. Selection is a single choice stored in each
 * entity's isSelected flag. setData replaces the list contents in place and then refreshes the
 * view.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.utils.getSubNumber

class CounterCardAdapter(
    layoutResId: Int,
    val dataList: ArrayList<CounterCardEntity>
) : BaseQuickAdapter<CounterCardEntity, BaseViewHolder>(layoutResId, dataList) {
    override fun convert(holder: BaseViewHolder, item: CounterCardEntity) {
        // The name is followed by the type name in parentheses, giving for example "Card(Type)".
        holder.getView<TextView>(R.id.tvCounterCardTypeAndName).text =
            "${item.name}(${item.counterCardTypeName})"
        holder.getView<TextView>(R.id.tvCounterCardCode).text = item.code
        holder.getView<TextView>(R.id.tvCounterCardTotal).text =
            "\u00A5${item.total.getSubNumber()}"
        holder.getView<TextView>(R.id.tvCounterCardEffectiveDays).text =
            "有效天数: ${if (item.effectiveDays == 0.0) "不限期" else "${item.effectiveDays.getSubNumber()}天"}"
        holder.getView<TextView>(R.id.tvCounterCardTimes).text =
            if (item.counterCardType == 1) "${item.times.getSubNumber()}次" else "不限次"

        // Both background and icon are set in each branch because recycled holders would otherwise
        // keep the previous row's look.
        if (item.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.bg_counter_card_selected)
            holder.getView<ImageView>(R.id.imgIsChecked).setImageResource(R.mipmap.form_radio_active)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_counter_card_no_selected)
            holder.getView<ImageView>(R.id.imgIsChecked).setImageResource(R.mipmap.form_radio_normal)
        }

        holder.itemView.setOnClickListener {
            // Every flag is reset before the tapped card is marked, so exactly one card is
            // selected after any tap.
            dataList.forEach { it.isSelected = false }
            item.isSelected = true
            notifyDataSetChanged()
        }
    }

    /**
     * Clearing and refilling dataList keeps the same list object.
     */
    fun setData(data: ArrayList<CounterCardEntity>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }
}
