/*
 * Shows a product sales ranking as rows of rank, name, quantity and final total, in the order of
 * dataList, with alternating row shades. refreshDataList empties and refills the very list given
 * at construction, then redraws every row. Any other holder of that list therefore sees the new
 * contents too, and the list must be mutable.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingModel
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * Rows are shown in the order given, numbered from 1. refreshDataList refills dataList in place.
 */
class ProductSalesRankingAdapter(var dataList: MutableList<ProductSaleRankingModel>)
        : RecyclerView.Adapter<ProductSalesRankingAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProdSalesRankingIndex: TextView = itemView.findViewById(R.id.tvProdSalesRankingIndex)
        val tvProdSalesRankingName: TextView = itemView.findViewById(R.id.tvProdSalesRankingName)
        val tvProdSalesRankingQty: TextView = itemView.findViewById(R.id.tvProdSalesRankingQty)
        val tvProdSalesRankingFinal: TextView = itemView.findViewById(R.id.tvProdSalesRankingFinal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_product_sales_ranking_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * list must be a different object from dataList: clear() runs before addAll() reads list, so
     * passing dataList itself would leave it empty.
     */
    fun refreshDataList(list: List<ProductSaleRankingModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        // Rank is the position plus one, so the first row reads 1; the ranking rests entirely on
        // the order of dataList.
        holder.tvProdSalesRankingIndex.text = (position + 1).toString()
        // An empty standard name shows the product name alone; otherwise both are joined with a
        // slash, as in a product name, a slash, then its standard.
        holder.tvProdSalesRankingName.text = if (model.standardName.isEmpty()) model.productName else "${model.productName}/${model.standardName}"
        holder.tvProdSalesRankingQty.text = model.qty.getSubNumber()
        holder.tvProdSalesRankingFinal.text = model.finalTotal.getSubNumber()

        // Even positions (ranks 1, 3, 5) get the light grey shade and odd ones white. Both
        // branches set a colour, so a recycled row never keeps the other shade.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }
}
