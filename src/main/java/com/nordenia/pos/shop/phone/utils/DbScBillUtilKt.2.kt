package com.nordenia.pos.shop.phone.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbChildProduct
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.print.model.BillPrintModel

import java.text.SimpleDateFormat
import java.util.Date


//将本地数据转为打印数据
fun DbScBill.buildPrintBillModel(receivableMoney: Double, realPayMoney: Double, zaoLingMoney: Double, member: Member?): BillPrintModel {
    val printModel = BillPrintModel()
    printModel.userName = DataManager.getLoginUser()?.name ?: ""
    printModel.billType = billType
    printModel.storeName = DataManager.getBindData()?.storeName ?: ""
    printModel.billNumber = billNumber
    printModel.posCode = DataManager.getBindData()?.posCode ?: ""
    printModel.date = creationTime
    // The display form comes from privateCardNumber(), while memberCardNum keeps the raw number.
    printModel.showMemberCardNo = memberUserCardNumber.privateCardNumber()
    printModel.memberCardNum = memberUserCardNumber
    printModel.showMemberName = memberPersonName ?: ""
    // Without a member, -1.0 is stored for both balance and points. The printed balance adds
    // leftMoney and leftGivenMoney together.
    printModel.memberMoney = if (member == null) -1.0 else member.memberUser.leftMoney.add(member.memberUser.leftGivenMoney)
    printModel.memberPoint = if (member == null) -1.0 else member.memberUser.leftPoint
    printModel.receivable = receivableMoney
    printModel.realPay = realPayMoney
    printModel.zaoLing = zaoLingMoney

    // printDate is the moment of printing, while date keeps the bill's creation time.
    printModel.printDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    printModel.remark = remark ?: ""
    printModel.billPoint = this@buildPrintBillModel.billPoint

    if (!clientBillOrderDetailList.isNullOrEmpty()) {
        for (model in clientBillOrderDetailList) {
            val product = BillPrintModel.Product()
            val barCodeList = DbHelper.getBarCodeByStandardId(model.standardId)
            // Only the first barcode of the standard is printed. It is empty when none exists or
            // when its barCode is null.
            product.barCode = if (barCodeList.isNullOrEmpty()) "" else barCodeList[0].barCode
                    ?: ""
            product.productName = model.productName
            product.standardName = model.standardName
            product.qty = model.qty
            product.price = model.finalPrice.getShowPrice()
            product.total = model.finalTotal.getShowPrice()
            product.remark = model.remark ?: ""
            // Each label is printed only when its setting exists and its value equals exactly 1. A
            // missing setting means no label.
            product.printNotJoinProject = !model.isJoinProject && DbHelper.getSettingByName("IsPrintNotPromotionalLabel")?.value == 1
            product.printPromotionTag = model.originalTotal > model.finalTotal && DbHelper.getSettingByName("IsPrintPromotionalLabel")?.value == 1
            if (!model.serialNumber.isNullOrEmpty())
                product.serialNumber = model.serialNumber

            // Child products for a local bill are looked up by standard id in the local database.
            val childProducts = DbHelper.getChildProductByStandardId(model.standardId)
            if (!childProducts.isNullOrEmpty()) {
                for (childProduct in childProducts) {
                    product.childProductDetails.add(BillPrintModel.ChildProduct().apply {
                        this.childProductName = childProduct.name
                        this.childProductStandardName = childProduct.productStandardName
                        this.childProductQty = childProduct.qty
                    })
                }
            }
            printModel.products.add(product)
        }
    }

    if (!clientBillPayDetailList.isNullOrEmpty()) {
        for (payModel in clientBillPayDetailList) {
            // Payment lines whose code starts with "YH" are printed as promotions, not payments.
            // They never set openCashBox.
            if (payModel.paymentWayCode.startsWith("YH")) {
                printModel.promotionDetails.add(BillPrintModel.PromotionDetail().apply {
                    // Only code YH002 prints the project master name. Every other YH code prints
                    // the payment way name.
                    this.name = if (payModel.paymentWayCode == "YH002") {
                        payModel.projectMasterName
                    } else {
                        payModel.paymentWayName
                    }
                    this.amount = payModel.amount.getSubNumber()
                })
            } else {
                printModel.payDetails.add(BillPrintModel.PayDetail().apply {
                    this.amount = payModel.amount.getSubNumber()
                    this.name = payModel.paymentWayName
                })
                val payWay = DbHelper.getPayWayById(payModel.paymentWayId)
                // The cash box flag is set as soon as any non-promotion payment uses a pay way
                // with isOpenMoneyBox. It is never cleared again within this bill.
                if (payWay != null && payWay.isOpenMoneyBox) {
                    printModel.openCashBox = true
                }
            }
        }
    }

    return printModel
}

//将服务器返回的数据转为打印数据
fun ServerBill.buildPrintBillModel(memberPayResult: MemberPayResult? = null): BillPrintModel {
    val printModel = BillPrintModel()
    printModel.userName = DataManager.getLoginUser()?.name ?: ""
    printModel.billType = billType
    printModel.storeName = DataManager.getBindData()?.storeName ?: ""
    printModel.billNumber = billNumber
    printModel.posCode = DataManager.getBindData()?.posCode ?: ""
    printModel.date = creationTime
    // A null card number is treated as empty before masking.
    printModel.showMemberCardNo = (memberUserCardNumber ?: "").privateCardNumber()
    printModel.memberCardNum = memberUserCardNumber ?: ""
    printModel.showMemberName = memberPersonName ?: ""

    // Receivable and real pay both print the server's finalTotal. zaoLing is not set here.
    printModel.receivable = finalTotal
    printModel.realPay = finalTotal
    printModel.printDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    printModel.remark = remark ?: ""

    printModel.billPoint = this.obtainMemberPoint

    // Without a member pay result, memberMoney and memberPoint keep the values BillPrintModel
    // starts with.
    if (null != memberPayResult) {
        printModel.memberMoney = memberPayResult.memberPerson.memberUser.leftMoney.add(memberPayResult.memberPerson.memberUser.leftGivenMoney)
        printModel.memberPoint = memberPayResult.memberPerson.memberUser.leftPoint
    }

    if (!clientBillOrderDetailList.isNullOrEmpty()) {
        for (model in clientBillOrderDetailList) {
            val product = BillPrintModel.Product()
            val barCodeList = DbHelper.getBarCodeByStandardId(model.productStandardId)
            product.barCode = if (barCodeList.isNullOrEmpty()) "" else barCodeList[0].barCode
                    ?: ""
            product.productName = model.productName
            product.standardName = model.standardName
            product.qty = model.qty
            // The unit price is worked out from the line total because only the total is read from
            // the server line. For example, a total of 10 with qty 4 gives 2.5. The second
            // argument to div is 4.
            product.price = model.finalTotal.div(model.qty, 4).getShowPrice()
            product.total = model.finalTotal.getShowPrice()
            product.remark = model.remark ?: ""
            product.printNotJoinProject = !model.isJoinProject && DbHelper.getSettingByName("IsPrintNotPromotionalLabel")?.value == 1
            product.printPromotionTag = model.originalTotal > model.finalTotal && DbHelper.getSettingByName("IsPrintPromotionalLabel")?.value == 1
            if (!model.sequenceNumber.isNullOrEmpty())
                product.serialNumber = model.sequenceNumber

            if (!model.productComponentStr.isNullOrEmpty()) {
                // Child products for a server bill come from the JSON string on the order line
                // instead of the database.
                val childProducts = Gson().fromJson<Any>(model.productComponentStr, object : TypeToken<List<DbChildProduct>>() {}.type) as MutableList<DbChildProduct>
                for (childProduct in childProducts) {
                    product.childProductDetails.add(BillPrintModel.ChildProduct().apply {
                        this.childProductName = childProduct.name
                        this.childProductStandardName = childProduct.productStandardName
                        this.childProductQty = childProduct.qty
                    })
                }
            }
            printModel.products.add(product)
        }
    }

    if (!clientBillPayDetailList.isNullOrEmpty()) {
        for (payModel in clientBillPayDetailList) {
            if (payModel.paymentWayCode.startsWith("YH")) {
                printModel.promotionDetails.add(BillPrintModel.PromotionDetail().apply {

                    // Falls back to the payment way name when there is no project pay log or its
                    // master name is null.
                    this.name = payModel.projectPayLog?.projectMasterName ?: payModel.paymentWayName
                    this.amount = payModel.amount.getSubNumber()
                })
            } else {
                printModel.payDetails.add(BillPrintModel.PayDetail().apply {
                    this.amount = payModel.amount.getSubNumber()
                    this.name = payModel.paymentWayName
                })
                val payWay = DbHelper.getPayWayById(payModel.paymentWayId)
                if (payWay != null && payWay.isOpenMoneyBox) {
                    printModel.openCashBox = true
                }
            }
        }
    }
    return printModel
}
