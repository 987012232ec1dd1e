package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.member.MemberActivity
import com.nordenia.pos.stub.backend.MemberRoutes
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowToast

/** The member screen and its dialogs, as the cashier uses them; what the stand-in holds of the members. */
object MemberFixture {
    const val PHONE = "13800000001"

    val members: MemberRoutes get() = Shop.backend.members

    /** The MemberUser of the member with this id, card number or phone, as the stand-in holds it. */
    fun user(keyword: String = PHONE): JsonObject = members.member(keyword)!!.getAsJsonObject("MemberUser")

    /** Signs in as admin (every member right), optionally as a shop of edition [companyVersion]. */
    fun signIn(companyVersion: Int? = null): MainActivity {
        val main = Shop.signIn("admin", "123456")
        Shop.waitUntil("the network check") { SettingManager.netWorkAvailable }
        companyVersion?.let { DataManager.bindData!!.companyVersion = it }
        return main
    }

    /** [signIn], then the main grid's 会员 tile. */
    fun open(companyVersion: Int? = null): MemberActivity {
        val main = signIn(companyVersion)
        tapRow(main.findViewById(R.id.rvMainFunction), "会员")
        return Shop.next(main, MemberActivity::class.java)
    }

    /** Types [keyword] into the field [id] and presses the keyboard's search key. */
    fun search(screen: Activity, keyword: String, id: Int = R.id.etMemberSearch) {
        screen.findViewById<EditText>(id).apply { setText(keyword); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
    }

    /** Searches [keyword] and waits until the member card shows. */
    fun find(screen: MemberActivity, keyword: String = PHONE): MemberActivity {
        search(screen, keyword)
        Shop.waitUntil("member $keyword") { screen.findViewById<View>(R.id.clMemberInfo).visibility == View.VISIBLE }
        return screen
    }

    /** [find], then the member function [name] of the grid. */
    fun func(screen: MemberActivity, name: String, keyword: String = PHONE) {
        find(screen, keyword)
        tapRow(screen.findViewById(R.id.rvMemberFunction), name)
    }

    /** Taps the row of [list] that shows [text]. */
    fun tapRow(list: RecyclerView, text: String) = row(list, text).performClick()

    /** The row of [list] that shows [text], with every row laid out (not only those on screen). */
    fun row(list: RecyclerView, text: String): View {
        PrintFixture.frames()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(list.left, list.top, list.left + 1080, list.top + list.measuredHeight)
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { row ->
            ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        } ?: throw AssertionError("no row shows \"$text\"")
    }

    /** The newest dialog of type [T] in [fm], once it is there. */
    inline fun <reified T : DialogFragment> dialog(crossinline fm: () -> FragmentManager): T {
        Shop.waitUntil("a ${T::class.java.simpleName}") { fm().fragments.any { it is T && it.view != null } }
        PrintFixture.frames()
        return fm().fragments.filterIsInstance<T>().last()
    }

    fun <V : View> DialogFragment.v(id: Int): V = requireView().findViewById(id)
    fun DialogFragment.tap(id: Int) = v<View>(id).performClick()
    fun DialogFragment.type(id: Int, text: String) = v<EditText>(id).setText(text)

    /** Answers the ConfirmDialog of [fm] that asks [question]. */
    fun answer(fm: () -> FragmentManager, question: String, yes: Boolean = true) {
        val d = dialog<ConfirmDialog>(fm)
        if (d.content != question) fail("asked \"${d.content}\", not \"$question\"")
        d.tap(if (yes) R.id.btnConfirmDialogConfirm else R.id.btnConfirmDialogCancel)
    }

    fun toast(text: String) = Shop.waitUntil("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** Runs [request] (a data-source call, as the screens make it) and waits for its answer. */
    fun <T : Any> call(what: String, request: (HttpObserver<T>) -> Unit): T {
        var answer: T? = null
        request(object : HttpObserver<T>() {
            override fun onResult(result: T) { answer = result }
            override fun onError(errorCode: Int, message: String) = fail("$what: $message")
        })
        Shop.waitUntil(what) { answer != null }
        return answer!!
    }

    fun params(vararg pairs: Pair<String, Any>): ParamMap = ParamMap.create().apply { putAll(pairs) }
}
