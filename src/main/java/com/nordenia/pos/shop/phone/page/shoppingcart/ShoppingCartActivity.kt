package com.nordenia.pos.shop.phone.page.shoppingcart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ShoppingCartProductAdapter
import com.nordenia.pos.shop.phone.calculate.calScBillPrice
import com.nordenia.pos.shop.phone.calculate.calScProductPrice
import com.nordenia.pos.shop.phone.calculate.getLowestPriceProject
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.message.ScanProductRefreshMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.AuthorizeDialog
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.settlement.SettlementActivity
import com.nordenia.pos.shop.phone.page.shoppingcart.dialog.ModifyScProdDetailDialog
import com.nordenia.pos.shop.phone.utils.VerifyScProdStockCallback
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.verifyScProdStock
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

class ShoppingCartActivity : BaseActivity() {

    companion object {
        private const val ARGS_BILL_NUMBER = "billNumber"
        private const val ARGS_NO_ENOUGH_PROD_LIST = "noEnoughProdList"
        private const val ARGS_MEMBER = "member"
        /**
         * Opens the cart for one stored bill. The stock-shortage ids travel as strings in a string
         * array list extra and are parsed back in onCreate. The member goes in as a Serializable
         * extra and may be null.
         */
        fun start(context: Context, billNumber: String, noEnoughProdList: List<Long>, member: Member?) {
            val intent = Intent(context, ShoppingCartActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(ARGS_BILL_NUMBER, billNumber)
            intent.putExtra(ARGS_MEMBER, member)
            intent.putStringArrayListExtra(ARGS_NO_ENOUGH_PROD_LIST, ArrayList(noEnoughProdList.map { it.toString() }))
            context.startActivity(intent)
        }
    }

    /**
     * Current bill. It is reloaded from the database by bill number after every edit, so the
     * adapter and totals follow what was stored. It stays null when the bill number in the intent
     * finds nothing.
     */
    private var dbScBill: DbScBill? = null
    /**
     * Product ids flagged as short of stock. The same list object is handed to the adapter's
     * constructor, so it is only ever cleared and refilled, never reassigned.
     */
    private var noEnoughIds = arrayListOf<Long>()
    /**
     * Member chosen before entering the cart, or null. It is passed on to the line detail dialog
     * and to settlement.
     */
    private var mMember: Member? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else so that a PayFinishedMessage closes this screen. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_shopping_cart)
        mMember = intent.getSerializableExtra(ARGS_MEMBER) as Member?
        dbScBill = DbHelper.getDbScBill(intent.getStringExtra(ARGS_BILL_NUMBER) ?: "")
        // Ids that fail to parse are kept as -1 rather than dropped.
        intent.getStringArrayListExtra(ARGS_NO_ENOUGH_PROD_LIST)?.forEach {
            noEnoughIds.add(it.toLongOrNull() ?: -1L)
        }
        // initView depends on dbScBill, mMember and noEnoughIds having been filled just above.
        initView()
    }

    private fun initView() {
        // Without a bill, the screen shows a toast and returns before any adapter or click
        // listener is attached, so every button on the screen stays inert.
        if (dbScBill == null) {
            BuglyLog.d(TAG, "dbScBill is null")
            showShortToast("获取当前订单错误，请退出重试")
            return
        }

        // A missing setting and a true flag both show the lines reversed; only an explicit false
        // keeps the stored order. asReversed gives a reversed view over the same list rather than
        // a copy.
        val productList = if (DataManager.getPublicSetting()?.shoppingCartProductSort != false) {
            dbScBill!!.clientBillOrderDetailList.asReversed()
        } else {
            dbScBill!!.clientBillOrderDetailList
        }
        val adapter = ShoppingCartProductAdapter(
            productList,
            noEnoughIds
        )
        val rvScProductList = findViewById<RecyclerView>(R.id.rvScProductList)
        adapter.setClickListener(object : ShoppingCartProductAdapter.ScClickListener {
            override fun onClick(dbScProduct: DbScProduct) {
                // Opens the line editor. On either outcome the bill is reloaded; if the edit left
                // it without lines, the empty bill is deleted and the screen closes, otherwise the
                // adapter gets the list in the same order as at startup.
                ModifyScProdDetailDialog().apply {
                    arguments = ModifyScProdDetailDialog.buildArgs(dbScProduct, mMember)
                    modifyScProdDetailListener =
                        object : ModifyScProdDetailDialog.ModifyScProdDetailListener {
                            override fun onCancel() {
                                // Reloads by bill number. If the lookup returns null, the old
                                // in-memory bill is kept, so the billNumber reads in later
                                // callbacks still have an object.
                                dbScBill =
                                    DbHelper.getDbScBill(dbScBill!!.billNumber) ?: dbScBill
                                dbScBill?.apply {
                                    if (this.clientBillOrderDetailList.isNullOrEmpty()) {
                                        DbHelper.deleteDbScBill(this)
                                        finish()
                                    } else {
                                        adapter.refreshDataList(if (DataManager.getPublicSetting()?.shoppingCartProductSort != false) this.clientBillOrderDetailList.asReversed() else this.clientBillOrderDetailList)
                                    }
                                }
                            }

                            override fun onSuccess() {
                                // Split special-price quantities are recomputed before the bill is
                                // reloaded for display.
                                reCalculateSpecialQty(dbScProduct)
                                dbScBill =
                                    DbHelper.getDbScBill(dbScBill!!.billNumber) ?: dbScBill
                                dbScBill?.apply {
                                    if (this.clientBillOrderDetailList.isNullOrEmpty()) {
                                        DbHelper.deleteDbScBill(this)
                                        finish()
                                    } else {
                                        adapter.refreshDataList(if (DataManager.getPublicSetting()?.shoppingCartProductSort != false) this.clientBillOrderDetailList.asReversed() else this.clientBillOrderDetailList)
                                    }
                                }
                            }
                        }
                }.show(supportFragmentManager, "")
            }

            override fun deleteClick(position: Int, dbScProduct: DbScProduct) {
                // Deleting a line needs this permission. A user without it must pass an
                // authorization dialog, and the delete then happens only in that dialog's
                // onSuccess callback.
                if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.DeleteProduct") != true) {
                    AuthorizeDialog().apply {
                        arguments = AuthorizeDialog.buildArgs("PosRight.CheckOut.DeleteProduct")
                        authorizeResultListener =
                            object : AuthorizeDialog.AuthorizeResultListener {
                                override fun onSuccess() {
                                    DbHelper.delete(dbScProduct)
                                    adapter.removeAt(position)
                                    dbScBill =
                                        DbHelper.getDbScBill(dbScBill!!.billNumber) ?: dbScBill
                                    dbScBill?.run {
                                        if (this.clientBillOrderDetailList.isNullOrEmpty()) {
                                            DbHelper.deleteDbScBill(this)
                                            finish()
                                        } else {
                                            EventBus.getDefault()
                                                .post(ScanProductRefreshMessage())
                                        }
                                        calScBillPrice(this)
                                    }
                                }
                            }
                    }.showNow(supportFragmentManager, "")
                    // Stops the direct delete below from running while the authorization dialog is
                    // open.
                    return
                }
                // The database row is removed first, then the adapter row at the clicked position.
                // Then the bill is reloaded so its line list no longer contains the deleted
                // product, and its totals are recalculated from that list.
                DbHelper.delete(dbScProduct)
                adapter.removeAt(position)
                dbScBill = DbHelper.getDbScBill(dbScBill!!.billNumber) ?: dbScBill
                dbScBill?.run {
                    calScBillPrice(this)
                    if (this.clientBillOrderDetailList.isNullOrEmpty()) {
                        DbHelper.deleteDbScBill(this)
                        finish()
                    } else {
                        // Posted only when lines remain; an emptied bill is deleted and the screen
                        // closes instead.
                        EventBus.getDefault().post(ScanProductRefreshMessage())
                    }
                }
            }
        })
        rvScProductList.adapter = adapter

        findViewById<TextView>(R.id.tvScActionBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvScActionSettlement).setOnClickListener {
            dbScBill?.apply {
                showLoading()
                // Settlement is gated by a stock check. Each of the three callbacks dismisses the
                // loading indicator before doing anything else.
                verifyScProdStock(
                    lifecycleOwner = this@ShoppingCartActivity.lifecycleOwner,
                    dbScBill = this,
                    object : VerifyScProdStockCallback {
                        override fun onError(errorMessage: String) {
                            dismissLoading()
                            showShortToast(errorMessage)
                        }

                        override fun onNoEnough(noEnoughProdId: List<Long>) {
                            dismissLoading()
                            showShortToast("有商品库存不足，已标红")
                            // Refilled in place because the adapter was built with this list.
                            // notifyDataSetChanged then redraws every row with the new ids.
                            noEnoughIds.clear()
                            noEnoughIds.addAll(noEnoughProdId)
                            adapter.notifyDataSetChanged()
                        }

                        override fun onPass() {
                            dismissLoading()
                            // When the IsUnderstorageForbidDiscount setting has value 1 and the
                            // bill total exceeds the member's leftMoney, verifyMemberMoney is used
                            // instead of going straight to settlement. Example: a finalTotal of
                            // 120 against a leftMoney of 100 opens the dialog; with a leftMoney of
                            // 150, settlement starts with the member.
                            if (mMember != null) {
                                val isUnderstorageForbidDiscount =
                                    DbHelper.getSettingByName("IsUnderstorageForbidDiscount")
                                if (isUnderstorageForbidDiscount != null && isUnderstorageForbidDiscount.value == 1) {
                                    if (finalTotal > mMember!!.memberUser.leftMoney) {
                                        verifyMemberMoney()
                                        // Returns so settlement is not started here; the dialog
                                        // starts it only on confirm.
                                        return
                                    }
                                }
                            }
                            SettlementActivity.start(this@ShoppingCartActivity, this@apply, mMember)
                        }
                    }
                )
            }
        }

        findViewById<ImageView>(R.id.ivShoppingCartBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvClearShopCart).setOnClickListener {
            ConfirmDialog("是否确认清空购物车商品?", object : ConfirmDialog.ActionButtonListener {
                override fun onConfirm() {
                    // Deletes the whole bill by number, then posts a refresh and closes the
                    // screen.
                    DbHelper.deleteDbScBill(dbScBill?.billNumber ?: "")
                    showShortToast("清除成功")
                    EventBus.getDefault().post(ScanProductRefreshMessage())
                    finish()
                }

                override fun onCancel() {
                    //do nothing
                }
            }).show(supportFragmentManager, "")
        }

    }

    /**
     * Offers to continue without the member. On confirm, the bill is stripped of its member data
     * and repriced, and settlement opens with a null member. Cancelling leaves the user in the
     * cart.
     */
    fun verifyMemberMoney() {
        val confirmDialog =
            ConfirmDialog("当前会员储值小于商品金额合计，不允许使用会员优惠", object : ConfirmDialog.ActionButtonListener {
                override fun onConfirm() {
                    dbScBill?.apply {
                        calBillWithCancelMember(this)
                        // Passes the same bill object that calBillWithCancelMember mutated, not
                        // the reloaded bill it returns.
                        SettlementActivity.start(this@ShoppingCartActivity, this, null)
                    }
                }

                override fun onCancel() {
                    //do nothing
                }

            })
        confirmDialog.show(supportFragmentManager, "")
    }


    /**
     * After a line edit, this may split a line priced by a quantity-limited special once the
     * product's total exceeds the project's buyProductQty. The excess goes to a cloned line at the
     * original price, and the edited line keeps the rest. Only the line whose id matches
     * dbScProduct is split.
     */
    fun reCalculateSpecialQty(dbScProduct: DbScProduct) {

        if (dbScBill == null) return
        // Maps productId to the summed qty over the qualifying lines of the stored bill.
        var qtyMap = hashMapOf<Long, Double>()
        // Read fresh from the database, so quantities reflect the saved edit rather than the
        // in-memory list.
        val currentBill = DbHelper.getDbScBill(dbScBill!!.billNumber)
        // total quantity per product over lines priced by a quantity-limited special price
        currentBill?.clientBillOrderDetailList?.forEach { it ->
            DbHelper.getSpecialPriceProject(it.standardId).forEach { special ->
                if (it.preferType == 5002 && special.buyProductQty != 0.0) {
                    if (qtyMap.containsKey(it.productId) && qtyMap[it.productId] != null) {
                        qtyMap.put(it.productId, add(qtyMap[it.productId] ?: 0.0, it.qty))
                    } else {
                        qtyMap.put(it.productId, it.qty)
                    }
                }
            }

        }

        // The second pass compares each qualifying line's product total with the project limit.
        currentBill?.clientBillOrderDetailList?.forEach {
            var qty = 0.0
            DbHelper.getSpecialPriceProject(it.standardId).forEach { special ->
                if (it.preferType == 5002 && special.buyProductQty != 0.0) {
                    qty = qtyMap[it.productId] ?: 0.0
                    Log.e(TAG, "qty:$qty   it.buyProductQty:${special.buyProductQty}  ")
                    // Example: with a buyProductQty of 3 and lines of this product totalling 5,
                    // qty 5 passes this check and originalQty below becomes 2.
                    if (qty > special.buyProductQty && it.id == dbScProduct.id) {
                        val originalProd =
                            DbHelper.getDbScProduct(dbScProduct.id) ?: return@forEach
                        // Proceeds only when the stored quantity is larger than the quantity on
                        // the dbScProduct passed in; an equal or smaller quantity leaves the line
                        // untouched.
                        if (sub(originalProd.qty, dbScProduct.qty) > 0) {
                            val originalQty = sub(qty, special.buyProductQty)
                            if (originalQty > 0) {
                                // The clone gets a null id and a fresh productGuid, and its price,
                                // preferType and projectId are reset to their non-promoted values.
                                val addProd = it.clone().apply {
                                    this.id = null
                                    this.productGuid = UUID.randomUUID().toString()
                                    this.preferType = 0
                                    this.finalPrice = this.originalPrice
                                    this.qty = originalQty
                                    this.projectId = 0
                                }
                                calScProductPrice(addProd)
                            }
                            // Continuing the example with a stored qty of 5: the special line
                            // keeps 5 - 2 = 3, which equals buyProductQty.
                            val specialProd = it.apply {
                                this.qty = sub(originalProd.qty, originalQty)
                            }
                            calScProductPrice(specialProd)
                            Log.e(
                                TAG,
                                " 拆分后：特价specialQty:${specialProd.qty}  原价originalQty:$originalQty"
                            )
                        }

                    }
                }
            }

        }

    }

    /**
     * Closes the cart once payment finishes; the event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {
        finish()
    }

    /**
     * 取消会员标识，并重新计算金额
     */
    private fun calBillWithCancelMember(dbScBill: DbScBill): DbScBill {
        // Member fields are cleared and saved before any line is repriced. A bill without lines is
        // returned right after this save, with no repricing.
        dbScBill.memberCardId = null
        dbScBill.memberPersonName = ""
        dbScBill.memberUserCardNumber = ""
        DbHelper.saveDbScBill(dbScBill)
        if (dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
            return dbScBill
        }
        dbScBill.clientBillOrderDetailList.forEach { scProduct ->
            if (scProduct.preferType == 5004) {
                return@forEach
            }
            // A line whose original price was changed drops any promotion and is priced at that
            // original price.
            if (scProduct.isChangedOriginalPrice) {
                scProduct.finalPrice = scProduct.originalPrice
                scProduct.preferType = 0
                scProduct.projectId = 0
                calScProductPrice(scProduct)
                return@forEach
            }
            // Every other line is priced by getLowestPriceProject, which receives the five vip
            // price levels. Products with is18WeightProduct set are excluded from both base and
            // member promotions. The returned triple is applied as finalPrice, preferType and
            // projectId.
            getLowestPriceProject(
                scProduct.categoryId,
                scProduct.productId,
                scProduct.standardId,
                scProduct.originalPrice,
                listOf(
                    scProduct.vipPrice,
                    scProduct.vipPrice2,
                    scProduct.vipPrice3,
                    scProduct.vipPrice4,
                    scProduct.vipPrice5
                ),
                null,
                isJoinBasePromotion = !scProduct.is18WeightProduct,
                isJoinMemberPromotion = !scProduct.is18WeightProduct,
                dbScBill = dbScBill
            ).let {
                scProduct.finalPrice = it.first
                scProduct.preferType = it.second
                scProduct.projectId = it.third
                calScProductPrice(scProduct)
            }
        }
        // Bill totals are recalculated once, after all lines. The stored bill is then returned,
        // falling back to this object when the lookup returns null.
        calScBillPrice(dbScBill)
        return DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
