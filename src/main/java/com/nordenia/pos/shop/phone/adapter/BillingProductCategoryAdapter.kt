/*
 * Shows product categories in a list and keeps one category selected by clearing every item's
 * isSelected flag before setting one. This happens on a click, in addDataItem and in
 * removeDataItemById. Each change redraws the whole list with notifyDataSetChanged. The
 * constructor's list is changed in place rather than copied. An optional listener hears only about
 * clicks that move the selection, and the selection is read back as a categoryId, with 0 meaning
 * none.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel

/**
 * Description:商品分类adapter
 */
class BillingProductCategoryAdapter(
    private var dataList: MutableList<BillingProductCategoryModel>
) : RecyclerView.Adapter<BillingProductCategoryAdapter.ViewHolder>() {

    /**
     * 点击监听器
     */
    private lateinit var clickListener: RecyclerViewClickListener<BillingProductCategoryModel>

    /**
     * Optional: if this is never called, clicks still move the selection, but no callback fires,
     * because onBindViewHolder checks isInitialized first.
     */
    fun setClickListener(listener: RecyclerViewClickListener<BillingProductCategoryModel>) {
        clickListener = listener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_billing_category_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList[position].let { category ->
            holder.tvCategoryName.text = category.categoryName
            // 根据选中状态切换视图
            with(category) {
                // Both branches set the background and the marker because recycled holders would
                // otherwise keep the previous row's look.
                if (isSelected) {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                    holder.tagBillingProdCategorySelected.visibility = View.VISIBLE
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
                    holder.tagBillingProdCategorySelected.visibility = View.GONE
                }
            }

            // 类目item点击事件（只处理未选中的类目）
            holder.itemView.setOnClickListener {
                // Tapping the category that is already selected does nothing, so the listener
                // hears only real changes of selection.
                if (category.isSelected) return@setOnClickListener
                // 先清除所有选中状态
                dataList.forEach { it.isSelected = false }
                // 再设置当前类目为选中
                category.isSelected = true
                // The whole list is redrawn because the row that was selected before is not
                // tracked by position.
                notifyDataSetChanged()
                // 回调函数
                if (::clickListener.isInitialized) {
                    clickListener.onClick(category)
                }
            }
        }

    }

    /**
     * 刷新datalist
     */
    fun refreshDataList(list: List<BillingProductCategoryModel>) {
        // This changes the list passed to the constructor, so the caller's list gets the new
        // contents too.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 添加指定item
     */
    fun addDataItem(index: Int, model: BillingProductCategoryModel) {
        // Only a model that arrives selected clears the others; an unselected one keeps the
        // current selection. The index must lie in 0..size, or add throws
        // IndexOutOfBoundsException.
        if (model.isSelected) {
            dataList.forEach { it.isSelected = false }
        }
        dataList.add(index, model)
        notifyDataSetChanged()

    }

    /**
     * 清空数据列表
     */
    fun clearAll() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 获取当前选中的类目id
     */
    fun getSelectedCategoryId(): Long {
        // Returns the first selected categoryId, and 0 when the list is empty or nothing is
        // selected.
        dataList.forEach { category ->
            if (category.isSelected) {
                return category.categoryId
            }
        }
        return 0
    }

    /**
     * 根据categoryId删除对应item，并返回删除后的当前选中categoryId
     */
    fun removeDataItemById(categoryId: Long): Long {
        // The explicit iterator lets matching items be removed during the loop without a
        // ConcurrentModificationException, and every item that stays is deselected.
        val listIterator = dataList.iterator()
        while (listIterator.hasNext()) {
            listIterator.next().let {
                if (it.categoryId == categoryId) {
                    listIterator.remove()
                } else {
                    // 非id对应item设为非选中状态
                    it.isSelected = false
                }
            }
        }
        // The selection always moves to the first remaining item. For example, removing 7 from ids
        // [3, 7, 9] selects 3 and returns 3. If no id matches, nothing is removed, but the
        // selection still resets to the first item. An empty list returns 0.
        return if (dataList.isNotEmpty()) {
            dataList[0].isSelected = true
            notifyDataSetChanged()
            dataList[0].categoryId
        } else {
            notifyDataSetChanged()
            0
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryName: TextView = itemView.findViewById(R.id.tvProductCategoryName)

        // 商品分类右侧选中标志
        val tagBillingProdCategorySelected: View =
            itemView.findViewById(R.id.tagBillingProdCategorySelected)
    }
}
