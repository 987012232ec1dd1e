package com.nordenia.pos.shop.phone.sell

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.settlement.SettlementActivity
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugTest {
    @Test
    fun debug() {
        val billing = SellFixture.openBilling(Shop.signIn())
        org.robolectric.shadows.ShadowLog.stream = System.out
        println("DBG search " + billing.presenter.searchProductByScanCode("6900000000059").map { it.productName + it.isHide })
        listOf("6900000000059", "6900000000059", "6900000000035").forEach { SellFixture.scan(billing, it) }
        println("DBG projects " + DbHelper.getAllBuyFullProject().map { it.name + " " + it.standardIds + " " + it.details.map { d -> d.buyNum } })
        println("DBG lines " + DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.clientBillOrderDetailList.map { "${it.productCode} ${it.qty} ${it.finalTotal} ${it.serverPrice} ${it.finalPrice} ${it.preferType} ${it.projectId} ${it.isJoinProject}" })
        println("DBG mem " + billing.mDbScBill!!.clientBillOrderDetailList.map { "${it.productCode} ${it.qty} ${it.finalTotal}" })
        Shop.tap(billing, R.id.tvBillingSettlement)
        val settlement = Shop.next(billing, SettlementActivity::class.java)
        println("DBG settle " + settlement.dbScBill!!.clientBillOrderDetailList.map { "${it.productCode} ${it.qty} ${it.finalTotal} ${it.discountTotal}" } + " " + settlement.billPromotionPayDetails!!.buyFullPayDetails.map { it.amount })
    }
}
