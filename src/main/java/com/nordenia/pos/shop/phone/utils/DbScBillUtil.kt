/*
 * Prices and converts point-of-sale bills: promotion passes rewrite a bill's product rows, bills
 * are mapped to and from the server shape, and refund, counter-card, print and stock-check data
 * are built. Product rows are shared mutable objects, so passes change quantities and totals in
 * place, append split-off rows to clientBillOrderDetailList and return DbScBillPayDetail entries
 * carrying each promotion's amount. calBeforeSettlement fixes the pass order. Later passes pick
 * rows by preferType, projectId and whether finalPrice still equals serverPrice, so reordering
 * changes what each promotion sees. Project lists are trimmed in place by date, time, weekday,
 * member scope and remaining uses before use.
 */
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
import com.nordenia.pos.shop.net.entity.BuyFullGiftCouponDetail
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import java.util.ArrayList
import kotlin.math.min
import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.adapter.model.BuyGiftDetailModel
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.calculate.calScProductPrice
import com.nordenia.pos.shop.phone.print.model.LabelPrintModel
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice
import com.nordenia.pos.shop.phone.net.datasource.ErpDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.VerifyScProdStockParam
import com.nordenia.pos.shop.phone.print.model.CounterCardPrintModel
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject

//处理为负数的商品：负数商品改为赠送，其金额依次从正常商品的实付金额中扣减
@Throws(IllegalAccessException::class)
fun dealNegativePriceProducts(newDbScBill: DbScBill) {
    //筛选订单中的负数的商品
    val filterProduct = newDbScBill.clientBillOrderDetailList.filter {
        //实付总金额为负数
        it.finalTotal < 0
    }
    // Nothing is changed or saved unless some row has a negative finalTotal. Example: rows at -5,
    // 3 and 10 give a refund of 5. The -5 row is zeroed. The 3 row is fully absorbed, leaving 2 to
    // refund. The 10 row then drops to 8, with finalPrice 8 / qty and discountTotal originalTotal
    // - 8.
    if (filterProduct.isNotEmpty()) {
        //共需退款金额
        var totalRefundAmount = 0.0
        //计算出负数商品的总退款金额,并负数商品处置为赠送
        filterProduct.forEach {
            //负数商品的总退款金额
            totalRefundAmount = sub(totalRefundAmount, it.finalTotal)
            //设置为赠送
            it.finalPrice = 0.0
            // Only the price fields of the negative row are zeroed and isGift is left as it is;
            // discountTotal takes the whole originalTotal, so the row's full value shows as
            // discount.
            it.finalTotal = 0.0
            it.discountTotal = it.originalTotal
            // 保存负数商品
            DbHelper.saveDbScProduct(it)
        }

        //处理正常的商品，正常的商品将总退款金额折算到对应的商品上,跳过负数商品
        val positiveProducts = newDbScBill.clientBillOrderDetailList.filter {

            // This filter runs after the zeroing above, so former negative rows and rows already
            // at 0 drop out. Rows are used in list order, not sorted by amount, so the earliest
            // positive rows absorb the refund first.
            it.finalTotal > 0
        }
        if (positiveProducts.isNotEmpty()) {

            //遍历正常商品，计算优惠折扣
            positiveProducts.forEach {

                // The return in the else branch leaves dealNegativePriceProducts itself, because
                // forEach is inline. Once the refund is used up, the remaining rows are neither
                // changed nor saved again.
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

                        // Clearing the refund sends the next positive row to the else branch,
                        // which ends the function.
                        totalRefundAmount = 0.0
                    } else {//正常商品实付不足以冲抵总退款金额，需要继续冲抵
                        //计算总退款还需要冲抵的金额
                        totalRefundAmount = sub(totalRefundAmount, it.finalTotal)
                        //执行到此处，说明该商品不足以完全覆盖总退款金额，该商品全部处理为赠送
                        it.finalTotal = 0.0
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
        // Storing today's date together with the reset means only the first bill of a new day
        // restarts the serial. The state lives in DataManager, so sales, counter-card and refund
        // bills built in this file all draw from one daily sequence.
        DataManager.serialNumberDate = getDateString()
    }
    //生成订单号（时间戳拼接终端号拼接流水号）
    val billNumber =
        curBillNumTime + DataManager.bindData?.posCode + String.format("%05d", DataManager.serialNumber)
    // The serial advances after it is used: the first bill of a day ends in 00001 and the next in
    // 00002. %05d pads to five digits but does not cut, so a serial of 123456 would stay six
    // digits long.
    DataManager.serialNumber++
    return billNumber
}

/**
 * Copies a local bill field by field into the upload shape. Gift rows are forced to full discount
 * and no payment. Rows and pay details are each numbered from 1 in list order, and each pay detail
 * gets at most one log object, picked by its payment code. The local bill is only read here.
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
    serverBill.isCounterCard = dbScBill.isCounterCard
    //是否是快速收银
    serverBill.isFastCash = dbScBill.isFastCashier
    //计次卡服务器ID
    serverBill.counterCardRecordId = dbScBill.counterCardRecordId
    //计次卡支付金额
    serverBill.counterCardTotal = dbScBill.counterCardTotal

    //赚取的会员积分
    serverBill.obtainMemberPoint = dbScBill.billPoint
    //是否使用计次卡
    serverBill.isCounterCardConsume = dbScBill.isCounterCardConsume
    //使用的计次卡ID
    serverBill.counterCardConsumeRecordId = dbScBill.counterCardRecordIdConsumeRecordId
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
            // Pre-increment makes the first row 1, then 2, 3 and so on. Pay details keep their own
            // count, which also starts at 1.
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
            orderDetailBean.isGift = dbScProduct.isGift
            //数量
            orderDetailBean.qty = dbScProduct.qty
            //退货数量
            orderDetailBean.backQty = dbScProduct.backQty
            //原价总金额
            orderDetailBean.originalTotal = dbScProduct.originalTotal


            // Both gift checks override whatever totals the row stores, so a gift row is always
            // sent with discountTotal equal to originalTotal and a finalTotal of 0, even when its
            // local finalTotal is not 0.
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
            orderDetailBean.isJoinMemberDiscount = dbScProduct.isJoinMemberDiscount
            //是否允许参加项目
            orderDetailBean.isJoinProject = dbScProduct.isJoinProject
            //是否允许折扣
            orderDetailBean.isAllowDiscount = dbScProduct.isAllowDiscount
            //是否允许赠送
            orderDetailBean.isAllowGive = dbScProduct.isAllowGive
            //是否允许议价
            orderDetailBean.isAllowBargain = dbScProduct.isAllowBargain
            //是否允许标签打印
            orderDetailBean.isAllowLabelPrint = dbScProduct.isAllowLabelPrint
            //是否允许赚取积分
            orderDetailBean.isPoint = dbScProduct.isPoint
            //是否允许双倍积分
            orderDetailBean.isDoublePoint = dbScProduct.isDoublePoint
            //规格
            orderDetailBean.spec = dbScProduct.spec ?: ""
            //所属项目
            orderDetailBean.projectMasterId = dbScProduct.projectId
            //允许积分抵扣
            orderDetailBean.isAllowPointDeduction = dbScProduct.isAllowPointDeduction
            //序列号
            orderDetailBean.sequenceNumber = dbScProduct.serialNumber
            //是否启用序列号
            orderDetailBean.isEnableSerialNumber = !dbScProduct.serialNumber.isNullOrEmpty()
            //组合商品
            val childProduct = DbHelper.getChildProductByStandardId(dbScProduct.standardId!!)
            // The lookup just above needs a non-null standardId, because the !! throws otherwise.
            // A standard with child products sends them as a Gson JSON string; any other standard
            // sends an empty string, not null.
            orderDetailBean.productComponentStr =
                if (childProduct.isNullOrEmpty()) "" else Gson().toJson(childProduct)
            //消耗金额
            orderDetailBean.consumeAmount = dbScProduct.consumeAmount
            //消耗积分
            orderDetailBean.consumeIntegral = dbScProduct.consumeIntegral
            serverBill.clientBillOrderDetailList!!.add(orderDetailBean)
        }
    }
    serverBill.clientBillPayDetailList = ArrayList()
    var index1 = 0
    if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {
        dbScBill.clientBillPayDetailList!!.forEach { dbScBillPayDetail ->
            val payDetailBean = ServerBill.ClientBillPayDetailListBean()
            payDetailBean.billNumber = dbScBillPayDetail.billNumber
            // Pay detail numbering restarts at 1 independently of the product rows, and every log
            // object below copies this rowIndex so it pairs with its detail.
            payDetailBean.rowIndex = ++index1
            payDetailBean.paymentWayId = dbScBillPayDetail.paymentWayId
            payDetailBean.paymentWayCode = dbScBillPayDetail.paymentWayCode
            payDetailBean.paymentWayName = dbScBillPayDetail.paymentWayName
            payDetailBean.amount = dbScBillPayDetail.amount
            // Each listed code attaches exactly one log object that repeats the detail's
            // billNumber and rowIndex. A payment code not listed here is sent with no log at all.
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
                    // A YH006 detail is sent under code YH002, but it fills customerCarePayLog and
                    // leaves projectPayLog empty, which keeps it apart from a plain YH002 detail.
                    // The when has already matched on the old code, so changing the code here does
                    // not re-enter it.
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
                    // The business id is read from the bound device data at upload time, not from
                    // the stored pay detail, and is null when no device is bound.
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
                    // For this code the stored memberPayId is sent under the name
                    // memberCreditPayId.
                    memberCreditPayLog.memberCreditPayId = dbScBillPayDetail.memberPayId
                    payDetailBean.memberCreditPayLog = memberCreditPayLog
                }
            }

            serverBill.clientBillPayDetailList!!.add(payDetailBean)
        }
    }
    return serverBill
}

@JvmName("buildServerBillExt")
fun DbScBill.buildServerBill(): ServerBill = buildServerBill(this)

// 创建DbScBill
fun buildCounterCardDbScBill(
    counterCardInfo: CounterCardEntity,
    member: Member
): DbScBill {
    // Builds and inserts a bill for a counter-card purchase, plus one product row per card item
    // with the item's times as its quantity. The creation time is formatted to the second in the
    // device's default time zone.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val mDate: Date = Date(System.currentTimeMillis())
    val createTime = simpleDateFormat.format(mDate)
    // Arguments are positional. billType is 2 in return mode and 1 otherwise. Read in the argument
    // order exchangeServerBill uses, the flags mark a counter-card bill that is not a consume
    // bill, and counterCardInfo.total is stored as the counter-card amount. createBillNumber
    // consumes one serial here.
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
    // The bill is inserted before its rows, and each row takes dbScBill.id, read after that
    // insert, as its parent link.
    DbHelper.insert(dbScBill)
    counterCardInfo.counterCardProductStandardList.forEach {
        // Each row gets a random productGuid, the bill number and the card item's product data.
        // getProductBusinessMan is called twice per row, once for the id and once for the name.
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
            DataManager.getProductBusinessMan()?.id,
            DataManager.getProductBusinessMan()?.name?:"",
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
        DbHelper.insert(dbScProduct)
    }
    return dbScBill
}


fun buildCounterCardConsumeDbScBill(
	counterCardInfo: MemberCounterCardEntity,
	member: Member,
	result: CounterCardConsumeEntity,
	times: Int
): DbScBill {
	// The creation time is taken once, to the second, before the bill number is drawn, and both go
	// into the bill below.
	val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		.format(Date(System.currentTimeMillis()))
	val billNumber = createBillNumber()
	val billType = if (SettingManager.isReturnMode) 2 else 1
	// Same shape as the purchase bill, but in exchangeServerBill's argument order it is flagged as
	// a counter-card consume bill. It stores result.counterCardConsumeRecordId and leaves the
	// counter-card amount null. member.memberUser must be non-null, because the !! throws
	// otherwise.
	val billOrder = DbScBill(
		null,
		billNumber,
		billType,
		0,
		0,
		DataManager.bindData?.id,
		member.memberUser?.id,
		DataManager.currentShift?.shiftKey ?: "",
		currentTime,
		DataManager.loginUser?.id ?: -1L,
		0.0,
		0.0,
		0.0,
		"【${member.personName}】计次卡消费【${counterCardInfo.name}】商品出库",
		null,
		member.personName,
		member.memberUser!!.cardNumber,
		DataManager.loginUser?.name ?: "",
		member.counterCardRecordId,
		false,
		false,
		true,
		result.counterCardConsumeRecordId,
		null,
		0,
		6001,
		0.0,
		null
	)
	DbHelper.insert(billOrder)

	// Row quantity is the item's per-use times multiplied by the number of uses consumed. For
	// example, an item of 2 per use consumed 3 times gives a row quantity of 6.
	counterCardInfo.singleCounterCardProductStandardList.forEach { item ->
		val product = DbScProduct(
			null,
			billOrder.id,
			UUID.randomUUID().toString(),
			"",
			item.productId,
			item.productStandardId,
			"",
			item.productName,
			item.productCode,
			item.productStandardName,
			item.productCategoryId,
			item.productCategoryName,
			billOrder.billNumber,
			DataManager.getProductBusinessMan()?.id,
			DataManager.getProductBusinessMan()?.name ?: "",
			item.times.toDouble().mul(times.toDouble()),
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
			item.productAttribute,
			item.isIsJoinMemberDiscount,
			item.isIsJoinProject,
			item.isIsAllowDiscount,
			item.isIsAllowGive,
			item.isIsAllowBargain,
			item.isIsAllowLabelPrint,
			item.brandId,
			item.isIsPoint,
			item.isIsDoublePoint,
			true,
			false,
			item.spec ?: "",
			"",
			"",
			0.0,
			0.0
		)
		DbHelper.insert(product)
	}
	return billOrder
}

fun buildBuyFullGiftCouponList(
	dbScBill: DbScBill,
	member: Member?
): List<BuyFullGiftCouponDetail> {
	// Returns the coupons earned by buy-full-gift projects and leaves the rows unchanged. Only
	// rows that join projects count. With no such row, or no project left after filtering, the
	// result is empty. Each project is judged on its own against the same rows, so one bill can
	// earn coupons from several projects.
	val result = mutableListOf<BuyFullGiftCouponDetail>()
	val joinProjectProductList = dbScBill.getClientBillOrderDetailList()
		.filter { it.isJoinProject }
		.toMutableList()
	if (joinProjectProductList.isEmpty()) {
		return result
	}
	// The list goes through filterBuyFullGiftCouponProjectList before the empty check, and
	// whatever projects remain in it afterwards are evaluated.
	val projectList = DbHelper.getAllBuyFullGiftCouponProject()
	filterBuyFullGiftCouponProjectList(
		member = member,
		projectList = projectList
	)
	if (projectList.isNullOrEmpty()) {
		return result
	}
	projectList.forEach { project ->
		// 筛选出符合条件的产品
		var matchedProducts = mutableListOf<DbScProduct>()
		// Scope is set by the first true flag, in this order: all products, brand, category, and
		// otherwise the project's standard ids. Ids are passed to contains as text, so a null
		// brandId is tested as the string null. project!! requires every list entry to be
		// non-null.
		when {
			// 适用范围：全部商品
			project!!.isAllProduct -> matchedProducts.addAll(joinProjectProductList)
			// 按品牌设置
			project.isSetBrand -> {
				val brandGroups = joinProjectProductList.groupBy { it.brandId }
				val matchedBrandIds = brandGroups.filterKeys { brandId ->
					project.productBrandIds.contains(brandId.toString())
				}
				if (matchedBrandIds.isNotEmpty()) {
					matchedBrandIds.values.forEach { sublist ->
						matchedProducts.addAll(sublist)
					}
				}
			}
			// 按分类设置
			project.isSetProductCategory -> {
				val categoryGroups = joinProjectProductList.groupBy { it.categoryId }
				categoryGroups.let { map ->
					val matchEntries = map.filterKeys { categoryId ->
						project.productCategoryIds.contains(categoryId.toString())
					}
					if (matchEntries.isNotEmpty()) {
						matchEntries.values.forEach { sublist ->
							matchedProducts.addAll(sublist)
						}
					}
				}
			}
			// 按规格设置
			else -> {
				matchedProducts.addAll(
					joinProjectProductList.filter { product ->
						project.standardIds.contains(product.standardId.toString())
					}
				)
			}
		}
		// 没有找到符合条件的商品
		if (matchedProducts.isEmpty()) {
			return@forEach
		}
		// 计算匹配商品的总数量和总金额
		var totalQty = 0.0
		var totalAmount = 0.0
		// Quantity and amount are summed over the matched rows as they stand, using finalTotal, so
		// earlier discounts lower the amount.
		matchedProducts.forEach {
			totalQty = totalQty.add(it.qty)
			totalAmount = totalAmount.add(it.finalTotal)
		}
		// 检查满足条件
		val isSatisfied = when (project.promotionType) {
			1 -> totalQty >= project.qtyOrAmount
			2 -> totalAmount >= project.qtyOrAmount
			else -> false
		}
		if (!isSatisfied) {
			return@forEach
		}

		// 赠送券类型：0-全部赠送；1-随机赠送；
		when (project.giftsType) {
			// giftsType 1 adds one detail picked at random, so repeated calls on the same bill can
			// return different coupons. 0 adds every detail. Any other value adds nothing, even
			// when the threshold is met.
			1 -> {
				if (!project.details.isNullOrEmpty()) {
					val detailIndex = project.details.indices.random()
					val selectedDetail = project.details[detailIndex]
					result.add(
						BuyFullGiftCouponDetail(
							selectedDetail.detailId,
							selectedDetail.projectId,
							selectedDetail.couponId,
							selectedDetail.qty
						)
					)
				}
			}

			0 -> {
				project.details?.forEach { detail ->
					result.add(
						BuyFullGiftCouponDetail(
							detail.detailId,
							detail.projectId,
							detail.couponId,
							detail.qty
						)
					)
				}
			}
		}
	}
	return result
}


/**
 * 计算买满活动
 */
fun buildBuyFullPromotion(dbScBill: DbScBill, member: Member?): MutableList<DbScBillPayDetail> {
        // Applies buy-full projects. For each project, the first tier whose buyNum the matched
        // quantity reaches lowers the matched rows' prices in place and adds one YH002 pay detail
        // naming the project. Only untouched rows are eligible: finalPrice equal to serverPrice,
        // not a gift, preferType 0, projectId 0, and joining projects.
        val dbPaymentWay = DbHelper.getPaymentWayByCode("YH002")
        val resultDetailsList = mutableListOf<DbScBillPayDetail>()
        //先取出商品
        val initDiscountList = dbScBill.clientBillOrderDetailList
            .filter { it.finalPrice == it.serverPrice }//未做特价和折扣的商品
            .filter { !it.isGift }//非赠品
            .filter { it.preferType == 0 }//非促销商品
            .filter { it.projectId == 0L }//非促销生成的商品
            .filter { it.isJoinProject }//参与促销的商品
            .toMutableList()
        // With no eligible row, the function returns before any project is loaded.
        if (initDiscountList.isEmpty()) {
            return resultDetailsList//商品为空，不需要计算
        }
        val allProjectList = DbHelper.getAllBuyFullProject()
        //过滤不适用的方案
        filterBuyFullProjectList(member, allProjectList)

        // The eligible list was built once before this loop. A row discounted by one project
        // therefore stays in scope for the next project, which starts from that row's lowered
        // finalTotal.
        if (!allProjectList.isNullOrEmpty()) {
            allProjectList.forEach { project ->
                //先可促销数量，和可促销金额
                val canPromotionProdList = arrayListOf<DbScProduct>()
                // Scope is set by the first true flag: all products, brand, category, and
                // otherwise the standard ids. Brand and category ids are compared as text.
                if (project.isAllProduct) {
                    //全部商品
                    canPromotionProdList.addAll(initDiscountList)
                } else if (project.isSetBrand) {
                    //设置品牌
                    val getAssignBrandProdList = initDiscountList.groupBy { it.brandId }
                        .filter { project.productBrandIds.contains(it.key.toString()) }
                    if (getAssignBrandProdList.isNotEmpty()) {
                        getAssignBrandProdList.forEach { (key, prods) ->
                            canPromotionProdList.addAll(prods)
                        }
                    }
                } else if (project.isSetProductCategory) {
                    //设置分类
                    val getAssignCategoryProdList = initDiscountList.groupBy { it.categoryId }
                        .filter { project.productCategoryIds.contains(it.key.toString()) }
                    if (getAssignCategoryProdList.isNotEmpty()) {
                        getAssignCategoryProdList.forEach { (key, prods) ->
                            canPromotionProdList.addAll(prods)
                        }
                    }
                } else {
                    //设置具体商品
                    val getAppointPriceProd =
                        initDiscountList.filter { project.standardIds.contains(it.standardId.toString()) }
                    canPromotionProdList.addAll(getAppointPriceProd)
                }
                var thisCanPromotionSumQty = 0.0//总数量
                var thisCanPromotionSumMoney = 0.0//总金额(折扣，优惠分摊后的金额)
                canPromotionProdList.forEach {
                    thisCanPromotionSumQty = add(thisCanPromotionSumQty, it.qty)
                    thisCanPromotionSumMoney = add(thisCanPromotionSumMoney, it.finalTotal)
                }
                //可促销数满足
                //每个方案如有多个梯度方案，取梯度最高的优惠方案进行优惠折扣
                if (project.details.size > 1) {
                    // Tiers are sorted in place on the project's own details list, highest buyNum
                    // first, so the first match in the loop is the largest tier reached. Only
                    // quantity decides the tier; the money sum is used only to cap a type 2
                    // reduction.
                    project.details.sortByDescending { detail -> detail.buyNum }
                }
                for (detail in project.details) {
                    // buyNum must be non-null, because the !! throws otherwise. Example: tiers of
                    // 5 and 3 with a matched quantity of 4 skip 5, apply 3, then break.
                    if (thisCanPromotionSumQty >= detail.buyNum!!) {
                        //该促销方案满足要求，进行商品价格调整
                        val payDetail = DbScBillPayDetail()
                        payDetail.billNumber = dbScBill.billNumber
                        payDetail.paymentWayId = dbPaymentWay?.id
                        payDetail.paymentWayName = dbPaymentWay?.name
                        payDetail.paymentWayCode = "YH002"
                        payDetail.projectMasterId = project.projectId
                        payDetail.projectMasterName = project.name

                        when (project.preferentialType) {
                            /** 优惠类型: 1 打折 */
                            1 -> {
                                // For type 1, preferential is the percent still paid, so each row
                                // loses originalTotal × (100 - preferential) / 100. Example:
                                // preferential 90 and originalTotal 50 give 0.10 and a discount of
                                // 5.00. finalTotal drops by 5, finalPrice becomes finalTotal / qty
                                // to four places, and the pay detail adds 5.
                                canPromotionProdList.forEach { product ->
                                    //调整商品价格
                                    val discountMoney = mul(
                                        product.originalTotal,
                                        div(sub(100.0, detail.preferential!!), 100.0, 2),
                                        2
                                    )
                                    product.finalTotal = sub(product.finalTotal, discountMoney)
                                    product.finalPrice = div(product.finalTotal, product.qty, 4)
                                    product.discountTotal = sub(product.originalTotal, product.finalTotal)
                                    payDetail.amount = add(payDetail.amount, discountMoney)
                                }
                            }
                            /** 优惠类型: 2 减金额 */
                            2 -> {
                                // For type 2, the reduction is capped at the matched rows' summed
                                // finalTotal, so a reduction of 50 over rows worth 30 takes off
                                // 30. sharePromotionMoney spreads it in proportion to finalTotal.
                                // toMutableList copies only the list, not the rows, so the bill's
                                // rows change.
                                val shareMoneyTotal =
                                    if (detail.preferential!! > thisCanPromotionSumMoney) {
                                        thisCanPromotionSumMoney
                                    } else {
                                        detail.preferential as Double
                                    }
                                //分摊到商品
                                sharePromotionMoney(canPromotionProdList.toMutableList(), shareMoneyTotal)
                                payDetail.amount = shareMoneyTotal
                            }
                            else -> {
                                //do nothing
                            }
                        }
                        // Each project adds at most one pay detail, for the highest tier reached.
                        // A preferentialType other than 1 or 2 still adds a detail, with no amount
                        // set here.
                        resultDetailsList.add(payDetail)
                        //买满只触发最高的一个梯度
                        break
                    }
                }
            }
        }
        return resultDetailsList
    }

    /**
     * 计算组合搭配活动
     */
    fun buildCombinationPromotion(dbScBill: DbScBill, member: Member?): MutableList<DbScBillPayDetail> {
        // Applies combination projects. Matching rows are split so that the combined part becomes
        // new rows tagged 5008 with their own price, and those rows are appended to the bill. One
        // YH002 pay detail per project records the summed discountTotal of its new rows.
        val dbPaymentWay = DbHelper.getPaymentWayByCode("YH002")
        val resultDetailsList = mutableListOf<DbScBillPayDetail>()
        //先取出商品
        val initDiscountList = dbScBill.clientBillOrderDetailList
            .filter { it.isJoinProject }//参与促销的商品
            .filter { it.preferType == 0 }//非促销商品
            .filter { it.projectId == 0L }//非促销生成的商品
            .filter { it.finalPrice == it.serverPrice }//未做特价和折扣的商品
            .filter { !it.isGift }//非赠品
        // The eligible list is a snapshot taken before any project runs. A later project still
        // sees rows that an earlier one removed from the bill, carrying whatever qty the earlier
        // project left on them.
        val allProjectList = DbHelper.getAllCombinationProject()
        //过滤不适用的方案
        filterCombinationProjectList(member, allProjectList)
        if(allProjectList.isNullOrEmpty()){
            return resultDetailsList
        }
        for (project in allProjectList) {
            //没有设置品牌和分类，也没有设置详细商品信息
            if (!project.isAllProduct && !project.isSetBrand && !project.isSetProductCategory && project.details.isNullOrEmpty()) {
                // A project with no scope flag and no details cannot match anything, so it is
                // skipped.
                continue
            }
            val targetProductList = arrayListOf<DbScProduct>()
            // The helper returns true when the project cannot apply. An empty target list is
            // skipped as well, because the helper can return false with no targets.
            val flag = filterCombinationTargetProduct(project, initDiscountList, targetProductList)
            if (flag || targetProductList.isEmpty()) {
                continue //至少一个主商品，否则跳过搭配
            }
            val newProductList = arrayListOf<DbScProduct>()
            // promotionStyle 1 takes fixed sets. Any other style takes any chooseNumber items from
            // the targets, priced by special price for type 1 or by discount for type 2. Other
            // types add nothing.
            if (project.promotionStyle == 1) {
                //固定搭配
                dealFixationCombinationProduct(project, targetProductList, newProductList, dbScBill)
            } else {
                //自选搭配
                when (project.type) {
                    //优惠方式：1 特价	2 折扣
                    1 -> dealSpecialPriceOptionalCombination(project, targetProductList, newProductList, dbScBill)
                    2 -> dealDiscountOptionalCombination(project, targetProductList, newProductList, dbScBill)
                    else -> {
                        //do nothing
                    }
                }
            }
            //计算收款方式
            var amount = 0.0
            // New rows are appended only now, after the helper has already cut or removed their
            // source rows, so the bill never holds both a full source row and its split part.
            newProductList.forEach {
                //方案完全优惠的金额
                amount = add(amount, it.discountTotal)
                //生成新商品
                dbScBill.clientBillOrderDetailList.add(it)
            }
            // A project whose new rows carry no discount adds no pay detail, although its split
            // rows stay in the bill.
            if (amount > 0) {
                val payDetail = DbScBillPayDetail()
                payDetail.billNumber = dbScBill.billNumber
                payDetail.paymentWayId = dbPaymentWay?.id
                payDetail.paymentWayName = dbPaymentWay?.name
                payDetail.paymentWayCode = "YH002"
                payDetail.projectMasterId = project.projectId
                payDetail.projectMasterName = project.name
                payDetail.amount = amount
                resultDetailsList.add(payDetail)
            }
        }
        return resultDetailsList
    }

    /**
     * 筛选搭配方案的目标商品，返回 true 表示方案不满足条件
     */
    private fun filterCombinationTargetProduct(
        project: DbCombinationProject,
        noPromotionProdList: List<DbScProduct>,
        targetProductList: ArrayList<DbScProduct>
    ): Boolean {
        // Fills targetProductList and returns true to skip the project. Brand and category scopes
        // only filter. Fixed sets need every detail's standard present, with enough quantity in
        // its first matching row. Optional sets need chooseNumber above 0 and collect the rows
        // whose standard appears among the details.
        if (project.isAllProduct) {
            //全部商品
            targetProductList.addAll(noPromotionProdList)
        } else if (project.isSetBrand) {
            //设置品牌
            targetProductList.addAll(noPromotionProdList.filter { project.productBrandIds.contains(it.brandId.toString()) })
        } else if (project.isSetProductCategory) {
            //设置分类
            targetProductList.addAll(noPromotionProdList.filter { project.productCategoryIds.contains(it.categoryId.toString()) })
        } else if (project.promotionStyle == 1) {
            //固定搭配：每个明细商品都必须存在且数量足够
            for (detail in project.details) {
                // Only the first row with the detail's standard is checked, so two rows of that
                // standard with qty 1 each do not meet a detail that asks for 2.
                val matchProdList = noPromotionProdList.filter { it.standardId == detail.productStandardId }
                if (matchProdList.isEmpty()) {
                    return true
                }
                if (matchProdList.first().qty < detail.qty) {
                    return true
                }
                // Rows are added in detail order, so dealFixationCombinationProduct finds the same
                // first row for each detail.
                targetProductList.add(matchProdList.first())
            }
        } else {
            //自选搭配
            if (project.chooseNumber <= 0) {
                // A chooseNumber of 0 or below could never form a group, so the project is
                // skipped.
                return true
            }
            // Rows keep list order, and a row whose standard matches two details is added twice.
            for (product in noPromotionProdList) {
                for (detail in project.details) {
                    if (product.standardId == detail.productStandardId) {
                        targetProductList.add(product)
                    }
                }
            }
        }
        // false with an empty list is possible for brand, category or optional scopes; the caller
        // skips that case.
        return false
    }

    /**
     * 处理固定搭配
     */
    private fun dealFixationCombinationProduct(
        project: DbCombinationProject,
        targetProductList: ArrayList<DbScProduct>,
        newProductList: ArrayList<DbScProduct>,
        dbScBill: DbScBill
    ) {
        //计算可组成的套数（所有搭配商品中的最小倍数）
        var basicMultiple = 0//最小一倍
        // The number of sets is the smallest floor(row qty / detail qty) over the details found.
        // Example: details A×2 and B×1 with rows A 5 and B 3 give 2.5→2 and 3→3, so 2 sets.
        // Details with no matching row are left out of the minimum.
        for (busSetDetail in project.details) {
            //匹配搭配明细的商品
            val matchProdList = targetProductList.filter { it.standardId == busSetDetail.productStandardId }
            if (matchProdList.isEmpty()) {
                continue
            }
            //先不做空处理,如果有为0 的设置，此处报错，check 这个bug
            if (basicMultiple == 0) {
                basicMultiple = div(matchProdList[0].qty, busSetDetail.qty, 2).toInt()
            } else {
                //取所有商品的最小值
                basicMultiple = min(div(matchProdList[0].qty, busSetDetail.qty, 2).toInt(), basicMultiple)
            }
        }
        //第一步： 根据设置搭配套数，取固定。修改  商品= 商品数量-设置套数所需的商品数量
        for (busSetDetail in project.details) {
            //匹配搭配明细的商品
            val matchProdList = targetProductList.filter { it.standardId == busSetDetail.productStandardId }
            if (matchProdList.isEmpty()) {
                continue
            }
            // For each detail, the first matching row is split. A clone with qty of detail qty ×
            // sets becomes the set part, and the source row keeps the rest. In the example above,
            // A splits into 4 in the set and 1 left over, and B into 2 and 1.
            val matchProduct = matchProdList[0]
            //新商品数量=设置数量*套数
            val newProductQtySum = mul(busSetDetail.qty, basicMultiple.toDouble(), 3)
            //复制商品，单独生成一个搭配商品
            val newProduct = matchProduct.clone().apply {
                // The clone gets a new guid, records its source guid in originalProductGuid, and
                // is tagged 5008, so later passes that require preferType 0 skip it.
                productGuid = UUID.randomUUID().toString()//新的商品guid
                originalProductGuid = matchProduct.productGuid//记录原商品guid
                qty = newProductQtySum
                preferType = 5008
            }

            //新匹配金额加入商品，重新计算金额
            calScProductPriceNoSave(newProduct)
            newProductList.add(newProduct)
            //未匹配完的商品
            matchProduct.qty = sub(matchProduct.qty, newProductQtySum)
            // A source row used up exactly, with qty 0.0, is removed from the bill; otherwise its
            // totals are recomputed for the smaller qty.
            if (matchProduct.qty == 0.0) {
                //匹配的商品数量相等，移除商品
                dbScBill.clientBillOrderDetailList.remove(matchProduct)
            } else {
                //重新计算原商品价格
                calScProductPriceNoSave(matchProduct)
            }
        }
        when (project.type) {
            //优惠方式：1 特价	2 折扣
            //处理搭配总金额，重新调整每个匹配上的商品，为多个套餐算
            1 -> {
                // For type 1, the special price is per set, so the new rows together must total
                // price × sets. Example: a set price of 30 for 2 sets spreads 60 over the new rows
                // in proportion to their finalTotal.
                val shareMoney = mul(project.specialPriceOrDiscount, basicMultiple.toDouble(), 2)
                //分摊到商品
                shareProductMoney(newProductList, shareMoney)

            }
            2 -> {
                // For type 2, specialPriceOrDiscount is a percent, so 85 becomes 0.85. Each new
                // row's finalPrice is set from its originalPrice times that value, not from its
                // current price.
                val discount = div(project.specialPriceOrDiscount, 100.0, 2)
                //重新调整到商品价格
                newProductList.forEach {
                    exeDiscountNoSave(it, discount)
                }
            }
            else -> {
                //do nothing
            }
        }
    }


// 选配特价组合
private fun dealSpecialPriceOptionalCombination(
    project: DbCombinationProject, targetProductList: ArrayList<DbScProduct>,
    newProductList: ArrayList<DbScProduct>, dbScBill: DbScBill
) {
    // Picks groups of chooseNumber items from the targets, priced together at
    // specialPriceOrDiscount, and keeps a group only when its normal total is above that price.
    // With fewer target items than chooseNumber, no group is formed.
    if (targetProductList.sumOf { it.qty } < project.chooseNumber) return
    // 示例：全场“三选一”（3瓶）的规则，即全场随意选三件种商品，以指定的组合价销售。如：2瓶橙汁+1瓶可乐组合价格¥42
    // 先取最低价商品1件，其余数量从最高价商品起补足；组合原价高于组合价时组合生效，否则放弃该组合
    val notZeroPriceList = ArrayList<DbScProduct>() // 目标商品的副本
    // Work happens on clones, so quantities can be drawn down without touching the bill. The
    // clones keep the source productGuid, which later becomes the originalProductGuid of each new
    // row.
    targetProductList.forEach {
        notZeroPriceList.add(it.clone())
    }
    val sortList = notZeroPriceList // 根据金额由低到高排序商品集合
    if (sortList.size > 1) {
        // Sorted by finalPrice ascending, so the first item is the cheapest and the last the most
        // expensive.
        sortList.sortBy { it.finalPrice }
    }
    // while循环获取每一种组合商品个数
    while (true) {
        // myMap holds, per productGuid, the units drawn into the current group.
        val myMap = HashMap<String, Double>()
        var chooseNum = project.chooseNumber.toDouble() // 二选一，二
        val currentPro = sortList.first()
        // A group starts with at most one unit of the cheapest item. The rest is then filled from
        // the most expensive item down, which can include the cheapest item again if units are
        // still missing.
        myMap[currentPro.productGuid] = minOf(1.00, currentPro.qty)
        currentPro.qty = sub(currentPro.qty, myMap[currentPro.productGuid] ?: 0.00)
        chooseNum = sub(chooseNum, myMap[currentPro.productGuid] ?: 0.00)

        // 当chooseNum小于等于0时，说明当前组合已满足要求，无需继续循环
        if (chooseNum > 0.00 && sortList.isNotEmpty()) {
            // 以商品价格由高到低补足组合数量
            for (i in sortList.size - 1 downTo 0) {
                // Example: chooseNumber 3 and price 40, with cola at 12 ×1 and juice at 15 ×2.
                // Cola gives 1 and juice gives 2, so the group totals 12 + 30 = 42, which is above
                // 40, and is kept. The share then gives cola about 11.43 and juice about 28.57.
                val minNum = minOf(chooseNum, sortList[i].qty)
                if (myMap.containsKey(sortList[i].productGuid)) {
                    myMap[sortList[i].productGuid] = add(myMap[sortList[i].productGuid] ?: 0.00, minNum)
                } else {
                    myMap[sortList[i].productGuid] = minNum
                }
                sortList[i].qty = sub(sortList[i].qty, minNum)
                chooseNum = sub(chooseNum, minNum)

                if (chooseNum <= 0) break
            }
        }
        // 检查是否还需要继续循环获取组合
        if (chooseNum > 0) {
            // A group that cannot be filled ends the search. Its drawn units are not put back, but
            // they were only taken from the working copies.
            break // 无法再继续获取满足组合数量的商品，跳出循环
        }
        // 获取当前组合的商品
        val tempProductList: ArrayList<DbScProduct> = ArrayList()
        for ((proGuid, qty) in myMap.entries) {
            // Each new row clones the working copy, takes a fresh guid and the group quantity, and
            // is tagged 5008 before its totals are recomputed.
            val targetProduct = sortList.filter { proGuid == it.productGuid }
            if (targetProduct.isNotEmpty()) {
                val newProduct = targetProduct.first().clone()
                newProduct.productGuid = UUID.randomUUID().toString()
                newProduct.originalProductGuid = targetProduct.first().productGuid
                newProduct.qty = qty
                newProduct.preferType = 5008
                calScProductPriceNoSave(newProduct)
                tempProductList.add(newProduct)
            }
        }
        val finalTotal = tempProductList.sumOf { it.finalTotal }
        // A group is kept only when its normal total is strictly above the set price. In the
        // example above, a price of 42 would reject the group. shareProductMoney sets the kept
        // rows' finalTotal so they add up to that price.
        if (finalTotal > project.specialPriceOrDiscount) {
            shareProductMoney(tempProductList, project.specialPriceOrDiscount)
            newProductList.addAll(tempProductList)
        } else { // 不满足组合价的，丢弃该选择的商品组合
            // A rejected group's units go back to their items, and the cheapest item is dropped,
            // so the next round opens with the next cheapest item.
            for ((proGuid, qty) in myMap.entries) {
                val targetProduct = sortList.filter { proGuid == it.productGuid }
                if (targetProduct.isNotEmpty()) targetProduct.first().qty = add(targetProduct.first().qty, qty)
            }
            sortList.removeAt(0)
        }
        // 移除数量已用完的商品
        val iterator = sortList.iterator()
        while (iterator.hasNext()) {
            val goods = iterator.next()
            // Items whose units are all drawn are removed before the next round.
            if (goods.qty <= 0.00) iterator.remove()
        }
        // 检查是否循环获取下一个组合
        if (sortList.sumOf { it.qty } < project.chooseNumber) break; // 无法再继续获取满足组合数量的商品，跳出循环
        // The search also stops when the remaining items' summed finalTotal is not above the set
        // price. Only qty is lowered on these copies, so their finalTotal is still the value they
        // had when cloned.
        if (sortList.sumOf { it.finalTotal } <= project.specialPriceOrDiscount) break // 如果剩余商品总额不高于给定的组合价格，跳出循环
    }
    // 从单据原商品明细中扣减已组合的数量
    if (newProductList.isNotEmpty()) {
        // After all groups are chosen, each new row is recomputed from qty × finalPrice, and its
        // quantity is taken off the bill row named by originalProductGuid. A bill row left at 0 or
        // below is removed; otherwise it is recomputed.
        for (newProduct in newProductList) {
            calScProductPriceNoSave(newProduct)
            val targetList = dbScBill.clientBillOrderDetailList.filter { newProduct.originalProductGuid == it.productGuid }
            if (targetList.isNotEmpty()) {
                targetList.first().qty = sub(targetList.first().qty, newProduct.qty)
                if (targetList.first().qty <= 0) dbScBill.clientBillOrderDetailList.remove(targetList.first())
                else calScProductPriceNoSave(targetList.first())
            }
        }
    }
}

// 选配折扣组合
private fun dealDiscountOptionalCombination(
    project: DbCombinationProject, targetProductList: ArrayList<DbScProduct>,
    newProductList: ArrayList<DbScProduct>, dbScBill: DbScBill
) {
    // Uses the same grouping as the special-price version, but every filled group is kept and
    // priced by a percent discount on originalPrice. Example: chooseNumber 3 and a discount of 90,
    // with cola at 12 ×1 and juice at 15 ×2, make one group priced at 10.80 for cola and 13.50 for
    // each juice.
    if (targetProductList.sumOf { it.qty } < project.chooseNumber) return
    // 示例：全场“三选一”（3瓶）的9折，即全场随意选三件种商品，以9折的价格销售。如：2瓶橙汁+1瓶可乐,且三件商品均享受9折优惠
    // 先取最低价商品1件，其余数量从最高价商品起补足
    val notZeroPriceList = ArrayList<DbScProduct>() // 目标商品的副本
    targetProductList.forEach {
        notZeroPriceList.add(it.clone())
    }
    val sortList = notZeroPriceList // 根据金额由低到高排序商品集合
    if (sortList.size > 1) {
        sortList.sortBy { it.finalPrice }
    }
    // while循环获取每一种组合商品个数
    while (true) {
        // Each round builds one group exactly as dealSpecialPriceOptionalCombination does: one
        // unit of the cheapest item, then the rest from the most expensive item down.
        val myMap = HashMap<String, Double>()
        var chooseNum = project.chooseNumber.toDouble() // 二选一，二
        val currentPro = sortList.first()
        myMap[currentPro.productGuid] = minOf(1.00, currentPro.qty)
        currentPro.qty = sub(currentPro.qty, myMap[currentPro.productGuid] ?: 0.00)
        chooseNum = sub(chooseNum, myMap[currentPro.productGuid] ?: 0.00)

        // 当chooseNum小于等于0时，说明当前组合已满足要求，无需继续循环
        if (chooseNum > 0.00 && sortList.isNotEmpty()) {
            // 以商品价格由高到低补足组合数量
            for (i in sortList.size - 1 downTo 0) {
                val minNum = minOf(chooseNum, sortList[i].qty)
                if (myMap.containsKey(sortList[i].productGuid)) {
                    myMap[sortList[i].productGuid] = add(myMap[sortList[i].productGuid] ?: 0.00, minNum)
                } else {
                    myMap[sortList[i].productGuid] = minNum
                }
                sortList[i].qty = sub(sortList[i].qty, minNum)
                chooseNum = sub(chooseNum, minNum)

                if (chooseNum <= 0) break
            }
        }
        // 检查是否还需要继续循环获取组合
        if (chooseNum > 0) {
            break // 无法再继续获取满足组合数量的商品，跳出循环
        }
        // 获取当前组合的商品
        val tempProductList: ArrayList<DbScProduct> = ArrayList()
        for ((proGuid, qty) in myMap.entries) {
            val targetProduct = sortList.filter { proGuid == it.productGuid }
            if (targetProduct.isNotEmpty()) {
                val newProduct = targetProduct.first().clone()
                newProduct.productGuid = UUID.randomUUID().toString()
                newProduct.originalProductGuid = targetProduct.first().productGuid
                newProduct.qty = qty
                newProduct.preferType = 5008
                calScProductPriceNoSave(newProduct)
                tempProductList.add(newProduct)
            }
        }

        // 计算实际折扣
        val actualDiscount = div(project.specialPriceOrDiscount, 100.0, 2)
        // 计算实际折扣后商品集合
        tempProductList.forEach {
            // The discount replaces each grouped row's price with originalPrice ×
            // (specialPriceOrDiscount / 100), ignoring earlier price changes on the copy.
            exeDiscountNoSave(it, actualDiscount)
        }
        // Every filled group is kept. The search stops only when items run out, either during a
        // group or when fewer than chooseNumber units remain.
        newProductList.addAll(tempProductList)

        // 移除数量已用完的商品
        val iterator = sortList.iterator()
        while (iterator.hasNext()) {
            val goods = iterator.next()
            if (goods.qty <= 0.00) iterator.remove()
        }
        // 检查是否循环获取下一个组合
        if (sortList.sumOf { it.qty } < project.chooseNumber) break; // 无法再继续获取满足组合数量的商品，跳出循环
    }
    // 从单据原商品明细中扣减已组合的数量
    if (newProductList.isNotEmpty()) {
        // As in the special-price version, the grouped quantities are taken off the source bill
        // rows, and rows left at 0 or below are removed.
        for (newProduct in newProductList) {
            calScProductPriceNoSave(newProduct)
            val targetList = dbScBill.clientBillOrderDetailList.filter { newProduct.originalProductGuid == it.productGuid }
            if (targetList.isNotEmpty()) {
                targetList.first().qty = sub(targetList.first().qty, newProduct.qty)
                if (targetList.first().qty <= 0) dbScBill.clientBillOrderDetailList.remove(targetList.first())
                else calScProductPriceNoSave(targetList.first())
            }
        }
    }

}

fun calBeforeSettlement(
    dbScBill: DbScBill, member: Member?
): BillPromotionPayDetails {
    // Runs the pre-settlement passes in a fixed order and collects their pay details.
    // calScBillPriceNoSave runs between passes so each pass sees current totals. The base
    // promotion details are gathered after buy-free and multi-item special pricing, so they cover
    // the rows that carry a projectId at that point.
    val promotionPayDetails = BillPromotionPayDetails()
    //计算买免促销
    calBuyFreePromotion(dbScBill, member)
    //计算一次 价格设置确定、商品价格确定、赠送的以为最基准
    calScBillPriceNoSave(dbScBill)
    //计算商品生效多规格特价
    calMultipleSpecialPrice(dbScBill, member)
    // Run again because calMultipleSpecialPrice has merged rows and split new ones off.
    calScBillPriceNoSave(dbScBill)
    //设置优惠促销-基础优惠促销
    promotionPayDetails.basePromotionPayDetails = buildProdBasePromotionPayDetail(dbScBill)
    //设置优惠促销-买满折、满减
    promotionPayDetails.buyFullPayDetails = buildBuyFullPromotion(dbScBill, member)
    //计算一次 价格设置确定、商品价格确定、赠送的以为最基准
    calScBillPriceNoSave(dbScBill)
    //设置优惠促销-选配组合优惠 产生的组合优惠抵扣明细
    promotionPayDetails.combinationPayDetails = buildCombinationPromotion(dbScBill, member)
    //计算一次 价格设置确定、商品价格确定、赠送的
    calScBillPriceNoSave(dbScBill)
    //买赠获取的赠品（商品明细列表详情 赠品列表数据）
    promotionPayDetails.buyGiftProdDetailList = buildBuyGiftDetail(dbScBill, member)
    // The buy-gift list only previews gift choices; this function does not add those gifts to the
    // bill.
    return promotionPayDetails
}

/**
 * An extension form with its own JVM name, so its static signature does not clash with the
 * top-level function it calls.
 */
@JvmName("calBeforeSettlementExt")
fun DbScBill.calBeforeSettlement(member: Member?): BillPromotionPayDetails = calBeforeSettlement(this, member)


/**
 * 计算买免促销
 */
fun calBuyFreePromotion(dbScBill: DbScBill, member: Member?) {
    // Turns rows free for buy-free projects. Each project counts the quantity of its scoped rows,
    // gifts included, and works out how many units are free. It then frees that many units,
    // starting from the highest- or lowest-priced row. Rows change in place, and split-off free
    // parts are appended after all projects run.
    val skuList = dbScBill.clientBillOrderDetailList.filter { it.isJoinProject }
    val allProject = DbHelper.getAllBuyFreeProject()
    // 会员专享过滤
    filterBuyFreeProjectList(member, allProject)
    //赠品明细
    val giftProductList = arrayListOf<DbScProduct>()

    // Projects are filtered in place first; with no joining row or no project left, nothing
    // changes. Every project scans the same skuList, so rows zeroed by one project can still count
    // toward another.
    if (skuList.isNotEmpty() && !allProject.isNullOrEmpty()) {
        //循环检查每个活动
        allProject.forEach { project ->
            val handleSkuList = arrayListOf<DbScProduct>()

            when {
                //全场
                project.isAllProduct -> {
                    handleSkuList.addAll(skuList)
                }
                //品牌
                project.isSetBrand -> {
                    //按品牌归类
                    val brandGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    // Grouping by brand and then keeping the groups whose id text is in
                    // productBrandIds yields the matching rows in brand-group order.
                    skuList.forEach { sku ->
                        val brandProducts = brandGroups.getOrPut(sku.brandId) { arrayListOf() }
                        brandProducts.add(sku)
                    }
                    val validBrandList = brandGroups.filter { entry ->
                        project.productBrandIds.contains(entry.key.toString())
                    }
                    if (validBrandList.isNotEmpty()) {
                        validBrandList.forEach { entry ->
                            handleSkuList.addAll(entry.value)
                        }
                    }
                }
                project.isSetProductCategory -> {
                    //按分类归类
                    val categoryGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    skuList.forEach { sku ->
                        val categoryProducts = categoryGroups.getOrPut(sku.categoryId) { arrayListOf() }
                        categoryProducts.add(sku)
                    }
                    val validCategoryList = categoryGroups.filter { entry ->
                        project.productCategoryIds.contains(entry.key.toString())
                    }
                    if (validCategoryList.isNotEmpty()) {
                        validCategoryList.forEach { entry ->
                            handleSkuList.addAll(entry.value)
                        }
                    }
                }
                else -> {
                    val validSkuList = skuList.filter { sku ->
                        project.standardIds.contains(sku.standardId.toString())
                    }
                    handleSkuList.addAll(validSkuList)
                }
            }

            //减少过程中总量，因为要在循环里判断，所以定为var属性
            var reduceTotalQty: Double = 0.0
            handleSkuList.forEach { sku ->
                reduceTotalQty = add(reduceTotalQty, sku.qty)
            }
            //倒序排列梯度，让大数量的梯度排前边，查询数据时顺序查找
            val detailList = project.details
            if (detailList.size > 1) {
                // Tiers are sorted in place by buyTotal, highest first, so both modes use the
                // largest tier the quantity reaches.
                detailList.sortWith(compareByDescending { it.buyTotal })
            }
            //快捷获取最终赠品总数
            var finalFreeTotal: Double = 0.0
            /**
             * 1=梯度,2=循环
             * */
            when (project.promotionType) {
                //梯度
                1 -> {
                    // In tier mode, the free units are the reached tier's freeTotal, granted once.
                    // Example: tiers of buy 5 free 2 and buy 3 free 1, with quantity 6, give 2.
                    for (buyFreeDetail in detailList) {
                        if (reduceTotalQty >= buyFreeDetail.buyTotal) {
                            finalFreeTotal = buyFreeDetail.freeTotal.toDouble()
                            break
                        }
                    }
                }
                //循环
                2 -> {
                    for (buyFreeDetail in detailList) {
                        if (reduceTotalQty >= buyFreeDetail.buyTotal) {
                            // Loop mode uses integer division on truncated quantities. Example:
                            // 7.5 bought with buy 3 free 1 gives 7 / 3 = 2, times 1, so 2 free
                            // units.
                            finalFreeTotal = (reduceTotalQty.toInt() / buyFreeDetail.buyTotal.toInt() * buyFreeDetail.freeTotal).toDouble()
                            break
                        }
                    }
                }
            }
            // If no tier is reached, or promotionType is neither 1 nor 2, the project leaves the
            // rows alone.
            if (finalFreeTotal == 0.0) {
                return@forEach
            }
            //排序商品列表
            /**
             * 赠品排序策略：
             * 1:最高价商品,2:最低价商品
             * */
            when (project.reduceType) {
                // reduceType 1 frees the most expensive rows first and 2 the cheapest; any other
                // value keeps list order. Sorting uses the current finalPrice, so a row already
                // made free sorts as price 0.
                1 -> {
                    //倒序排列排前边，查询数据时顺序查找，查完--
                    if (handleSkuList.size > 1) {
                        handleSkuList.sortWith(compareByDescending { it.finalPrice })
                    }
                }
                2 -> {
                    if (handleSkuList.size > 1) {
                        handleSkuList.sortWith(compareBy({ it.finalPrice }))
                    }
                }
                else -> {}
            }
            //循环过程中，判断赠品是否有值
            val iterator = handleSkuList.iterator()
            while (iterator.hasNext()) {
                val sku = iterator.next()
                // Gift rows count toward the quantity above, but they are skipped here and are
                // never made free again.
                if (sku.isGift) {
                    continue
                }
                //比较最终总量
                if (finalFreeTotal >= sku.qty) {
                    //赠品数量充足，商品变成一个赠品
                    //减去赠品数量
                    finalFreeTotal = sub(finalFreeTotal, sku.qty)
                    // When a whole row goes free, its discountTotal becomes the full originalTotal
                    // and it is tagged 5009 with this projectId. isGift is not set.
                    sku.discountTotal = sku.originalTotal
                    sku.finalTotal = 0.0
                    sku.finalPrice = 0.0
                    sku.preferType = 5009
                    sku.projectId = project.projectId
                } else {
                    //剩余赠品数量不足，拆分成赠品和原库存
                    //原库存数量
                    sku.qty = sub(sku.qty, finalFreeTotal)
                    // In the partial case, the paid part keeps the row with the reduced qty, and
                    // the free part becomes a clone. Example: with 1 free unit left, a row of qty
                    // 3 becomes qty 2 paid plus a clone of qty 1 at price 0.
                    calScProductPriceNoSave(sku)
                    //拆分赠品
                    val mixGiftSku = sku.clone()
                    // The copied id is cleared and a fresh guid is given, so the clone shares
                    // neither identifier with its source row.
                    mixGiftSku.id = null
                    mixGiftSku.qty = finalFreeTotal
                    mixGiftSku.preferType = 5009
                    mixGiftSku.productGuid = UUID.randomUUID().toString()
                    mixGiftSku.projectId = project.projectId
                    // Totals are computed first so that originalTotal reflects the free qty. The
                    // paid fields are then zeroed, and all of originalTotal shows as discount.
                    calScProductPriceNoSave(mixGiftSku)
                    mixGiftSku.discountTotal = mixGiftSku.originalTotal
                    mixGiftSku.finalPrice = 0.0
                    mixGiftSku.finalTotal = 0.0
                    giftProductList.add(mixGiftSku)
                    //标记赠品完毕
                    finalFreeTotal = 0.0

                }
                //全部赠品完毕，跳出循环
                if (finalFreeTotal == 0.0) {
                    // Stops once all free units are placed; the remaining rows of this project
                    // keep their prices.
                    break
                }
            }
        }
    }
    // Free parts are appended only after all projects have run, so a split-off part never counts
    // toward a later project in this call.
    dbScBill.clientBillOrderDetailList.addAll(giftProductList)
}


/**
 * 构建购买赠送的赠品明细列表
 */
fun buildBuyGiftDetail(dbScBill: DbScBill, member: Member?): List<BuyGiftDetailModel> {
    val resultList = arrayListOf<BuyGiftDetailModel>()
    // Builds gift choices for buy-gift projects without changing the bill. skuList holds every row
    // that joins projects. generalList holds every untouched row: preferType 0, projectId 0,
    // finalPrice equal to originalPrice, and not a gift. generalList is not limited to rows that
    // join projects.
    val skuList = dbScBill.clientBillOrderDetailList.filter { it.isJoinProject }
    //普通商品未赠送
    val generalList =
        dbScBill.clientBillOrderDetailList.filter { it.preferType == 0 && it.projectId == 0L && it.finalPrice == it.originalPrice && it.isGift == false }
    val allProject = DbHelper.getAllBuyGiftProject()
    // 会员专享过滤
    filterBuyGiftProjectList(member, allProject)

    if (skuList.isNotEmpty() && !allProject.isNullOrEmpty()) {
        allProject.forEach { project ->
            var handleSkuList: List<DbScProduct> = skuList
            //叠加非特价
            if (project.isSuperpositionPromotion) {
                // When isSuperpositionPromotion is set, the untouched-row list replaces skuList as
                // the pool for this project.
                handleSkuList = generalList
            }
            val multipleSkuList = arrayListOf<DbScProduct>()
            when {
                //全场
                project.isAllProduct -> {
                    multipleSkuList.addAll(handleSkuList)
                }
                //品牌
                project.isSetBrand -> {
                    //按品牌归类
                    val brandGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    handleSkuList.forEach { sku ->
                        val brandProducts = brandGroups.getOrPut(sku.brandId) { arrayListOf() }
                        brandProducts.add(sku)
                    }
                    val validBrandList = brandGroups.filter { entry ->
                        project.productBrandIds.contains(entry.key.toString())
                    }
                    if (validBrandList.isNotEmpty()) {
                        validBrandList.forEach { entry ->
                            multipleSkuList.addAll(entry.value)
                        }
                    }
                }
                //分类
                project.isSetProductCategory -> {
                    //按分类归类
                    val categoryGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    handleSkuList.forEach { sku ->
                        val categoryProducts = categoryGroups.getOrPut(sku.categoryId) { arrayListOf() }
                        categoryProducts.add(sku)
                    }
                    val validCategoryList = categoryGroups.filter { entry ->
                        project.productCategoryIds.contains(entry.key.toString())
                    }
                    if (validCategoryList.isNotEmpty()) {
                        validCategoryList.forEach { entry ->
                            multipleSkuList.addAll(entry.value)
                        }
                    }
                }
                else -> {
                    //指定商品
                    val setProductSkuList = handleSkuList.filter { sku ->
                        project.standardIds.contains(sku.standardId.toString())
                    }
                    multipleSkuList.addAll(setProductSkuList)
                }
            }
            var reduceTotalQty: Double = 0.0
            var reduceTotalMoney: Double = 0.0
            // Quantity counts every scoped row, gifts included, while money counts only the
            // finalTotal of non-gift rows.
            multipleSkuList.forEach { sku ->
                //减少总量
                reduceTotalQty = add(reduceTotalQty, sku.qty)
                //赠品前的实际总价
                reduceTotalMoney = add(reduceTotalMoney, if (sku.isGift) 0.0 else sku.finalTotal)
            }
            //1:最低数量,2:最低金额
            when (project.preferentialType) {
                // preferentialType 2 compares money with buyNum, and 1 compares quantity. With
                // isMultiple, the gift repeats once per whole multiple. Example: buyNum 100 and
                // money 250 with isMultiple give 250/100 = 2.5→2, so the gift numbers are doubled.
                2 -> {
                    //金额
                    if (reduceTotalMoney >= project.buyNum) {
                        val conditionTime =
                            if (project.isMultiple) (reduceTotalMoney / project.buyNum).toInt() else 1
                        addGiftProductDetail(giftProject = project, resultList = resultList, multiple = conditionTime)
                    }
                }
                1 -> {
                    //数量
                    if (reduceTotalQty >= project.buyNum) {
                        val conditionTime = if (project.isMultiple) (reduceTotalQty / project.buyNum).toInt() else 1
                        addGiftProductDetail(giftProject = project, resultList = resultList, multiple = conditionTime)
                    }
                }
                else -> {}
            }
        }
    }
    return resultList
}


/**
 * Applies automatic full-reduce projects. For each project, the highest reductionCondition met by
 * its scoped rows' summed finalTotal yields a YH002 pay detail, and the reduction is spread over
 * those rows in place. Gift rows and rows not joining projects never count.
 */
fun buildAutoFullReducePromotion(dbScBill: DbScBill, member: Member?): List<DbScBillPayDetail> {
    val payWay = DbHelper.getPaymentWayByCode("YH002")
    val payDetailList: MutableList<DbScBillPayDetail> = mutableListOf()

    val filterSaleProductList = dbScBill.clientBillOrderDetailList.filter {
        !it.isGift && it.isJoinProject
    }

    if (filterSaleProductList.isEmpty()) {
        return payDetailList
    }

    val fullReduceProjectList = DbHelper.getAllFullReduceProject()
    // The three-argument overload with autoFilter true also drops every project whose
    // executionMode is not 0.
    filterFullReduceProjectList(member, fullReduceProjectList, true)

    if (!fullReduceProjectList.isNullOrEmpty()) {
        for (fullReduceProject in fullReduceProjectList) {
            val reduceProductList = mutableListOf<DbScProduct>()
            // Scope is set by the first true flag: all products, brand, category, and otherwise
            // the standard ids, compared as text.
            if (fullReduceProject.isAllProduct) {
                reduceProductList.addAll(filterSaleProductList)
            } else if (fullReduceProject.isSetBrand) {
                val groupProductList = filterSaleProductList.groupBy { it.brandId }
                val filterProductList = groupProductList.filterKeys {
                    fullReduceProject.productBrandIds.contains("$it")
                }

                if (filterProductList.isNotEmpty()) {
                    filterProductList.values.forEach {
                        reduceProductList.addAll(it)
                    }
                }
            } else if (fullReduceProject.isSetProductCategory) {
                val groupProductList = filterSaleProductList.groupBy { it.categoryId }
                val filterProductList = groupProductList.filterKeys {
                    fullReduceProject.productCategoryIds.contains("$it")
                }

                if (filterProductList.isNotEmpty()) {
                    filterProductList.values.forEach {
                        reduceProductList.addAll(it)
                    }
                }
            } else {
                reduceProductList.addAll(filterSaleProductList.filter {
                    fullReduceProject.standardIds.contains("${it.standardId}")
                })
            }

            // The sum uses the current finalTotal, so rows reduced by an earlier project in this
            // loop count at their reduced amount.
            var totalFinalTotal = 0.0
            reduceProductList.forEach {
                totalFinalTotal = add(totalFinalTotal, it.finalTotal)
            }
            // highest threshold first, so the first match is the best tier
            if (fullReduceProject.details.size > 1) {
                fullReduceProject.details.sortByDescending { it.reductionCondition }
            }

            parse@ for (bulkReduceDetail in fullReduceProject.details) {
                if (totalFinalTotal >= bulkReduceDetail.reductionCondition) {
                    val autoDiscountDetail = DbScBillPayDetail()
                    autoDiscountDetail.billNumber = dbScBill.billNumber
                    autoDiscountDetail.paymentWayId = payWay?.id
                    autoDiscountDetail.paymentWayName = payWay?.name
                    autoDiscountDetail.paymentWayCode = "YH002"
                    autoDiscountDetail.projectMasterId = fullReduceProject.projectId
                    autoDiscountDetail.projectMasterName = fullReduceProject.name

                    // fullReduceType 1 takes the tier amount once; any other type repeats it per
                    // whole multiple of the condition. Example: condition 100, amount 10 and a
                    // total of 250 give 250/100 = 2.5→2, so 20.
                    if (fullReduceProject.fullReduceType == 1) {
                        autoDiscountDetail.amount = bulkReduceDetail.reductionAmount
                    } else {
                        autoDiscountDetail.amount = mul(
                            (totalFinalTotal / bulkReduceDetail.reductionCondition).toInt().toDouble(),
                            bulkReduceDetail.reductionAmount,
                            2
                        )
                    }

                    payDetailList.add(autoDiscountDetail)

                    // The amount is spread in proportion over the rows whose finalTotal is above
                    // 0, which lowers their finalTotal, finalPrice and discountTotal.
                    sharePromotionMoney(reduceProductList, autoDiscountDetail.amount)
                    break@parse
                }
            }
        }
    }

    return payDetailList
}

@JvmName("buildAutoFullReducePromotionExt")
fun DbScBill.buildAutoFullReducePromotion(member: Member?): List<DbScBillPayDetail> =
    buildAutoFullReducePromotion(this, member)

/**
 * Adds a preview model for one buy-gift project, with each gift's markup and count scaled by
 * multiple. Details whose standard or product is not found are skipped. The model is added
 * whenever the details list is non-empty, even if every detail was skipped.
 */
private fun addGiftProductDetail(
    giftProject: DbBuyGiftProject,
    resultList: ArrayList<BuyGiftDetailModel>,
    multiple: Int
) {
    val previewGiftProjectModel = BuyGiftDetailModel(
        projectId = giftProject.projectId,
        projectName = giftProject.name,
        GiveWay = giftProject.giveWay
    )
    if (!giftProject.details.isNullOrEmpty()) {
        for (giftDetail in giftProject.details) {
            val productStandard =
                DbHelper.getStandardById(standardId = giftDetail.productStandardId)
            if (productStandard != null) {
                val product =
                    DbHelper.getProductById(productStandard.productId)
                if (product != null) {
                    // Example: multiple 2 with giftsNum 1.5 and priceMarkup 3 gives 3 gifts and a
                    // markup of 6; the markup is rounded to two places and the count to four.
                    previewGiftProjectModel.prodDetailList.add(
                        GiftProdDetail(
                            projectId = giftDetail.projectId,
                            detailId = giftDetail.detailId,
                            productCode = product.code,
                            productId = product.id,
                            productName = product.name,
                            standardId = productStandard.id,
                            standardName = productStandard.standardName,
                            retailPrice = productStandard.retailPrice,
                            priceMarkup = mul(
                                giftDetail.priceMarkup,
                                multiple.toDouble(),
                                2
                            ),
                            giftsNum = mul(
                                giftDetail.giftsNum,
                                multiple.toDouble(),
                                4
                            ),
                            isSelected = false
                        )
                    )
                }
            }
        }
        resultList.add(previewGiftProjectModel)
    }
}

/**
 * Builds pay details for discounts already on the rows. There is one YH002 detail per non-gift
 * projectId, summing the rows' discountTotal. There is also one YH003 detail for the summed
 * originalTotal of gift rows, when that payment way exists. The gift detail comes first, and the
 * rest follow HashMap order, not row order.
 */
fun buildProdBasePromotionPayDetail(dbScBill: DbScBill): List<DbScBillPayDetail> {
    // 商品的活动优惠支付方式
    val productPromotionPayDetail: HashMap<Long, DbScBillPayDetail> = HashMap()
    for (p in dbScBill.clientBillOrderDetailList) {
        if (p.projectId != 0L && !p.isGift) {
            // Rows that share a projectId add into one detail. Example: two rows of the same
            // project with discountTotal 3 and 4.5 give one detail of 7.5.
            if (productPromotionPayDetail.containsKey(p.projectId)) {
                productPromotionPayDetail[p.projectId]?.let {
                    it.amount = add(
                        productPromotionPayDetail[p.projectId]!!.amount,
                        p.discountTotal
                    )
                }
            } else {
                val payWay = DbHelper.getPaymentWayByCode("YH002")
                val auto = DbScBillPayDetail()
                auto.billNumber = dbScBill.billNumber
                auto.paymentWayId = payWay?.id
                auto.amount = p.discountTotal
                auto.paymentWayName = "优惠"
                auto.paymentWayCode = "YH002"
                auto.projectMasterId = p.projectId
                // Project ids 1001, 1002 and 1003 get fixed names. Any other id is named from the
                // project table chosen by the row's preferType: empty when the project is not
                // found, and unset for a preferType not listed.
                when (p.projectId) {
                    1001L -> auto.projectMasterName = "手动折扣"
                    1002L -> auto.projectMasterName = "会员折扣"
                    1003L -> auto.projectMasterName = "会员特价"
                    else -> {
                        when (p.preferType) {
                            5001 -> auto.projectMasterName =
                                DbHelper.getMultipleSpecialPriceProjectById(p.projectId)
                                    .let {
                                        if (!it.isNullOrEmpty()) {
                                            it.first().name
                                        } else {
                                            ""
                                        }
                                    }

                            5002 -> auto.projectMasterName =
                                DbHelper.getSpecialPriceProjectById(p.projectId).let {
                                    if (!it.isNullOrEmpty()) {
                                        it.first().name
                                    } else {
                                        ""
                                    }
                                }

                            5003 -> auto.projectMasterName =
                                DbHelper.getDiscountProjectById(p.projectId).let { it?.name ?: "" }

                            5009 -> auto.projectMasterName =
                                DbHelper.getBuyFreeProjectById(p.projectId).let {
                                    if (!it.isNullOrEmpty()) {
                                        it.first().name
                                    } else {
                                        ""
                                    }
                                }

                            5007 -> auto.projectMasterName =
                                DbHelper.getBuyGiftProjectById(p.projectId).let {
                                    if (!it.isNullOrEmpty()) {
                                        it.first().name
                                    } else {
                                        ""
                                    }
                                }
                        }
                    }
                }

                productPromotionPayDetail[p.projectId] = auto
            }
        }
    }

    val promotionPayList: MutableList<DbScBillPayDetail> = mutableListOf()

    // Gift rows count at their full originalTotal, whatever their preferType. A row zeroed without
    // isGift, such as a 5009 row, is counted in the project details above instead.
    val giftTotal = dbScBill.clientBillOrderDetailList
        .asSequence()
        .filter { it.isGift }
        .sumByDouble { it.originalTotal }
    if (giftTotal > 0) {
        // Without a YH003 payment way, the gift amount is not reported.
        val payWay = DbHelper.getPaymentWayByCode("YH003")
        if (payWay != null) {
            val giftPayDetail = DbScBillPayDetail()
            giftPayDetail.billNumber = dbScBill.billNumber
            giftPayDetail.paymentWayId = payWay.id
            giftPayDetail.paymentWayName = payWay.name
            giftPayDetail.paymentWayCode = "YH003"
            giftPayDetail.amount = giftTotal
            promotionPayList.add(giftPayDetail)
        }
    }

    if (productPromotionPayDetail.isNotEmpty()) {
        productPromotionPayDetail.forEach {
            promotionPayList.add(it.value)
        }
    }

    return promotionPayList
}


/**
 * 构建赠品支付明细
 */
fun buildBuyGiftPayDetail(dbScBill: DbScBill): MutableList<DbScBillPayDetail> {
    // Uses the same grouping as the base details, but only for rows tagged 5007, named from the
    // buy-gift project table. Returns an empty list when no row has that tag.
    val list = dbScBill.clientBillOrderDetailList.filter {
        it.preferType == 5007
    }
    if (list.isEmpty()) {
        return mutableListOf()
    }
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
                projectMasterName = if (projects.isNullOrEmpty()) "" else projects.first().name
            }
            buyGiftDetailMap[it.projectId] = payDetail
        }
    }
    val payDetailList = mutableListOf<DbScBillPayDetail>()
    if (buyGiftDetailMap.isNotEmpty()) {
        buyGiftDetailMap.forEach {
            payDetailList.add(it.value)
        }
    }
    return payDetailList
}

@JvmName("buildBuyGiftPayDetailExt")
fun DbScBill.buildBuyGiftPayDetail(): MutableList<DbScBillPayDetail> = buildBuyGiftPayDetail(this)

/**
 * 计算多件特价
 */
fun calMultipleSpecialPrice(dbScBill: DbScBill, member: Member?) {
    // Applies multi-item special prices. Rows with the same key are merged first. Then, for each
    // eligible row with an available project, floor(qty) / times units move to a new row at
    // projectPrice, tagged 5001.
    val scProduct = dbScBill.clientBillOrderDetailList

    //首先合并同样的商品
    mergeSameScProduct(scProduct)

    val newProductList = mutableListOf<DbScProduct>()
    for (product in dbScBill.clientBillOrderDetailList) {
        //不是活动商品, 单价被修改了
        //不是赠品
        if (!product.isJoinProject || product.isChangedOriginalPrice || product.preferType == 5004  || product.isGift) {
            continue
        }
        // Skipped rows are those not joining projects, those whose original price was changed,
        // those tagged 5004, and gifts. The project is looked up by the row's standard.
        DbHelper.getMultipleSpecialPriceProject(product.standardId)?.let {
            if (judgeMultiplePriceProjectAvailable(member, it)) {
                //达到参加活动的数量, 可以参加
                val canGetProjectCount = product.qty.toInt() / it.times
                if (canGetProjectCount > 0 && it.projectPrice < product.finalPrice) {
                    //原来的价格减去多件特价, 多件特价是另外的商品行
                    product.qty = sub(product.qty, canGetProjectCount.toDouble())
                    calScProductPriceNoSave(product)

                    val multipleSpecialPriceQty = canGetProjectCount.toDouble()
                    val multipleSpecialPriceProductClone = product.clone()
                    // The clone gets a cleared id, a fresh guid and the projectId, so it is a
                    // separate row tagged 5001.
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
    // New rows are collected and added after the loop, so the list is not changed while the for
    // loop iterates over it.
    dbScBill.clientBillOrderDetailList.addAll(newProductList)
}

/**
 * Folds rows that agree on the key into the first one seen, sums their qty and recomputes its
 * totals to two places. The duplicates are removed from the list only; the database is not
 * touched.
 */
private fun mergeSameScProduct(dbScProductList: MutableList<DbScProduct>) {
    val newScProductMap = HashMap<String, DbScProduct>()
    val iterator = dbScProductList.iterator()
    while (iterator.hasNext()) {
        val product = iterator.next()
        // The key joins productId, standardId, isGift, preferType, both prices, projectId,
        // productType and serialNumber as text, so rows merge only when all of these match.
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

/**
 * The same merge on a bill's rows, but the kept row is recomputed with calScProductPrice, and each
 * folded duplicate is deleted through DbHelper before it leaves the list.
 */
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
            DbHelper.delete(product)
            iterator.remove()
        } else {
            newScProductMap[key] = product
        }
    }
}

/**
 * Normalises gift rows and saves them. Price fields are zeroed, the full originalTotal shows as
 * discount, and preferType and projectId are cleared so the row carries no promotion tag.
 */
fun dealGiftProduct(dbScBill: DbScBill) {
    dbScBill.clientBillOrderDetailList.forEach {
        if (it.isGift) {
            it.finalPrice = 0.0
            it.finalTotal = 0.0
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
        6
    } else {
        2
    }
    // Turns a bill into a return. Type 6 stays 6 and any other type becomes 2, then the bill
    // totals are negated and saved. Signs are flipped, not set, so the bill must arrive here with
    // positive amounts.
    dbScBill.originalTotal = -dbScBill.originalTotal
    dbScBill.discountTotal = -dbScBill.discountTotal
    dbScBill.finalTotal = -dbScBill.finalTotal
    dbScBill.productTotalQty = -dbScBill.productTotalQty
    DbHelper.saveDbScBill(dbScBill)
    //累加原销售商品的退货数量
    if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
        dbScBill.clientBillOrderDetailList.forEach {
            // The original row's backQty is raised while it.qty is still positive, before the
            // negation below. Example: returning 2 of a row with backQty 1 sets that row's backQty
            // to 3, and this row is then stored with qty -2.
            val scProduct = DbHelper.getDbScProductByGuid(it.originalProductGuid)
            if (scProduct != null) {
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
        // Every pay detail is flipped to a negative amount and saved, so the return mirrors the
        // sale's payments.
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
    // Turns the given server bill into its refund in place. It gets a new bill number, keeps the
    // old number as originalBillNumber, takes the current time, and has its amounts and quantities
    // negated. billType 3 becomes 6 and any other becomes 2.
    val billNumber = createBillNumber()
    val creationTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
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
            // backQty is set after the negation, so it holds the negative quantity. Each row keeps
            // its old id as originalOrderDetailId and gets a new random one.
            it.backQty = it.qty
            it.originalOrderDetailId = it.orderDetailId
            it.orderDetailId = UUID.randomUUID().toString()
        }
    }
    if (serverBill.clientBillPayDetailList.isNotEmpty()) {
        serverBill.clientBillPayDetailList.forEach {
            // serverBill.billNumber already holds the new number here, so every pay detail, and
            // each log object that exists, now points at the refund.
            it.billNumber = serverBill.billNumber
            it.amount = -it.amount

            it.projectPayLog?.billNumber = serverBill.billNumber
            it.memberCardPayLog?.billNumber = serverBill.billNumber
            it.memberPointPayLog?.billNumber = serverBill.billNumber
            it.graspPayLog?.billNumber = serverBill.billNumber
            it.couponPayLog?.billNumber = serverBill.billNumber
            it.customerCarePayLog?.billNumber = serverBill.billNumber
            it.memberCreditPayLog?.billNumber = serverBill.billNumber
        }
    }
    if (serverBill.billType == 6) {
        var totalIntegral = 0.0
        serverBill.clientBillOrderDetailList.forEach {
            totalIntegral += it.consumeIntegral
        }
        // Both sums are negative after the flip, so the remark shows positive values. Example:
        // rows with consumeIntegral 100 and 50 and a finalTotal of 20 become -150 and -20, and the
        // remark shows 150.0 and 20.0.
        serverBill.remark = "共退回${-totalIntegral}积分, 退款金额${-serverBill.finalTotal}元"
    }
}


/**
 * 服务器账单转换到本地
 */
fun exchangeServerBill(serverBill: ServerBill): DbScBill? {
    // Stores a server bill locally as a new bill of type 2, plus one row and one pay detail per
    // server entry, then reads it back by bill number. The shift and user come from the current
    // session, not from the server bill.
    val bill = DbScBill(
        null,
        serverBill.billNumber,
        2,
        serverBill.billTypeDetail,
        serverBill.returnMode,
        DataManager.bindData?.id,
        serverBill.memberUserId,
        DataManager.currentShift?.shiftKey ?: "",
        serverBill.creationTime,
        DataManager.loginUser?.id ?: -1L,
        serverBill.originalTotal,
        serverBill.discountTotal,
        serverBill.finalTotal,
        serverBill.remark,
        serverBill.billNumber,
        serverBill.memberPersonName ?: "",
        serverBill.memberUserCardNumber ?: "",
        DataManager.loginUser?.name ?: "",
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
    DbHelper.insert(bill)

    if (!serverBill.clientBillOrderDetailList.isNullOrEmpty()) {
        serverBill.clientBillOrderDetailList.forEach {
            // Unit prices are derived per row to four places: originalTotal 30 over qty 3 gives
            // 10.0, and finalTotal 24 gives 8.0. Each row gets a fresh guid, keeps the server row
            // id, and has its category id stored as -1.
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
            // Only fields from the log objects present on each pay detail are carried over;
            // missing logs leave nulls, and processMode falls back to 1.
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
    // Returns what DbHelper finds for the bill number rather than the object built above, so null
    // means the lookup found nothing.
    return DbHelper.getDbScBill(serverBill.billNumber)
}

@JvmName("exchangeServerBillExt")
fun ServerBill.exchangeServerBill(): DbScBill? = exchangeServerBill(this)
/***********                     打印          **************/
fun buildProductLabelModel(dbScBill: DbScBill): java.util.ArrayList<LabelPrintModel> {
    // Makes one label per whole unit of each row that allows label printing. Fractional quantities
    // are truncated, so qty 0.5 prints no label. All labels share one timestamp taken before the
    // loop.
    val list = ArrayList<LabelPrintModel>()
    if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
        val currentTime = getCurrentTime()
        dbScBill.clientBillOrderDetailList.forEach {
            if (it.isAllowLabelPrint) {
                val total = it.qty.toInt()
                for (i in 1..total) {
                    val model = LabelPrintModel()
                    // sort reads total/index, so qty 3 gives 3/1, 3/2 and 3/3.
                    model.sort = "$total/$i"
                    model.productName = "${it.productName}(${it.standardName})"
                    model.productRemark = it.remark ?: ""
                    model.storeName = DataManager.bindData?.storeName ?: ""
                    model.posCode = DataManager.bindData?.posCode ?: ""
                    model.userName = DataManager.loginUser?.userName ?: ""
                    model.time = currentTime
                    list.add(model)
                }
            }
        }
    }
    return list
}

@JvmName("buildProductLabelModelExt")
fun DbScBill.buildProductLabelModel(): java.util.ArrayList<LabelPrintModel> = buildProductLabelModel(this)


/**
 * 构建购卡打印数据
 */
fun buildBuyCounterCardModel(
    mBillNumber: String,
    member: Member,
    counterCardInfo: CounterCardEntity,
    givenTimes: Double,
    payWay: MemberPaymentWay
): CounterCardPrintModel {

    // Fills the purchase receipt from the session, the member and the card. The only pay line
    // shows the card total under the chosen payment way.
    val model = CounterCardPrintModel()
    model.billNumber = mBillNumber
    model.posCode = DataManager.bindData?.posCode ?: ""
    model.createTime = getCurrentTime()
    model.cashierName = DataManager.loginUser?.name ?: ""
    model.memberCardNo = member.memberUser.cardNumber
    model.memberName = member.personName
    model.counterCardName = counterCardInfo.name
    // counterCardCount is shown only for counterCardType 1, as getSubNumber of times plus
    // givenTimes; other types show an empty string. validPeriod is empty when effectiveDays is 0.
    model.counterCardCount = if (counterCardInfo.counterCardType == 1)
        getSubNumber(add(counterCardInfo.times, givenTimes)) else ""
    model.buyMoney = getSubNumber(counterCardInfo.total)
    model.validPeriod = if (counterCardInfo.effectiveDays == 0.0) "" else {
        getSubNumber(counterCardInfo.effectiveDays) + "天"
    }
    counterCardInfo.counterCardProductStandardList?.forEach {
        val product = CounterCardPrintModel.Product()
        product.productName = it.productName
        product.standardName = it.productStandardName
        product.qty = it.times
        model.productList.add(product)
    }
    val payDetail = CounterCardPrintModel.PayDetail()
    payDetail.name = payWay.name
    payDetail.amount = getSubNumber(counterCardInfo.total)
    model.payDetails.add(payDetail)
    model.printTime = getCurrentTime()
    return model
}

/**
 * 构建消费次卡打印数据
 */
fun buildConsumeCounterCardModel(
    mBillNumber: String,
    member: Member,
    counterCardInfo: MemberCounterCardEntity,
    consumeTimes: Double
): CounterCardPrintModel {
    // Fills the consume receipt with counts only; no products or pay lines are added.
    // counterCardCount follows the same type 1 rule as the purchase receipt.
    val model = CounterCardPrintModel()
    model.billNumber = mBillNumber
    model.posCode = DataManager.bindData?.posCode ?: ""
    model.createTime = getCurrentTime()
    model.cashierName = DataManager.loginUser?.name ?: ""
    model.memberCardNo = member.memberUser.cardNumber
    model.memberName = member.personName
    model.counterCardName = counterCardInfo.name
    model.counterCardCount = if (counterCardInfo.counterCardType == 1)
        getSubNumber(add(counterCardInfo.times.toDouble(), counterCardInfo.givenTimes.toDouble())) else ""
    model.consumeCount = getSubNumber(consumeTimes)
    // remainingCount is empty only for counterCardType 2 with 0 left; a type 1 card with 0 left
    // still shows a count.
    model.remainingCount = if (counterCardInfo.surplusTimes == 0 &&
        counterCardInfo.counterCardType == 2
    ) "" else {
        getSubNumber(counterCardInfo.surplusTimes.toDouble())
    }
    model.printTime = getCurrentTime()
    return model
}

/**
 * 验证单据商品库存
 */
fun verifyScProdStock(
    lifecycleOwner: LifecycleOwner,
    dbScBill: DbScBill,
    callback: VerifyScProdStockCallback
) {
    // 开启了零库存禁止销售时验证库存，否者直接返回验证通过
    if (DbHelper.getSettingByName("IsStockZeroNoSale")?.value != 1) {
        // The check runs only when the IsStockZeroNoSale setting has value 1 and both network
        // flags are up. Otherwise, and when nothing is left to check, the callback passes at once
        // without a request.
        callback.onPass()
        return
    }

    if (!SettingManager.netWorkAvailable || !SettingManager.localNetWorkAvailable) {
        callback.onPass()
        return
    }

    val produceRequest = VerifyScProdStockParam().apply {
        // Stock is checked for the bound device's store id, or 0 when no device is bound.
        shopId = DataManager.bindData?.storeId ?: 0
    }

    // 按规格汇总数量，属性不为1的商品按规格换算关系折算数量，属性为3的商品不参与验证
    val productMap: HashMap<Long, VerifyScProdStockParam.Product> = hashMapOf()
    // Quantities are summed per standardId. Rows with productAttribute 3 are left out. Attribute 1
    // rows add qty as is, and other rows add qty × standardRelation, using 1.0 when the standard
    // is missing. Example: qty 2 with standardRelation 12 adds 24.
    dbScBill.clientBillOrderDetailList.forEach {
        if (it.productAttribute == 3) return@forEach
        val standard = DbHelper.getStandardById(it.standardId)
        if (productMap.containsKey(it.standardId) && productMap[it.standardId] != null) {
            val pro: VerifyScProdStockParam.Product? = productMap[it.standardId]
            if (pro != null) {
                pro.qty = if (it.productAttribute == 1) {
                    add(pro.qty, it.qty)
                } else {
                    add(pro.qty, mul(it.qty, standard?.standardRelation ?: 1.0))
                }
            }
        } else {
            productMap[it.standardId] = VerifyScProdStockParam.Product().apply {
                this.productId = it.productId
                this.standardId = it.standardId
                this.qty = if (it.productAttribute == 1) {
                    it.qty
                } else {
                    mul(it.qty, standard?.standardRelation ?: 1.0)
                }
            }
        }
    }
    produceRequest.products.addAll(productMap.values)

    if (produceRequest.products.isEmpty()) {
        callback.onPass()
        return
    }

    ErpDataSource.getInstance().checkScProductStock(
        lifecycleOwner, produceRequest,
        object : HttpObserver<List<Long>>() {

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport(message)
                callback.onError(message)
            }

            override fun onResult(response: List<Long>) {
                // A completion report with the bill number is sent before the callback. An empty
                // response means no item is short; otherwise the returned ids go to onNoEnough.
                sendCrashReport("库存验证完成， 单号：" + dbScBill.billNumber)
                if (response.isEmpty()) {
                    // 没有库存不足的商品，验证通过
                    callback.onPass()
                } else {
                    callback.onNoEnough(response)
                }
            }
        })
}

/**
 * 验证商品库存
 */
fun verifyProdStock(
    lifecycleOwner: LifecycleOwner,
    param: VerifyScProdStockParam,
    callback: VerifyScProdStockCallback
) {
    // 开启了零库存禁止销售时验证库存，否者直接返回验证通过
    if (DbHelper.getSettingByName("IsStockZeroNoSale")?.value != 1) {
        // Uses the same gating and callbacks as verifyScProdStock, but the caller supplies the
        // request and no completion report is sent.
        callback.onPass()
        return
    }

    if (!SettingManager.netWorkAvailable || !SettingManager.localNetWorkAvailable) {
        callback.onPass()
        return
    }

    ErpDataSource.getInstance().checkScProductStock(
        lifecycleOwner, param,
        object : HttpObserver<List<Long>>() {

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport(message)
                callback.onError(message)
            }

            override fun onResult(response: List<Long>) {
                if (response.isEmpty()) {
                    // 没有库存不足的商品，验证通过
                    callback.onPass()
                } else {
                    callback.onNoEnough(response)
                }
            }
        })
}

/**
 * 判断多重特价方案是否可用
 */
private fun judgeMultiplePriceProjectAvailable(
    member: Member?,
    project: DbMultipleSpecialPrice
): Boolean {
    // Runs its checks in order: date range, daily time window, excepted days, weekly or monthly
    // days, member scope and remaining uses. The first failed check returns false. Date and time
    // windows are compared separately, so a project running 09:00 to 18:00 over several days is
    // off at 20:00 on each of them.
    val now = Date()
    val nowDate = getDayDate(now)
    val nowTime = getTime(now)
    val beginDate = getDayDate(project.beginDate)
    val endDate = getDayDate(project.endDate)
    val beginTime = getTime(project.beginTime)
    val endTime = getTime(project.endTime)

    if (beginDate > nowDate || endDate < nowDate ||
        beginTime > nowTime || endTime < nowTime
    ) {
        return false
    }
    if (!TextUtils.isEmpty(project.exceptDays)) {
        val exceptDays = project.exceptDays.split(",")
        if (exceptDays.isNotEmpty()) {
            for (day in exceptDays) {
                if (nowDate == getDayDate(day)) {
                    return false
                }
            }
        }
    }

    // periodType 1, and any value other than 2 or 3, skips the period check. The weekly check is a
    // plain substring test of today's weekday number in periodDays; the monthly check uses
    // containsListedValue.
    if (project.periodType != 1) {
        if (project.periodType == 2) {
            // 按周
            if (TextUtils.isEmpty(project.periodDays)) {
                return false
            }
            if (!project.periodDays.contains(getTodayOfWeek().toString())) {
                return false
            }
        } else if (project.periodType == 3) {
            // 按月
            if (TextUtils.isEmpty(project.periodDays)) {
                return false
            }
            if (!containsListedValue(project.periodDays, getTodayOfMonth().toString())) {
                return false
            }
        }
    }

    // useRangeType 2 is for non-members only. Types 3 and 4 need a member whose card type id or
    // card level id is listed. Other values allow everyone.
    when (project.useRangeType) {
        2 -> {
            // 仅限非会员的方案，会员不能享受该方案
            if (member != null) {
                return false
            }
        }
        3 -> {
            if (member == null) {
                return false
            }
            if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
                return false
            }
        }
        4 -> {
            if (member == null) {
                return false
            }
            if (!containsListedValue(project.memberCardTypeLevelIds,
                    member.memberUser.memberCardTypeLevelId.toString()
                )
            ) {
                return false
            }
        }
        else -> {}
    }

    // Only the first consume-times entry for this project is checked. When there is no entry, or
    // no member, the project stays available.
    if (project.isLimitMemberConsumeTimes && member != null) {
        val consumeTimes = member.memberProjectConsumeTimes
        if (!consumeTimes.isNullOrEmpty()) {
            val timesList = ArrayList<Member.MemberProjectConsumeTimesDto>()
            for (item in consumeTimes) {
                if (item.projectId == project.projectId) {
                    timesList.add(item)
                }
            }
            if (timesList.isNotEmpty()) {
                if (timesList.first().leftConsumeTimes <= 0) {
                    // 次数不足，不满足限制，即不可用。
                    return false
                }
            }
        }
    }

    return true
}


/**
 * Runs the same checks as judgeMultiplePriceProjectAvailable for a buy-full project and returns
 * false on the first failure. The consume-times match also ignores entries with a null projectId.
 */
private fun judgeBuyFullProjectAvailable(member: Member?, project: DbBuyFullProject): Boolean {
    val today = Date()
    val todayDate = getDayDate(today)
    val todayTime = getTime(today)
    val beginDate = getDayDate(project.beginDate)
    val endDate = getDayDate(project.endDate)
    val beginTime = getTime(project.beginTime)
    val endTime = getTime(project.endTime)

    if (beginDate > todayDate || endDate < todayDate) {
        return false //不可用
    }

    if (beginTime > todayTime || endTime < todayTime) {
        return false //不可用
    }

    if (!TextUtils.isEmpty(project.exceptDays)) {
        val excepts = project.exceptDays.split(",")
        if (excepts.isNotEmpty()) {
            for (content in excepts) {
                val date = getDayDate(content)
                if (todayDate == date) {
                    return false //不可用
                }
            }
        }
    }

    if (project.periodType == 1) { //不定期
        //可用
    } else if (project.periodType == 2) { //周用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false //不可用
        }

        if (!project.periodDays.contains(getTodayOfWeek().toString())) {
            return false //不可用
        }
    } else if (project.periodType == 3) { //月用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false //不可用
        }

        if (!containsListedValue(project.periodDays, getTodayOfMonth().toString())) {
            return false //不可用
        }
    }

    if (project.useRangeType == 2) { // 非会员
        //不可用
        if (member != null) {
            return false
        }
    } else if (project.useRangeType == 3) { // 指定卡类型
        if (member == null) {
            //不可用
            return false
        }

        if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
            //不可用
            return false
        }
    } else if (project.useRangeType == 4) { // 指定卡级别
        if (member == null) {
            //不可用
            return false
        }

        if (!containsListedValue(project.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
            //不可用
            return false
        }
    }

    if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
        val projectConsumeTimesList = member.memberProjectConsumeTimes
        if (!projectConsumeTimesList.isNullOrEmpty()) {
            val target =
                projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
            if (target.isNotEmpty()) {
                val projectConsumeTimes = target.first()
                if (projectConsumeTimes.leftConsumeTimes <= 0) {
                    //不可用
                    return false
                }
            }
        }
    }

    return true
}

/**
 * Runs the same date, time, period, member-scope and remaining-use checks for a full-reduce
 * project and returns false on the first failure.
 */
private fun judgeFullReduceProjectAvailable(
    member: Member?,
    project: DbFullReduceProject
): Boolean {

    val today = Date()
    val todayDate = getDayDate(today)
    val todayTime = getTime(today)
    val beginDate = getDayDate(project.beginDate)
    val endDate = getDayDate(project.endDate)
    val beginTime = getTime(project.beginTime)
    val endTime = getTime(project.endTime)

    if (beginDate > todayDate || endDate < todayDate) {
        return false
    }

    if (beginTime > todayTime || endTime < todayTime) {
        return false
    }

    if (!TextUtils.isEmpty(project.exceptDays)) {
        val excepts = project.exceptDays.split(",")
        if (excepts.isNotEmpty()) {
            for (content in excepts) {
                val date = getDayDate(content)
                if (todayDate == date) {
                    //不可用
                    return false
                }
            }
        }
    }

    if (project.periodType == 1) { //不定期
        //可用
    } else if (project.periodType == 2) { //周用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false
        }

        if (!project.periodDays.contains(getTodayOfWeek().toString())) {
            //不可用
            return false
        }
    } else if (project.periodType == 3) { //月用
        if (TextUtils.isEmpty(project.periodDays)) {
            return false
        }

        if (!containsListedValue(project.periodDays, getTodayOfMonth().toString())) {
            //不可用
            return false
        }
    }

    if (project.useRangeType == 2) { // 非会员
        if (member != null) {
            //不可用
            return false
        }
    } else if (project.useRangeType == 3) { // 指定卡类型
        if (member == null) {
            //不可用
            return false
        }
        if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
            //不可用
            return false
        }
    } else if (project.useRangeType == 4) { // 指定卡级别
        if (member == null) {
            //不可用
            return false
        }
        if (!containsListedValue(project.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
            //不可用
            return false
        }
    }

    if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
        val projectConsumeTimesList = member.memberProjectConsumeTimes
        if (!projectConsumeTimesList.isNullOrEmpty()) {
            val target =
                projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
            if (target.isNotEmpty()) {
                val projectConsumeTimes = target.first()
                if (projectConsumeTimes.leftConsumeTimes <= 0) {
                    //不可用
                    return false
                }
            }
        }
    }

    return true
}

/**
 * Removes in place every buy-full project that fails the date, time, excepted-day, period,
 * member-scope or remaining-use checks; callers then use whatever stays in the list.
 */
private fun filterBuyFullProjectList(
    member: Member?,
    projectList: MutableList<DbBuyFullProject>
) {
    val iterator = projectList.iterator()
    loop@ while (iterator.hasNext()) {
        val project = iterator.next()

        // The current time is read again for each project, so a check made near a time boundary
        // can differ between projects in one call.
        val today = Date()
        val todayDate = getDayDate(today)
        val todayTime = getTime(today)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        if (beginDate > todayDate || endDate < todayDate) {
            //不可用
            iterator.remove()
            continue
        }

        if (beginTime > todayTime || endTime < todayTime) {
            //不可用
            iterator.remove()
            continue
        }

        if (!TextUtils.isEmpty(project.exceptDays)) {
            val excepts = project.exceptDays.split(",")
            if (excepts.isNotEmpty()) {
                for (content in excepts) {
                    val date = getDayDate(content)
                    if (todayDate == date) {
                        //不可用
                        iterator.remove()
                        // continue@loop moves on to the next project once this one is removed. A
                        // plain continue would only continue the inner for, and a second remove on
                        // the iterator would throw IllegalStateException.
                        continue@loop
                    }
                }
            }
        }

        if (project.periodType == 1) { //不定期
            //可用
        } else if (project.periodType == 2) { //周用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!project.periodDays.contains(getTodayOfWeek().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.periodType == 3) { //月用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!containsListedValue(project.periodDays, getTodayOfMonth().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.useRangeType == 2) { // 非会员
            if (member != null) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 3) { // 指定卡类型
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 4) { // 指定卡级别
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!containsListedValue(project.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
            val projectConsumeTimesList = member.memberProjectConsumeTimes
            if (!projectConsumeTimesList.isNullOrEmpty()) {
                val target =
                    projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
                if (target.isNotEmpty()) {
                    val projectConsumeTimes = target.first()
                    if (projectConsumeTimes.leftConsumeTimes <= 0) {
                        //不可用
                        iterator.remove()
                        continue
                    }
                }
            }
        }
    }
}

/**
 * Applies the same removals to full-reduce projects, without the executionMode step that the
 * three-argument overload below adds.
 */
private fun filterFullReduceProjectList(
    member: Member?,
    projectList: MutableList<DbFullReduceProject>
) {
    val iterator = projectList.iterator()
    loop@ while (iterator.hasNext()) {
        val project = iterator.next()

        val today = Date()
        val todayDate = getDayDate(today)
        val todayTime = getTime(today)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        if (beginDate > todayDate || endDate < todayDate) {
            //不可用
            iterator.remove()
            continue
        }

        if (beginTime > todayTime || endTime < todayTime) {
            //不可用
            iterator.remove()
            continue
        }

        if (!TextUtils.isEmpty(project.exceptDays)) {
            val excepts = project.exceptDays.split(",")
            if (excepts.isNotEmpty()) {
                for (content in excepts) {
                    val date = getDayDate(content)
                    if (todayDate == date) {
                        //不可用
                        iterator.remove()
                        continue@loop
                    }
                }
            }
        }

        if (project.periodType == 1) { //不定期
            //可用
        } else if (project.periodType == 2) { //周用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!project.periodDays.contains(getTodayOfWeek().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.periodType == 3) { //月用
            if (TextUtils.isEmpty(project.periodDays)) {
                //不可用
                iterator.remove()
                continue
            }

            if (!containsListedValue(project.periodDays, getTodayOfMonth().toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.useRangeType == 2) { // 非会员
            if (member != null) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 3) { // 指定卡类型
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        } else if (project.useRangeType == 4) { // 指定卡级别
            if (member == null) {
                //不可用
                iterator.remove()
                continue
            }
            if (!containsListedValue(project.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
                //不可用
                iterator.remove()
                continue
            }
        }

        if (project.isLimitMemberConsumeTimes && member != null) { //限制了方案的消费次数
            val projectConsumeTimesList = member.memberProjectConsumeTimes
            if (!projectConsumeTimesList.isNullOrEmpty()) {
                val target =
                    projectConsumeTimesList.filter { it.projectId != null && it.projectId == project.projectId }
                if (target.isNotEmpty()) {
                    val projectConsumeTimes = target.first()
                    if (projectConsumeTimes.leftConsumeTimes <= 0) {
                        //不可用
                        iterator.remove()
                        continue
                    }
                }
            }
        }
    }
}


/**
 * 按日期过滤购买赠送促销方案
 */
private fun filterBuyGiftProjectList(member: Member?, projectList: MutableList<DbBuyGiftProject>) {
    // Removes in place every buy-gift project that fails the date and time window, an excepted
    // day, the weekly or monthly days, the member scope, or the remaining-use check.
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project = iterator.next()
        val current = Date()
        val currentDate = getDayDate(current)
        val currentTime = getTime(current)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        if (beginDate > currentDate || endDate < currentDate ||
            beginTime > currentTime || endTime < currentTime
        ) {
            // 不在日期和时间范围内
            iterator.remove()
            continue
        }
        if (!TextUtils.isEmpty(project.exceptDays)) {
            // 如果有例外日期
            val splitExceptDay = project.exceptDays.split(",")
            if (splitExceptDay.isNotEmpty()) {
                // hasRemove carries the removal out of the inner for, so the outer loop skips the
                // remaining checks and never removes the same project twice.
                var hasRemove = false
                for (exceptDay in splitExceptDay) {
                    if (currentDate == getDayDate(exceptDay)) {
                        // 当日是例外日期
                        iterator.remove()
                        hasRemove = true
                        break
                    }
                }
                if (hasRemove) {
                    continue
                }
            }
        }
        if (project.periodType != 1) {
            if (project.periodType == 2) {
                // 按星期
                if (TextUtils.isEmpty(project.periodDays)) {
                    // 星期为空
                    iterator.remove()
                    continue
                } else {
                    // 判断星期
                    val currentDayOfWeek = getTodayOfWeek()
                    if (!project.periodDays.contains(currentDayOfWeek.toString())) {
                        // 周几不匹配
                        iterator.remove()
                        continue
                    }
                }
            } else if (project.periodType == 3) {
                // 按“月中日”，判断方式和星期一样
                if (TextUtils.isEmpty(project.periodDays)) {
                    // 日为空
                    iterator.remove()
                    continue
                } else {
                    // 判断日
                    val currentDayOfMonth = getTodayOfMonth()
                    if (!containsListedValue(project.periodDays, currentDayOfMonth.toString())) {
                        // 日期不匹配
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        // useRangeType 2 drops the project when a member is present. Types 3 and 4 drop it for
        // non-members and for card types or levels not listed. Other values keep it.
        when (project.useRangeType) {  // 使用范围，其他值不限制
            2 -> { // 仅限非会员使用
                if (member != null) {
                    iterator.remove()
                    continue
                }
            }
            3 -> {
                // 有需要判断的会员类型
                if (member == null) { // 非会员不能使用
                    iterator.remove()
                    continue
                } else {
                    if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) { // 会员卡类型不对
                        iterator.remove()
                        continue
                    }
                }
            }
            4 -> {
                // 有需要判断的会员等级
                if (member == null) { // 非会员不能使用
                    iterator.remove()
                    continue
                } else {
                    if (!containsListedValue(project.memberCardTypeLevelIds,
                            member.memberUser.memberCardTypeLevelId.toString()
                        )
                    ) { // 会员卡等级不对
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        if (project.isLimitMemberConsumeTimes && member != null) { // 限制会员消费次数
            val consumeTimes = member.memberProjectConsumeTimes
            if (consumeTimes != null && consumeTimes.isNotEmpty()) {
                val filteredList =
                    consumeTimes.filter { it.projectId == project.projectId }
                if (filteredList.isNotEmpty()) {
                    if (filteredList.first().leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }
    }
}

/**
 * 按日期筛选满减促销方案
 * @param autoFilter true是符合自动执行的方案，false是符合断码或手动执行的方案
 */
internal fun filterFullReduceProjectList(
    member: Member?,
    projectList: MutableList<DbFullReduceProject>,
    autoFilter: Boolean
) {
    // Runs the same checks as filterBuyGiftProjectList for full-reduce projects, plus a final
    // executionMode step: autoFilter true keeps only mode 0, and false keeps only the other modes.
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project = iterator.next()
        val current = Date()
        val currentDate = getDayDate(current)
        val currentTime = getTime(current)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        if (beginDate > currentDate || endDate < currentDate ||
            beginTime > currentTime || endTime < currentTime
        ) {
            // 不在日期和时间范围内
            iterator.remove()
            continue
        }
        if (!TextUtils.isEmpty(project.exceptDays)) {
            // 如果有例外日期
            val splitExceptDay = project.exceptDays.split(",")
            if (splitExceptDay.isNotEmpty()) {
                var hasRemove = false
                for (exceptDay in splitExceptDay) {
                    if (currentDate == getDayDate(exceptDay)) {
                        // 当日是例外日期
                        iterator.remove()
                        hasRemove = true
                        break
                    }
                }
                if (hasRemove) {
                    continue
                }
            }
        }
        if (project.periodType != 1) {
            if (project.periodType == 2) { // 按星期
                if (TextUtils.isEmpty(project.periodDays)) { // 星期为空
                    iterator.remove()
                    continue
                } else { // 判断星期
                    val currentDayOfWeek = getTodayOfWeek()
                    if (!project.periodDays.contains(currentDayOfWeek.toString())) {
                        // 周几不匹配
                        iterator.remove()
                        continue
                    }
                }
            } else if (project.periodType == 3) { // 按“月中日”，判断方式和星期一样
                if (TextUtils.isEmpty(project.periodDays)) { // 日为空
                    iterator.remove()
                    continue
                } else { // 判断日
                    val currentDayOfMonth = getTodayOfMonth()
                    if (!containsListedValue(project.periodDays, currentDayOfMonth.toString())) {
                        // 日期不匹配
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        when (project.useRangeType) {  // 使用范围，其他值不限制
            2 -> { // 仅限非会员使用
                if (member != null) {
                    iterator.remove()
                    continue
                }
            }
            3 -> { // 有需要判断的会员类型
                if (member == null) { // 非会员不能使用
                    iterator.remove()
                    continue
                } else {
                    // 会员卡类型是否包含在范围内
                    if (!containsListedValue(project.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
                        // 会员卡类型不对
                        iterator.remove()
                        continue
                    }
                }
            }
            4 -> { // 有需要判断的会员等级
                if (member == null) { // 非会员不能使用
                    iterator.remove()
                    continue
                } else {
                    // 会员卡等级是否包含在范围内
                    if (!containsListedValue(project.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
                        // 会员卡等级不对
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        if (project.isLimitMemberConsumeTimes && member != null) { // 限制会员消费次数
            val consumeTimes = member.memberProjectConsumeTimes
            if (consumeTimes != null && consumeTimes.isNotEmpty()) {
                val filteredList =
                    consumeTimes.filter { it.projectId == project.projectId }
                if (filteredList.isNotEmpty()) {
                    if (filteredList.first().leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        // 判断是执行方式，遍历条件判断
        if (autoFilter) { // 判断自动方案
            // This step is reached only by projects that passed every check above, because each
            // earlier removal continues straight away.
            if (project.executionMode != 0) { // 执行模式不是0，断码和手动
                iterator.remove()
            }
        } else { // 判断断码或手动方案
            if (project.executionMode == 0) { // 执行模式是0，自动
                iterator.remove()
            }
        }
    }
}

/**
 * 均摊优惠金额，用折后金额进行比例计算
 * @param productList 商品集合
 * @param total 要均摊的优惠金额
 */
internal fun sharePromotionMoney(
    productList: List<DbScProduct>, total: Double
) {
    // Spreads a discount over the rows whose finalTotal is above 0, in proportion to finalTotal,
    // lowering finalTotal, finalPrice and discountTotal in place. The last priced row takes
    // whatever is left, so the parts add up to total. With no priced row, nothing changes.
    val pricedProducts = productList.filter { it.finalTotal > 0 }  // 折后金额>0的商品
    val calMoney = { percentage: Double ->
        mul(total, percentage)
    }
    var totalMoney = 0.0
    pricedProducts.forEach {
        totalMoney = add(totalMoney, it.finalTotal)
    }
    var leftMoney = total
    for ((index, p) in pricedProducts.withIndex()) {
        if (index == pricedProducts.size - 1) {  // 最后一行特殊处理
            p.finalTotal = sub(p.finalTotal, leftMoney)
            p.discountTotal = sub(p.originalTotal, p.finalTotal)
            p.finalPrice = div(p.finalTotal, p.qty, 4)
            continue
        }
        // Example: a total of 10 over rows of 30 and 70 gives the first row a ratio of 0.3, so it
        // loses 3 and 7 is left. The last row loses exactly 7 and ends at 63.
        val percentage = div(p.finalTotal, totalMoney, 8)//百分比
        p.finalTotal = sub(p.finalTotal, calMoney(percentage))
        p.discountTotal = sub(p.originalTotal, p.finalTotal)
        p.finalPrice = div(p.finalTotal, p.qty, 4)
        leftMoney = sub(leftMoney, calMoney(percentage))
    }
}

/**
 * 均摊商品金额（优惠后金额），指定每个商品优惠后的金额。用每个商品的折后金额进行比例计算
 * @param productList 商品集合
 * @param total 指定数额
 */
private fun shareProductMoney(
    productList: List<DbScProduct>, total: Double
) {
    // Sets the rows' finalTotal to shares of a target amount, in proportion to their current
    // finalTotal, with the last row taking the remainder so the rows add up to total exactly.
    // Unlike sharePromotionMoney, rows at 0 are not excluded. Example: rows of 30 and 10 with a
    // total of 20 become 15 and 5.
    val calMoney = { percentage: Double ->
        mul(total, percentage)
    }
    var totalMoney = 0.0
    productList.forEach {
        totalMoney = add(totalMoney, it.finalTotal)
    }
    var leftMoney = total
    for ((index, p) in productList.withIndex()) {
        if (index == productList.size - 1) {  // 最后一行特殊处理
            p.finalTotal = leftMoney
            p.discountTotal = sub(p.originalTotal, p.finalTotal)
            p.finalPrice = div(p.finalTotal, p.qty, 4)
            continue
        }
        val percentage = div(p.finalTotal, totalMoney, 8)//百分比
        p.finalTotal = calMoney(percentage)
        p.discountTotal = sub(p.originalTotal, p.finalTotal)
        p.finalPrice = div(p.finalTotal, p.qty, 4)
        leftMoney = sub(leftMoney, calMoney(percentage))
    }
}

/**
 * 计算金额
 */
fun calScProductPriceNoSave(dbScProduct: DbScProduct) {
    // Totals come from qty × unit price rounded to two places, and the discount is their
    // difference. Example: qty 3 at originalPrice 10 and finalPrice 8.5 gives 30, 25.5 and 4.5.
    dbScProduct.originalTotal = mul(dbScProduct.qty, dbScProduct.originalPrice, 2)
    dbScProduct.finalTotal = mul(dbScProduct.qty, dbScProduct.finalPrice, 2)
    // 优惠金额
    dbScProduct.discountTotal = sub(dbScProduct.originalTotal, dbScProduct.finalTotal)
}

/**
 * 执行折扣
 */
fun exeDiscountNoSave(dbScProduct: DbScProduct, discount: Double) {
    // finalPrice保留4位小数
    dbScProduct.finalPrice = mul(dbScProduct.originalPrice, discount, 4)
    // The discount is applied to originalPrice, not to the current finalPrice, so earlier price
    // changes are replaced. Example: originalPrice 12.5 with discount 0.85 gives finalPrice 10.625
    // before the totals are recomputed.
    calScProductPriceNoSave(dbScProduct)
}
