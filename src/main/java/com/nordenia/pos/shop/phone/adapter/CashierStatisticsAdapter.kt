/*
 * Lists cashier totals grouped by payment method, one row per CashierStatisticsModel, with
 * received, returned and final amounts and a percentage. The adapter holds the list it was given,
 * and refreshDataList rewrites that same list in place rather than swapping in a new one.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsModel
import com.nordenia.pos.shop.phone.utils.getSubNumber

class CashierStatisticsAdapter(var dataList: MutableList<CashierStatisticsModel>)
        : RecyclerView.Adapter<CashierStatisticsAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvCashierStatisticsPayWay:TextView = itemView.findViewById(R.id.tvCashierStatisticsPayWay)
        val tvCashierStatisticsPayTotal:TextView = itemView.findViewById(R.id.tvCashierStatisticsPayTotal)
        val tvCashierStatisticsReturnTotal:TextView = itemView.findViewById(R.id.tvCashierStatisticsReturnTotal)
        val tvCashierStatisticsFinalTotal:TextView = itemView.findViewById(R.id.tvCashierStatisticsFinalTotal)
        val tvCashierStatisticsPercent:TextView = itemView.findViewById(R.id.tvCashierStatisticsPercent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_cashier_statistics_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int  = dataList!!.size

    /**
     * Clears and refills the MutableList currently held in dataList, so whoever else holds that
     * list object sees the new contents too. A full refresh is done because the row count can
     * change.
     */
    fun refreshDataList(list: List<CashierStatisticsModel>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tvCashierStatisticsPayWay.text = model.paymentWayName
        // The three amounts are formatted with getSubNumber, while percent is shown exactly as the
        // model holds it.
        holder.tvCashierStatisticsPayTotal.text = model.receivedTotal.getSubNumber().toString()
        holder.tvCashierStatisticsReturnTotal.text = model.returnTotal.getSubNumber().toString()
        holder.tvCashierStatisticsFinalTotal.text = model.finalTotal.getSubNumber()
        holder.tvCashierStatisticsPercent.text = model.percent

        // Even positions get the #FAFAFA tint and odd ones are white.
        if(position % 2 == 0){
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        }else{
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }
}
