/*
 * Lists member types in a spinner. Each row uses the shared spinner_common_item layout to show the
 * type's name, and refreshDataList swaps the contents.
 */
package com.gm.grasp.pos.shop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberTypeModel

class SpinnerMemberTypeAdapter(
    private val memberTypeList: MutableList<MemberTypeModel>
) : BaseAdapter() {
    override fun getCount(): Int {
        return memberTypeList.size
    }

    override fun getItem(position: Int): Any {
        return memberTypeList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Builds a fresh row each time and ignores convertView. The row text comes from the name of
     * the MemberTypeModel at that position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = LayoutInflater.from(parent?.context)
            .inflate(R.layout.spinner_common_item, parent, false)
        v.findViewById<TextView>(R.id.tvSpinnerItemName).apply {
            text = memberTypeList[position].name
        }
        return v
    }

    /**
     * Mutates the constructor's list in place, so any other holder of that list sees the new
     * entries. notifyDataSetChanged redraws the spinner.
     */
    fun refreshDataList(list: List<MemberTypeModel>) {
        memberTypeList.clear()
        memberTypeList.addAll(list)
        notifyDataSetChanged()
    }
}
