/*
 * Lets staff change a member's card password. The member arrives as JSON through buildArgs and is
 * parsed in onCreate. Confirm checks connectivity and the three password fields before handing the
 * old and new password to the presenter. The outcome comes back asynchronously as a
 * MemberFunctionResultMessage on the EventBus, handled on the main thread by onMemberFuncResult,
 * which hides the loading view and either closes the dialog and posts ClearMemberMessage or shows
 * the failure text. The dialog registers in onCreate, unregisters in onStop and registers again in
 * onStart, so it only receives results while started.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 修改密码Dialog
 */

class MemberModifyPasswordDialog : BaseMemberDialog() {

    /**
     * Set in onCreate from the arguments; read on confirm for the member user id.
     */
    private lateinit var mMember: Member

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_modify_password
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both connectivity flags must be true; otherwise no field is checked and only a
            // network error toast is shown.
            if (SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable) {
                // Checks run in this order and stop at the first failure, so the user sees one
                // toast at a time, and an empty original password is reported before anything
                // about the new one.
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etMemberOriginalPassword).text)) {
                    context.showShortToast("请输入原密码")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etMemberModifyPassword).text)) {
                    context.showShortToast("请输入密码")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etMemberVerifyPassword).text)) {
                    context.showShortToast("请再次输入密码")
                    return@setOnClickListener
                }
                // TextUtils.equals compares the character contents, so "abc" and "abc" pass while
                // "abc" and "abd" stop here.
                if (!TextUtils.equals(requireView().findViewById<EditText>(R.id.etMemberModifyPassword).text, requireView().findViewById<EditText>(R.id.etMemberVerifyPassword).text)) {
                    context.showShortToast("两次输入的密码不一致")
                    return@setOnClickListener
                }
                showLoading()
                // paramMap comes from the base dialog; these three keys are written each time
                // confirm passes, overwriting earlier values.
                paramMap["MemberUserId"] = mMember.memberUser.id
                paramMap["OldCardPassword"] = requireView().findViewById<EditText>(R.id.etMemberOriginalPassword).text.toString()
                paramMap["CardPassword"] = requireView().findViewById<EditText>(R.id.etMemberModifyPassword).text.toString()

                presenter.memberModifyPassword(paramMap)

            } else {
                context.showShortToast("网络连接异常")
            }
        }
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(context, 400f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        try {
            val gson = Gson()
            val member = gson.fromJson(arguments?.getString("member"), Member::class.java)
            mMember = member
        } catch (e: Exception) {
            sendCrashReport(e)
            context.showShortToast("获取会员失败,请退出重试")
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // onCreate already registered before the first start, so this check avoids a second
        // registration, which EventBus rejects; after onStop has unregistered, it registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {

        dismissLoading()
        // Any MemberFunctionResultMessage received while registered is taken as the answer to this
        // request.
        if (message.isSuccess) {
            context.showShortToast("修改密码成功")
            dismiss()
            // Posted after dismiss, telling other subscribers to clear the current member once the
            // password has changed.
            EventBus.getDefault().post(ClearMemberMessage())
        } else {
            context.showShortToast(message.failedMessage)
        }
    }

    companion object {
        fun buildArgs(member: Member): Bundle {
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("member", gson.toJson(member))
            return bundle
        }
    }
}
