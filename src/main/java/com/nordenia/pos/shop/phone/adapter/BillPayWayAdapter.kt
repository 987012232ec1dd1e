/*
 * Binds a bill's payment detail rows. Codes containing YH are given fixed labels or a project
 * name, while other payment ways show their own name. Every row shows the formatted amount, and
 * rows alternate between two background shades.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.utils.getNormalNumber

class BillPayWayAdapter(
    layOutId: Int,
    dataList: ArrayList<ServerBill.ClientBillPayDetailListBean>
) : BaseQuickAdapter<ServerBill.ClientBillPayDetailListBean, BaseViewHolder>(
    layOutId, dataList
) {
    override fun convert(holder: BaseViewHolder, item: ServerBill.ClientBillPayDetailListBean) {
        // A code that contains YH but matches none of the five cases falls through every branch,
        // and the name text is not set in this call.
        if (item.paymentWayCode.contains("YH")){
            when(item.paymentWayCode){
                "YH001"->{
                    holder.getView<TextView>(R.id.tvPayWayName).text = "抹零"
                }

                "YH002"->{
                    // Uses the customer-care log's project name, and falls back to the project pay
                    // log only when the customer-care log is null.
                    holder.getView<TextView>(R.id.tvPayWayName).text = if (item.customerCarePayLog == null) item.projectPayLog.projectMasterName else item.customerCarePayLog.projectMasterName
                }

                "YH003"->{
                    holder.getView<TextView>(R.id.tvPayWayName).text = "赠送"
                }

                "YH004"->{
                    holder.getView<TextView>(R.id.tvPayWayName).text = "优惠券"
                }

                "YH005"->{
                    holder.getView<TextView>(R.id.tvPayWayName).text = "免单"
                }
            }
        }else{
            holder.getView<TextView>(R.id.tvPayWayName).text = item.paymentWayName
        }
        holder.getView<TextView>(R.id.tvTotal).text = item.amount.getNormalNumber()
        // Even adapter positions get the light grey shade and odd ones get white, so positions 0,
        // 1 and 2 are grey, white and grey.
        if (holder.adapterPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }
}
