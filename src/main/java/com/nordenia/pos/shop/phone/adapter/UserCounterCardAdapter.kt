/*
 * Fills one member counter-card row with its name and type, code, total with a ¥ sign, and end
 * date. Cards of type 1 show a count of times and the remaining times. Any other type shows
 * unlimited times and hides the usage block.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity

class UserCounterCardAdapter(layoutId: Int, dataList: ArrayList<MemberCounterCardEntity>)
    : BaseQuickAdapter<MemberCounterCardEntity, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: MemberCounterCardEntity) {
        holder.getView<TextView>(R.id.tvCounterCardNameAndType).text = StringBuilder().let {
            it.append(item.name)
            it.append("(${item.counterCardTypeName})")
            it.toString()
        }
        holder.getView<TextView>(R.id.tvCounterCardCode).text = item.code
        holder.getView<TextView>(R.id.tvCounterCardTotal).text = "¥ ${item.total}"
        // An end date starting with "0" is shown as an unlimited term instead of the date itself.
        holder.getView<TextView>(R.id.tvCounterCardEndDate).text = "截止日期: ${if (item.endDate.startsWith("0")) "不限期" else item.endDate}"
        if (item.counterCardType == 1) {
            // The total count adds bought and given times, so 10 + 2 shows "12 次".
            holder.getView<TextView>(R.id.tvCounterCardTotalTime).text = "${item.times + item.givenTimes} 次"
            holder.getView<LinearLayout>(R.id.layCounterCardUsed).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvCounterCardSurplus).text = "${item.surplusTimes}" // 剩余次数
        }else {
            holder.getView<TextView>(R.id.tvCounterCardTotalTime).text = "不限次"
            // INVISIBLE keeps the row's space, unlike GONE. Setting visibility in both branches
            // resets recycled holders.
            holder.getView<LinearLayout>(R.id.layCounterCardUsed).visibility = View.INVISIBLE
        }
    }
}
