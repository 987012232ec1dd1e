/*
 * Lists quick remarks as toggleable chips: each row shows remarkContent, with a selected or plain
 * background taken from the model's isSelected flag. Selection lives only in the QuickRemarkModel
 * objects, so any number of remarks can be on at once and callers read them back from dataList.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.QuickRemarkModel

/**
 * A tap flips the remark's isSelected flag; callers read the chosen remarks from dataList.
 */
class QuickRemarkListAdapter(var dataList: List<QuickRemarkModel>) : RecyclerView.Adapter<QuickRemarkListAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuickRemarkContent: TextView = itemView.findViewById(R.id.tvQuickRemarkContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_quick_remark_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tvQuickRemarkContent.text = model.remarkContent
        // Both branches set a background, so a recycled row drops the look of the remark it showed
        // before.
        if (model.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_quick_remark_selected)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_button_member_func)
        }
        // The tap flips the model captured at bind time, not a stored position. It then redraws
        // the whole list so the background follows the new flag.
        holder.itemView.setOnClickListener {
            model.isSelected = !model.isSelected
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
