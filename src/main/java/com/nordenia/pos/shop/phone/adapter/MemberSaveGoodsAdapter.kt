/*
 * Lists the detail lines of a ServerBill so the user can type a save quantity for each one, and
 * writes the parsed input back into that line's saveCount. When isShowPrice is false, the price
 * and quantity labels are hidden and a delete icon is shown. Input handling is attached lazily: a
 * text watcher is installed when the field gains focus and is tracked through a view tag, so only
 * one runs per field. addData appends and removeItem deletes by position, and each is followed by
 * a full redraw.
 */
package com.nordenia.pos.shop.phone.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getSubNumber

class MemberSaveGoodsAdapter(
    layoutId: Int, val dataList: MutableList<ServerBill.ClientBillOrderDetailListBean>, val isShowPrice: Boolean = true
) : BaseQuickAdapter<ServerBill.ClientBillOrderDetailListBean, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: ServerBill.ClientBillOrderDetailListBean) {
        // The watcher added below stays until the next focus replaces it. Reusing this holder for another item would leave
        // it writing to the old item's saveCount.
        holder.setIsRecyclable(false)
        holder.getView<TextView>(R.id.tvSaveProductName).text = item.productName
        holder.getView<TextView>(R.id.tvSaveUnit).text = item.standardName
        holder.getView<TextView>(R.id.tvSaveCode).text = "商品编号:  ${item.productCode}"
        // A missing or zero saveCount shows an empty field instead of a zero.
        holder.getView<EditText>(R.id.etSaveProductCount).setText(
            if (item.saveCount == null || item.saveCount == 0.0) {
                ""
            } else {
                item.saveCount.getSubNumber()
            }
        )//赋值存单数量
        if (isShowPrice) {
            holder.getView<TextView>(R.id.tvSavePrice).text = "金额:  ${item.finalTotal.getSubNumber()}"
            holder.getView<TextView>(R.id.tvSaveProductCount).text = "数量:  ${item.qty.getSubNumber()}"
        } else {
            holder.getView<TextView>(R.id.tvSavePrice).visibility = View.GONE
            holder.getView<TextView>(R.id.tvSaveProductCount).visibility = View.GONE
            holder.getView<ImageView>(R.id.imgDelProduct).visibility = View.VISIBLE
        }
        // Each time the field gains focus, the previous watcher is replaced by a new one that writes
        // to this row's item.
        holder.getView<EditText>(R.id.etSaveProductCount).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.getView<EditText>(R.id.etSaveProductCount).getTag(R.id.etSaveProductCount) as? TextWatcher)?.let {
                    holder.getView<EditText>(R.id.etSaveProductCount).removeTextChangedListener(it)
                }
                holder.getView<EditText>(R.id.etSaveProductCount).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty or non-numeric text, such as a lone ".", counts as 0.0.
                        var currentCount = s?.toString()?.toDoubleOrNull() ?: 0.0
                        // Counts the characters after the first dot: "1.234" gives "234", which
                        // has length 3, so the last character is dropped to leave "1.23" and
                        // saveCount becomes 1.23.
                        if (s.toString().substringAfter('.', "").length > 2) {
                            //检测两位小数 
                            val length = holder.getView<EditText>(R.id.etSaveProductCount).text?.length ?: 1
                            // delete edits the field's Editable in place and returns it; setText
                            // then triggers this callback again with the shortened text, which
                            // passes the check.
                            val deleteText = holder.getView<EditText>(R.id.etSaveProductCount).text?.delete(length - 1, length)
                            holder.getView<EditText>(R.id.etSaveProductCount).setText(deleteText)
                            // setText moves the caret to the start, so it is put back at the end.
                            holder.getView<EditText>(R.id.etSaveProductCount).setSelection(deleteText?.length ?: 0)
                            currentCount = deleteText?.toString()?.toDoubleOrNull() ?: 0.0
                        }
                        item.saveCount = currentCount
                    }

                    override fun afterTextChanged(s: Editable?) {


                    }

                }.also { holder.getView<EditText>(R.id.etSaveProductCount).setTag(R.id.etSaveProductCount, it) })
            }
        }

    }

    /**
     * 新添加数据
     */
    fun addData(data: List<ServerBill.ClientBillOrderDetailListBean>) {
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 移除一项
     */
    fun removeItem(position: Int) {
        // Positions after the removed one shift down, which is why every row is redrawn; an index
        // outside the list throws.
        dataList.removeAt(position)
        notifyDataSetChanged()
    }
}
