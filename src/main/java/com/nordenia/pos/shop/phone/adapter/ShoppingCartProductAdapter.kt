/*
 * Shows each shopping-cart line (DbScProduct) as a row: the name is built from the product fields
 * and the current public settings, and the row shows serial numbers, the price or a gift tag, the
 * discount percentage, the business person, a remark and a nested child-product list. Names whose
 * standardId appears in stockNoEnoughIds are drawn red. Taps reach the ScClickListener only once
 * setClickListener has been called; before that they are ignored. The list is changed through
 * clearAll, refreshDataList, addDataList and removeAt, and each of these notifies the RecyclerView
 * itself.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul

/**
 * dataList is a var because refreshDataList swaps the whole list; stockNoEnoughIds is matched
 * against each row's standardId.
 */
class ShoppingCartProductAdapter(var dataList:MutableList<DbScProduct>,private val stockNoEnoughIds:List<Long>) :
    RecyclerView.Adapter<ShoppingCartProductAdapter.ViewHolder>() {

    interface ScClickListener {
        fun onClick(item: DbScProduct)
        fun deleteClick(position: Int,item:DbScProduct)
    }

    /**
     * Stays uninitialized until setClickListener runs, so both row listeners check isInitialized
     * before calling it.
     */
    private lateinit var clickListener: ScClickListener

    fun setClickListener(listener: ScClickListener) {
        clickListener = listener
    }
    private val showChildProduct : Boolean


    /**
     * showChildProduct is read once here, and a missing setting counts as false, so a later change
     * to the setting only applies to a new adapter.
     */
    init {
        val publicSetting = DataManager.getPublicSetting()
        showChildProduct = publicSetting?.showChildProduct ?: false
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvScProductName: TextView = itemView.findViewById(R.id.tvScProductName)
        val tvScProductPrice: TextView = itemView.findViewById(R.id.tvScProductPrice)
        val tvScProductQty: TextView = itemView.findViewById(R.id.tvScProductQty)
        val tvProductSerialNumber:TextView = itemView.findViewById(R.id.tvProductSerialNumber)
        val llDelete:LinearLayout = itemView.findViewById(R.id.llDelete)
        val llMain: ConstraintLayout = itemView.findViewById(R.id.llMain)
        val tvRemark:TextView = itemView.findViewById(R.id.tvRemark)
        val tvScProdTagGift : TextView = itemView.findViewById(R.id.tvScProdTagGift)
        val tvScProdTagDiscountTitle : TextView = itemView.findViewById(R.id.tvScProdTagDiscountTitle)
        val tvScProdTagDiscountValue : TextView = itemView.findViewById(R.id.tvScProdTagDiscountValue)
        val tvScProdBusinessTitle : TextView = itemView.findViewById(R.id.tvScProdBusinessTitle)
        val tvScProdBusinessValue : TextView = itemView.findViewById(R.id.tvScProdBusinessValue)
        val rlvChildProduct: RecyclerView = itemView.findViewById(R.id.rlvChildProduct)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_sc_product_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        // Unlike showChildProduct, the settings are fetched again on each bind, so the spec and
        // model flags follow the current settings.
        val publicSetting = DataManager.getPublicSetting()

        // The child list is queried on every bind, and a new ChildProductAdapter and layout
        // manager are attached whenever it is shown.
        val childProductList = DbHelper.getChildProductByStandardId(data.standardId)

        if(childProductList.isNullOrEmpty() || !showChildProduct){
            holder.rlvChildProduct.visibility = View.GONE
        }else{
            val adapter = ChildProductAdapter(R.layout.item_child_product,childProductList)
            holder.rlvChildProduct.visibility = View.VISIBLE
            holder.rlvChildProduct.layoutManager = LinearLayoutManager(PosApp.app)
            holder.rlvChildProduct.adapter = adapter
        }


        val serialNumber = data.serialNumber

        if(serialNumber.isNullOrEmpty()){
            holder.tvProductSerialNumber.visibility = View.GONE
        }else{
            holder.tvProductSerialNumber.visibility = View.VISIBLE
            // serial numbers are stored joined by 'я', one bracketed entry per line
            var sn = ""
            // For example, "A1яB2" becomes "【A1】\n【B2】\n", which keeps a trailing newline.
            val split = serialNumber.split('я')
            split.forEach {
                sn += "【${it}】\n"
            }
            holder.tvProductSerialNumber.text = sn
        }

        // For example, productName "Tea", spec "500ml", an empty model and standardName "Box" give
        // "Tea[500ml]/Box". With no settings, neither bracket is added, but "/standardName" always
        // is.
        var name = "${data.productName}"
        if(publicSetting != null){
            // 是否展示规格
            if(publicSetting.enableShowStandard && data.spec.isNotEmpty()){
                name += "[${data.spec}]"
            }
            //是否展示型号
            if(publicSetting.enableShowModel && data.model.isNotEmpty()){
                name += "[${data.model}]"
            }

        }
        name += "/${data.standardName}"
        holder.tvScProductName.text = name
        // The colour is set in both branches because holders are recycled, so a red name would
        // otherwise carry over to a row that has enough stock.
        if(stockNoEnoughIds.contains(data.standardId)){
            holder.tvScProductName.setTextColor(Color.RED)
        }else{
            holder.tvScProductName.setTextColor(Color.parseColor("#333333"))
        }
        holder.tvScProductQty.text = data.qty.getSubNumber()
        // Gift lines show ￥0 whatever their finalPrice is, and they hide the discount tags.
        if(data.isGift){
            holder.tvScProductPrice.text = "￥0"
            holder.tvScProdTagGift.visibility = View.VISIBLE
            holder.tvScProdTagDiscountTitle.visibility = View.GONE
            holder.tvScProdTagDiscountValue.visibility = View.GONE
        }else{
            holder.tvScProductPrice.text = "￥${data.finalPrice.getShowPrice()}"
            holder.tvScProdTagGift.visibility = View.GONE
            // The prices are compared for exact equality, so the discount tag appears only when
            // finalPrice differs from originalPrice.
            if((data.finalPrice == data.originalPrice)){
                holder.tvScProdTagDiscountTitle.visibility = View.GONE
                holder.tvScProdTagDiscountValue.visibility = View.GONE
            }else{
                holder.tvScProdTagDiscountTitle.visibility = View.VISIBLE
                holder.tvScProdTagDiscountValue.visibility = View.VISIBLE
                // For example, finalPrice 80 and originalPrice 100 give 0.8 through div with 2 as
                // its second argument, then 80 after mul(100.0), shown with a "%" suffix.
                val div: Double = (data.finalPrice.div(data.originalPrice, 2)).mul(100.0)
                holder.tvScProdTagDiscountValue.text = "${div.getSubNumber()}%"
            }
        }
        // The title and the value are shown or hidden together, keyed on businessManId, while the
        // text shown is businessManName.
        if(data.businessManId == null){
            holder.tvScProdBusinessTitle.visibility = View.GONE
            holder.tvScProdBusinessValue.visibility = View.GONE
        }else{
            holder.tvScProdBusinessTitle.visibility = View.VISIBLE
            holder.tvScProdBusinessValue.visibility = View.VISIBLE
            holder.tvScProdBusinessValue.text = data.businessManName
        }

        if(data.remark.isNullOrEmpty()){
            holder.tvRemark.visibility = View.GONE
        }else{
            holder.tvRemark.text = "${data.remark}"
            holder.tvRemark.visibility = View.VISIBLE
        }
        holder.llMain.setOnClickListener {
            if (::clickListener.isInitialized) {
                clickListener.onClick(data)
            }
        }
        // The position captured here is the one from the last bind, so after a removal it stays
        // correct only if this row is rebound.
        holder.llDelete.setOnClickListener {
            if (::clickListener.isInitialized) {
                clickListener.deleteClick(position, data)
            }
        }


    }
    /**
     * The list is cleared in place, so the same list object the caller passed in is emptied too.
     */
    fun clearAll(){
        this.dataList.clear()
        notifyDataSetChanged()
    }

    fun refreshDataList(list:MutableList<DbScProduct>){
        // The list reference is replaced, so later clearAll, addDataList and removeAt calls act on
        // this new list.
        dataList = list
        notifyDataSetChanged()
    }
    fun addDataList(list: List<DbScProduct>){
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int){
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // For example, removing position 1 out of 4 rows notifies the range (1, 2), which rebinds
        // the two rows that moved up so their delete listeners capture their new positions.
        notifyItemRangeChanged(position, dataList.size - position)
    }
}
