/*
 * Turns a shift's product sale items into a printable summary. buildModel is the entry point: it
 * stamps the store name, shift time and current time, sums all items' finalTotal and qty into
 * formatted totals, and copies each item into a Product row of formatted strings.
 */
package com.nordenia.pos.shop.phone.print.model

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.ShiftProductSaleResult
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber

/**
 * description ：销售统计打印实体
 */
class ShiftProdSalePrintModel {
    var storeName :String = "" //店铺名称
    var time :String = "" //交班时间
    var finalTotal :String = ""    //总金额
    var qtyTotal :String = ""  //总数量
    var printTime :String = "" //打印时间
    /**
     * Only buildModel fills this list; the reference is fixed while its contents grow.
     */
    val productList = ArrayList<Product>()

    class Product(val name: String, val standardName: String, val code: String, val qty: String, val total: String)

    companion object {
        fun buildModel(mTime: String, productList: List<ShiftProductSaleResult.ItemsBean>): ShiftProdSalePrintModel {
            val model = ShiftProdSalePrintModel()
            // Falls back to an empty name when no bind data exists.
            model.storeName = DataManager.bindData?.storeName ?: ""
            model.time = mTime
            // Sums use the raw doubles and are formatted once afterwards, so rows are never
            // re-added from their formatted strings; an empty list gives totals of 0.0.
            var totalPrice = 0.0
            productList.forEach { totalPrice += it.finalTotal }
            model.finalTotal = getShowPrice(totalPrice)
            var totalQty = 0.0
            productList.forEach { totalQty += it.qty }
            model.qtyTotal = getSubNumber(totalQty)
            model.printTime = getCurrentTime()
            // Rows keep the input order, one per item.
            productList.forEach {
                model.productList.add(
                    Product(
                        name = it.productName,
                        standardName = it.standardName,
                        code = it.productCode,
                        qty = getSubNumber(it.qty),
                        total = getShowPrice(it.finalTotal)
                    )
                )
            }
            return model
        }
    }
}
