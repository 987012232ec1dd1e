/*
 * Lists a member's coupons with name, code and expiry date, and passes a tap on a coupon's select
 * button to useCouponClickListener with its position and model. Only coupons whose isActive is
 * true are passed on; the others get a toast saying the coupon was already redeemed.
 * refreshDataList swaps the contents of the same list object and redraws every row.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.CouponModel
import com.nordenia.pos.shop.phone.utils.showShortToast

class MemberVerifyCouponListAdapter(var dataList: MutableList<CouponModel>): RecyclerView.Adapter<MemberVerifyCouponListAdapter.ViewHolder>() {

    /**
     * Must be assigned before an active coupon is tapped, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var useCouponClickListener: UseCouponClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_member_verify_coupon_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvMemberCouponName.text = item.coupon.name
        holder.tvMemberCouponCode.text = "优惠券码 ${item.coupon.couponNo}"
        holder.tvMemberCouponIndate.text = "有效期至 ${item.coupon.endDate}"
        holder.tvMemberCouponSelect.setOnClickListener {
            // Comparing the nullable isActive with true sends both false and null to the toast
            // branch.
            if (item.isActive == true) { useCouponClickListener.onUseCoupon(position, item) }
            else { showShortToast(PosApp.app, "此优惠券已核销") }
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvMemberCouponName: TextView = itemView.findViewById(R.id.tvMemberCouponName)
        val tvMemberCouponIndate: TextView = itemView.findViewById(R.id.tvMemberCouponIndate)
        val tvMemberCouponCode: TextView = itemView.findViewById(R.id.tvMemberCouponCode)
        val tvMemberCouponSelect: TextView = itemView.findViewById(R.id.tvMemberCouponSelect)
    }

    fun refreshDataList(list: List<CouponModel>){
        // The list object from the constructor is emptied and refilled in place rather than
        // replaced.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    interface UseCouponClickListener{
        fun onUseCoupon(position: Int, model: CouponModel)
    }
}
