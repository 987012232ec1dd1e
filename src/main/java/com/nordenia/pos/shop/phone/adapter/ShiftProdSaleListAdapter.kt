/*
 * Lists the products sold during a shift, one row per ShiftProductSaleResult.ItemsBean with name,
 * standard, quantity and final total. The list reference is a val, but refreshData changes its
 * contents and redraws everything. Binding and getItemCount both read that same list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ShiftProductSaleResult
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * 班次结算，适配器
 */
class ShiftProdSaleListAdapter(val dataList: MutableList<ShiftProductSaleResult.ItemsBean>) :
    RecyclerView.Adapter<ShiftProdSaleListAdapter.ShiftProdViewHolder>() {

    /**
     * Holds the four text views, found once for each inflated row.
     */
    inner class ShiftProdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvShiftSaleProdName = itemView.findViewById<TextView>(R.id.tvShiftSaleProdName)
        val tvShiftSaleProdStandard = itemView.findViewById<TextView>(R.id.tvShiftSaleProdStandard)
        val tvShiftSaleProdQty = itemView.findViewById<TextView>(R.id.tvShiftSaleProdQty)
        val tvShiftSaleProdMoney = itemView.findViewById<TextView>(R.id.tvShiftSaleProdMoney)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftProdViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_shift_sale_prod, parent, false)
        return ShiftProdViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShiftProdViewHolder, position: Int) {
        val itemBean = dataList[position]

        holder.tvShiftSaleProdName.text = itemBean.productName
        holder.tvShiftSaleProdStandard.text = itemBean.standardName
        // Quantity goes through getSubNumber while the money column goes through getShowPrice, so
        // the two columns are formatted by different helpers.
        holder.tvShiftSaleProdQty.text = getSubNumber(itemBean.qty)
        holder.tvShiftSaleProdMoney.text = getShowPrice(itemBean.finalTotal)

        // Even positions are white and odd positions pale blue, which alternates the rows.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
        }
    }

    /**
     * Clears and then copies, so itemList must be a separate list. notifyDataSetChanged is needed
     * because both the size and every row may change.
     */
    fun refreshData(itemList: List<ShiftProductSaleResult.ItemsBean>) {
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
