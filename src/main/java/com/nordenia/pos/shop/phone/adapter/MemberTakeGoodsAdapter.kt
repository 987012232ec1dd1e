/*
 * Binds each deposited product of a member's pickup list, showing its name, unit, code, deposited
 * quantity and remaining pickable quantity, with an input for how much to take now. The typed
 * amount is written straight into the row item's takeCount, so dataList itself carries the pickup
 * amounts. A text watcher is attached only when the input gains focus, and the one kept in the
 * view's tag is removed first so the field holds one watcher at a time. addData and clearData
 * change the shared dataList and redraw the whole list.
 */
package com.nordenia.pos.shop.phone.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.entity.MemberTakeGoodsEntity
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * 会员寄存取货
 */
class MemberTakeGoodsAdapter(layoutId: Int, val dataList: ArrayList<MemberTakeGoodsEntity.ItemsBean>) : BaseQuickAdapter<MemberTakeGoodsEntity.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    override fun convert(holder: BaseViewHolder, item: MemberTakeGoodsEntity.ItemsBean) {
        // Keeping this holder out of recycling keeps the focus listener and watcher, which capture
        // this item, tied to this row's own view.
        holder.setIsRecyclable(false)
        holder.getView<TextView>(R.id.tvSaveProductName).text = item.productName
        holder.getView<TextView>(R.id.tvSaveUnit).text = item.productStandardName
        holder.getView<TextView>(R.id.tvSaveCode).text = "商品编号:  ${item.productCode}"
        holder.getView<TextView>(R.id.tvSaveCount).text = "寄存数量:  ${item.qty.getSubNumber()}"
        holder.getView<TextView>(R.id.tvCanTakeProductCount).text = "可取货数量:  ${item.sulQty.getSubNumber()}"
        // A takeCount of 0.0 shows as an empty field; clearing the field maps back to 0.0 at the
        // parse below.
        holder.getView<EditText>(R.id.etTakeProductCount).setText(if (item.takeCount == 0.0) "" else item.takeCount.getSubNumber())
        holder.getView<EditText>(R.id.etTakeProductCount).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val et = holder.getView<EditText>(R.id.etTakeProductCount)
                (et.getTag(R.id.etTakeProductCount) as? TextWatcher)?.let { et.removeTextChangedListener(it) }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty or unparseable text such as "." counts as 0.0.
                        var changeNum = s?.toString()?.toDoubleOrNull() ?: 0.0
                        // For example "1.234" has "234" after the dot, so its last character is
                        // dropped to give "1.23", the text is reset, the cursor is moved to the
                        // end and 1.23 is used; the setText re-enters this watcher, which then
                        // accepts "1.23".
                        if (s.toString().substringAfter('.', "").length > 2) {//小数位数不能超过2位
                            val length = holder.getView<EditText>(R.id.etTakeProductCount).text?.length ?: 1
                            val etEditable = holder.getView<EditText>(R.id.etTakeProductCount).text?.delete(length - 1, length)
                            holder.getView<EditText>(R.id.etTakeProductCount).setText(etEditable)
                            holder.getView<EditText>(R.id.etTakeProductCount).setSelection(etEditable?.length ?: 0)
                            changeNum = etEditable?.toString()?.toDoubleOrNull() ?: 0.0
                        }
                        //如果修改的数字大于可取货数量  重置为最大值
                        if (changeNum > item.sulQty) {
                            item.takeCount = item.sulQty
                            holder.getView<EditText>(R.id.etTakeProductCount).setText(item.sulQty.getSubNumber())
                        } else {
                            item.takeCount = changeNum
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }
                et.addTextChangedListener(watcher)
                et.setTag(R.id.etTakeProductCount, watcher)
            }
        }
    }

    /**
     * 添加数据
     * @param data ArrayList<MemberTakeGoodsEntity.ItemsBean>
     */
    fun addData(data: ArrayList<MemberTakeGoodsEntity.ItemsBean>) {
        // The adapter shows this same list, so the new items are appended after the existing rows
        // before the full refresh.
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 清除数据
     */
    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

}
