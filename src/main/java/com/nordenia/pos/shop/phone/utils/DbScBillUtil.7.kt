package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.calculate.calScProductPrice
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * 构建赠品支付明细
 */
fun buildBuyGiftPayDetail(dbScBill: DbScBill): MutableList<DbScBillPayDetail> {
    // Only lines with preferType 5007 produce a pay detail; if none match, an empty list is
    // returned.
    val list = dbScBill.clientBillOrderDetailList.filter {
        it.preferType == 5007
    }
    if (list.isEmpty()) {
        return mutableListOf()
    }
    // One pay detail per projectId, so several lines from the same project add their discountTotal
    // into a single amount.
    val buyGiftDetailMap = HashMap<Long, DbScBillPayDetail>()
    list.forEach {
        if (buyGiftDetailMap.containsKey(it.projectId)) {
            buyGiftDetailMap[it.projectId]?.let { detail ->
                detail.amount = add(detail.amount, it.discountTotal)
            }
        } else {
            //赠品
            val dbPayment = DbHelper.getPaymentWayByCode("YH002")
            val payDetail = DbScBillPayDetail().apply {
                billNumber = dbScBill.billNumber
                paymentWayId = dbPayment?.id
                amount = it.discountTotal
                paymentWayName = "优惠"
                paymentWayCode = "YH002"
                projectMasterId = it.projectId
                val projects = DbHelper.getBuyGiftProjectById(it.projectId)
                // projectMasterName falls back to an empty string when no project matches the id.
                projectMasterName = if (projects.isNullOrEmpty()) "" else projects.first().name
            }
            buyGiftDetailMap[it.projectId] = payDetail
        }
    }
    val payDetailList = mutableListOf<DbScBillPayDetail>()
    if (buyGiftDetailMap.isNotEmpty()) {
        // HashMap iteration order is not insertion order, so the detail order can differ from the
        // line order.
        buyGiftDetailMap.forEach {
            payDetailList.add(it.value)
        }
    }
    return payDetailList
}

/**
 * 计算多件特价
 */
fun calMultipleSpecialPrice(dbScBill: DbScBill, member: Member?) {
    val scProduct = dbScBill.clientBillOrderDetailList

    //首先合并同样的商品
    mergeSameScProduct(scProduct)

    // Clones are collected here and appended after the loop, because adding to
    // clientBillOrderDetailList while iterating it would throw ConcurrentModificationException.
    val newProductList = mutableListOf<DbScProduct>()
    for (product in dbScBill.clientBillOrderDetailList) {
        //不是活动商品, 单价被修改了
        //不是赠品
        if (!product.isJoinProject || product.isChangedOriginalPrice || product.preferType == 5004  || product.isGift) {
            continue
        }
        DbHelper.getMultipleSpecialPriceProject(product.standardId)?.let {
            if (judgeMultiplePriceProjectAvailable(member, it)) {
                //达到参加活动的数量, 可以参加
                val canGetProjectCount = product.qty.toInt() / it.times
                // A split happens only if the special price is lower than the current finalPrice.
                if (canGetProjectCount > 0 && it.projectPrice < product.finalPrice) {
                    //原来的价格减去多件特价, 多件特价是另外的商品行
                    product.qty = sub(product.qty, canGetProjectCount.toDouble())
                    calScProductPriceNoSave(product)

                    val multipleSpecialPriceQty = canGetProjectCount.toDouble()
                    val multipleSpecialPriceProductClone = product.clone()
                    // A null id and a fresh productGuid let the clone count as a separate new line
                    // instead of sharing the source's identity.
                    multipleSpecialPriceProductClone.id = null
                    multipleSpecialPriceProductClone.qty = multipleSpecialPriceQty
                    multipleSpecialPriceProductClone.finalPrice = it.projectPrice
                    multipleSpecialPriceProductClone.preferType = 5001
                    multipleSpecialPriceProductClone.productGuid = UUID.randomUUID().toString()
                    multipleSpecialPriceProductClone.projectId = it.projectId
                    calScProductPriceNoSave(multipleSpecialPriceProductClone)
                    newProductList.add(multipleSpecialPriceProductClone)
                }
            }
        }
    }
    dbScBill.clientBillOrderDetailList.addAll(newProductList)
}

private fun mergeSameScProduct(dbScProductList: MutableList<DbScProduct>) {
    val newScProductMap = HashMap<String, DbScProduct>()
    val iterator = dbScProductList.iterator()
    while (iterator.hasNext()) {
        val product = iterator.next()
        // Lines merge only when every listed field matches; the first occurrence keeps the
        // combined qty.
        val key = "" + product.productId +
                product.standardId +
                product.isGift +
                product.preferType +
                product.originalPrice +
                product.finalPrice +
                product.projectId +
                product.productType +
                product.serialNumber
        if (newScProductMap.containsKey(key)) {
            newScProductMap[key]?.apply {
                qty = add(qty, product.qty)
                // Totals are recomputed from the merged qty, and discountTotal is derived from
                // them. Nothing is saved here.
                originalTotal = mul(qty, originalPrice, 2)
                finalTotal = mul(qty, finalPrice, 2)
                discountTotal = sub(originalTotal, finalTotal)
            }
            iterator.remove()
        } else {
            newScProductMap[key] = product
        }
    }
}

fun mergeSameScProduct(dbScBill: DbScBill) {
    val newScProductMap = HashMap<String, DbScProduct>()
    val iterator = dbScBill.clientBillOrderDetailList.iterator()
    while (iterator.hasNext()) {
        val product = iterator.next()
        val key = "" + product.productId +
                product.standardId +
                product.isGift +
                product.preferType +
                product.originalPrice +
                product.finalPrice +
                product.projectId +
                product.productType +
                product.serialNumber
        if (newScProductMap.containsKey(key)) {
            newScProductMap[key]?.apply {
                qty = add(qty, product.qty)
                calScProductPrice(this)
            }
            // The absorbed row is deleted from the database as well as removed from the list,
            // while the surviving row is repriced through calScProductPrice.
            DbHelper.delete(product)
            iterator.remove()
        } else {
            newScProductMap[key] = product
        }
    }
}

fun dealGiftProduct(dbScBill: DbScBill) {
    dbScBill.clientBillOrderDetailList.forEach {
        if (it.isGift) {
            it.finalPrice = 0.0
            it.finalTotal = 0.0
            // Gift lines are priced at zero, so their whole originalTotal counts as discount, and
            // the project markers are cleared.
            it.discountTotal = it.originalTotal
            it.preferType = 0
            it.projectId = 0L
            DbHelper.saveDbScProduct(it)
        }
    }
}

/**
 * 保存退货单, 将单据、商品和支付明细的金额数量置为负数, 并累加原商品的退货数量
 */
fun dealReturnBill(dbScBill: DbScBill) {
    //将销售单改为退货单
    dbScBill.billType = if (dbScBill.billType == 6) {
        // Type 6 stays 6; every other type becomes 2.
        6
    } else {
        2
    }
    dbScBill.originalTotal = -dbScBill.originalTotal
    dbScBill.discountTotal = -dbScBill.discountTotal
    dbScBill.finalTotal = -dbScBill.finalTotal
    dbScBill.productTotalQty = -dbScBill.productTotalQty
    DbHelper.saveDbScBill(dbScBill)
    //累加原销售商品的退货数量
    if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
        dbScBill.clientBillOrderDetailList.forEach {
            val scProduct = DbHelper.getDbScProductByGuid(it.originalProductGuid)
            if (scProduct != null) {
                // backQty must be accumulated before the negation below, while it.qty is still
                // positive. Running this twice would flip signs back and add a negative backQty.
                scProduct.backQty = scProduct.backQty + it.qty
                DbHelper.saveDbScProduct(scProduct)
            }
            //将退货单的商品数量值为负数
            it.qty = -it.qty
            it.originalTotal = -it.originalTotal
            it.discountTotal = -it.discountTotal
            it.finalTotal = -it.finalTotal
            it.consumeAmount = -it.consumeAmount
            it.consumeIntegral = -it.consumeIntegral
            DbHelper.saveDbScProduct(it)
        }
    }
    //保存退货单的支付明细, 全部设置为负数的支付明细
    if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {
        dbScBill.clientBillPayDetailList.forEach {
            it.amount = -it.amount
            DbHelper.saveDbScBillPayDetail(it)
        }
    }
}

/**
 * 根据原单据生成退货单, 金额和数量取负数
 */
fun createRefundServerBill(serverBill: ServerBill, returnMode: Int, serverBillType: Int) {
    val billNumber = createBillNumber()
    val creationTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
    // The old number must be copied before billNumber is overwritten.
    serverBill.originalBillNumber = serverBill.billNumber
    serverBill.billNumber = billNumber
    serverBill.creationTime = creationTime
    serverBill.billType = if (serverBill.billType == 3) 6 else 2
    serverBill.returnMode = returnMode
    serverBill.originalTotal = -serverBill.originalTotal
    serverBill.discountTotal = -serverBill.discountTotal
    serverBill.finalTotal = -serverBill.finalTotal
    if (serverBill.clientBillOrderDetailList.isNotEmpty()) {
        serverBill.clientBillOrderDetailList.forEach {
            it.billNumber = billNumber
            it.qty = -it.qty
            it.originalTotal = -it.originalTotal
            it.discountTotal = -it.discountTotal
            it.finalTotal = -it.finalTotal
            it.consumeIntegral = -it.consumeIntegral
            it.consumeAmount = -it.consumeAmount
            // Set after the negation, so backQty holds the negative qty.
            it.backQty = it.qty
            // The old id is kept before a new UUID replaces it.
            it.originalOrderDetailId = it.orderDetailId
            it.orderDetailId = UUID.randomUUID().toString()
        }
    }
    if (serverBill.clientBillPayDetailList.isNotEmpty()) {
        serverBill.clientBillPayDetailList.forEach {
            it.billNumber = serverBill.billNumber
            it.amount = -it.amount

            it.projectPayLog?.billNumber = serverBill.billNumber
            it.memberCardPayLog?.billNumber = serverBill.billNumber
            it.memberPointPayLog?.billNumber = serverBill.billNumber
            it.graspPayLog?.billNumber = serverBill.billNumber
            it.couponPayLog?.billNumber = serverBill.billNumber
        }
    }
    if (serverBill.billType == 6) {
        var totalIntegral = 0.0
        serverBill.clientBillOrderDetailList.forEach {
            totalIntegral += it.consumeIntegral
        }
        // Both sums are already negative, so they are negated back for display. Lines with
        // consumeIntegral 100 and 50 show 150.
        serverBill.remark = "共退回${-totalIntegral}积分, 退款金额${-serverBill.finalTotal}元"
    }
}
