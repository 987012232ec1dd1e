/*
 * Shows sales-return products in a RecyclerView and lets the user choose how many of each to
 * refund. For products with no serial number, the plus and minus buttons change refundQty in
 * place, kept between 0.0 and maxRefundQty. For serial-numbered products, and for taps on the
 * refund quantity text, the adapter calls the RefundQtyClickListener set through
 * setRefundQtyClickListener. The adapter edits the SalesReturnProduct objects in dataList
 * directly, so getSelectedProducts reads back whatever quantities were chosen.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.SalesReturnProduct
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub

/**
 * refreshDataList and clearDataList empty and refill this same list object, so a caller that still
 * holds the list passed in sees those changes.
 */
class RefundProductListAdapter(
        var dataList: MutableList<SalesReturnProduct>
) : RecyclerView.Adapter<RefundProductListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewLayout =
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_sales_refund_product_item, parent, false)
        return ViewHolder(viewLayout)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tvReturnProdName.text = model.productName
        holder.tvReturnProdFinalPrice.text = model.finalPrice.getShowPrice()
        holder.tvReturnProdQty.text = model.qty.getSubNumber()
        holder.tvReturnProdReturnQty.text = model.refundQty.getSubNumber()

        // An empty serialNumber marks a product counted only by quantity, so the serial row is
        // hidden and the buttons below adjust refundQty here in the adapter.
        if (model.serialNumber.isEmpty()) {
            holder.tvProductSerialNumber.visibility = View.GONE
        } else {
            holder.tvProductSerialNumber.visibility = View.VISIBLE
            var serialNumberText = ""
            // copySerialNumber is split on the separator character and each piece becomes its own
            // bracketed line; pieces "A" and "B" give "【A】\n【B】\n", ending in a newline.
            model.copySerialNumber.split("я").forEach { numberText ->
                serialNumberText += "【$numberText】\n"
            }
            holder.tvProductSerialNumber.text = serialNumberText
        }

        holder.btnReturnProdAdd.setOnClickListener {
            // Serial-numbered products are not counted here; the listener gets the model and its
            // bind-time position, and if no listener was set the tap does nothing.
            if (model.serialNumber.isNotEmpty()) {
                if (this::refundQtyClickListener.isInitialized) {
                    refundQtyClickListener.onClickAddClick(model, position)
                }
            } else {
                // With refundQty 2.0 and maxRefundQty 2.0, adding gives 3.0, which is over the
                // limit, so it is set back to 2.0 and a short toast is shown. Only this row's
                // quantity text is updated; the list is not notified.
                model.refundQty = model.refundQty.add(1.0)
                if (model.refundQty > model.maxRefundQty) {
                    model.refundQty = model.maxRefundQty
                    PosApp.app.showShortToast("达到最大退货数量")
                }
                holder.tvReturnProdReturnQty.text = model.refundQty.getSubNumber()
            }
        }

        holder.btnReturnProdReduce.setOnClickListener {
            if (model.serialNumber.isNotEmpty()) {
                if (this::refundQtyClickListener.isInitialized) {
                    refundQtyClickListener.onClickReduceClick(model, position)
                }
            } else {
                // With refundQty 0.0, subtracting gives -1.0, which is reset to 0.0, so this
                // button can never make the quantity negative.
                model.refundQty = model.refundQty.sub(1.0)
                if (model.refundQty < 0) {
                    model.refundQty = 0.0
                }
                holder.tvReturnProdReturnQty.text = model.refundQty.getSubNumber()
            }
        }

        // 绑定退货数量
        holder.tvReturnProdReturnQty.setOnClickListener {
            // 调用监听器
            if (this::refundQtyClickListener.isInitialized) {
                refundQtyClickListener.onRefundQtyClick(model, position)
            }
        }

        // Even positions get a light grey background and odd positions white, so rows alternate in
        // colour.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Replaces all items and redraws every row, so any quantities the user entered are lost unless
     * the new models already carry them.
     */
    fun refreshDataList(list: List<SalesReturnProduct>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }


    fun clearDataList() {
        this.dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 获取所有选择数据（退货商品的数量大于0）
     */
    fun getSelectedProducts(): List<SalesReturnProduct> =
            dataList.filter { it.refundQty > 0 }

    /**
     * Each created row looks up its views once, and onBindViewHolder reuses them for every
     * position bound to that row.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvReturnProdName: TextView = itemView.findViewById(R.id.tvReturnProdName)
        val tvReturnProdFinalPrice: TextView = itemView.findViewById(R.id.tvReturnProdFinalPrice)
        val tvReturnProdQty: TextView = itemView.findViewById(R.id.tvReturnProdQty)
        val tvProductSerialNumber: TextView = itemView.findViewById(R.id.tvProductSerialNumber)
        val tvReturnProdReturnQty: TextView = itemView.findViewById(R.id.tvReturnProdReturnQty)
        val btnReturnProdAdd: ImageView = itemView.findViewById(R.id.btnReturnProdAdd)
        val btnReturnProdReduce: ImageView = itemView.findViewById(R.id.btnReturnProdReduce)
    }

    /**
     * The listener is lateinit, and every use checks isInitialized first. Without a listener,
     * serial-numbered products cannot be changed and taps on the quantity text are ignored.
     */
    private lateinit var refundQtyClickListener: RefundQtyClickListener

    fun setRefundQtyClickListener(listener: RefundQtyClickListener) {
        refundQtyClickListener = listener
    }
    /**
     * 退货数量单击监听器
     */
    interface RefundQtyClickListener {
        /**
         * Each of the three callbacks receives the bound model and the position it had when the
         * row was bound.
         */
        fun onClickAddClick(returnProduct: SalesReturnProduct, position: Int)
        fun onClickReduceClick(returnProduct: SalesReturnProduct, position: Int)
        fun onRefundQtyClick(returnProduct: SalesReturnProduct, position: Int)
    }
}
