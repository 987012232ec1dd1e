/*
 * Covers the ways the billing screen builds a sale, and what then reaches the database and the
 * backend. The paths are tapping product rows, keyword search, hardware scans, an unknown barcode
 * turned into a new product, and a member's sale. Cart contents are read back from the stored bill
 * as product code and quantity pairs in line order, and totals also come from the stored bill.
 * Posted bills come from Shop.backend as JSON. The asserted totals fix P0001 at 3.0 and P0002 at
 * 2.0, since 2×3.0+2.0 is 8.0 and 3×3.0+2.0 is 11.0.
 */
package com.nordenia.pos.shop.phone.sell

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.GoToCashierAfterRechargeMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.billing.SearchProductActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.scancode.AddNewProductActivity
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    /**
     * The pairs keep line order, so a test can tell a raised quantity on one line from a new line
     * for the same product.
     */
    private fun lines(billing: BillingActivity) = DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!
        .clientBillOrderDetailList.map { it.productCode to it.qty }

    /**
     * Clicks the add icon on the row found by the given name.
     */
    private fun add(list: RecyclerView, name: String) =
        SellFixture.row(list, name).findViewById<View>(R.id.ivBillingProductAdd).performClick()

    @Test
    fun tappingProductsAddsLinesAndATapOnTheLastLinesProductRaisesItsQuantity() {
        val billing = SellFixture.openBilling(Shop.signIn())
        val list = billing.findViewById<RecyclerView>(R.id.rvBillingProduct)

        // Cola, cola, water, cola gives P0001×2, P0002×1 and then a new P0001×1 line: a tap raises
        // the quantity only when the tapped product is on the last line, so the fourth tap, coming
        // after water, starts a new line. The total is 3×3.0 + 2.0 = 11.0.
        listOf("可口可乐 330ml/听", "可口可乐 330ml/听", "农夫山泉 550ml/瓶", "可口可乐 330ml/听").forEach { add(list, it) }

        assertEquals(listOf("P0001" to 2.0, "P0002" to 1.0, "P0001" to 1.0), lines(billing))
        assertEquals("4", billing.findViewById<TextView>(R.id.tvProductCount).text.toString())
        assertEquals(11.0, DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.finalTotal, 0.001)
    }

    @Test
    fun aKeywordSearchListsTheMatchingStandardsAndTheTappedOneGoesIntoTheCart() {
        val billing = SellFixture.openBilling(Shop.signIn())
        Shop.tap(billing, R.id.tvBillingSearchProduct)
        val search = Shop.next(billing, SearchProductActivity::class.java)

        // Setting the text alone does not search; the search runs on the IME search action.
        search.findViewById<EditText>(R.id.etSearchProduct).apply { setText("可乐") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.rvProduct)
        // Two standards match the keyword, and the test picks the six-can one.
        assertEquals(2, found.adapter!!.itemCount)
        add(found, "可口可乐 330ml/6听装")

        // The bill exists only once the picked standard has been added, so this waits for the
        // search screen's result to reach billing.
        Shop.waitUntil("the searched product in the cart") { billing.mDbScBill != null }
        assertTrue(search.isFinishing)
        // The six-can standard is also recorded under product code P0001, at 16.5.
        assertEquals(listOf("P0001" to 1.0), lines(billing))
        assertEquals(16.5, DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.finalTotal, 0.001)
    }

    @Test
    fun aScannedSalePaidInCashIsPostedWithItsLinesAndTotal() {
        // SellFixture.sell returns the posted bill as JSON, keyed by the backend's field names.
        val bill = SellFixture.sell(Shop.signIn(), "6900000000011", "6900000000011", "6900000000035")

        val lines = bill["ClientBillOrderDetailList"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("P0001" to 2.0, "P0002" to 1.0), lines.map { it["ProductCode"].asString to it["Qty"].asDouble })
        assertEquals(8.0, bill["FinalTotal"].asDouble, 0.001)
        val pay = bill["ClientBillPayDetailList"].asJsonArray.single().asJsonObject
        assertEquals("00001" to 8.0, pay["PaymentWayCode"].asString to pay["Amount"].asDouble)
        // After posting, the stored bill's state is 6004.
        assertEquals(6004, DbHelper.getDbScBill(bill["BillNumber"].asString)!!.state)
    }

    @Test
    fun aHardwareScanAddsAKnownBarcode() {
        val billing = SellFixture.openBilling(Shop.signIn())

        SellFixture.scan(billing, "6900000000042")
        assertEquals("1", billing.findViewById<TextView>(R.id.tvProductCount).text.toString())
        assertEquals(listOf("P0003" to 1.0), lines(billing))
    }

    @Test
    fun anUnknownBarcodeBecomesANewProductPrefilledFromTheBarcodeLibraryAndGoesIntoTheCart() {
        val billing = SellFixture.openBilling(Shop.signIn())
        // Barcode 6912345678903 is not in the product data, so the scan asks for confirmation
        // before creating a product.
        SellFixture.scan(billing, "6912345678903")
        SellFixture.dialog<ConfirmDialog>(billing).requireView().findViewById<View>(R.id.btnConfirmDialogConfirm).performClick()
        val add = Shop.next(billing, AddNewProductActivity::class.java)
        val name = add.findViewById<EditText>(R.id.etProductName)
        // The name arrives later from the barcode library, so the test waits until the field is no
        // longer empty.
        Shop.waitUntil("the barcode library's answer") { name.text.isNotEmpty() }

        assertEquals("康师傅红烧牛肉面", name.text.toString())
        assertEquals("6912345678903", add.findViewById<EditText>(R.id.etProductCode).text.toString())
        Shop.tap(add, R.id.tvSave)
        Shop.waitUntil("the product to be created") { add.isFinishing }

        // Goes from the barcode to its standard and then to the product, to check that the saved
        // name and the 4.5 retail price belong to the same new product.
        val standard = DbHelper.getStandardById(DbHelper.getStandardBarCode("6912345678903").single().baseProductStandardId)!!
        assertEquals("康师傅红烧牛肉面" to 4.5, DbHelper.getProductById(standard.productId)!!.name to standard.retailPrice)
        // The new product's line is stored under its barcode as the product code.
        assertEquals(listOf("6912345678903" to 1.0), lines(billing))
    }

    @Test
    fun aMembersSaleIsAtMemberPricesAndItsProductsComeFirstAsTheOftenBoughtCategoryNextTime() {
        val main = Shop.signIn()
        // The member has a level with DiscountPercent 95 and IsMemberPrice 1; posting
        // GoToCashierAfterRechargeMessage with this member opens billing for the member.
        val member = Gson().fromJson("""{"PersonName":"张三","MemberUser":{"Id":1,"CardNumber":"M000001","MemberCardTypeId":1,
            "MemberCardTypeLevelId":1,"LeftMoney":0,"MemberCardTypeLevel":{"DiscountPercent":95,"IsMemberPrice":1}}}""", Member::class.java)
        // Each call opens a fresh billing screen for the member and waits until the product list
        // has loaded.
        fun billingFor(): BillingActivity {
            EventBus.getDefault().post(GoToCashierAfterRechargeMessage(member))
            return Shop.next(main, BillingActivity::class.java).also { b ->
                Shop.waitUntil("the products") { b.findViewById<RecyclerView>(R.id.rvBillingProduct).adapter!!.itemCount > 0 }
            }
        }
        val first = billingFor()
        listOf("6900000000011", "6900000000011").forEach { SellFixture.scan(first, it) }
        SellFixture.pay(SellFixture.settle(first), "现金")
        // Waits for both the post and the screen clearing its bill, so the next billing screen
        // starts empty.
        Shop.waitUntil("the member's bill") { Shop.backend.getPostedBills().isNotEmpty() && first.mDbScBill == null }
        // Two P0001 for 5.6 is 2.8 each, below the 3.0 retail price, and the bill carries the
        // member's id 1.
        assertEquals(1L to 5.6, Shop.backend.getPostedBills().single().let { it["MemberUserId"].asLong to it["FinalTotal"].asDouble })

        val next = billingFor()
        // After the member's earlier purchase, the often-bought category is listed; row() only has
        // to find it.
        SellFixture.row(next.findViewById(R.id.rvBillingProdCategory), "会员常购")
        val products = next.findViewById<RecyclerView>(R.id.rvBillingProduct)
        // The category holds just the one product the member bought.
        assertEquals(1, products.adapter!!.itemCount)
        SellFixture.row(products, "可口可乐 330ml/听")
    }
}
