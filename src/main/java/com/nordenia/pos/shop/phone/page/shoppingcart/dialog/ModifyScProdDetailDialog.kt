/*
 * Edits one shopping-cart line item in a full-width dialog at the bottom of the screen: price,
 * discount, gift flag, salesperson, quantity and remark. The caller passes the item and an
 * optional member as JSON through buildArgs, and onCreate decodes them into a working copy that
 * every click handler changes directly. Most handlers first check a permission code on
 * DataManager.loginUser; some fall back to an AuthorizeDialog, others only show a toast. Confirm
 * runs the saving price calculation, deletes the item when its quantity is zero or below, and
 * recalculates its bill. onDestroy then tells the listener which way the dialog ended.
 */
package com.nordenia.pos.shop.phone.page.shoppingcart.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.ScProdBusinessMan
import com.nordenia.pos.shop.phone.calculate.calScBillPrice
import com.nordenia.pos.shop.phone.calculate.calScProductPrice
import com.nordenia.pos.shop.phone.calculate.manualDiscount
import com.nordenia.pos.shop.phone.calculate.modifyOriginalPrice
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.dialog.AuthorizeDialog
import com.nordenia.pos.shop.phone.page.dialog.InputBillRemarkDialog
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.calScProductPriceNoSave
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub

class ModifyScProdDetailDialog : BaseDialogFragment() {

    /**
     * Working copy decoded in onCreate. The handlers below change it in place, and only the
     * Confirm handler passes it on to calScProductPrice and DbHelper.
     */
    private lateinit var dbScProduct: DbScProduct

    /**
     * Optional member, used only by modifyOriginalPrice. Gson writes a null member as the JSON
     * literal null, and reading that back gives null again.
     */
    private var mMember: Member? = null

    override fun getLayoutResourceId(): Int = R.layout.dialog_modify_sc_product

    /**
     * Touching outside the dialog does not close it, so edits are kept or dropped through the
     * Cancel and Confirm buttons.
     */
    override fun dismissByClickOutside(): Boolean = false

    /**
     * Set by the caller after the dialog is built. It may stay unset, which is why onDestroy
     * checks isInitialized before using it.
     */
    lateinit var modifyScProdDetailListener: ModifyScProdDetailListener
    /**
     * Only the Confirm handler sets this to true. It decides which listener callback onDestroy
     * makes.
     */
    private var isConfirmModify: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Any parse failure for either argument is caught below, reported, and the dialog is
            // dismissed.
            dbScProduct = Gson().fromJson(arguments?.getString("dbScProduct", ""), DbScProduct::class.java)
            mMember = Gson().fromJson(arguments?.getString("mMember", ""), Member::class.java)
        } catch (e: Exception) {
            e.sendCrashReport()
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The attributes are read here, changed, and then assigned back to the window below,
        // because changing the copy alone does not resize the window.
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        // 设置背景动画
        dialog?.window?.setWindowAnimations(R.style.MemberDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_member_dialog_bg)

        // 设置对话框大小
        params?.width = resources.displayMetrics.widthPixels
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params

        // Runs last because initView uses requireView(), which needs the inflated view.
        initView()
    }

    /**
     * Runs however the fragment goes away, so any dismissal other than Confirm is reported as
     * onCancel.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!::modifyScProdDetailListener.isInitialized) return
        if (isConfirmModify) modifyScProdDetailListener.onSuccess() else modifyScProdDetailListener.onCancel()
    }

    interface ModifyScProdDetailListener {
        fun onSuccess()
        fun onCancel()
    }

    /**
     * Fills in the labels from dbScProduct and installs every click handler. Each handler closes
     * over the same dbScProduct, so changes add up until Confirm or Cancel.
     */
    private fun initView() {
        if (dbScProduct.serialNumber.isNotEmpty()) {
            // 存在串码时不显示数量条目，通过串码来修改
            requireView().findViewById<LinearLayout>(R.id.llModifyScProdQty).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tvModifyScProdName).text = "${dbScProduct.productName}/${dbScProduct.standardName}"
        // A gift line shows ¥0 whatever its finalPrice holds.
        requireView().findViewById<TextView>(R.id.tvModifyScProdPrice).text = if (dbScProduct.isGift) "¥0" else "¥${dbScProduct.finalPrice.getShowPrice()}"
        requireView().findViewById<TextView>(R.id.tvModifyScProdQty).text = dbScProduct.qty.getSubNumber()
        // A null businessManId hides both the salesperson title and its value.
        if (dbScProduct.businessManId == null) {
            requireView().findViewById<TextView>(R.id.tvModifyScProdBusinessTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvModifyScProdBusinessValue).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvModifyScProdBusinessTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvModifyScProdBusinessValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvModifyScProdBusinessValue).text = dbScProduct.businessManName
        }
        // Product rules come before the permission check here. The order is no bargaining allowed,
        // then weighed product, then gift, and the first one that matches shows its toast and
        // stops.
        requireView().findViewById<LinearLayout>(R.id.llModifyScProdPrice).setOnClickListener {
            if (!dbScProduct.isAllowBargain) {
                showShortToast(context, "此商品不允许改价")
            } else if (dbScProduct.is18WeightProduct) {
                showShortToast(context, "此商品以秤价格为准，不允许改价/折扣")
            } else if (dbScProduct.isGift) {
                showShortToast(context, "赠送的商品不能改价或打折")
            } else {
                // With the price permission, the price dialog opens at once. Without it, an
                // AuthorizeDialog for the same permission code comes first, and the price dialog
                // opens only from its onSuccess.
                if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PriceRevision") == true) {
                    val dialog = ModifyScProdPriceDialog().apply {
                        arguments = ModifyScProdPriceDialog.buildArgs(dbScProduct)
                        inputValueResultListener = object : ModifyScProdPriceDialog.ModifyPriceResultListener {
                            override fun onInputFinished(price: Double) {
                                // Applies the new original price together with the member, then
                                // shows the resulting finalPrice again.
                                modifyOriginalPrice(dbScProduct, price, mMember)
                                this@ModifyScProdDetailDialog.requireView().findViewById<TextView>(R.id.tvModifyScProdPrice).text = "¥" + dbScProduct.finalPrice.getShowPrice()
                            }
                        }
                    }
                    dialog.show(childFragmentManager, "")
                } else {
                    val dialog = AuthorizeDialog().apply {
                        arguments = AuthorizeDialog.buildArgs("PosRight.CheckOut.PriceRevision")
                        authorizeResultListener = object : AuthorizeDialog.AuthorizeResultListener {
                            override fun onSuccess() {
                                val dialog = ModifyScProdPriceDialog().apply {
                                    arguments = ModifyScProdPriceDialog.buildArgs(dbScProduct)
                                    inputValueResultListener = object : ModifyScProdPriceDialog.ModifyPriceResultListener {
                                        override fun onInputFinished(price: Double) {
                                            modifyOriginalPrice(dbScProduct, price, mMember)
                                            this@ModifyScProdDetailDialog.requireView().findViewById<TextView>(R.id.tvModifyScProdPrice).text = "¥" + dbScProduct.finalPrice.getShowPrice()
                                        }
                                    }
                                }
                                // Qualified with the outer class because, inside AuthorizeDialog's
                                // apply block, a bare childFragmentManager would resolve to the
                                // AuthorizeDialog's own manager.
                                dialog.show(this@ModifyScProdDetailDialog.childFragmentManager, "")
                            }
                        }
                    }
                    dialog.showNow(childFragmentManager, "")
                }

            }
        }
        requireView().findViewById<LinearLayout>(R.id.llModifyScProdDiscount).setOnClickListener {
            // Unlike the price row, the permission is checked before the product rules, and there
            // is no authorization fallback: lacking the permission only shows a toast.
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.Discount") == true) {
                if (!dbScProduct.isAllowDiscount) {
                    showShortToast(context, "此商品不允许打折")
                    return@setOnClickListener
                }
                if (dbScProduct.is18WeightProduct) {
                    showShortToast(context, "此商品以秤价格为准，不允许改价/折扣")
                    return@setOnClickListener
                }
                if (dbScProduct.isGift) {
                    showShortToast(context, "赠送的商品不能改价或打折")
                    return@setOnClickListener
                }
                val dialog = ModifyScProdInputValueDialog().apply {
                    arguments = ModifyScProdInputValueDialog.buildArgs(1002, dbScProduct)
                    inputValueResultListener = object : ModifyScProdInputValueDialog.InputValueResultListener {
                        override fun onInputFinished(discount: Double) {
                            // The entered value is a percentage that is turned into a ratio and
                            // rounded to two decimals; for example, 85 becomes 0.85 before
                            // manualDiscount applies it.
                            manualDiscount(dbScProduct, (discount / 100).numberRound(2))
                            this@ModifyScProdDetailDialog.requireView().findViewById<TextView>(R.id.tvModifyScProdPrice).text = "¥" + dbScProduct.finalPrice.getShowPrice()
                        }
                    }
                }
                dialog.show(childFragmentManager, "")
            } else {
                showShortToast(context, "没有打折权限")
            }
        }
        // The giving rule is checked before the permission, so a product that may not be given
        // never reaches authorization.
        requireView().findViewById<LinearLayout>(R.id.llModifyScProdGift).setOnClickListener {
            if (!dbScProduct.isAllowGive) {
                showShortToast(context, "此商品不允许赠送")
                return@setOnClickListener
            }
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.Present") == true) {
                // This is a toggle, so a second allowed tap turns the gift back into a normal
                // line.
                dbScProduct.isGift = !dbScProduct.isGift
                // The gift branch adds the Double 0.0 to the string, while the normal branch uses
                // the formatted finalPrice.
                requireView().findViewById<TextView>(R.id.tvModifyScProdPrice).text = "¥" + if (dbScProduct.isGift) 0.0 else dbScProduct.finalPrice.getShowPrice()
            } else {
                val dialog = AuthorizeDialog().apply {
                    arguments = AuthorizeDialog.buildArgs("PosRight.CheckOut.Present")
                    authorizeResultListener = object : AuthorizeDialog.AuthorizeResultListener {
                        override fun onSuccess() {
                            dbScProduct.isGift = !dbScProduct.isGift
                            this@ModifyScProdDetailDialog.requireView().findViewById<TextView>(R.id.tvModifyScProdPrice).text = "¥" + if (dbScProduct.isGift) 0.0 else dbScProduct.finalPrice.getShowPrice()
                        }
                    }
                }
                dialog.showNow(childFragmentManager, "")
            }
        }
        // Lacking the salesperson permission only shows a toast; there is no authorization
        // fallback here.
        requireView().findViewById<LinearLayout>(R.id.llModifyScProdUser).setOnClickListener {
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.ModifyBusinessMan") == true) {
                val dialog = ModifyScProductBusinessManDialog(dbScProduct.businessManId).apply {
                    businessManSelectedListener = object : ModifyScProductBusinessManDialog.BusinessManSelectedListener {
                        override fun onSelected(businessMan: ScProdBusinessMan?) {
                            // Both the id and the name are written to the item as soon as a choice
                            // is made, not at Confirm. A null selection clears the id and stores
                            // an empty name.
                            dbScProduct.businessManId = businessMan?.id
                            dbScProduct.businessManName = businessMan?.name ?: ""
                            // Called at the moment of selection, whether or not Confirm is pressed
                            // later.
                            DataManager.setProductBusinessMan(businessMan)
                            val rootView = this@ModifyScProdDetailDialog.requireView()
                            // Uses the same visibility rule as initView: a null id hides both
                            // salesperson views.
                            if (businessMan?.id == null) {
                                rootView.findViewById<TextView>(R.id.tvModifyScProdBusinessTitle).visibility = View.GONE
                                rootView.findViewById<TextView>(R.id.tvModifyScProdBusinessValue).visibility = View.GONE
                            } else {
                                rootView.findViewById<TextView>(R.id.tvModifyScProdBusinessTitle).visibility = View.VISIBLE
                                rootView.findViewById<TextView>(R.id.tvModifyScProdBusinessValue).visibility = View.VISIBLE
                                rootView.findViewById<TextView>(R.id.tvModifyScProdBusinessValue).text = businessMan.name
                            }
                        }
                    }
                }
                dialog.show(childFragmentManager, "")
            } else {
                showShortToast(context, "没有修改营业员的权限")
            }
        }
        // 取消修改，旧数据不动，直接退出当前页面
        requireView().findViewById<TextView>(R.id.tvModifyScProdCancel).setOnClickListener {
            // isConfirmModify stays false, so onDestroy reports onCancel.
            dismiss()
        }
        // 确认修改，所有相关值做出改动
        requireView().findViewById<TextView>(R.id.tvModifyScProdConfirm).setOnClickListener {
            // The order matters. The item is recalculated and possibly deleted first, so the bill
            // recalculation that follows sees the final line. The flag is set before dismiss
            // because onDestroy reads it.
            calScProductPrice(dbScProduct)
            if (dbScProduct.qty <= 0) {
                DbHelper.delete(dbScProduct)
            }
            // Looks up the bill by the item's billNumber. If no bill is found, the bill total is
            // not recalculated.
            DbHelper.getDbScBill(dbScProduct.billNumber)?.let {
                calScBillPrice(it)
            }
            isConfirmModify = true
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.ivModifyScProdReduce).setOnClickListener {
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.ModifiedQuantity") == true) {
                // Steps down by one through the sub helper and clamps at zero; for example, 0.5
                // becomes -0.5 and then 0. A zero quantity leads to the item being deleted when
                // Confirm is pressed.
                dbScProduct.qty = sub(dbScProduct.qty, 1.0)
                if (dbScProduct.qty < 0) dbScProduct.qty = 0.0
                // Recalculates the price without the saving variant, so the stored data changes
                // only at Confirm.
                calScProductPriceNoSave(dbScProduct)
                requireView().findViewById<TextView>(R.id.tvModifyScProdQty).text = dbScProduct.qty.getSubNumber()
            } else {
                showShortToast(context, "没有修改数量权限")
            }
        }
        requireView().findViewById<TextView>(R.id.tvModifyScProdQty).setOnClickListener {
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.ModifiedQuantity") == true) {
                val dialog = ModifyScProdInputValueDialog().apply {
                    // Opens the same input dialog used for the discount, with 1003 in place of
                    // 1002. The returned value becomes the quantity as entered.
                    arguments = ModifyScProdInputValueDialog.buildArgs(1003, dbScProduct)
                    inputValueResultListener = object : ModifyScProdInputValueDialog.InputValueResultListener {
                        override fun onInputFinished(qty: Double) {
                            dbScProduct.qty = qty
                            this@ModifyScProdDetailDialog.requireView().findViewById<TextView>(R.id.tvModifyScProdQty).text = qty.getSubNumber()
                            calScProductPriceNoSave(dbScProduct)
                        }
                    }
                }
                dialog.show(childFragmentManager, "")
            } else {
                showShortToast(context, "没有修改数量权限")
            }
        }
        requireView().findViewById<ImageView>(R.id.ivModifyScProdAdd).setOnClickListener {
            if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.ModifiedQuantity") == true) {
                // Steps up by one through the add helper and clamps at maxQty with a toast; for
                // example, with maxQty 5, a quantity of 5 becomes 6 and then goes back to 5.
                dbScProduct.qty = add(dbScProduct.qty, 1.0)
                if (dbScProduct.qty > dbScProduct.maxQty) {
                    dbScProduct.qty = dbScProduct.maxQty
                    showShortToast(context, "超过最大数量${dbScProduct.maxQty}")
                    // Even the clamped case recalculates and refreshes the label before returning,
                    // so the view matches the changed quantity.
                    calScProductPriceNoSave(dbScProduct)
                    requireView().findViewById<TextView>(R.id.tvModifyScProdQty).text = dbScProduct.qty.getSubNumber()
                    return@setOnClickListener
                }
                calScProductPriceNoSave(dbScProduct)
                requireView().findViewById<TextView>(R.id.tvModifyScProdQty).text = dbScProduct.qty.getSubNumber()
            } else {
                showShortToast(context, "没有修改数量权限")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llAddRemark).setOnClickListener {
            val dialog = InputBillRemarkDialog().apply {
                val defaultRemark = dbScProduct.remark
                // A null remark is shown as an empty default. The entered text is stored only on
                // the working copy.
                arguments = InputBillRemarkDialog.buildArgs(defaultRemark ?: "", 2)
                remarkInputListener = object : InputBillRemarkDialog.RemarkInputListener {
                    override fun onRemarkInput(remark: String) {
                        dbScProduct.remark = remark
                    }
                }
            }
            dialog.show(childFragmentManager, "")
        }
    }

    companion object {
        /**
         * Writes both objects as JSON under the two keys that onCreate reads, so the key names
         * here and there must stay the same.
         */
        fun buildArgs(dbScProduct: DbScProduct, mMember: Member?): Bundle {
            val args = Bundle()
            args.putString("dbScProduct", Gson().toJson(dbScProduct))
            args.putString("mMember", Gson().toJson(mMember))
            return args
        }
    }
}
