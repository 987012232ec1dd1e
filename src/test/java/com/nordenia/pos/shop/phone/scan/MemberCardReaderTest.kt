/*
 * Checks the member screen's two card readers: NFC with the store setting on, and the magnetic
 * stripe reader of the N910 obtained from ScanFixture. A successful read is confirmed by waiting
 * for the member info panel and reading the name from it. Failures are checked by their toast text
 * and by the panel staying GONE. In both modes the search field is disabled, so a card read is the
 * way to reach a member.
 */
package com.nordenia.pos.shop.phone.scan

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.newland.aidl.magcardreader.MagCardReaderConstant
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.member.MemberActivity
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.ScanFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/** Member cards read by NFC and by the N910's magnetic card reader on the member screen. */
@RunWith(RobolectricTestRunner::class)
class MemberCardReaderTest {

    /**
     * Waits until the member info panel is visible, then returns the name it displays.
     */
    private fun shown(screen: MemberActivity): String {
        Shop.waitUntil("the member") { screen.findViewById<View>(R.id.clMemberInfo).visibility == View.VISIBLE }
        return screen.findViewById<TextView>(R.id.tvMemberName).text.toString()
    }

    /** The member screen with the store's IsUseNFCQueryMember on, on a device with NFC. */
    private fun nfcScreen(): MemberActivity {
        // Both the adapter's hardware flag and the package manager's NFC feature are switched on,
        // so the screen finds NFC whichever check it uses.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The store setting is set before the screen opens, so the screen starts in NFC mode.
        Shop.open().shifts.storeSetting("IsUseNFCQueryMember", 1)
        return MemberFixture.open()
    }

    @Test
    fun anNfcCardHeldToTheMemberScreenOpensItsMember() {
        val screen = nfcScreen()
        // The screen registers itself with the adapter as the enabled activity, which is how a
        // held tag reaches it.
        assertSame(screen, shadowOf(NfcAdapter.getDefaultAdapter(screen)).enabledActivity)
        // Saves card number 04a1b2c3 on member 1 through the data source, so a tag that matches it
        // can be looked up.
        MemberFixture.call<Member>("an NFC card for the member") {
            MemberDataSource.getInstance().modifyMemberInfo(screen, MemberFixture.params("MemberUserId" to 1L,
                "PersonName" to "张三", "PhoneNumber" to MemberFixture.PHONE, "CardNumber" to "04a1b2c3"), it)
        }

        // Written as lowercase hex, the bytes 04 A1 B2 C3 give 04a1b2c3, the card number saved
        // above; the search field then shows the same string.
        ScanFixture.tapTag(screen, byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte()))
        assertEquals("张三", shown(screen))
        assertEquals("04a1b2c3", screen.findViewById<EditText>(R.id.etMemberSearch).text.toString())
    }

    @Test
    fun inNfcModeTypingAndTheScannerAreRefusedAndAnUnreadableTagIsReported() {
        val screen = nfcScreen()
        assertFalse(screen.findViewById<EditText>(R.id.etMemberSearch).isEnabled)
        // In NFC mode a hardware scan is refused even for a valid card number.
        SellFixture.scan(screen, "M000001")
        MemberFixture.toast("请使用NFC读会员卡")
        // An empty byte array is read as a failed tag.
        ScanFixture.tapTag(screen, ByteArray(0))
        MemberFixture.toast("NFC读卡失败")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.clMemberInfo).visibility)
    }

    @Test
    fun aCardSwipedOnTheN910OpensItsMemberAndABadSwipeIsReported() {
        val reader = ScanFixture.n910().magCardReader
        val screen = MemberFixture.open()
        // On the N910 the search field is disabled even though the NFC setting is not set.
        assertFalse(screen.findViewById<EditText>(R.id.etMemberSearch).isEnabled)

        // Reading starts only after the button is tapped, and the tap prompts for a swipe.
        Shop.tap(screen, R.id.btnMemberActivityReadCard)
        MemberFixture.toast("开始读卡，请刷卡")
        reader.swipe("M000001")
        assertEquals("张三", shown(screen))

        // Starting a second read hides the previous member before any card is swiped.
        Shop.tap(screen, R.id.btnMemberActivityReadCard)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.clMemberInfo).visibility)
        // A track data error from the reader is shown as a toast asking for another swipe.
        reader.readError(MagCardReaderConstant.ErrorCode.TRACK_DATA_ERR, "track 2")
        MemberFixture.toast("磁道数据校验错误, 请重新刷卡")
    }
}
