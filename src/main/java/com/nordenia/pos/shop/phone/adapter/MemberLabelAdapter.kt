/*
 * Shows label chips that the user can toggle. A tap flips isSelected on the MemberLabelModel and
 * redraws the list, so the selection lives in the model objects, and the caller reads it back from
 * the same list. More than one label can be selected at once.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberLabelModel

class MemberLabelAdapter(var dataList: List<MemberLabelModel>):RecyclerView.Adapter<MemberLabelAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuickRemarkContent=itemView.findViewById<TextView>(R.id.tvQuickRemarkContent)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.recycler_quick_remark_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tvQuickRemarkContent.text=model.labelContent
        // Both branches set a background, so a recycled row never keeps the look of its previous
        // label.
        if(model.isSelected){
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_quick_remark_selected)
        }else{
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_button_member_func)
        }
        holder.itemView.setOnClickListener {
            // Toggles the model captured when this row was bound, then redraws every row so the
            // new background appears.
            model.isSelected=!model.isSelected
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
