/*
 * Checks the selling price rules on carts the billing presenter builds. Each test opens the lazily
 * signed-in billing screen, then saves promotions through SellFixture, because the sign-in
 * download empties the local promotions. It then runs one calculation from the calculate or utils
 * packages on the bill and compares line fields or totals with hand-worked figures. Several tests
 * chain calls in the order a sale runs them, so the order of those calls is part of what they
 * check.
 */
package com.nordenia.pos.shop.phone.sell

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.calculate.getLowestPriceProject
import com.nordenia.pos.shop.phone.calculate.manualDiscount
import com.nordenia.pos.shop.phone.calculate.modifyOriginalPrice
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject
import com.nordenia.pos.shop.phone.db.entity.DbCombinationDetail
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceDetail
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbPromotionDiscount
import com.nordenia.pos.shop.phone.db.entity.DbPromotionSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.dialog.FullReduceProjectChooseDialog
import com.nordenia.pos.shop.phone.page.settlement.SettlementActivity
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.utils.buildAutoFullReducePromotion
import com.nordenia.pos.shop.phone.utils.buildBuyFullPromotion
import com.nordenia.pos.shop.phone.utils.buildCombinationPromotion
import com.nordenia.pos.shop.phone.utils.buildManualFullReducePromotion
import com.nordenia.pos.shop.phone.utils.calBuyFreePromotion
import com.nordenia.pos.shop.phone.utils.calMultipleSpecialPrice
import com.nordenia.pos.shop.phone.utils.dealGiftProduct
import com.nordenia.pos.shop.phone.utils.dealNegativePriceProducts
import com.nordenia.pos.shop.phone.utils.mergeSameScProduct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The price and promotion rules behind selling (package calculate, utils/DbScBillUtil.kt), on bills the billing screen builds. */
@RunWith(RobolectricTestRunner::class)
class PriceRulesTest {

    /** The seed member: level discount 95%, member price column 1. */
    private val member = Gson().fromJson("""{"PersonName":"张三","MemberUser":{"Id":1,"CardNumber":"M000001",
        "MemberCardTypeId":1,"MemberCardTypeLevelId":1,"MemberCardTypeLevel":{"DiscountPercent":95,"IsMemberPrice":1}}}""", Member::class.java)

    /** A signed-in Billing screen (the download empties the local promotions, so they are saved after it). */
    private val billing by lazy { SellFixture.openBilling(Shop.signIn()) }

    /** A cart holding [lines] (standard id to quantity), added as a tap adds them. */
    private fun bill(vararg lines: Pair<Long, Double>): DbScBill {
        // The bill is re-read by its number before every add and again at the end, so each add
        // sees the lines the previous one stored, and the caller gets the stored state rather than
        // the first object.
        val bill = billing.presenter.createScBill(null)
        lines.forEach { (standardId, qty) ->
            billing.presenter.addProductToSc(DbHelper.getStandardById(standardId)!!.productId, standardId, qty, DbHelper.getDbScBill(bill.billNumber)!!, null, "")
        }
        return DbHelper.getDbScBill(bill.billNumber)!!
    }

    /**
     * The tuples mix Long and Double, and list equality compares boxed values, so expected rows
     * must write the standard id as a Long (1003L) and quantities and prices as Doubles (5.0).
     */
    private fun lines(bill: DbScBill) = bill.clientBillOrderDetailList.map { listOf(it.standardId, it.qty, it.finalPrice, it.finalTotal) }

    @Test
    fun theLowestOfSpecialPriceDiscountMemberPriceAndMemberDiscountIsTakenAndASpecialPriceStopsAtItsQuantity() {
        billing.hashCode() // signed in before the promotions are saved
        SellFixture.savePromotion(DbPromotionSpecialPrice().apply { setProjectId(7001); setProductStandardId(1004); projectPrice = 6.5; buyProductQty = 1.0 })
        SellFixture.savePromotion(DbPromotionDiscount().apply { setProjectId(7002); setIsAllProduct(true); discountPercent = 90; productBrandIds = ""; standardIds = ""; productCategoryIds = "" })
        // Passes the five member price columns in order, with the member (or null for a walk-in)
        // and an optional bill. The bill lets the rule see what is already in the cart. Only the
        // price and the rule code are kept from the result.
        fun price(standardId: Long, member: Member?, onBill: DbScBill? = null): Pair<Double, Int> {
            val s = DbHelper.getStandardById(standardId)!!
            val p = DbHelper.getProductById(s.productId)!!
            return getLowestPriceProject(p.productCategoryId, p.id, s.id, s.retailPrice,
                listOf(s.memberPrice, s.memberPrice2, s.memberPrice3, s.memberPrice4, s.memberPrice5), member, true, true, onBill)
                .let { it.first to it.second }
        }

        // The special price 6.5 beats the 90% discount on 1004. The bill in the next check already
        // holds one unit, which fills the special price's buyProductQty of 1. The discount then
        // applies instead: 6.75 is 90% of 7.5.
        assertEquals(6.5 to 5002, price(1004, member))
        assertEquals(6.75 to 5003, price(1004, null, bill(1004L to 1.0)))
        assertEquals(2.7 to 5003, price(1001, member))
        assertEquals(4.5 to 5003, price(1005, null))
        // Removing the all-product discount leaves member pricing. For 1001 the member price
        // column (2.8) wins. For 1003 the 95% member discount wins: 2.0 × 0.95 = 1.9.
        DbHelper.delete(DbHelper.getAllProductDiscountProject().single())
        assertEquals(2.8 to 5006, price(1001, member))
        assertEquals(1.9 to 5005, price(1003, member))
    }

    @Test
    fun aDiscountForOtherCardTypesLeavesTheMemberAtHisMemberPrice() {
        billing.hashCode() // signed in before the promotion is saved
        val discount = SellFixture.savePromotion(DbPromotionDiscount().apply { setProjectId(7002); setIsAllProduct(true); discountPercent = 90; productBrandIds = ""; standardIds = ""; productCategoryIds = "" })
        // The update restricts the discount to card types 11 and 12. The seed member's card type
        // is 1, so the lowest price falls back to the member price instead of the 2.7 discount
        // price.
        DbConnManager.instance.daoSession().update(discount.apply { useRangeType = 3; memberCardTypeIds = "11,12," })
        val s = DbHelper.getStandardById(1001)!!
        val best = getLowestPriceProject(DbHelper.getProductById(s.productId)!!.productCategoryId, s.productId, s.id, s.retailPrice,
            listOf(s.memberPrice, s.memberPrice2, s.memberPrice3, s.memberPrice4, s.memberPrice5), member, true, true, null)
        assertEquals(2.8 to 5006, best.first to best.second)
    }

    @Test
    fun aNewLinePriceKeepsTheLowerMemberPriceOrDiscountAndAManualDiscountReplacesBoth() {
        val line = DbScProduct().apply { qty = 2.0; originalPrice = 7.5; finalPrice = 7.5; vipPrice = 6.9; isJoinMemberDiscount = true }

        // With an original price of 8.0, the 95% member discount gives 7.6. The vipPrice of 6.9 is
        // lower and is kept, so the total is 6.9 × 2 = 13.8. At 6.0 the discount gives 5.7, which
        // is now below 6.9, so the total is 11.4.
        line.modifyOriginalPrice(8.0, member)
        assertEquals(listOf(6.9, 5006.0, 13.8), listOf(line.finalPrice, line.preferType.toDouble(), line.finalTotal))
        line.modifyOriginalPrice(6.0, member)
        assertEquals(listOf(5.7, 5005.0, 11.4), listOf(line.finalPrice, line.preferType.toDouble(), line.finalTotal))
        // A manual discount ignores both member rules and applies to the current original price:
        // 6.0 × 0.5 = 3.0, total 6.0. A factor of 1.0 restores 6.0, sets preferType back to 0 and
        // gives a total of 12.0.
        line.manualDiscount(0.5)
        assertEquals(listOf(3.0, 5004.0, 6.0), listOf(line.finalPrice, line.preferType.toDouble(), line.finalTotal))
        line.manualDiscount(1.0)
        assertEquals(listOf(6.0, 0.0, 12.0), listOf(line.finalPrice, line.preferType.toDouble(), line.finalTotal))
    }

    @Test
    fun buyFullTakesOnlyTheHighestTierReachedAndAReductionNeverExceedsTheLinesItCovers() {
        val bill = bill(1003L to 5.0, 1001L to 1.0, 1005L to 1.0)
        val water = SellFixture.savePromotion(DbBuyFullProject().apply { setProjectId(7101); name = "水多买多折"; standardIds = "1003,"; preferentialType = 1 })
        // The water project has tiers at 2 and 4 units. Five units reach both, but only the 4-unit
        // tier of 80 applies: 2.0 × 0.8 = 1.6, and 5 × 1.6 = 8.0, which is 2.0 off 10.0.
        DbHelper.insert(DbBuyFullDetail(null, 1, 7101, 2.0, 90.0, water.id))
        DbHelper.insert(DbBuyFullDetail(null, 2, 7101, 4.0, 80.0, water.id))
        val cola = SellFixture.savePromotion(DbBuyFullProject().apply { setProjectId(7102); name = "可乐减100"; standardIds = "1001,"; preferentialType = 2 })
        // The cola reduction of 100 is larger than the single 3.0 line it covers, so only 3.0 is
        // taken and the line drops to 0.0 instead of going negative.
        DbHelper.insert(DbBuyFullDetail(null, 3, 7102, 1.0, 100.0, cola.id))

        val details = buildBuyFullPromotion(bill, null)

        assertEquals(listOf(7101L to 2.0, 7102L to 3.0), details.map { it.projectMasterId to it.amount })
        assertEquals(listOf(listOf(1003L, 5.0, 1.6, 8.0), listOf(1001L, 1.0, 0.0, 0.0), listOf(1005L, 1.0, 5.0, 5.0)), lines(bill))
    }

    @Test
    fun autoFullReduceTakesTheHighestConditionPerMultipleWhileManualProjectsAreOnlyOffered() {
        // The cart comes to 45.0: 5 × 3.0 plus 4 × 7.5.
        val bill = bill(1001L to 5.0, 1004L to 4.0)
        val auto = SellFixture.savePromotion(DbFullReduceProject().apply { setProjectId(7201); name = "满10减2满20减5"; setIsAllProduct(true); fullReduceType = 2; executionMode = 0 })
        DbHelper.insert(DbFullReduceDetail(null, 1, 7201, 10.0, 2.0, auto.id))
        DbHelper.insert(DbFullReduceDetail(null, 2, 7201, 20.0, 5.0, auto.id))
        val manual = SellFixture.savePromotion(DbFullReduceProject().apply { setProjectId(7202); name = "满30减3"; setIsAllProduct(true); fullReduceType = 1; executionMode = 1 })
        DbHelper.insert(DbFullReduceDetail(null, 3, 7202, 30.0, 3.0, manual.id))

        // 45.0 holds two multiples of the 20.0 condition, so the reduction is 2 × 5.0 = 10.0
        // rather than 4 × 2.0 = 8.0 from the 10.0 condition. The recalculated total of 35.0 shows
        // the automatic project is applied.
        assertEquals(listOf(7201L to 10.0), buildAutoFullReducePromotion(bill, null).map { it.projectMasterId to it.amount })
        calScBillPriceNoSave(bill)
        assertEquals(35.0, bill.finalTotal, 0.001)
        // The manual project (executionMode 1) is only listed as a choice. The 35.0 total still
        // reaches its 30.0 condition, so it is offered without being deducted.
        assertEquals(listOf(7202L), buildManualFullReducePromotion(bill, null).map { it.projectId })
    }

    @Test
    fun aManualFullReductionChosenAtSettlementShowsInTheAmountDue() {
        // The manual project is saved after the scans but before settlement opens, so the
        // settlement screen finds it when it offers projects.
        repeat(5) { SellFixture.scan(billing, "6900000000042") }
        val manual = SellFixture.savePromotion(DbFullReduceProject().apply { setProjectId(7202); name = "满30减3"; setIsAllProduct(true); fullReduceType = 1; executionMode = 1 })
        DbHelper.insert(DbFullReduceDetail(null, 3, 7202, 30.0, 3.0, manual.id))
        Shop.tap(billing, R.id.tvBillingSettlement)
        val settlement = Shop.next(billing, SettlementActivity::class.java)
        val choose = Shop.dialog<FullReduceProjectChooseDialog>(settlement).requireView()
        SellFixture.tapRow(choose.findViewById(R.id.rvFullReduceProject), "满30减3")
        choose.findViewById<View>(R.id.tvSelectFullReduceConfirm).performClick()

        // Five scans come to 37.5 here. Choosing the manual 30-minus-3 project leaves 34.5, which
        // shows in the amount due.
        assertEquals("￥34.5", settlement.findViewById<TextView>(R.id.tvSettlementFinalTotal).text.toString())
    }

    @Test
    fun everySecondUnitAtTheMultipleSpecialPriceAndBuyThreeGetOneFreeSplitTheirLines() {
        val bill = bill(1003L to 5.0, 1001L to 7.0)
        SellFixture.savePromotion(DbMultipleSpecialPrice().apply { setProjectId(7301); setProductStandardId(1003); times = 2; projectPrice = 1.0 })
        val free = SellFixture.savePromotion(DbBuyFreeProject().apply { setProjectId(7302); standardIds = "1001,"; promotionType = 2; reduceType = 2 })
        DbHelper.insert(DbBuyFreeDetail(null, 1, 7302, 3.0, 1.0, free.id))

        // Buy-free runs before the multiple special price, and each splits its own line. The
        // split-off lines are appended at the end in that order, which is why the free cola row
        // comes before the second water row.
        calBuyFreePromotion(bill, null)
        calMultipleSpecialPrice(bill, null)

        // For 1003, every second unit is priced 1.0, so of 5 units 2 sell at 1.0 and 3 stay at
        // 2.0. For 1001, buy 3 get 1 free turns 7 units into a paid line of 5 at 3.0 and a free
        // line of 2.
        assertEquals(listOf(listOf(1003L, 3.0, 2.0, 6.0), listOf(1001L, 5.0, 3.0, 15.0), listOf(1001L, 2.0, 0.0, 0.0), listOf(1003L, 2.0, 1.0, 2.0)),
            lines(bill))
    }

    @Test
    fun atPaymentSameLinesMergeGiftsCostNothingAndANegativeLineIsTakenOffTheOthers() {
        val bill = bill(1001L to 1.0, 1003L to 1.0, 1001L to 1.0, 1004L to 1.0)
        // The edits address lines by position, so they must happen before mergeSameScProduct,
        // which joins the two 1001 lines and shifts the indexes.
        bill.clientBillOrderDetailList[1].apply { finalPrice = -2.0; finalTotal = -2.0 }
        bill.clientBillOrderDetailList[3].isGift = true

        mergeSameScProduct(bill)
        dealGiftProduct(bill)
        dealNegativePriceProducts(bill)
        // The original total is 15.5 (3.0 + 2.0 + 3.0 + 7.5). The negative 1003 line is set to
        // zero and its −2.0 comes off the merged cola line (6.0 − 2.0 = 4.0, or 2.0 each). The
        // gift 1004 costs 0, so 11.5 is discounted and 4.0 is due.
        calScBillPriceNoSave(bill)

        assertEquals(listOf(listOf(1001L, 2.0, 2.0, 4.0), listOf(1003L, 1.0, 0.0, 0.0), listOf(1004L, 1.0, 0.0, 0.0)), lines(bill))
        assertEquals(listOf(15.5, 11.5, 4.0), listOf(bill.originalTotal, bill.discountTotal, bill.finalTotal))
    }

    @Test
    fun aFixedCombinationSellsWholeSetsAtTheSetPriceAndLeavesTheRestAtRetail() {
        val bill = bill(1001L to 2.0, 1004L to 1.0)
        val set = SellFixture.savePromotion(DbCombinationProject().apply { setProjectId(7501); name = "可乐薯片套餐"; promotionStyle = 1; type = 1; specialPriceOrDiscount = 9.0 })
        listOf(1001L, 1004L).forEachIndexed { i, standardId ->
            DbHelper.insert(DbCombinationDetail().apply { setDbCombinationProjectId(set.id); setDetailId(i + 1L); setProjectId(7501); setProductStandardId(standardId); qty = 1.0 })
        }

        // One whole set of one 1001 and one 1004 is worth 3.0 + 7.5 = 10.5. At the set price of
        // 9.0 the reduction is 1.5.
        assertEquals(listOf(7501L to 1.5), buildCombinationPromotion(bill, null).map { it.projectMasterId to it.amount })
        calScBillPriceNoSave(bill)
        // The second cola is outside the set and stays at preferType 0. The rows are sorted by
        // their text, so the check does not depend on the order the split lines are stored in.
        assertEquals(listOf(listOf(1001L, 1.0, 5008), listOf(1004L, 1.0, 5008), listOf(1001L, 1.0, 0)).sortedBy { it.toString() },
            bill.clientBillOrderDetailList.map { listOf(it.standardId, it.qty, it.preferType) }.sortedBy { it.toString() })
        // The set price of 9.0 plus the remaining cola at its 3.0 retail gives 12.0.
        assertEquals(12.0, bill.finalTotal, 0.001)
    }
}
