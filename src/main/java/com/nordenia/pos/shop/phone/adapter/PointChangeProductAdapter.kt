/*
 * Fills each row of the point-exchange settle list from one MemberPointChangeProduct: product and
 * standard name joined by a slash, the count, and the unit price. dataList is read at bind time
 * only, so assigning a new list needs a notify call from the caller.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * The products chosen for a point exchange, shown on the settle screen: name, count and the unit
 * price in points (plus stored value when there is one).
 */
class PointChangeProductAdapter(var dataList: List<MemberPointChangeProduct>) :
    RecyclerView.Adapter<PointChangeProductAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPointChangeSettleProdName: TextView = itemView.findViewById(R.id.tvPointChangeSettleProdName)
        val tvPointChangeSettleProdQty: TextView = itemView.findViewById(R.id.tvPointChangeSettleProdQty)
        val tvPointChangeSettleProdPrice: TextView = itemView.findViewById(R.id.tvPointChangeSettleProdPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_point_change_settle_product_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        // The slash is always written, so an empty standard name leaves the product name followed
        // by a bare slash.
        holder.tvPointChangeSettleProdName.text = "${item.productName}/${item.productStandardName}"
        holder.tvPointChangeSettleProdQty.text = item.count.getSubNumber()
        // Only a consumeAmount of exactly 0.0 gives the points-only text, which is the formatted
        // points followed by the points suffix. Any other amount, even a tiny one, appends a plus,
        // the formatted amount and the yuan suffix.
        holder.tvPointChangeSettleProdPrice.text = if (item.consumeAmount == 0.0) {
            item.consumeIntegral.getSubNumber() + "积分"
        } else {
            item.consumeIntegral.getSubNumber() + "积分+" + item.consumeAmount.getSubNumber() + "元"
        }
    }
}
