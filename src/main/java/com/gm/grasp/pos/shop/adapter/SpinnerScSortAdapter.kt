/*
 * Shows a fixed list of strings in a spinner, one per row, using the spinner_common_item_2 layout.
 * The adapter has no refresh method.
 */
package com.gm.grasp.pos.shop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.nordenia.pos.shop.phone.R

import java.util.ArrayList

class SpinnerScSortAdapter(
    private val list: ArrayList<String>
) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * Row ids are just the positions, so ids follow where an item sits, not which item it is.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new row per call and sets the row's text directly from the string at that
     * position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = LayoutInflater.from(parent?.context)
            .inflate(R.layout.spinner_common_item_2, parent, false)
        v.findViewById<TextView>(R.id.tvSpinnerItemName).apply {
            text = list[position]
        }
        return v
    }
}
