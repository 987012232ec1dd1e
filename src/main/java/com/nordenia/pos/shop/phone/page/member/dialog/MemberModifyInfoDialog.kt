/*
 * Edits an existing member's details in a dialog. The member arrives as JSON in the arguments and
 * is parsed in onCreate; initView then fills the form from it and wires the buttons. On confirm,
 * the inputs are checked, collected into paramMap and passed to presenter.memberModifyInfo while a
 * loading indicator shows. The outcome returns as a MemberFunctionResultMessage on the EventBus,
 * which the dialog receives only between onStart and onStop. When the HideMemberCardNumber setting
 * is 1, the phone and card fields get watchers so that the first edit replaces the prefilled
 * value.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.dialog.DateSelectDialog
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.privatePhoneNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 * 用途：修改会员信息
 */
class MemberModifyInfoDialog : BaseMemberDialog() {
    /**
     * Member being edited. It is set only in onCreate from the JSON argument and read by initView
     * and the confirm handler, which also restores the original phone and card numbers from it
     * when the shown text contains '*'.
     */
    private lateinit var mMember: Member
    /**
     * One-shot flags for the replace-on-first-edit watchers. Once a flag is true, later edits to
     * its field pass through unchanged, including the setText the watcher itself makes.
     */
    private var cardNoIsChanged = false
    private var phoneIsChanged = false

    companion object {
        /**
         * Serializes the member with Gson under the key "member", which onCreate reads back;
         * callers set the result as the dialog's arguments before showing it.
         */
        fun buildArgs(member: Member): Bundle {
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("member", gson.toJson(member))
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val gson = Gson()
            // If the argument is missing or is not valid JSON for Member, the catch reports the
            // error, tells the user and closes the dialog.
            mMember = gson.fromJson(arguments?.getString("member"), Member::class.java)
        } catch (e: Exception) {
            sendCrashReport(e)
            context.showShortToast("获取会员失败,请退出重试")
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while the dialog is started, so result messages posted while it is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it shows toasts and closes the dialog, and it hides the
     * loading shown by the confirm handler. On success the dialog closes and posts
     * ClearMemberMessage; on failure it stays open and shows failedMessage so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
        dismissLoading()
        if (message.isSuccess) {
            context.showShortToast("修改会员信息成功")
            dismiss()
            EventBus.getDefault().post(ClearMemberMessage())
        } else {
            context.showShortToast(message.failedMessage)
        }
    }


    /**
     * 用途：初始化View
     */
    override fun initView() {
        view!!.findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }
        val etMemberModifyName = view!!.findViewById<EditText>(R.id.etMemberModifyName)
        etMemberModifyName.setText(mMember.personName)
        val etMemberModifyIdNumber = view!!.findViewById<EditText>(R.id.etMemberModifyIdNumber)
        etMemberModifyIdNumber.setText(mMember.idNumber ?: "")

        val etMemberModifyAddress = view!!.findViewById<EditText>(R.id.etMemberModifyAddress)
        etMemberModifyAddress.setText(mMember.address ?: "")
        val etMemberModifyRemark = view!!.findViewById<EditText>(R.id.etMemberModifyRemark)
        etMemberModifyRemark.setText(mMember.remark ?: "")
        val etMemberModifyRandomString1 = view!!.findViewById<EditText>(R.id.etMemberModifyRandomString1)
        etMemberModifyRandomString1.setText(mMember.customProperty1 ?: "")
        val etMemberModifyRandomString2 = view!!.findViewById<EditText>(R.id.etMemberModifyRandomString2)
        etMemberModifyRandomString2.setText(mMember.customProperty2 ?: "")
        val etMemberModifyRandomString3 = view!!.findViewById<EditText>(R.id.etMemberModifyRandomString3)
        etMemberModifyRandomString3.setText(mMember.customProperty3 ?: "")

        val etMemberModifyPhoneNumber = view!!.findViewById<EditText>(R.id.etMemberModifyPhoneNumber)
        // The phone and card fields show the values passed through privatePhoneNumber and
        // privateCardNumber, and the confirm handler treats any text still containing '*' as
        // unchanged. These setText calls run before the watchers are added at the end of initView,
        // so they do not use up the first-edit flags.
        etMemberModifyPhoneNumber.setText(privatePhoneNumber(mMember.personPhone))
        val etMemberModifyCardNumber = view!!.findViewById<EditText>(R.id.etMemberModifyCardNumber)
        etMemberModifyCardNumber.setText(privateCardNumber(mMember.memberUser.cardNumber))
        //游标处于字符串的末尾
        etMemberModifyName.setSelection(mMember.personName?.length ?: 0)
        val tvMemberModifyBirthday = view!!.findViewById<TextView>(R.id.tvMemberModifyBirthday)
        tvMemberModifyBirthday.text = mMember.birthday
        // Gender codes map to the radio buttons as 1 unknown, 2 male and 3 female, the reverse of
        // the mapping in the confirm handler. Any other value leaves the group unchecked.
        when (mMember.gender) {
            1 -> view!!.findViewById<RadioGroup>(R.id.rgMemberModifyInfoSex).check(R.id.rbModifyInfoSexUnknown)
            2 -> view!!.findViewById<RadioGroup>(R.id.rgMemberModifyInfoSex).check(R.id.rbModifyInfoSexMale)
            3 -> view!!.findViewById<RadioGroup>(R.id.rgMemberModifyInfoSex).check(R.id.rbModifyInfoSexFemale)
        }
        // The picked date is written into the birthday text, which the confirm handler requires to
        // be non-empty and sends as Birthday.
        tvMemberModifyBirthday.setOnClickListener {
            val dateSelectDialog = DateSelectDialog()
            dateSelectDialog.arguments = DateSelectDialog.buildArgs(0)
            dateSelectDialog.setDateCallback(object : DateSelectDialog.DateCallback {
                override fun onSelected(date: String) {
                    val tvMemberModifyBirthday = view!!.findViewById<TextView>(R.id.tvMemberModifyBirthday)
                    tvMemberModifyBirthday.text = date
                }
            })
            // Shown through the child fragment manager of this dialog, so the callback writes into
            // this dialog's view.
            dateSelectDialog.show(childFragmentManager, "")
        }

        view!!.findViewById<TextView>(R.id.btnMemberDialogConfirm).click {
            // Both network flags from SettingManager must be true; otherwise nothing is validated
            // or sent.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                context.showShortToast("网络连接异常")
                return@click
            }

            //会员姓名
            val etMemberModifyName = view!!.findViewById<EditText>(R.id.etMemberModifyName)
            if (TextUtils.isEmpty(etMemberModifyName.text)) {
                context.showShortToast("请输入会员姓名")
                return@click
            }

            val tvMemberModifyBirthday = view!!.findViewById<TextView>(R.id.tvMemberModifyBirthday)
            if (TextUtils.isEmpty(tvMemberModifyBirthday.text)) {
                context.showShortToast("请输入会员生日")
                return@click
            }

            val memberUser = mMember.memberUser
            val memberCardType = memberUser.memberCardType

            // The phone number is mandatory unless the member's card type allows a blank one,
            // while the card number below is mandatory in every case.
            if (!memberCardType.isAllowBlankPhoneNumber) {
                val etMemberModifyPhoneNumber = view!!.findViewById<EditText>(R.id.etMemberModifyPhoneNumber)
                if (TextUtils.isEmpty(etMemberModifyPhoneNumber.text.toString())) {
                    context.showShortToast("请输入会员手机号")
                    return@click
                }
            }

            //电话号码 非空的情况下才检查格式是否正确
            val etMemberModifyPhoneNumber = view!!.findViewById<EditText>(R.id.etMemberModifyPhoneNumber)
            // An entered phone number must be exactly 11 characters, and an empty one passes here
            // when the card type allows it. For example, '1380013' has 7 characters and is
            // rejected.
            if (!etMemberModifyPhoneNumber.text.isNullOrEmpty() && etMemberModifyPhoneNumber.text.length != 11) {
                context.showShortToast("请输入正确的手机号")
                return@click
            }

            val etMemberModifyCardNumber = view!!.findViewById<EditText>(R.id.etMemberModifyCardNumber)
            if (TextUtils.isEmpty(etMemberModifyCardNumber.text.toString())) {
                context.showShortToast("请输入会员卡号")
                return@click
            }

            val params = paramMap
            // Cleared before filling so that the map holds only the keys set below for this
            // submit.
            params.clear()
            params["MemberUserId"] = memberUser.id
            params["PersonName"] = etMemberModifyName.text.toString()
            params["Birthday"] = tvMemberModifyBirthday.text
            var phoneNumber = ""
            if (etMemberModifyPhoneNumber.text != null) {
                phoneNumber = etMemberModifyPhoneNumber.text.toString()
            }
            //含*说明未修改，使用原手机号
            if (phoneNumber.contains("*")) {
                // The field still shows its prefilled text, so the stored personPhone is sent
                // instead of text containing '*'.
                phoneNumber = mMember.personPhone
            }
            params["PhoneNumber"] = phoneNumber

            var cardNumber = ""
            if (etMemberModifyCardNumber.text != null) {
                cardNumber = etMemberModifyCardNumber.text.toString()
            }
            //含*说明未修改，使用原卡号
            if (cardNumber.contains("*")) {
                // Same rule as the phone number, so the stored card number is sent when the
                // prefilled text is left in place.
                cardNumber = mMember.memberUser.cardNumber
            }
            params["CardNumber"] = cardNumber
            val etMemberModifyIdNumber = view!!.findViewById<EditText>(R.id.etMemberModifyIdNumber)
            // Optional fields are added only when non-empty, so a field the user clears is left
            // out of the map rather than sent as an empty string.
            if (!TextUtils.isEmpty(etMemberModifyIdNumber.text)) {
                params["IdNumber"] = etMemberModifyIdNumber.text.toString()
            }
            val etMemberModifyAddress = view!!.findViewById<EditText>(R.id.etMemberModifyAddress)
            if (!TextUtils.isEmpty(etMemberModifyAddress.text)) {
                params["Address"] = etMemberModifyAddress.text.toString()
            }
            val etMemberModifyRemark = view!!.findViewById<EditText>(R.id.etMemberModifyRemark)
            if (!TextUtils.isEmpty(etMemberModifyRemark.text)) {
                params["Remark"] = etMemberModifyRemark.text.toString()
            }
            val etMemberModifyRandomString1 = view!!.findViewById<EditText>(R.id.etMemberModifyRandomString1)
            if (!TextUtils.isEmpty(etMemberModifyRandomString1.text)) {
                params["CustomProperty1"] = etMemberModifyRandomString1.text.toString()
            }
            val etMemberModifyRandomString2 = view!!.findViewById<EditText>(R.id.etMemberModifyRandomString2)
            if (!TextUtils.isEmpty(etMemberModifyRandomString2.text)) {
                params["CustomProperty2"] = etMemberModifyRandomString2.text.toString()
            }
            val etMemberModifyRandomString3 = view!!.findViewById<EditText>(R.id.etMemberModifyRandomString3)
            if (!TextUtils.isEmpty(etMemberModifyRandomString3.text)) {
                params["CustomProperty3"] = etMemberModifyRandomString3.text.toString()
            }
            val rgMemberModifyInfoSex = view!!.findViewById<RadioGroup>(R.id.rgMemberModifyInfoSex)
            // Reverse of the gender mapping in initView; when no button is checked, Gender is
            // omitted.
            when (rgMemberModifyInfoSex.checkedRadioButtonId) {
                R.id.rbModifyInfoSexFemale -> params["Gender"] = 3
                R.id.rbModifyInfoSexMale -> params["Gender"] = 2
                R.id.rbModifyInfoSexUnknown -> params["Gender"] = 1
            }

            // The loading shown here is dismissed in onMemberFuncResult when the result arrives.
            showLoading()
            presenter.memberModifyInfo(params)
        }

        /******** 隐藏会员手机号和卡号时，首次输入替换原有内容 ********/
        val setting = DbHelper.getSettingByName("HideMemberCardNumber")
        // Watchers are attached only when the HideMemberCardNumber setting exists with value 1;
        // otherwise both fields edit normally.
        if (setting != null && setting.value == 1) {
            val etMemberModifyPhoneNumber = view!!.findViewById<EditText>(R.id.etMemberModifyPhoneNumber)
            etMemberModifyPhoneNumber.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // The flag is set before the setText below because setText fires onTextChanged
                    // again. Since the flag is already true, that second call does nothing, so
                    // there is no loop.
                    if (!phoneIsChanged) {
                        phoneIsChanged = true
                        var changedText = ""
                        try {
                            // Keeps only the first character inserted by this edit. For example,
                            // if the field shows its prefilled number and the user types '5' at
                            // the end, the field becomes '5'. If start lies outside the new text,
                            // as after deleting the last character, the exception is swallowed and
                            // the field is emptied.
                            changedText = sequence!![start].toString()
                        } catch (e: Exception) {
                        }
                        etMemberModifyPhoneNumber.setText(changedText)
                        etMemberModifyPhoneNumber.setSelection(changedText.length)
                    }
                }
            })

            val etMemberModifyCardNumber = view!!.findViewById<EditText>(R.id.etMemberModifyCardNumber)
            etMemberModifyCardNumber.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Same one-time replacement as the phone field, with its own flag so that each
                    // field is replaced independently on its first edit.
                    if (!cardNoIsChanged) {
                        cardNoIsChanged = true
                        var changedText = ""
                        try {
                            changedText = sequence!![start].toString()
                        } catch (e: Exception) {
                        }
                        etMemberModifyCardNumber.setText(changedText)
                        etMemberModifyCardNumber.setSelection(changedText.length)
                    }
                }
            })
        }
        /******** END:隐藏会员手机号和卡号时，首次输入替换原有内容 ********/
    }

    /**
     * 用途：获取布局文件Id
     * @return 布局文件Id
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_modify_info
    }

    /**
     * 用途：对话框高度(像素)
     * @return 对话框高度
     */
    override fun getDialogHeight(): Int {
        // 520 dp converted to pixels for the current screen through AutoSizeUtils.
        return AutoSizeUtils.dp2px(context, 520f)
    }

}
