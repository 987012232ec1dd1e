/*
 * Shows main function entries as rows of icon and name, and passes the MainFunc of a tapped row to
 * a listener set through setItemClickListener. The listener is optional: until it is set, taps are
 * ignored.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MainFunc
import com.nordenia.pos.shop.phone.utils.click

class MainFuncAdapter(private val dataList: List<MainFunc>) :
    RecyclerView.Adapter<MainFuncAdapter.MainFuncViewHolder>() {

    /**
     * Declared lateinit so it can stay unset; onBindViewHolder checks isInitialized before calling
     * it, so an unset listener does not throw.
     */
    private lateinit var itemClickListener: RecyclerViewClickListener<MainFunc>

    fun setItemClickListener(listener: RecyclerViewClickListener<MainFunc>) {
        itemClickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainFuncViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_main_func, parent, false)

        return MainFuncViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MainFuncViewHolder, position: Int) {

        holder.tvMainFuncName.text = dataList[position].name
        holder.ivMainFunc.setImageResource(dataList[position].iconId)

        // The handler reads dataList at the position captured when the row was bound.
        holder.itemView.click {
            if (::itemClickListener.isInitialized) {
                itemClickListener.onClick(dataList[position])
            }
        }

    }

    inner class MainFuncViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvMainFuncName: TextView = itemView.findViewById(R.id.tvMainFuncName)
        val ivMainFunc: ImageView = itemView.findViewById(R.id.ivMainFunc)


    }


}
