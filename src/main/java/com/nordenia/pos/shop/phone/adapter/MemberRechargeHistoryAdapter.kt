/*
 * Shows a member's stored-value deposit records in a RecyclerView, one row per ItemsBean, and
 * passes print taps to a listener supplied by the caller. The adapter reads rows straight from
 * dataList, which it shares with whoever passed it in. refreshDataList and clearDataList rewrite
 * that list in place and then redraw every row. Each bound row formats its fields as labelled text
 * and hands its own item back through onPrint.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberRechargeHistoryResult
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.getPrintDateTime

class MemberRechargeHistoryAdapter(
    val dataList: MutableList<MemberRechargeHistoryResult.ItemsBean>,
    val listener: RechargeHistoryActionListener
) : RecyclerView.Adapter<MemberRechargeHistoryAdapter.RechargeHistoryViewHolder>() {
    /**
     * 会员储值操作监听
     */
    interface RechargeHistoryActionListener {
        /**
         * Receives the exact item bound to the row whose print view was tapped; the adapter does
         * no printing itself.
         */
        fun onPrint(data: MemberRechargeHistoryResult.ItemsBean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RechargeHistoryViewHolder =
        RechargeHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_member_recharge_history,
                parent, false
            )
        )


    override fun onBindViewHolder(
        holder: RechargeHistoryViewHolder, position: Int
    ) {
        // position comes from RecyclerView and indexes dataList directly, so the list must not
        // change without a notify call afterwards.
        val itemData = dataList[position]
        holder.tvRechargeDateTime.text =
            "储值时间: ${itemData.depositDateTime.getPrintDateTime()}"
        holder.tvRechargeTypeName.text = "储值类型: ${itemData.depositTypeName}"
        holder.tvRechargeMoney.text = "储值金额: ${itemData.money}"
        holder.tvRechargeGivenMoney.text = "赠送金额: ${itemData.givenMoney}"
        holder.tvRechargeAfterMoney.text = "储值后金额: ${itemData.afterTotalMoney}"
        holder.tvRechargeAfterPoint.text = "储值后积分: ${itemData.afterPoint}"
        // The handler captures itemData from this bind, so a tap reports the item the row showed
        // when it was bound.
        holder.tvRechargePrint.click {
            listener.onPrint(itemData)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * 刷新列表
     */
    fun refreshDataList(itemList: List<MemberRechargeHistoryResult.ItemsBean>) {
        // Clearing before adding replaces the contents rather than appending, and the notify call
        // afterwards makes the visible rows match.
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * 清空列表
     */
    fun clearDataList() {
        dataList.clear()
        notifyDataSetChanged()
    }

    inner class RechargeHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRechargeDateTime = itemView.findViewById<TextView>(R.id.tvRechargeDateTime)
        val tvRechargeTypeName = itemView.findViewById<TextView>(R.id.tvRechargeTypeName)
        val tvRechargeGivenMoney = itemView.findViewById<TextView>(R.id.tvRechargeGivenMoney)
        val tvRechargeMoney = itemView.findViewById<TextView>(R.id.tvRechargeMoney)
        val tvRechargeAfterMoney = itemView.findViewById<TextView>(R.id.tvRechargeAfterMoney)
        val tvRechargeAfterPoint = itemView.findViewById<TextView>(R.id.tvRechargeAfterPoint)
        val tvRechargePrint = itemView.findViewById<TextView>(R.id.tvRechargePrint)
    }

}
