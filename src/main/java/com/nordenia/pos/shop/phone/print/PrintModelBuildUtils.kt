/*
 * Maps a member deposit bill entity into a DepositPrintModel for printing, copying header fields
 * and adding one product per detail line, in list order.
 */
package com.nordenia.pos.shop.phone.print

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.print.model.DepositPrintModel
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.getSubNumber

fun buildDepositPrintModel(depositBill: MemberSaveGoodsEntity): DepositPrintModel {
    return DepositPrintModel().apply {
        // Any type other than 1 is treated as not a deposit.
        isDeposit = depositBill.clientDepositBillType == 1
        // Empty when no binding data.
        posCode = DataManager.bindData?.posCode ?: ""
        depositTime = depositBill.creationTime
        cashier = depositBill.userName
        showMemberCardNo = depositBill.memberCardNo.privateCardNumber()
        showMemberName = depositBill.memberUserName
        // Build time, not the bill's creationTime.
        printTime = getCurrentTime()
        depositBill.clientDepositBillDetailList.forEach { bean ->
            products.add(DepositPrintModel.Product().apply {
                productName = bean.productName
                standardName = bean.standardName
                depositQty = getSubNumber(bean.qty)
                // Same qty negated, so qty 3 gives deposit 3 and pick-up -3 before formatting.
                pickUpQty = getSubNumber(-bean.qty)
                leftDepositQty = getSubNumber(bean.leftDepositQty)
            })
        }
    }
}
