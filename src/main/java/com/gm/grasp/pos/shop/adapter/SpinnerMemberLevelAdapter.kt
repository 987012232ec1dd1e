/*
 * Lists member card levels in a spinner. Each row shows one level's levelName, and refreshDataList
 * replaces the levels in place.
 */
package com.gm.grasp.pos.shop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberTypeModel

class SpinnerMemberLevelAdapter(
    private val memberLevelList: MutableList<MemberTypeModel.MemberCardLevel>
) : BaseAdapter() {
    override fun getCount(): Int {
        return memberLevelList.size
    }

    override fun getItem(position: Int): Any {
        return memberLevelList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new row on every call instead of reusing convertView. With attachToRoot false,
     * the row is returned to the spinner rather than added to parent here.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = LayoutInflater.from(parent?.context)
            .inflate(R.layout.spinner_common_item, parent, false)
        v.findViewById<TextView>(R.id.tvSpinnerItemName).apply {
            text = memberLevelList[position].levelName
        }
        return v
    }

    /**
     * Clears and refills the list passed to the constructor, so the caller's list changes too.
     * notifyDataSetChanged then makes the spinner read getCount and getView again.
     */
    fun refreshDataList(list: List<MemberTypeModel.MemberCardLevel>) {
        memberLevelList.clear()
        memberLevelList.addAll(list)
        notifyDataSetChanged()
    }
}
