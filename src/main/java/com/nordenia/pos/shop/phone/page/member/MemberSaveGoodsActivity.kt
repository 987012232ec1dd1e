/*
 * Lets staff record goods a member leaves on deposit, either by picking one of the member's recent
 * bills or by searching local product data and entering a quantity for each chosen item. In bill
 * mode, bills within a seven-day window come from the presenter ten at a time, with offset paging
 * on scroll. getBillList appends each page to the shared dataList and stores the total count that
 * stops further loading. In product mode, searchProductByKeyWord queries the local database,
 * applies business-scope and attribute filters and feeds a selection dialog whose picks fill
 * productAdapter. isGoodsSave, flipped by tvModeChange, decides which path search and load-more
 * take, while confirm always submits productAdapter's rows through buildSaveGoodsEntity and
 * MemberDataSource.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberSaveBillAdapter
import com.nordenia.pos.shop.phone.adapter.MemberSaveGoodsAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.adapter.model.SearchProductModel
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.MemberSaveGoodsBillType
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.SelectSaveGoodsDialog
import com.nordenia.pos.shop.phone.page.dialog.ShowSearchProductDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.buildDepositPrintModel
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_member_save_goods.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 *
 * 会员寄存商品
 *
 */
class MemberSaveGoodsActivity : BaseActivity(), MemberContract.View {
    /**
     * Built with this view, so results of presenter.getBill come back through getBillList below.
     */
    override var presenter: MemberContract.Presenter = MemberPresenter(this)
    private lateinit var billAdapter: MemberSaveBillAdapter
    private lateinit var productAdapter: MemberSaveGoodsAdapter
    /**
     * The member fields are filled from intent extras in onCreate, falling back to 0 or an empty
     * string when an extra is absent, and are copied into the deposit header and the bill dialog.
     */
    private var mMemberUserId: Long = 0
    private var mMemberUserName: String = ""
    private var mMemberCardNo = ""

    //寄存商品还是账单
    private var isGoodsSave = false//默认账单寄存
    /**
     * Total bill count from the latest getBillList; load-more stops once its offset reaches this,
     * and while it is still 0 no further page is requested.
     */
    private var itemTotalCount = 0
    /**
     * Last submitted search text, reused by load-more so later pages belong to the same search.
     */
    private var keyWords = ""

    /**
     * The same list instance is handed to billAdapter, so clearing or appending here followed by a
     * notify call is what changes the bill list on screen.
     */
    private var dataList: ArrayList<ServerBill> = arrayListOf()
    /**
     * Date-only pattern, so the bill query range works in whole days.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    var mStartTimeString: String = ""
    var mEndTimeString: String = ""


    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads; the flags assignment
         * replaces any flags rather than adding to them.
         */
        fun startPage(
            context: Context,
            memberUserId: Long,
            memberUserName: String,
            memberCardNo: String
        ) {
            val intent = Intent(context, MemberSaveGoodsActivity::class.java)
            intent.putExtra("memberUserId", memberUserId)
            intent.putExtra("memberUserName", memberUserName)
            intent.putExtra("memberCardNo", memberCardNo)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initRlv; the search action calls reset(0) on it before fetching a new first
     * page.
     */
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener

    /**
     * The window dates must be set before the first getBill that sends them, and initRlv must run
     * before the request because getBillList uses the lateinit billAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_save_goods)
        mMemberUserId = intent.getLongExtra("memberUserId", 0)
        mMemberUserName = intent?.getStringExtra("memberUserName") ?: ""
        mMemberCardNo = intent?.getStringExtra("memberCardNo") ?: ""
        //请求数据时间段查询
        initDataTime()
        initView()
        initRlv()
        showLoading()
        // First page of bills: page size 10, offset 0, with the search text still empty.
        presenter.getBill(keyWords, mMemberUserId, mStartTimeString, mEndTimeString, 10, 0)
    }

    /**
     * Sets the range to today and six days earlier, seven calendar days counting both ends; moving
     * back 7 instead would make it eight days.
     */
    private fun initDataTime() {
        mEndTimeString = sdf.format(System.currentTimeMillis())
        /**
         * 获取7天前的日期。
         */
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -6)
        val sevenDaysBefore = calendar.timeInMillis
        mStartTimeString = sdf.format(sevenDaysBefore)
    }

    private fun initRlv() {
        billAdapter = MemberSaveBillAdapter(R.layout.item_bill_info, dataList)

        // Product rows start empty and are added only through the search dialog in product mode.
        productAdapter = MemberSaveGoodsAdapter(
            R.layout.layout_save_goods_item, ArrayList(), false
        )
        productAdapter.addChildClickViewIds(R.id.tv_item_delete)
        // The delete button drops that row from the adapter, so it is no longer part of what
        // confirm submits.
        productAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_item_delete -> {
                    productAdapter.removeItem(position)
                }
            }

        }
        // A bill already flagged isSaveGoods is refused with a toast; otherwise a dialog handles
        // its deposit.
        billAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = dataList[position]
            if (bean.isSaveGoods) {
                showShortToast(this@MemberSaveGoodsActivity, "此账单已有商品寄存")
                return@setOnItemClickListener
            }
            val selectSaveGoodsDialog = SelectSaveGoodsDialog(
                dataList[position],
                mMemberUserId,
                mMemberUserName,
                mMemberCardNo
            )
            selectSaveGoodsDialog.mOnSaveResultListener = object :
                SelectSaveGoodsDialog.OnSaveResultListener {
                // On a successful save, the bill is marked locally and only its row is redrawn, so
                // a second tap is refused without a refetch.
                override fun onSuccess() {
                    dataList[position].isSaveGoods = true
                    billAdapter.notifyItemChanged(position)
                }
            }

            selectSaveGoodsDialog.show(supportFragmentManager, "")

        }
        val layoutManager = LinearLayoutManager(this)
        val linearLayoutManagerProduct = LinearLayoutManager(this)

        rvSaveGoodsFromBill.layoutManager = layoutManager
        rvSaveGoodsFromBill.adapter = billAdapter

        rvSaveGoodsFromProduct.layoutManager = linearLayoutManagerProduct
        rvSaveGoodsFromProduct.adapter = productAdapter
        rvSaveGoodsFromBill.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
        rvSaveGoodsFromProduct.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )

        // Page size 10 matches the getBill calls. For example, with itemTotalCount 20, an offset
        // of 20 returns without a request.
        loadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                if (offset >= itemTotalCount) return
                showLoading()
                // Only bill mode fetches more pages; this listener is attached only to the bill
                // list.
                if (!isGoodsSave) {
                    showLoading()
                    presenter.getBill(
                        keyWords,
                        mMemberUserId,
                        mStartTimeString,
                        mEndTimeString,
                        10,
                        offset
                    )
                }
            }
        }
        rvSaveGoodsFromBill.addOnScrollListener(loadMoreListener)
    }

    private fun initView() {
        ivMemberSaveBack.setOnClickListener {
            finish()
        }

        btnCancel.setOnClickListener {
            finish()
        }

        // Confirm reads productAdapter's rows whichever mode is showing, so bill mode with no
        // chosen products ends at the empty-list toast.
        btnConfirm.setOnClickListener {
            //封装需要寄存商品
            val productLists = productAdapter.dataList
            if (productLists.isNullOrEmpty()) {
                showShortToast(this, "请选择寄存商品")
                return@setOnClickListener
            }
            // True when at least one row still has the 0.0 quantity that buildProductAdapterModel
            // gives new rows, so every row needs a count before sending.
            val hasValue: Boolean = productLists.any { model -> model.saveCount == 0.0 }
            if (hasValue) {
                showShortToast(this, "请填写寄存数量")
                return@setOnClickListener
            }
            showLoading()

            // The entity is built once and reused for printing, so the printed deposit carries the
            // same bill number and lines that were sent.
            val memberSaveGoodsEntity = buildSaveGoodsEntity(productLists)
            MemberDataSource.getInstance().memberClientDeposit(
                lifecycleOwner,
                memberSaveGoodsEntity,
                object : HttpObserver<Any>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        showShortToast(this@MemberSaveGoodsActivity, "寄存失败,请重试")
                    }

                    // On success the loading view closes, the deposit prints, the page finishes
                    // and a ClearMemberMessage goes out on the default EventBus.
                    override fun onResult(result: Any) {
                        dismissLoading()
                        PrintManager.printDeposit(buildDepositPrintModel(memberSaveGoodsEntity))
                        showShortToast(this@MemberSaveGoodsActivity, "寄存成功")
                        finish()
                        EventBus.getDefault().post(ClearMemberMessage())
                    }
                })

        }
        // The label names the mode a tap would switch to. llActionBar shows only in product mode,
        // and the flag flips after the views change, so the branch tests the mode being left.
        tvModeChange.setOnClickListener {
            if (isGoodsSave) {
                //切换回账单寄存,替换view
                tvModeChange.text = "单品寄存"
                rvSaveGoodsFromBill.visibility = View.VISIBLE
                rvSaveGoodsFromProduct.visibility = View.GONE
                etMemberGoodsSearch.hint = "搜索账单"
                llActionBar.visibility = View.GONE

            } else {
                //切换为单品寄存,替换view
                tvModeChange.text = "账单寄存"
                rvSaveGoodsFromBill.visibility = View.GONE
                rvSaveGoodsFromProduct.visibility = View.VISIBLE
                etMemberGoodsSearch.hint = "搜索商品"
                llActionBar.visibility = View.VISIBLE

            }
            isGoodsSave = !isGoodsSave
        }

        // Only the IME search action is consumed (true); other actions return false and keep
        // default handling.
        etMemberGoodsSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Stored for both modes, though only bill mode reuses it later for load-more.
                keyWords = etMemberGoodsSearch.text?.toString() ?: ""
                if (!isGoodsSave) {

                    showLoading()
                    // The paging offset resets and dataList is cleared before the request because
                    // getBillList appends; without this, new results would follow the old ones.
                    loadMoreListener.reset(0)
                    //获取账单,以及账单数量,
                    dataList.clear()
                    presenter.getBill(
                        keyWords,
                        mMemberUserId,
                        mStartTimeString,
                        mEndTimeString,
                        10,
                        0
                    )
                } else {

                    // Runs the database search directly here; an empty result only shows a toast,
                    // and selected products are added as rows with quantity 0.
                    val productList = searchProductByKeyWord(keyWords)
                    if (productList.isNotEmpty()) {
                        val show = ShowSearchProductDialog()
                        show.arguments = ShowSearchProductDialog.buildArgs(productList)
                        show.mOnSelectProductListener = object :
                            ShowSearchProductDialog.OnSelectProductListener {
                            override fun getProduct(productList: ArrayList<SearchProductModel>) {
                                productAdapter.addData(buildProductAdapterModel(productList))
                            }
                        }
                        show.show(this@MemberSaveGoodsActivity.supportFragmentManager, "")
                    } else {
                        showShortToast(this@MemberSaveGoodsActivity, "暂未搜索到相关商品")
                    }
                    // Closes the loading view that searchProductByKeyWord opened.
                    dismissLoading()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * 组装bean
     */
    private fun buildSaveGoodsEntity(productLists: List<ServerBill.ClientBillOrderDetailListBean>): MemberSaveGoodsEntity {
        // Produces one header plus one detail per product row. Each detail copies the header's
        // bill number, creation time and creator, gets a fresh random UUID as orderDetailId and
        // takes qty from saveCount.
        val creationTime: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        val element = MemberSaveGoodsEntity()
        element.billNumber = createBillNumber()
        element.clientDepositBillType = MemberSaveGoodsBillType.SAVE
        element.clientPosBindId = DataManager.bindData?.id
        element.memberUserId = mMemberUserId
        element.memberUserName = mMemberUserName
        element.memberCardNo = mMemberCardNo
        element.clientShiftKey = DataManager.currentShift?.shiftKey ?: ""

        element.creationTime = creationTime

        element.creatorUserId = DataManager.loginUser?.id
        element.userName = DataManager.loginUser?.name ?: ""
        element.remark = ""
        element.clientDepositBillDetailList = arrayListOf()
        productLists.forEach { productLists ->

            val be = MemberSaveGoodsEntity.ClientDepositBillDetailListBean()
            be.billNumber = element.billNumber
            be.orderDetailId = UUID.randomUUID().toString()
            be.productStandardId = productLists.productStandardId
            be.productId = productLists.productId

            be.creatorUserId = element.creatorUserId
            be.creationTime = element.creationTime
            be.businessManId = DataManager.getProductBusinessMan()?.id
            // The header reads bindData with a safe call, but this line requires bindData to be
            // non-null and throws otherwise.
            be.storeId = DataManager.bindData!!.storeId
            // Matches the search filters, which drop every product whose productAttribute is not
            // 0.
            be.productAttribute = 0
            be.qty = productLists.saveCount
            be.remark = ""

            be.productName = productLists.productName
            be.standardName = productLists.standardName
            element.clientDepositBillDetailList.add(be)
        }
        return element
    }

    /**
     * 搜索结果转换为寄存商品列表项
     */
    private fun buildProductAdapterModel(productList: ArrayList<SearchProductModel>):
            ArrayList<ServerBill.ClientBillOrderDetailListBean> {
        val element = arrayListOf<ServerBill.ClientBillOrderDetailListBean>()
        productList.forEach {
            val be = ServerBill.ClientBillOrderDetailListBean()
            be.productName = it.productName
            be.standardName = it.standardName
            be.productId = it.productId
            be.productStandardId = it.standardId
            be.productCode = it.productCode
            be.standardName = it.standardName
            be.saveCount = 0.0
            element.add(be)
        }
        return element
    }

    /**
     * 通过关键字搜索商品,绑定商品
     */
    private fun searchProductByKeyWord(keyWords: String): ArrayList<SearchProductModel> {
        showLoading()
        val productList = arrayListOf<SearchProductModel>()
        val products = DbHelper.getStandardBarCode(keyWords)
        val scopeAll = DbHelper.getBusinessScope()
        // The first scope record's isActive decides the mode for all. With no records nothing is
        // filtered; when active, only listed standards are kept; when inactive, listed standards
        // are dropped. For example, with an active list holding only standard 5, every other
        // standard is skipped.
        val scopeIsActive = if (scopeAll.isNullOrEmpty()) true else scopeAll[0].isActive
        //通过传入关键字查询所有商品
        if (!products.isNullOrEmpty()) {
            for (bcBean in products) {
                val standard = DbHelper.getStandardById(bcBean.baseProductStandardId)
                if (standard != null) {
                    //查找到所选商品
                    val scopeModel =
                        scopeAll.firstOrNull { model -> model.productStandardId == standard.id }
                    //经营范围过滤
                    if (!scopeAll.isNullOrEmpty()) {
                        if (scopeIsActive) {
                            if (scopeModel == null) {
                                continue
                            }
                        } else {
                            if (scopeModel != null) {
                                continue
                            }
                        }
                    }
                    val product = DbHelper.getProductById(standard.productId);
                    if (product != null) {
                        if (product.isEnableSerialNumber || product.productAttribute != 0) {
                            continue;
                        }
                        // Quantity starts at 1.0, sale price equals retail price, and the hidden
                        // flag is set when either the product or the standard is hidden.
                        val element = SearchProductModel(
                            bcBean.barCode ?: "",
                            product.code, product.id,
                            standard.id,
                            product.name, standard.standardName,
                            standard.retailPrice, false,
                            product.productCategoryId, product.pricingMode,
                            1.0, standard.retailPrice,
                            1, product.imgUrl,
                            product.isHide || standard.isHide, product.isJoinProject,
                            product.isEnableSerialNumber, ""
                        )
                        productList.add(element)
                    }
                }
            }
        } else {

            // Keeps only products that are not deleted, are active and have neither product nor
            // standard hidden. The keyword may match code, Py_Code, name or barcode, and grouping
            // by standard gives one row per standard even when it has several barcodes.
            val sql =
                "select b.Bar_Code, p._Id as PRODUCT_ID, p.Code, p.Name as PRODUCT_NAME, p.Pricing_Mode, " +
                        "p.Is_Enable_Serial_Number,p.Product_Attribute,p.Product_Category_Id, p.Img_Url, p.Spec, p.Is_Join_Project, s._Id as STANDARD_ID, " +
                        "s.Standard_Name, s.Retail_Price " +
                        "from Db_Product as p left join Db_Product_Standard as s left join Db_Standard_Bar_Code as b where p._Id = s.Product_Id " +
                        "and s._Id = b.Base_Product_Standard_Id and p.Is_Delete = 0 and p.Is_Active = 1 and p.Is_Hide = 0 and s.Is_Hide = 0 " +
                        "and (p.Code like ? or p.Py_Code like ? or p.Name like ? or b.Bar_Code like ?)" +
                        " group by s._Id,s.Product_Id order by p.sort"
            // The keyword is wrapped for a contains match and passed as a bound argument four
            // times, once per placeholder, not spliced into the SQL.
            val likeArg = "%$keyWords%"
            val cursor: Cursor =
                DbConnManager.instance.daoSession().database.rawQuery(
                    sql,
                    arrayOf(likeArg, likeArg, likeArg, likeArg)
                )
            while (cursor.moveToNext()) {
                val joinProject =
                    cursor.getInt(cursor.getColumnIndex("IS_JOIN_PROJECT")) == 1  //是否参与项目
                val serialNumber =
                    cursor.getInt(cursor.getColumnIndex("IS_ENABLE_SERIAL_NUMBER")) == 1 //是否启用序列号
                val productAttribute =
                    cursor.getInt(cursor.getColumnIndex("PRODUCT_ATTRIBUTE"))//商品属性
                // Same exclusion as the barcode path: serial-numbered products and nonzero
                // attributes are never offered for deposit.
                if (serialNumber || productAttribute != 0) {
                    continue
                }
                // The hidden flag is fixed to false because the query already excluded hidden
                // products and standards.
                val element = SearchProductModel(
                    cursor.getString(cursor.getColumnIndex("BAR_CODE")) ?: "",
                    cursor.getString(cursor.getColumnIndex("CODE")) ?: "",
                    cursor.getLong(cursor.getColumnIndex("PRODUCT_ID")),//ID
                    cursor.getLong(cursor.getColumnIndex("STANDARD_ID")),
                    cursor.getString(cursor.getColumnIndex("PRODUCT_NAME")) ?: "",
                    cursor.getString(cursor.getColumnIndex("STANDARD_NAME")) ?: "",
                    cursor.getDouble(cursor.getColumnIndex("RETAIL_PRICE")),
                    false,
                    cursor.getLong(cursor.getColumnIndex("PRODUCT_CATEGORY_ID")),
                    cursor.getInt(cursor.getColumnIndex("PRICING_MODE")),
                    1.0,
                    cursor.getDouble(cursor.getColumnIndex("RETAIL_PRICE")),
                    1,
                    cursor.getString(cursor.getColumnIndex("IMG_URL")) ?: "",
                    false,
                    joinProject,
                    serialNumber,
                    ""
                )
                productList.add(element)
            }
            // The cursor is closed only after every row is read into productList, so the scope
            // filter below works on plain objects.
            cursor.close()
            //经营范围过滤
            val iterator = productList.iterator()
            // Scope rules are applied after the query through the iterator, because removing
            // through the list while looping over it would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                val model = iterator.next()
                val scopeModel =
                    scopeAll.firstOrNull { scopeModel -> scopeModel.productStandardId == model.standardId }
                if (scopeAll.isNotEmpty()) {
                    if (scopeIsActive) {
                        if (scopeModel == null) {
                            iterator.remove()
                        }
                    } else {
                        if (scopeModel != null) {
                            iterator.remove()
                        }
                    }
                }
            }
        }

        return productList
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }


    //================================MemberContract.View===============================================
    /**
     * 账单返回
     */
    override fun getBillList(billList: ServerBillList?) {
        //获取到数据
        dismissLoading()
        // A null response leaves the list untouched and shows a toast. Otherwise the page is
        // appended, the whole list is redrawn and totalCount is kept as an Int for the load-more
        // limit.
        if (billList != null) {

            dataList.addAll(billList.items)
            billAdapter.notifyDataSetChanged()
            itemTotalCount = billList.totalCount.toInt()
            return
        }
        showShortToast(this, "暂未获取到账单")

    }
}
