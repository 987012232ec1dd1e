package com.nordenia.pos.shop.phone.utils

import android.text.TextUtils
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import java.util.Date

/**
 * 按日期过滤购买赠送促销方案
 */
private fun filterBuyGiftProjectList(member: Member?, projectList: MutableList<DbBuyGiftProject>) {
    val iterator = projectList.iterator()
    while (iterator.hasNext()) {
        val project = iterator.next()
        // The current time is read again for each project.
        val current = Date()
        val currentDate = getDayDate(current)
        val currentTime = getTime(current)
        val beginDate = getDayDate(project.beginDate)
        val endDate = getDayDate(project.endDate)
        val beginTime = getTime(project.beginTime)
        val endTime = getTime(project.endTime)

        // Dates and times are compared separately, so the begin/end time window applies on every
        // day of the date range, not only on the first and last day.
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
                // break only leaves the inner loop. The flag lets the outer loop skip the
                // remaining checks, because calling iterator.remove() a second time on the same
                // element throws IllegalStateException. For the same reason, every remove below is
                // followed by continue.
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
        // Any periodType other than 2 or 3 adds no weekday or day-of-month limit.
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
                    if (!project.periodDays.contains(currentDayOfMonth.toString())) {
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
            3 -> {
                // 有需要判断的会员类型
                if (member == null) { // 非会员不能使用
                    iterator.remove()
                    continue
                } else {
                    if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) { // 会员卡类型不对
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
                    if (!project.memberCardTypeLevelIds.contains(
                            member.memberUser.memberCardTypeLevelId.toString()
                        )
                    ) { // 会员卡等级不对
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        // Only members are limited. A member with no record for this project is kept. Only the
        // first matching record is checked.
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
private fun filterFullReduceProjectList(
    member: Member?,
    projectList: MutableList<DbFullReduceProject>,
    autoFilter: Boolean
) {
    // Same checks as the buy-gift filter, plus a final split by executionMode.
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
                    if (!project.periodDays.contains(currentDayOfMonth.toString())) {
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
                    if (!project.memberCardTypeIds.contains(member.memberUser.memberCardTypeId.toString())) {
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
                    if (!project.memberCardTypeLevelIds.contains(member.memberUser.memberCardTypeLevelId.toString())) {
                        // 会员卡等级不对
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        // Only members are limited. A member with no record for this project is kept.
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
            // This is the last check, so no continue is needed after the remove.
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
private fun sharePromotionMoney(
    productList: List<DbScProduct>, total: Double
) {
    // Items with a final total of zero or less get no share and do not count toward totalMoney. If
    // none are left, nothing changes.
    val productList2 = productList.filter { it.finalTotal > 0 }  // 折后金额>0的商品
    val calMoney = { percentage: Double ->
        mul(total, percentage)
    }
    var totalMoney = 0.0
    productList2.forEach {
        totalMoney = add(totalMoney, it.finalTotal)
    }
    var leftMoney = total
    for ((index, p) in productList2.withIndex()) {
        // The last item takes whatever is left of total instead of its own percentage, so the
        // shares always add up to total exactly, whatever rounding the earlier rows had. Example:
        // total 10 over final totals 30, 30, 40: the first two lose 3 each and the last loses the
        // remaining 4, ending at 36.
        if (index == productList2.size - 1) {  // 最后一行特殊处理
            p.finalTotal = sub(p.finalTotal, leftMoney)
            p.discountTotal = sub(p.originalTotal, p.finalTotal)
            // finalPrice is derived back from the shared total, so qty times finalPrice can differ
            // slightly from finalTotal.
            p.finalPrice = div(p.finalTotal, p.qty, 4)
            continue
        }
        // The percentage must be taken before finalTotal is overwritten below. totalMoney was
        // summed once before the loop, so each row's share comes from the amounts as they were
        // before sharing.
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
    val calMoney = { percentage: Double ->
        mul(total, percentage)
    }
    var totalMoney = 0.0
    productList.forEach {
        totalMoney = add(totalMoney, it.finalTotal)
    }
    var leftMoney = total
    for ((index, p) in productList.withIndex()) {
        // The last item gets the remainder, so the assigned totals add up to total exactly.
        // Example: total 90 over 30, 30, 40 gives 27, 27 and 36.
        if (index == productList.size - 1) {  // 最后一行特殊处理
            p.finalTotal = leftMoney
            p.discountTotal = sub(p.originalTotal, p.finalTotal)
            p.finalPrice = div(p.finalTotal, p.qty, 4)
            continue
        }
        val percentage = div(p.finalTotal, totalMoney, 8)//百分比
        // This replaces finalTotal with the item's share rather than subtracting from it as
        // sharePromotionMoney does.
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
    // Totals are rounded to 2 decimals, while finalPrice keeps 4. Example: qty 3 at originalPrice
    // 9.99 with discount 0.85 gives finalPrice 8.4915, originalTotal 29.97, finalTotal 25.47 and
    // discountTotal 4.50.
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
    // finalPrice must be set first, because the totals are recomputed from it.
    calScProductPriceNoSave(dbScProduct)
}
