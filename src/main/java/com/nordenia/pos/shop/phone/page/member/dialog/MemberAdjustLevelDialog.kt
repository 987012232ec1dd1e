/*
 * A dialog for moving a member to another card type and level. onCreate reads the member back from
 * the JSON argument that buildArgs writes, and onStart asks the presenter for the list of types
 * and levels. The result fills both spinners and preselects the member's current type and level.
 * The spinner listeners write the chosen ids into paramMap, which the confirm button checks, adds
 * the member id to and sends. The outcome comes back as a MemberFunctionResultMessage on the event
 * bus, which the dialog is registered for between onStart and onStop.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.gm.grasp.pos.shop.adapter.SpinnerMemberLevelAdapter
import com.gm.grasp.pos.shop.adapter.SpinnerMemberTypeAdapter
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberTypeModel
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

class MemberAdjustLevelDialog : BaseMemberDialog() {

    override fun getLayoutResourceId(): Int = R.layout.dialog_member_adjust_level

    /**
     * Set in onCreate and read by the result handler, the type listener and the confirm button.
     */
    private lateinit var mMember: Member

    /**
     * Spinner positions index this list, so it must keep the same order as the type adapter's
     * data; the result handler fills both from the same memTypeModels.
     */
    private var memberTypeModelList = arrayListOf<MemberTypeModel>()

    private var memberTypeAdapter: SpinnerMemberTypeAdapter? = null
    private var memberLevelAdapter: SpinnerMemberLevelAdapter? = null

    //选中的会员类型
    private lateinit var selectedMemberType: MemberTypeModel

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showLoading()
        // The answer arrives in onGetMemberTypeLevelResult, which also ends the loading state.
        presenter.queryMemberTypeLevel()
    }

    override fun onGetMemberTypeLevelResult(
        isSuccess: Boolean,
        memTypeModels: MutableList<MemberTypeModel>
    ) {
        if (isSuccess && memTypeModels.isNotEmpty()) {
            // The first type is the default and seeds the level spinner until a selection listener
            // runs.
            selectedMemberType = memTypeModels[0]
            memberTypeModelList.clear()
            memberTypeModelList.addAll(memTypeModels)
            memberTypeAdapter?.refreshDataList(memTypeModels)

            memberLevelAdapter?.refreshDataList(selectedMemberType.memberCardLevels)
        } else {
            // Shown both on failure and on an empty list; with an empty list the preselection loop
            // below does nothing.
            context.showShortToast("所选会员卡类型无对应卡等级，请设置会员卡等级")
        }

        // For example, if the member's type is third in the list and its level id is second in
        // that type's levels, the type spinner is set to 2 and the level spinner to 1.
        memTypeModels.forEachIndexed { index, memberTypeModel ->
            if (memberTypeModel.id == mMember.memberUser.memberCardTypeId) {
                view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustType).setSelection(index)
            }

            // The type id is checked again here so only a level inside the member's own type can
            // match.
            memberTypeModel.memberCardLevels.forEachIndexed { index2, memberCardLevel ->
                if (memberTypeModel.id == mMember.memberUser.memberCardTypeId &&
                    memberCardLevel.id == mMember.memberUser.memberCardTypeLevelId) {
                    view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustLevel).setSelection(index2)
                }
            }
        }

        // Runs on both branches, so loading always ends after a query result.
        dismissLoading()
    }

    override fun initView() {

        view!!.findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both network flags must be true before anything is sent.
            if (SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable) {

                // These keys are only put by the spinner listeners, so pressing confirm before any
                // selection has fired only shows a toast.
                if (!paramMap.containsKey("MemberCardTypeId")) {
                    context.showShortToast("请选择会员卡类型")
                    return@setOnClickListener
                }
                if (!paramMap.containsKey("MemberCardTypeLevelId")) {
                    context.showShortToast("请选择会员卡等级")
                    return@setOnClickListener
                }

                showLoading()

                // The member id is added only at submit time; the result comes back through
                // onMemberFuncResult.
                paramMap["MemberUserId"] = mMember.memberUser.id
                presenter.memberAdjustTypeLevel(paramMap)
            } else {
                context.showShortToast("网络连接异常")
            }
        }

        // Both adapters start empty, and refreshDataList fills them when the query result arrives.
        memberTypeAdapter = SpinnerMemberTypeAdapter(arrayListOf())
        view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustType).adapter = memberTypeAdapter
        view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustType).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position maps into memberTypeModelList, which mirrors the adapter's
                    // data.
                    paramMap["MemberCardTypeId"] = memberTypeModelList[position].id
                    selectedMemberType = memberTypeModelList[position]
                    memberLevelAdapter?.refreshDataList(selectedMemberType.memberCardLevels)

                    // A type without levels still puts the level key, as an empty string.
                    if (selectedMemberType.memberCardLevels.isNullOrEmpty()) {
                        paramMap["MemberCardTypeLevelId"] = ""
                    } else {
                        // Switching type selects the member's current level if the new type has it,
                        // otherwise the new type's first entry, so a level id from the previous
                        // type is never submitted.
                        val levelIndex = selectedMemberType.memberCardLevels
                            .indexOfFirst { it.id == mMember.memberUser.memberCardTypeLevelId }
                            .coerceAtLeast(0)
                        // Qualified with the dialog because the listener's view parameter shadows
                        // the dialog's view here. Example: with level ids [7, 9] and a current
                        // level of 9, index 1 is chosen; with a current level of 4, -1 becomes 0
                        // and 7 is used.
                        this@MemberAdjustLevelDialog.view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustLevel)
                            .setSelection(levelIndex, true)
                        paramMap["MemberCardTypeLevelId"] =
                            selectedMemberType.memberCardLevels[levelIndex].id
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        memberLevelAdapter = SpinnerMemberLevelAdapter(arrayListOf())
        view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustLevel).adapter = memberLevelAdapter
        view!!.findViewById<Spinner>(R.id.spinnerMemberAdjustLevel).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // The position indexes the current type's levels, which the level adapter was
                    // last refreshed with.
                    paramMap["MemberCardTypeLevelId"] =
                        selectedMemberType.memberCardLevels[position].id
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration here and again in onStart is paired with the unregister in onStop.
        EventBus.getDefault().register(this)

        try {
            // Gson exceptions while parsing the "member" argument are caught below.
            mMember = Gson().fromJson(arguments?.getString("member"), Member::class.java)
        } catch (exp: Exception) {
            // Any failure is reported, shown as a toast and closes the dialog.
            exp.sendCrashReport()

            context.showShortToast("获取会员失败,请退出重试")

            dismiss()
        }
    }


    override fun getDialogHeight(): Int {
        // A fixed 400dp height, converted to pixels for this screen.
        return AutoSizeUtils.dp2px(context, 400f)
    }

    override fun onStop() {
        super.onStop()

        // onStart registers again when the dialog comes back, so events are only received while it
        // is started.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The MAIN thread mode lets the handler show toasts and dismiss the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {

        dismissLoading()

        // On success, the dialog closes and then posts ClearMemberMessage to the other
        // subscribers.
        if (message.isSuccess) {
            context.showShortToast("调整级别成功")
            dismiss()
            EventBus.getDefault().post(ClearMemberMessage())
        } else {
            context.showShortToast(message.failedMessage)
        }
    }

    companion object {

        /***
         * 绑定会员参数
         */
        fun buildArgs(member: Member): Bundle {
            // Writes the member as JSON under the "member" key, which is the key onCreate reads
            // back.
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            return bundle
        }
    }
}
