/*
 * Supplies the product category list to a spinner, with one row per DbProductCategory showing its
 * name.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbProductCategory

class CategorySpinnerAdapter(private val categoryList:List<DbProductCategory>) : BaseAdapter(){

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is never reused.
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.spinner_common_item, parent, false)
        val tvName = view.findViewById<TextView>(R.id.tvSpinnerItemName)

        tvName.setText(categoryList!![position].name)
        return view
    }

    override fun getItem(position: Int): Any {

        return categoryList!![position]
    }

    override fun getCount(): Int = categoryList!!.size

    /**
     * The id is just the index, so callers that need the category itself must use getItem and cast
     * the result to DbProductCategory.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
