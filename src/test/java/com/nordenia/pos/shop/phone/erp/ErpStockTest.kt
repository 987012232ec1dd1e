/*
 * Checks the ERP stock query screen once the fake backend is linked to ERP_TYPE_XIONG. The screen
 * is reached through the main screen's ERP tile and the function chooser, and the tests search by
 * keyword and toggle its in-stock, virtual-stock and store filters. Each search, switch or store
 * change reloads the list, so every step waits on the adapter's row count before reading texts row
 * by row.
 */
package com.nordenia.pos.shop.phone.erp

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.ErpVersionType
import com.nordenia.pos.shop.phone.page.erp.ErpFunctionChooseActivity
import com.nordenia.pos.shop.phone.page.erp.InventoryQueryActivity
import com.nordenia.pos.shop.phone.page.dialog.SelectShopDialog
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.ShiftFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A phone-sized screen tall enough to lay out every row the reports and the stock list show. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ErpStockTest {

    /** Main's "ERP" tile, then "库存查询": the stock list once its first page has arrived. */
    private fun openInventory(main: MainActivity): InventoryQueryActivity {
        Shop.tapText(main, "ERP")
        val choose = Shop.next(main, ErpFunctionChooseActivity::class.java)
        PrintFixture.tapInRow(choose.findViewById(R.id.rvErpTypeList), "库存查询", R.id.erpItemView)
        return Shop.next(choose, InventoryQueryActivity::class.java)
            .also { query -> Shop.waitUntil("the stock list") { list(query).adapter!!.itemCount > 0 } }
    }

    private fun list(query: InventoryQueryActivity) = query.findViewById<RecyclerView>(R.id.rvErpInventoryList)

    /** Searches [keyword] and waits for its [rows]. */
    private fun search(query: InventoryQueryActivity, keyword: String, rows: Int) {
        // Setting the text alone does not search. The IME search action on the field starts the
        // query, and the wait must then see exactly rows items, so a wrong count keeps it waiting.
        query.findViewById<EditText>(R.id.etProductSearch).apply { setText(keyword) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Shop.waitUntil("the rows of $keyword") { list(query).adapter!!.itemCount == rows }
    }

    @Test
    fun theInventoryQueryFindsByKeywordTheStockLeftAfterTheSalesAndTheInStockSwitchDropsEmptyStandards() {
        // The ERP link is set before sign-in, so the ERP tile is available on the main screen that
        // follows.
        Shop.open().erp.link(ErpVersionType.ERP_TYPE_XIONG)
        val main = Shop.signIn("admin", "123456")
        // After two sales, the cola's first standard shows 46 left and its six-pack standard shows
        // 0. The in-stock switch then drops the 0 row, leaving only the first standard.
        ShiftFixture.sellTwo(main)
        val query = openInventory(main)

        search(query, "可乐", 2)
        assertEquals(listOf("听", "6听装"), PrintFixture.rowTexts(list(query), R.id.tvInventoryStandardName))
        assertEquals(listOf("46", "0"), PrintFixture.rowTexts(list(query), R.id.tvProductStockQty))

        assertTrue(query.findViewById<View>(R.id.switchProdShowHasStock).isShown)
        Shop.tap(query, R.id.switchProdShowHasStock)
        Shop.waitUntil("the cola in stock") { list(query).adapter!!.itemCount == 1 }
        assertEquals(listOf("听"), PrintFixture.rowTexts(list(query), R.id.tvInventoryStandardName))
    }

    @Test
    fun theVirtualStockSwitchShowsItsColumnAndAFriendStoreShowsItsOwnStock() {
        Shop.open().erp.link(ErpVersionType.ERP_TYPE_XIONG)
        val query = openInventory(Shop.signIn("admin", "123456"))
        search(query, "可乐", 2)
        Shop.tap(query, R.id.switchProdShowVirtualQty)
        // frames() runs inside the wait so that layout happens between checks. getChildAt(0) is
        // null until a row is laid out, and the safe calls turn that into false.
        Shop.waitUntil("the virtual stock column") { PrintFixture.frames(); list(query).getChildAt(0)?.findViewById<View>(R.id.tvProductInventedQty)?.isShown == true }

        Shop.tap(query, R.id.tvSelectShop)
        val shops = SellFixture.dialog<SelectShopDialog>(query).requireView()
        // The store dialog lists exactly one friend store. Confirming it reloads the list to that
        // store's two rows, 30 and 0, and puts the store's name on the selector.
        Shop.waitUntil("the friend stores") { shops.findViewById<RecyclerView>(R.id.rvShop).adapter!!.itemCount == 1 }
        PrintFixture.tapInRow(shops.findViewById(R.id.rvShop), "南城店", R.id.llShopSelect)
        shops.findViewById<View>(R.id.tvSelectConfirm).performClick()
        Shop.waitUntil("the friend store's stock") { list(query).adapter!!.itemCount == 2 }
        assertEquals("南城店", ShiftFixture.text(query, R.id.tvSelectShop))
        assertEquals(listOf("30", "0"), PrintFixture.rowTexts(list(query), R.id.tvProductStockQty))
    }
}
