package com.nordenia.pos.shop.phone.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

//处理为负数的商品：负数商品改为赠送，其金额依次从正常商品的实付金额中扣减
@Throws(IllegalAccessException::class)
fun dealNegativePriceProducts(newDbScBill: DbScBill) {
    //筛选订单中的负数的商品
    val filterProduct = newDbScBill.clientBillOrderDetailList.filter {
        //实付总金额为负数
        it.finalTotal < 0
    }
    // Lines with a negative finalTotal become free gifts. The sum of their negative totals, as a
    // positive amount, is then taken from the normal lines in list order. Example: lines of -30,
    // 20 and 50 leave the 20 line at 0 with 10 still owed, then the 50 line drops to 40.
    if (filterProduct.isNotEmpty()) {
        //共需退款金额
        var totalRefundAmount = 0.0
        //计算出负数商品的总退款金额,并负数商品处置为赠送
        filterProduct.forEach {
            //负数商品的总退款金额
            totalRefundAmount = sub(totalRefundAmount, it.finalTotal)
            //设置为赠送
            it.finalPrice = 0.0
            it.finalTotal = 0.0
            // A discountTotal equal to originalTotal together with finalTotal 0 is how a line is
            // recorded as given free.
            it.discountTotal = it.originalTotal
            // 保存负数商品
            DbHelper.saveDbScProduct(it)
        }

        //处理正常的商品，正常的商品将总退款金额折算到对应的商品上,跳过负数商品
        val filterProduct1 = newDbScBill.clientBillOrderDetailList.filter {

            // The lines zeroed above, and any already at 0, fail this test, so only lines still
            // holding a positive amount absorb the refund.
            it.finalTotal > 0
        }
        if (filterProduct1.isNotEmpty()) {

            //遍历正常商品，计算优惠折扣
            filterProduct1.forEach {

                // Once the refund reaches 0, the return below leaves the whole function, so the
                // remaining lines are neither changed nor saved. If every positive line is used up
                // first, the leftover refund is dropped.
                if (totalRefundAmount > 0) {
                    //计算出当前商品的实付金额和优惠金额
                    if (it.finalTotal >= totalRefundAmount) {//正常商品实付大于总退款金额，则该商品剩余实付金额即可覆盖总退款金额，无需继续处理下一个商品
                        //计算该商品扣除退款后的金额
                        it.finalTotal = sub(
                            it.finalTotal,
                            totalRefundAmount
                        )
                        //计算该商品扣除退款后的单价
                        it.finalPrice = div(
                            it.finalTotal,
                            it.qty,
                            4
                        )
                        //优惠的金额
                        it.discountTotal = sub(
                            it.originalTotal,
                            it.finalTotal
                        )

                        // This line alone covered what was left, so later lines take the return
                        // branch.
                        totalRefundAmount = 0.0
                    } else {//正常商品实付不足以冲抵总退款金额，需要继续冲抵
                        //计算总退款还需要冲抵的金额
                        totalRefundAmount = sub(totalRefundAmount, it.finalTotal)
                        //执行到此处，说明该商品不足以完全覆盖总退款金额，该商品全部处理为赠送
                        it.finalTotal = 0.0
                        // The line becomes fully discounted, the same treatment given to the
                        // negative lines.
                        it.finalPrice = 0.0
                        it.discountTotal = it.originalTotal
                        //需要继续执行下一个商品,
                    }

                    // 保存为最终金额
                    DbHelper.saveDbScProduct(it)
                } else {
                    //退款金额已冲抵完毕，无需继续处理
                    return
                }
            }
        }
    }
}

//生成订单号：时间戳拼接终端号拼接5位流水号
fun createBillNumber(): String {

    //获得订单号时间戳
    val curBillNumTime = getBillNumTimestamp()

    //若流水号日期不一致，则每天从1开始
    if (!TextUtils.equals(DataManager.serialNumberDate, getDateString())) {
        //若流水号日期已经与当前日期不同，那么流水号从1开始
        DataManager.serialNumber = 1
        // The serial restarts at 1 whenever the stored date differs from today, so numbers are
        // unique only together with the date in the timestamp part.
        DataManager.serialNumberDate = getDateString()
    }
    //生成订单号（时间戳拼接终端号拼接流水号）
    val billNumber =
        curBillNumTime + DataManager.bindData?.posCode + String.format("%05d", DataManager.serialNumber)
    // The serial advances after it is formatted, so each call uses up one number even if that bill
    // is never saved. %05d pads to five digits, for example 7 gives "00007". From 100000 on, the
    // serial part grows longer.
    DataManager.serialNumber++
    return billNumber
}

/**
 * Copies a local bill into the upload form, including its product rows and payment rows.
 */
fun buildServerBill(dbScBill: DbScBill): ServerBill {
    val serverBill = ServerBill()
    //订单号
    serverBill.billNumber = dbScBill.billNumber
    //单据类型
    serverBill.billType = dbScBill.billType
    //单据类型明细
    serverBill.billTypeDetail = dbScBill.billTypeDetail
    //正常开单or退货
    serverBill.returnMode = dbScBill.returnMode
    //终端
    serverBill.clientPosBindId = dbScBill.clientPosBindId
    //会员
    serverBill.memberUserId = dbScBill.memberCardId
    //班次
    serverBill.clientShiftKey = dbScBill.clientShiftKey
    //开单时间
    serverBill.creationTime = dbScBill.creationTime
    //创建人ID  开单服务员
    serverBill.creatorUserId = dbScBill.createUserId
    //原价总金额
    serverBill.originalTotal = dbScBill.originalTotal
    //优惠总金额
    serverBill.discountTotal = dbScBill.discountTotal
    //实付金额
    serverBill.finalTotal = dbScBill.finalTotal
    //备注
    serverBill.remark = dbScBill.remark ?: ""
    //原单号
    serverBill.originalBillNumber = dbScBill.originalBillNumber
    //会员姓名
    serverBill.memberPersonName = dbScBill.memberPersonName
    //会员卡号
    serverBill.memberUserCardNumber = dbScBill.memberUserCardNumber
    //开单服务员名字
    serverBill.creatorUserName = dbScBill.creatorUserName
    //是否享受计次卡
    serverBill.counterCard = dbScBill.isCounterCard
    //是否是快速收银
    serverBill.fastCash = dbScBill.isFastCashier
    //计次卡服务器ID
    serverBill.counterCardRecordId = dbScBill.counterCardRecordId
    //计次卡支付金额
    serverBill.counterCardTotal = dbScBill.counterCardTotal

    //赚取的会员积分
    serverBill.obtainMemberPoint = dbScBill.billPoint
    //是否使用计次卡
    serverBill.counterCardConsume = dbScBill.isCounterCardConsume
    //使用的计次卡ID
    serverBill.counterCardConsumeRecordId = dbScBill.counterCardRecordIdConsumeRecordId
    // The detail list is always set, even when the bill has no products, so the upload carries an
    // empty list rather than none.
    serverBill.clientBillOrderDetailList = ArrayList()
    var index = 0
    if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
        dbScBill.clientBillOrderDetailList!!.forEach { dbScProduct ->
            val orderDetailBean = ServerBill.ClientBillOrderDetailListBean()
            //商品明细ID
            orderDetailBean.orderDetailId = dbScProduct.productGuid
            //原商品明细ID
            orderDetailBean.originalOrderDetailId = dbScProduct.originalProductGuid
            //订单号
            orderDetailBean.billNumber = dbScProduct.billNumber
            // Pre-increment numbers rows from 1 in list order.
            orderDetailBean.rowIndex = ++index
            //商品ID
            orderDetailBean.productId = dbScProduct.productId
            //商品编号
            orderDetailBean.productCode = dbScProduct.productCode
            //商品属性 普通或者多属性
            orderDetailBean.productAttribute = dbScProduct.productAttribute
            //商品名称 多属性时含有属性名
            orderDetailBean.productName = dbScProduct.productName
            //商品类别名称
            orderDetailBean.productCategoryName = dbScProduct.categoryName
            //商品类别  ID
            orderDetailBean.productCategoryId = dbScProduct.categoryId
            //商品规格命名    500g/袋
            orderDetailBean.standardName = dbScProduct.standardName
            //商品规格ID
            orderDetailBean.productStandardId = dbScProduct.standardId
            //明细备注
            orderDetailBean.remark = dbScProduct.remark ?: ""
            //营业人员 ID
            orderDetailBean.businessManId = dbScProduct.businessManId
            //营业人员名字
            orderDetailBean.businessManName = dbScProduct.businessManName
            //服务器价格（原价）
            orderDetailBean.serverPrice = dbScProduct.serverPrice
            //是否赠送
            orderDetailBean.gift = dbScProduct.isGift
            //数量
            orderDetailBean.qty = dbScProduct.qty
            //退货数量
            orderDetailBean.backQty = dbScProduct.backQty
            //原价总金额
            orderDetailBean.originalTotal = dbScProduct.originalTotal


            // For gift lines the stored discount and final totals are ignored and replaced by the
            // full original total and 0.
            if (dbScProduct.isGift)
            //优惠总金额  如果赠送  等于 原价  否则等于 优惠总金额
                orderDetailBean.discountTotal = dbScProduct.originalTotal
            else
                orderDetailBean.discountTotal = dbScProduct.discountTotal

            if (dbScProduct.isGift)
            //实付总金额  如果赠送 等于 0 否则等于 实付总金额
                orderDetailBean.finalTotal = 0.0
            else
                orderDetailBean.finalTotal = dbScProduct.finalTotal

            //品牌ID
            orderDetailBean.brandId = dbScProduct.brandId
            //是否允许参加会员折扣  true 参加 false不参加
            orderDetailBean.joinMemberDiscount = dbScProduct.isJoinMemberDiscount
            //是否允许参加项目
            orderDetailBean.joinProject = dbScProduct.isJoinProject
            //是否允许折扣
            orderDetailBean.allowDiscount = dbScProduct.isAllowDiscount
            //是否允许赠送
            orderDetailBean.allowGive = dbScProduct.isAllowGive
            //是否允许议价
            orderDetailBean.allowBargain = dbScProduct.isAllowBargain
            //是否允许标签打印
            orderDetailBean.allowLabelPrint = dbScProduct.isAllowLabelPrint
            //是否允许赚取积分
            orderDetailBean.point = dbScProduct.isPoint
            //是否允许双倍积分
            orderDetailBean.doublePoint = dbScProduct.isDoublePoint
            //规格
            orderDetailBean.spec = dbScProduct.spec ?: ""
            //所属项目
            orderDetailBean.projectMasterId = dbScProduct.projectId
            //允许积分抵扣
            orderDetailBean.allowPointDeduction = dbScProduct.isAllowPointDeduction
            //序列号
            orderDetailBean.sequenceNumber = dbScProduct.serialNumber
            //是否启用序列号
            orderDetailBean.enableSerialNumber = !dbScProduct.serialNumber.isNullOrEmpty()
            //组合商品
            val childProduct = DbHelper.getChildProductByStandardId(dbScProduct.standardId!!)
            // Sends "" when the standard has no child products, otherwise the children as JSON.
            orderDetailBean.productComponentStr =
                if (childProduct.isNullOrEmpty()) "" else Gson().toJson(childProduct)
            //消耗金额
            orderDetailBean.consumeAmount = dbScProduct.consumeAmount
            //消耗积分
            orderDetailBean.consumeIntegral = dbScProduct.consumeIntegral
            serverBill.clientBillOrderDetailList!!.add(orderDetailBean)
        }
    }
    // The payment list is likewise always set, even when it is empty.
    serverBill.clientBillPayDetailList = ArrayList()
    var index1 = 0
    if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {
        dbScBill.clientBillPayDetailList!!.forEach { dbScBillPayDetail ->
            val payDetailBean = ServerBill.ClientBillPayDetailListBean()
            payDetailBean.billNumber = dbScBillPayDetail.billNumber
            // Every sub-log below copies this rowIndex and billNumber, which ties it to its
            // payment row.
            payDetailBean.rowIndex = ++index1
            payDetailBean.paymentWayId = dbScBillPayDetail.paymentWayId
            payDetailBean.paymentWayCode = dbScBillPayDetail.paymentWayCode
            payDetailBean.paymentWayName = dbScBillPayDetail.paymentWayName
            payDetailBean.amount = dbScBillPayDetail.amount
            // Payment codes not listed here are sent with no sub-log.
            when (dbScBillPayDetail.paymentWayCode) {
                "YH002" -> {
                    val customerCarePayLog = ServerBill.ClientBillPayDetailListBean.ProjectPayLogBean()
                    customerCarePayLog.billNumber = dbScBillPayDetail.billNumber
                    customerCarePayLog.rowIndex = payDetailBean.rowIndex
                    customerCarePayLog.projectMasterId = dbScBillPayDetail.projectMasterId
                    customerCarePayLog.projectMasterName = dbScBillPayDetail.projectMasterName
                    payDetailBean.projectPayLog = customerCarePayLog
                }
                "YH004" -> {
                    val couponPayLog = ServerBill.ClientBillPayDetailListBean.CouponPayLog()
                    couponPayLog.billNumber = dbScBillPayDetail.billNumber
                    couponPayLog.rowIndex = payDetailBean.rowIndex
                    couponPayLog.couponId = dbScBillPayDetail.couponId
                    couponPayLog.couponName = dbScBillPayDetail.couponName
                    couponPayLog.couponNo = dbScBillPayDetail.couponNo
                    couponPayLog.processMode = dbScBillPayDetail.processMode
                    payDetailBean.couponPayLog = couponPayLog
                }

                "YH006" -> {

                    val payDetail  = ServerBill.ClientBillPayDetailListBean.CustomerCarePayLog()
                    // A YH006 payment is sent under code YH002 but carries a customerCarePayLog,
                    // not the projectPayLog that YH002 rows get.
                    payDetailBean.paymentWayCode = "YH002"
                    payDetail.billNumber = dbScBillPayDetail.billNumber
                    payDetail.rowIndex = payDetailBean.rowIndex
                    payDetail.projectMasterId = dbScBillPayDetail.projectMasterId
                    payDetail.projectMasterName = dbScBillPayDetail.projectMasterName
                    payDetail.consumPoint = dbScBillPayDetail.consumPoint
                    payDetail.memberPayId = dbScBillPayDetail.memberPayId
                    payDetailBean.customerCarePayLog = payDetail
                }

                "00003" -> {
                    val memberCardPayLog = ServerBill.ClientBillPayDetailListBean.MemberCardPayLogBean()
                    memberCardPayLog.billNumber = dbScBillPayDetail.billNumber
                    memberCardPayLog.rowIndex = payDetailBean.rowIndex
                    memberCardPayLog.memberPayId = dbScBillPayDetail.memberPayId
                    payDetailBean.memberCardPayLog = memberCardPayLog
                }
                "00002" -> {
                    val graspPayLog = ServerBill.ClientBillPayDetailListBean.GraspPayLogBean()
                    graspPayLog.billNumber = dbScBillPayDetail.billNumber
                    graspPayLog.rowIndex = payDetailBean.rowIndex
                    // businessId comes from the terminal binding, not from the payment row.
                    graspPayLog.businessId = DataManager.bindData?.payAccount
                    graspPayLog.outTradeNo = dbScBillPayDetail.outTradeNo
                    graspPayLog.payMode = dbScBillPayDetail.payModel
                    graspPayLog.tradeNo = dbScBillPayDetail.tradeNo
                    payDetailBean.graspPayLog = graspPayLog
                }
                "00004" -> {
                    val memberPointPayPayLog = ServerBill.ClientBillPayDetailListBean.MemberPointPayPayLogBean()
                    memberPointPayPayLog.billNumber = dbScBillPayDetail.billNumber
                    memberPointPayPayLog.rowIndex = payDetailBean.rowIndex
                    memberPointPayPayLog.memberPayId = dbScBillPayDetail.memberPayId
                    payDetailBean.memberPointPayLog = memberPointPayPayLog
                }
                "PS00005" -> {
                    val memberCreditPayLog = ServerBill.ClientBillPayDetailListBean.MemberCreditPayLogBean()
                    memberCreditPayLog.billNumber = dbScBillPayDetail.billNumber
                    memberCreditPayLog.rowIndex = payDetailBean.rowIndex
                    // The row's memberPayId is sent as memberCreditPayId for this code.
                    memberCreditPayLog.memberCreditPayId = dbScBillPayDetail.memberPayId
                    payDetailBean.memberCreditPayLog = memberCreditPayLog
                }
            }

            serverBill.clientBillPayDetailList!!.add(payDetailBean)
        }
    }
    return serverBill
}

// 创建DbScBill
fun buildCounterCardDbScBill(
    counterCardInfo: CounterCardEntity,
    member: Member
): DbScBill {
    // Creation time is local time at second precision, as "yyyy-MM-dd HH:mm:ss".
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val mDate: Date = Date(System.currentTimeMillis())
    val createTime = simpleDateFormat.format(mDate)
    // Every call uses up a fresh bill number through createBillNumber. Return mode gives bill type
    // 2, otherwise 1. All three money totals start at 0.
    val dbScBill = DbScBill(
        null,
        createBillNumber(),
        if (SettingManager.isReturnMode) 2 else 1,
        0,
        0,
        DataManager.bindData?.id,
        member.memberUser?.id,
        DataManager.currentShift?.shiftKey ?: "",
        createTime,
                DataManager.loginUser?.id ?: -1L,
        0.0,
        0.0,
        0.0,
        "【" + member.personName + "】购买计次卡【" +counterCardInfo.name +"】商品出库",
                null,
        member.personName,
        member.memberUser.cardNumber,
        DataManager.loginUser?.name?:"",
        member.counterCardRecordId,
                false,
        true,
        false,
        null,
                counterCardInfo.total,
        0,
            6001,
        0.0,
        null
    )
    // The products below read dbScBill.id after this insert, so the bill must be inserted before
    // them.
    DbHelper.insert(dbScBill)
    // One product row is inserted per standard on the card, with qty set to its times, and each
    // row gets a new random UUID.
    counterCardInfo.counterCardProductStandardList.forEach {
        val dbScProduct = DbScProduct(
            null,
            dbScBill.id,
            UUID.randomUUID().toString(),
            "",
            it.productId,
            it.productStandardId,
            "",
            it.productName,
            it.productCode,
            it.productStandardName,
            it.productCategoryId,
            it.productCategoryName,
            dbScBill.billNumber,
            DataManager.productBusinessMan?.id,
            DataManager.productBusinessMan?.name?:"",
            it.times,
            0.0,
            9999.0,
            false,
            0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0L,
            false,
            1,
            it.productAttribute,
            it.isIsJoinMemberDiscount,
            it.isIsJoinProject,
            it.isIsAllowDiscount,
            it.isIsAllowGive,
            it.isIsAllowBargain,
            it.isIsAllowLabelPrint,
            it.brandId,
            it.isIsPoint,
            it.isIsDoublePoint,
            true,
            false,
            it.spec?: "",
                "",
            "",
            0.0,
            0.0
            )
        // Each product is saved on its own, so a failure partway through leaves the bill with only
        // some of its products.
        DbHelper.insert(dbScProduct)
    }
    // The bill returned is the same object that was inserted.
    return dbScBill
}
