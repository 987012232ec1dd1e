/*
 * Lists ScProdBusinessMan entries and uses two separate marks. The item whose id equals the
 * constructor's businessManId gets orange name text. A tap-driven isSelected flag gives the chosen
 * row a highlighted background and an active radio icon. A tap clears every flag, sets the tapped
 * item and redraws the whole list. The host then reads the choice with getSelectedBusinessMan,
 * while refreshDataList replaces the contents of the public dataList in place.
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
import com.nordenia.pos.shop.phone.adapter.model.ScProdBusinessMan

/**
 * Description:业务员列表Adapter
 */
class BusinessManListAdapter(
    private val businessManId: Long?,
    var dataList: MutableList<ScProdBusinessMan>
) : RecyclerView.Adapter<BusinessManListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sc_prod_business_man, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList[position].let {  itemView ->
            holder.tvBusinessManName.text = itemView.name

            // 与当前业务员id相同则高亮显示
            if (itemView.id == businessManId) {
                holder.tvBusinessManName.setTextColor(Color.parseColor("#fc8d3b"))
            } else {
                // Restores the colour saved from the layout, because a recycled holder may still
                // show the orange colour of an earlier row.
                holder.tvBusinessManName.setTextColor(holder.defaultNameTextColors)
            }

            // 选中目标添加选中信息并高亮显示
            if(dataList[position].isSelected) {
                // Both branches set the background and the icon so that recycled rows do not keep
                // a stale selected look.
                holder.itemView.setBackgroundResource(R.drawable.shape_bg_member_payway_selected)
                holder.ivBusinessManSelect.setImageResource(R.mipmap.form_radio_active)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_corner)
                holder.ivBusinessManSelect.setImageResource(R.mipmap.form_radio_normal_2)
            }

            // 监听选中事件
            holder.itemView.setOnClickListener {
                // 清空以往的选中状态，激活此次选中状态
                dataList.forEach {
                    // There is no early return, so tapping the row that is already selected sets
                    // it again and still redraws the list.
                    it.isSelected = false
                }
                dataList[position].isSelected = true
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 刷新列表数据
     */
    fun refreshDataList(list: List<ScProdBusinessMan>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 获取选中业务员
     */
    fun getSelectedBusinessMan(): ScProdBusinessMan? {
        // Returns the first selected item, or null before any tap or after refreshDataList loads
        // items that are all unselected.
        return dataList.filter { it.isSelected }.firstOrNull()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBusinessManName: TextView = itemView.findViewById(R.id.tvBusinessManName)
        /**
         * Read once when the holder is created, before any setTextColor call, so it keeps the
         * layout's original colour list.
         */
        val defaultNameTextColors = tvBusinessManName.textColors
        val ivBusinessManSelect: ImageView = itemView.findViewById(R.id.ivBusinessManSelect)
    }
}
