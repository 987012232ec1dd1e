/*
 * Persists one incoming takeout order into the local database, keyed by its order ID. The order is
 * skipped if a row with that ID already exists. Otherwise it inserts an extension row chosen by
 * platform, then the main order row that points to that extension, then one row per discount,
 * payment and item, each pointing back to the main order. The extension must be inserted before
 * the order, and the order before its children, because each later row reads the id of the row
 * written before it.
 */
package com.nordenia.pos.shop.phone.page.takeout

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbMallOrderExtend
import com.nordenia.pos.shop.phone.db.entity.DbQctOrderExtend
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutDiscountDetail
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutProduct
import com.nordenia.pos.shop.phone.db.entity.DbWaiMaiOrderExtend
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrder
import com.tencent.bugly.crashreport.BuglyLog

/**
 * Returns false with nothing written when the order ID is already stored, and true once all rows
 * have been inserted. Platforms other than 5, 7, 8 and 9 get no extension row, so all three
 * extension links on the order stay null.
 */
fun saveTakeoutOrder(takeOutOrder: TakeOutOrder): Boolean {
    val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(takeOutOrder.orderID)
    // This duplicate check is what keeps a repeated delivery of the same order from adding a
    // second set of rows.
    if (dbTakeoutOrder != null) {
        BuglyLog.e("saveTakeoutOrder", "This Order(${takeOutOrder.orderID}) is existed")
        return false
    }
    // These start as null and are set only when a matching extension row is built, so a missing
    // extension leaves its link on the order null.
    var dbWaiMaiOrderExtend: DbWaiMaiOrderExtend? = null
    var dbMallOrderExtend: DbMallOrderExtend? = null
    var dbQctOrderExtend: DbQctOrderExtend? = null
    // Platform 5 carries a mall extension, 9 a QCT extension, 7 and 8 a waimai extension
    when (takeOutOrder.platform) {
        5 -> {
            // When mallExtend is null the apply block is skipped and no mall extension row is
            // created.
            takeOutOrder.mallExtend?.apply {
                // The id is passed as null, so the order's link below depends on the insert
                // writing the generated key back into this object.
                dbMallOrderExtend = DbMallOrderExtend(
                    null,
                    orderId,
                    billNumber,
                    payState,
                    payStateName,
                    payType,
                    payTypeName,
                    deliveryMode,
                    deliveryModeName,
                    remark,
                    memberUserId,
                    memberUserName,
                    cardNumber,
                    giftPoint,
                    deliveryCode,
                    orderState,
                    orderStateName,
                    backReason,
                    groupPurchaseOrder,
                )
                DbHelper.insert(dbMallOrderExtend!!)
            }

        }
        9 -> {
            // When qctExtend is null no QCT row is written; the shop fields are copied flat into
            // the extension row.
            takeOutOrder.qctExtend?.apply {
                dbQctOrderExtend = DbQctOrderExtend(
                    null,
                    orderID,
                    userID,
                    userType,
                    ownerType,
                    ownerID,
                    userCode,
                    userName,
                    userIdCard,
                    itemsQty,
                    payStatus,
                    sellerMemo,
                    payMent,
                    payCreditStatus,
                    payMannerID,
                    taxcompany,
                    payedDateTime,
                    logicStatus,
                    dlyCorpCode,
                    dlyCorpName,
                    waybill,
                    salesmanID,
                    salesmanMobile,
                    salesmanName,
                    isRefund,
                    payCallbackNumber,
                    storageId,
                    shop.shopID,
                    shop.shopNO,
                    shop.shopName,
                    shop.verificationCode,
                    shop.distributionTypeID
                )
                DbHelper.insert(dbQctOrderExtend!!)
            }
        }
        7,
        8 -> {
            takeOutOrder.waiMaiExtend.apply {
                // Only the first phone number of each list is kept. A null or empty list is stored
                // as an empty string, so ["a", "b"] stores "a".
                dbWaiMaiOrderExtend = DbWaiMaiOrderExtend(
                    null,
                    orderID,
                    remark,
                    address,
                    customerName,
                    if (customerPhone.isNullOrEmpty()) "" else customerPhone[0],
                    if (consigneePhones.isNullOrEmpty()) "" else consigneePhones[0],
                    deliveryPoiAddress,
                    deliverPhone,
                    createdTime,
                    activeTime,
                    deliverFee,
                    merchantDeliverySubsidy,
                    deliverTime,
                    deliveryTypeCode,
                    pickType,
                    isThirdDeliver,
                    taxpayerId,
                    isHasInvoiced,
                    shopId,
                    erpShopId,
                    shopName,
                    daySn,
                    userId,
                    totalPrice,
                    originalPrice,
                    isBook,
                    isOnlinePaid,
                    isIsBaiduWaimai,
                    orderState,
                    originalState,
                    refundState,
                    originalRefundState,
                    vipDeliveryFeeDiscount,
                    isDowngraded,
                    income,
                    serviceRate,
                    serviceFee,
                    packageFee,
                    activityTotal,
                    platformPart,
                    shopPart
                )
                DbHelper.insert(dbWaiMaiOrderExtend!!)
            }

        }
    }
    // Platform 9 uses platformCode as the short number. Any other platform uses the waimai daySn
    // when that extension is present, otherwise "". For example, platform 7 with daySn 12 gives
    // "12", and platform 5 without a waimai extension gives "".
    var sn = if (takeOutOrder.platform == 9) takeOutOrder.platformCode else ""
    if (takeOutOrder.platform != 9 && takeOutOrder.waiMaiExtend != null) {
        sn = takeOutOrder.waiMaiExtend!!.daySn.toString()
    }
    // The trailing three arguments link the QCT, waimai and mall extensions by the ids read after
    // their inserts. At most one of them can be non-null, since each call builds at most one
    // extension.
    val order = DbTakeoutOrder(
        null,
        takeOutOrder.orderID,
        sn,
        takeOutOrder.addName,
        takeOutOrder.addTel,
        takeOutOrder.addMobile,
        takeOutOrder.privateMobile,
        takeOutOrder.createTime,
        takeOutOrder.expectedDeliveryTime,
        takeOutOrder.addProvince,
        takeOutOrder.addCity,
        takeOutOrder.addDistrict,
        takeOutOrder.addAddr,
        takeOutOrder.finalFee,
        takeOutOrder.totalFee,
        takeOutOrder.wmOrderTotalAmount,
        takeOutOrder.goodsTotalFee,
        takeOutOrder.dlyFee,
        takeOutOrder.lunchBoxFee,
        takeOutOrder.xzgSyncStatus,
        takeOutOrder.tradeStatus,
        takeOutOrder.tradStatusCode,
        takeOutOrder.tradStatusCode,
        0,
        null,
        takeOutOrder.platform,
        takeOutOrder.buyerMemo,
        takeOutOrder.sellerMemo,
        takeOutOrder.wmDeliveryTypeCode,
        "",
        "",
        dbQctOrderExtend?.id,
        dbWaiMaiOrderExtend?.id,
        dbMallOrderExtend?.id,
    )

    // This insert must run before the loops below, because each child row takes order.id as its
    // parent key.
    DbHelper.insert(order)
    // A null or empty discount list simply adds no discount rows; the same holds for payments and
    // items below.
    takeOutOrder.discounts?.let { discounts ->
        if (discounts.isNotEmpty()) {
            discounts.forEach { discount ->
                DbHelper.insert(
                    DbTakeoutDiscountDetail(
                        null,
                        order.id,
                        discount.orderID,
                        discount.discountName,
                        discount.discountAmount,
                    )
                )
            }
        }
    }
    // Each payment keeps its own orderID alongside the parent order.id, as the discount rows do.
    takeOutOrder.paymentWaies?.let { paymentWaies ->
        if (paymentWaies.isNotEmpty()) {
            paymentWaies.forEach { payment ->
                DbHelper.insert(
                    DbTakeoutPayDetail(
                        null,
                        order.id,
                        payment.orderID,
                        payment.paymentWayName,
                        payment.amount,
                    )
                )
            }
        }
    }
    takeOutOrder.orderItems?.let { orderItems ->
        if (orderItems.isNotEmpty()) {
            // Writes one product row per order item, in list order, all pointing to the same
            // parent order.id.
            orderItems.forEach { orderItem ->
                DbHelper.insert(
                    DbTakeoutProduct(
                        null,
                        order.id,
                        orderItem.orderID,
                        orderItem.orderItemID,
                        orderItem.productNo,
                        orderItem.productName,
                        orderItem.productType,
                        orderItem.productTypeName,
                        orderItem.qty,
                        orderItem.cost,
                        orderItem.pmtFee,
                        orderItem.couponFaceValue,
                        orderItem.price,
                        orderItem.unit,
                        orderItem.total,
                        orderItem.maxPrice,
                    )
                )
            }
        }
    }
    // True means every insert call returned here. No row is rolled back inside this function if a
    // later step throws.
    return true
}
