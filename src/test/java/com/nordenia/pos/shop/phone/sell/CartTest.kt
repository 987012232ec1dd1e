/*
 * Edits a cart line through the shopping cart's line dialog and then checks the stored line. Each
 * test signs in as leader, scans one bag of crisps, opens the cart from billing and opens the edit
 * dialog of that line. Quantity, price and discount changes are stored only after the edit dialog
 * is confirmed, and are then read from the stored bill. A discount of 70 opens a supervisor dialog
 * for the leader, which refuses the cashier account and accepts the admin account.
 */
package com.nordenia.pos.shop.phone.sell

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.dialog.InputHigherAuthorityDialog
import com.nordenia.pos.shop.phone.page.shoppingcart.ShoppingCartActivity
import com.nordenia.pos.shop.phone.page.shoppingcart.dialog.ModifyScProdDetailDialog
import com.nordenia.pos.shop.phone.page.shoppingcart.dialog.ModifyScProdInputValueDialog
import com.nordenia.pos.shop.phone.page.shoppingcart.dialog.ModifyScProdPriceDialog
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartTest {

    /** The leader's billing screen with a bag of crisps, its cart, and the edit dialog of that line. */
    private fun editCrisps(): Triple<BillingActivity, ShoppingCartActivity, View> {
        // The leader account is used because a 70 discount needs a supervisor for it.
        val billing = SellFixture.openBilling(Shop.signIn("leader", "666666"))
        SellFixture.scan(billing, "6900000000042")
        Shop.tap(billing, R.id.clBillingSc)
        val cart = Shop.next(billing, ShoppingCartActivity::class.java)
        // Tapping the row's main area, rather than a button, opens the edit dialog.
        SellFixture.row(cart.findViewById(R.id.rvScProductList), "乐事薯片 原味 70g/袋").findViewById<View>(R.id.llMain).performClick()
        val edit = SellFixture.dialog<ModifyScProdDetailDialog>(cart).requireView()
        return Triple(billing, cart, edit)
    }

    @Test
    fun theLeaderEditsQuantityAndPriceAndADiscountBelowHisMinimumNeedsASupervisor() {
        val (billing, cart, edit) = editCrisps()

        // Raises the quantity from 1 to 2.
        edit.findViewById<View>(R.id.ivModifyScProdAdd).performClick()
        edit.findViewById<View>(R.id.llModifyScProdPrice).performClick()
        val price = SellFixture.dialog<ModifyScProdPriceDialog>(cart).requireView()
        // The typed 7 becomes the line's original price.
        SellFixture.keypad(price, "7")
        price.findViewById<View>(R.id.tvScInputValueConfirm).performClick()
        edit.findViewById<View>(R.id.llModifyScProdDiscount).performClick()
        val discount = SellFixture.dialog<ModifyScProdInputValueDialog>(cart).requireView()
        // The discount is a percentage of the typed price: 7 × 70% = 4.9.
        SellFixture.keypad(discount, "70")
        discount.findViewById<View>(R.id.tvScInputValueConfirm).performClick()
        val supervisor = SellFixture.dialog<InputHigherAuthorityDialog>(cart).requireView()
        fun authorize(user: String, password: String) {
            supervisor.findViewById<EditText>(R.id.etHigherAuthorityVerifyName).setText(user)
            supervisor.findViewById<EditText>(R.id.etHigherAuthorityVerifyPsd).setText(password)
            supervisor.findViewById<View>(R.id.btnHigherAuthorityVerifyConfirm).performClick()
        }
        // The cashier is refused with an error, and the dialog stays open so a second account can
        // be tried.
        authorize("cashier", "888888")
        assertEquals("*权限不够，请输入更高权限账号授权", supervisor.findViewById<TextView>(R.id.tvHigherAuthorityVerifyError).text)
        authorize("admin", "123456")
        // The edit dialog shows the discounted price before it is confirmed.
        assertEquals("¥4.9", edit.findViewById<TextView>(R.id.tvModifyScProdPrice).text.toString())
        edit.findViewById<View>(R.id.tvModifyScProdConfirm).performClick()

        val line = DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.clientBillOrderDetailList.single()
        // Quantity 2, original price 7.0, final price 4.9 (7 × 0.7), and line total 9.8 (2 × 4.9).
        assertEquals(listOf(2.0, 7.0, 4.9, 9.8), listOf(line.qty, line.originalPrice, line.finalPrice, line.finalTotal))
    }

    @Test
    fun aPriceTypedFromItsPointIsAFraction() {
        val (billing, cart, edit) = editCrisps()
        edit.findViewById<View>(R.id.llModifyScProdPrice).performClick()
        val price = SellFixture.dialog<ModifyScProdPriceDialog>(cart).requireView()
        // A price typed starting with the point is read as 0.5, not 5; with no discount, both the
        // original and final price are 0.5.
        SellFixture.keypad(price, ".5")
        price.findViewById<View>(R.id.tvScInputValueConfirm).performClick()
        edit.findViewById<View>(R.id.tvModifyScProdConfirm).performClick()

        val line = DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.clientBillOrderDetailList.single()
        assertEquals(listOf(0.5, 0.5), listOf(line.originalPrice, line.finalPrice))
    }
}
