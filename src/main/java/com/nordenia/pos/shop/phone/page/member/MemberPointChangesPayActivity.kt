/*
 * Completes a member's points-exchange purchase. It sums the cash owed for the chosen products,
 * offers a filtered and ordered list of payment ways, and runs the one picked. Every payment path
 * ends in batchMemberPointPay, which deducts the points per project on the server; if that fails
 * after a member-balance or scan payment, the money already taken is refunded. On success,
 * postPointChangeBill writes the bill, its product rows and its pay details locally, uploads and
 * prints the bill, then closes the activities held by ActivityControl. The scan path leaves for
 * GraspPayActivity and resumes in onGraspPayFinished; mMember, mProductList and
 * pendingPaymentTotal are set once in onCreate and read by the later steps.
 */
package com.nordenia.pos.shop.phone.page.member

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.PayPaymentWayAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.BatchMemberPointEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.pay.RefundScanCodePayCallback
import com.nordenia.pos.shop.phone.pay.refundScanCodePay
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.utils.ActivityControl
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.buildPrintBillModel
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.tbruyelle.rxpermissions2.RxPermissions

import java.text.SimpleDateFormat
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员积分兑换
 * 支付页面
 */
class MemberPointChangesPayActivity : BaseActivity() {

    /**
     * Starts with an empty list; onCreate fills it through refreshDataList once the payment ways
     * are filtered, sorted and matched against the pay-way setting.
     */
    private val paymentWayListAdapter = PayPaymentWayAdapter(arrayListOf<DbPaymentWay>())

    //会员
    private var mMember: Member? = null

    //积分兑换商品列表
    private val mProductList = arrayListOf<MemberPointChangeProduct>()

    //总计金额价格  根据list里的数据重新计算
    var pendingPaymentTotal = 0.0

    /**
     * startPage is the entry point: onCreate reads the same "member" and "productList" keys, so
     * the keys and the Serializable and Parcelable forms must stay in step on both sides.
     */
    companion object {
        /**
         * context
         * productList   已选择的商品列表
         */
        fun startPage(
            context: Context,
            member: Member,
            productList: ArrayList<MemberPointChangeProduct>
        ) {
            // The member goes in as a Serializable extra and the product list as a parcelable
            // list; onCreate reads them back with the matching getters.
            val intent = Intent(context, MemberPointChangesPayActivity::class.java)
            intent.putExtra("member", member)
            intent.putExtra("productList", productList)
            // Suppresses the window transition when the payment screen opens.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION;
            context.startActivity(intent)
        }
    }

    override fun setStatusBarDarkFont() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_point_changes_pay)
        ActivityControl.getInstance().add(this)
        // Requires both extras from startPage; the cast and the !! on the next line throw if
        // either is missing.
        mMember = intent.getSerializableExtra("member") as Member
        mProductList.addAll(intent.getParcelableArrayListExtra<MemberPointChangeProduct>("productList")!!)

        //计算总计金额
        var payTotal = 0.0
        // Cash owed is the sum of consumeAmount times count, e.g. 12.5 x 2 plus 3.0 x 1 gives
        // 28.0, passed through getSubNumber before it is shown and stored.
        for (i in mProductList) {
            payTotal += mul(i.consumeAmount, i.count)
        }
        pendingPaymentTotal = getSubNumber(payTotal).toDouble()
        findViewById<TextView>(R.id.tvPayPendingTotal).text = "\uffe5$pendingPaymentTotal"


        // The stored payment ways are narrowed in several passes below before any are shown.
        var rePaymentWayList: List<DbPaymentWay> = DbHelper.getPaymentWayList()
        //过滤一次支付通
        rePaymentWayList = rePaymentWayList.filter {
            // Ways whose code starts with "YH" are never offered, so YH002, which
            // postPointChangeBill uses for the points detail rows, cannot be picked as a payment.
            !it.code.startsWith("YH") && it.code != "00004" && it.code != "PS00005"
        }
        //过滤云闪付
        rePaymentWayList = rePaymentWayList.filter {
            it.code != "PS00005"
        }
        // Without a bound payAccount, code "00002" is dropped, since the click handler for it
        // would refuse anyway.
        if (TextUtils.isEmpty(DataManager.bindData?.payAccount)) {
            //过滤支付通支付
            rePaymentWayList = rePaymentWayList.filter {
                it.code != "00002"
            }
        }
        // The filter results are cast so that sortBy and add below can change the list in place.
        val payWayList = rePaymentWayList as MutableList<DbPaymentWay>
        // 排序显示
        if (payWayList.size > 1) {
            // Codes are compared as strings, so "00002" sorts before "00003" and leading zeros
            // matter.
            payWayList.sortBy { it.code }
        }

        //支付通支付
        if (!TextUtils.isEmpty(DataManager.bindData?.payAccount) && !SettingManager.isReturnMode) {
            // If no stored way has code "00002", the extra entry is not added.
            DbHelper.getPaymentWayByCode("00002")?.let {
                val fenqi = DbPaymentWay(
                    it.id, it.sort, "00002", it.name, "", "花呗(分期)",
                    false, 2, false, ""
                )
                payWayList.add(fenqi)
            }
        }

        // When a pay-way setting exists, the shown order follows its data. A way is added once for
        // each entry whose categoryId equals its id, so both "00002" entries appear together, and
        // ways with no matching entry are hidden.
        val realShowPayList = arrayListOf<DbPaymentWay>()
        //如果有支付方式设置
        DataManager.getPayWaySetting()?.let { paySetting ->
            for (i in paySetting.data) {
                for (j in payWayList) {
                    if (j.id == i.categoryId) {
                        realShowPayList.add(j)
                    }
                }
            }
        } ?: let { //没有支付方式设置
            // Runs only when getPayWaySetting returns null; every remaining way is then shown in
            // sorted order.
            realShowPayList.addAll(payWayList)
        }

        findViewById<RecyclerView>(R.id.rvPayWayList).apply {
            adapter = paymentWayListAdapter
            paymentWayListAdapter.refreshDataList(realShowPayList)
            paymentWayListAdapter.setClickListener(
                object : RecyclerViewClickListener<DbPaymentWay> {
                    override fun onClick(v: DbPaymentWay) {
                        // The code of the tapped way picks the flow: "00002" goes to the scan
                        // screen, "00003" to member balance, and any other code straight to points
                        // deduction.
                        val type = v.code
                        when (type) {
                            "00002" -> { //支付通支付
                                // Three checks run in order: network, bound account, then a
                                // positive amount. The first that fails shows a toast and stops
                                // the flow.
                                if (!SettingManager.localNetWorkAvailable) {
                                    showShortToast(
                                        this@MemberPointChangesPayActivity,
                                        "网络异常,无法使用支付通支付"
                                    )
                                    return;
                                }
                                if (DataManager.bindData?.payAccount.isNullOrEmpty()) {
                                    showShortToast(
                                        this@MemberPointChangesPayActivity,
                                        "店铺未绑定支付通,无法使用支付通支付"
                                    )
                                    return;
                                }
                                if (pendingPaymentTotal <= 0) {
                                    showShortToast(
                                        this@MemberPointChangesPayActivity,
                                        "待支付金额等于0，无法使用支付通"
                                    )
                                    return;
                                }

                                // From Android M on, the camera permission is requested first.
                                // Only a grant opens the scan screen, a plain denial shows a
                                // toast, and a permanent denial shows nothing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val rxPermissions =
                                        RxPermissions(this@MemberPointChangesPayActivity)
                                    rxPermissions
                                        .requestEach(Manifest.permission.CAMERA)
                                        .subscribe { permission ->
                                            when {
                                                permission.granted -> {
                                                    // Request code 2002 is sent for the entry with the
                                                    // "花呗(分期)" remark and 2001 otherwise, together with
                                                    // the pending total and the "PayActivity" tag.
                                                    GraspPayActivity.start(
                                                        this@MemberPointChangesPayActivity,
                                                        if (v.remark == "花呗(分期)") 2002 else 2001,
                                                        pendingPaymentTotal,
                                                        "PayActivity"
                                                    )
                                                }
                                                permission.shouldShowRequestPermissionRationale -> {
                                                    // 用户拒绝了该权限，没有选中『不再询问』
                                                    showShortToast(
                                                        this@MemberPointChangesPayActivity,
                                                        "未允许权限申请，不能使用扫码功能"
                                                    )
                                                }
                                                else -> {

                                                }
                                            }
                                        }
                                } else {
                                    // Below Android M the permission is granted at install time,
                                    // so the scan screen opens directly.
                                    GraspPayActivity.start(
                                        this@MemberPointChangesPayActivity,
                                        if (v.remark == "花呗(分期)") 2002 else 2001,
                                        pendingPaymentTotal,
                                        "PayActivity"
                                    )
                                }
                            }
                            "00003" -> { //会员支付
                                // Member balance is charged first; the points are deducted only
                                // after that call succeeds.
                                memberPay()
                            }
                            else -> {
                                // Other codes deduct points with no payDetailId, so a failure
                                // there has no refund branch to run.
                                batchMemberPointPay(v.code)
                            }
                        }
                    }
                })
        }

        // Back closes only this screen; nothing has been charged until a payment way is tapped.
        findViewById<ImageView>(R.id.ivPayBack).setOnClickListener { finish() }
    }

    /**
     * 会员余额支付
     */
    fun memberPay() {
        // The loading dialog is dismissed in both callbacks below.
        showLoading()
        val paramMap = ParamMap.create()
        // Charges pendingPaymentTotal to the member's balance by memberUser id.
        paramMap.put("MemberUserId", mMember!!.memberUser.id)
        paramMap.put("Amount", pendingPaymentTotal)
        MemberDataSource.getInstance().memberPay(
            lifecycleOwner,
            paramMap,
            object : HttpObserver<MemberPayResult>() {
                override fun onError(errorCode: Int, message: String) {
                    // Failure stops here: no points are deducted and no bill is written.
                    sendCrashReport(TAG + " memberPay onError  errorCode: $errorCode  message: $message")
                    showShortToast(PosApp.app, message)
                    dismissLoading()
                }

                // The receipt compares the member as passed in the intent (before) with
                // result.memberPerson (after).
                override fun onResult(result: MemberPayResult) {
                    sendCrashReport("\u7287 会员支付： ${mMember!!.personName}     ${mMember!!.memberUser.id}")
                    dismissLoading()

                    val entity = result.memberPerson

                    //构建打印Model
                    val model = MemberPrintModel()
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    model.printDate = dateFormat.format(System.currentTimeMillis())
                    // Both the receipt type and the layout it selects are decided inside
                    // PrintManager.
                    model.type = 2
                    model.memberName = entity.personName ?: ""
                    model.memberCardNum = privateCardNumber(entity.memberUser.cardNumber)
                    model.memberType = entity.memberUser.memberCardType.name ?: ""
                    model.memberLevel = entity.memberUser.memberCardTypeLevel.levelName ?: ""
                    model.storeName = DataManager.bindData?.storeName ?: ""

                    // Before values fall back to 0.00 when the member data has none.
                    model.originalMoney = getSubNumber(mMember?.memberUser?.leftMoney ?: 0.00)
                    model.originalGivenMoney =
                        getSubNumber(mMember?.memberUser?.leftGivenMoney ?: 0.00)

                    // Change is before minus after, e.g. leftMoney 100.00 before and 72.00 after
                    // prints 28.00.
                    model.changeMoney = getSubNumber(
                        sub(
                            mMember?.memberUser?.leftMoney ?: 0.00,
                            entity.memberUser.leftMoney
                        )
                    )
                    model.changeGivenMoney = getSubNumber(
                        sub(
                            mMember?.memberUser?.leftGivenMoney ?: 0.00,
                            entity.memberUser.leftGivenMoney
                        )
                    )
                    model.finalMoney = getSubNumber(entity.memberUser.leftMoney)
                    model.finalGivenMoney = getSubNumber(entity.memberUser.leftGivenMoney)

                    // The balance receipt prints before the points step, so it still prints even
                    // if the deduction later fails.
                    PrintManager.printMemberPay(model)

                    // memberPayId is passed on as payDetailId so that a failed deduction can
                    // refund this charge and a successful one can record it on the bill.
                    batchMemberPointPay("00003", result.memberPayId)
                }
            })
    }

    /**
     * 批量会员颗粒积分支付
     */
    private fun batchMemberPointPay(
        payType: String,
        payDetailId: Long = 0,
        tradeNo: String = "",
        payMode: String = ""
    ) {
        // On success the loading dialog stays up until the bill upload in postPointChangeBill
        // answers.
        showLoading()
        //计算每个projectId下总共兑换多少积分
        val map = hashMapOf<Long, Double>()

        // Points are totalled per projectId. For example, two of a product at 50 points and one at
        // 30 points, both in project 7, give 7 to 130.
        mProductList.forEach {
            // The first product of a project seeds its entry with 0.00 before adding, so both
            // branches add in the same way.
            if (map[it.projectId] == null) {
                map[it.projectId] = 0.00
                map[it.projectId] = add(map[it.projectId]!!, mul(it.count, it.consumeIntegral))
            } else {
                map[it.projectId] = add(map[it.projectId]!!, mul(it.count, it.consumeIntegral))
            }
        }

        // One request entity is made per project, in HashMap order, which is not the order of
        // mProductList.
        val list = arrayListOf<BatchMemberPointEntity>()
        for ((projectId, point) in map) {
            val entity = BatchMemberPointEntity()
            entity.memberUserId = mMember!!.memberUser.id
            entity.projectMasterId = projectId
            entity.point = point
            list.add(entity)
        }

        // All projects are deducted in one call; the result list is later matched to products by
        // projectMasterId.
        MemberDataSource.getInstance().batchMemberPointPay(
            lifecycleOwner,
            list,
            object : HttpObserver<ArrayList<MemberPayResult>>() {
                override fun onError(errorCode: Int, message: String) {
                    // The request list is included in the crash report to record which points were
                    // asked for.
                    sendCrashReport(TAG + " memberPointPay onError  errorCode: $errorCode   message: $message   \nparamMap: $list")
                    showShortToast(PosApp.app, message)
                    dismissLoading()
                    // No points were deducted, so a balance or scan payment already taken for them
                    // is returned.
                    when (payType) {
                        "00003" -> MemberDataSource.getInstance().memberPayRefund(lifecycleOwner,
                            ParamMap.create().apply { put("MemberPayId", payDetailId) }, object : HttpObserver<Any>() {
                                // A refund failure only shows a toast; nothing is retried or
                                // stored.
                                override fun onError(errorCode: Int, message: String) = showShortToast(PosApp.app, "会员支付退款失败：$message")
                                override fun onResult(result: Any) = showShortToast(PosApp.app, "会员支付已退款")
                            })
                        "00002" -> refundScanCodePay(lifecycleOwner, pendingPaymentTotal, payDetailId.toString(), tradeNo, payMode,
                            object : RefundScanCodePayCallback {
                                override fun onSuccess(outTradeNo: String, tradeNo: String) = showShortToast(PosApp.app, "扫码支付已退款")
                                override fun onFail(message: String) = showShortToast(PosApp.app, "扫码支付退款失败：$message")
                            })
                    }
                }

                override fun onResult(result: ArrayList<MemberPayResult>) {
                    // Success is broadcast before the bill is written, so listeners hear of it
                    // even if the bill steps below throw.
                    EventBus.getDefault().post(MemberFunctionResultMessage(true))
                    postPointChangeBill(result, payType, payDetailId, tradeNo, payMode)
                }
            })
    }

    /**
     * 积分兑换生成账单
     */
    fun postPointChangeBill(
        result: ArrayList<MemberPayResult>,
        payType: String,
        payDetailId: Long,
        tradeNo: String,
        payMode: String
    ) {
        // The same formatted time is used as the bill's sale time.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val saleTime = sdf.format(System.currentTimeMillis())
        val billNumber = createBillNumber()

        // The bill row starts with zero totals; originalTotal, discountTotal, finalTotal and
        // remark are filled after the product loop and saved again. The shift key falls back to ""
        // and the login user id to -1.
        val scBill = DbScBill(
            null, billNumber,
            3,
            0,
            0,
            DataManager.bindData?.id,
            mMember!!.memberUser?.id,
            DataManager.currentShift?.shiftKey ?: "",
            saleTime,
            DataManager.loginUser?.id ?: -1L,
            0.00, 0.00, 0.00, "", null, mMember!!.personName, mMember!!.memberUser.cardNumber,
            DataManager.loginUser?.name ?: "", null, false,
            false, false, null,
            null, 0, 6001,
            0.0, 0.0
        )

        // Inserted before the products so that each product row can take scBill.id.
        DbHelper.insert(scBill)

        var originalTotal = 0.0
        var countTotal = 0.00
        //循环列表生成商品产品数据
        mProductList.forEach { product ->
            val scProduct = DbScProduct(
                null,
                scBill.id,
                UUID.randomUUID().toString(),
                "",
                product.productId,
                product.productStandardId,  //规格ID
                "",
                product.productName,
                product.productCode,
                product.productStandardName,
                product.productCategoryId,
                product.productCategoryName,
                scBill.billNumber,
                DataManager.getProductBusinessMan()?.id,
                DataManager.getProductBusinessMan()?.name ?: "",
                product.count, 0.00,
                9999.0,
                false,
                0,
                0.00, 0.00, 0.00, 0.00, 0.00, 0.00,
                product.retailPrice,  //retailPrice
                product.consumeAmount,
                mul(product.retailPrice, product.count, 2),
                sub(
                    mul(product.retailPrice, product.count, 2),
                    mul(product.consumeAmount, product.count)
                ),
                mul(product.consumeAmount, product.count),
                0.00,
                0L,
                false, 1,
                product.productAttribute,  //productAttribute
                product.isJoinMemberDiscount,
                product.isJoinProject,
                product.isAllowDiscount,
                product.isAllowGive,
                product.isAllowBargain,
                product.isAllowLabelPrint,
                product.brandId,
                product.isPoint,
                product.isDoublePoint,
                true,
                false,
                product.spec ?: "",  //规格
                "", "",
                mul(product.consumeAmount, product.count),
                //积分兑换需要改成消耗积分之和
                mul(product.consumeIntegral, product.count)
            )
            //计算商品的原价和消耗积分
            originalTotal = add(originalTotal, scProduct.originalTotal)
            // Each product adds consumeIntegral times count to countTotal. Its row stores
            // retailPrice times count as the original total and that minus the exchange amount as
            // the discount: retail 20, count 2, consumeAmount 5 gives 40.00 and 30.00.
            countTotal = add(countTotal, mul(product.consumeIntegral, product.count))
            DbHelper.insert(scProduct)
        }

        // Bill totals come from the product rows and the cash owed: 40.00 original with 10.00 owed
        // gives a discount of 30.00 and a final total of 10.00.
        scBill.originalTotal = originalTotal
        scBill.discountTotal = sub(originalTotal, pendingPaymentTotal)
        scBill.finalTotal = pendingPaymentTotal

        // The remark records the points spent and the cash amount, both passed through
        // getSubNumber.
        scBill.remark = "共消费" + getSubNumber(countTotal) + "积分,兑换金额" + getSubNumber(
            pendingPaymentTotal
        ) + "元"
        //保存主表
        DbHelper.saveDbScBill(scBill)

        //积分兑换特殊的会员支付 code
        DbHelper.getPaymentWayByCode("YH002")?.let { model ->
            result.forEach {
                // These sums are reset for each result, so each project's detail row covers only
                // that project's products.
                var bPointAmountSum = 0.00
                var bConsumeIntegralSum = 0.00
                var bOriginalTotalSum = 0.00
                mProductList.filter { pointChange ->
                    pointChange.projectId == it.projectMasterId
                }.forEach { product ->
                    bOriginalTotalSum = add(bOriginalTotalSum, mul(product.retailPrice, product.count))
                    // Points and amounts are totalled only over products whose projectId equals
                    // the result's projectMasterId.
                    bConsumeIntegralSum = add(bConsumeIntegralSum, mul(product.consumeIntegral, product.count))
                    bPointAmountSum = add(bPointAmountSum, mul(product.count, product.consumeAmount))
                }

                // A "YH006" row is written per project under the YH002 way, storing original minus
                // exchange amount, the project id and name, and the memberPayId. Each returned
                // projectMasterId must match at least one product, since the first match supplies
                // the project name. If YH002 is not stored, no such rows are written.
                DbScBillPayDetail(
                    null,
                    scBill.id,
                    scBill.billNumber,
                    model.id,
                    model.name,
                    "YH006",
                    sub(
                        bOriginalTotalSum,
                        bPointAmountSum
                    ),  //原价与兑换金额的差额
                    it.projectMasterId, //特殊的会员支付接口，给它传项目主档Id和该项目的项目名称
                    mProductList.filter { pointChange ->
                        pointChange.projectId == it.projectMasterId
                    }[0].projectName,
                    it.memberPayId,
                    null,
                    null,
                    null, "", mMember!!.memberUser.id,
                    "", null, "", 0,
                    bConsumeIntegralSum,
                    1
                ).also { entity ->
                    DbHelper.saveDbScBillPayDetail(entity)
                }
            }
        }

        // The cash payment row is written only if payType's way is stored; every branch records
        // the full pendingPaymentTotal.
        DbHelper.getPaymentWayByCode(payType)?.let { model ->
            //支付每个实际付款方式
            when (payType) {
                "00002" -> {
                    DbScBillPayDetail(
                        null,
                        scBill.id,
                        scBill.billNumber,
                        model.id,
                        model.name,
                        model.code,
                        pendingPaymentTotal,
                        null,
                        null,
                        null,
                        payDetailId.toString(), //支付通支付流水号
                        tradeNo,
                        payMode,
                        "", null, "", null, "",
                        0, 0.00,
                        1
                    ).also {
                        // Scan rows keep the outTradeNo as a string with tradeNo and payMode, the
                        // data a later refund of this payment would need.
                        DbHelper.saveDbScBillPayDetail(it)
                    }
                }
                "00003" -> {
                    DbScBillPayDetail(
                        null,
                        scBill.id,
                        scBill.billNumber,
                        model.id,
                        model.name,
                        model.code,
                        pendingPaymentTotal,
                        null,
                        null,
                        payDetailId,  //会员支付要设置这个字段
                        null,
                        null,
                        null,
                        "", mMember!!.memberUser.id,
                        "", null, "",
                        0, 0.00,
                        1
                    ).also {
                        // Member balance rows keep the memberPayId and the member's id.
                        DbHelper.saveDbScBillPayDetail(it)
                    }
                }
                else -> { //其他支付
                    DbScBillPayDetail(
                        null,
                        scBill.id,
                        scBill.billNumber,
                        model.id,
                        model.name,
                        model.code,
                        pendingPaymentTotal,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "", null, "", null, "",
                        0, 0.00,
                        1
                    ).also {
                        // Other ways record only the way and the amount.
                        DbHelper.saveDbScBillPayDetail(it)
                    }
                }
            }
        }

        //上传
        //构建上传账单完整Model
        val serverBill = DbHelper.getDbScBill(scBill.billNumber)!!.buildServerBill()
        // The upload model is rebuilt from the saved bill, so it includes the product and
        // pay-detail rows written above.
        CheckOutDataSource.getInstance().postBill(
            lifecycleOwner, serverBill,
            object : HttpObserver<PostBillResult>() {
                override fun onResult(data: PostBillResult) {
                    // A server answer that is not ok still leaves the bill finished, the same as a
                    // network error; only an ok answer marks it uploaded.
                    if (data.isOk()) {
                        scBill.state = BillState.STATE_UPLOADED
                        DbHelper.saveDbScBill(scBill)
                    } else {
                        scBill.state = BillState.STATE_FINISHED
                        DbHelper.saveDbScBill(scBill)
                    }
                    // Printing happens only when the server answers; the error path below skips
                    // the bill print.
                    PrintManager.printBill(buildPrintBillModel(serverBill))

                    dismissLoading()
                    showShortToast(this@MemberPointChangesPayActivity, "兑换成功")
                    //切换到主页，并刷新收银页面
                    EventBus.getDefault().post(ClearMemberMessage())
                    // Leaving happens only after the upload call answers, so the loading dialog
                    // covers the whole bill step.
                    ActivityControl.getInstance().closeAll()
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("MemberPointChangeDialog   buildPostBill  onError  errorCode: $errorCode   message: $message")
                    // Points were already deducted, so the exchange is still reported as done and
                    // the bill is kept locally as finished.
                    scBill.state = BillState.STATE_FINISHED
                    DbHelper.saveDbScBill(scBill)
                    dismissLoading()
                    showShortToast(this@MemberPointChangesPayActivity, "兑换成功")
                    //切换到主页，并刷新收银页面
                    EventBus.getDefault().post(ClearMemberMessage())
                    ActivityControl.getInstance().closeAll()
                }
            })
    }

    /**
     * Runs on the main thread when the scan screen reports success, and continues the flow with
     * that payment's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPayFinished(message: GraspPaySuccessMessage) {
        // outTradeNo must be numeric, since it is turned into the Long payDetailId and turned back
        // into a string for the pay detail row or a refund.
        batchMemberPointPay("00002", message.outTradeNo.toLong(), message.tradeNo, message.payModel)
    }
}
