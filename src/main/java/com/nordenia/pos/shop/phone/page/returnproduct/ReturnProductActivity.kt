/*
 * Shows a past sale's lines so the user can pick what to return, then builds a local return bill
 * and hands it to payment. The sale is fetched by bill number in loadBill; refreshBillDetail turns
 * each order detail into a SalesReturnProduct row, and shareBillPromotion first spreads bill-level
 * discounts over the rows. Rows start with a refund quantity of zero and are changed in place
 * through the dialogs set up in initView. The pay button builds and stores a DbScBill with its
 * DbScProduct lines, opens PayActivity, and a PayFinishedMessage on the EventBus closes this
 * screen. SettingManager.isReturnMode is true for the activity's lifetime.
 */
package com.nordenia.pos.shop.phone.page.returnproduct

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.RefundProductListAdapter
import com.nordenia.pos.shop.phone.adapter.model.SalesReturnProduct
import com.nordenia.pos.shop.phone.calculate.calScBillPrice
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.InputQtyDialog
import com.nordenia.pos.shop.phone.page.dialog.SelectReturnProductSerialNumberDialog
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.calScProductPriceNoSave
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.showShortToast

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReturnProductActivity : BaseActivity() {

    /**
     * Starts empty and is filled by refreshBillDetail; the pay button reads its dataList, so the
     * rows edited by the dialogs are what gets billed.
     */
    private val refundProductListAdapter = RefundProductListAdapter(mutableListOf())

    /**
     * Assigned only in loadBill's onResult; refreshBillDetail, shareBillPromotion and
     * buildReturnScBill all read it.
     */
    private lateinit var mServerBill: ServerBill

    companion object {

        fun start(context: Context, billNumber: String) {
            val intent = Intent(context, ReturnProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // The key "billNumber" must match the one read in onCreate, or the bill lookup gets an
            // empty number.
            intent.putExtra("billNumber", billNumber)
            context.startActivity(intent)
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread even if the post comes from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {
        // Records a successful single-item refund through the crash report channel, then closes
        // the return screen once payment has finished.
        sendCrashReport("单品退款成功")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_return_product)

        // Paired with unregister in onDestroy, so this activity receives PayFinishedMessage only
        // while it exists.
        EventBus.getDefault().register(this)

        // Global flag for the whole lifetime of this screen; onDestroy sets it back to false.
        SettingManager.isReturnMode = true

        // Runs before loadBill so the adapter and its listeners are attached before any rows
        // arrive.
        initView()

        val billNumber = intent.getStringExtra("billNumber") ?: ""

        loadBill(billNumber)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        SettingManager.isReturnMode = false
    }

    private fun initView() {
        refundProductListAdapter.setRefundQtyClickListener(object :
            RefundProductListAdapter.RefundQtyClickListener {
            // Rows without a serial number get a plain quantity dialog; rows with serial numbers
            // must pick serials, and the chosen count becomes the refund quantity.
            override fun onRefundQtyClick(returnProduct: SalesReturnProduct, position: Int) {
                if (returnProduct.serialNumber.isEmpty()) {
                    val createInputQtyDialog = InputQtyDialog()

                    // The dialog receives the current refund quantity and the row's maximum
                    // refundable quantity.
                    createInputQtyDialog.arguments =
                        InputQtyDialog.buildArgs(returnProduct.refundQty, returnProduct.maxRefundQty)

                    createInputQtyDialog.inputQtyListener = object : InputQtyDialog.InputQtyListener {
                        override fun onInputQty(originalQty: Double, inputQty: Double) {
                            // The row model is changed in place, so notifyItemChanged only needs
                            // to redraw that position.
                            returnProduct.refundQty = inputQty

                            refundProductListAdapter.notifyItemChanged(position)
                        }
                    }

                    createInputQtyDialog.show(supportFragmentManager, "")
                } else {
                    val selectReturnProductSerialNumberDialog =
                        SelectReturnProductSerialNumberDialog(returnProduct.serialNumber)

                    selectReturnProductSerialNumberDialog.mOnSelectSerialListener =
                        object : SelectReturnProductSerialNumberDialog.OnSelectSerialListener {
                            override fun getSerialNumber(serial: String, selectQty: Double) {
                                // copySerialNumber keeps the chosen serials; buildReturnScBill
                                // copies it into the DbScProduct line.
                                returnProduct.copySerialNumber = serial
                                returnProduct.refundQty = selectQty

                                refundProductListAdapter.notifyItemChanged(position)
                            }
                        }

                    selectReturnProductSerialNumberDialog.show(supportFragmentManager, "")
                }
            }

            // The add and reduce handlers open the same serial dialog and apply the same check, so
            // either button leads to the same selection flow.
            override fun onClickAddClick(returnProduct: SalesReturnProduct, position: Int) {
                val selectReturnProductSerialNumberDialog =
                    SelectReturnProductSerialNumberDialog(returnProduct.serialNumber)

                selectReturnProductSerialNumberDialog.mOnSelectSerialListener =
                    object : SelectReturnProductSerialNumberDialog.OnSelectSerialListener {
                        override fun getSerialNumber(serial: String, selectQty: Double) {
                            // Example: with maxRefundQty 2 and 3 serials chosen, a toast is shown
                            // and the row keeps its old serials and quantity.
                            if (selectQty > returnProduct.maxRefundQty) {
                                showShortToast(this@ReturnProductActivity, "超过最大可退数量")

                                return
                            }

                            returnProduct.copySerialNumber = serial
                            returnProduct.refundQty = selectQty

                            refundProductListAdapter.notifyItemChanged(position)
                        }
                    }

                selectReturnProductSerialNumberDialog.show(supportFragmentManager, "")
            }

            override fun onClickReduceClick(returnProduct: SalesReturnProduct, position: Int) {
                val selectReturnProductSerialNumberDialog =
                    SelectReturnProductSerialNumberDialog(returnProduct.serialNumber)

                selectReturnProductSerialNumberDialog.mOnSelectSerialListener =
                    object : SelectReturnProductSerialNumberDialog.OnSelectSerialListener {
                        override fun getSerialNumber(serial: String, selectQty: Double) {
                            if (selectQty > returnProduct.maxRefundQty) {
                                showShortToast(this@ReturnProductActivity, "超过最大可退数量")

                                return
                            }

                            returnProduct.copySerialNumber = serial
                            returnProduct.refundQty = selectQty

                            refundProductListAdapter.notifyItemChanged(position)
                        }
                    }

                selectReturnProductSerialNumberDialog.show(supportFragmentManager, "")
            }
        })

        findViewById<ImageView>(R.id.ivReturnProductBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvReturnProductActionCancel).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvReturnProductActionPay).setOnClickListener {
            // Every row starts with refundQty 0, so only rows the user has set through a dialog
            // pass this filter.
            val list = refundProductListAdapter.dataList.filter {
                it.refundQty > 0
            }

            if (list.isEmpty()) {
                showShortToast(this, "请选择要退货的商品，设置退货数量")

                return@setOnClickListener
            }

            // The return bill is written to the local database here, before payment starts.
            val createReturnScBill = buildReturnScBill(list)

            // When payment completes, PayActivity's PayFinishedMessage reaches onPayFinished and
            // closes this screen.
            PayActivity.start(this, createReturnScBill, null, null)
        }

        findViewById<RecyclerView>(R.id.rvRefundProductList).adapter = refundProductListAdapter

        // Copies the bill number shown on screen, which refreshBillDetail filled from the fetched
        // bill.
        findViewById<TextView>(R.id.tvRefundProductCopy).setOnClickListener {
            val systemService = getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = systemService as ClipboardManager
            val clipData = ClipData.newPlainText(
                "Label",
                findViewById<TextView>(R.id.tvRefundProductBillNumber).text.toString()
            )
            clipboardManager.setPrimaryClip(clipData)

            showShortToast(this, "复制成功")
        }
    }

    /**
     * Creates a new local bill linked to the source sale and one product line per selected row,
     * then recalculates and returns the stored bill.
     */
    private fun buildReturnScBill(returnProductList: List<SalesReturnProduct>): DbScBill {
        val billNumber = createBillNumber()

        // The creation time is stored as text in local time, for example 2 PM becomes "...
        // 14:00:00".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentMills = System.currentTimeMillis()
        val creationTime = dateFormat.format(Date(currentMills))
        // A source bill of type 3 gives a return bill of type 6; any other source type gives 2.
        val billType = if (mServerBill.billType == 3) {
            6
        } else {
            2
        }
        val memberUserId = mServerBill.memberUserId
        val memberPersonName = mServerBill.memberPersonName ?: ""
        val memberPersonCardNumber = mServerBill.memberUserCardNumber ?: ""

        // The money fields start at 0.0; calScBillPrice fills them in at the end of this method.
        val dbScBill = DbScBill(
            // id
            null,
            // billNumber
            billNumber,
            // billType
            billType,
            // state
            0,
            // companyId
            0,
            // bindId
            DataManager.bindData?.id,
            // memberPersonId
            memberUserId,
            // shiftKey
            DataManager.currentShift?.shiftKey ?: "",
            creationTime,
            DataManager.loginUser?.id ?: -1L,
            0.0,
            0.0,
            0.0,
            "",
            // 源单号 orginBillNumber
            mServerBill.billNumber,
            memberPersonName,
            memberPersonCardNumber,
            DataManager.loginUser?.name ?: "",
            null,
            false,
            false,
            false,
            null,
            null,
            0,
            6001,
            0.0,
            null
        )
        // Inserted before the lines because each DbScProduct takes dbScBill.id as its scBillId.
        DbHelper.insert(dbScBill)

        // Product and standard are looked up again locally to copy the current name, code, flags
        // and member prices into the line.
        returnProductList.forEach { refundProduct ->
            val product = DbHelper.getAllStateProductById(refundProduct.productId)

            val standard = DbHelper.getStandardById(refundProduct.standardId)

            // A row whose product or standard is not found locally is skipped without a message
            // and never reaches the bill.
            if (product != null && standard != null) {
                val productCategory = DbHelper.getProductCategory(product.productCategoryId)
                // Prices come from the row after discount sharing. Consume amount and integral are
                // per unit, so they are multiplied by refundQty, e.g. 2.5 per unit × 2 returned =
                // 5.0.
                val scProduct = DbScProduct(
                    null,
                    // scBillId
                    dbScBill.id,
                    UUID.randomUUID().toString(),
                    refundProduct.productGuid,
                    product.id,
                    standard.id,
                    "",
                    product.name,
                    product.code,
                    standard.standardName,
                    product.productCategoryId,
                    productCategory?.name ?: "",
                    dbScBill.billNumber,
                    DataManager.getProductBusinessMan()?.id,
                    DataManager.getProductBusinessMan()?.name ?: "",
                    refundProduct.refundQty,
                    0.0,
                    refundProduct.maxRefundQty,
                    // 是否赠送
                    refundProduct.isGift,
                    // 是否变价
                    0,
                    standard.memberPrice,
                    standard.memberPrice2,
                    standard.memberPrice3,
                    standard.memberPrice4,
                    standard.memberPrice5,
                    standard.retailPrice,
                    refundProduct.finalPrice,
                    refundProduct.finalPrice,
                    refundProduct.finalTotal,
                    0.0,
                    refundProduct.finalTotal,
                    0.0,
                    0L,
                    false,
                    1,
                    product.productAttribute,
                    product.isJoinMemberDiscount,
                    product.isJoinProject,
                    product.isAllowDiscount,
                    product.isAllowGive,
                    product.isAllowBargain,
                    product.isAllowLabelPrint,
                    product.brandId,
                    product.isPoint,
                    product.isDoublePoint,
                    product.isAllowPointDeduction,
                    false,
                    product.spec ?: "",
                    product.model ?: "",
                    refundProduct.copySerialNumber,
                    mul(refundProduct.consumeAmount, refundProduct.refundQty),
                    mul(refundProduct.consumeIntegral, refundProduct.refundQty)
                )
                // 重新计算
                calScProductPriceNoSave(scProduct)
                // Inserted only after calScProductPriceNoSave has recalculated the line's prices.
                DbHelper.insert(scProduct)
            }
        }

        // The bill is read back by its number and its totals recalculated; if the read returns
        // null, the in-memory bill is recalculated and returned instead.
        return DbHelper.getDbScBill(dbScBill.billNumber)
            ?.let { billEntity ->
                calScBillPrice(billEntity)
                billEntity
            } ?: kotlin.run {
            calScBillPrice(dbScBill)
            dbScBill
        }
    }

    /**
     * A loading indicator covers the request; both callbacks dismiss it.
     */
    private fun loadBill(billNumber: String) {
        showLoading()

        CheckOutDataSource.getInstance()
            .queryBillByBillNumber(lifecycleOwner, billNumber, object : HttpObserver<ServerBill>() {
                // Without the source bill there is nothing to return, so the screen shows a toast
                // and closes.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()

                    showShortToast(this@ReturnProductActivity, "获取订单失败，请重试")

                    finish()
                }

                override fun onResult(result: ServerBill) {
                    dismissLoading()

                    mServerBill = result

                    refreshBillDetail()
                }
            })
    }

    /**
     * Shows the bill number and date, then replaces the adapter's rows with one row per order
     * detail.
     */
    private fun refreshBillDetail() {
        findViewById<TextView>(R.id.tvRefundProductBillNumber)
            .text = mServerBill.billNumber

        findViewById<TextView>(R.id.tvRefundProductBillDate)
            .text = mServerBill.creationTime

        val returnProductModelList = mutableListOf<SalesReturnProduct>()

        // Unit prices are totals divided by qty to 4 decimals. Example: finalTotal 30 and qty 3
        // give 10.0000; qty 5 with backQty 2 leaves 3 not yet returned.
        mServerBill.clientBillOrderDetailList.forEach {
            val returnProductModel = SalesReturnProduct(
                it.isGift,
                it.productId,
                it.orderDetailId,
                it.productStandardId,
                it.productName,
                it.standardName,
                it.originalTotal,
                it.finalTotal,
                div(it.originalTotal, it.qty, 4),
                div(it.finalTotal, it.qty, 4),
                it.qty,
                sub(it.qty, it.backQty),
                0.toDouble(),
                it.sequenceNumber ?: "",
                it.sequenceNumber ?: "",
                consumeAmount = div(it.consumeAmount, it.qty, 4),
                consumeIntegral = div(it.consumeIntegral, it.qty, 4),
                )
            returnProductModelList.add(returnProductModel)
        }

        // Runs before refreshDataList so the shown prices already include the shared discount.
        shareBillPromotion(returnProductModelList)

        refundProductListAdapter.refreshDataList(returnProductModelList)
    }

    /**
     * Spreads the bill-level discount payments over the rows in proportion to their final totals
     * and lowers each row's total and unit price to match.
     */
    private fun shareBillPromotion(productModelList: List<SalesReturnProduct>) {
        var billTotal = 0.toDouble()

        // 整单优惠——分享正常商品占比
        // 所有商品金额之和
        productModelList.forEach {
            // The base includes every row, also those with a zero total that the loop below skips.
            billTotal += it.finalTotal
        }

        var shareMoney = 0.toDouble()

        // Only payments with this payment code or one of these two project ids are summed into the
        // amount to share; a null pay detail list leaves it at zero.
        mServerBill.clientBillPayDetailList?.forEach {
            if (it.paymentWayCode == "YH001"
                || it.projectPayLog?.projectMasterId == 1005L
                || it.projectPayLog?.projectMasterId == 1004L
            ) {
                shareMoney = add(shareMoney, it.amount)
            }
        }

        val shareMoneyFunction: (Double) -> Double = { mul(shareMoney, it) }

        // Tracks how much discount is still unassigned, so the last row takes the rounding
        // remainder.
        var mustShareMoney = shareMoney

        // Rows with a total of zero or less take no share of the discount.
        productModelList.filter {
            it.finalTotal > 0
        }.forEachIndexed { index, productModel ->
            // 最后一个商品承担剩余的分摊金额
            if (index == mServerBill.clientBillOrderDetailList.size - 1) {
                productModel.finalTotal = sub(productModel.finalTotal, mustShareMoney)

                productModel.finalPrice = div(productModel.finalTotal, productModel.qty, 4)
            } else {
                // The ratio keeps 8 decimals, so rounding happens mostly in the money values and
                // ends up in the last row's share.
                val ratio = div(
                    productModel.finalTotal,
                    billTotal,
                    8,
                )

                productModel.finalTotal = sub(productModel.finalTotal, shareMoneyFunction(ratio))
                productModel.finalPrice = div(productModel.finalTotal, productModel.qty, 4)
                mustShareMoney = sub(mustShareMoney, shareMoneyFunction(ratio))
            }
        }
    }

    /**
     * Asks the base activity for dark status bar icons.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

}
