package com.nordenia.pos.shop.phone.utils

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.datasource.ErpDataSource
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.VerifyScProdStockParam
import com.nordenia.pos.shop.phone.print.model.CounterCardPrintModel
import java.util.Date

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

    val model = CounterCardPrintModel()
    model.billNumber = mBillNumber
    model.posCode = DataManager.bindData?.posCode ?: ""
    model.createTime = getCurrentTime()
    model.cashierName = DataManager.loginUser?.name ?: ""
    model.memberCardNo = member.memberUser.cardNumber
    model.memberName = member.personName
    model.counterCardName = counterCardInfo.name
    // Only type 1 prints a total count, which is the purchased times plus the given times. For
    // example, 10.0 bought and 2.0 given prints as 12. Other types print blank.
    model.counterCardCount = if (counterCardInfo.counterCardType == 1)
        getSubNumber(add(counterCardInfo.times, givenTimes)) else ""
    model.buyMoney = getSubNumber(counterCardInfo.total)
    // An effectiveDays value of 0.0 prints no validity period. For example, 30.0 prints the
    // formatted number followed by "天".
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
    // There is always exactly one pay detail, and it carries the full card total under the chosen
    // payment way.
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
    val model = CounterCardPrintModel()
    model.billNumber = mBillNumber
    model.posCode = DataManager.bindData?.posCode ?: ""
    model.createTime = getCurrentTime()
    model.cashierName = DataManager.loginUser?.name ?: ""
    model.memberCardNo = member.memberUser.cardNumber
    model.memberName = member.personName
    model.counterCardName = counterCardInfo.name
    model.counterCardCount = if (counterCardInfo.counterCardType == 1)
        getSubNumber(add(counterCardInfo.times, counterCardInfo.givenTimes)) else ""
    model.consumeCount = getSubNumber(consumeTimes)
    // The remaining count is blank only when a type 2 card has 0 left. Any other combination
    // prints the number, including 0 for other types.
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
        callback.onPass()
        return
    }

    // With either network flag down, the bill passes without any stock check.
    if (!SettingManager.netWorkAvailable || !SettingManager.localNetWorkAvailable) {
        callback.onPass()
        return
    }

    val produceRequest = VerifyScProdStockParam().apply {
        shopId = DataManager.bindData?.storeId ?: 0
    }

    // 按规格汇总数量，属性不为1的商品按规格换算关系折算数量，属性为3的商品不参与验证
    val productMap: HashMap<Long, VerifyScProdStockParam.Product> = hashMapOf()
    dbScBill.clientBillOrderDetailList.forEach {
        // Lines with attribute 3 never enter the request.
        if (it.productAttribute == 3) return@forEach
        val standard = DbHelper.getStandardById(it.standardId)
        // Quantities are summed per standardId. Attribute 1 adds the raw qty. Other attributes add
        // qty × standardRelation, using 1.0 when the standard is not found. For example, qty 2
        // with relation 6 adds 12.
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
            // The first line seen for a standardId sets the productId sent for that standard.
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

    // If every line was skipped or the bill has no lines, the check passes without a request.
    if (produceRequest.products.isEmpty()) {
        callback.onPass()
        return
    }

    ErpDataSource.getInstance().checkScProductStock(
        lifecycleOwner, produceRequest,
        object : HttpObserver<List<Long>>() {

            // A request failure goes to onError and does not pass, unlike the offline case.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport(message)
                callback.onError(message)
            }

            override fun onResult(response: List<Long>) {
                sendCrashReport("库存验证完成， 单号：" + dbScBill.billNumber)
                // A non-empty response is handed to onNoEnough as the ids that lack stock.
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
    // The current date and time come from one Date instance, so both checks see the same moment.
    val now = Date()
    val nowDate = getDayDate(now)
    val nowTime = getTime(now)
    val beginDate = getDayDate(project.beginDate)
    val endDate = getDayDate(project.endDate)
    val beginTime = getTime(project.beginTime)
    val endTime = getTime(project.endTime)

    // The date range and the time-of-day window are checked separately. The window applies every
    // day, so a window with beginTime later than endTime never matches.
    if (beginDate > nowDate || endDate < nowDate ||
        beginTime > nowTime || endTime < nowTime
    ) {
        return false
    }
    // exceptDays is a comma-separated list of dates. Any match with today disables the project.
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

    // Type 1 applies no period limit. Types other than 2 and 3 are also not limited here.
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
            if (!project.periodDays.contains(getTodayOfMonth().toString())) {
                return false
            }
        }
    }

    // Types other than 2, 3 and 4 apply to everyone, members or not.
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
            if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) {
                return false
            }
        }
        4 -> {
            if (member == null) {
                return false
            }
            if (!project.memberCardTypeLevelIds.contains(
                    member.memberUser.memberCardTypeLevelId.toString()
                )
            ) {
                return false
            }
        }
        else -> {}
    }

    // Only the first record for this project is checked. A member with no record for it stays
    // eligible.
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
