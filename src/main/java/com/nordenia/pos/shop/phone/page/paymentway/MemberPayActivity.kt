/*
 * Runs one member-account payment for a bill: it looks up a member, checks that they may pay, then
 * charges either stored value (with an optional credit top-up) or a points deduction. Callers open
 * it through start, which packs the pending total, the point-eligible subtotal and the bill's
 * earlier point payments into extras that onCreate reads back. Card numbers come from the search
 * field, from scanners or from NFC. The scanner and NFC numbers arrive through EventBus handlers,
 * and each of these paths ends in getMemberList or getMemberInfo. An accepted member fills
 * mMember, and setMemberInfo then derives the limits and the preset amount; confirming runs
 * checkVerifyPsd, which leads to memberPayForPoint or memberPay. Each payment attempt records
 * payGuid, memberPayType and payAmount so that checkMemberPayResult can re-query that batch later
 * and post the matching success message.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.MemberPaySuccessMessage
import com.nordenia.pos.shop.phone.message.NfcResultMessage
import com.nordenia.pos.shop.phone.message.ScannerResultMessage
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCreditPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberPayCheckResult
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.MemberPayAuthCodeDialog
import com.nordenia.pos.shop.phone.page.dialog.MemberPayVerifyPasswordDialog
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.getTimestamp
import com.nordenia.pos.shop.phone.utils.isFastClick
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.onlyEnableNfc
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.tencent.bugly.crashreport.BuglyLog

import java.util.UUID

import kotlin.math.ceil
import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberPayActivity : BaseActivity() {

    companion object {
        /**
         * Every branch tests only for PAY_TYPE_MEMBER_POINT, so any payType other than 1 behaves
         * as PAY_TYPE_MEMBER_RECHARGE.
         */
        const val PAY_TYPE_MEMBER_RECHARGE = 0
        const val PAY_TYPE_MEMBER_POINT = 1

        /**
         * Packs the arguments under the exact extra keys that onCreate reads. The point-pay
         * details list travels as a Gson JSON string. Assigning intent.flags replaces any flags
         * already on the intent instead of adding to them.
         */
        fun start(
            context: Context,
            payType: Int, //会员支付方式：0--会员、1--积分
            memberCardNo: String,
            pendingPaymentTotal: Double,//待支付金额
            maxPointPayTotal: Double,//可用于积分支付的小计金额
            enableInputMoney: Boolean = true,
            memberPointPayDetails: List<DbScBillPayDetail>
        ) {
            val intent = Intent(context, MemberPayActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("MemberCardNo", memberCardNo)
            intent.putExtra("payType", payType)
            intent.putExtra("pendingPaymentTotal", pendingPaymentTotal)
            intent.putExtra("enableInputMoney", enableInputMoney)
            intent.putExtra("maxPointPayTotal", maxPointPayTotal)
            intent.putExtra("memberPointPayDetailsJson", Gson().toJson(memberPointPayDetails))
            context.startActivity(intent)
        }
    }

    /**
     * Null until a lookup passes the active and point-rate checks. Confirm, result checking and
     * every payment method depend on it being set.
     */
    var mMember: Member? = null
    /**
     * Remaining points this member may still deduct on this bill. It is computed in setMemberInfo
     * only in point mode and checked again in memberPayForPoint.
     */
    private var maxPayPoint: Double = 0.0//可抵扣的最大积分
    private var maxPointPayTotal: Double = 0.0 //可用于积分支付的小计金额
    /**
     * Written by each payment method just before its request (0 card, 1 card plus credit, 2
     * points). checkMemberPayResult sends it and uses it to pick which result fields to post.
     */
    private var memberPayType = 0 //0：会员储值支付  1：会员储值+挂账  2：积分抵扣
    private var memberPointPayDetails: List<DbScBillPayDetail>? = null
    /**
     * Amount of the latest attempt, kept so that checkMemberPayResult can report it. memberPay and
     * memberCardPay have a parameter with the same name, so they write this field through
     * this@MemberPayActivity.
     */
    private var payAmount: Double = 0.0//本次支付的金额

    private var pendingPaymentTotal: Double = 0.0//待支付金额
    private var enableInputMoney = true//是否可输入金额
    /**
     * Keypad buffer that is mirrored into tvPayAmount. setMemberInfo presets it, and confirm
     * parses it as the amount to pay.
     */
    private var inputValueString = ""
    /**
     * Always the unmasked number used for queries; the search field may show only the masked form.
     */
    var mCardNo = ""//会员卡号

    /**
     * The initial 1 never survives, because onCreate overwrites it with the extra, whose default
     * is 0.
     */
    var payType = 1 //1：积分支付   0：会员充值

    /**
     * Empty until the first payment attempt. Each attempt overwrites it, so result checking only
     * covers the latest attempt.
     */
    private var payGuid = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_pay)
        // Registration comes after setContentView because the handlers call findViewById.
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
        // A missing extra yields 0, which selects stored-value payment.
        payType = intent.getIntExtra("payType", 0)
        pendingPaymentTotal = intent.getDoubleExtra("pendingPaymentTotal", 0.0)
        enableInputMoney = intent.getBooleanExtra("enableInputMoney", true)
        maxPointPayTotal = intent.getDoubleExtra("maxPointPayTotal", 0.0)
        BuglyLog.e(
            TAG,
            "payType: $payType  pendingPaymentTotal:$pendingPaymentTotal   enableInputMoney:$enableInputMoney  maxPointPayTotal:$maxPointPayTotal"
        )
        // Gson returns null for an empty string, so a missing extra leaves memberPointPayDetails
        // null and setMemberInfo then counts no points as already used.
        memberPointPayDetails = Gson().fromJson(
            intent?.getStringExtra("memberPointPayDetailsJson")?:"",
            object : TypeToken<List<DbScBillPayDetail>>() {}.type
        )
        val memberCardNo = intent.getStringExtra("MemberCardNo")
        initView()

        // When input is disabled the keypad gets no listeners, so the amount preset by
        // setMemberInfo is the only amount that can be paid.
        if (enableInputMoney) initKeyBoard()
        // The field shows the masked number while mCardNo holds the raw one. The search button
        // does not copy masked text (text containing '*') into mCardNo, so this prefilled number
        // survives a search.
        if (!memberCardNo.isNullOrEmpty()) {
            mCardNo = memberCardNo
            val privateNumber = memberCardNo.privateCardNumber()
            findViewById<EditText>(R.id.etMemberSearch).setText(privateNumber)
            findViewById<EditText>(R.id.etMemberSearch).setSelection(privateNumber.length)
        }
    }

    /**
     * Adapts the search UI to point mode, NFC-only mode and device model, then wires navigation,
     * result checking, scanning and confirm.
     */
    private fun initView() {
        if (payType == PAY_TYPE_MEMBER_POINT) {
            findViewById<TextView>(R.id.tvTitle).text = "付款-积分抵扣"
        } else {
            findViewById<LinearLayout>(R.id.llMemberPointRate).visibility = View.GONE
        }
        //启用nfc时，扫码/输入都改为nfc输入
        if (isEnableNfc()) {
            findViewById<EditText>(R.id.etMemberSearch).isEnabled = false
            findViewById<ImageView>(R.id.ivScanCode).visibility = View.GONE
        }
        //N910上手动输入会员卡号不可用，通过读卡查询
        if (DevicesUtil.getDeviceModel().contains("N910")) {
            findViewById<Button>(R.id.btnReadCard).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etMemberSearch).isEnabled = false
            findViewById<Button>(R.id.btnReadCard).setOnClickListener(ReadCardClickListener(this))
            // On these devices search calls getMemberInfo directly with whatever mCardNo already
            // holds. The field text is only checked for being non-empty; it is never copied.
            findViewById<Button>(R.id.btnSearch).setOnClickListener {
                val etSearch = findViewById<EditText>(R.id.etMemberSearch).text?.toString()
                when {
                    etSearch.isNullOrEmpty() -> showShortToast(this, "请点击读卡查询会员")
                    else -> getMemberInfo()
                }
            }
        } else {
            //其他情况，扫码和手动输入会员卡号查询都可用
            findViewById<Button>(R.id.btnSearch).setOnClickListener {
                val etSearch = findViewById<EditText>(R.id.etMemberSearch).text?.toString()
                if (etSearch.isNullOrEmpty()) {
                    showShortToast(this, "请输入会员卡号")
                    return@setOnClickListener
                }
                val etMemberSearch =
                    findViewById<EditText>(R.id.etMemberSearch).text?.toString() ?: ""
                // Text containing '*' is still the masked display, so mCardNo keeps the raw number
                // set earlier instead of taking the masked text.
                if (!etMemberSearch.contains("*")) {
                    mCardNo = findViewById<EditText>(R.id.etMemberSearch).text?.toString() ?: ""
                }
                getMemberList()
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btnCancel).click {
            finish()
        }
        //核对结果按钮--查询最后一次会员支付的结果
        findViewById<TextView>(R.id.btnMemberPayCheck).click {
            // There is nothing to check until a member is loaded and a payment attempt has created
            // payGuid.
            if (mMember == null || payGuid.isEmpty()) return@click
            checkMemberPayResult()
        }
        findViewById<ImageView>(R.id.ivScanCode).click {
            ScannerActivity.start(this)
        }
        findViewById<TextView>(R.id.btnConfirm).click {
            // Ignores taps that isFastClick reports as too quick, so one burst of taps starts one
            // verification flow.
            if (isFastClick()) return@click
            // This parse only validates the input; an empty buffer throws here and stops the flow.
            // The payment methods parse the amount again.
            try {
                inputValueString.toDouble()
            } catch (e: Exception) {
                showShortToast(PosApp.app, "请输入格式正确的消费金额！")
                return@click
            }
            checkVerifyPsd()
        }
    }

    /**
     * When publicSetting is null or exact-only is off, this runs a list query handled by
     * MemberListObserver. Otherwise it falls back to the exact lookup, which shows loading again.
     */
    private fun getMemberList() {
        showLoading()
        val publicSetting = DataManager.getPublicSetting()
        if (publicSetting?.memberPayOnlyAccurateQuery == true) {
            //仅精确查询
            getMemberInfo()
        } else {
            //查询会员列表
            MemberDataSource.getInstance().getMemberList(lifecycleOwner, mCardNo, MemberListObserver(this@MemberPayActivity))
        }
    }

    /**
     * Exact lookup by mCardNo. An error or an inactive member ends with a toast, and in point mode
     * a member whose card type has rate ≤ 0 is refused. Only a member that passes all checks
     * reaches setMemberInfo.
     */
    fun getMemberInfo() {
        showLoading()
        MemberDataSource.getInstance().getMemberInfo(lifecycleOwner, mCardNo, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("getMemberInfo onError  memberCardNo: $mCardNo")
                showShortToast(PosApp.app, "未查询到该会员")
            }

            override fun onResult(result: Member) {
                dismissLoading()
                //先判断会员是否启用
                if (!result.isActive) {
                    BuglyLog.e(TAG, "getMemberInfo member isActive=false  memberCardNo: $mCardNo")
                    showShortToast(this@MemberPayActivity, "会员已被禁用")
                    return
                }
                //启用
                if (payType == PAY_TYPE_MEMBER_POINT) {
                    if (result.memberUser.memberCardType.rate <= 0) {
                        showShortToast(
                            this@MemberPayActivity,
                            "当前会员未启用积分抵扣，请查询其它会员"
                        )
                        return
                    } else {
                        // The extra is re-read on every lookup so that scaling by proportion
                        // applies to the original subtotal and never compounds across repeated
                        // searches. If div and mul divide and multiply, a proportion of 30 turns a
                        // subtotal of 200 into 60.
                        maxPointPayTotal = intent.getDoubleExtra("maxPointPayTotal", 0.0)
                        if (result.memberUser.memberCardType.deductUpperType == 1) {
                            //根据消费金额占比计算
                            maxPointPayTotal = maxPointPayTotal.mul(
                                result.memberUser.memberCardType.proportion.div(100.0, 2)
                            )
                        }
                    }
                }
                // mMember is set only after the checks pass and before setMemberInfo, which reads
                // mMember for the point limits. A rejected member leaves any earlier mMember in
                // place.
                mMember = result
                setMemberInfo(result)
            }
        })
    }

    /**
     * In point mode this first derives maxPayPoint from the capped subtotal, the points the bill
     * already used for this member and the member's balance. It then swaps the search panel for
     * the member panel and presets the amount.
     */
    private fun setMemberInfo(result: Member) {
        //抵扣模式下，计算会员当前的最大的实际抵扣金额、最大可用抵扣的积分
        if (payType == PAY_TYPE_MEMBER_POINT) {
            mMember?.memberUser?.also { memberUser ->
                val pointPayOfCurrentMember =
                    ceil(maxPointPayTotal.mul(memberUser.memberCardType.rate, 2))//当前最大可用于积分抵扣的金额积分值
                var usedPointOfCurrentMember = 0.0//当前用户[单据中已使用的积分值]
                // Only earlier point payments by this same member on this bill count against the
                // member's limit.
                val currentMemberDetails =
                    memberPointPayDetails?.filter { it.memberUserId == memberUser.id }
                currentMemberDetails?.also {
                    it.forEach { item ->
                        usedPointOfCurrentMember = usedPointOfCurrentMember.add(item.amount)
                    }
                }
                // Converts the used amount into points with the same rate, rounded up, so used and
                // available points are compared in the same unit.
                val usedPointPayTotal = ceil(usedPointOfCurrentMember.mul(memberUser.memberCardType.rate, 2))
                val maxCanUsePoint = ceil(maxPointPayTotal.mul(memberUser.memberCardType.rate, 2))
                // Any other deductUpperType leaves maxPayPoint at its previous value, which is 0.0
                // after the first lookup, so memberPayForPoint then refuses.
                when (memberUser.memberCardType.deductUpperType) {
                    0 -> {//按照小计抵扣规则
                        // Example: a subtotal of 50 at rate 10 gives 500 points, and 20 already
                        // paid gives 200 used. With leftPoint 1000 the result is min(300, min(500,
                        // 1000)) = 300.
                        maxPayPoint = minOf(
                            pointPayOfCurrentMember.sub(usedPointPayTotal),
                            minOf(maxCanUsePoint, memberUser.leftPoint)
                        )
                    }
                    1 -> {//按消费金额(%)计算上限
                        val maxPointsForPayTotal = ceil(maxPointPayTotal.mul(memberUser.memberCardType.rate, 2))
                        val maxMoneyOfOneTimeByPoint = maxPointsForPayTotal.sub(usedPointPayTotal)
                        maxPayPoint = minOf(
                            maxCanUsePoint,
                            minOf(memberUser.leftPoint, maxMoneyOfOneTimeByPoint)
                        )
                    }
                    2 -> {//按积分上限计算
                        // pointUpper caps the points for the whole bill: a cap of 400 against 500
                        // available and 200 used leaves 200, which is then limited by balance and
                        // maxCanUsePoint.
                        val maxPointPayOfFix =
                            memberUser.memberCardType.pointUpper.coerceAtMost(pointPayOfCurrentMember)
                                .sub(usedPointPayTotal)
                        maxPayPoint = minOf(maxCanUsePoint, minOf(memberUser.leftPoint, maxPointPayOfFix))
                    }
                }

            }
        }
        // Hiding rlSearch also stops dealSunMiScanCode from starting new lookups, because that
        // handler checks this visibility.
        findViewById<LinearLayout>(R.id.rlSearch).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llMember).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvMemberName).text = result.personName
        findViewById<TextView>(R.id.tvLevel).text = result.memberUser.memberCardTypeLevel.levelName
        findViewById<TextView>(R.id.tvCardNum).text =
            result.memberUser.cardNumber.privateCardNumber()
        // Shows stored value as leftMoney plus leftGivenMoney, which is the same sum memberPay
        // compares the amount against.
        findViewById<TextView>(R.id.tvMemberMoney).text =
            (result.memberUser.leftMoney.add(result.memberUser.leftGivenMoney)).getSubNumber()
        findViewById<TextView>(R.id.tvMemberPoint).text = result.memberUser.leftPoint.getSubNumber()
        findViewById<TextView>(R.id.tvAmount).text = pendingPaymentTotal.getSubNumber()

        //指定版本下显示会员剩余挂账金额
        if (DataManager.bindData!!.companyVersion == 1002 || DataManager.bindData!!.companyVersion == 2002
            || DataManager.bindData!!.companyVersion == 2003 || DataManager.bindData!!.companyVersion == 1004
        ) {
            // Shown only for the listed companyVersion values, the same ones for which memberPay
            // offers credit. DataManager.bindData must be non-null, or the !! calls throw.
            findViewById<TextView>(R.id.tvMemberLeftCreditMoney).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView56).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMemberLeftCreditMoney).text =
                (result.memberUser.leftCredit).getSubNumber()
        }


        // Example: maxPayPoint 300 at rate 10 is worth 30, so with 40 pending the preset is 30,
        // and with 25 pending it is 25.
        inputValueString = if (payType == PAY_TYPE_MEMBER_POINT)
            (min(
                maxPayPoint.div(
                    result.memberUser.memberCardType.rate,
                    2
                ), pendingPaymentTotal
            )).getSubNumber() //积分抵扣方式下，抵扣的金额不能大于待支付金额
        else
            pendingPaymentTotal.getSubNumber()
        findViewById<TextView>(R.id.tvPayAmount).text = inputValueString
        findViewById<TextView>(R.id.tvRate).text =
            (result.memberUser.memberCardType.rate).getSubNumber()
    }

    //<editor-fold desc="积分抵扣">
    private fun memberPayForPoint() {

        //检测当前可用积分
        if (maxPayPoint <= 0) {
            // Reached when setMemberInfo left no points, for example when earlier point payments
            // on this bill used up the member's cap.
            showShortToast(this, "当前会员积分抵扣已达上限，无法再抵扣")
            return
        }
        //判断当前的积分是否满足积分抵扣条件
        if (mMember!!.memberUser.memberCardType.startDeductPoint > 0
            && mMember!!.memberUser.leftPoint < mMember!!.memberUser.memberCardType.startDeductPoint
        ) {
            // startDeductPoint is a minimum balance: with 500 required, a member holding 300
            // points cannot deduct at all. A value of 0 turns the check off.
            showShortToast(this, "当前积分不满足积分抵扣条件")
            return
        }

        mMember?.also { data ->
            val inputPayAmount = inputValueString.toDouble().numberRound()//消费金额小计
            // Points are rounded up, so paying 12.34 at rate 10 costs ceil(123.4) = 124 points.
            val inputPayPoint =
                ceil(inputPayAmount.mul(data.memberUser.memberCardType.rate, 2))//消费积分值
            val maxPointsForPayTotal =
                ceil(maxPointPayTotal.mul(data.memberUser.memberCardType.rate, 2))//可以使用的最大积分值


            when {
                // The toast converts maxPayPoint back into money with the rate, so it names the
                // largest amount that can be accepted.
                this.maxPayPoint < inputPayPoint -> {
                    //输入金额所需积分超过可抵扣的最大积分
                    showShortToast(
                        this,
                        "超过最大抵扣金额,最多可抵扣${maxPayPoint.div(
                            data.memberUser.memberCardType.rate,
                            2
                        ).getSubNumber()}元"
                    )
                }
                // The amount's points must not exceed those of the capped subtotal or the point
                // cap, and the amount must not exceed the pending total.
                inputPayPoint > maxPointsForPayTotal
                        || inputPayAmount > pendingPaymentTotal
                        || inputPayPoint > this.maxPayPoint -> {
                    // This message quotes maxPointPayTotal, the capped subtotal, rather than the
                    // member's remaining points.
                    showShortToast(
                        this,
                        "超过最大抵扣金额,最多可抵扣${maxPointPayTotal.getSubNumber()}元"
                    )
                }
                else -> {
                    showLoading()
                    val params = ParamMap.create()
                    memberPayType = 2
                    // A fresh batch id per attempt lets checkMemberPayResult query exactly this
                    // request if its outcome is unknown.
                    payGuid = UUID.randomUUID().toString()
                    payAmount = inputPayAmount//抵扣的金额
                    params["MemberUserId"] = data.memberUser.id
                    //生成支付批次号
                    params["PayBatchId"] = payGuid
                    // The server receives points, not money. The deducted amount is kept in
                    // payAmount so it can be reported later.
                    params["Point"] = inputPayPoint
                    MemberDataSource.getInstance().memberPointPay(
                        lifecycleOwner,
                        params,
                        MemberPointPayObserver(inputPayAmount, this)
                    )
                }
            }

        }
    }
    //</editor-fold>

    private fun checkVerifyPsd() {
        // Confirm runs this gate before any charge: it needs a loaded member, enforces the
        // join-store limit when storeLimitMode is 2, then applies the card type's validateMode.
        if (mMember == null) {
            showShortToast(PosApp.app, "请先查询会员！")
            return
        }

        //storeLimitMode 2：仅入会门店可用
        if (mMember!!.memberUser.memberCardType.storeLimitMode == 2&&mMember!!.memberUser.joinStoreId!=DataManager.bindData?.storeId) {//不是本店入会
            showShortToast(PosApp.app, "该会员仅可在入会门店使用，请确认！")
            return
        }
        val verifyPayPsdMode=mMember!!.memberUser.memberCardType.validateMode
        when (verifyPayPsdMode) {
            1 -> {
                // Mode 1, like any unlisted mode, pays without extra verification.
                if (payType == PAY_TYPE_MEMBER_POINT) memberPayForPoint() else memberPay()
            }
            2 -> {
                //验证密码
                val dialog = MemberPayVerifyPasswordDialog()
                // Mode 2: payment starts only from the password dialog's onSuccess callback.
                dialog.arguments = MemberPayVerifyPasswordDialog.buildArgs(mMember!!.memberUser.id)
                dialog.passwordVerifyListener = object : MemberPayVerifyPasswordDialog.PasswordVerifyListener {
                    override fun onSuccess() {
                        if (payType == PAY_TYPE_MEMBER_POINT) memberPayForPoint() else memberPay()
                    }
                }
                dialog.show(supportFragmentManager, "")
            }
            3 -> {
                //验证短信验证码
                val dialog = MemberPayAuthCodeDialog()
                // Mode 3: the SMS dialog receives the member id, card number and phone, and
                // payment starts only from its onSuccess callback.
                dialog.arguments = MemberPayAuthCodeDialog.buildArgs(
                    mMember!!.memberUser.id,
                    mMember!!.memberUser.cardNumber,
                    mMember!!.personPhone
                )
                dialog.authCodeListener = object : MemberPayAuthCodeDialog.AuthCodeListener {
                    override fun onSuccess() {
                        if (payType == PAY_TYPE_MEMBER_POINT) memberPayForPoint() else memberPay()
                    }
                }
                dialog.show(supportFragmentManager, "")
            }
            else -> {
                if (payType == PAY_TYPE_MEMBER_POINT) memberPayForPoint() else memberPay()
            }
        }

    }

    /**
     * Parses the keypad amount and caps it at the pending total. For the listed companyVersion
     * values, an amount above stored value triggers the credit offer; otherwise it pays from
     * stored value.
     */
    private fun memberPay() {
        if (inputValueString.isEmpty()) {
            showShortToast(PosApp.app, "请输入消费金额！")
            return
        }
        // Example: an input of 120 with 100 pending is paid as 100.
        var payAmount: Double = inputValueString.toDouble().numberRound()
        if (pendingPaymentTotal < payAmount) {
            payAmount = pendingPaymentTotal
        }
        //财舵版：余额不足时，切换到会员挂账
        if (DataManager.bindData!!.companyVersion == 1002 || DataManager.bindData!!.companyVersion == 2002) {
            // Example: with leftMoney 50, leftGivenMoney 10 and leftCredit 100, an amount of 80
            // exceeds 60, so the credit dialog opens. If leftCredit were 0, the amount would go
            // straight to card payment instead.
            mMember?.also { data ->
                if ((payAmount <= (data.memberUser.leftMoney.add(data.memberUser.leftGivenMoney))) || data.memberUser.leftCredit <= 0) {
                    //仅会员充值付款
                    memberCardPay(payAmount)
                } else if (payAmount > (data.memberUser.leftMoney.add(data.memberUser.leftGivenMoney))) {
                    //会员充值+挂账
                    val confirmDialog =
                        ConfirmDialog("当前会员储值余额不足，是否使用会员挂账", object : ConfirmDialog.ActionButtonListener {
                            // The full amount goes to the combined stored-value and credit
                            // payment, not only the shortfall.
                            override fun onConfirm() {
                                memberCreditPay(payAmount)
                            }

                            // Declining leaves the page open with nothing charged.
                            override fun onCancel() {

                            }
                        })
                    confirmDialog.show(supportFragmentManager, "")
                }
            }
        } else if (DataManager.bindData!!.companyVersion == 2003|| DataManager.bindData!!.companyVersion == 1004) {
            // This version group follows exactly the same balance-or-credit rule as the group
            // above.
            mMember?.also { data ->
                if ((payAmount <= (data.memberUser.leftMoney.add(data.memberUser.leftGivenMoney))) || data.memberUser.leftCredit <= 0) {
                    //仅会员充值付款
                    memberCardPay(payAmount)
                } else if (payAmount > (data.memberUser.leftMoney.add(data.memberUser.leftGivenMoney))) {
                    //会员充值+挂账
                    val confirmDialog =
                        ConfirmDialog("当前会员储值余额不足，是否使用会员挂账", object : ConfirmDialog.ActionButtonListener {
                            override fun onConfirm() {
                                memberCreditPay(payAmount)
                            }

                            override fun onCancel() {

                            }
                        })
                    confirmDialog.show(supportFragmentManager, "")
                }
            }
        } else {
            //财欣版：仅会员充值付款
            memberCardPay(payAmount)
        }

    }


    /**
     * Starts a stored-value charge under a new batch id and records type 0 and the amount before
     * the request. MemberCardPayObserver handles the reply.
     */
    private fun memberCardPay(payAmount: Double) {
        mMember?.also { data ->
            showLoading()
            val params = ParamMap.create()
            payGuid = UUID.randomUUID().toString()
            memberPayType = 0
            this@MemberPayActivity.payAmount = payAmount
            params["MemberUserId"] = data.memberUser.id
            //生成支付批次号
            params["PayBatchId"] = payGuid
            params["Amount"] = payAmount
            MemberDataSource.getInstance().memberPay(lifecycleOwner, params, MemberCardPayObserver(data,this, payAmount))
        }
    }

    //会员储值+挂账支付
    private fun memberCreditPay(payAmount: Double) {
        // Starts a combined stored-value and credit charge as type 1 under a new batch id. On
        // success it posts MemberPaySuccessMessage and closes the page.
        mMember?.also { data ->
            showLoading()
            memberPayType = 1
            payGuid = UUID.randomUUID().toString()
            this@MemberPayActivity.payAmount = payAmount
            val params = ParamMap.create()
            params["MemberUserId"] = data.memberUser.id
            params["PayBatchId"] = payGuid
            params["Amount"] = payAmount

            MemberDataSource.getInstance().memberCreditAndCardPay(lifecycleOwner,
                params,
                object : HttpObserver<MemberCreditPayResult>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("$TAG memberPay onError  errorCode: $errorCode  message: $message")
                        showShortToast(PosApp.app, message)
                        dismissLoading()
                    }

                    override fun onResult(result: MemberCreditPayResult) {
                        dismissLoading()
                        showShortToast(this@MemberPayActivity, "支付成功")
                        // The success message wraps the credit result's pay id and person in a
                        // MemberPayResult. It reports memberCardPayAmount from the server, not the
                        // requested payAmount.
                        EventBus.getDefault().post(
                            MemberPaySuccessMessage(
                                payType,
                                MemberPayResult().apply {
                                    memberPayId = result.memberPayId
                                    memberPerson = result.memberPerson
                                },
                                result,
                                result.memberCardPayAmount,
                                mMember!!
                            )
                        )
                        finish()
                    }

                })
        }
    }

    //<editor-fold desc="键盘">
    private fun initKeyBoard() {
        // Wires the keypad: digit keys append through changeInputValue, and point and delete edit
        // inputValueString directly.
        findViewById<TextView>(R.id.tvKbKey1).setOnClickListener {
            changeInputValue("1")
        }
        findViewById<TextView>(R.id.tvKbKey2).setOnClickListener {
            changeInputValue("2")
        }
        findViewById<TextView>(R.id.tvKbKey3).setOnClickListener {
            changeInputValue("3")
        }

        findViewById<TextView>(R.id.tvKbKey4).setOnClickListener {
            changeInputValue("4")
        }
        findViewById<TextView>(R.id.tvKbKey5).setOnClickListener {
            changeInputValue("5")
        }
        findViewById<TextView>(R.id.tvKbKey6).setOnClickListener {
            changeInputValue("6")
        }

        findViewById<TextView>(R.id.tvKbKey7).setOnClickListener {
            changeInputValue("7")
        }
        findViewById<TextView>(R.id.tvKbKey8).setOnClickListener {
            changeInputValue("8")
        }
        findViewById<TextView>(R.id.tvKbKey9).setOnClickListener {
            changeInputValue("9")
        }
        findViewById<TextView>(R.id.tvKbKey0).setOnClickListener {
            changeInputValue("0")
        }
        findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener {
            // Adds a dot only if none is present; changeInputValue may still refuse it when the
            // buffer is already longer than 10.
            if (!inputValueString.contains(".")) {
                changeInputValue(".")
            }
            // By this point the buffer holds at least the dot, so a leading dot becomes "0.",
            // which still parses.
            if (inputValueString.first() == '.') {
                inputValueString = "0."
                findViewById<TextView>(R.id.tvPayAmount).text = inputValueString
            }
        }
        // Removes one character. Deleting everything leaves an empty buffer, which confirm
        // rejects.
        findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            if (inputValueString.isNotEmpty()) {
                inputValueString =
                    inputValueString.substring(0, inputValueString.length - 1)
                findViewById<TextView>(R.id.tvPayAmount).text = inputValueString
            }
        }
    }

    /**
     * Appends a key unless the buffer is longer than 10 characters or already has two decimals.
     * "12.3" accepts one more digit, while "12.34" refuses any further input.
     */
    private fun changeInputValue(keyValue: String) {
        if (inputValueString.length > 10) {
            return
        }
        // 小数点位数超过两位不能输入
        if (!TextUtils.isEmpty(inputValueString) && inputValueString.substringAfter(".", "").length >= 2) {
            // substringAfter returns "" when there is no dot, so this limit only applies once a
            // dot exists. A preset amount like "30.50" blocks typing until digits are deleted.
            showShortToast(this, "最多能输入两位小数")
            return
        }

        inputValueString += keyValue
        findViewById<TextView>(R.id.tvPayAmount).text = inputValueString
    }
    //</editor-fold>

    private fun checkMemberPayResult() {
        // Re-queries the latest attempt by type, batch id and member id. Any successful reply is
        // treated as paid: it posts the success message built for memberPayType and closes the
        // page.
        showLoading()
        val paramMap = ParamMap.create()
        paramMap.put("MemberPayType", memberPayType)
        paramMap.put("PayBatchId", payGuid)
        paramMap.put("MemberUserId", mMember?.memberUser?.id ?: "")
        MemberDataSource.getInstance()
            .checkMemberPayResult(lifecycleOwner, paramMap, object : HttpObserver<MemberPayCheckResult>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("$TAG checkMemberPayResult onError  errorCode: $errorCode   message: $message   \nparamMap: ${paramMap.toString()}")
                    showShortToast(PosApp.app, message)
                    dismissLoading()
                }

                override fun onResult(result: MemberPayCheckResult) {
                    dismissLoading()
                    sendCrashReport("onResult    会员支付查询完成  payId：${result.memberPay?.memberPayId ?: result.memberCreditAndCardPay?.memberPayId}    time: ${getTimestamp()}")
                    dismissLoading()
                    showShortToast(this@MemberPayActivity, "支付成功")
                    when (memberPayType) {
                        0 -> {//会员储值消费
                            // Type 0 forwards both result parts as they are, together with the
                            // locally recorded payAmount.
                            EventBus.getDefault()
                                .post(
                                    MemberPaySuccessMessage(
                                        payType,
                                        result.memberPay,
                                        result.memberCreditAndCardPay,
                                        payAmount,
                                        mMember!!
                                    )
                                )
                        }
                        1 -> {//会员储值+挂账消费
                            EventBus.getDefault()
                                .post(
                                    MemberPaySuccessMessage(
                                        payType,
                                        MemberPayResult().apply {
                                            // For type 1, a MemberPayResult is built from the
                                            // combined result, in the same way as in
                                            // memberCreditPay.
                                            memberPayId = result.memberCreditAndCardPay.memberPayId
                                            memberPerson = result.memberCreditAndCardPay.memberPerson
                                        },
                                        result.memberCreditAndCardPay,
                                        payAmount,
                                        mMember!!
                                    )
                                )
                        }
                        2 -> {//会员积分抵扣消费
                            // Type 2 posts the point-pay result with no credit part.
                            EventBus.getDefault()
                                .post(MemberPaySuccessMessage(payType, result.memberPointPay, null, payAmount, mMember!!))
                        }
                    }
                    finish()
                }

            })
    }

    /**
     * 商米扫码回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // This handler only acts while the search panel is visible, so scans after a member is
        // loaded are ignored; NFC-only mode refuses scanned codes.
        if (findViewById<LinearLayout>(R.id.rlSearch).visibility == View.VISIBLE) {
            if (isEnableNfc()) {
                showShortToast(this, "请使用NFC读会员卡")
            } else {
                mCardNo = message.code
                getMemberList()
            }
        }
    }

    /**
     * 扫码调用回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMemberCardNumber(message: ScannerResultMessage) {
        // Unlike the handler above, this one checks neither panel visibility nor NFC mode before
        // searching.
        mCardNo = message.scanCode
        getMemberList()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNfcReadResult(nfcResultMessage: NfcResultMessage) {
        when {
            // A null or empty card number means the read failed, so no lookup runs.
            nfcResultMessage.cardNo.isNullOrEmpty() -> {
                showShortToast(this, "NFC读卡失败")
            }
            else -> {
                // Keeps the raw number for the query and shows only the masked form.
                mCardNo = nfcResultMessage.cardNo
                findViewById<EditText>(R.id.etMemberSearch).setText(mCardNo.privateCardNumber())
                getMemberList()
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate so that the finished page stops receiving
        // events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun isEnableNfc(): Boolean {
        // initView uses this to lock manual entry and hide the scan button, routing card input
        // through NFC.
        return onlyEnableNfc()
    }

    override fun setStatusBarDarkFont(): Boolean = true

}
