/*
 * Shows a list of PrinterTypeModel entries in a spinner, one text row per entry, using each
 * entry's name as its label.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.PrinterTypeModel

class SpinnerPrinterTypeAdapter(private val categoryList: List<PrinterTypeModel>) : BaseAdapter(){
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is never reused. BaseAdapter's
        // default drop-down view also comes from here.
        val inflate = LayoutInflater.from(parent?.context).inflate(R.layout.spinner_common_item, parent, false)
        val tvSpinnerItemName = inflate.findViewById<TextView>(R.id.tvSpinnerItemName)
        tvSpinnerItemName.text = categoryList[position].name
        return inflate
    }

    override fun getItem(position: Int): Any {
        return categoryList[position]
    }

    /**
     * The id is just the position, so ids shift whenever the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return categoryList.size
    }

}
