/*
 * Feeds a spinner the price mode names from modeList, one row per string, each inflated from
 * spinner_common_item. The position doubles as the item id, so a selection maps back to modeList
 * by index.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.nordenia.pos.shop.phone.R

/**
 * Names of the price modes, in the order the spinner shows them.
 */
class PriceModeSpinnerAdapter(private val modeList: List<String>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.spinner_common_item, parent, false)
        val tvName = view.findViewById<TextView>(R.id.tvSpinnerItemName)

        tvName.text = modeList[position]
        return view
    }

    override fun getItem(position: Int): Any = modeList[position]

    override fun getCount(): Int = modeList.size

    /**
     * Ids are plain positions, so the same mode gets a new id if the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
