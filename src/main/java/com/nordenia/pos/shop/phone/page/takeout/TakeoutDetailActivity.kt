/*
 * Shows one takeout order loaded from the local database, using the ID passed in the launching
 * intent, and lets the user print a delivery receipt or go back. start puts the ID into an intent
 * extra. onCreate inflates the layout and calls init, which reads the extra, fetches the order
 * through DbHelper, fills the header, customer and fee views, and builds three lists (products,
 * discounts, payments), each with its own total. The order is kept in a field so the print handler
 * can reuse it after init returns. If no order is found, the views keep their layout defaults
 * while both buttons are still wired.
 */
package com.nordenia.pos.shop.phone.page.takeout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.TakeoutDetailPayDetailAdapter
import com.nordenia.pos.shop.phone.adapter.TakeoutDetailProductAdapter
import com.nordenia.pos.shop.phone.adapter.model.TakeoutDetailPayDetail
import com.nordenia.pos.shop.phone.adapter.model.TakeoutDetailProductModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.mqtt.getOrderStatusName
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul

class TakeoutDetailActivity : AppCompatActivity() {

    companion object{
        /**
         * Builds the intent for orderId under the key "OrderId", which must match the key init
         * reads; the no-animation flag suppresses the transition.
         */
        fun start(context:Context, orderId:String){
            val intent = Intent(context, TakeoutDetailActivity::class.java).apply {
                putExtra("OrderId", orderId)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until init reads the intent extra; a missing extra also leaves it empty, and
     * that value is still passed to the lookup.
     */
    private var orderId = ""
    /**
     * Null when the lookup finds nothing; the print handler checks it, so no print is requested in
     * that case.
     */
    private var dbTakeOutOrder: DbTakeoutOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_takeout_detail)
        // init calls findViewById, so it has to run after setContentView has inflated the layout.
        init()
    }

    private fun init() {
        orderId = intent.getStringExtra("OrderId") ?: ""
        dbTakeOutOrder = DbHelper.getDbTakeoutOrder(orderId)
        dbTakeOutOrder?.let {
            // Shows the platform code, four spaces, then the status name; with a null or empty
            // code only the status name appears.
            findViewById<TextView>(R.id.tvTakeoutDetailPlatformCode).text = "${if (it.platformCode.isNullOrEmpty()) "" else it.platformCode + "    "}${getOrderStatusName(it.tradStatusCode)}"
            // Platform 5 shows a fixed label, 12 shows the expected time or that label when it is
            // null, 7 and 8 read the extended order's deliver time, and 9 shows the expected time;
            // any other value keeps the layout text.
            when(it.platform){
                5->{
                    findViewById<TextView>(R.id.tvTakeoutDetailDelivery).text = "立即送达"
                }
                12->{
                    findViewById<TextView>(R.id.tvTakeoutDetailDelivery).text = it.expectedDeliveryTime ?: "立即送达"
                }
                7, 8->{
                    findViewById<TextView>(R.id.tvTakeoutDetailDelivery).text = it.waiMaiOrderExtend.deliverTime
                }
                9->{
                    findViewById<TextView>(R.id.tvTakeoutDetailDelivery).text = it.expectedDeliveryTime
                }
            }
            // orderID is the default order number; for platform 5 the next block overwrites it
            // with the bill number. The type icon is set only for the listed platforms.
            findViewById<TextView>(R.id.tvTakeoutDetailOrderId).text = it.orderID
            when(it.platform){
                5->{
                    findViewById<TextView>(R.id.tvTakeoutDetailOrderId).text = it.wxMallOrderExtend.billNumber
                    findViewById<ImageView>(R.id.ivTakeoutDetailOrderType).setImageResource(R.drawable.takeout_wxmall)
                }
                12, 7->{
                    findViewById<ImageView>(R.id.ivTakeoutDetailOrderType).setImageResource(R.mipmap.takeout_elm)
                }
                8->{
                    findViewById<ImageView>(R.id.ivTakeoutDetailOrderType).setImageResource(R.mipmap.takeout_mt)
                }
                9->{
                    findViewById<ImageView>(R.id.ivTakeoutDetailOrderType).setImageResource(R.mipmap.takeout_zcm)
                }
            }
            findViewById<TextView>(R.id.tvTakeoutDetailConsumer).text = it.addName
            findViewById<TextView>(R.id.tvTakeoutDetailPhone).text = it.addMobile
            // The address parts are joined with no separators after the prefix label.
            findViewById<TextView>(R.id.tvTakeoutDetailAddress).text = "地址: " + it.addProvince + it.addCity + it.addDistrict + it.addAddr
            findViewById<TextView>(R.id.tvTakeoutDetailCreateTime).text = it.createTime
            findViewById<TextView>(R.id.tvTakeoutDetailBillTotal).text = getShowPrice(it.wmOrderTotalAmount)
            findViewById<TextView>(R.id.tvTakeoutDetailBoxMoney).text = getShowPrice(it.lunchBoxFee)
            findViewById<TextView>(R.id.tvTakeoutDetailDeliveryMoney).text = getShowPrice(it.dlyFee)
            findViewById<TextView>(R.id.tvTakeoutDetailMoney).text = getSubNumber(it.finalFee)
            findViewById<TextView>(R.id.tvTakeoutDetailRemark).text = it.buyerMemo
            //商品
            val dataProduct = arrayListOf<TakeoutDetailProductModel>()
            var totalQty = 0.0
            var totalAmount = 0.0
            if (it.productList != null && it.productList.isNotEmpty()) {
                for (product in it.productList) {
                    // The line amount is qty times maxPrice via mul with 2 as its last argument,
                    // e.g. qty 3 and maxPrice 4.5 give 13.5. That amount goes into the amount
                    // total and qty into the count total.
                    val amount = mul(product.qty, product.maxPrice, 2)
                    totalQty = add(totalQty, product.qty)
                    totalAmount = add(totalAmount, amount)
                    // The name carries its unit in parentheses, e.g. "Tea(cup)"; the second field
                    // is always an empty string.
                    dataProduct.add(TakeoutDetailProductModel(product.productName + "(" + product.unit + ")", "", product.qty, amount))
                }
            }
            findViewById<RecyclerView>(R.id.rvTakeoutDetailProduct).adapter = TakeoutDetailProductAdapter(R.layout.item_takeout_detail_product, dataProduct)
            findViewById<TextView>(R.id.tvTakeoutDetailProdQtyTotal).text = getSubNumber(totalQty)
            findViewById<TextView>(R.id.tvTakeoutDetailProdMoneyTotal).text = getSubNumber(totalAmount)
            //优惠
            val dataDiscount = arrayListOf<TakeoutDetailPayDetail>()
            // totalAmount is reused, so it must be reset here or the discount total would include
            // the product amount.
            totalAmount = 0.0
            if (it.discountDetailList != null && it.discountDetailList.isNotEmpty()) {
                for (pay in it.discountDetailList) {
                    totalAmount = add(totalAmount, pay.discountAmount)
                    dataDiscount.add(TakeoutDetailPayDetail(pay.discountName, pay.discountAmount))
                }
            }
            findViewById<RecyclerView>(R.id.rvTakeoutDetailDiscountDetail).adapter = TakeoutDetailPayDetailAdapter(R.layout.item_takeout_detail_pay, dataDiscount)
            findViewById<TextView>(R.id.tvTakeoutDetailDiscountTotal).text = getSubNumber(totalAmount)
            //支付
            val dataPay = arrayListOf<TakeoutDetailPayDetail>()
            // Reset again for the same reason, so the payment total starts from zero and excludes
            // the discounts.
            totalAmount = 0.0
            if (it.payDetailList != null && it.payDetailList.isNotEmpty()) {
                for (pay in it.payDetailList) {
                    totalAmount = add(totalAmount, pay.amount)
                    dataPay.add(TakeoutDetailPayDetail(pay.paymentWayName, pay.amount))
                }
            }
            findViewById<RecyclerView>(R.id.rvTakeoutDetailPayDetail).adapter = TakeoutDetailPayDetailAdapter(R.layout.item_takeout_detail_pay, dataPay)
            findViewById<TextView>(R.id.tvTakeoutPayTotal).text = getSubNumber(totalAmount)
        }

        //操作栏
        findViewById<TextView>(R.id.ivTakeoutDetailActionPrint).setOnClickListener {
            // Reads the field at click time and skips printing when it is null. The store name
            // falls back to an empty string when no bind data exists, and false is passed as the
            // last argument.
            dbTakeOutOrder?.let { takeout ->
                PrintManager.printTakeoutDeliveryReceipt(DataManager.bindData?.storeName
                        ?: "", takeout, false)
            }
        }

        findViewById<ImageView>(R.id.ivTakeoutDetailBack).setOnClickListener {
            // Closes this screen and returns to the activity that started it.
            finish()
        }
    }

}
