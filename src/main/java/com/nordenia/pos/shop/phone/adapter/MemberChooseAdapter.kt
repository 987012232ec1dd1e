/*
 * Shows members as a single-choice list, each row with the card number and phone passed through
 * the privacy helpers, plus name, gender and card type name. Selection lives in each
 * MemberChooseModel's isSelect flag. Tapping a row clears every flag, sets the tapped one and
 * rebinds all rows. Selected rows get the main color background with white text; the other rows
 * get a white background with text in one fixed hex color.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberChooseModel
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.privatePhoneNumber

class MemberChooseAdapter(var dataList: ArrayList<MemberChooseModel>) :
    RecyclerView.Adapter<MemberChooseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_member_choose_item, parent, false)

        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]

        // Both branches set the background and all five text colors, because holders are recycled
        // and would otherwise keep another row's colors.
        if (item.isSelect) {
            //选中了
            holder.llMemberBg.background = PosApp.app.getDrawable(R.color.main_color_1)

            holder.tvMemberCardNumber.setTextColor(Color.WHITE)
            holder.tvMemberName.setTextColor(Color.WHITE)
            holder.tvMemberPhoneNumber.setTextColor(Color.WHITE)
            holder.tvMemberSex.setTextColor(Color.WHITE)
            holder.tvMemberCardTypeName.setTextColor(Color.WHITE)


        } else {
            //没选中
            holder.llMemberBg.background = PosApp.app.getDrawable(R.color.white)

            holder.tvMemberCardNumber.setTextColor(Color.parseColor("#4D4D4D"))
            holder.tvMemberName.setTextColor(Color.parseColor("#4D4D4D"))
            holder.tvMemberPhoneNumber.setTextColor(Color.parseColor("#4D4D4D"))
            holder.tvMemberSex.setTextColor(Color.parseColor("#4D4D4D"))
            holder.tvMemberCardTypeName.setTextColor(Color.parseColor("#4D4D4D"))
        }

        //卡号
        holder.tvMemberCardNumber.text = "卡号:  ${item.member.cardNumber.privateCardNumber()}"

        //卡类型
        holder.tvMemberCardTypeName.text =
            "会员卡类型:  ${item.member.memberCardTypeName ?: ""}"


        //电话号码
        holder.tvMemberPhoneNumber.text = "手机号:  ${item.member.personPhone.privatePhoneNumber()}"

        //姓名
        holder.tvMemberName.text = "姓名:  ${item.member.personName}"

        //性别
        holder.tvMemberSex.text = if (item.member.gender == 1) {
            "性别:  未知"
        } else if (item.member.gender == 2) {
            "性别:  男"
        } else {
            "性别:  女"
        }

        // The listener uses the item captured at bind time rather than a position. Clearing every
        // flag first keeps at most one member selected, and notifyDataSetChanged redraws the
        // previous selection as unselected.
        holder.llMemberBg.setOnClickListener {
            dataList.forEach { it.isSelect = false }
            item.isSelect = true
            notifyDataSetChanged()
        }


    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Looks up all six views once per inflated row, so binding only sets text, colors and
     * listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val llMemberBg = itemView.findViewById<LinearLayout>(R.id.llMemberBg)

        val tvMemberCardNumber = itemView.findViewById<TextView>(R.id.tvMemberCardNumber)


        val tvMemberPhoneNumber = itemView.findViewById<TextView>(R.id.tvMemberPhoneNumber)
        val tvMemberName = itemView.findViewById<TextView>(R.id.tvMemberName)

        val tvMemberSex = itemView.findViewById<TextView>(R.id.tvMemberSex)

        val tvMemberCardTypeName = itemView.findViewById<TextView>(R.id.tvMemberCardTypeName)


    }

}
