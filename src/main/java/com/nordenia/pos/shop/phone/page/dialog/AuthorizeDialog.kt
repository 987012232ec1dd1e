/*
 * Asks for the name and password of a locally stored user to approve an action that needs a given
 * permission. The permission string arrives through the Bundle from buildArgs and is read in
 * onCreate, and the caller may set authorizeResultListener before showing. Confirm checks the
 * inputs, loads the user from DbHelper, hashes the salt with the typed password and compares the
 * result to the stored value, then checks the user's permission. Only a full match calls the
 * listener and dismisses, while each failure writes a message into the error line and keeps the
 * dialog open.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.utils.shaEncode
import me.jessyan.autosize.utils.AutoSizeUtils

class AuthorizeDialog : BaseDialogFragment() {
    var permission: String = ""
    /**
     * Optional, because the isInitialized check on confirm lets the dialog close without a
     * listener ever being set.
     */
    lateinit var authorizeResultListener: AuthorizeResultListener
    companion object {
        fun buildArgs(permission: String): Bundle {
            val bundle = Bundle()
            // The "permission" key must match the one onCreate reads back.
            bundle.putString("permission", permission)
            return bundle
        }
    }

    interface AuthorizeResultListener {
        fun onSuccess()
    }
    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_authorize
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fixes the window at 300 by 260 dp, converted to pixels for the current screen.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 260f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = "*权限不够，请输入更高权限账号授权"
        initButtonAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permission = arguments?.getString("permission") ?: ""
    }

    private fun initButtonAction() {
        requireView().findViewById<TextView>(R.id.btnAuthorizeUserCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnAuthorizeUserConfirm).setOnClickListener {
            // Clears the previous error so only the current failure is shown.
            requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = ""
            if (requireView().findViewById<EditText>(R.id.etAuthorizeUserName).text.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = "*请输入用户名"
                return@setOnClickListener
            }

            if (requireView().findViewById<EditText>(R.id.etAuthorizeUserPsd).text.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = "*请输入用户密码"
                return@setOnClickListener
            }

            val dbUser =
                DbHelper.getDbUserByName(requireView().findViewById<EditText>(R.id.etAuthorizeUserName).text.toString())
                    ?: run {
                        requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = "*用户不存在"
                        return@setOnClickListener
                    }

            val userPWD = dbUser.posClientPassword
            val codeWord = dbUser.posClientSalt
            val inputPWD = requireView().findViewById<EditText>(R.id.etAuthorizeUserPsd).text
            // Salt comes first, then the typed text, so salt "ab" and input "12" are hashed as
            // "ab12".
            val encodeStr = shaEncode(codeWord.plus(inputPWD))
            if (userPWD != encodeStr) {
                requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = "*密码错误"
                return@setOnClickListener
            }

            if (dbUser.permission.contains(permission)) {
                if (this::authorizeResultListener.isInitialized) {
                    authorizeResultListener.onSuccess()
                }
                dismiss()
            } else {
                requireView().findViewById<TextView>(R.id.tvAuthorizeUserError).text = "*权限不够，请输入更高权限账号授权"
            }
        }
    }
}
