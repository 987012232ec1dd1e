/*
 * Binds ERP feature entries to an icon, a name and a description through BaseQuickAdapter.
 */
package com.nordenia.pos.shop.phone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.ErpTypeModel

class ErpTypeAdapter(
    layoutId: Int,
    dataList: ArrayList<ErpTypeModel>
) :
    BaseQuickAdapter<ErpTypeModel, BaseViewHolder>(layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, item: ErpTypeModel) {

        // Only an item whose typeId is 1001 gets the inventory icon and its texts; for any other
        // typeId nothing is set on the row.
        if (item.typeId == 1001) {
            holder.getView<ImageView>(R.id.ivErpType).setImageResource(R.mipmap.icon_erp_inventory)
            holder.getView<TextView>(R.id.tvErpTypeName).text = item.typeName
            holder.getView<TextView>(R.id.tvErpTypeDescription).text = item.describe
        }


    }


}
