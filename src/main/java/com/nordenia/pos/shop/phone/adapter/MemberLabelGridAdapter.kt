/*
 * Shows a member's labels, capped at showCount rows. When there are more labels than that, the
 * last visible slot shows an ellipsis instead of a label name. isMemberMode selects white text on
 * a white-label background, or grey text on the layout's own background.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberLabel

class MemberLabelGridAdapter(
    var dataList: List<MemberLabel>,
    var showCount: Int,
    val isMemberMode: Boolean
) : RecyclerView.Adapter<MemberLabelGridAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_mem_label_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Example: 7 labels with showCount 5 give 5 rows, and 3 labels with showCount 5 give 3
        // rows.
        return if (dataList.size < showCount) dataList.size else showCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val label = dataList[position]
        holder.tvLabel.text = label.name
        if (!isMemberMode) {
            // In non-member mode only the text colour changes, and the background stays as the
            // layout sets it.
            holder.tvLabel.setTextColor(Color.parseColor("#666666"))
        } else {
            holder.tvLabel.setTextColor(Color.WHITE)
            holder.tvLabel.setBackgroundResource(R.drawable.shape_bg_button_member_label_white)
        }
        // when labels are cut off, the last visible slot shows an ellipsis
        if (showCount < dataList.size) {
            // With 7 labels and showCount 5, position 4 shows "..." in place of the fifth label's
            // name.
            if ((showCount - 1) == position) {
                holder.tvLabel.text = "..."
            }
        }
    }
}
