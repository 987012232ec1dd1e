/*
 * Lists products exchanged for member points. Each row shows a name line, a quantity and a
 * points-plus-cash price, and has a delete area and a row click. Deleting removes the item from
 * dataList in place, animates the removal and then reports to the ClickListener, while a row click
 * only passes on its position. The listener is lateinit and each use checks isInitialized, so the
 * adapter also runs when no listener was set.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.utils.getSubNumber

class MemberChangeScAdapter(var dataList: ArrayList<MemberPointChangeProduct>) :
    RecyclerView.Adapter<MemberChangeScAdapter.ViewHolder>() {

    private lateinit var clickListener: ClickListener

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_point_change_sc_product_item, parent, false)

        return ViewHolder(item)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]

        // The public setting is read on every bind, so a change to enableShowStandard appears on
        // the next rebind.
        val publicSetting = DataManager.getPublicSetting()
        run {
            val sb = StringBuilder()
            // The spec is bracketed only when the setting exists, enables it and the spec is
            // non-empty. For example, name "Tea", spec "500ml" and standard "cup" give
            // "Tea[500ml]/cup"; otherwise the text is "Tea/cup".
            if (publicSetting != null && publicSetting.enableShowStandard && !item.spec.isNullOrEmpty()) {
                sb.append(item.productName)
                sb.append("[")
                sb.append(item.spec)
                sb.append("]/")
            } else {
                sb.append(item.productName)
                sb.append("/")
            }
            sb.append(item.productStandardName)
            holder.tvScProductName.text = sb.toString()
        }


        holder.tvScProductQty.text = item.count.getSubNumber()
        // A cash amount of exactly 0.0 leaves only the points suffix. Any other amount shows
        // points plus cash, each formatted by getSubNumber.
        holder.tvScProductPrice.text = if (item.consumeAmount == 0.0) {
            val price = item.consumeIntegral.getSubNumber() + "积分"
            price
        } else {
            val price =
                item.consumeIntegral.getSubNumber() + "积分+" + item.consumeAmount.getSubNumber() + "元"
            price
        }


        // The list is shortened before the listener is told, so itemDelete already sees the new
        // size.
        holder.llDelete.setOnClickListener {
            removeAt(position)
            if (::clickListener.isInitialized) clickListener.itemDelete()
        }
        holder.llMain.setOnClickListener {
            if (::clickListener.isInitialized) clickListener.itemClick(position)
        }
    }

    /**
     * notifyItemRemoved alone would leave later rows holding click listeners bound to their old
     * positions, so the range from position to the end is rebound. For example, removing index 1
     * of 4 leaves 3 items and rebinds 2 rows starting at index 1.
     */
    private fun removeAt(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, dataList.size - position)

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val tvScProductName = itemView.findViewById<TextView>(R.id.tvScProductName)
        val tvScProductPrice = itemView.findViewById<TextView>(R.id.tvScProductPrice)
        val tvScProductQty = itemView.findViewById<TextView>(R.id.tvScProductQty)
        val llDelete = itemView.findViewById<LinearLayout>(R.id.llDelete)
        val llMain = itemView.findViewById<ConstraintLayout>(R.id.llMain)


        val tvRemark: TextView = itemView.findViewById(R.id.tvRemark)
        val tvScProdTagGift = itemView.findViewById<TextView>(R.id.tvScProdTagGift)
        val tvScProdTagDiscountTitle: TextView = itemView.findViewById(R.id.tvScProdTagDiscountTitle)
        val tvScProdTagDiscountValue: TextView = itemView.findViewById(R.id.tvScProdTagDiscountValue)
        val tvScProdBusinessTitle: TextView = itemView.findViewById<TextView>(R.id.tvScProdBusinessTitle)
        val tvScProdBusinessValue: TextView = itemView.findViewById(R.id.tvScProdBusinessValue)


    }

    /**
     * Neither callback fires unless a listener was passed to setClickListener.
     */
    interface ClickListener {
        fun itemDelete()
        fun itemClick(position: Int)
    }

}
