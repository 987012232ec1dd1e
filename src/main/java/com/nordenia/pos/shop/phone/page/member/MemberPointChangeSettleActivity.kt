/*
 * Settles a redemption of member points for products. onCreate takes the member and the chosen
 * products from the intent and shows totals. On pay, it checks the member's point balance and then
 * the stock on the server. When stock passes, memberPointChange either hands off to
 * MemberPointChangesPayActivity if any money is owed, or pays the points per project through
 * MemberDataSource and then calls postBill. postBill writes the bill, its product rows and one pay
 * detail per project result to the local database, uploads the bill, marks its state in either
 * outcome, posts ClearMemberMessage and calls ActivityControl.closeAll. selectProductList and
 * mMember are set in onCreate and read by every later step.
 */
package com.nordenia.pos.shop.phone.page.member

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.PointChangeProductAdapter
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.BatchMemberPointEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.VerifyScProdStockParam
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.ActivityControl
import com.nordenia.pos.shop.phone.utils.VerifyScProdStockCallback
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.verifyProdStock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.android.synthetic.main.activity_member_point_change_settle.*
import org.greenrobot.eventbus.EventBus

/*
*
* 积分换购 结算页
*
* */

class MemberPointChangeSettleActivity : BaseActivity() {
    /**
     * Built in onCreate over selectProductList; it is lateinit, so reading it before onCreate
     * throws.
     */
    lateinit var mPointChangeAdapter: PointChangeProductAdapter
    /**
     * After onCreate it holds only items with a count above zero. The same list goes to the pay
     * page and to postBill.
     */
    var selectProductList: ArrayList<MemberPointChangeProduct> = ArrayList()

    /**
     * Set from the "member" extra. Every later step dereferences it with !!, so it must be
     * non-null once onCreate has run.
     */
    var mMember: Member? = null

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_point_change_settle)

        // Registering here lets the closeAll calls at the end of postBill include this page.
        ActivityControl.getInstance().add(this)

        // The cast is to a non-null type, so a missing "member" extra throws here.
        mMember = intent.getSerializableExtra("member") as Member
        // The !! throws on a missing "list" extra. The filter drops zero-count items, so counts 2,
        // 0 and 1 leave two products. The cast works because Kotlin's filter builds an ArrayList.
        selectProductList = intent.getParcelableArrayListExtra<MemberPointChangeProduct>("list")!!
            .filter { productList ->
                productList.count > 0
            } as ArrayList<MemberPointChangeProduct>
        mPointChangeAdapter = PointChangeProductAdapter(selectProductList)
        rvSettlementProduct.layoutManager = LinearLayoutManager(this)
        rvSettlementProduct.adapter = mPointChangeAdapter
        //data
        var prodTotal = 0.0
        // Totals are summed with the add and mul helpers. For example, counts 2 and 1 at 10 and 5
        // points give prodTotal 3 and pointTotal 25.
        var pointTotal = 0.0
        var originalTotal = 0.0
        // moneyTotal is also captured by the pay click listener, where it decides whether a money
        // payment page is needed.
        var moneyTotal = 0.0
        selectProductList.forEach { product ->
            prodTotal = prodTotal add product.count
            pointTotal = pointTotal add (product.consumeIntegral mul product.count)
            originalTotal = originalTotal add (product.retailPrice mul product.count)
            moneyTotal = moneyTotal add (product.consumeAmount mul product.count)
        }
        // These totals are shown through getSubNumber, except the original and discount totals,
        // which use plain toString.
        tvSettlementProdQtyTotal.text = getSubNumber(prodTotal)
        tvSettlementProdPointTotal.text = getSubNumber(pointTotal)
        tvSettlementProdMoneyTotal.text = getSubNumber(moneyTotal)
        tvSettlementOriginalTotal.text = originalTotal.toString()
        // The discount field shows the original total, just as postBill later sets discountTotal
        // equal to originalTotal.
        tvSettlementDiscountTotal.text = originalTotal.toString()
        tvSettlementFinalTotal.text = getSubNumber(moneyTotal)

        tvSettlementActionBack.setOnClickListener {
            finish()
        }
        ivSettlementBack.setOnClickListener {
            finish()
        }
        // The checks run in order: empty list, point balance, then server stock. The loading
        // indicator stays up until a callback or a later step dismisses it.
        tvSettlementActionPay.setOnClickListener {
            if (selectProductList.isEmpty()) {
                showShortToast(this, "请先选择兑换的商品")
                return@setOnClickListener
            }
            //计算收银
            var pointTotal = 0.0
            // Maps each project id to the points spent in it. Two products of project 7 at 2×10
            // and 1×5 points give 7→25. The sum over all entries equals pointTotal.
            val projectMap = HashMap<Long, Double>()
            selectProductList.forEach { product ->
                if (projectMap[product.projectId] == null) {
                    projectMap[product.projectId] = 0.0
                    projectMap[product.projectId] =
                        projectMap[product.projectId]!! add (product.count mul product.consumeIntegral)
                } else {
                    projectMap[product.projectId] =
                        projectMap[product.projectId]!! add (product.count mul product.consumeIntegral)
                }
                pointTotal = pointTotal add (product.count mul product.consumeIntegral)
            }
            // The whole point total is compared with the member's single leftPoint, not checked
            // per project.
            if (pointTotal > mMember!!.memberUser.leftPoint) {
                showShortToast(this, "积分不足,无法兑换")
                return@setOnClickListener
            }
            // Keyed by productStandardId, so repeated standards merge into one stock line. qty is
            // count × standardRelation via mul with 3 as its last argument, so counts 2 and 1 with
            // relation 6 give qty 18.
            val prodIds = HashMap<Long, VerifyScProdStockParam.Product>()
            selectProductList.forEach { prod ->
                if (prodIds.containsKey(prod.productStandardId)) {
                    prodIds[prod.productStandardId]?.let {
                        it.qty = it.qty add mul(prod.count, prod.standardRelation, 3)
                    }
                } else {
                    prodIds[prod.productStandardId] =
                        VerifyScProdStockParam.Product().apply {
                            productId = prod.productId
                            standardId = prod.productStandardId
                            qty = mul(prod.count, prod.standardRelation, 3)
                        }
                }
            }
            // Loading is dismissed in onError and onNoEnough. On onPass it is left to
            // memberPointChange.
            showLoading()
            verifyProdStock(lifecycleOwner, VerifyScProdStockParam().apply {
                products.addAll(prodIds.values)
                // Without bind data, -1 is sent as the shop id.
                shopId = DataManager.bindData?.storeId ?: -1L
            }, object : VerifyScProdStockCallback {
                override fun onError(errorMessage: String) {
                    showShortToast(this@MemberPointChangeSettleActivity, errorMessage)
                    dismissLoading()
                }

                override fun onPass() {
                    // The moneyTotal passed here comes from onCreate, because the listener's own
                    // loop sums only points.
                    memberPointChange(projectMap, pointTotal, moneyTotal)
                }

                // Builds one toast that lists, one per line, each selected product whose standard
                // id the server reported as short.
                override fun onNoEnough(noEnoughProdId: List<Long>) {
                    var prodName = "库存不足："
                    selectProductList.forEach {
                        if (noEnoughProdId.contains(it.productStandardId)) {
                            prodName += "\n【${it.productName}(${it.productStandardName})】"
                        }
                    }
                    showShortToast(this@MemberPointChangeSettleActivity, prodName)
                    dismissLoading()
                }
            })
        }
    }

    /**
     * When money is due, the member and list go to the pay page. For point-only redemptions,
     * points are paid per project here and the flow continues to postBill. Loading stays shown
     * until the request ends.
     */
    fun memberPointChange(
        projectMap: HashMap<Long, Double>,
        pointTotal: Double,
        moneyTotal: Double
    ) {
        // hashMap<项目id,积分数量>
        if (moneyTotal > 0) {
            dismissLoading()
            // This hands over without writing anything locally and does not call finish on this
            // page.
            MemberPointChangesPayActivity.startPage(this, mMember!!, selectProductList)
        } else {
            //处理积分后，直接走生成订单流程
            val paymentList = ArrayList<BatchMemberPointEntity>()
            // Creates one BatchMemberPointEntity per project entry, carrying that project's point
            // sum.
            projectMap.forEach {
                BatchMemberPointEntity().apply {
                    this.memberUserId = mMember!!.memberUser.id
                    this.projectMasterId = it.key
                    this.point = it.value
                    paymentList.add(this)
                }
            }
            MemberDataSource.getInstance().batchMemberPointPay(
                lifecycleOwner,
                paymentList,
                object : HttpObserver<ArrayList<MemberPayResult>>() {
                    override fun onError(errorCode: Int, message: String) {
                        // The request list is logged with the error, loading is dismissed, and no
                        // bill is written.
                        sendCrashReport(
                            "$TAG memberPointPay onError  errorCode: $errorCode   message: $message   \nparamMap: $paymentList"
                        )
                        showShortToast(PosApp.app, message)
                        dismissLoading()
                    }

                    override fun onResult(result: ArrayList<MemberPayResult>) {
                        // Loading is still shown at this point; postBill dismisses it once the
                        // upload answers.
                        postBill(selectProductList, pointTotal, result)
                    }
                })
        }
    }

    /**
     * Order matters here. The bill is inserted first so its id exists for the product rows, then
     * the totals are saved, then the pay details are written, and finally the bill is reread from
     * the database for upload.
     */
    private fun postBill(
        selectProductList: List<MemberPointChangeProduct>,
        pointTotal: Double,
        result: ArrayList<MemberPayResult>
    ) {
        // SimpleDateFormat without a locale uses the device default locale and time zone.
        val billTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(Date(System.currentTimeMillis()))
        val billNumber = createBillNumber()
        val dbScBill = DbScBill(
            null,
            billNumber,
            3,
            0,
            0,
            DataManager.bindData?.id,
            mMember!!.memberUser?.id,
            DataManager.currentShift?.shiftKey ?: "",
            billTime,
            DataManager.loginUser?.id ?: -1L,
            0.0,
            0.0,
            0.0,
            "共消费${pointTotal.getSubNumber()}积分",
            null,
            mMember!!.personName,
            mMember!!.memberUser.cardNumber,
            DataManager.loginUser?.name ?: "",
            null,
            false,
            false,
            false,
            null,
            null,
            0,
            6001,
            0.0,
            null
        )
        // The product and pay detail rows below read dbScBill.id after this insert, so it must run
        // before them.
        DbHelper.insert(dbScBill)
        var originalTotal = 0.0
        // Each product row gets a fresh random UUID. Its price fields use retailPrice and
        // mul(retailPrice, count, 2), and its last field is count × consumeIntegral points.
        selectProductList.forEach { prod ->
            val dbScProduct = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                prod.productId,
                prod.productStandardId,
                "",
                prod.productName,
                prod.productCode,
                prod.productStandardName,
                prod.productCategoryId,
                prod.productCategoryName,
                dbScBill.billNumber,
                DataManager.getProductBusinessMan()?.id,
                DataManager.getProductBusinessMan()?.name ?: "",
                prod.count,
                0.0,
                9999.0,
                false,
                0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                prod.retailPrice,
                0.0,
                mul(prod.retailPrice, prod.count, 2),
                mul(prod.retailPrice, prod.count, 2),
                0.0,
                0.0,
                0L,
                false,
                1,
                prod.productAttribute,
                prod.isJoinMemberDiscount,
                prod.isJoinProject,
                prod.isAllowDiscount,
                prod.isAllowGive,
                prod.isAllowBargain,
                prod.isAllowLabelPrint,
                prod.brandId,
                prod.isPoint,
                prod.isDoublePoint,
                true,
                false,
                prod.spec ?: "",
                "",
                "",
                0.0,
                prod.count mul prod.consumeIntegral
            )
            // Sums each row's originalTotal as the DbScProduct constructor set it.
            originalTotal = originalTotal add dbScProduct.originalTotal
            DbHelper.insert(dbScProduct)
        }
        // The bill's original and discount totals are filled only after all product rows exist,
        // then saved again.
        dbScBill.originalTotal = originalTotal
        dbScBill.discountTotal = originalTotal
        DbHelper.saveDbScBill(dbScBill)

        //保存积分成功缴费列表
        val integralPayWay = DbHelper.getPaymentWayByCode("YH002")
        if (integralPayWay != null) {
            // Writes one pay detail per server result, matched to the selected products by
            // projectMasterId. A result for project 7 covering count 2 at price 10.0 and 10 points
            // gives totalAmount 20.0 and totalPoint 20.
            result.forEach { projectResult ->
                val projectProds = ArrayList<MemberPointChangeProduct>()
                selectProductList.forEach { prod ->
                    if (prod.projectId == projectResult.projectMasterId) {
                        projectProds.add(prod)
                    }
                }
                var totalAmount = 0.0
                var totalPoint = 0.0
                projectProds.forEach { prod ->
                    totalAmount = totalAmount add (prod.retailPrice mul prod.count)
                    totalPoint = totalPoint add (prod.consumeIntegral mul prod.count)
                }
                // The project name comes from the first selected product with that project id; the
                // [0] throws if no selected product matches.
                val dbScBillPayDetail = DbScBillPayDetail(
                    null,
                    dbScBill.id,
                    dbScBill.billNumber,
                    integralPayWay.id,
                    integralPayWay.name,
                    "YH006",
                    totalAmount,
                    projectResult.projectMasterId,
                    selectProductList.filter { product ->
                        product.projectId == projectResult.projectMasterId
                    }[0].projectName,
                    projectResult.memberPayId,
                    null,
                    null,
                    null,
                    "",
                    mMember!!.memberUser.id,
                    "",
                    null,
                    "",
                    0,
                    totalPoint,
                    1
                )
                DbHelper.saveDbScBillPayDetail(dbScBillPayDetail)
            }
        }

        //提交单据
        val mBill = DbHelper.getDbScBill(dbScBill.billNumber)!!
        // The bill sent is the copy reread by its number, so it includes the saved product and pay
        // rows; the !! throws if it is not found.
        CheckOutDataSource.getInstance().postBill(
            lifecycleOwner,
            buildServerBill(mBill),
            object : HttpObserver<PostBillResult>() {
                // On an upload error the bill is saved as STATE_FINISHED, but the user sees the
                // same success toast and the flow closes just as on success.
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("MemberPointChangeDialog   buildPostBill  onError  errorCode: $errorCode   message: $message")//开始提交但是失败了
                    dbScBill.state = BillState.STATE_FINISHED
                    DbHelper.saveDbScBill(dbScBill)
                    dismissLoading()
                    showShortToast(this@MemberPointChangeSettleActivity, "兑换成功")
                    EventBus.getDefault().post(ClearMemberMessage())
                    ActivityControl.getInstance().closeAll()
                }

                override fun onResult(postResult: PostBillResult) {
                    // Only an ok result marks the bill STATE_UPLOADED. Otherwise it is saved as
                    // STATE_FINISHED, the same as on error.
                    if (postResult.isOk) {
                        dbScBill.state = BillState.STATE_UPLOADED
                        DbHelper.saveDbScBill(dbScBill)
                    } else {
                        dbScBill.state = BillState.STATE_FINISHED
                        DbHelper.saveDbScBill(dbScBill)
                    }
                    dismissLoading()
                    showShortToast(this@MemberPointChangeSettleActivity, "兑换成功")
                    EventBus.getDefault().post(ClearMemberMessage())
                    // Runs after ClearMemberMessage has been posted to EventBus subscribers and
                    // loading has been dismissed.
                    ActivityControl.getInstance().closeAll()
                }
            }
        )
    }

}
