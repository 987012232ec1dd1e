/*
 * Shows product search results as rows of name/spec and price, and passes taps to an optional
 * listener. The caller owns dataList: refreshDataList replaces its contents, addDataList appends
 * to it and clearAll empties it, and each then redraws every row. Until setClickListener is
 * called, taps do nothing, because each handler first checks whether the lateinit listener is set.
 * The add button reports the model together with the button's window position, while a tap on the
 * rest of the row reports only the model.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.SearchProductModel
import com.nordenia.pos.shop.phone.utils.getShowPrice

/**
 * 商品 - 搜索出来的商品列表适配器
 * @param dataList 商品列表
 */
class SearchProductAdapter(
    var dataList: MutableList<SearchProductModel>
) : RecyclerView.Adapter<SearchProductAdapter.ViewHolder>() {

    /**
     * Left unset until setClickListener runs, and every read is guarded by isInitialized, since
     * reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ProductClickListener

    fun setClickListener(listener: ProductClickListener) {
        clickListener = listener
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBillingProductName: TextView = itemView.findViewById(R.id.tvBillingProductName)
        val tvBillingProductPrice: TextView = itemView.findViewById(R.id.tvBillingProductPrice)
        val ivBillingProductAdd: ImageView = itemView.findViewById(R.id.ivBillingProductAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_billing_product_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        // Joins the product and spec names with a slash, e.g. "Cola" and "500ml" become
        // "Cola/500ml".
        holder.tvBillingProductName.text = "${model.productName}/${model.standardName}"
        holder.tvBillingProductPrice.text = "￥${model.retailPrice.getShowPrice()}"

        holder.ivBillingProductAdd.setOnClickListener {
            if (::clickListener.isInitialized) {
                // getLocationInWindow fills index 0 with x and index 1 with y. These are read at
                // tap time, so they match the current scroll position.
                val location = IntArray(2)
                holder.ivBillingProductAdd.getLocationInWindow(location)
                // The model passed on is the one captured when this row was last bound.
                clickListener.onClick(model, location)
            }
        }

        holder.itemView.setOnClickListener {
            if (::clickListener.isInitialized) {
                clickListener.onItemClick(model)
            }
        }
    }

    /**
     * Empties the shared list, then redraws everything because no item ranges are tracked.
     */
    fun clearAll() {
            dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * @desc 刷新数据列表
     * @param list data list
     */
    fun refreshDataList(list: List<SearchProductModel>) {
        // Clears and refills the same list object rather than replacing it, so the caller's
        // reference sees the new contents.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * @desc 添加数据列表
     * @param list data list
     */
    fun addDataList(list: List<SearchProductModel>) {
        // Appends after the existing rows, e.g. 20 rows plus 10 gives 30, then redraws every row.
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    interface ProductClickListener {
        /**
         * 加入商品点击事件
         * @param array 加入按钮在窗口中的坐标
         */
        fun onClick(model: SearchProductModel, array: IntArray)

        /**
         * 商品点击事件
         */
        fun onItemClick(model: SearchProductModel)
    }

}
