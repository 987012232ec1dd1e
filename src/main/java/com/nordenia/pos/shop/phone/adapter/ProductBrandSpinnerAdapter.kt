/*
 * Feeds a spinner the brands in brandList, showing each brandName in spinner_common_item. getItem
 * returns the whole DbProductBrand, so a selection yields the brand object, while the id is only
 * its position in the list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbProductBrand

class ProductBrandSpinnerAdapter(private val brandList: List<DbProductBrand>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.spinner_common_item, parent, false)
        val tvName = view.findViewById<TextView>(R.id.tvSpinnerItemName)

        tvName.text = brandList[position].brandName
        return view
    }

    override fun getItem(position: Int): Any = brandList[position]

    override fun getCount(): Int = brandList.size

    override fun getItemId(position: Int): Long = position.toLong()
}
