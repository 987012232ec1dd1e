/*
 * Lists products that a member can obtain with points and lets the cashier change each product's
 * quantity in place. onBindViewHolder fills a row from a MemberPointChangeProduct and from
 * DataManager's public setting. It also wires plus and minus buttons that edit the entity's count
 * directly in dataList, redraw that row and then report the changed entity through
 * ProductClickListener.onClick. setClickListener must be called before the buttons do anything,
 * because both handlers check that the listener has been set and otherwise ignore the tap.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sub

class MemberPointChangeAdapter(var dataList: MutableList<MemberPointChangeProduct>) :
    RecyclerView.Adapter<MemberPointChangeAdapter.ViewHolder>() {

    /**
     * Stays unset until setClickListener runs; the button handlers test isInitialized, so taps
     * made before then change nothing.
     */
    private lateinit var clickListener: ProductClickListener

    fun setClickListener(listener: ProductClickListener) {
        clickListener = listener
    }
    interface ProductClickListener {
        fun onClick(model: MemberPointChangeProduct)
        fun onShowQtyDialog(model: MemberPointChangeProduct, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_point_change_product_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemModel = dataList[position]
        // Read on every bind, so a changed setting shows on the next redraw; a null setting falls
        // back to the name without spec.
        val setting = DataManager.getPublicSetting()

        holder.tvPointChangeProdCode.text = itemModel.productCode
        // For example, name Tea, spec 500ml and standard Bottle give Tea[500ml]/Bottle when the
        // setting allows spec display and Tea/Bottle otherwise; an empty spec also gives the short
        // form.
        holder.tvPointChangeProdName.text =
            if (setting != null && setting.enableShowStandard && itemModel.spec.isNotEmpty()) {
                "${itemModel.productName}[${itemModel.spec}]/${itemModel.productStandardName}"
            } else {
                "${itemModel.productName}/${itemModel.productStandardName}"
            }
        holder.tvPointChangeProdPoint.text = getSubNumber(itemModel.consumeIntegral)
        holder.tvPointChangeProdMoney.text = getSubNumber(itemModel.consumeAmount)
        holder.tvProdQty.text = getSubNumber(itemModel.count)

        holder.ivProdAddQty.click {
            if (::clickListener.isInitialized) {
                // Changes the shared entity itself, so the caller's list already holds the new
                // count when onClick fires.
                itemModel.count = add(itemModel.count, 1.0)

                notifyItemChanged(position)

                clickListener.onClick(itemModel)
            }
        }

        holder.ivProdReduceQty.click {
            if (::clickListener.isInitialized) {

                itemModel.count = sub(itemModel.count, 1.0)

                // Clamps at zero: a count of 0.5 minus 1 gives -0.5, which is reset to 0.0, and a
                // count already at 0 stays 0 but still triggers onClick.
                if (itemModel.count < 0.0) {
                    itemModel.count = 0.0
                }

                notifyItemChanged(position)

                clickListener.onClick(itemModel)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 产品编码
         */
        val tvPointChangeProdCode: TextView = itemView.findViewById(R.id.tvPointChangeProdCode)

        /**
         * 产品名称
         */
        val tvPointChangeProdName: TextView = itemView.findViewById(R.id.tvPointChangeProdName)

        /**
         * 消耗积分
         */
        val tvPointChangeProdPoint: TextView = itemView.findViewById(R.id.tvPointChangeProdPoint)

        /**
         * 消耗金额
         */
        val tvPointChangeProdMoney: TextView = itemView.findViewById(R.id.tvPointChangeProdMoney)


        /**
         * 减号
         */
        val ivProdReduceQty: ImageView = itemView.findViewById(R.id.ivProdReduceQty)

        /**
         * 数量
         */
        val tvProdQty: TextView = itemView.findViewById(R.id.tvProdQty)

        /**
         * 加号
         */
        val ivProdAddQty: ImageView = itemView.findViewById(R.id.ivProdAddQty)

    }
}
