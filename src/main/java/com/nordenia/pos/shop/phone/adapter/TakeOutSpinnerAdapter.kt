/*
 * Shows a plain list of strings in a spinner, one text row per string, using the
 * spinner_takeout_item layout.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.nordenia.pos.shop.phone.R

class TakeOutSpinnerAdapter(private val categoryList: List<String>) : BaseAdapter(){
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call with convertView ignored. BaseAdapter's default
        // drop-down view also comes from here.
        val inflate = LayoutInflater.from(parent?.context).inflate(R.layout.spinner_takeout_item, parent, false)
        val tvSpinnerItemName = inflate.findViewById<TextView>(R.id.tvSpinnerItemName)
        tvSpinnerItemName.text = categoryList[position]
        return inflate
    }

    override fun getItem(position: Int): Any {
        return categoryList[position]
    }

    /**
     * The id is the position, so it is not stable across list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return categoryList.size
    }

}
