/*
 * Runs the billing screen: it pages products per category into a list and keeps the current cart
 * bill (mDbScBill) and member (mMember) as shared state. Every way of adding a product (scan code,
 * search result, newly created product) goes through presenter calls that create the bill on first
 * use. Checkout goes through execFastPay, a fixed chain of setting-driven checks that ends in a
 * stock check handed to FastPayStockCallback with the pay type. intoFastPayPage then opens the
 * cash, grasp or general payment screen for that type. Payment results arrive as EventBus messages
 * or presenter callbacks. They print the bill, and clearPage then resets the bill, member and item
 * badge.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BillingProductAdapter
import com.nordenia.pos.shop.phone.adapter.BillingProductCategoryAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.calculate.doMoLin
import com.nordenia.pos.shop.phone.calculate.getLowestPriceWithMember
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.AddNewProductMessage
import com.nordenia.pos.shop.phone.message.BillingInputMemberMessage
import com.nordenia.pos.shop.phone.message.CashFastPaySuccessMessage
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.InputMemberDialogMessage
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.message.ScanProductRefreshMessage
import com.nordenia.pos.shop.phone.message.SearchResultMessage
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.SelectProductAddToScDialog
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.page.paymentway.CashPayActivity
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.page.scancode.AddNewProductActivity
import com.nordenia.pos.shop.phone.page.shoppingcart.ShoppingCartActivity
import com.nordenia.pos.shop.phone.player.PlayerManager
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.buildPrintBillModel
import com.nordenia.pos.shop.phone.utils.buildProductLabelModel
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.onlyEnableNfc
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.verifyScProdStock
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillingActivity : BaseActivity(), BillingContract.View {
    /**
     * Pay type codes passed from execFastPay to FastPayStockCallback and compared in
     * intoFastPayPage; in this class they are only compared against each other.
     */
    private val FAST_PAY_TYPE_CASH = 1001
    private val FAST_PAY_TYPE_GRASP = 1002
    private val FAST_PAY_TYPE_PAY = 1003

    /**
     * Makes onResume load categories and products once, on the first resume after creation; later
     * resumes leave the lists as they are.
     */
    private var firstInit = true
    //会员常购虚拟品类ID
    private val MEMBER_OFTEN_PURCHASE_CATEGORY_ID = -1L

    /**
     * Built with this activity as its view; every product, bill and payment operation on this
     * screen goes through it.
     */
    override var presenter: BillingContract.Presenter = BillingPresenter(this)

    private var categoryAdapter: BillingProductCategoryAdapter =
        BillingProductCategoryAdapter(arrayListOf())
    private var productAdapter = BillingProductAdapter(arrayListOf())

    //促销支付明细
    var promotionPayDetails: BillPromotionPayDetails? = null

    /**
     * Zero-based page index for the selected category. It is reset to 0 when the category or
     * member changes, and raised by load-more and by the short-page refill in
     * onLoadCategoryProduct.
     */
    private var mProductPage = 0
    private var mProductPageSize: Int = 40
    /**
     * Assigned in initView during onCreate; the category click handler and both
     * member-often-purchase methods call reset(0) on it, so they rely on initView having run.
     */
    private lateinit var basicProductLoadMoreListener: RecyclerViewLoadMoreListener

    //会员搜索弹窗是否显示
    var isShowMemberSearchDialog: Boolean = false

    //购物车单据
    var mDbScBill: DbScBill? = null
    //会员
    var mMember: Member? = null
    //会员常购数据
    private var memberOftenBuyProductList: MutableList<BillingProductModel> = mutableListOf()

    //库存不足的商品ID列表
    val scProdStockNoEnoughIds = arrayListOf<Long>()

    /**
     * Set from CashFastPaySuccessMessage and read only by doSettlementPrint when the receipt model
     * is built.
     */
    private var realPayMoney = 0.0
    private var zaoLingMoney = 0.0
    //支付通支付抹零金额
    private var graspPayMoLin = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing)
        EventBus.getDefault().register(this)
        initView()

        // A Member passed in the start intent is applied as if entered: repriced to lowest price
        // unless in return mode, but without requesting often-purchased items here, because
        // loadProductData in the first onResume does that when mMember is set.
        try {
            intent.getSerializableExtra("Member")?.let {
                onMemberInput(it as Member, !SettingManager.isReturnMode, false)
            }
        } catch (e: Exception) {
            // A failure here, such as the extra not being a Member, is printed and reported
            // instead of stopping the screen.
            e.printStackTrace()
            e.sendCrashReport()
        }
    }

    override fun onDestroy() {
        // A bill still held on destroy is an unpaid cart and is removed from the database; after
        // payment clearPage has already set mDbScBill to null, so a paid bill is not deleted here.
        mDbScBill?.let {
            DbHelper.deleteDbScBill(it)
        }

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()

        // Another screen, such as the shopping cart, may have changed or deleted the stored bill
        // while this one was stopped, so it is reread by bill number. If the bill is gone the page
        // is reset; otherwise only the item count badge is refreshed.
        mDbScBill?.let {
            mDbScBill = DbHelper.getDbScBill(it.billNumber)
            if (mDbScBill == null) {
                clearPage()
            } else {
                findViewById<TextView>(R.id.tvProductCount).text =
                    mDbScBill!!.productTotalQty.getSubNumber()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstInit) {
            firstInit = false
            loadProductData()
        }

        mDbScBill?.clientBillOrderDetailList
        mDbScBill?.clientBillPayDetailList
    }

    override fun isEnableNfc(): Boolean {
        return onlyEnableNfc()
    }

    private fun initView() {
        // Back deletes the pending bill by its number before closing the screen.
        findViewById<ImageView>(R.id.ivBillingBack).setOnClickListener {
            mDbScBill?.let {
                DbHelper.deleteDbScBill(it.billNumber)
            }
            finish()
        }

        findViewById<RecyclerView>(R.id.rvBillingProdCategory).adapter = categoryAdapter
        categoryAdapter.setClickListener(object :
            RecyclerViewClickListener<BillingProductCategoryModel> {
            override fun onClick(model: BillingProductCategoryModel) {
                // Switching category restarts paging: scroll to top, page 0, an empty list and a
                // reset load-more listener, so the new category's items are not appended to the
                // old ones.
                showLoading()
                findViewById<RecyclerView>(R.id.rvBillingProduct)?.scrollToPosition(0)
                mProductPage = 0
                productAdapter.clearAll()
                basicProductLoadMoreListener.reset(0)

                //会员常用
                if (model.categoryId == MEMBER_OFTEN_PURCHASE_CATEGORY_ID) {
                    // The virtual member category is served from the cached list, with no
                    // presenter call and no further pages.
                    productAdapter.addDataList(memberOftenBuyProductList)
                    dismissLoading()
                    return
                }

                presenter.loadProductList(model.categoryId, mProductPage, mProductPageSize)
            }
        })

        //初始化商品列表
        productAdapter = BillingProductAdapter(mutableListOf())
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBillingProduct).adapter = productAdapter
        findViewById<RecyclerView>(R.id.rvBillingProduct).layoutManager = linearLayoutManager
        productAdapter.setClickListener(BillingProductClickHandler(this))
        basicProductLoadMoreListener =
            object : RecyclerViewLoadMoreListener(linearLayoutManager, 40) {
                override fun onLoadMore(offset: Int) {
                    // Load-more asks for the next page of whichever category is selected at that
                    // moment; for the virtual member category it does nothing, since all its items
                    // are already shown.
                    val selectedCategoryId = categoryAdapter.getSelectedCategoryId()
                    if (selectedCategoryId == MEMBER_OFTEN_PURCHASE_CATEGORY_ID) {
                        return
                    }

                    mProductPage++
                    presenter.loadProductList(selectedCategoryId, mProductPage, mProductPageSize)
                }
            }

        findViewById<RecyclerView>(R.id.rvBillingProduct).addOnScrollListener(
            basicProductLoadMoreListener
        )

        //扫码图标点击
        findViewById<ImageView>(R.id.ivScanCode).setOnClickListener(ScanCodeClickListener(this))
        //序列号点击
        findViewById<ImageView>(R.id.ivScanSerial).setOnClickListener(ScanSerialClickListener(this))

        //开单中购物车显示
        findViewById<ConstraintLayout>(R.id.clBillingSc).setOnClickListener {
            // The cart opens only once a bill exists; it receives the ids collected in
            // scProdStockNoEnoughIds and the current member.
            mDbScBill?.let {
                ShoppingCartActivity.start(
                    this,
                    billNumber = it.billNumber,
                    noEnoughProdList = scProdStockNoEnoughIds,
                    member = mMember
                )
            }
        }

        //会员点击
        findViewById<TextView>(R.id.tvBillingMember).setOnClickListener(MemberClickListener(this))
        //支付通直接支付
        findViewById<TextView>(R.id.tvBillingGraspPay).setOnClickListener {
            execFastPay(FAST_PAY_TYPE_GRASP)
        }
        //现金直接支付
        findViewById<TextView>(R.id.tvBillingCashPay).setOnClickListener {
            execFastPay(FAST_PAY_TYPE_CASH)
        }
        //结算点击
        findViewById<TextView>(R.id.tvBillingSettlement).setOnClickListener(
            CheckoutClickListener(this)
        )
        //搜索按钮点击
        findViewById<TextView>(R.id.tvBillingSearchProduct).setOnClickListener {
            val intent = Intent(this, SearchProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }

        // DataManager.bindData must not be null here. The serial scan icon is shown only when
        // companyVersion is 1002.
        if (DataManager.bindData!!.companyVersion != 1002) {
            findViewById<ImageView>(R.id.ivScanSerial).visibility = View.GONE
        }
    }

    /**
     * 快捷支付
     * @param type FAST_PAY_TYPE_CASH:现金支付
     *             FAST_PAY_TYPE_GRASP:支付通扫码支付
     *             FAST_PAY_TYPE_PAY:选择支付方式支付
     */
    private fun execFastPay(type: Int) {
        //支付通支付需要店铺已绑定支付账户
        if (type == FAST_PAY_TYPE_GRASP) {
            // Grasp pay needs a pay account on the bound shop data; a null bindData counts as
            // missing too.
            val bindData = DataManager.bindData
            if (bindData?.payAccount.isNullOrEmpty()) {
                showShortToast(this, "店铺未绑定支付通,无法使用支付通支付")
                return
            }
        }

        // The payment way is looked up for every pay type, but a missing one blocks only grasp
        // pay.
        val paymentWay = DbHelper.getPaymentWayByCode(
            "00002"
        )

        //支付通支付需要支付方式,没有拦截
        if (type == FAST_PAY_TYPE_GRASP && paymentWay == null) {
            showShortToast(this, "店铺未配置支付通支付方式,请配置后重新支付")
            return
        }

        //原始金额判断
        mDbScBill?.let {
            // The original total must be strictly less than 9999999999, or payment is refused.
            if (it.originalTotal >= 9999999999L) {
                showShortToast(this, "订单原始金额必须小于9999999999,请修改后重新结算")
                return
            }
        }

        //0元商品不参与结算拦截
        val useZeroPriceAllowSettlement = DbHelper.getSettingByName("ZeroPriceProductNotSettlement")
        // With this setting at 1, any non-gift line whose finalPrice is exactly 0.0 stops
        // checkout; a gift line priced 0.0 passes. A bill with no lines, or no bill, passes this
        // check.
        if (useZeroPriceAllowSettlement?.value == 1) {
            val zeroPriceDbScProductList =
                mDbScBill?.clientBillOrderDetailList?.filter { it.finalPrice == 0.0 && !it.isGift }
            if (zeroPriceDbScProductList != null && zeroPriceDbScProductList.isNotEmpty()) {
                showShortToast(this, "存在0元商品，禁止结算")
                return
            }
        }

        //拥有序列号的商品，相同序列号拦截
        mDbScBill?.let { scBill ->
            val scProdList = scBill.clientBillOrderDetailList
            // Each line with a non-empty serial number is compared with every line of the bill.
            // For example, two lines both carrying serial S1 give a count of 2 and block checkout
            // with the first such product's name. Lines without a serial never match one that has
            // a serial.
            val serialInputList = scProdList.filter { !it.serialNumber.isNullOrEmpty() }
            for (scProd in serialInputList) {
                val countBill =
                    scBill.clientBillOrderDetailList.filter { it.serialNumber == scProd.serialNumber }
                if (countBill.size > 1) {
                    showShortToast(this, "商品 '${scProd.productName}' 存在重复序列号")
                    return
                }
            }
        }

        //会员储值不足时不可享受会员优惠
        if (mDbScBill != null && mMember != null) {
            // With this setting at 1, a member bill whose finalTotal exceeds the member's stored
            // value is stopped. For example, finalTotal 120.0 against leftMoney 100.0 opens the
            // dialog, while equal amounts pass. Checkout has to be started again after the dialog.
            val isUnderstorageForbidDiscount = DbHelper.getSettingByName(
                "IsUnderstorageForbidDiscount"
            )
            if (isUnderstorageForbidDiscount?.value == 1) {
                val useTotal = mDbScBill!!.finalTotal
                val memberLeftMoney = mMember!!.memberUser.leftMoney
                if (useTotal > memberLeftMoney) {
                    verifyMemberMoney()
                    return
                }
            }
        }

        //库存检查
        mDbScBill?.let { scBill ->
            showLoading()
            // The checks above return early on failure; with no bill none of the checks from here
            // run, and nothing is started.
            verifyScProdStock(lifecycleOwner, scBill,
                FastPayStockCallback(scBill, this, type)
            )
        }
    }

    /**
     * Confirming drops the member and reprices the bill without member benefits. Cancelling keeps
     * everything, so the next checkout attempt shows this dialog again.
     */
    fun verifyMemberMoney() {
        val dialog = ConfirmDialog(
            "当前会员储值小于商品金额合计，不允许使用会员优惠",
            object : ConfirmDialog.ActionButtonListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    clearMember()
                }
            })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Resets the member label and removes the member category, which reloads products for the
     * category id returned by removeDataItemById. An existing bill is replaced by the presenter's
     * recalculation without the member.
     */
    fun clearMember() {
        mMember = null
        findViewById<TextView>(R.id.tvBillingMember).text = "会员"
        hideMemberOftenPurchase()
        if (mDbScBill != null) {
            mDbScBill = presenter.calBillWithCancelMember(mDbScBill!!)
        }
    }

    /**
     * 跳转支付界面
     */
    fun intoFastPayPage(type: Int, bill: DbScBill) {
        // Cash pay receives only the bill's finalTotal; member and promotion details are used
        // later, in onCashPaySuccess.
        if (type == FAST_PAY_TYPE_CASH) {
            //现金付款
            CashPayActivity.start(
                this,
                bill.finalTotal
            )
        } else if (type == FAST_PAY_TYPE_GRASP) {
            //支付通支付
            var moLinPair = Pair(bill.finalTotal, 0.0)
            // The pair holds the amount to charge first and the erased amount second. It starts as
            // the full total with nothing erased, for example (58.6, 0.0). A total of 0 or less is
            // refused before any erase setting is read.
            if (moLinPair.first <= 0) {
                showShortToast(this, "待支付金额等于0，无法使用支付通")
                return
            }

            val eraseSetting = DbHelper.getSettingByName(
                "EraseSetting"
            )
            // The total is replaced by the doMoLin result only when both EraseSetting and
            // EraseMethod have value 1; any other value, or a missing setting, charges the full
            // total.
            if (eraseSetting?.value == 1) {
                //判断是否有抹零设置
                val eraseMethod = DbHelper.getSettingByName(
                    "EraseMethod"
                )
                if (eraseMethod?.value == 1) {
                    //判断抹零方式
                    moLinPair = bill.finalTotal.doMoLin()
                }
            }
            // Kept for onGraspPaySuccess, which passes it to presenter.doGraspPay; each grasp
            // attempt overwrites it.
            graspPayMoLin = moLinPair.second

            // Runtime camera permission exists only from Android 6.0 (API 23), so older versions
            // open the payment scanner directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //请求相机权限
                RxPermissions(this).requestEach(
                    Manifest.permission.CAMERA
                ).subscribe {
                    // The payment screen starts only when permission is granted. A denial that can
                    // still be asked again shows a toast, while a permanent denial shows nothing.
                    // The source string passed here is the one onGraspPaySuccess compares with
                    // paySource.
                    if (it.granted) {
                        GraspPayActivity.start(
                            this,
                            2001,
                            moLinPair.first,
                            "BillingActivity"
                        )
                    }
                    if (it.shouldShowRequestPermissionRationale) {
                        showShortToast(this, "未允许权限申请，不能使用扫码功能")
                    }
                }
            } else {
                GraspPayActivity.start(
                    this,
                    2001,
                    moLinPair.first,
                    "BillingActivity"
                )
            }
        } else if (type == FAST_PAY_TYPE_PAY) {
            //选择支付方式支付
            bill.clientBillOrderDetailList
            bill.clientBillPayDetailList
            // Unlike the cash and grasp paths, this one passes the whole bill with member and
            // promotionPayDetails, and no erase amount is worked out here.
            PayActivity.start(
                this,
                bill,
                mMember,
                promotionPayDetails
            )
        }
    }

    /**添加商品动画*/
    fun addProductAnim(startArray: IntArray) {
        // A temporary ball view is placed at the start point and added to the root layout; the end
        // listener below removes it from the same layout, so repeated adds leave no extra views.
        val ball = ImageView(this)
        ball.setImageResource(R.drawable.bg_add_circle)
        ball.x = startArray[0].toFloat()
        ball.y = startArray[1].toFloat()

        //添加到父视图
        findViewById<ConstraintLayout>(R.id.rlMain)!!.addView(ball)
        //起点
        val startX = startArray[0]
        val startY = startArray[1]
        //终点
        val endLocation = intArrayOf(0, 0)
        // The target is the cart icon's position in window coordinates, and startArray is used as
        // a point in the same coordinate space.
        findViewById<RelativeLayout>(R.id.rlProductIcon)!!.getLocationInWindow(endLocation)
        // The control point sits halfway across at the start height. For example, start (100, 800)
        // and end (40, 60) give control (70, 800), so the ball first moves sideways and then
        // curves up to the icon.
        val endX = endLocation[0]
        val endY = endLocation[1]

        //开始绘制贝塞尔曲线
        val path = Path()
        //移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX.toFloat(), startY.toFloat())
        //使用二次萨贝尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo(
            (startX + endX).toFloat() / 2,
            startY.toFloat(),
            endX.toFloat(),
            endY.toFloat()
        )
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        //如果是true，path会形成一个闭环
        val mPathMeasure = PathMeasure(path, false)

        //★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        val valueAnimator = ValueAnimator.ofFloat(0f, mPathMeasure.length)
        // With a linear interpolator over 800 ms the ball covers equal lengths of curve per unit
        // of time; at 400 ms it is at half the curve length, not half the straight distance.
        valueAnimator.duration = 800
        // 匀速线性插值器
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation -> // 当插值计算进行时，获取中间的每个值，
            // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
            val value = animation.animatedValue as Float
            // ★★★★★获取当前点坐标封装到mCurrentPosition
            // boolean getPosTan(float distance, float[] pos, float[] tan) :
            // 传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
            // mCurrentPosition此时就是中间距离点的坐标值
            mPathMeasure.getPosTan(value, mCurrentPosition, null)
            // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
            ball.translationX = mCurrentPosition[0]
            // mCurrentPosition is one array shared by every running animation; each update writes
            // and reads it within the same main-thread callback, so overlapping balls do not take
            // each other's positions.
            ball.translationY = mCurrentPosition[1]
        }
        // 开始执行动画
        valueAnimator.start()

        // 动画监听
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<ConstraintLayout>(R.id.rlMain).removeView(ball)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
    }

    //动画当前点的x和y坐标
    private val mCurrentPosition = FloatArray(2)

    /**
     * 加载商品数据
     */
    private fun loadProductData() {
        // Full reset, used on the first resume and after a product is added: paging, both
        // adapters, the member cache and the recycled item views are all cleared before the
        // categories are read again.
        mProductPage = 0
        productAdapter.clearAll()
        categoryAdapter.clearAll()
        memberOftenBuyProductList.clear()
        findViewById<RecyclerView>(R.id.rvBillingProduct)?.recycledViewPool?.clear()
        findViewById<RecyclerView>(R.id.rvBillingProduct)?.layoutManager?.removeAllViews()
        //加载商品品类和商品列表
        val categoryList = presenter.loadProductCategoryList()
        // With no categories, the lists stay empty and no loading indicator is shown.
        if (categoryList.isNullOrEmpty()) {
            return
        }

        showLoading()
        // A member outside return mode gets the often-purchase request instead of the first
        // category, and then no category is marked selected here.
        if (mMember != null && !SettingManager.isReturnMode) {
            //如果存在会员,且不是退货,加载显示商品常购数据
            presenter.getMemberOftenPurchase(mMember!!.memberUser.id)
        } else {
            //刷新品类列表,默认选中第一个
            categoryList[0].isSelected = true
            presenter.loadProductList(categoryList[0].categoryId, mProductPage, mProductPageSize)
        }

        // The category list is shown in both branches, after the product request has been sent.
        categoryAdapter.refreshDataList(categoryList)

        findViewById<RecyclerView>(R.id.rvBillingProdCategory)?.scrollToPosition(0)
    }

    override fun onMemberInput(
        member: Member,
        doLowestPrice: Boolean,
        loadMemberOftenPurchase: Boolean,
    ) {
        // The member is recorded even when there is no bill yet; a bill created later by
        // presenter.createScBill receives mMember at that point.
        mMember = member

        findViewById<TextView>(R.id.tvBillingMember).text = member.personName

        //非退货模式加载显示会员常购
        if (loadMemberOftenPurchase && !SettingManager.isReturnMode) {
            presenter.getMemberOftenPurchase(mMember!!.memberUser.id)
        }

        // An existing bill is stamped with the member's name, id and card number and saved first,
        // so the stored copy carries the member before getLowestPriceWithMember replaces mDbScBill
        // with its result.
        if (mDbScBill != null) {
            mDbScBill!!.memberPersonName = member.personName
            mDbScBill!!.memberCardId = member.memberUser.id
            mDbScBill!!.memberUserCardNumber = member.memberUser.cardNumber
            DbHelper.saveDbScBill(mDbScBill!!)

            if (doLowestPrice) {
                mDbScBill = mDbScBill!!.getLowestPriceWithMember(member)
            }
        }
    }

    override fun payFinished(
        isGraspPay: Boolean,
        isSuccess: Boolean,
        giftCouponList: List<GiftCoupon>,
        memberLeftPoint: Double,
    ) {
        // On success the bill is reread from the database so that its stored state is printed,
        // with the in-memory bill as fallback when the row is gone. The page is then reset and the
        // product business man cleared. Loading is dismissed whether or not payment succeeded.
        if (isSuccess) {
            showShortToast(this, "支付成功")
            if (mDbScBill != null) {
                var newDbScBill = DbHelper.getDbScBill(mDbScBill!!.billNumber)
                if (newDbScBill == null) {
                    newDbScBill = mDbScBill!!
                }
                doSettlementPrint(newDbScBill, giftCouponList, memberLeftPoint)
            }
            clearPage()
            //置空业绩人
            DataManager.setProductBusinessMan(null)
        }
        dismissLoading()

    }

    /**
     * The receipt model takes the bill's finalTotal with realPayMoney and zaoLingMoney from the
     * last cash message; product labels for the same bill are printed after the receipt.
     */
    private fun doSettlementPrint(
        newDbScBill: DbScBill,
        giftCouponList: List<GiftCoupon>,
        memberLeftPoint: Double,
    ) {
        //打印
        //判断是否是会员单据
        if (!newDbScBill.memberUserCardNumber.isNullOrEmpty()) {
            //设置会员剩余积分
            mMember?.memberUser?.leftPoint = memberLeftPoint

            // For a member bill, the member's leftPoint is set to memberLeftPoint from the payment
            // result before the model is built with mMember.
            PrintManager.printBill(newDbScBill.buildPrintBillModel(
                newDbScBill.finalTotal,
                realPayMoney,
                zaoLingMoney,
                mMember
            ), giftCouponList
            )
        } else {
            PrintManager.printBill(newDbScBill.buildPrintBillModel(
                newDbScBill.finalTotal,
                realPayMoney,
                zaoLingMoney,
                mMember
            ), giftCouponList
            )
        }
        PrintManager.printProductLabel(newDbScBill.buildProductLabelModel())
    }

    override fun onLoadCategoryProduct(
        categoryId: Long,
        productModelList: MutableList<BillingProductModel>,
        productCount: Int,
    ) {
        //如果当前选中的品类还有数据并且当前返回的数据小于20条,继续加载数据
        if (productModelList.size < 20 && productCount > 0) {
            // Short pages are topped up. With fewer than 20 models and a positive productCount,
            // the next page is requested with the models received so far, and nothing is shown
            // yet. For example, page 0 returning 12 models with productCount 30 requests page 1. A
            // page of 25 models, or any page with productCount 0, is appended and ends loading.
            mProductPage++
            presenter.loadProductList(
                categoryId,
                mProductPage,
                mProductPageSize,
                productModelList
            )
        } else {
            dismissLoading()
            productAdapter.addDataList(productModelList)
        }
    }

    /**
     * The virtual category with id -1 is inserted first and marked selected, and the product list
     * is replaced by the member's items.
     */
    override fun showMemberOftenPurchase(dataList: List<BillingProductModel>) {
        //增加会员常购虚拟品类并选中
        categoryAdapter.addDataItem(
            0, BillingProductCategoryModel(
                MEMBER_OFTEN_PURCHASE_CATEGORY_ID, "会员常购", true
            )
        )

        Log.e("sssss", "添加会员厂购")
        // Cached so that selecting the virtual category again shows these items without another
        // request.
        memberOftenBuyProductList.clear()
        memberOftenBuyProductList.addAll(dataList)

        productAdapter.refreshDataList(dataList)

        dismissLoading()
    }

    override fun showFirstCategoryProduct() {
        //移除会员常购虚拟品类
        //移除会员常购品类后,加载第一个品类下的商品数据
        val removeCategoryId = categoryAdapter
            .removeDataItemById(MEMBER_OFTEN_PURCHASE_CATEGORY_ID)

        // Paging restarts at 0 for the id returned by removeDataItemById. Loading is dismissed
        // right after the request, whereas hideMemberOftenPurchase shows loading and leaves
        // dismissal to the product result.
        mProductPage = 0
        memberOftenBuyProductList.clear()
        productAdapter.clearAll()
        findViewById<RecyclerView>(R.id.rvBillingProduct)?.scrollToPosition(0)
        presenter.loadProductList(removeCategoryId, mProductPage, mProductPageSize)
        basicProductLoadMoreListener.reset(0)
        dismissLoading()
    }

    override fun hideMemberOftenPurchase() {
        //移除会员常购虚拟品类
        //移除会员常购品类后,加载第一个品类下的商品数据
        val removeCategoryId = categoryAdapter
            .removeDataItemById(MEMBER_OFTEN_PURCHASE_CATEGORY_ID)

        mProductPage = 0
        memberOftenBuyProductList.clear()
        productAdapter.clearAll()
        findViewById<RecyclerView>(R.id.rvBillingProduct)?.scrollToPosition(0)
        // The indicator shown here stays until a product result reaches onLoadCategoryProduct and
        // is shown there.
        showLoading()
        presenter.loadProductList(removeCategoryId, mProductPage, mProductPageSize)
        basicProductLoadMoreListener.reset(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashPaySuccess(message: CashFastPaySuccessMessage) {
        // The amounts are saved for the receipt before the presenter settles the bill; mDbScBill
        // must be set when this message arrives.
        realPayMoney = message.payMoney
        zaoLingMoney = message.zaoLin

        presenter.doCashPay(
            mMember,
            mDbScBill!!,
            message.moLin,
            promotionPayDetails
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPaySuccess(message: GraspPaySuccessMessage) {
        // Only messages whose paySource matches this screen are handled. The bill takes outTradeNo
        // as its billNumber and is saved before upload, so later lookups by number, such as the
        // one in payFinished, use the new number.
        if (message.paySource == "BillingActivity") {
            BuglyLog.i(
                "BillingActivity onGraspPaySuccess",
                "星云支付成功,开始上传账单"
            )
            //支付通支付成功
            mDbScBill?.let {
                it.billNumber = message.outTradeNo
                DbHelper.saveDbScBill(it)
                presenter.doGraspPay(
                    mMember,
                    it,
                    message.outTradeNo,
                    message.tradeNo,
                    message.payModel,
                    graspPayMoLin,
                    promotionPayDetails
                )
            }
            // The spoken amount plays whenever the public setting enables it, even if there is no
            // bill.
            if (DataManager.getPublicSetting()?.enableGraspPatTTS == true) {
                PlayerManager.playGraspPay(message.amount)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductQty(message: ScanProductRefreshMessage) {
        // mDbScBill must be set when this message arrives. The bill is reread by number; a missing
        // bill or a total quantity of 0 resets the whole page, member included.
        mDbScBill = DbHelper.getDbScBill(mDbScBill!!.billNumber)
        if (mDbScBill != null && mDbScBill!!.productTotalQty > 0) {
            findViewById<TextView>(R.id.tvProductCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductCount).text = mDbScBill!!.productTotalQty.getSubNumber()
        } else {
            clearPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAddProduct(message: AddNewProductMessage) {
        //上新或通过其他渠道增加了商品
        loadProductData()
        // Every added product triggers a full reload. Only products created from this screen are
        // also put in the cart with quantity 1, with the bill created first if needed; TAG is what
        // this screen sends as source to AddNewProductActivity.
        if (message.source == TAG) {
            //是本界面业务增加的商品,加入购物车
            if (mDbScBill == null) {
                mDbScBill = presenter.createScBill(mMember)
            }
            //可以加入购物车
            presenter.addProductToSc(
                message.productId,
                message.standardId,
                1.0,
                mDbScBill!!,
                mMember,
                ""
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scans are ignored while this screen is not in front or while the member search dialog is
        // open.
        if (!this.isForeground()) {
            return
        }

        //会员录入弹窗显示时,不进行商品添加购物车
        if (isShowMemberSearchDialog) {
            return
        }

        // A null code is searched as an empty string, and a bill is created before the matches are
        // examined.
        presenter.searchProductByScanCode(message.code ?: "").let {
            if (mDbScBill == null) {
                mDbScBill = presenter.createScBill(mMember)
            }

            // Matches are split into visible and hidden. Hidden matches count only when there is
            // no visible one, and then they block with a toast instead of offering to create a
            // product.
            val normalProductModelList = it.filter { p -> !p.isHide }
            val hideProductModelList = it.filter { p -> p.isHide }
            if (normalProductModelList.isEmpty()) {
                if (hideProductModelList.isNotEmpty()) {
                    showShortToast(this, "商品已被设置为前台隐藏，无法添加")
                    dismissLoading()
                    return
                }

                //查询不出相关商品
                //判断是否允许新增商品
                val setting = DbHelper.getSettingByName(
                    "IsAllowCreateProduct"
                )
                // Creating a product is offered only when IsAllowCreateProduct exists with value
                // 1; a missing setting counts as not allowed.
                if (setting == null || setting.value != 1) {
                    showShortToast(PosApp.app, "没有找到相关商品")
                } else {
                    ConfirmDialog(
                        "没有搜索到相关商品，是否新增?",
                        object : ConfirmDialog.ActionButtonListener {
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                val intent = Intent(
                                    this@BillingActivity,
                                    AddNewProductActivity::class.java
                                )
                                // The scanned code and this screen's TAG go to
                                // AddNewProductActivity; refreshAddProduct compares message.source
                                // with TAG.
                                intent.putExtra("barCode", message.code)
                                intent.putExtra("source", TAG)
                                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                startActivity(intent)
                            }
                        }).show(supportFragmentManager, "")
                }
            } else if (normalProductModelList.size == 1) {
                //商品只有一个,直接添加到购物车
                normalProductModelList.first().let { model ->
                    if (model.priceModel == 1) {
                        //换算关系商品
                        presenter.addProductToSc(
                            model.productId,
                            model.standardId,
                            model.qty,
                            mDbScBill!!,
                            mMember,
                            ""
                        )
                    } else {
                        //称重条码商品
                        presenter.addWeightTransmitProductToSc(model, mDbScBill!!, mMember)
                    }
                }
            } else {
                //有两个以上的商品,需要用户选择商品
                val dialog = SelectProductAddToScDialog()
                // With two or more visible matches the user picks one. The chosen model follows
                // the same rule as a single match: priceModel 1 adds by id and standard with the
                // model's qty, and any other value goes through addWeightTransmitProductToSc.
                dialog.arguments = SelectProductAddToScDialog.buildArgs(
                    normalProductModelList
                )
                dialog.setActionButtonListener(object :
                    SelectProductAddToScDialog.ActionButtonListener {
                    override fun onConfirm(model: WeightTransmitProductModel) {
                        dialog.dismiss()
                        if (model.priceModel == 1) {
                            //换算关系商品
                            presenter.addProductToSc(
                                model.productId,
                                model.standardId,
                                model.qty,
                                mDbScBill!!,
                                mMember,
                                ""
                            )
                        } else {
                            //称重条码商品
                            presenter.addWeightTransmitProductToSc(model, mDbScBill!!, mMember)
                        }
                    }

                    override fun onCancel() {
                        dialog.dismiss()
                    }
                })

                dialog.show(supportFragmentManager, "")
            }
        }
    }

    override fun refreshBillingSc(dbScBill: DbScBill) {
        // Takes the given bill as the screen's bill. At quantity 0 the badge is hidden, but unlike
        // refreshProductQty the page and member are kept.
        mDbScBill = dbScBill
        if (mDbScBill!!.productTotalQty > 0) {
            findViewById<TextView>(R.id.tvProductCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductCount).text = mDbScBill!!.productTotalQty.getSubNumber()
        } else {
            findViewById<TextView>(R.id.tvProductCount).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {
        // Resets the page without printing; in this class printing happens only through
        // payFinished.
        clearPage()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun clearPage() {
        // Stock flags, promotion details and the bill are cleared first, so clearMember finds
        // mDbScBill null and recalculates no bill; it still removes the member category and
        // reloads products.
        scProdStockNoEnoughIds.clear()
        promotionPayDetails = null
        mDbScBill = null
        findViewById<TextView>(R.id.tvProductCount).text = "0"
        findViewById<TextView>(R.id.tvProductCount).visibility = View.GONE
        clearMember()
    }

    /**
     * 开单界面,会员录入回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun billingInputMember(message: BillingInputMemberMessage) {
        // Cancelling drops the member, removes the member category and recalculates any bill
        // without the member; the member label is not changed here.
        if (message.isCancelMember) {
            mMember = null
            //清空会员常购数据 切换显示品类列表
            hideMemberOftenPurchase()
            if (mDbScBill != null) {
                mDbScBill = presenter.calBillWithCancelMember(mDbScBill!!)
            }

            return
        }

        // A newly entered member is repriced to lowest price outside return mode and also triggers
        // the often-purchase request.
        if (message.member != null) {
            onMemberInput(message.member!!, !SettingManager.isReturnMode, true)
            Log.e("sssss", "收到BillingInputMemberMessage消息")
        }
    }

    /**
     * 关闭会员录入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inputMemberDialogDismiss(message: InputMemberDialogMessage){
        // Cleared when the member dialog closes, which lets dealSunMiScanCode add scanned products
        // again.
        isShowMemberSearchDialog = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addSearchProduct(message: SearchResultMessage) {
        // The bill is created before the loop so that every model goes into the same bill; the
        // animation starts from the point in message.array.
        if (mDbScBill == null) {
            mDbScBill = presenter.createScBill(mMember)
        }

        addProductAnim(message.array)

        for (model in message.modelList) {
            // productType 1 adds one unit by id and standard with the model's serial number. Type
            // 2 wraps the model as a WeightTransmitProductModel carrying its own qty and
            // totalMoney. Any other type is skipped.
            when (model.productType) {
                //换算关系
                1 -> {
                    presenter.addProductToSc(
                        model.productId,
                        model.standardId,
                        1.0,
                        mDbScBill!!,
                        mMember,
                        model.serialNumber
                    )
                }
                //统一条码
                2 -> {
                    if (mDbScBill == null) {
                        mDbScBill = presenter.createScBill(mMember)
                    }
                    val weightTransmitProdModel = WeightTransmitProductModel(
                        model.productId,
                        model.productName,
                        model.standardId,
                        model.standardName,
                        model.categoryId,
                        model.retailPrice,
                        model.qty,
                        model.totalMoney,
                        model.pricingMode,
                        false,
                        false,
                        model.is18WeightProd
                    )
                    presenter.addWeightTransmitProductToSc(
                        weightTransmitProdModel,
                        mDbScBill!!,
                        mMember
                    )
                }
            }
        }
    }
}
