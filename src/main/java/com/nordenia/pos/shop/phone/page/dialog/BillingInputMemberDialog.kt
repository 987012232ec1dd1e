/*
 * Lets the user look up a member during billing by typing a keyword, scanning a code, reading an
 * NFC card or, on some devices, swiping a card, and then opens a member detail dialog for an
 * active member. Every input source (the edit field, the card reader callback and EventBus
 * messages from scanners and NFC) ends in doSearch. doSearch checks search permission, network
 * state and empty input, then calls queryMemberInfo. Depending on a public setting, that either
 * fetches the member directly or lists matches first: no match offers to create a member, one
 * match fetches it by id, and several open a chooser. EventBus is registered in onActivityCreated
 * and unregistered in onDestroy, and closing the view posts InputMemberDialogMessage.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.BillingInputMemberMessage
import com.nordenia.pos.shop.phone.message.InputMemberDialogMessage
import com.nordenia.pos.shop.phone.message.NfcResultMessage
import com.nordenia.pos.shop.phone.message.ScannerResultMessage
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBasicEntity
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.newland.NewLandMagCardReader
import com.nordenia.pos.shop.phone.adapter.model.MemberChooseModel
import com.nordenia.pos.shop.phone.page.member.CreateMemberActivity
import com.nordenia.pos.shop.phone.page.member.dialog.MemberChooseDialog
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.onlyEnableNfc
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillingInputMemberDialog : BaseDialogFragment() {


    /**
     * Only searchMemberInfo sets this, and only for an active member; showMemberDetailDialog
     * force-unwraps it, so that method must run only after a successful fetch.
     */
    private var mMember: Member? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registering here lets the @Subscribe handlers below receive scanner, NFC and close
        // messages; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        //重设dialog宽高
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300F), AutoSizeUtils.dp2px(context, 230F))

        // In NFC-only mode, typing and the scan icon are turned off, so a card read through
        // onNfcReadResult remains the way to search.
        if (onlyEnableNfc()) {
            requireView().findViewById<EditText>(R.id.etInputMemberSearch).isEnabled = false
            requireView().findViewById<ImageView>(R.id.ivScanCode).visibility = View.GONE
            showShortToast(context, "请使用NFC刷卡")
        }

        // The boolean returned here tells the editor whether the search action was consumed;
        // doSearch returns false only for empty input, so the keyboard then keeps its default
        // handling.
        requireView().findViewById<EditText>(R.id.etInputMemberSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener doSearch(requireView().findViewById<EditText>(R.id.etInputMemberSearch).text?.toString())
            }
            false
        }
        requireView().findViewById<TextView>(R.id.btnInputMemberCancel).setOnClickListener {
            dismiss()
        }

        // The scanner activity's result comes back through ScannerResultMessage to
        // getMemberCardNumber.
        requireView().findViewById<ImageView>(R.id.ivScanCode).setOnClickListener {
            ScannerActivity.start(context!!)
        }

        val deviceModel = DevicesUtil.getDeviceModel()
        // On a device whose model string contains "N910", the field becomes display-only and the
        // search button starts a card read instead of searching typed text.
        if (deviceModel.contains("N910")) {
            requireView().findViewById<EditText>(R.id.etInputMemberSearch).isEnabled = false
            requireView().findViewById<TextView>(R.id.btnInputMemberSearch).text = "读卡"

            requireView().findViewById<TextView>(R.id.btnInputMemberSearch).setOnClickListener {
                // Pressing back while the loading dialog is shown stops the pending card read as
                // well as closing the loading dialog.
                showLoading(object : LoadingDialog.BackPressedListener {
                    override fun onBackPressed() {
                        NewLandMagCardReader.stopRead()
                        dismissLoading()
                    }
                })
                // Clearing the field before reading keeps an earlier keyword from showing next to
                // the new card.
                requireView().findViewById<EditText>(R.id.etInputMemberSearch).setText("")
                showShortToast(context, "开始读卡，请刷卡")
                NewLandMagCardReader.read(object : NewLandMagCardReader.ReadResultListener {
                    override fun onSuccess(cardNo: String) {
                        dismissLoading()
                        // The field shows the number passed through privateCardNumber, but the
                        // search uses the raw cardNo.
                        requireView().findViewById<EditText>(R.id.etInputMemberSearch).setText(cardNo.privateCardNumber())
                        doSearch(cardNo)
                    }

                    override fun onError(message: String) {
                        showShortToast(context, message)
                        dismissLoading()
                    }
                })
            }
        } else {
            // On other devices the button searches whatever text is in the field, just like the
            // keyboard search action.
            requireView().findViewById<TextView>(R.id.btnInputMemberSearch).setOnClickListener {
                doSearch(requireView().findViewById<EditText>(R.id.etInputMemberSearch).text?.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNfcReadResult(nfcResultMessage: NfcResultMessage) {
        val cardNo = nfcResultMessage.cardNo
        // A null or empty card number only shows a failure toast; no search runs.
        if (cardNo.isNullOrEmpty()) {
            showShortToast(context, "NFC读卡失败")
            return
        }
        requireView().findViewById<EditText>(R.id.etInputMemberSearch).setText(cardNo)
        doSearch(cardNo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun billingInputMember(message: BillingInputMemberMessage) {
        // Any BillingInputMemberMessage closes this dialog, whatever the message contains.
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMemberCardNumber(message: ScannerResultMessage) {
        requireView().findViewById<EditText>(R.id.etInputMemberSearch).setText(message.scanCode)
        doSearch(message.scanCode)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {

        // In NFC-only mode, codes from this scanner are rejected with a toast rather than
        // searched.
        if (onlyEnableNfc()) {
            showShortToast(context, "请使用NFC读会员卡")
            return
        }

        requireView().findViewById<EditText>(R.id.etInputMemberSearch).setText(message.code)
        doSearch(message.code)
    }


    /**
     * Returns true when the input was handled, including the permission and network failure cases,
     * and false only when the user has permission, the network is up and the keyword is empty. For
     * example, "" with permission returns false, while "A123" shows loading, starts the query and
     * returns true.
     */
    fun doSearch(keyword: String?): Boolean {

        if (DataManager.loginUser?.permission?.contains("PosRight.Member.Search") == true) {
            // Both network flags must be true; if either is false, the search stops before the
            // keyword is checked.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(context, "网络连接异常")
                return true
            }
            if (TextUtils.isEmpty(keyword)) {
                showShortToast(context, "请输入会员卡号或手机号")
                return false
            }
            showLoading()
            queryMemberInfo(keyword ?: "")
        } else {
            showShortToast(context, "没有查询会员权限")
        }
        return true
    }

    private fun queryMemberInfo(keyword: String) {
        // With accurate-only querying enabled, the raw keyword goes straight to getMemberInfo as
        // the member id, with no list lookup.
        if (DataManager.getPublicSetting()?.memberPayOnlyAccurateQuery == true) {
            searchMemberInfo(keyword)
        } else {
            MemberDataSource.getInstance().getMemberList(lifecycleOwner, keyword, object : HttpObserver<MemberList>() {

                override fun onResult(result: MemberList) {
                    // The branch follows totalCount, not the size of items.
                    when (result.totalCount) {
                        0 -> {
                            dismissLoading()
                            val listener = object : ConfirmDialog.ActionButtonListener {
                                override fun onConfirm() {
                                    // The create-member screen is prefilled with the keyword with
                                    // its spaces removed, so "A 12 3" becomes "A123".
                                    CreateMemberActivity.startActivity(
                                            context!!,
                                            keyword.replace(" ", ""),
                                            true
                                    )
                                }

                                override fun onCancel() {

                                }
                            }
                            val dialog = ConfirmDialog(
                                    "没有查询到当前会员信息,\n请确认后重试",
                                    listener,
                                    "取消",
                                    "新增"
                            )
                            dialog.show(childFragmentManager, "")
                        }

                        1 -> {
                            // With exactly one match the loading dialog stays up, and the detail
                            // fetch dismisses it later.
                            searchMemberInfo(result.items[0].id.toString())
                        }

                        else -> {
                            // Loading is hidden while the user picks from the chooser; each match
                            // is wrapped in a MemberChooseModel before the dialog is built.
                            dismissLoading()
                            val models = ArrayList<MemberChooseModel>()
                            result.items.forEach {
                                models.add(MemberChooseModel(it, false))
                            }
                            val dialog = MemberChooseDialog()
                            dialog.arguments = MemberChooseDialog.buildArgs(models)
                            dialog.mClickListener = object : MemberChooseDialog.ClickListener {
                                override fun onConfirm(member: MemberBasicEntity) {
                                    // Loading is shown again because searchMemberInfo dismisses it
                                    // on every outcome.
                                    showLoading()
                                    searchMemberInfo(member.id.toString())
                                }
                            }
                            dialog.show(childFragmentManager, "")
                        }
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    // Network errors are reported with the fragment's TAG, as well as shown to the
                    // user.
                    sendCrashReport(TAG + " searchMember onError  errorCode: " + errorCode + "   message: " + message)
                    showShortToast(context, message)
                }
            })
        }

    }

    fun searchMemberInfo(memberId: String) {
        MemberDataSource.getInstance().getMemberInfo(lifecycleOwner, memberId, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                // A member who is not active is never stored in mMember, and no detail dialog
                // opens.
                if (result.isActive) {
                    mMember = result
                    showMemberDetailDialog()
                } else {
                    dismissLoading()
                    showShortToast(context, "会员已被禁用")
                }
            }

            override fun onError(errorCode: Int, message: String) {
                BuglyLog.e("TAG", "queryMemberInfo  onError  keyword:   errorCode: $errorCode   message: $message")
                showShortToast(context, message)
                dismissLoading()
            }
        })
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Each time the view is destroyed, an InputMemberDialogMessage is posted before the
        // superclass tears the view down.
        EventBus.getDefault().post(InputMemberDialogMessage())
        super.onDestroyView()
    }

    private fun showMemberDetailDialog() {
        // The detail dialog is shown as a child of this dialog, so it uses this fragment's
        // childFragmentManager, and loading is dismissed only after show is called.
        val dialog = BillingMemberDetailDialog()
        dialog.arguments = BillingMemberDetailDialog.buildArgs(mMember!!)
        dialog.show(childFragmentManager, "")
        dismissLoading()
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_billing_input_member

}
