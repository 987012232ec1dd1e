/*
 * Computes line and bill money totals for sales bills, optionally saving them, and rounds a
 * payable amount. modifyOriginalPrice and manualDiscount set a line's unit prices and promotion
 * codes, then recompute that line's totals without saving. Bill totals are rebuilt from the detail
 * lines' stored totals, so each line must be recalculated before its bill. Each @JvmName plain
 * function only delegates to its extension twin; the annotation keeps the two from compiling to
 * the same JVM static signature.
 */
package com.nordenia.pos.shop.phone.calculate

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.numberRoundChanges
import com.nordenia.pos.shop.phone.utils.sub

/**
 * 销售单的商品计算
 */

//商品行金额计算并保存
fun DbScProduct.calScProductPrice() {
    this.originalTotal = this.qty.mul(this.originalPrice, 2)
    this.finalTotal = this.qty.mul(this.finalPrice, 2)
    // The discount is derived as a difference, so it turns negative if finalPrice exceeds
    // originalPrice. For example, qty 2 at original 10 and final 8 gives 20, 16 and 4.
    this.discountTotal = this.originalTotal.sub(this.finalTotal)
    DbHelper.saveDbScProduct(this)
}

@JvmName("calScProductPricePlain")
fun calScProductPrice(dbProduct: DbScProduct): Unit = dbProduct.calScProductPrice()

//商品行金额计算不保存
fun DbScProduct.calScProductPriceNoSave() {
    // Uses the same arithmetic as calScProductPrice but skips the save; keep the two bodies
    // identical.
    this.originalTotal = this.qty.mul(this.originalPrice, 2)
    this.finalTotal = this.qty.mul(this.finalPrice, 2)
    this.discountTotal = this.originalTotal.sub(this.finalTotal)
}

//整单金额计算并保存
fun DbScBill.calScBillPrice() {
    // Totals are zeroed first, so repeated calls recompute rather than accumulate. A null or empty
    // detail list leaves all four at zero.
    this.productTotalQty = 0.00
    this.originalTotal = 0.00
    this.discountTotal = 0.00
    this.finalTotal = 0.00
    clientBillOrderDetailList?.let { list ->
        if (list.isNotEmpty()) {
            list.forEach {
                this.productTotalQty = productTotalQty.add(it.qty)
                // A gift line's originalTotal counts fully as discount and adds nothing to
                // finalTotal, and its own discountTotal and finalTotal are ignored. For example, a
                // gift with originalTotal 5 adds 5, 5 and 0.
                if (it.isGift) {
                    this.originalTotal = originalTotal.add(it.originalTotal)
                    this.discountTotal = discountTotal.add(it.originalTotal)
                } else {
                    this.originalTotal = originalTotal.add(it.originalTotal)
                    this.discountTotal = discountTotal.add(it.discountTotal)
                    this.finalTotal = finalTotal.add(it.finalTotal)
                }
            }
        }
    }
    // The bill is saved even when it has no lines.
    DbHelper.saveDbScBill(this)
}

@JvmName("calScBillPricePlain")
fun calScBillPrice(dbScBill: DbScBill): Unit = dbScBill.calScBillPrice()

//整单金额计算不保存
fun DbScBill.calScBillPriceNoSave() {
    // Mirrors calScBillPrice without the save; keep the gift handling identical.
    this.productTotalQty = 0.00
    this.originalTotal = 0.00
    this.discountTotal = 0.00
    this.finalTotal = 0.00
    clientBillOrderDetailList?.let { list ->
        if (list.isNotEmpty()) {
            list.forEach {
                this.productTotalQty = productTotalQty.add(it.qty)
                if (it.isGift) {
                    this.originalTotal = originalTotal.add(it.originalTotal)
                    this.discountTotal = discountTotal.add(it.originalTotal)
                } else {
                    this.originalTotal = originalTotal.add(it.originalTotal)
                    this.discountTotal = discountTotal.add(it.discountTotal)
                    this.finalTotal = finalTotal.add(it.finalTotal)
                }
            }
        }
    }
}

@JvmName("calScBillPriceNoSavePlain")
fun calScBillPriceNoSave(dbScBill: DbScBill): Unit = dbScBill.calScBillPriceNoSave()

//商品行改价
fun DbScProduct.modifyOriginalPrice(newPrice: Double, member: Member?) {
    this.originalPrice = newPrice
    this.finalPrice = newPrice
    // Changing the price clears any earlier promotion, setting the same 0/0 pair that
    // manualDiscount uses for no discount.
    this.preferType = 0
    this.projectId = 0L
    this.isChangedOriginalPrice = true
    if (member != null) {
        val memberDiscount = member.memberUser.memberCardTypeLevel.discountPercent
        val memberPriceType = member.memberUser.memberCardTypeLevel.isMemberPrice
        // 0 表示不使用会员价
        val memberPrice = when (memberPriceType) {
            // Levels 1 to 5 read the line's stored vip prices, which newPrice does not change. Any
            // other level yields 10000000.00, which wins only if newPrice is higher still.
            0 -> newPrice
            1 -> vipPrice
            2 -> vipPrice2
            3 -> vipPrice3
            4 -> vipPrice4
            5 -> vipPrice5
            else -> 10000000.00
        }
        var finalPriceTemp = newPrice
        if (memberPrice < newPrice) {
            this.preferType = 5006
            this.projectId = 1003L
            finalPriceTemp = memberPrice
        }
        // Each candidate replaces the current one only when strictly lower, so the cheapest of
        // newPrice, member price and discount price wins and keeps its codes. For example,
        // newPrice 10, vipPrice 9 and discountPercent 80 give 8, with 5005/1002.
        if (this.isJoinMemberDiscount) {
            val memberDiscountPrice =
                newPrice.mul(memberDiscount.div(100.0, 2), 4)
            if (memberDiscountPrice < finalPriceTemp) {
                this.preferType = 5005
                this.projectId = 1002L
                finalPriceTemp = memberDiscountPrice
            }
        }
        this.finalPrice = finalPriceTemp
    }
    // Totals are recomputed but not saved; the caller must save and recalculate the bill.
    calScProductPriceNoSave()

}

@JvmName("modifyOriginalPricePlain")
fun modifyOriginalPrice(dbScProduct: DbScProduct, newPrice: Double, member: Member?): Unit =
    dbScProduct.modifyOriginalPrice(newPrice, member)

//手工打折
fun DbScProduct.manualDiscount(discount: Double) {
    // The discount is a multiplier compared exactly against 1.00. For example, 0.85 on
    // originalPrice 20 gives finalPrice 17.
    if (discount == 1.00) {
        this.projectId = 0L
        this.finalPrice = this.originalPrice
        this.preferType = 0
    } else {
        this.projectId = 1001L
        // The discount is based on originalPrice, not the current finalPrice, so it replaces any
        // member pricing instead of stacking on it.
        this.finalPrice = this.originalPrice.mul(discount,4)
        this.preferType = 5004
    }
    calScProductPriceNoSave()
}

@JvmName("manualDiscountPlain")
fun manualDiscount(dbScProduct: DbScProduct, discount: Double): Unit = dbScProduct.manualDiscount(discount)

/**
 * Returns the rounded amount and the amount removed by rounding. A missing "MoneyCount" setting,
 * or a value outside 2 to 5, returns payTotal with a zero difference.
 */
fun doMoLin(payTotal: Double): Pair<Double, Double> {
    val valShowZeroDouble: Double
    val setting = DbHelper.getSettingByName("MoneyCount")
    if (setting != null) {
        valShowZeroDouble = when (setting.value) {
            2 ->payTotal.numberRoundChanges(1)
            3 -> payTotal.numberRoundChanges(0)
            4 -> payTotal.numberRound(1)
            5 -> payTotal.numberRound(0)
            else -> {
                payTotal
            }
        }
    } else {
        valShowZeroDouble = payTotal
    }

    // For example, rounding 12.34 to 12.3 returns (12.3, 0.04).
    val zeroDouble = payTotal.sub(valShowZeroDouble)
    return Pair(valShowZeroDouble,zeroDouble)
}

@JvmName("doMoLinExt")
fun Double.doMoLin(): Pair<Double, Double> = doMoLin(this)
