/*
 * Tests the member card's life cycle on the member screen against the fake backend's member store.
 * Covered are finding by phone or card number, creating a card from a search with no match,
 * labels, info and password changes, disabling and enabling, and returning the card. Most tests
 * pick a function, answer its dialog or confirm question, then check the toast and the stored
 * member record. Two tests call the screen's presenter directly to set up or combine changes.
 */
package com.nordenia.pos.shop.phone.member

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.member.CreateMemberActivity
import com.nordenia.pos.shop.phone.page.member.dialog.MemberLabelDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberModifyInfoDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberModifyPasswordDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberReturnCardDialog
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.MemberFixture.answer
import com.nordenia.pos.shop.phone.support.MemberFixture.dialog
import com.nordenia.pos.shop.phone.support.MemberFixture.func
import com.nordenia.pos.shop.phone.support.MemberFixture.members
import com.nordenia.pos.shop.phone.support.MemberFixture.tap
import com.nordenia.pos.shop.phone.support.MemberFixture.toast
import com.nordenia.pos.shop.phone.support.MemberFixture.type
import com.nordenia.pos.shop.phone.support.MemberFixture.user
import com.nordenia.pos.shop.phone.support.MemberFixture.v
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member card: finding, opening, labels, information, password, enabling and returning it. */
@RunWith(RobolectricTestRunner::class)
class MemberCardTest {

    @Test
    fun aPhoneFindsTheMemberAndAnUnknownKeywordOffersANewCard() {
        // The seed member's balance of 500 and points of 1200 are shown as whole numbers.
        val screen = MemberFixture.find(MemberFixture.open())
        assertEquals("张三", screen.findViewById<TextView>(R.id.tvMemberName).text.toString())
        assertEquals("500", screen.findViewById<TextView>(R.id.tvMemberMoney).text.toString())
        assertEquals("1200", screen.findViewById<TextView>(R.id.tvMemberPoint).text.toString())

        // A phone number with no match brings up the not-found confirm dialog instead of a member.
        MemberFixture.search(screen, "13999999999")
        assertEquals("没有查询到当前会员信息,\n请确认后重试", dialog<ConfirmDialog> { screen.supportFragmentManager }.content)
    }

    @Test
    fun aNewCardTakesTheSearchedCardNumberButNotAName() {
        val screen = MemberFixture.open()
        // Each call searches, accepts the not-found question, and returns the create screen it
        // starts.
        fun create(keyword: String): CreateMemberActivity {
            MemberFixture.search(screen, keyword)
            answer({ screen.supportFragmentManager }, "没有查询到当前会员信息,\n请确认后重试")
            return Shop.next(screen, CreateMemberActivity::class.java)
        }
        // A keyword that is a name leaves the card number empty, while a card-number keyword is
        // copied into the card number field.
        assertEquals("", create("王五").findViewById<EditText>(R.id.etMemberCardNum).text.toString())

        val form = create("VIP0099")
        assertEquals("VIP0099", form.findViewById<EditText>(R.id.etMemberCardNum).text.toString())
        // The card type spinner fills asynchronously, and frames() lets its selection settle
        // before the form is submitted.
        Shop.waitUntil("the card types") { form.findViewById<Spinner>(R.id.spinnerMakeCardMemberType).count > 0 }
        PrintFixture.frames()
        Shop.type(form, R.id.etMemberName, "王五")
        Shop.type(form, R.id.etMemberPhone, "13700000003")
        Shop.tap(form, R.id.btnMakeCardConfirm)
        // Declining the offer to recharge still finishes the form. The new member is found both by
        // the phone and by the card number, with the default card type.
        answer({ form.supportFragmentManager }, "办卡成功，是否立即储值？", yes = false)
        assertTrue(form.isFinishing)
        assertEquals("VIP0099", user("13700000003").get("CardNumber").asString)
        assertEquals("普通会员卡", user("VIP0099").getAsJsonObject("MemberCardType").get("Name").asString)
    }

    @Test
    fun labelsChosenInTheDialogShowOnTheMemberCard() {
        val screen = MemberFixture.open()
        func(screen, "会员标签")
        val d = dialog<MemberLabelDialog> { screen.supportFragmentManager }
        // The dialog lists 3 labels. After confirming, the member card clears, and finding the
        // member again shows the chosen label in the card's label list.
        Shop.waitUntil("the labels") { d.v<RecyclerView>(R.id.rlvMemberLabel).adapter!!.itemCount == 3 }
        MemberFixture.tapRow(d.v(R.id.rlvMemberLabel), "学生")
        d.tap(R.id.btnMemberDialogConfirm)
        Shop.waitUntil("the card to clear") { screen.findViewById<View>(R.id.clMemberInfo).visibility != View.VISIBLE }
        assertEquals("学生", members.member(MemberFixture.PHONE)!!.getAsJsonArray("MemberLabels")[0].asJsonObject.get("Name").asString)

        MemberFixture.find(screen)
        MemberFixture.row(screen.findViewById(R.id.rvLabel), "学生")
    }

    @Test
    fun modifiedInformationIsKept() {
        val screen = MemberFixture.open()
        func(screen, "修改信息")
        val d = dialog<MemberModifyInfoDialog> { screen.supportFragmentManager }
        // The dialog opens with the stored birthday. Name and address changes are kept while the
        // card number stays M000001.
        assertEquals("1990-01-01", d.v<TextView>(R.id.tvMemberModifyBirthday).text.toString())
        d.type(R.id.etMemberModifyName, "张三丰")
        d.type(R.id.etMemberModifyAddress, "文二路 8 号")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("修改会员信息成功")
        val member = members.member(MemberFixture.PHONE)!!
        assertEquals("张三丰", member.get("PersonName").asString)
        assertEquals("文二路 8 号", member.get("Address").asString)
        assertEquals("M000001", member.getAsJsonObject("MemberUser").get("CardNumber").asString)
    }

    @Test
    fun theNewPasswordIsSentOnlyWhenTypedTheSameTwice() {
        val screen = MemberFixture.open()
        func(screen, "修改密码")
        val d = dialog<MemberModifyPasswordDialog> { screen.supportFragmentManager }
        d.type(R.id.etMemberOriginalPassword, "123456")
        d.type(R.id.etMemberModifyPassword, "654321")
        // A mismatched confirmation is refused before sending, so the stored password stays
        // 123456. Once the two entries match, it becomes 654321.
        d.type(R.id.etMemberVerifyPassword, "654320")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("两次输入的密码不一致")
        assertTrue(members.isCardPassword(1, "123456"))
        d.type(R.id.etMemberVerifyPassword, "654321")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("修改密码成功")
        assertTrue(members.isCardPassword(1, "654321"))
    }

    @Test
    fun aResetIsAskedFirst() {
        val screen = MemberFixture.open()
        func(screen, "重置密码")
        answer({ screen.supportFragmentManager }, "确定重置会员卡密码为123456？")
        toast("重置密码成功")
    }

    @Test
    fun aResetGoesToTheMemberItWasAskedForThoughAnotherIsFoundMeanwhile() {
        val screen = MemberFixture.open()
        // Setting member 1's password to 654321 first makes the reset observable. Another member
        // is then searched before the question is answered, and the reset still returns member 1
        // to 123456.
        screen.presenter.memberModifyPassword(MemberFixture.params("MemberUserId" to 1L, "OldCardPassword" to "123456", "CardPassword" to "654321"))
        Shop.waitUntil("the new password") { members.isCardPassword(1, "654321") }
        func(screen, "重置密码")
        MemberFixture.search(screen, "13900000002")
        Shop.waitUntil("the other member") { screen.findViewById<TextView>(R.id.tvMemberName).text.toString() == "李四" }
        answer({ screen.supportFragmentManager }, "确定重置会员卡密码为123456？")
        toast("重置密码成功")
        assertTrue(members.isCardPassword(1, "123456"))
    }

    @Test
    fun thePresentersPhoneAndCardNumberChangesAreKept() {
        val screen = MemberFixture.open()
        // Both presenter calls are issued without waiting between them. The wait looks up the new
        // card number and requires the new phone on the same record, so it ends only when both
        // changes are stored.
        screen.presenter.memberModifyPhone(MemberFixture.params("MemberUserId" to 1L, "PersonPhone" to "13700000009"))
        screen.presenter.memberModifyCardNum(MemberFixture.params("MemberUserId" to 1L, "CardNumber" to "VIP0001"))
        Shop.waitUntil("both changes") { members.member("VIP0001")?.get("PersonPhone")?.asString == "13700000009" }
        assertEquals("张三", MemberFixture.find(screen, "13700000009").findViewById<TextView>(R.id.tvMemberName).text.toString())
    }

    @Test
    fun aDisabledMemberCanOnlyBeEnabledAgain() {
        val screen = MemberFixture.open()
        func(screen, "启停会员")
        // After disabling, recharge is refused with a toast. The toggle is then tapped through the
        // function list to re-enable the member.
        answer({ screen.supportFragmentManager }, "确认停用该会员？")
        toast("会员停用成功")
        assertFalse(members.member(MemberFixture.PHONE)!!.get("IsActive").asBoolean)

        func(screen, "会员储值")
        toast("会员已停用，无法执行此操作")
        MemberFixture.tapRow(screen.findViewById(R.id.rvMemberFunction), "启停会员")
        answer({ screen.supportFragmentManager }, "确认启用该会员？")
        toast("会员启用成功")
        assertTrue(members.member(MemberFixture.PHONE)!!.get("IsActive").asBoolean)
    }

    @Test
    fun aReturnedCardPaysOutItsBalanceAndIsDisabled() {
        val screen = MemberFixture.open()
        func(screen, "会员退卡")
        val d = dialog<MemberReturnCardDialog> { screen.supportFragmentManager }
        // The dialog shows the 500 balance to pay out. Confirming zeroes both balance and points
        // and disables the member.
        assertEquals("500", d.v<TextView>(R.id.tvReturnCardMoney).text.toString())
        d.tap(R.id.btnMemberDialogConfirm)
        toast("会员退卡成功")
        assertEquals(0.0, user().get("LeftMoney").asDouble, 0.0)
        assertEquals(0.0, user().get("LeftPoint").asDouble, 0.0)
        assertFalse(members.member(MemberFixture.PHONE)!!.get("IsActive").asBoolean)
    }
}
