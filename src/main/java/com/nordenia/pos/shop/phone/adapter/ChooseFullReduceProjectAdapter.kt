/*
 * Shows full-reduce projects as a single-choice radio list and keeps the choice inside the
 * adapter, where callers read it through getSelectProject. Selection is matched by projectId
 * rather than by object identity. Tapping a row selects it, and tapping the row that is already
 * selected clears the choice. Every tap rebinds all rows, so the radio icons stay consistent.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject

class ChooseFullReduceProjectAdapter(val dataList: List<DbFullReduceProject>) :
    RecyclerView.Adapter<ChooseFullReduceProjectAdapter.GiftProdItemViewHolder>() {

    /**
     * Null means nothing is chosen. Because selection is compared by projectId, a different object
     * with the same id also shows as selected.
     */
    private var selectProject: DbFullReduceProject? = null

    fun getSelectProject(): DbFullReduceProject? = selectProject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftProdItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GiftProdItemViewHolder(inflater.inflate(R.layout.recycler_full_reduce_product, parent, false))
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: GiftProdItemViewHolder, position: Int) {
        val project = dataList[position]

        // Only fullReduceType 1 gets the first label. Every other value, including unexpected
        // ones, falls through to the second label.
        holder.tvChooseFullReduceType.text = if (project.fullReduceType == 1) "满减" else "每满减"
        holder.tvChooseFullReduceName.text = project.name
        // Both branches set a color because holders are recycled. For example, position 0 gets
        // white and position 1 gets the parsed color.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
        }   //斑马条纹

        // The icon is set in both cases so that a recycled holder never keeps an active radio from
        // an earlier row.
        if (selectProject?.projectId == project.projectId) {
            holder.ivChooseFullReduceSelect.setImageResource(R.mipmap.form_radio_active)
        } else {
            holder.ivChooseFullReduceSelect.setImageResource(R.mipmap.form_radio_normal)
        }

        holder.itemView.setOnClickListener {
            // Tapping the selected row again toggles it off, so the list can return to having no
            // selection.
            if (selectProject?.projectId == project.projectId) {
                selectProject = null
            } else {
                selectProject = project
            }
            // A full refresh is needed because the previously selected row, which may be anywhere
            // in the list, must switch its icon back to normal.
            notifyDataSetChanged()
        }
    }


    inner class GiftProdItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivChooseFullReduceSelect: ImageView = itemView.findViewById(R.id.ivChooseFullReduceSelect)
        val tvChooseFullReduceType: TextView = itemView.findViewById(R.id.tvChooseFullReduceType)
        val tvChooseFullReduceName: TextView = itemView.findViewById(R.id.tvChooseFullReduceName)
    }
}
