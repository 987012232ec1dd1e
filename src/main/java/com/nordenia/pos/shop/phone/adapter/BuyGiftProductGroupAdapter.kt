/*
 * Renders buy-gift schemes. Each row has the scheme name with a give-way label, a radio icon and a
 * nested list of gifts driven by BuyGiftProductItemAdapter. Selection flows both ways. Toggling a
 * group's radio pushes its state down to the gifts according to GiveWay. A gift click pulls the
 * group flag back up as "any gift selected". All state lives in the BuyGiftDetailModel and
 * GiftProdDetail objects, and getSelectedGiftProd collects the selected gifts across every group.
 */
package com.nordenia.pos.shop.phone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BuyGiftDetailModel
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail

class BuyGiftProductGroupAdapter(val dataList: List<BuyGiftDetailModel>) :
    RecyclerView.Adapter<BuyGiftProductGroupAdapter.GiftProdGroupViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftProdGroupViewHolder {
        return GiftProdGroupViewHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_buy_gift_product_group, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: GiftProdGroupViewHolder, position: Int) {
        // 买赠方案详情
        val buyGiftDetailModel = dataList[position]

        // 赠送规则：1 全部赠送，2 任选一款
        var strGiveWay = when (buyGiftDetailModel.GiveWay) {
            // For GiveWay 1 or 2 the label is appended after a space. Any other value leaves the
            // name followed by a trailing space.
            1 -> "(全部赠送)"
            2 -> "(任选其一)"
            else -> ""
        }

        // 方案名称
        holder.tvGiftProdGroupName.text = "${buyGiftDetailModel.projectName} $strGiveWay"

        // 每组买赠方案的赠品列表
        holder.rvGiftProductList.layoutManager = LinearLayoutManager(holder.itemView.context)

        // A new child adapter is built on each bind and given this group's own prodDetailList
        // object, which is the same list the callbacks below read and write.
        val buyGiftProductItemAdapter = BuyGiftProductItemAdapter(
            buyGiftDetailModel.GiveWay, buyGiftDetailModel.prodDetailList
        )
        holder.rvGiftProductList.adapter = buyGiftProductItemAdapter

        // item赠品选中监听事件
        buyGiftProductItemAdapter.setItemClickListener(object :
            BuyGiftProductItemAdapter.ItemClickListener {
            // The group flag becomes true when at least one gift is selected, so deselecting the
            // last gift also clears the group radio. The position is the one captured at bind
            // time.
            override fun onItemClick(prodDetail: GiftProdDetail) {
                // 根据赠品选中状态，赋值给方案当前选中状态
                buyGiftDetailModel.isSelected =
                    buyGiftDetailModel.prodDetailList.any { it.isSelected }

                // 刷新当前item状态
                notifyItemChanged(position)
            }
        })

        // 方案布局是否选中
        if (buyGiftDetailModel.isSelected) {
            holder.ivGiftProdGroupSelected.setImageResource(R.mipmap.form_radio_active)
        } else {
            holder.ivGiftProdGroupSelected.setImageResource(R.mipmap.form_radio_normal)
        }

        // 方案是否选中Radio监听事件
        holder.ivGiftProdGroupSelected.setOnClickListener {
            // 切换选中状态
            buyGiftDetailModel.isSelected = !buyGiftDetailModel.isSelected

            // 全选：同级布局下的所有checkbox为选中状态
            if (buyGiftDetailModel.GiveWay == 1) {
                // With GiveWay 1, every gift copies the group's new flag.
                buyGiftDetailModel.prodDetailList.forEach {
                    it.isSelected = buyGiftDetailModel.isSelected
                }
            }else if(buyGiftDetailModel.GiveWay == 2) {
                // 任选一款，则只选中list的第一个
                buyGiftDetailModel.prodDetailList.forEachIndexed { index, _ ->
                    buyGiftDetailModel.prodDetailList[index].isSelected = (index == 0 && buyGiftDetailModel.isSelected)
                }
            }

            // The child list redraws the gift states, then this row redraws the group radio icon.
            buyGiftProductItemAdapter.notifyDataSetChanged()
            notifyItemChanged(position)

        }
    }

    /**
     * 获取选中赠品列表
     */
    fun getSelectedGiftProd(): MutableList<GiftProdDetail> {
        // Results are ordered by group, then by gift within each group. The list is empty when
        // nothing is selected.
        val selectedList = mutableListOf<GiftProdDetail>()
        for (giftGroup in dataList) {
            // 循环检查所选赠品
            selectedList.addAll(giftGroup.prodDetailList.filter { it.isSelected })

        }
        return selectedList
    }

    inner class GiftProdGroupViewHolder(val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvGiftProdGroupName: TextView = itemView.findViewById(R.id.tvGiftProdGroupName)
        val rvGiftProductList: RecyclerView = itemView.findViewById(R.id.rvGiftProductList)
        val ivGiftProdGroupSelected: ImageView = itemView.findViewById(R.id.ivGiftProdGroupSelected)
    }

}
