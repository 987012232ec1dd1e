/*
 * Shows deliverymen as rows of code and name, with single selection held in each model's
 * isSelected flag. Tapping a row clears the flag on every item in dataList, sets it on the tapped
 * item and redraws the whole list, so the highlight moves to the tapped row. Rows that are not
 * selected alternate between two backgrounds by position.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.DeliverManModel

class DeliverManAdapter(var dataList: List<DeliverManModel>) : RecyclerView.Adapter<DeliverManAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvDeliverManCode: TextView = itemView.findViewById(R.id.tvDeliverManCode)
        val tvDeliverManName: TextView = itemView.findViewById(R.id.tvDeliverManName)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.recycler_deliver_man_choose_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val deliverManModel = dataList[position]

        holder.tvDeliverManCode.text = deliverManModel.code
        holder.tvDeliverManName.text = deliverManModel.name

        // 设置奇数或偶数的背景颜色
        if (deliverManModel.isSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
        } else {
            // Even positions get white and odd positions the second color, e.g. position 0 is
            // white and position 1 is tinted; a selected row overrides both.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
            }
        }
        // 设置 Item 点击事件
        holder.itemView.setOnClickListener {
            for (deliverMan in dataList) {
                deliverMan.isSelected = false
            }
            deliverManModel.isSelected = true
            // A full redraw is needed because the row that was selected before, wherever it is,
            // must lose its highlight.
            notifyDataSetChanged()
        }


    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
