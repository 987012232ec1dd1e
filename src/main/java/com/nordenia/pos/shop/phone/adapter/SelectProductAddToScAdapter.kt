/*
 * Lists weighing products with single selection, keeping the selected state on each model's
 * isSelected flag. A row tap clears every flag, marks the tapped model, redraws, and only then
 * notifies the listener if one has been set. Selected rows get a highlight background and white
 * price text. Other rows alternate their background by position. refreshDataList swaps in new
 * models together with whatever isSelected values they carry.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel

class SelectProductAddToScAdapter(
    var dataList: MutableList<WeightTransmitProductModel>
) : RecyclerView.Adapter<SelectProductAddToScAdapter.ViewHolder>() {

    /**
     * Optional listener; a tap checks isInitialized so an unset listener is skipped instead of
     * throwing.
     */
    private lateinit var clickListener: RecyclerViewClickListener<WeightTransmitProductModel>

    fun setClickListener(listener: RecyclerViewClickListener<WeightTransmitProductModel>) {
        clickListener = listener
    }
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvSelectProdName: TextView = itemView.findViewById(R.id.tvSelectProdName)
        val tvSelectProdPrice: TextView = itemView.findViewById(R.id.tvSelectProdPrice)
        val tvSelectProdStandard: TextView = itemView.findViewById(R.id.tvSelectProdStandard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_select_product_to_sc_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tvSelectProdName.text = model.productName
        holder.tvSelectProdStandard.text = model.standardName
        // The price is shown through plain toString, with no formatting or currency sign.
        holder.tvSelectProdPrice.text = model.price.toString()

        // Both branches set the background and the price color, because recycled views would
        // otherwise keep another row's highlight.
        if (model.isSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
            holder.tvSelectProdPrice.setTextColor(Color.WHITE)
        } else {
            holder.tvSelectProdPrice.setTextColor(Color.parseColor("#fc8d3b"))
            // Zebra striping, so positions 0 and 2 are white and position 1 is tinted.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
            }
        }

        holder.itemView.setOnClickListener {
            // Clearing every flag first leaves the tapped model as the only selected one.
            dataList.forEach { it.isSelected = false }
            model.isSelected = true
            // Full redraw, because the row that lost its selection could be anywhere in the list.
            notifyDataSetChanged()
            if (::clickListener.isInitialized) {
                clickListener.onClick(model)
            }
        }
    }

    /**
     * @desc 刷新数据列表
     * @param list data list
     */
    fun refreshDataList(list: List<WeightTransmitProductModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
