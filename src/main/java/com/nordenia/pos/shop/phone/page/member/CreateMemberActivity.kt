/*
 * Provides the screen for creating a member card: the user fills in a form, the presenter submits
 * it, and the result comes back over EventBus. onCreate registers for events, builds the views and
 * asks the presenter for member types and levels, which arrive in onGetMemberTypeLevelResult and
 * fill the two spinners. The two spinner listeners, the birthday dialog and both submit paths all
 * write into one shared paramMap, which presenter.makeMemberCard receives. The screen handles the
 * outcome in onMemberFuncResult: if the user holds the deposit permission it offers a recharge
 * before closing, and otherwise it just closes.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gm.grasp.pos.shop.adapter.SpinnerMemberLevelAdapter
import com.gm.grasp.pos.shop.adapter.SpinnerMemberTypeAdapter
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberTypeModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.message.RechargeAfterMakeCardMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberLabel
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.DateSelectDialog
import com.nordenia.pos.shop.phone.page.dialog.MemberDescribeDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberLabelDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberRechargeDialog
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.getDateString
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.StringUtil

import kotlinx.android.synthetic.main.activity_creat_member.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateMemberActivity : BaseActivity(), MemberContract.View {

    companion object {

        /**
         * Passes the card number and the billing-page flag as extras under the same keys that
         * onCreate reads back. isBillingPage defaults to false, so callers that leave it out get
         * the post-and-close recharge path.
         */
        fun startActivity(context: Context, cardNumber: String, isBillingPage: Boolean = false) {
            val intent = Intent(context, CreateMemberActivity::class.java)
            intent.putExtra("cardNumber", cardNumber)
            intent.putExtra("isBillingPage", isBillingPage)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Chooses the recharge path after a successful creation: true opens the recharge dialog on
     * this screen, and false posts a message and closes.
     */
    var isBillingPage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here, before any request is sent, so the creation result posted as
        // MemberFunctionResultMessage cannot be missed. onDestroy undoes it.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_creat_member)

        if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
            showShortToast(this, "网络连接异常, 无法办卡")
            finish()
        }

        // A missing extra becomes an empty string. The field is prefilled only when
        // StringUtil.filterMemberCardNumber accepts the value, so a rejected number leaves the
        // card field blank.
        val cardNumber = this.intent.getStringExtra("cardNumber") ?: ""
        isBillingPage = this.intent.getBooleanExtra("isBillingPage", false)
        if (StringUtil.filterMemberCardNumber(cardNumber)) {
            findViewById<EditText>(R.id.etMemberCardNum).setText(cardNumber)
        }

        // initView must run before the query, because it creates the spinner adapters that
        // onGetMemberTypeLevelResult refreshes through safe calls.
        initView()
        showLoading()
        presenter.queryMemberTypeLevel()

    }

    /**
     * Assigned by the property initializer, so it exists before onCreate calls
     * queryMemberTypeLevel.
     */
    override var presenter: MemberContract.Presenter = MemberPresenter(this)
    /**
     * Called by the presenter with the loaded types. On failure or an empty list it only dismisses
     * the loading view and shows a toast, so selectedMemberType stays uninitialized.
     */
    override fun onGetMemberTypeLevelResult(isSuccess: Boolean, memTypeModels: MutableList<MemberTypeModel>) {
        dismissLoading()
        if (!isSuccess || memTypeModels.isNullOrEmpty()) {
            showShortToast(this, "所选会员卡类型无对应卡等级，请设置会员卡等级")
            return
        }
        selectedMemberType = memTypeModels[0]
        // The types are appended, not replaced. The type spinner listener indexes this list by the
        // spinner position, so it must hold the same items in the same order as the adapter's
        // data.
        memberTypeModelList.addAll(memTypeModels)
        memberTypeAdapter?.refreshDataList(memTypeModels)
        memberLevelAdapter?.refreshDataList(selectedMemberType.getMemberCardLevels())

    }

    /**
     * Copied from the selected member type in the type spinner listener. It decides whether an
     * empty phone passes validation in both submit paths, and it is handed to
     * MemberDescribeDialog.
     */
    var mAllowBlankPhoneNumber = false

    private var memberTypeModelList = arrayListOf<MemberTypeModel>()
    /**
     * The type whose levels the level spinner shows. The level listener indexes its levels by
     * position, so this must always match the level adapter's data.
     */
    private lateinit var selectedMemberType: MemberTypeModel
    private var memberTypeAdapter: SpinnerMemberTypeAdapter? = null
    private var memberLevelAdapter: SpinnerMemberLevelAdapter? = null


    /**
     * One map lives for the whole activity and is reused on every submit. Optional text fields are
     * removed at the start of each submit and put again only when non-empty.
     */
    val paramMap = ParamMap.create()

    /**
     * Labels chosen in MemberLabelDialog. Their ids preselect that dialog when it opens again, and
     * the list object itself is sent as MemberLabels on submit.
     */
    val mSelectLabel = arrayListOf<MemberLabel>()


    private fun initView() {
        findViewById<ImageView>(R.id.ivCreateMemberBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btnMakeCardCancel).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvMemberLabel).setOnClickListener {
            // Collects only the ids of the current labels, because the dialog's arguments take ids
            // rather than label objects.
            val list = arrayListOf<Long>()
            mSelectLabel.forEach {
                list.add(it.id)
            }
            val dialog = MemberLabelDialog()
            dialog.arguments = MemberLabelDialog.buildArgs(list)
            dialog.mClickListener = object : MemberLabelDialog.ClickListener {
                override fun onConfirm(label: ArrayList<MemberLabel>) {
                    // Confirming replaces the whole selection rather than merging with it.
                    mSelectLabel.clear()
                    mSelectLabel.addAll(label)
                    // Each label name is followed by two spaces, trailing one included. For
                    // example, labels A and B display as "A  B  ".
                    val sb = StringBuffer()
                    mSelectLabel.forEach {
                        sb.append(it.name)
                        sb.append("  ")
                    }
                    findViewById<TextView>(R.id.tvMemberLabel).text = sb.toString()
                }
            }
            dialog.show(supportFragmentManager, "")
        }

        findViewById<TextView>(R.id.btnMakeCardConfirm).click {

            // Checks run in a fixed order (network, name, phone required, phone length) and the
            // first failure stops the submit with a toast.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(this, "网络连接异常")
                return@click
            }

            // 姓名
            if (etMemberName.text.isNullOrEmpty()) {
                showShortToast(this, "请输入会员姓名")
                return@click
            }

            // 根据会员类型，提醒用户是否必填电话号码
            if (!mAllowBlankPhoneNumber && etMemberPhone.text.isNullOrEmpty()) {
                showShortToast(this, "请输入手机号")
                return@click
            }

            // 填写了手机号时，校验长度
            if (etMemberPhone.text?.isNotEmpty() == true && etMemberPhone.text.length != 11) {
                showShortToast(this, "请输入正确的手机号")
                return@click
            }


            // The loading view stays up until onMemberFuncResult dismisses it when the EventBus
            // result arrives.
            showLoading()
            // The map is reused across submits, so optional keys are removed first. If a failed
            // submit sent Address "X" and the user then cleared the field, the next request
            // carries no Address key at all.
            listOf("CardNumber", "IdNumber", "Address", "Remark", "CustomProperty1", "CustomProperty2", "CustomProperty3").forEach { paramMap.remove(it) }
            // PersonPhone is always put, even as an empty string when a blank phone is allowed.
            paramMap.put("PersonPhone", etMemberPhone.text.toString())
            if (!etMemberName.text.isNullOrEmpty()) paramMap.put(
                "PersonName",
                etMemberName.text.toString()
            )

            // 性别
            when (rgMakeCardSex.checkedRadioButtonId) {
                R.id.rbSexUnknown -> {
                    paramMap["Gender"] = 1
                }
                R.id.rbSexMale -> {
                    paramMap["Gender"] = 2
                }
                R.id.rbSexFemale -> {
                    paramMap["Gender"] = 3
                }
            }
            if (!etMemberCardNum.text.isNullOrEmpty()) {
                paramMap["CardNumber"] = etMemberCardNum.text.toString()
            }
            if (!etMemberIdNumber.text.isNullOrEmpty()) {
                paramMap["IdNumber"] = etMemberIdNumber.text.toString()
            }
            if (!etMemberAddress.text.isNullOrEmpty()) {
                paramMap["Address"] = etMemberAddress.text.toString()
            }
            if (!etMemberRemark.text.isNullOrEmpty()) {
                paramMap["Remark"] = etMemberRemark.text.toString()
            }
            if (!etMemberRandomString1.text.isNullOrEmpty()) {
                paramMap["CustomProperty1"] = etMemberRandomString1.text.toString()
            }
            if (!etMemberRandomString2.text.isNullOrEmpty()) {
                paramMap["CustomProperty2"] = etMemberRandomString2.text.toString()
            }
            if (!etMemberRandomString3.text.isNullOrEmpty()) {
                paramMap["CustomProperty3"] = etMemberRandomString3.text.toString()
            }
            paramMap["CardPasswordInput"] =
                if (etMemberCardPassword.text.isNullOrEmpty()) "123456" else etMemberCardPassword.text.toString()

            // Keys not set here (Birthday, MemberCardTypeId, MemberCardTypeLevelId) were already
            // written by the birthday dialog and the spinner listeners and carry over between
            // submits.
            paramMap["MemberLabels"] = mSelectLabel
            presenter.makeMemberCard(paramMap)
        }

        // Birthday defaults to today's date string from getDateString, so a request sent without
        // opening the date dialog carries today as the birthday. The hint below shows the same
        // value.
        paramMap["Birthday"] = getDateString()


        tvMemberBirthday.hint = getDateString()
        findViewById<EditText>(R.id.tvMemberBirthday).setOnClickListener {
            val dialog = DateSelectDialog()
            dialog.arguments = DateSelectDialog.buildArgs(0)
            dialog.setDateCallback(object : DateSelectDialog.DateCallback {
                override fun onSelected(dateString: String) {
                    // The map and the visible text are updated together, so the birthday shown is
                    // the birthday sent.
                    paramMap["Birthday"] = dateString
                    findViewById<EditText>(R.id.tvMemberBirthday).setText(dateString)
                }
            })
            dialog.show(supportFragmentManager, "")
        }

        val list = arrayListOf<MemberTypeModel>()
        // Both adapters start empty and receive their data only in onGetMemberTypeLevelResult.
        memberTypeAdapter = SpinnerMemberTypeAdapter(list)
        spinnerMakeCardMemberType.adapter = memberTypeAdapter
        spinnerMakeCardMemberType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // 获取是否可以不填写电话号码
                mAllowBlankPhoneNumber = memberTypeModelList[position].isAllowBlankPhoneNumber

                val typeId = memberTypeModelList[position].id
                paramMap.put("MemberCardTypeId", typeId)
                selectedMemberType = memberTypeModelList[position]
                memberLevelAdapter?.refreshDataList(selectedMemberType.getMemberCardLevels())
                // When the new type has no levels, the key is removed so a level id left from the
                // previous type is not sent with it.
                if (selectedMemberType.getMemberCardLevels().isNullOrEmpty()) {
                    paramMap.remove("MemberCardTypeLevelId")
                } else {
                    paramMap.put("MemberCardTypeLevelId", selectedMemberType.getMemberCardLevels()[0].id)
                    // Forces the level spinner back to the first level after the level list
                    // changes, matching the level id just put into the map.
                    spinnerMakeCardMemberLevel.setSelection(0, true)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        val levelList = arrayListOf<MemberTypeModel.MemberCardLevel>()
        memberLevelAdapter = SpinnerMemberLevelAdapter(levelList)
        spinnerMakeCardMemberLevel.adapter = memberLevelAdapter
        spinnerMakeCardMemberLevel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reads the levels of selectedMemberType, so the type listener must update that
                // field and refresh this adapter before a level position is chosen.
                val levelId = selectedMemberType.getMemberCardLevels()[position].id
                paramMap.put("MemberCardTypeLevelId", levelId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // Makes unknown the starting choice, so Gender is 1 unless the user picks another button.
        rgMakeCardSex.check(R.id.rbSexUnknown)


        findViewById<LinearLayout>(R.id.llCreateMemberHint).setOnClickListener {
            // Cancel closes the whole activity. Confirm repeats the validation and submit of the
            // confirm button.
            val dialog = MemberDescribeDialog(mAllowBlankPhoneNumber)
            dialog.mClickListener = object : MemberDescribeDialog.DialogClickListener{
                override fun cancel() {
                    dialog.dismiss()
                    finish()
                }

                override fun confirm() {
                    dialog.dismiss()
                    // Same checks and map building as the confirm button, so a change to one path
                    // has to be mirrored here or the two submits will send different requests.
                    if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                        showShortToast(this@CreateMemberActivity, "网络连接异常")
                        return
                    }

                    // 姓名
                    if (etMemberName.text.isNullOrEmpty()) {
                        showShortToast(this@CreateMemberActivity, "请输入会员姓名")
                        return
                    }

                    // 根据会员类型，提醒用户是否必填电话号码
                    if (!mAllowBlankPhoneNumber && etMemberPhone.text.isNullOrEmpty()) {
                        showShortToast(this@CreateMemberActivity, "请输入手机号")
                        return
                    }

                    // 填写了手机号时，校验长度
                    if (etMemberPhone.text?.isNotEmpty() == true && etMemberPhone.text.length != 11) {
                        showShortToast(this@CreateMemberActivity, "请输入正确的手机号")
                        return
                    }


                    showLoading()
                    listOf("CardNumber", "IdNumber", "Address", "Remark", "CustomProperty1", "CustomProperty2", "CustomProperty3").forEach { paramMap.remove(it) }
                    paramMap.put("PersonPhone", etMemberPhone.text.toString())
                    if (!etMemberName.text.isNullOrEmpty()) paramMap.put(
                        "PersonName",
                        etMemberName.text.toString()
                    )

                    // 性别
                    when (rgMakeCardSex.checkedRadioButtonId) {
                        R.id.rbSexUnknown -> {
                            paramMap["Gender"] = 1
                        }
                        R.id.rbSexMale -> {
                            paramMap["Gender"] = 2
                        }
                        R.id.rbSexFemale -> {
                            paramMap["Gender"] = 3
                        }
                    }
                    if (!etMemberCardNum.text.isNullOrEmpty()) {
                        paramMap["CardNumber"] = etMemberCardNum.text.toString()
                    }
                    if (!etMemberIdNumber.text.isNullOrEmpty()) {
                        paramMap["IdNumber"] = etMemberIdNumber.text.toString()
                    }
                    if (!etMemberAddress.text.isNullOrEmpty()) {
                        paramMap["Address"] = etMemberAddress.text.toString()
                    }
                    if (!etMemberRemark.text.isNullOrEmpty()) {
                        paramMap["Remark"] = etMemberRemark.text.toString()
                    }
                    paramMap["CardPasswordInput"] =
                        if (etMemberCardPassword.text.isNullOrEmpty()) "123456" else etMemberCardPassword.text.toString()
                    if (!etMemberRandomString1.text.isNullOrEmpty()) {
                        paramMap["CustomProperty1"] = etMemberRandomString1.text.toString()
                    }
                    if (!etMemberRandomString2.text.isNullOrEmpty()) {
                        paramMap["CustomProperty2"] = etMemberRandomString2.text.toString()
                    }
                    if (!etMemberRandomString3.text.isNullOrEmpty()) {
                        paramMap["CustomProperty3"] = etMemberRandomString3.text.toString()
                    }
                    paramMap["MemberLabels"] = mSelectLabel
                    presenter.makeMemberCard(paramMap)
                }
            }
            dialog.show(supportFragmentManager, "")
        }

    }

    /**
     * Delivered on the main thread because it touches views. This is the only place the loading
     * view from a submit is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
        dismissLoading()
        if (message.isSuccess) {
            showShortToast(this, "会员办卡成功")
            showConfirmRechargeDialog(message.newMember)
        } else {
            // On failure the screen stays open and paramMap keeps its values, so the user can
            // correct the form and submit again.
            showShortToast(this, message.failedMessage)
        }
    }

    private fun showConfirmRechargeDialog(newMember: Member?) {
        // Without the deposit permission (or with no logged-in user) no recharge is offered and
        // the screen closes at once.
        if (DataManager.loginUser?.permission?.contains("PosRight.Member.Deposit") != true) {
            finish()
            return
        }

        val rechargeConfirmDialog = ConfirmDialog("办卡成功，是否立即储值？", object : ConfirmDialog.ActionButtonListener {
            override fun onConfirm() {
                // A null member leaves the screen open after the toast, because there is no member
                // to recharge.
                if (newMember == null) {
                    showShortToast(this@CreateMemberActivity, "会员办卡接口未返回新的会员数据，无法立即储值")
                    return
                }

                // On the billing page the recharge happens here, and the screen closes only when
                // the recharge dialog reports success.
                if (isBillingPage) {
                    val rechargeDialog = MemberRechargeDialog()
                    rechargeDialog.arguments = MemberRechargeDialog.buildArgs(newMember)
                    rechargeDialog.mRechargeResult = object : MemberRechargeDialog.RechargeResult {
                        override fun onSuccess() {
                            finish()
                        }
                    }
                    rechargeDialog.show(supportFragmentManager, "")
                } else {
                    // Otherwise the new member is posted for another subscriber to recharge, and
                    // this screen closes right away.
                    EventBus.getDefault().post(RechargeAfterMakeCardMessage(newMember))
                    finish()
                }
            }

            override fun onCancel() {
                finish()
            }
        })

        rechargeConfirmDialog.show(supportFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so a destroyed screen no longer receives
        // member results.
        EventBus.getDefault().unregister(this)
    }

    override fun setStatusBarDarkFont(): Boolean = true
}
