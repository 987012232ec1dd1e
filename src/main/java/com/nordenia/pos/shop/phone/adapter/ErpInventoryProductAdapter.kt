/*
 * Binds inventory stock rows through BaseQuickAdapter, filling name, spec, model, code, barcode,
 * stock and assist quantity from each ProductStock. A flag decides whether the virtual-stock label
 * and quantity are shown; showVirtualQty only stores it, so rows change on their next bind.
 * addDataList appends further results and clearData empties dataList, and both redraw the whole
 * list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ErpInventory
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * 库存商品信息
 */
class ErpInventoryProductAdapter(layoutId: Int, var dataList: MutableList<ErpInventory.ProductStock>) :
    BaseQuickAdapter<ErpInventory.ProductStock, BaseViewHolder>(layoutId, dataList) {


    // 是否显示虚拟库存
    private var isShowVirtualQty: Boolean = false


    override fun convert(holder: BaseViewHolder, product: ErpInventory.ProductStock) {


        holder.getView<TextView>(R.id.tvInventoryProductName).text = product.productName
        holder.getView<TextView>(R.id.tvInventoryStandardName).text = product.standardName
        // Null model, spec, barcode and assist quantity are shown as empty text.
        holder.getView<TextView>(R.id.tvProductModel).text = product.model ?: ""
        holder.getView<TextView>(R.id.tvProductStandardName).text = product.spec ?: ""
        holder.getView<TextView>(R.id.tvInventoryCode).text = product.productCode

        holder.getView<TextView>(R.id.tvProductStockQty).text = getSubNumber(product.stockQty)

        holder.getView<TextView>(R.id.tvProductBarCode).text = product.barCode ?: ""

        holder.getView<TextView>(R.id.tvProductAssitQty).text = product.assistQty ?: ""

        // 串号商品
        if (product.isEnableSerialNumber) {
            holder.getView<TextView>(R.id.tvSearchSerialNumber).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tvSearchSerialNumber).visibility = View.GONE
        }

        if (isShowVirtualQty) {
            holder.getView<TextView>(R.id.tvVirtualFlag).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvProductInventedQty).visibility = View.VISIBLE
            // 是否显示虚拟库存数量
            holder.getView<TextView>(R.id.tvProductInventedQty).text = getSubNumber(product.virtualStockQty ?: 0.0)
        } else {
            // INVISIBLE rather than GONE keeps the space of both views, so the row layout stays
            // the same whether or not virtual stock is shown.
            holder.getView<TextView>(R.id.tvVirtualFlag).visibility = View.INVISIBLE
            holder.getView<TextView>(R.id.tvProductInventedQty).visibility = View.INVISIBLE
        }


    }


    fun addDataList(list: List<ErpInventory.ProductStock>) {

        // An empty page adds nothing, but the list is still redrawn.
        if (list.isNotEmpty()) {
            dataList.addAll(list)
        }

        notifyDataSetChanged()
    }


    /**
     * Only stores the flag; rows already on screen keep their old state until they are bound
     * again, e.g. after notifyDataSetChanged or new data.
     */
    fun showVirtualQty(isShow: Boolean) {
        isShowVirtualQty = isShow
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }


}
