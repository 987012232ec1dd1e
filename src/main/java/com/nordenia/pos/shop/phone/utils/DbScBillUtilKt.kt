/*
 * Checks manual full-reduction promotions against a bill, turns a chosen one into a discount
 * payment line, builds printable receipts from local or server bills, and filters promotion
 * projects for a member. A local bill goes through buildManualFullReducePromotion to list the
 * full-reduction projects it qualifies for. execManualFullReduce then builds a "YH002" pay detail
 * for one chosen project. That detail's projectMasterName later shows as the promotion name on the
 * printed receipt. The three filter functions apply the same date, time, period, member-range and
 * consumption-count rules to different project types, removing entries from the caller's list in
 * place.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceDetail
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.phone.db.entity.DbChildProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.print.model.BillPrintModel
import java.text.SimpleDateFormat
import java.util.Date
import android.text.TextUtils
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponProject
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject

/**
 * Returns every full-reduce project whose target products add up to at least one of its
 * thresholds. The bill is not changed, but each project's details list is sorted in place.
 */
fun buildManualFullReducePromotion(dbScBill: DbScBill,member:Member?): MutableList<DbFullReduceProject>{
    //初始化满减的结果集
    val fullReducePromotionList = mutableListOf<DbFullReduceProject>()
    //获取所有的参与优惠的打单商品
    val billProductList = dbScBill.clientBillOrderDetailList.filter { !it.isGift&&it.isJoinProject }
    if(billProductList.isEmpty()) return fullReducePromotionList
    //获取所有的满减优惠
    val allFullReduceProject = DbHelper.getAllFullReduceProject()
    //过滤优惠
    filterFullReduceProjectList(member,allFullReduceProject,false)
    if(!allFullReduceProject.isNullOrEmpty()){
        //循环满减
        allFullReduceProject.forEach { fullReduceProject ->
            //每个满减优惠验证的所有商品
            val targetProductList = mutableListOf<DbScProduct>()
            // The flags are tested in this order, so a project with both isAllProduct and
            // isSetBrand set counts every product, and brand wins over category; IDs are compared
            // as text through toString().
            if(fullReduceProject.isAllProduct){
                //全部商品
                targetProductList.addAll(billProductList)
            }else if(fullReduceProject.isSetBrand){
                //品牌与品牌分类
                billProductList.groupBy { it.brandId }.filter { group->
                    fullReduceProject.productBrandIds.contains(group.key.toString())
                }.apply {
                    if(isNotEmpty()){
                        forEach {
                            targetProductList.addAll(it.value)
                        }
                    }
                }
            }else if(fullReduceProject.isSetProductCategory){
                //商品与商品分类
                billProductList.groupBy { it.categoryId }.filter { group->
                    fullReduceProject.productCategoryIds.contains(group.key.toString())
                }.apply {
                    if(isNotEmpty()){
                        forEach {
                            targetProductList.addAll(it.value)
                        }
                    }
                }
            }else{
                //单品分类
                targetProductList.addAll(billProductList.filter {
                    fullReduceProject.standardIds.contains(it.standardId.toString())
                })
            }
            //计算总额
            var totalMoney = 0.0
            // The threshold is tested against the summed finalTotal, the price after earlier
            // discounts, not the original price.
            targetProductList.forEach {
                totalMoney = add(totalMoney,it.finalTotal)
            }
            //验证是否达到阈值
            //再排个序，从大到小
            fullReduceProject.details.apply {
                if(this.size>1){
                    sortWith(object :Comparator<DbFullReduceDetail>{
                        override fun compare(o1: DbFullReduceDetail, o2: DbFullReduceDetail): Int {
                            return compareValues(o2.reductionCondition,o1.reductionCondition)
                        }
                    })
                }
            }
            // One matching detail is enough to list the project, and the break keeps a project
            // from being added once per threshold it reaches.
            for (detail in fullReduceProject.details) {
                if(totalMoney>=detail.reductionCondition){
                    fullReducePromotionList.add(fullReduceProject)
                    break
                }
            }
        }

    }
    return fullReducePromotionList
}

/**
 * Without a distinct JVM name, this extension would compile to the same JVM signature as the plain
 * function above (bill, member) and clash with it.
 */
@JvmName("buildManualFullReducePromotionExt")
fun DbScBill.buildManualFullReducePromotion(member: Member?): MutableList<DbFullReduceProject> =
    buildManualFullReducePromotion(this, member)

/**
 * Works out the discount for one project and returns it as a "YH002" pay detail, or null when no
 * product takes part or no threshold is reached. It rebuilds the target products and total in the
 * same way as buildManualFullReducePromotion.
 */
fun execManualFullReduce(dbScBill: DbScBill,fullReduceProject: DbFullReduceProject):DbScBillPayDetail?{
    //减免部分,简称优惠部分
    val privilegeRepaymentWay = DbHelper.getPaymentWayByCode("YH002")
    //获取所有的参与优惠的打单商品
    val billProductList = dbScBill.clientBillOrderDetailList.filter { !it.isGift&&it.isJoinProject }
    if(billProductList.isEmpty()) return null
    val targetProductList = mutableListOf<DbScProduct>()
    if(fullReduceProject.isAllProduct){
        //全部商品
        targetProductList.addAll(billProductList)
    }else if(fullReduceProject.isSetBrand){
        //品牌与品牌分类
        billProductList.groupBy { it.brandId }.filter { group->
            fullReduceProject.productBrandIds.contains(group.key.toString())
        }.apply {
            if(isNotEmpty()){
                forEach {
                    targetProductList.addAll(it.value)
                }
            }
        }
    }else if(fullReduceProject.isSetProductCategory){
        //商品与商品分类
        billProductList.groupBy { it.categoryId }.filter { group->
            fullReduceProject.productCategoryIds.contains(group.key.toString())
        }.apply {
            if(isNotEmpty()){
                forEach {
                    targetProductList.addAll(it.value)
                }
            }
        }
    }else{
        //单品分类
        targetProductList.addAll(billProductList.filter {
            fullReduceProject.standardIds.contains(it.standardId.toString())
        })
    }
    //计算总额
    var totalMoney = 0.0
    targetProductList.forEach {
        totalMoney = add(totalMoney,it.finalTotal)
    }
    //验证是否达到阈值
    //再排个序，从大到小
    fullReduceProject.details.apply {
        if(this.size>1){
            sortWith(object :Comparator<DbFullReduceDetail>{
                override fun compare(o1: DbFullReduceDetail, o2: DbFullReduceDetail): Int {
                    return compareValues(o2.reductionCondition,o1.reductionCondition)
                }
            })
        }
    }
    // The return inside this inline forEach leaves execManualFullReduce itself, so only the first
    // reached threshold, the highest after the sort, gives the amount.
    fullReduceProject.details.forEach { detail->
        if(totalMoney>=detail.reductionCondition){
            return DbScBillPayDetail().apply {
                billNumber = dbScBill.billNumber
                paymentWayId = privilegeRepaymentWay?.id
                paymentWayName = privilegeRepaymentWay?.name
                paymentWayCode = "YH002"
                projectMasterId = fullReduceProject.projectId
                projectMasterName = fullReduceProject.name
                // With type 1 the matched detail's amount is taken once; otherwise it repeats per
                // whole multiple of the condition, e.g. total 450 against a 200 condition gives
                // times = 2 and twice the reductionAmount. The amount and target products are
                // passed to sharePromotionMoney before the detail is returned.
                amount = if(fullReduceProject.fullReduceType==1){
                    detail.reductionAmount
                }else{
                    //阶梯减免，计算出是N个detail的阈值
                    val times = (totalMoney/detail.reductionCondition).toInt()
                    mul(times.toDouble(),detail.reductionAmount,2)
                }
                //优惠比例转换到实际商品
                sharePromotionMoney(targetProductList,amount)
            }
        }
    }
    // Reached when the total is below every threshold, or when the project has no details.
    return null
}

@JvmName("execManualFullReduceExt")
fun DbScBill.execManualFullReduce(fullReduceProject: DbFullReduceProject): DbScBillPayDetail? =
    execManualFullReduce(this, fullReduceProject)


//将本地数据转为打印数据
fun DbScBill.buildPrintBillModel(receivableMoney: Double, realPayMoney: Double, zaoLingMoney: Double, member: Member?): BillPrintModel {
    // Copies a local bill into a BillPrintModel. The amounts to print are passed in by the caller
    // rather than read from the bill, and each line is enriched with barcode, setting and
    // child-product lookups from DbHelper.
    val printModel = BillPrintModel()
    printModel.userName = DataManager.loginUser?.name ?: ""
    printModel.billType = billType
    printModel.storeName = DataManager.bindData?.storeName ?: ""
    printModel.billNumber = billNumber
    printModel.posCode = DataManager.bindData?.posCode ?: ""
    printModel.date = creationTime
    // The raw card number is kept as memberCardNum next to the masked one shown on the receipt.
    printModel.showMemberCardNo = memberUserCardNumber.privateCardNumber()
    printModel.memberCardNum = memberUserCardNumber
    printModel.showMemberName = memberPersonName ?: ""
    // -1.0 marks "no member" for memberMoney and memberPoint; otherwise the balance is left money
    // plus left given money.
    printModel.memberMoney = if (member == null) -1.0 else member.memberUser.leftMoney.add(member.memberUser.leftGivenMoney)
    printModel.memberPoint = if (member == null) -1.0 else member.memberUser.leftPoint
    printModel.receivable = receivableMoney
    printModel.realPay = realPayMoney
    printModel.zaoLing = zaoLingMoney

    // The print time is the current moment, while date keeps the bill's creationTime.
    printModel.printDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    printModel.remark = remark ?: ""
    printModel.billPoint = this@buildPrintBillModel.billPoint

    if (!clientBillOrderDetailList.isNullOrEmpty()) {
        for (model in clientBillOrderDetailList) {
            val product = BillPrintModel.Product()
            // Only the first barcode of the standard is printed, and an empty string is used when
            // there is none or it is null.
            val barCodeList = DbHelper.getBarCodeByStandardId(model.standardId)
            product.barCode = if (barCodeList.isNullOrEmpty()) "" else barCodeList[0].barCode
                    ?: ""
            product.productName = model.productName
            product.standardName = model.standardName
            product.qty = model.qty
            product.price = model.finalPrice.getShowPrice()
            product.total = model.finalTotal.getShowPrice()
            product.remark = model.remark ?: ""
            // Both label settings are read again for every product, and a missing setting counts
            // as off because only a value of 1 turns a label on.
            product.printNotJoinProject = !model.isJoinProject && DbHelper.getSettingByName("IsPrintNotPromotionalLabel")?.value == 1
            // The promotion tag shows only when the line's final total is below its original
            // total, e.g. 12.0 reduced to 10.0.
            product.printPromotionTag = model.originalTotal > model.finalTotal && DbHelper.getSettingByName("IsPrintPromotionalLabel")?.value == 1
            if (!model.serialNumber.isNullOrEmpty())
                product.serialNumber = model.serialNumber

            // Child products come from the local database by standard ID, not from the bill line.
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
            // Codes starting with "YH" are listed as promotions; every other code is a payment and
            // can also open the cash box.
            if (payModel.paymentWayCode.startsWith("YH")) {
                printModel.promotionDetails.add(BillPrintModel.PromotionDetail().apply {
                    // For "YH002" lines the project name stored by execManualFullReduce is
                    // printed; other promotion codes print the payment way name.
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
                // One payment whose way has isOpenMoneyBox set is enough to set openCashBox; it is
                // never set back to false.
                if (payWay != null && payWay.isOpenMoneyBox) {
                    printModel.openCashBox = true
                }
            }
        }
    }

    return printModel
}

/**
 * Gives the plain wrapper a JVM name apart from the extension, whose compiled signature would
 * otherwise match it.
 */
@JvmName("buildPrintBillModelPlain")
fun buildPrintBillModel(dbScBill: DbScBill, receivableMoney: Double, realPayMoney: Double, zaoLingMoney: Double, member: Member?): BillPrintModel =
    dbScBill.buildPrintBillModel(receivableMoney, realPayMoney, zaoLingMoney, member)

//将服务器返回的数据转为打印数据
fun ServerBill.buildPrintBillModel(memberPayResult: MemberPayResult? = null): BillPrintModel {
    // Builds the same print model from a bill returned by the server. Amounts, unit prices and
    // child products come from the bill itself, and member balances come from an optional pay
    // result.
    val printModel = BillPrintModel()
    printModel.userName = DataManager.loginUser?.name ?: ""
    printModel.billType = billType
    printModel.storeName = DataManager.bindData?.storeName ?: ""
    printModel.billNumber = billNumber
    printModel.posCode = DataManager.bindData?.posCode ?: ""
    printModel.date = creationTime
    printModel.showMemberCardNo = (memberUserCardNumber ?: "").privateCardNumber()
    printModel.memberCardNum = memberUserCardNumber ?: ""
    printModel.showMemberName = memberPersonName ?: ""

    // Receivable and real pay both print the bill's finalTotal; zaoLing is not set here.
    printModel.receivable = finalTotal
    printModel.realPay = finalTotal
    printModel.printDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    printModel.remark = remark ?: ""

    printModel.billPoint = this.obtainMemberPoint

    // Without a pay result, memberMoney and memberPoint keep whatever BillPrintModel starts with,
    // not the -1.0 used for local bills.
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
            // The server line carries no final unit price, so it is derived from the total, e.g.
            // finalTotal 10.0 over qty 4 gives 2.5.
            product.price = model.finalTotal.div(model.qty, 4).getShowPrice()
            product.total = model.finalTotal.getShowPrice()
            product.remark = model.remark ?: ""
            product.printNotJoinProject = !model.isJoinProject && DbHelper.getSettingByName("IsPrintNotPromotionalLabel")?.value == 1
            product.printPromotionTag = model.originalTotal > model.finalTotal && DbHelper.getSettingByName("IsPrintPromotionalLabel")?.value == 1
            if (!model.sequenceNumber.isNullOrEmpty())
                product.serialNumber = model.sequenceNumber

            if (!model.productComponentStr.isNullOrEmpty()) {
                // productComponentStr holds a JSON array of child products, parsed with Gson into
                // DbChildProduct objects and cast to a mutable list.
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

                    // Any promotion line prints the project name from its pay log when there is
                    // one, and falls back to the payment way name.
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

/**
 * Shares its JVM name with the DbScBill wrapper; the two stay apart on the JVM because their
 * parameter types differ.
 */
@JvmName("buildPrintBillModelPlain")
fun buildPrintBillModel(serverBill: ServerBill, memberPayResult: MemberPayResult? = null): BillPrintModel =
    serverBill.buildPrintBillModel(memberPayResult)


// Private filters that take a member and a list of promotion projects and
// remove every project that is outside its date, time, period, member-range
// or consumption-count limits.

// True when value equals one whole entry of the list text, not just part of an entry.
internal fun containsListedValue(listText: String?, value: String): Boolean =
    listText?.split(Regex("[^A-Za-z0-9-]+"))?.contains(value) == true

/**
 * Goes through the list once with its iterator and removes a project at the first rule it fails.
 * Each removal is followed by continue, because a second remove() on the same element would throw
 * IllegalStateException.
 */
internal fun filterBuyFullGiftCouponProjectList(member: Member?, projectList: MutableList<DbBuyFullGiftCouponProject>) {
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project: DbBuyFullGiftCouponProject = iterator.next()
        // The current time is taken again for each project, so every project is checked against
        // the clock at the moment it is reached.
        val now = Date()
        val nowDay = getDayDate(now)
        val nowTime = getTime(now)
        val projectBeginDay = getDayDate(project.beginDate)
        val projectEndDay = getDayDate(project.endDate)
        val projectBeginTime = getTime(project.beginTime)
        val projectEndTime = getTime(project.endTime)
        // The day window and the time window are checked separately: now must fall within
        // beginDate..endDate and also within beginTime..endTime.
        if (projectBeginDay > nowDay || projectEndDay < nowDay || projectBeginTime > nowTime || projectEndTime < nowTime) {
            iterator.remove()
            continue
        }
        //排除的日期
        if (!TextUtils.isEmpty(project.exceptDays)) {
            // exceptDays is a comma-separated list, and each entry is turned into a day and
            // compared with today.
            val exceptDays = project.exceptDays.split(",")
            if (exceptDays.isNotEmpty()) {
                // break only leaves the inner for loop, so the flag carries the removal out to
                // skip the remaining checks for this project.
                var skip = false
                for (dateString: String in exceptDays) {
                    if (nowDay == getDayDate(dateString)) {
                        iterator.remove()
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
            }
        }
        //活动时间段
        if (project.periodType != 1) {
            //按周
            if (project.periodType == 2) {
                // periodType 1 means no period rule, and a type other than 2 or 3 also passes. For
                // weekly projects, periodDays is searched as plain text for today's weekday
                // number.
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfWeek()}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.periodType == 3) {
                //按月
                if (TextUtils.isEmpty(project.periodDays) || !containsListedValue(project.periodDays, "${getTodayOfMonth()}")) {
                    // Monthly days must match a whole listed entry, e.g. periodDays "1,15" keeps
                    // the project on day 15 and removes it on day 5.
                    iterator.remove()
                    continue
                }
            }
        }
        //使用范围
        if (project.useRangeType != 2) {
            // useRangeType 3 and 4 need a member whose card type or level ID is listed; any other
            // value except 2 keeps the project for everyone.
            if (project.useRangeType == 3) {
                //按会员类别
                if (member == null || !containsListedValue(project.memberCardTypeIds, "${member.memberUser.memberCardTypeId}")) {
                    // A missing member removes the project here, since the rule can't be met
                    // without a card type.
                    iterator.remove()
                    continue
                }
            } else if (project.useRangeType == 4) {
                //按会员等级
                if (member == null || !containsListedValue(project.memberCardTypeLevelIds, "${member.memberUser.memberCardTypeLevelId}")) {
                    iterator.remove()
                    continue
                }
            }
        } else {
            // useRangeType 2 keeps the project only for a bill without a member.
            if (member != null) {
                iterator.remove()
                continue
            }
        }
        //次数限制
        if (project.isLimitMemberConsumeTimes) {
            // The count is checked only for a member who has a consume-times entry for this
            // project; without a member or an entry, the project stays.
            if (member != null && !member.memberProjectConsumeTimes.isNullOrEmpty()) {
                val memberProjectTimes = member.memberProjectConsumeTimes.filter {
                    it.projectId == project.projectId
                }
                if (memberProjectTimes.isNotEmpty()) {
                    val memberTimes = memberProjectTimes.first()
                    // Zero or fewer remaining uses removes the project; only the first entry for
                    // this project ID is read.
                    if (memberTimes.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }

    }
}

/**
 * Applies, to combination projects, the same ordered rules as filterBuyFullGiftCouponProjectList:
 * day and time windows, excluded days, period, member range, then remaining consume times.
 */
internal fun filterCombinationProjectList(member: Member?, projectList: MutableList<DbCombinationProject>) {
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project: DbCombinationProject = iterator.next()
        val now = Date()
        val nowDay = getDayDate(now)
        val nowTime = getTime(now)
        val projectBeginDay = getDayDate(project.beginDate)
        val projectEndDay = getDayDate(project.endDate)
        val projectBeginTime = getTime(project.beginTime)
        val projectEndTime = getTime(project.endTime)
        if (projectBeginDay > nowDay || projectEndDay < nowDay || projectBeginTime > nowTime || projectEndTime < nowTime) {
            iterator.remove()
            continue
        }
        //排除的日期
        if (!TextUtils.isEmpty(project.exceptDays)) {
            val exceptDays = project.exceptDays.split(",")
            if (exceptDays.isNotEmpty()) {
                var skip = false
                for (dateString: String in exceptDays) {
                    if (nowDay == getDayDate(dateString)) {
                        iterator.remove()
                        // The flag carries the removal past the inner loop so the project is not
                        // removed again by a later rule.
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
            }
        }
        //活动时间段
        if (project.periodType != 1) {
            //按周
            if (project.periodType == 2) {
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfWeek()}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.periodType == 3) {
                //按月
                if (TextUtils.isEmpty(project.periodDays) || !containsListedValue(project.periodDays, "${getTodayOfMonth()}")) {
                    iterator.remove()
                    continue
                }
            }
        }
        //使用范围
        if (project.useRangeType != 2) {
            if (project.useRangeType == 3) {
                //按会员类别
                if (member == null || !containsListedValue(project.memberCardTypeIds, "${member.memberUser.memberCardTypeId}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.useRangeType == 4) {
                //按会员等级
                if (member == null || !containsListedValue(project.memberCardTypeLevelIds, "${member.memberUser.memberCardTypeLevelId}")) {
                    iterator.remove()
                    continue
                }
            }
        } else {
            if (member != null) {
                // A member on the bill removes projects limited to bills without a member.
                iterator.remove()
                continue
            }
        }
        //次数限制
        if (project.isLimitMemberConsumeTimes) {
            if (member != null && !member.memberProjectConsumeTimes.isNullOrEmpty()) {
                val memberProjectTimes = member.memberProjectConsumeTimes.filter {
                    it.projectId == project.projectId
                }
                if (memberProjectTimes.isNotEmpty()) {
                    val memberTimes = memberProjectTimes.first()
                    if (memberTimes.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }

    }
}

/**
 * Applies, to buy-free projects, the same ordered rules as the two filters above, removing each
 * failing project from the caller's list in place.
 */
internal fun filterBuyFreeProjectList(member: Member?, projectList: MutableList<DbBuyFreeProject>) {
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project: DbBuyFreeProject = iterator.next()
        val now = Date()
        val nowDay = getDayDate(now)
        val nowTime = getTime(now)
        val projectBeginDay = getDayDate(project.beginDate)
        val projectEndDay = getDayDate(project.endDate)
        val projectBeginTime = getTime(project.beginTime)
        val projectEndTime = getTime(project.endTime)
        if (projectBeginDay > nowDay || projectEndDay < nowDay || projectBeginTime > nowTime || projectEndTime < nowTime) {
            iterator.remove()
            continue
        }
        //排除的日期
        if (!TextUtils.isEmpty(project.exceptDays)) {
            val exceptDays = project.exceptDays.split(",")
            if (exceptDays.isNotEmpty()) {
                var skip = false
                for (dateString: String in exceptDays) {
                    if (nowDay == getDayDate(dateString)) {
                        iterator.remove()
                        // The flag lets the outer loop skip the remaining checks for a project
                        // already removed here.
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
            }
        }
        //活动时间段
        if (project.periodType != 1) {
            //按周
            if (project.periodType == 2) {
                if (TextUtils.isEmpty(project.periodDays) || !project.periodDays.contains("${getTodayOfWeek()}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.periodType == 3) {
                //按月
                if (TextUtils.isEmpty(project.periodDays) || !containsListedValue(project.periodDays, "${getTodayOfMonth()}")) {
                    // Monthly period days match whole entries through containsListedValue, so "12"
                    // does not match day 2.
                    iterator.remove()
                    continue
                }
            }
        }
        //使用范围
        if (project.useRangeType != 2) {
            if (project.useRangeType == 3) {
                //按会员类别
                if (member == null || !containsListedValue(project.memberCardTypeIds, "${member.memberUser.memberCardTypeId}")) {
                    iterator.remove()
                    continue
                }
            } else if (project.useRangeType == 4) {
                //按会员等级
                if (member == null || !containsListedValue(project.memberCardTypeLevelIds, "${member.memberUser.memberCardTypeLevelId}")) {
                    iterator.remove()
                    continue
                }
            }
        } else {
            if (member != null) {
                iterator.remove()
                continue
            }
        }
        //次数限制
        if (project.isLimitMemberConsumeTimes) {
            if (member != null && !member.memberProjectConsumeTimes.isNullOrEmpty()) {
                val memberProjectTimes = member.memberProjectConsumeTimes.filter {
                    it.projectId == project.projectId
                }
                if (memberProjectTimes.isNotEmpty()) {
                    val memberTimes = memberProjectTimes.first()
                    if (memberTimes.leftConsumeTimes <= 0) {
                        // A member with no remaining uses of this project loses it; members with
                        // uses left, or with no entry, keep it.
                        iterator.remove()
                        continue
                    }
                }
            }
        }

    }
}
