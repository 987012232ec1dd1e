/*
 * RecyclerView adapter for the billing product list. Each row shows a name built from product
 * fields and the public setting, along with a price. Taps are forwarded to an optional listener.
 * The list is changed only through this adapter's methods, and each change is followed by a full
 * notifyDataSetChanged.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.utils.getSubNumber

class BillingProductAdapter(var dataList: MutableList<BillingProductModel>) :
    RecyclerView.Adapter<BillingProductAdapter.ViewHolder>() {

    /**
     * Optional. Both click handlers check it first, so taps do nothing until setClickListener has
     * been called.
     */
    private lateinit var clickListener: ProductClickListener

    fun setClickListener(listener: ProductClickListener) {
        clickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_billing_product_item,
                parent,
                false
            )

        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productModel = dataList[position]
        var productName = productModel.productName
        // When the setting is null, spec and model are never appended.
        val setting = DataManager.getPublicSetting()
        if (setting != null) {
            // Spec and model are each appended only when enabled and non-empty. For example, name
            // X, spec S, model M and standard name U give X[S][M]/U.
            if (setting.enableShowStandard&&productModel.spec.isNotEmpty()){
                productName += "[${productModel.spec}]"
            }
            if (setting.enableShowModel&&productModel.model.isNotEmpty()){
                productName += "[${productModel.model}]"
            }
        }
        // The standard name is always appended, even when the setting is null.
        productName += "/${productModel.standardName}"
        holder.tvBillingProductName.text = productName
        holder.tvBillingProductPrice.text = "￥${productModel.price.getSubNumber()}"
        holder.ivBillingProductAdd.setOnClickListener {
            if (this::clickListener.isInitialized) {
                // The add icon's window coordinates are read at click time, with x at index 0 and
                // y at index 1, and passed to the listener.
                val anchorPointXy = IntArray(2)
                //获取到view在窗口中的位置。
                holder.ivBillingProductAdd.getLocationInWindow(anchorPointXy)
                clickListener.onClick(productModel,anchorPointXy)
            }
        }
        holder.tvBillingProductName.setOnClickListener {
            if (this::clickListener.isInitialized){
                clickListener.onItemClick(productModel)
            }
        }

    }

    /**
     * Clears the same list object passed to the constructor, so the caller's list is emptied as
     * well.
     */
    fun clearAll() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 重新设置商品列表
     */
    fun refreshDataList(productList: List<BillingProductModel>) {
        dataList.clear()
        dataList.addAll(productList)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for duplicates, so adding the same products twice shows them twice.
     */
    fun addDataList(productList: List<BillingProductModel>) {
        dataList.addAll(productList)
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBillingProductName: TextView = itemView.findViewById(R.id.tvBillingProductName)
        val tvBillingProductPrice: TextView = itemView.findViewById(R.id.tvBillingProductPrice)
        val ivBillingProductAdd: ImageView = itemView.findViewById(R.id.ivBillingProductAdd)
    }

    /**
     * onClick receives add-icon taps together with the icon's window position, and onItemClick
     * receives taps on the product name.
     */
    interface ProductClickListener {
        fun onClick(model: BillingProductModel,location:IntArray)
        fun onItemClick(model: BillingProductModel)
    }
}
