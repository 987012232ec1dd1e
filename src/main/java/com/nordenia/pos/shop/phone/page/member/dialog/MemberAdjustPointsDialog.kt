/*
 * Lets the user adjust one member's points and closes once the server reports success. The member
 * arrives as JSON under the "member" key, which buildArgs writes and onCreate parses. The confirm
 * click checks the network and the input, fills the inherited paramMap, and hands it to the
 * presenter. The outcome comes back as a MemberFunctionResultMessage over EventBus rather than as
 * a return value. On success the dialog closes and asks other screens to clear the member, and on
 * failure it shows the server's message and stays open.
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

class MemberAdjustPointsDialog : BaseMemberDialog() {
    /**
     * Set only by onCreate's JSON parse, and read by the confirm click to get the member user id.
     */
    private lateinit var mMember: Member

    override fun initView() {
        val buttonCancel = requireView().findViewById<TextView>(R.id.btnMemberDialogCancel)
        buttonCancel.setOnClickListener {
            dismiss()
        }
        val buttonConfirm = requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm)
        buttonConfirm.setOnClickListener {
            // Both the local-network and the network flags must be true, so either one failing
            // stops the request before the loading indicator appears.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(
                    context,
                    "网络连接异常"
                )
                return@setOnClickListener
            }
            val etAdjustPoints = requireView().findViewById<EditText>(R.id.etAdjustPoints)
            // Only empty input is rejected here; the text is sent as an unparsed string, so its
            // sign and format are not checked in this class.
            if (TextUtils.isEmpty(etAdjustPoints.text)) {
                showShortToast(
                    context,
                    "请输入调整的积分"
                )
                return@setOnClickListener
            }
            // The indicator stays up until onMemberFuncResult calls dismissLoading, which happens
            // for both success and failure.
            showLoading()
            // The two keys are overwritten on each confirm, so a repeated attempt sends the latest
            // input.
            paramMap["MemberUserId"] = mMember.memberUser.id
            paramMap["Point"] = etAdjustPoints.text.toString()
            presenter.memberAdjustPoints(paramMap)
        }
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(context, 400.0f)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_adjust_points
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered this early so the dialog can receive a result as soon as it exists; onStart
        // registers again only after onStop has unregistered.
        EventBus.getDefault().register(this)
        try {
            val gson = Gson()
            mMember = gson.fromJson(arguments?.getString("member"), Member::class.java)
        } catch (e: Exception) {
            e.sendCrashReport()
            showShortToast(context, "获取会员失败,请退出重试")
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if an already registered subscriber registers again, so this guard keeps
        // the first onStart after onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler touches views and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
        dismissLoading()
        if (message.isSuccess) {
            showShortToast(
                context,
                "会员积分调整成功"
            )
            dismiss()
            // Posted after dismissing so other subscribers can drop the member whose points were
            // just changed.
            EventBus.getDefault().post(ClearMemberMessage())
        } else {
            showShortToast(context, message.failedMessage)
        }
    }

    companion object {
        fun buildArgs(member: Member): Bundle {
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            return bundle
        }
    }
}
