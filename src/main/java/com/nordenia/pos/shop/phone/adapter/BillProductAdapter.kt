/*
 * Binds bill line items. The bill type set through setBillType decides whether a row shows points
 * with the consume amount or only the final total. Serial numbers and remarks are shown only when
 * present, and rows alternate background shades by position.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.utils.getNormalNumber

class BillProductAdapter(
    layOutId: Int,
    dataList: ArrayList<ServerBill.ClientBillOrderDetailListBean>
) : BaseQuickAdapter<ServerBill.ClientBillOrderDetailListBean, BaseViewHolder>(
    layOutId, dataList
) {
    /**
     * Defaults to 0, which takes the final-total branch. setBillType triggers no refresh, so the
     * type must be set before rows bind.
     */
    private var mBillType = 0
    override fun convert(holder: BaseViewHolder, item: ServerBill.ClientBillOrderDetailListBean) {
        holder.getView<TextView>(R.id.tvProductName).text = item.productName
        holder.getView<TextView>(R.id.tvQty).text = item.qty.toString()
        // Types 6 and 3 show the point column with the consume amount. Every other type hides that
        // column and shows the final total instead.
        if (mBillType==6||mBillType==3){
            //积分结算单
            holder.getView<TextView>(R.id.tvPoint).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvPoint).text = item.consumeIntegral.getNormalNumber()
            holder.getView<TextView>(R.id.tvTotal).text = item.consumeAmount.getNormalNumber()
        }else{
            holder.getView<TextView>(R.id.tvPoint).visibility = View.GONE
            holder.getView<TextView>(R.id.tvTotal).text = item.finalTotal.getNormalNumber()
        }
        if (item.sequenceNumber.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tvSerialNumber).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tvSerialNumber).visibility = View.VISIBLE
            var seriesStr: String = ""
            // Each segment becomes its own bracketed line. For example, a value with two parts
            // separated by я gives two bracketed lines, each followed by a newline, so the text
            // ends with a trailing newline.
            item.sequenceNumber.split("я").forEach {
                seriesStr = seriesStr + "【" + it + "】\n"
            }
            holder.getView<TextView>(R.id.tvSerialNumber).text = seriesStr
        }
        // The remark view is hidden for a null or empty remark, so a recycled row does not keep
        // the previous row's remark visible.
        if (item.remark.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tvRemark).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tvRemark).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvRemark).text = "备注 : ${item.remark}"
        }
        if (holder.adapterPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }

    }

    fun setBillType(type:Int){
        mBillType = type
    }
}
