/*
 * Shows one row per daily statement with its date, original, final and discount totals, bill count
 * and average bill price. The rows are striped by position. refreshDataList replaces the backing
 * list contents and redraws every row. The adapter only displays values; the totals and average
 * come already computed in each DailyStatementModel.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementModel
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * dataList is a var, but refreshDataList mutates it in place rather than reassigning it.
 */
class DailyStatementAdapter(
    var dataList: MutableList<DailyStatementModel>
) : RecyclerView.Adapter<DailyStatementAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_daily_statement_item, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The list is cleared and refilled, then fully refreshed, so an empty argument leaves an empty
     * table.
     */
    fun refreshDataList(list: List<DailyStatementModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dailyReportModel = dataList[position]
        holder.tvDailyReportBillDate.text = dailyReportModel.date
        // The three totals go through getSubNumber and then toString before being shown.
        holder.tvDailyReportOriginalTotal.text = dailyReportModel.originalTotal.getSubNumber().toString()
        holder.tvDailyReportFinalTotal.text = dailyReportModel.finalTotal.getSubNumber().toString()
        holder.tvDailyReportDiscountTotal.text = dailyReportModel.discountTotal.getSubNumber().toString()
        // billCount is shown as given, without number formatting.
        holder.tvDailyReportBillQty.text = dailyReportModel.billCount.toString()
        // The average uses getSubNumber without a toString call, unlike the totals above.
        holder.tvDailyReportBillAverage.text = dailyReportModel.billAveragePrice.getSubNumber()

        // The striping here is the reverse of the other adapters: position 0 gets the parsed color
        // and position 1 gets white. Both branches are needed because holders are recycled.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }   //斑马条纹
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val tvDailyReportBillDate: TextView = item.findViewById(R.id.tvDailyReportBillDate)
        val tvDailyReportOriginalTotal: TextView = item.findViewById(R.id.tvDailyReportOriginalTotal)
        val tvDailyReportFinalTotal: TextView = item.findViewById(R.id.tvDailyReportFinalTotal)
        val tvDailyReportDiscountTotal: TextView = item.findViewById(R.id.tvDailyReportDiscountTotal)
        val tvDailyReportBillQty: TextView = item.findViewById(R.id.tvDailyReportBillQty)
        val tvDailyReportBillAverage: TextView = item.findViewById(R.id.tvDailyReportBillAverage)
    }
}
