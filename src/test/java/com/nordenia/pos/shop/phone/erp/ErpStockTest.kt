package com.nordenia.pos.shop.phone.erp

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.ErpVersionType
import com.nordenia.pos.shop.phone.page.erp.ErpFunctionChooseActivity
import com.nordenia.pos.shop.phone.page.erp.InventoryQueryActivity
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.ShiftFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A phone-sized screen tall enough to lay out every row the reports and the stock list show. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ErpStockTest {

    @Test
    fun theInventoryQueryFindsByKeywordTheStockLeftAfterTheSalesAndTheInStockSwitchDropsEmptyStandards() {
        Shop.open().erp.link(ErpVersionType.ERP_TYPE_XIONG)
        val main = Shop.signIn("admin", "123456")
        ShiftFixture.sellTwo(main)
        Shop.tapText(main, "ERP")
        val choose = Shop.next(main, ErpFunctionChooseActivity::class.java)
        PrintFixture.tapInRow(choose.findViewById(R.id.rvErpTypeList), "库存查询", R.id.erpItemView)
        val query = Shop.next(choose, InventoryQueryActivity::class.java)
        val list = query.findViewById<RecyclerView>(R.id.rvErpInventoryList)
        Shop.waitUntil("the stock list") { list.adapter!!.itemCount > 0 }

        query.findViewById<EditText>(R.id.etProductSearch).apply { setText("可乐") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Shop.waitUntil("the cola standards") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("听", "6听装"), PrintFixture.rowTexts(list, R.id.tvInventoryStandardName))
        assertEquals(listOf("46", "0"), PrintFixture.rowTexts(list, R.id.tvProductStockQty))

        assertTrue(query.findViewById<View>(R.id.switchProdShowHasStock).isShown)
        Shop.tap(query, R.id.switchProdShowHasStock)
        Shop.waitUntil("the cola in stock") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("听"), PrintFixture.rowTexts(list, R.id.tvInventoryStandardName))
    }

    @Test
    fun checkoutIsBlockedAndTheLineMarkedWhenItNeedsMoreThanTheStockLeft() {
        Shop.open().shifts.storeSetting("IsStockZeroNoSale", 1)
        val billing = SellFixture.openBilling(Shop.signIn())
        SellFixture.scan(billing, "6900000000042")
        SellFixture.scan(billing, "6900000000042")

        Shop.tap(billing, R.id.tvBillingSettlement)
        Shop.waitUntil("the stock check") { ShadowToast.getTextOfLatestToast() == "有商品库存不足，已在购物车标红" }
        assertEquals(listOf(1004L), billing.scProdStockNoEnoughIds)
        assertNull(shadowOf(billing).peekNextStartedActivity())
    }
}
