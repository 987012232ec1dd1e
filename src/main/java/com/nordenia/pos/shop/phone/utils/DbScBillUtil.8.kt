package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.print.model.LabelPrintModel
import java.util.UUID

/**
 * 服务器账单转换到本地
 */
fun exchangeServerBill(serverBill: ServerBill): DbScBill? {
    // When there is no current shift the shift key becomes an empty string, and when no user is
    // logged in the user id becomes -1.
    val bill = DbScBill(
        null,
        serverBill.billNumber,
        2,
        serverBill.billTypeDetail,
        serverBill.returnMode,
        DataManager.getBindData()?.id,
        serverBill.memberUserId,
        DataManager.getCurrentShift()?.shiftKey ?: "",
        serverBill.creationTime,
        DataManager.getLoginUser()?.id ?: -1L,
        serverBill.originalTotal,
        serverBill.discountTotal,
        serverBill.finalTotal,
        serverBill.remark,
        serverBill.billNumber,
        serverBill.memberPersonName ?: "",
        serverBill.memberUserCardNumber ?: "",
        DataManager.getLoginUser()?.name ?: "",
        serverBill.counterCardRecordId,
        serverBill.isFastCash,
        serverBill.isCounterCard,
        serverBill.isCounterCardConsume,
        serverBill.counterCardConsumeRecordId,
        serverBill.counterCardTotal,
        -1,
        6003,
        0.0,
        serverBill.obtainMemberPoint
    )
    // The product and pay rows below take bill.id, so the bill must be inserted before them.
    DbHelper.insert(bill)

    // A null or empty detail list leaves the bill without product rows.
    if (!serverBill.clientBillOrderDetailList.isNullOrEmpty()) {
        serverBill.clientBillOrderDetailList.forEach {
            // Each row gets a new random UUID. The qty is stored once negated, and the two unit
            // prices are the line totals divided by qty.
            val product = DbScProduct(
                null,
                bill.id,
                UUID.randomUUID().toString(),
                it.orderDetailId,
                it.productId,
                it.productStandardId,
                it.remark ?: "",
                it.productName,
                it.productCode,
                it.standardName,
                -1L,
                it.productCategoryName,
                serverBill.billNumber,
                it.businessManId,
                it.businessManName,
                it.qty,
                -it.qty,
                it.qty,
                it.isGift,
                0,
                it.serverPrice,
                it.serverPrice,
                it.serverPrice,
                it.serverPrice,
                it.serverPrice,
                it.serverPrice,
                div(it.originalTotal, it.qty, 4),
                div(it.finalTotal, it.qty, 4),
                it.originalTotal,
                it.discountTotal,
                it.finalTotal,
                0.0,
                0L,
                false,
                1,
                it.productAttribute,
                it.isJoinMemberDiscount,
                it.isJoinProject,
                it.isAllowDiscount,
                it.isAllowGive,
                it.isAllowBargain,
                it.isAllowLabelPrint,
                it.brandId,
                it.isPoint,
                it.isDoublePoint,
                it.isAllowPointDeduction,
                false,
                it.spec,
                "",
                it.sequenceNumber,
                it.consumeAmount,
                it.consumeIntegral
            )
            DbHelper.insert(product)
        }
    }

    if (!serverBill.clientBillPayDetailList.isNullOrEmpty()) {
        serverBill.clientBillPayDetailList.forEach {
            val pay = DbScBillPayDetail(
                null,
                bill.id,
                it.billNumber,
                it.paymentWayId,
                it.paymentWayName,
                it.paymentWayCode,
                it.amount,
                it.projectPayLog?.projectMasterId,
                it.projectPayLog?.projectMasterName,
                it.memberCardPayLog?.memberPayId,
                it.graspPayLog?.outTradeNo,
                it.graspPayLog?.tradeNo,
                it.graspPayLog?.payMode,
                "",
                serverBill.memberUserId,
                it.couponPayLog?.couponNo,
                it.couponPayLog?.couponId,
                it.couponPayLog?.couponName,
                0,
                0.0,
                it.couponPayLog?.processMode ?: 1
            )
            DbHelper.insert(pay)
        }
    }
    // The bill is re-read by bill number, so the result reflects what was stored, and it is null
    // if no row matches.
    return DbHelper.getDbScBill(serverBill.billNumber)
}
/***********                     打印          **************/
fun buildProductLabelModel(dbScBill: DbScBill): java.util.ArrayList<LabelPrintModel> {
    val list = ArrayList<LabelPrintModel>()
    if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
        // The time is read once, so every label from this bill carries the same time.
        val currentTime = getCurrentTime()
        dbScBill.clientBillOrderDetailList.forEach {
            if (it.isAllowLabelPrint) {
                // Labels are counted from qty cut down to an integer: a qty of 2.5 prints two
                // labels, and any qty below 1 prints none.
                val total = it.qty.toInt()
                for (i in 1..total) {
                    val model = LabelPrintModel()
                    // The total comes first and the index second, so a qty of 3 gives "3/1", "3/2"
                    // and "3/3".
                    model.sort = "$total/$i"
                    model.productName = "${it.productName}(${it.standardName})"
                    model.productRemark = it.remark ?: ""
                    model.storeName = DataManager.getBindData()?.storeName ?: ""
                    model.posCode = DataManager.getBindData()?.posCode ?: ""
                    model.userName = DataManager.getLoginUser()?.userName ?: ""
                    model.time = currentTime
                    list.add(model)
                }
            }
        }
    }
    return list
}
