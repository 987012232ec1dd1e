/*
 * Shows a bill's payment detail rows in a RecyclerView and answers questions about which kinds of
 * entries the list currently holds. onBindViewHolder picks each row's label and whether its delete
 * icon shows from paymentWayCode, remark and projectMasterId, and passes delete taps to the
 * registered PayInfoDeleteListener. The lookup and enable methods all scan the same dataList, so
 * their answers follow every change made by refreshDataList, addDataItem or deleteMoLinPayDetail.
 * dataList is the caller's mutable list: refreshDataList clears and refills it, and
 * getCurrentDataList hands back that same list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.utils.getSubNumber

class PayInfoAdapter(var dataList:MutableList<DbScBillPayDetail>):RecyclerView.Adapter<PayInfoAdapter.ViewHolder>() {
    /**
     * Has no default value; its one use is guarded by isInitialized, so delete taps before
     * setItemDeleteListener is called do nothing.
     */
    private lateinit var itemDeleteListener: PayInfoDeleteListener

    fun setItemDeleteListener(listener: PayInfoDeleteListener) {
        itemDeleteListener = listener
    }
    interface PayInfoDeleteListener{
        fun onPayInfoDelete(dbScBillPayDetail:DbScBillPayDetail)
    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val tvSettlePayName: TextView = itemView.findViewById(R.id.tvSettlePayName)
        val tvSettlePayMoney: TextView = itemView.findViewById(R.id.tvSettlePayMoney)
        val ivSettlePayDelete:ImageView = itemView.findViewById(R.id.ivSettlePayDelete)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayInfoAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_pay_info_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: PayInfoAdapter.ViewHolder, position: Int) {
        val data = dataList[position]
        // Rows with code 00003 show paymentWayName followed by remark; other rows show
        // projectMasterName, falling back to paymentWayName when it is null or empty.
        if(data.paymentWayCode == "00003"){
            //会员
            holder.tvSettlePayName.text = data.paymentWayName + data.remark
        }else{
             holder.tvSettlePayName.text = if(TextUtils.isEmpty(data.projectMasterName)){
                 data.paymentWayName
             }else{
                 data.projectMasterName
             }
        }

        holder.tvSettlePayMoney.text = data.amount.getSubNumber()

        //优惠不让删除（手动抹零和卡券除外）
        if(data.paymentWayCode.startsWith("YH") && data.remark != "手动抹零" && data.paymentWayCode != "YH004"){
            //是优惠
            if(data.projectMasterId != null && data.projectMasterId == 1005L){
                //整单优惠金额 可删除
                holder.ivSettlePayDelete.visibility = View.VISIBLE
            }else if(data.projectMasterId != null && data.projectMasterId == 1004L){
                //整单优惠折扣 可删除
                holder.ivSettlePayDelete.visibility = View.VISIBLE
            }else {
                // Every YH row except YH004, the manual remark case and the 1004/1005 rows hides
                // its delete icon; visibility is set in each branch because holders are reused for
                // other rows.
                holder.ivSettlePayDelete.visibility = View.GONE
            }
        }else{
            // Non-YH rows, YH004 rows and YH rows whose remark matches the manual string always
            // show the delete icon.
            holder.ivSettlePayDelete.visibility = View.VISIBLE
        }

        // Background alternates by position parity: rows 0 and 2 get the first colour, row 1 gets
        // the second.
        if(position % 2 == 0){
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
        }

        // The tap hands back the bound DbScBillPayDetail object itself, not its position; nothing
        // is removed from the list here.
        holder.ivSettlePayDelete.setOnClickListener {
            if (::itemDeleteListener.isInitialized) {
                itemDeleteListener.onPayInfoDelete(data)
            }
        }
    }

    /**
     * Replaces the contents in place instead of swapping the reference, so a list obtained from
     * getCurrentDataList shows the new rows.
     */
    fun refreshDataList(list:List<DbScBillPayDetail>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list typed as read-only, so later changes made by the adapter show through
     * it.
     */
    fun getCurrentDataList():List<DbScBillPayDetail>{
        return dataList
    }

    //获取整单优惠金额
    fun billReducePayDetail():DbScBillPayDetail?{
        // If several 1005 rows exist, only the first in list order is returned; null when there
        // are none.
        val list = dataList.filter { it.projectMasterId != null &&  it.projectMasterId == 1005L  }
        return if(list.isEmpty()) null else list[0]
    }
    //获取整单优惠折扣
    fun billDiscountPayDetail():DbScBillPayDetail?{
        // As above for 1004: first match in list order, or null.
        val list = dataList.filter { it.projectMasterId != null && it.projectMasterId == 1004L }
        return if(list.isEmpty()) null else list[0]
    }

    //获取会员付款信息
    fun memberPayDetail():List<DbScBillPayDetail>{
        // Returns every match, or an empty list when there is none.
        return dataList.filter { it.paymentWayCode == "00003" }
    }

    //获取卡券付款信息
    fun couponPayDetail():List<DbScBillPayDetail>{
        val list = dataList.filter { it.paymentWayCode == "YH004" }
        return list
    }

    //获取抹零付款信息
    fun getMoLinPayDetail():DbScBillPayDetail?{
        // Matches on code YH001 alone, without the remark check that the enable methods use.
        val list = dataList.filter { it.paymentWayCode == "YH001" }
        return if(list.isEmpty()) null else list[0]
    }
    //删除抹零付款信息
    fun deleteMoLinPayDetail():Double{
        // Removes only the first YH001 row and returns its amount, or 0.0 when there is none;
        // notifyDataSetChanged is not called, so the view is not refreshed here.
        val list = dataList.filter { it.paymentWayCode == "YH001" }
        if(list.isNotEmpty()){
            dataList.remove(list[0])
            return list[0].amount //返回删除抹零金额
        }
        return 0.toDouble()

    }

    //获取会员积分支付方式
    fun getMemberPointPayDetails():List<DbScBillPayDetail>{
        val list = dataList.filter { it.paymentWayCode == "00004" }
        return list
    }

    //获取会员积分支付总金额
    fun getMemberPointPayTotal():Double{
        // Sums amount over all 00004 rows; for example 12.5 and 7.5 give 20.0, and no rows give
        // 0.0.
        val list = dataList.filter { it.paymentWayCode == "00004" }
        var totalPay = 0.toDouble()
        list.forEach { totalPay += it.amount }
        return totalPay
    }



    //整单优惠金额 && 整单优惠折扣不可删除
    fun enableDeleteCouponPayDetail():Boolean{
        // Returns false as soon as any 1004 or 1005 row is found; an empty list gives true.
        dataList.forEach {data->
            if((data.projectMasterId != null && data.projectMasterId == 1004L)
                || (data.projectMasterId != null && data.projectMasterId == 1005L)){
                return false
            }
        }
        return true
    }

    //充许使用卡券 整单优惠金额&&整单优惠折扣不能使用卡券 手动抹零不能使用卡券
    fun enableUseCoupon():Boolean{
        // Only YH rows are checked, so non-YH payments never block coupons; a 1004 or 1005 row, or
        // YH001 with the manual remark, gives false.
        dataList.forEach {data->
            if(data.paymentWayCode.startsWith("YH")){
                //是优惠
                if((data.projectMasterId != null && data.projectMasterId == 1004L) //整单优惠折扣
                    || (data.projectMasterId != null && data.projectMasterId == 1005L) //整单优惠金额
                    || (data.paymentWayCode == "YH001" && data.remark == "手动抹零")){//手动抹零
                    return false
                }
            }
        }
        return true
    }

    //手动抹零&&整单优惠金额&&整单优惠折扣&&非优惠支付&&卡券 不能整单赠送
    fun enableFreeBill():Boolean{
        // Every row must carry a YH code: one non-YH row, or any 1004, 1005, YH004 or manual YH001
        // row, gives false; an empty list gives true.
        dataList.forEach {data->
            if(!data.paymentWayCode.startsWith("YH")){
                return false
            }else{
                //是优惠 包含卡券
                if((data.projectMasterId != null && data.projectMasterId == 1004L) //整单优惠折扣
                    || (data.projectMasterId != null && data.projectMasterId == 1005L) //整单优惠金额
                    || data.paymentWayCode == "YH004"  //卡券
                    || (data.paymentWayCode == "YH001" && data.remark == "手动抹零")){ //手动抹零
                    return false
                }
            }
        }
        return true
    }

    //手动抹零&&整单优惠金额&&非优惠支付 不能整单优惠折扣
    fun enableDiscountForBill():Boolean{
        // A row passes only if it is YH, is not the manual YH001 case, and its projectMasterId is
        // not 1005; 1004 rows pass. For example [YH004] gives true and [YH001 manual] gives false.
        dataList.forEach {data->
            if(data.paymentWayCode.startsWith("YH") //是优惠 包含卡券
                && !(data.paymentWayCode == "YH001" && data.remark == "手动抹零")) //非手动抹零
            {
                if(data.projectMasterId != null && data.projectMasterId == 1005L) {
                    return false //整单优惠金额
                }
            }else{
                return false
            }
        }
        return true
    }

    //手动抹零&&非优惠支付 不能整单优惠金额
    fun enableReduceForBill():Boolean{
        // Unlike enableDiscountForBill, existing 1004 or 1005 rows do not block; only non-YH rows
        // or the manual YH001 case give false.
        dataList.forEach {data->
            if(!data.paymentWayCode.startsWith("YH") //非优惠
                || (data.paymentWayCode == "YH001" && data.remark == "手动抹零")) //手动抹零
            {
                return false
            }
        }
        return true
    }

    fun addDataItem(dbScBillPayDetail:DbScBillPayDetail){
        // Inserts at index 0, so the newest entry shows first and is the one that the first-match
        // lookups above return.
        dataList.add(0,dbScBillPayDetail)
        notifyDataSetChanged()
    }

}
