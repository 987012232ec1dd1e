/*
 * Checks a member card password on the server before a member payment. Confirm sends MemberUserId
 * and the typed CardPassword to MemberDataSource.validCardPassword and shows loading while it
 * waits. On a true result it calls the listener and then closes the dialog. A false result or a
 * server error leaves the dialog open with a message in the error text view. The member id arrives
 * through buildArgs and is read in onCreate.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.showShortToast

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 会员支付密码验证弹窗
 */
class MemberPayVerifyPasswordDialog : BaseDialogFragment() {
    /**
     * Optional; it is only called after an isInitialized check, so an unset listener just skips
     * the callback.
     */
    lateinit var passwordVerifyListener : PasswordVerifyListener
    //密码验证接口必须要MemberUserId
    private var memberUserId: Long = 0L

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_pay_verify_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0 when no arguments were passed; the key matches the one written by
        // buildArgs.
        memberUserId = arguments?.getLong("memberUserId") ?: 0L
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //设置窗体大小
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置背景颜色
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initButtonAction()
    }
    private fun initButtonAction() {

        requireView().findViewById<TextView>(R.id.btnVerifyMemberPsdCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnVerifyMemberPsdConfirm).setOnClickListener {
            //先清空错误提示
            requireView().findViewById<TextView>(R.id.tvMemberPayVerifyPsdError).text = ""

            // Empty input is reported by a toast rather than in the error view, and no request is
            // sent.
            if(requireView().findViewById<EditText>(R.id.etMemberPayVerifyPsd).text.isNullOrEmpty()) {
                showShortToast(context, "请输入密码")
                return@setOnClickListener
            }

            showLoading()
            val params = ParamMap.create()
            params.put("MemberUserId", memberUserId)
            params.put("CardPassword", requireView().findViewById<EditText>(R.id.etMemberPayVerifyPsd).text.toString())
            MemberDataSource.getInstance().validCardPassword(lifecycleOwner, params, object : HttpObserver<Boolean>(){
                override fun onError(errorCode: Int, message: String) {
                    // Server failures show the server's message in the error view and keep the
                    // dialog open for another try.
                    requireView().findViewById<TextView>(R.id.tvMemberPayVerifyPsdError).text = message
                    dismissLoading()
                }

                override fun onResult(result: Boolean) {
                    dismissLoading()
                    if(result){
                        if (::passwordVerifyListener.isInitialized) {
                            passwordVerifyListener.onSuccess()
                        }
                        // The listener runs before dismiss, so it fires while the dialog is still
                        // attached.
                        dismiss()
                    }else{
                        requireView().findViewById<TextView>(R.id.tvMemberPayVerifyPsdError).text = "*密码错误"
                    }
                }
            })
        }
    }


    override fun dismissByClickOutside(): Boolean {
        return true
    }

    interface PasswordVerifyListener {
        fun onSuccess()
    }

    companion object {
        fun buildArgs(memberUserId: Long): Bundle {
            return Bundle().apply {
                putLong("memberUserId", memberUserId)
            }
        }
    }


}
