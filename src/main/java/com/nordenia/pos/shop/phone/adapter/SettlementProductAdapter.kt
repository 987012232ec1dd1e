/*
 * Binds settlement product records to rows of a RecyclerView list. Each row shows name with
 * standard, quantity, a total that is forced to ￥0 for gifts, and any serial numbers one per line.
 * dataList is a public var that every bind reads by position. The adapter sends no change notice
 * of its own, so whoever replaces the list must notify it.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * 结算商品列表adapter
 */
class SettlementProductAdapter(var dataList: List<DbScProduct>) :
    RecyclerView.Adapter<SettlementProductAdapter.ViewHolder>() {

    /**
     * Looks up the four row views once, when the holder is created, so binding only sets text,
     * visibility and colour.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSettlementProductName: TextView = itemView.findViewById(R.id.tvSettlementProductName)
        val tvSettlementProductQty: TextView = itemView.findViewById(R.id.tvSettlementProductQty)
        val tvSettlementProductFinalTotal: TextView =
            itemView.findViewById(R.id.tvSettlementProductFinalTotal)
        val tvProductSerialNumber: TextView = itemView.findViewById(R.id.tvProductSerialNumber)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_settlement_product_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productBean = dataList[position]
        // Name and standard are joined with a slash; for example, name Cola and standard 500ml
        // give Cola/500ml.
        holder.tvSettlementProductName.text =
            "${productBean.productName}/${productBean.standardName}"
        holder.tvSettlementProductQty.text = getSubNumber(productBean.qty)
        //赠品不显示实际金额，显示为￥0
        if (productBean.isGift) {
            holder.tvSettlementProductFinalTotal.text = "￥0"
        } else {
            holder.tvSettlementProductFinalTotal.text = "￥${getSubNumber(productBean.finalTotal)}"
        }
        val serialNumber = productBean.serialNumber
        //当前没有商品序列号
        if (serialNumber.isNullOrEmpty()) {
            // GONE rather than INVISIBLE lets the row collapse. Both branches must set visibility
            // because holders are reused and may still carry the state of an earlier row.
            holder.tvProductSerialNumber.visibility = View.GONE
        } else {
            holder.tvProductSerialNumber.visibility = View.VISIBLE
            //拆分成多行显示
            val split = serialNumber.split("я")
            // Each part from the split is wrapped in 【】 and followed by a newline, so two serials
            // A and B give 【A】\n【B】\n, ending with a trailing line break.
            var show = ""
            split.forEach {
                show = "$show【$it】\n"
            }
            holder.tvProductSerialNumber.text = show
        }

        // Even positions (0, 2, 4…) get the light grey shade and odd ones white, which stripes the
        // list.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

}
