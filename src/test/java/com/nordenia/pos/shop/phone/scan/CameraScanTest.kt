/*
 * Drives the camera scan screens under Robolectric and checks what each decoded code changes.
 * Product barcodes and serial numbers, read on a scan screen opened from billing, end up as lines
 * of the billing screen's stored bill. A member card shown to the scanner opens that member on the
 * member screen. Codes are fed through ScanFixture.show or typed into the manual input field. The
 * tests then wait for the result panel and read the outcome back through DbHelper, using the bill
 * number held by BillingActivity.
 */
package com.nordenia.pos.shop.phone.scan

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.scancode.ModifyProductQtyDialog
import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.ScanFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Codes read by the camera: products and serial numbers into the cart, a member card. */
@RunWith(RobolectricTestRunner::class)
class CameraScanTest {

    /**
     * Reads a view's text as a String so assertEquals can compare it with literal text.
     */
    private fun text(screen: ScanProductActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Waits until the result panel is visible, which happens once the code has matched a product;
     * the unknown-serial test instead checks that the panel stays GONE.
     */
    private fun found(screen: ScanProductActivity) =
        Shop.waitUntil("the scanned product") { screen.findViewById<View>(R.id.rlScanResult).visibility == View.VISIBLE }

    /**
     * Reloads the bill from the database by the billing screen's current bill number, so
     * assertions see what was saved rather than what the screen shows; both lookups are forced
     * with !!, so this throws if no bill has been started yet.
     */
    private fun lines(billing: BillingActivity) = DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.clientBillOrderDetailList

    /**
     * Signs in, then sets companyVersion on the bound data to 1002 before billing opens; both
     * serial-number tests start from this screen.
     */
    private fun serialBilling(): BillingActivity {
        val main = Shop.signIn()
        DataManager.bindData!!.companyVersion = 1002
        return SellFixture.openBilling(main)
    }

    @Test
    fun aBarcodeShownToTheCameraGoesIntoTheCartWithTheQuantityTyped() {
        val billing = SellFixture.openBilling(Shop.signIn())
        val scan = ScanFixture.openScan(billing, R.id.ivScanCode)
        // Barcode 6900000000042 resolves to product P0003, as the stored line below shows.
        ScanFixture.show(scan, "6900000000042", BarcodeFormat.CODE_128)
        found(scan)
        assertEquals("乐事薯片 原味 70g", text(scan, R.id.tvProductName))
        // Tapping the quantity opens the quantity dialog; typing 3 and confirming makes the line
        // quantity 3 instead of 1, and both the cart count and the stored line check this.
        Shop.tap(scan, R.id.tvQty)
        val qty = SellFixture.dialog<ModifyProductQtyDialog>(scan).requireView()
        SellFixture.keypad(qty, "3")
        qty.findViewById<View>(R.id.tvScInputValueConfirm).performClick()
        Shop.tap(scan, R.id.tvAddToCart)

        MemberFixture.toast("添加成功")
        assertEquals("3", billing.findViewById<TextView>(R.id.tvProductCount).text.toString())
        assertEquals(listOf("P0003" to 3.0), lines(billing).map { it.productCode to it.qty })
    }

    @Test
    fun aSerialNumberShownToTheCameraAddsItsProductWithTheSerial() {
        val billing = serialBilling()
        val scan = ScanFixture.openScan(billing, R.id.ivScanSerial)
        // Unlike the barcode test, no format is passed for the serial.
        ScanFixture.show(scan, "SN104-0002")
        found(scan)
        // The serial is shown in brackets beside the product name.
        assertEquals(listOf("苏打饼干", "【SN104-0002】"), listOf(text(scan, R.id.tvProductName), text(scan, R.id.tvProductSerialNumber)))
        Shop.tap(scan, R.id.tvAddToCart)

        // The serial line is stored with quantity 1 and keeps the scanned serial on it.
        assertEquals(listOf(Triple("P0004", 1.0, "SN104-0002")), lines(billing).map { Triple(it.productCode, it.qty, it.serialNumber) })
    }

    @Test
    fun anUnknownSerialNumberAddsNothing() {
        val billing = serialBilling()
        val scan = ScanFixture.openScan(billing, R.id.ivScanSerial)
        // Typing the code and confirming goes through the same lookup as a camera read, without
        // using the camera fixture.
        scan.findViewById<EditText>(R.id.etInputCode).setText("SN999-0001")
        Shop.tap(scan, R.id.tvInputConfirm)
        MemberFixture.toast("暂未查询到商品")
        assertEquals(View.GONE, scan.findViewById<View>(R.id.rlScanResult).visibility)
        assertEquals(0, lines(billing).size)
    }

    @Test
    fun aMemberCardShownToTheCameraOpensTheMember() {
        val screen = MemberFixture.open()
        Shop.tap(screen, R.id.ivScanCode)
        // The scanner is its own activity; after it reads the card it finishes and the member
        // screen gets the code, puts it in the search field and looks the member up.
        val scanner = Shop.next(screen, ScannerActivity::class.java)
        ScanFixture.show(scanner, "M000001")

        Shop.waitUntil("the member") { screen.findViewById<View>(R.id.clMemberInfo).visibility == View.VISIBLE }
        assertEquals(true, scanner.isFinishing)
        assertEquals("M000001", screen.findViewById<EditText>(R.id.etMemberSearch).text.toString())
        assertEquals("张三", screen.findViewById<TextView>(R.id.tvMemberName).text.toString())
    }
}
