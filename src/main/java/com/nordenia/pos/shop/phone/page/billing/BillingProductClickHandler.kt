/*
 * Handles taps in the billing product list: tapping the add control puts one unit of the product
 * into the current bill, and tapping the item opens a detail dialog. The bill is created first if
 * there is none. Serial-numbered products go through a serial selection dialog, whose callback
 * adds the units. Only the direct add path plays the add animation.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.adapter.BillingProductAdapter
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.dialog.ProductDetailDialog
import com.nordenia.pos.shop.phone.page.dialog.SelectSerialNumberDialog

/**
 * 开单界面商品点击事件
 */
class BillingProductClickHandler(private val activity: BillingActivity) : BillingProductAdapter.ProductClickListener {

    override fun onClick(model: BillingProductModel, array: IntArray) {
        // The bill is created on the first add, so every later addProductToSc call here can read
        // mDbScBill with !!.
        if (activity.mDbScBill == null) {
            activity.mDbScBill = activity.presenter.createScBill(activity.mMember)
        }
        if (model.isEnableSerialNumber) {//判断是否为序列号商品
            val dbProduct = DbHelper.getProductById(model.productId)!!
            // The basic standard is the product standard whose standardRelation equals 1.0. Only
            // for it is the dialog result split into several serial numbers.
            val isBasicStandard = dbProduct.standards.firstOrNull { it.standardRelation == 1.0 }!!.id == model.standardId
            val dialog = SelectSerialNumberDialog(model.productId, model.standardId, isBasicStandard)
            dialog.mOnSelectSerialListener = object : SelectSerialNumberDialog.OnSelectSerialListener {
                override fun getSerialNumber(result: String) {
                    if (isBasicStandard) {
                        // Each piece of the split result becomes its own line of quantity 1, so
                        // selecting three serials adds three units.
                        val allSn = result.split("я")
                        for (sn in allSn) {
                            activity.presenter.addProductToSc(model.productId, model.standardId, 1.0, activity.mDbScBill!!, activity.mMember, sn)
                        }
                    } else {
                        activity.presenter.addProductToSc(model.productId, model.standardId, 1.0, activity.mDbScBill!!, activity.mMember, result)
                    }
                }

            }
            dialog.show(activity.supportFragmentManager, "")
        } else {
            activity.presenter.addProductToSc(model.productId, model.standardId, 1.0, activity.mDbScBill!!, activity.mMember, "")
            activity.addProductAnim(array)
        }
    }

    override fun onItemClick(model: BillingProductModel) {
        val dialog = ProductDetailDialog()
        dialog.arguments = ProductDetailDialog.buildArgs(model)
        dialog.show(activity.supportFragmentManager, "")
    }

}
