/*
 * Lists payment ways as tappable rows and looks them up by code. A tap first rebinds every row
 * through notifyDataSetChanged and then passes that row's DbPaymentWay to the
 * RecyclerViewClickListener, but only after setClickListener has been called. refreshDataList
 * clears and refills the caller's list in place rather than replacing it.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay

class PayPaymentWayAdapter(var dataList:MutableList<DbPaymentWay>):RecyclerView.Adapter<PayPaymentWayAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val tvSettlePaymentWayName:TextView = itemView.findViewById(R.id.tvSettlePaymentWayName)
    }

    private lateinit var clickListener: RecyclerViewClickListener<DbPaymentWay>

    fun setClickListener(listener: RecyclerViewClickListener<DbPaymentWay>) {
        clickListener = listener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayPaymentWayAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_pay_payment_way_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: PayPaymentWayAdapter.ViewHolder, position: Int) {
        val data = dataList[position]
        // One specific remark value swaps in a fixed label; every other row shows its name.
        holder.tvSettlePaymentWayName.text = if(data.remark == "花呗(分期)") "花呗分期" else data.name

        holder.itemView.setOnClickListener {
            if (::clickListener.isInitialized) {
                // Rebinding runs before the listener; when no listener is set, the tap neither
                // rebinds nor calls anything.
                notifyDataSetChanged()
                clickListener.onClick(data)
            }
        }
    }

    fun refreshDataList(list:List<DbPaymentWay>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getDbPaymentWayByCode(code:String):DbPaymentWay?{
        // Returns the first way whose code matches exactly, or null when none does; later
        // duplicates are ignored.
        val list = dataList.filter { it.code == code}
        if(list.isEmpty()) return null
        return list.getOrNull(0)
    }

}
