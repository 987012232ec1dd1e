/*
 * Lists reasons as a single-choice list whose state lives in each ReasonModel's isSelected flag,
 * so the caller reads the choice straight from dataList. A tap clears every flag and sets the
 * tapped one. There is no way to deselect, so after any tap exactly one reason is selected.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.ReasonModel

class ChooseReasonAdapter(
    val dataList: ArrayList<ReasonModel>
): RecyclerView.Adapter<ChooseReasonAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vh = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_reason_choose_item, parent, false)
        )
        return vh
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        val item = dataList[position]
        // The selected color takes priority over the zebra striping. Unselected rows still
        // alternate by position parity.
        if (item.isSelected){
            vh.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
        }else {
            if (position % 2 == 0) {
                vh.itemView.setBackgroundColor(Color.WHITE)
            } else {
                vh.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
            }   //斑马条纹
        }
        vh.tvReason.text = item.reason

        // The listener is attached to llReasonBg, not itemView, so only taps on that layout change
        // the selection.
        vh.llReasonBg.setOnClickListener {
            // Clearing every flag first guarantees that only the tapped item is selected
            // afterward, even if the list started with several flags set.
            for (reson in dataList){
                reson.isSelected = false
            }
            item.isSelected = true
            // A full refresh repaints the old selection with its stripe color and the new one with
            // the selected color.
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvReason: TextView = itemView.findViewById(R.id.tvReason)
        val llReasonBg: LinearLayout = itemView.findViewById(R.id.llReasonBg)
    }
}
