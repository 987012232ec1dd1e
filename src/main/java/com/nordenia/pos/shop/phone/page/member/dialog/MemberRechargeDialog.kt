/*
 * Runs the stored-value recharge flow for one member, either from a deposit package or from a
 * typed amount. onCreate reads the member from the "member" argument written by buildArgs and
 * registers for bus messages, and onStart asks the presenter for packages, which come back in
 * onGetMemberDepositPackage. The confirm click fills amount, givenAmount, givenPoints and
 * paramMap, then submits at once or first opens GraspPayActivity, whose GraspPaySuccessMessage
 * triggers the same submit. The result arrives as MemberFunctionResultMessage, which may fetch
 * gift coupons, prints a receipt from the shared amount fields and offers to go to the cashier.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberActionPaymentAdapter
import com.nordenia.pos.shop.phone.adapter.MemberRechargeBundleAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.GoToCashierAfterRechargeMessage
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBundleRecharge
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.member.MemberRechargeHistoryActivity
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.player.PlayerManager
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog
import io.reactivex.functions.Consumer
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

class MemberRechargeDialog : BaseMemberDialog() {

    /**
     * Snapshot of the member as passed in when the dialog opened; printRechargeBill reads the
     * before-recharge balances from it, while the server's returned member supplies the
     * after-recharge balances.
     */
    private lateinit var mMember: Member
    /**
     * Optional caller callback; every use first checks isInitialized, so a dialog shown without
     * assigning it works and simply notifies no one.
     */
    lateinit var mRechargeResult: RechargeResult

    companion object {

        /**
         * Values for currentRechargeWayId; the confirm click branches on them to decide where
         * amount and gift values come from.
         */
        const val RECHARGE_WAY_ARBITRARY = 1001
        const val RECHARGE_WAY_BUNDLE = 1002

        /**
         * The JSON stored under "member" is the only way onCreate obtains mMember, so the dialog
         * must be created with these arguments.
         */
        fun buildArgs(member: Member): Bundle {
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            return bundle
        }
    }

    /**
     * Starts on the package tab; onGetMemberDepositPackage moves it to the arbitrary tab when no
     * packages load and arbitrary deposits are allowed.
     */
    private var currentRechargeWayId = RECHARGE_WAY_BUNDLE

    /**
     * Both adapters start empty and are filled later: payment ways in initView, packages on each
     * package load.
     */
    private var memberActionPaymentAdapter = MemberActionPaymentAdapter(mutableListOf())
    private var memberRechargeBundleAdapter = MemberRechargeBundleAdapter(mutableListOf())

    /**
     * Written by the confirm click and read again by printRechargeBill after the asynchronous
     * result, so a receipt always shows the values of the last submitted recharge.
     */
    private var amount: Double = 0.0
    private var givenAmount: Double = 0.0
    private var givenPoints: Double = 0.0

    override fun initView() {

        // 判断是否禁止任意金额储值
        var settings = DbHelper.getSettingByName("IsAllowAnyDeposit")
        // With value 2 only the arbitrary tab title and its divider are hidden; the package tab
        // stays as the default, so the user has no way to switch.
        if (settings?.value == 2) {
            requireView().findViewById<TextView>(R.id.tvMemberAnyRechargeTitle).visibility = View.GONE
            requireView().findViewById<View>(R.id.divisionMemberRechargeTitle).visibility = View.GONE
        }

        // 默认绑定ActionBar的点击事件
        requireView().findViewById<TextView>(R.id.tvMemberBundleRechargeTitle)
            .setTextColor(Color.parseColor("#fc8d3b"))
        // The two tab listeners mirror each other: each highlights its own title, greys the other,
        // sets currentRechargeWayId and swaps which input area is visible.
        requireView().findViewById<TextView>(R.id.tvMemberBundleRechargeTitle)
            .setOnClickListener {
                requireView().findViewById<TextView>(R.id.tvMemberBundleRechargeTitle)
                    .setTextColor(Color.parseColor("#fc8d3b"))
                requireView().findViewById<TextView>(R.id.tvMemberAnyRechargeTitle)
                    .setTextColor(Color.parseColor("#D0D0D0"))

                currentRechargeWayId = RECHARGE_WAY_BUNDLE

                requireView().findViewById<LinearLayout>(R.id.llMemberAnyRecharge).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tvRechargeBundleTitle).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rvMemberRechargeBundle).visibility =
                    View.VISIBLE
            }

        requireView().findViewById<TextView>(R.id.tvMemberAnyRechargeTitle).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvMemberAnyRechargeTitle)
                .setTextColor(Color.parseColor("#fc8d3b"))
            requireView().findViewById<TextView>(R.id.tvMemberBundleRechargeTitle)
                .setTextColor(Color.parseColor("#D0D0D0"))

            currentRechargeWayId = RECHARGE_WAY_ARBITRARY

            requireView().findViewById<LinearLayout>(R.id.llMemberAnyRecharge).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvRechargeBundleTitle).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvMemberRechargeBundle).visibility =
                View.GONE
        }

        // Opens the recharge history for the member as it was when the dialog opened.
        requireView().findViewById<TextView>(R.id.tvMemberRechargeHistory).click {
            MemberRechargeHistoryActivity.startActivity(
                context!!,
                mMember
            )
        }

        // 加载支付方式
        val paymentWayList = DbHelper.getPaymentWayList()
        // When no payment ways are stored, the payment list gets no adapter and the confirm click
        // ends with the "select a payment way" toast.
        if (!paymentWayList.isNullOrEmpty()) {
            // Ways whose code starts with "YH" or equals one of the three listed codes are never
            // offered here.
            var payList = paymentWayList.filter {
                    // 过滤指定编码的支付方式
                    !it.code.startsWith("YH")
                            && it.code != "00003"
                            && it.code != "00004"
                            && it.code != "PS00005"
                }
            // 未配置支付账号时过滤编码为00002的支付方式
            val bindData = DataManager.bindData
            // Without a pay account the 00002 way is removed, so the camera and GraspPayActivity
            // branch of the confirm click cannot be reached.
            if (TextUtils.isEmpty(bindData?.payAccount)) {
                payList = payList
                    .filter { it.code != "00002" }
            }

            val targetList = mutableListOf<MemberPaymentWay>()

            // With settings present, the list follows the order of the settings entries and keeps
            // only ways whose id matches a categoryId. Example: settings [B, A] and ways [A, B, C]
            // give [B, A]; C is dropped, and a categoryId listed twice would add its way twice.
            val payWaySettings = DataManager.getPayWaySetting()
            if (payWaySettings == null) {
                // 无配置则不用过滤
                payList.forEach {
                    targetList.add(MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false))
                }
            } else {
                payWaySettings.data.forEach { model ->
                    payList.forEach { way ->
                        if (way.id == model.categoryId) {
                            targetList.add(MemberPaymentWay(way.id, way.code, way.name, way.paymentWayType, false))
                        }
                    }
                }
            }

            // Preselecting the first way means confirm works without a tap; an empty result leaves
            // nothing selected.
            if (targetList.isNotEmpty()) {
                targetList.first().isSelected = true
            }

            (memberActionPaymentAdapter.dataList as MutableList).addAll(targetList)

            requireView().findViewById<RecyclerView>(R.id.rvMemberRechargePayWay).apply {
                adapter = memberActionPaymentAdapter
            }
        }

        // Cancel notifies the callback too, so a caller hears onSuccess both after a recharge and
        // on a plain close.
        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            if (this::mRechargeResult.isInitialized) {
                mRechargeResult.onSuccess()
            }
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {

            // Both the local and the general network flag must be true before anything is
            // validated or sent.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(context, "网络连接异常")
                return@setOnClickListener
            }

            when (currentRechargeWayId) {
                RECHARGE_WAY_ARBITRARY -> {
                    // Empty input and non-numeric text such as "12a" are rejected with separate
                    // toasts before amount is overwritten.
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etMemberRecharge).text)) {
                        showShortToast(context, "请输入储值金额")
                        return@setOnClickListener
                    } else {
                        val payAmount = requireView().findViewById<EditText>(R.id.etMemberRecharge).text.toString().toDoubleOrNull()
                        if (payAmount == null) {
                            showShortToast(context, "请输入正确的储值金额")
                            return@setOnClickListener
                        }
                        amount = requireView().findViewById<EditText>(R.id.etMemberRecharge).text.toString().toDouble()
                    }

                    // Gift values are reset first, so an empty gift field means zero rather than
                    // what a previously selected package or an earlier attempt left behind.
                    givenAmount = 0.0
                    givenPoints = 0.0
                    if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etRechargeGiftMoney).text)) {
                        givenAmount = requireView().findViewById<EditText>(R.id.etRechargeGiftMoney).text.toString().toDoubleOrNull() ?: run {
                            showShortToast(context, "请输入正确的赠送金额")
                            return@setOnClickListener
                        }
                    }

                    if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etRechargeGiftPoints).text)) {
                        givenPoints = requireView().findViewById<EditText>(R.id.etRechargeGiftPoints).text.toString().toDoubleOrNull() ?: run {
                            showShortToast(context, "请输入正确的赠送积分")
                            return@setOnClickListener
                        }
                    }
                }

                // Package values are copied as they are; the gift inputs of the arbitrary tab are
                // ignored on this tab.
                RECHARGE_WAY_BUNDLE -> {
                    val selectBundle = memberRechargeBundleAdapter.getSelectedRechargeBundle()
                    if (selectBundle == null) {
                        showShortToast(context, "请选择储值套餐")
                        return@setOnClickListener
                    }
                    amount = selectBundle.money
                    givenAmount = selectBundle.givenMoney
                    givenPoints = selectBundle.givenPoint
                }
            }

            // 提交储值
            paramMap.put("MemberUserId", mMember.memberUser.id)
            // These keys are written before the payment way is checked, so the same map is what
            // onGraspPaySuccess later submits.
            paramMap.put("Money", amount)
            paramMap.put("GivenMoney", givenAmount)
            paramMap.put("Point", givenPoints) //赠送积分
            paramMap.put("ClientShiftKey", DataManager.currentShift?.shiftKey ?: "")
            // 设置支付方式
            val selectPayWay = memberActionPaymentAdapter.getSelectedPaymentWay()
            // Code 00002 with a positive amount defers the submit until GraspPaySuccessMessage
            // arrives; with an amount of 0, or any other code, the recharge is submitted directly.
            if (selectPayWay != null) {
                paramMap.put("PaymentWayId", selectPayWay.id)
                if (selectPayWay.code == "00002" && amount > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // requestEach emits one Permission for the camera: granted opens the
                        // payment screen, denied with rationale shows a toast, and a permanent
                        // denial does nothing.
                        RxPermissions(this)
                            .requestEach(Manifest.permission.CAMERA)
                            .subscribe(object : Consumer<Permission> {
                                override fun accept(permission: Permission?) {
                                    //授权成功
                                    if (permission?.granted == true) {
                                        // The source tag passed here must match the one checked in
                                        // onGraspPaySuccess, otherwise the completed payment never
                                        // submits the recharge.
                                        GraspPayActivity.start(
                                            requireContext(),
                                            2001,
                                            amount,
                                            "MemberRechargeDialog"
                                        )
                                    }
                                    if (permission?.shouldShowRequestPermissionRationale == true) {
                                        showShortToast(
                                            requireContext(),
                                            "未允许权限申请，不能使用扫码功能"
                                        )
                                    }
                                }
                            })
                    } else {
                        //Android6.0以下不判断权限
                        GraspPayActivity.start(
                            requireContext(),
                            2001,
                            amount,
                            "MemberRechargeDialog"
                        )
                    }
                } else {
                    // The loading indicator shown here is dismissed in onMemberFuncResult,
                    // whatever the result.
                    showLoading()
                    presenter.memberCardRecharge(paramMap)
                }
            } else {
                showShortToast(context, "请选择支付方式")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPaySuccess(message: GraspPaySuccessMessage) {
        // Payment messages from other screens carry another source tag and are ignored, so they
        // never trigger a member recharge.
        if (message.paySource == "MemberRechargeDialog") {
            BuglyLog.i("MemberRechargeDialog onGraspPaySuccess", "任我行支付成功,会员储值")
            // Sends the paramMap filled by the last confirm click, including the PaymentWayId
            // chosen then.
            presenter.memberCardRecharge(paramMap)

            // 是否开启语音播放
            if (DataManager.getPublicSetting()?.enableGraspPatTTS == true) {
                // Speech plays the amount reported by the payment message, not the amount field of
                // this dialog.
                PlayerManager.playGraspPay(message.amount)
            }
        }
    }

    override fun getDialogHeight(): Int {
        // Fixed 450dp height converted to pixels for the current screen.
        return AutoSizeUtils.dp2px(context, 450f)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_recharge
    }

    /**
     * Receives the package list requested in onStart, on success as well as on failure.
     */
    override fun onGetMemberDepositPackage(
        isSuccess: Boolean,
        depositPackages: List<MemberBundleRecharge>
    ) {
        // 判断是否有套餐，如果没有套餐，直接选择任意金额储值
        if (isSuccess && depositPackages.isNotEmpty()) {
            // Read before the list is replaced, because the old adapter items are the only record
            // of what was chosen.
            val selectedId = memberRechargeBundleAdapter.getSelectedRechargeBundle()?.id
            if (depositPackages.isNotEmpty()) {
                // The package chosen before a reload stays selected; otherwise the first package is
                // preselected so confirm works without a tap.
                (depositPackages.firstOrNull { it.id == selectedId } ?: depositPackages.first()).setSelected(true)
            }
            // Clearing first keeps reloads on every onStart from duplicating packages.
            memberRechargeBundleAdapter.dataList.clear()
            memberRechargeBundleAdapter.dataList.addAll(depositPackages)
            requireView().findViewById<RecyclerView>(R.id.rvMemberRechargeBundle).apply {
                adapter = memberRechargeBundleAdapter
            }
            dismissLoading()
            return
        }

        // 判断是否禁止任意金额储值
        var settings = DbHelper.getSettingByName("IsAllowAnyDeposit")
        // When no packages exist and arbitrary deposits are disabled, only a toast appears; the
        // package tab stays active with an empty list, so confirm stops at "select a package".
        if (settings?.value == 2) {
            showShortToast(context, "暂无储值套餐")
        } else {
            // 切换到任意金额储值
            requireView().findViewById<TextView>(R.id.tvMemberAnyRechargeTitle)
                .setTextColor(Color.parseColor("#fc8d3b"))
            requireView().findViewById<TextView>(R.id.tvMemberBundleRechargeTitle)
                .setTextColor(Color.parseColor("#D0D0D0"))

            currentRechargeWayId = RECHARGE_WAY_ARBITRARY

            requireView().findViewById<LinearLayout>(R.id.llMemberAnyRecharge).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvRechargeBundleTitle).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvMemberRechargeBundle).visibility =
                View.GONE
        }

        // Dismisses the indicator shown in onStart on both the disabled and the
        // switch-to-arbitrary path.
        dismissLoading()
    }

    override fun onStart() {
        // This runs on every onStart, including the return from GraspPayActivity or the history
        // page, so the package list is reloaded each time, keeping the chosen package.
        super.onStart()
        showLoading()
        presenter.getMemberDepositPackageList(mMember.memberUser.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so both bus handlers stay active while
        // the payment screen covers the dialog.
        EventBus.getDefault().register(this)
        try {
            // A missing or unparsable argument is caught here, reported as a crash, and the dialog
            // is dismissed.
            mMember = Gson().fromJson(arguments?.getString("member"), Member::class.java)
        } catch (e: Exception) {
            e.sendCrashReport()
            showShortToast(context, "获取会员失败,请退出重试")
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
        // Handles the result of memberCardRecharge for both the direct and the deferred-payment
        // path.
        dismissLoading()
        if (message.isSuccess) {
            showShortToast(context, "会员储值成功")
            // ClearMemberMessage is posted before any receipt or cashier prompt, while the success
            // toast shows.
            EventBus.getDefault().post(ClearMemberMessage())
            if (this::mRechargeResult.isInitialized) {
                mRechargeResult.onSuccess()
            }
            // 检查是否需要赠券
            val newMember = message.newMember
            // Coupons are fetched only on the package tab and only when the selected package lists
            // any; every path then ends in showConfirmGoToCashier.
            if ((currentRechargeWayId == RECHARGE_WAY_BUNDLE)
                    && memberRechargeBundleAdapter.getSelectedRechargeBundle()?.memberDepositPackageCouponList
                    ?.isNotEmpty() == true) {

                // 下载赠送的优惠券
                getMemberRechargeGiftCoupons(newMember)
            } else {
                // Without a returned member no receipt is printed, but the cashier prompt still
                // appears.
                newMember?.run {
                    printRechargeBill(this, mutableListOf())
                }
                showConfirmGoToCashier(newMember)
            }
        } else {
            showShortToast(context, message.failedMessage)
        }
    }

    private fun showConfirmGoToCashier(newMember: Member?) {
        // Both buttons dismiss the recharge dialog; only confirm posts the message, falling back
        // to the opening snapshot when the server returned no member.
        ConfirmDialog("储值成功，是否立即收银？", object : ConfirmDialog.ActionButtonListener {
            override fun onConfirm() {
                EventBus.getDefault().post(GoToCashierAfterRechargeMessage(newMember ?: mMember))
                this@MemberRechargeDialog.dismiss()
            }

            override fun onCancel() {
                this@MemberRechargeDialog.dismiss()
            }
        }).show(childFragmentManager, "")
    }

    // 下载会员储值赠送的优惠券
    private fun getMemberRechargeGiftCoupons(newMember: Member?) {
        // One request entry per gift coupon, each carrying the package id, the member id and the
        // coupon id; a package with two coupons yields two entries.
        val paramList = mutableListOf<ParamMap>()
        memberRechargeBundleAdapter.getSelectedRechargeBundle()?.run {

            // 遍历赠券
            memberDepositPackageCouponList?.forEach {
                val param = ParamMap.create()
                param.put("ProjectPackageId", id)
                param.put("MemberUserId", mMember.memberUser.id)
                param.put("CouponId", it.id) // 设置优惠券ID
                paramList.add(param)
            }
        }

        // Tied to viewLifecycleOwner; on error the receipt is still printed, without coupons, and
        // the flow continues to the cashier prompt.
        CouponDataSource.getInstance().getProjectPackageGiftCoupons(viewLifecycleOwner, paramList, object : HttpObserver<List<GiftCoupon>>() {
            override fun onError(errorCode: Int, message: String) {
                ("memberModifyInfo  errorCode: $errorCode, message: $message").sendCrashReport()
                newMember?.run {
                    printRechargeBill(this, mutableListOf())
                }
                showConfirmGoToCashier(newMember)
            }

            // The receipt is printed with the coupons the server returned before the cashier
            // question is asked.
            override fun onResult(result: List<GiftCoupon>) {
                // 打印储值小票
                newMember?.run {
                    printRechargeBill(this, result)
                }
                // 是否立即收银
                showConfirmGoToCashier(newMember)
            }
        })
    }

    /**
     * Before balances come from mMember and after balances from newMember, while the change lines
     * come from the shared fields. Example: 100 left, a 200 recharge with 20 given gives original
     * 100, change 200 and 20, and a final value taken from the server.
     */
    private fun printRechargeBill(newMember: Member, giftCouponList: List<GiftCoupon>) {
        val model = MemberPrintModel()
        // Formatted at print time with the default locale, so it is the moment of printing rather
        // than of the recharge.
        model.printDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        model.type = 1 // 会员储值
        model.memberName = mMember.personName ?: ""
        model.memberCardNum = mMember.memberUser.cardNumber.privateCardNumber()
        model.memberType = mMember.memberUser.memberCardType.name ?: ""
        model.memberLevel = mMember.memberUser.memberCardTypeLevel.levelName ?: ""
        model.storeName = DataManager.bindData?.storeName ?: ""
        model.originalMoney = mMember.memberUser.leftMoney.getSubNumber()
        model.originalGivenMoney = mMember.memberUser.leftGivenMoney.getSubNumber()
        model.changeMoney = amount.getSubNumber()
        model.changeGivenMoney = givenAmount.getSubNumber()
        model.finalMoney = newMember.memberUser.leftMoney.getSubNumber()
        model.finalGivenMoney = newMember.memberUser.leftGivenMoney.getSubNumber()
        model.payWayName = memberActionPaymentAdapter.getSelectedPaymentWay()?.name ?: ""
        model.point = givenPoints // 赠送积分
        PrintManager.printMemberPay(model, giftCouponList)
    }

    /**
     * Implemented by the caller; onSuccess fires after a successful recharge and when Cancel is
     * pressed.
     */
    interface RechargeResult {
        fun onSuccess()
    }
}
