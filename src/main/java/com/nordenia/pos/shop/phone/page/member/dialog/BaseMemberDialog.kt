/*
 * Base for member dialogs that slide up from the bottom. Once the activity exists it styles the
 * window, makes it screen-wide and as tall as the subclass asks, clears the shared parameter map,
 * then calls the subclass's initView. Each instance builds its own MemberPresenter with itself as
 * the view.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.view.Gravity
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.member.MemberContract
import com.nordenia.pos.shop.phone.page.member.MemberPresenter

abstract class BaseMemberDialog : BaseDialogFragment(), MemberContract.View {

    override var presenter: MemberContract.Presenter = MemberPresenter(this)

    val paramMap = ParamMap.create()

    abstract fun initView()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attributes are edited on this copy and only take effect when assigned back to the window
        // below.
        val window = dialog?.window?.attributes

        dialog?.window?.setWindowAnimations(R.style.MemberDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_member_dialog_bg)

        window?.width = resources.displayMetrics.widthPixels

        window?.height = getDialogHeight()

        window?.gravity = Gravity.BOTTOM

        dialog?.window?.attributes = window

        // Cleared before initView so each showing starts with empty parameters.
        paramMap.clear()

        initView()
    }

    abstract fun getDialogHeight(): Int

    override fun dismissByClickOutside(): Boolean {
        return false
    }
}
