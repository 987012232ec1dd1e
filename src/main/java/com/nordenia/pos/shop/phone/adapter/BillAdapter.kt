/*
 * Binds each ServerBill in data to one row built from the layout passed in, showing number, type
 * label, creation time and three totals, and opens BillDetailActivity for the bill when a row is
 * tapped. The adapter reads data only at bind time and never notifies itself. Whoever replaces or
 * edits data must call a notify method afterwards, or the row count and contents fall out of step
 * with the list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.page.bill.BillDetailActivity
import com.nordenia.pos.shop.phone.utils.getNormalNumber

/**
 * Bill list. The callers replace data or change it in place and then notify the adapter. A tap on
 * a bill opens its detail.
 */
class BillAdapter(private val layoutResId: Int, var data: MutableList<ServerBill>) :
    RecyclerView.Adapter<BillAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBillNo: TextView = itemView.findViewById(R.id.tvBillNo)
        val tvBillType: TextView = itemView.findViewById(R.id.tvBillType)
        val tvBillState: TextView = itemView.findViewById(R.id.tvBillState)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvOriginTotal: TextView = itemView.findViewById(R.id.tvOriginTotal)
        val tvDiscountAmount: TextView = itemView.findViewById(R.id.tvDiscountAmount)
        val tvTotal: TextView = itemView.findViewById(R.id.tvTotal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvBillNo.text = item.billNumber
        // Type names as in the bill tabs; other types show no name.
        holder.tvBillType.text = when (item.billType) {
            1 -> "销售单"
            2 -> "退货单"
            3 -> "积分兑换单"
            6 -> "积分兑换退货单"
            else -> ""
        }
        // The state view is hidden on every bind whatever the bill, so no row ever shows it. Any
        // bill type other than 1, 2, 3 or 6, such as 4 or 5, gets the empty label set above and
        // not a recycled row's old text.
        holder.tvBillState.visibility = View.GONE
        holder.tvDate.text = item.creationTime
        holder.tvOriginTotal.text = item.originalTotal.getNormalNumber()
        holder.tvDiscountAmount.text = item.discountTotal.getNormalNumber()
        holder.tvTotal.text = item.finalTotal.getNormalNumber()

        // The listener captures this bind's item and is set again on every bind, so a recycled
        // view opens the bill it now shows and not the one it showed before.
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, BillDetailActivity::class.java)
            // The detail screen gets only the bill number, under the key billNumber, and has to
            // read that same key to find the bill.
            intent.putExtra("billNumber", item.billNumber)
            it.context.startActivity(intent)
        }
    }
}
