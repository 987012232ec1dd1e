/*
 * Works out the cheapest unit price for one bill line and re-prices a whole bill once a member is
 * attached. getLowestPriceProject starts from the original price and tries, in order, the item's
 * own special-price projects, discount projects, the member tier price and the member discount;
 * each later candidate wins only if strictly cheaper. It returns price, type code and project id
 * together. Both filter functions prune the loaded project lists in place before pricing.
 * getLowestPriceWithMember saves the member onto the bill, re-prices and saves each eligible line,
 * then reloads the bill to total it.
 */
package com.nordenia.pos.shop.phone.calculate

import android.text.TextUtils
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbProduct
import com.nordenia.pos.shop.phone.db.entity.DbPromotionDiscount
import com.nordenia.pos.shop.phone.db.entity.DbPromotionSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.containsListedValue
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getDayDate
import com.nordenia.pos.shop.phone.utils.getTime
import com.nordenia.pos.shop.phone.utils.getTodayOfMonth
import com.nordenia.pos.shop.phone.utils.getTodayOfWeek
import com.nordenia.pos.shop.phone.utils.mul
import java.util.ArrayList
import java.util.Date

/**
 * 基础的活动计算
 * **/
fun getLowestPriceProject(productCategoryId: Long,
                          productId: Long,
                          standardId: Long,
                          originalPrice: Double,
                          memberPriceList: List<Double>,
                          member: Member?,
                          isJoinBasePromotion: Boolean,
                          isJoinMemberPromotion: Boolean,
                          dbScBill: DbScBill? = null): Triple<Double, Int, Long> {
    // Type 0 and project 0 mean no promotion applied; the result stays at the original price
    // unless a candidate below it is found.
    var currentProject: Long = 0
    var currentPrice: Double = originalPrice
    var currentType: Int = 0


    // With no stored product both the promotion block and the member discount are skipped, but the
    // member tier price is still checked.
    val product = DbHelper.getProductById(productId)

    //特价
    if (isJoinBasePromotion && product != null && product.isJoinProject) {
        //本品特价
        val ppList = DbHelper.getSpecialPriceProject(standardId).also { list ->
            filterSpecialPriceProject(list, member)
        }
        //当前销售数量
        val currentBuyQty: Double = dbScBill?.clientBillOrderDetailList?.let {
            // Sums quantities already on the bill that are priced as special price (5002) for this
            // same product; with no bill or no lines this is 0.
            var cQty = 0.0
            for (product in it) {
                if (product.preferType == 5002 && product.productId != null && product.productId == productId) {
                    cQty = add(cQty, product.qty)
                }
            }
            cQty
        } ?: 0.0
        if (ppList.isNotEmpty()) {
            for (tempPp in ppList) {
                // A buyProductQty of 0 means no quantity cap; otherwise the project applies only
                // while the count is below it, e.g. cap 3 with 3 already sold at 5002 skips it.
                if (tempPp.buyProductQty == 0.0 || currentBuyQty < tempPp.buyProductQty) {
                    var tempPrice = tempPp.projectPrice
                    if (tempPp.isMemberDiscountUp && member != null) {
                        // Stacks the member's level discount on the special price, taking the
                        // level percent over 100 as the factor.
                        tempPrice = mul(tempPp.projectPrice, div(member.memberUser.memberCardTypeLevel.discountPercent, 100.0, 2), 4)
                    }
                    if (tempPrice < currentPrice) {
                        currentProject = tempPp.projectId
                        currentType = 5002
                        currentPrice = tempPrice
                    }
                }
            }
        }

        //折扣
        val allDiscountList = DbHelper.getAllProductDiscountProject().also {
            // A product without a brandId matches no brand discount. Store-wide and brand, category or
            // standard discounts are merged so that one filter pass covers all of them.
            it.addAll(DbHelper.getDiscountProject(product.brandId, productCategoryId, standardId))
            // Removes inactive, wrong-audience or exhausted projects, and any whose brand or
            // category list excludes this product.
            filterDiscountProject(it, member, product)
        }
        if (allDiscountList.isNotEmpty()) {

            for (d in allDiscountList) {
                //折上折
                var discountPrice = mul(originalPrice, div(d.discountPercent.toDouble(), 100.0, 2), 4)
                if (d.isMemberDiscountUp && member != null) {
                    discountPrice = mul(discountPrice, div(member.memberUser.memberCardTypeLevel.discountPercent, 100.0, 2), 4)
                }

                // Strict comparison keeps the earlier winner on a tie, so at equal price a special
                // price beats a discount, and both beat member pricing.
                if (discountPrice < currentPrice) {
                    currentType = 5003
                    currentProject = d.projectId
                    currentPrice = discountPrice
                }
            }
        }
    }
    //会员价格
    if (isJoinMemberPromotion) {
        if (member != null) {
            //等级
            val memberPrice = member.memberUser.memberCardTypeLevel.discountPercent
            //会员价格
            val vipPrice = member.memberUser.memberCardTypeLevel.isMemberPrice
            // isMemberPrice 0 means the level has no tier price; 1 to 5 select an entry from
            // memberPriceList, e.g. 2 picks index 1.
            if (vipPrice != 0) {
                val memberPriceKey = vipPrice - 1
                val price = try {
                    memberPriceList.get(memberPriceKey)
                } catch (e: Exception) {
                    // An index outside the list yields a price so large it never beats the current
                    // best.
                    10000000.0
                }
                if (price < currentPrice) {
                    currentType = 5006
                    currentProject = 1003L
                    currentPrice = price
                }
            }

            //会员打折
            if (product != null && product.isJoinMemberDiscount) {
                // Member discount also starts from the original price and does not stack on any
                // promotion.
                val tempPrice = mul(originalPrice, div(memberPrice, 100.0, 2), 4)
                if (tempPrice < currentPrice) {
                    currentType = 5005
                    currentProject = 1002L
                    currentPrice = tempPrice
                }
            }
        }
    }
    return Triple(currentPrice, currentType, currentProject)
}


/**
 * 过滤本品特价
 */
private fun filterSpecialPriceProject(projectList: MutableList<DbPromotionSpecialPrice>, member: Member?) {
    // Each remaining project must pass every check in order; failing one removes it and moves on
    // to the next project.
    val iterator = projectList.iterator()
    // The label lets the excepted-day loop skip to the next project right after removal;
    // continuing only the inner loop would run later checks on a removed element and could call
    // remove twice, which the Iterator contract forbids.
    loop@ while (iterator.hasNext()) {
        val p = iterator.next()
        val today = Date()
        val integerDate = today.getDayDate()
        val time = getTime(today)
        val beginDay = p.beginDate.getDayDate()
        val endDay = p.endDate.getDayDate()
        val beginTime = p.beginTime.getTime()
        val endTime = p.endTime.getTime()
        //1。时间
        if (beginDay > integerDate || endDay < integerDate || beginTime > time || endTime < time) {
            iterator.remove()
            continue
        }
        if (!TextUtils.isEmpty(p.exceptDays)) {
            // exceptDays is a comma-separated list of days on which the project is off even within
            // its date range.
            val exdays = p.exceptDays.split(",")
            if (exdays.isNotEmpty()) {
                for (v in exdays) {
                    val exceptDay = v.getDayDate()
                    if (integerDate == exceptDay) {
                        iterator.remove()
                        continue@loop
                    }
                }
            }
        }
        // 2.星期几或者几号 1 不限制 2 星期几 3 几号
        if (p.periodType != 1) {
            if (p.periodType == 2) {

                if (TextUtils.isEmpty(p.periodDays)) {
                    iterator.remove()
                    continue
                }

                // Weekday match is a plain substring test on periodDays, whereas the day-of-month
                // check below goes through containsListedValue.
                if (!p.periodDays.contains(getTodayOfWeek().toString())) {
                    iterator.remove()
                    continue
                }

            } else if (p.periodType == 3) {

                if (TextUtils.isEmpty(p.periodDays)) {
                    iterator.remove()
                    continue
                }

                if (!containsListedValue(p.periodDays, getTodayOfMonth().toString())) {
                    iterator.remove()
                    continue
                }

            }

        }

        // 3.范围
        if (p.useRangeType == 2) {
            if (member != null) {
                iterator.remove()
                continue
            }
        } else if (p.useRangeType == 3) {
            if (member == null) {
                iterator.remove()
                continue
            }
            if (!containsListedValue(p.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
                iterator.remove()
                continue
            }

        } else if (p.useRangeType == 4) {
            if (member == null) {
                iterator.remove()
                continue
            }
            if (!containsListedValue(p.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
                iterator.remove()
                continue
            }
        }

        //限制消费次数
        if (p.isLimitMemberConsumeTimes && member != null) {
            // With no member, no consume-times list or no entry for this project, the limit is not
            // enforced; only the first matching entry's remaining count is checked.
            val consumeTimes = member.memberProjectConsumeTimes
            if (consumeTimes != null && consumeTimes.isNotEmpty()) {
                val ps = ArrayList<Member.MemberProjectConsumeTimesDto>()
                for (ct in consumeTimes) {
                    if (ct.projectId == p.projectId) {
                        ps.add(ct)
                    }
                }

                if (ps.isNotEmpty()) {
                    val consumeTimesDto = ps.first()
                    if (consumeTimesDto.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }
    }
}


/**
 * Same checks as the special-price filter, plus brand and category limits checked against the
 * given product.
 */
private fun filterDiscountProject(projectList: MutableList<DbPromotionDiscount>, member: Member?, dbProduct: DbProduct) {
    val iterator = projectList.iterator()
    loop@ while (iterator.hasNext()) {
        val p = iterator.next()
        val today = Date()
        val integerDate = today.getDayDate()
        val time = getTime(today)
        val beginDay = p.beginDate.getDayDate()
        val endDay = p.endDate.getDayDate()
        val beginTime = p.beginTime.getTime()
        val endTime = p.endTime.getTime()
        //1。时间
        if (beginDay > integerDate || endDay < integerDate || beginTime > time || endTime < time) {
            iterator.remove()
            continue
        }
        if (!TextUtils.isEmpty(p.exceptDays)) {
            val exdays = p.exceptDays.split(",")
            if (exdays.isNotEmpty()) {
                for (v in exdays) {
                    val exceptDay = v.getDayDate()
                    if (integerDate == exceptDay) {
                        iterator.remove()
                        continue@loop
                    }
                }
            }
        }
        // 2.星期几或者几号 1 不限制 2 星期几 3 几号
        if (p.periodType != 1) {
            if (p.periodType == 2) {

                if (TextUtils.isEmpty(p.periodDays)) {
                    iterator.remove()
                    continue
                }

                if (!p.periodDays.contains(getTodayOfWeek().toString())) {
                    iterator.remove()
                    continue
                }

            } else if (p.periodType == 3) {

                if (TextUtils.isEmpty(p.periodDays)) {
                    iterator.remove()
                    continue
                }

                if (!containsListedValue(p.periodDays, getTodayOfMonth().toString())) {
                    iterator.remove()
                    continue
                }

            }

        }

        // 3.范围
        if (p.useRangeType == 2) {
            if (member != null) {
                iterator.remove()
                continue
            }
        } else if (p.useRangeType == 3) {
            if (member == null) {
                iterator.remove()
                continue
            }
            if (!containsListedValue(p.memberCardTypeIds, member.memberUser.memberCardTypeId.toString())) {
                iterator.remove()
                continue
            }

        } else if (p.useRangeType == 4) {
            if (member == null) {
                iterator.remove()
                continue
            }
            if (!containsListedValue(p.memberCardTypeLevelIds, member.memberUser.memberCardTypeLevelId.toString())) {
                iterator.remove()
                continue
            }
        }
        //限制消费次数
        if (p.isLimitMemberConsumeTimes && member != null) {
            val consumeTimes = member.memberProjectConsumeTimes
            if (consumeTimes != null && consumeTimes.isNotEmpty()) {
                val ps = ArrayList<Member.MemberProjectConsumeTimesDto>()
                for (ct in consumeTimes) {
                    if (ct.projectId == p.projectId) {
                        ps.add(ct)
                    }
                }

                if (ps.isNotEmpty()) {
                    val consumeTimesDto = ps.first()
                    if (consumeTimesDto.leftConsumeTimes <= 0) {
                        iterator.remove()
                        continue
                    }
                }
            }
        }
        // A brand-limited project is dropped unless the product's brand id appears in
        // productBrandIds.
        if (p.isSetBrand) {
            if (!p.productBrandIds.contains(dbProduct.brandId.toString())) {
                iterator.remove()
                continue
            }
        }

        // Last check, so no continue is needed after removal.
        if (p.isSetProductCategory()) {
            if (!p.productCategoryIds.contains(dbProduct.productCategoryId.toString())) {
                iterator.remove()
            }
        }

    }
}


/**
 * Precondition: the bill's lines must already be stored, because the reload at the end totals from
 * stored data.
 */
fun getLowestPriceWithMember(dbScBill: DbScBill, member: Member): DbScBill {
    dbScBill.memberCardId = member.memberUser.id
    dbScBill.memberPersonName = member.personName
    // Saved before the empty check so even a bill with no lines keeps the member.
    DbHelper.saveDbScBill(dbScBill)
    val dbScProductList = dbScBill.clientBillOrderDetailList
    if (dbScProductList == null || dbScProductList.isEmpty()) {
        return dbScBill
    } else {
        for (t in dbScBill.clientBillOrderDetailList) {
            // Lines of type 5004 and gifts keep their existing price and are not re-priced.
            if (t.preferType == 5004 || t.isGift) {
                continue
            }
            // Base promotions apply only if the original price was not changed by hand and the
            // line is not an 18 weight product; member pricing is also off for weight products.
            val (p1, p2, p3) = getLowestPriceProject(
                    t.categoryId,
                    t.productId,
                    t.standardId,
                    t.originalPrice,
                    listOf(t.vipPrice, t.vipPrice2, t.vipPrice3, t.vipPrice4, t.vipPrice5),
                    member,
                    !t.isChangedOriginalPrice && !t.is18WeightProduct,
                    !t.is18WeightProduct,
                    dbScBill
            )
            t.finalPrice = p1
            t.preferType = p2
            t.projectId = p3
            // Recomputes line amounts from the new final price before saving the line.
            calScProductPrice(t)
            DbHelper.saveDbScProduct(t)
        }
        // Reloads by bill number so totals come from the saved lines; if no bill is found the
        // passed bill is returned untotalled.
        val bill = DbHelper.getDbScBill(dbScBill.billNumber)
        if (bill != null) {
            calScBillPrice(bill)
        }
        return bill ?: dbScBill
    }
}

/**
 * The extension compiles to a static method with the same JVM signature as the function above, so
 * it needs a different JVM name.
 */
@JvmName("getLowestPriceWithMemberExt")
fun DbScBill.getLowestPriceWithMember(member: Member): DbScBill = getLowestPriceWithMember(this, member)
