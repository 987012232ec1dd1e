/*
 * Lets staff pick quantities from a member's deposited goods and submit them as a pickup bill. The
 * member id, name and card number arrive through the launch intent. The presenter loads the
 * deposit list 20 rows at a time, and results come back through getTakeGoodsList, which appends
 * them to the shared list behind the adapter. Searching restarts the list from the first page. On
 * confirm, rows with a take count above zero become a TAKE bill that is sent to the server,
 * printed, and followed by a ClearMemberMessage event.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberTakeGoodsAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.MemberSaveGoodsBillType
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.MemberTakeGoodsEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.buildDepositPrintModel
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_member_take_goods.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Acts as the view half of MemberContract, so the presenter delivers loaded pages back into
 * getTakeGoodsList.
 */
class MemberTakeGoodsActivity : BaseActivity(), MemberContract.View {

    companion object {

        /**
         * The three extras written here are read back by the same keys in onCreate, so renaming a
         * key on one side alone loses that value.
         */
        fun startPage(context: Context, memberUserId: Long, memberUserName: String, memberCardNo: String) {
            val intent = Intent(context, MemberTakeGoodsActivity::class.java)
            intent.putExtra("memberUserId", memberUserId)
            intent.putExtra("memberUserName", memberUserName)
            intent.putExtra("memberCardNo", memberCardNo)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

    }


    private var mMemberUserId = 0L
    private var mMemberUserName = ""
    private var mMemberCardNo = ""
    /**
     * Despite the name, this holds the totalCount from the last response once data has arrived; it
     * is zero only before the first load or right after a search.
     */
    private var mOffset = 0
    private var loadMoreListener: RecyclerViewLoadMoreListener? = null
    /**
     * Keyword applied to every page request; it changes only when a search is submitted, so later
     * pages stay within the same search.
     */
    private var keyWords = ""
    private lateinit var mMemberTakeGoodsAdapter: MemberTakeGoodsAdapter
    /**
     * The same list instance is handed to the adapter, so rows appended here show up once
     * notifyDataSetChanged runs.
     */
    private val mDataList = arrayListOf<MemberTakeGoodsEntity.ItemsBean>()

    /**
     * Created in the property initializer, so it already exists before onCreate issues the first
     * request.
     */
    override var presenter: MemberContract.Presenter = MemberPresenter(this)

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_member_take_goods)

        // A missing id falls back to 0, and that 0 is then used for both the list query and the
        // bill.
        mMemberUserId = intent.getLongExtra("memberUserId", 0)
        mMemberUserName = intent?.getStringExtra("memberUserName") ?: ""
        mMemberCardNo = intent?.getStringExtra("memberCardNo") ?: ""

        initRlv()

        initView()
    }



    private fun initRlv() {
        mMemberTakeGoodsAdapter = MemberTakeGoodsAdapter(R.layout.layout_take_goods_item, mDataList)

        val layoutManager = LinearLayoutManager(this)
        rvTakeGoods.layoutManager = layoutManager
        rvTakeGoods.adapter = mMemberTakeGoodsAdapter
        //列表分割线
        rvTakeGoods.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )

        // Page size 20 is repeated in every request here and in initView, so changing it means
        // changing all of them together.
        loadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                // Stops paging once the requested offset reaches the last reported total, e.g.
                // with a total of 45 an offset of 40 still loads but 45 does not.
                if (offset >= mOffset) {
                    return
                }

                showLoading()
                presenter.getMemberClientDepositProductDetails(
                    mMemberUserId, keyWords, offset, 20
                )
            }
        }
        loadMoreListener?.let { rvTakeGoods.addOnScrollListener(it) }
    }

    private fun initView() {
        showLoading()
        // The first page uses mOffset as its start, which is still 0 at this point.
        presenter.getMemberClientDepositProductDetails(mMemberUserId, keyWords, mOffset, 20)

        btnCancel.setOnClickListener {
            finish()
        }

        ivMemberTakeBack.setOnClickListener {
            finish()
        }

        btnConfirm.setOnClickListener {
            //数据校验
            val selectedList = mDataList.filter { it.`takeCount` > 0 }
            // Only rows where the user entered a take count above zero go into the bill; if none
            // do, no request is sent.
            if (selectedList.isEmpty()) {
                showShortToast(this, "请选择取货商品")
                return@setOnClickListener
            }

            showLoading()
            val bill = buildSaveGoodsEntity(selectedList)
            // The bill object is kept so the printout reuses the exact numbers and time that were
            // sent to the server.
            MemberDataSource.getInstance().memberClientDeposit(lifecycleOwner, bill, object : HttpObserver<Any>() {
                override fun onResult(result: Any) {
                    dismissLoading()

                    // Printing happens only after the server accepts the bill, and the page then
                    // closes and tells other screens to clear the current member.
                    PrintManager.printDeposit(buildDepositPrintModel(bill))
                    showShortToast(this@MemberTakeGoodsActivity, "取货成功")

                    finish()

                    EventBus.getDefault().post(ClearMemberMessage())
                }

                // On failure the page stays open with the user's selections unchanged, so
                // confirming again sends a new bill.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(this@MemberTakeGoodsActivity, "取货失败,请重试")
                }

            })
        }

        etMemberGoodsSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is captured only on the search action, not while the user types.
                keyWords = etMemberGoodsSearch?.text?.toString() ?: ""

                showLoading()
                // Resetting the total to 0 and clearing the adapter makes the next response start
                // the list again from offset 0.
                mOffset = 0
                mMemberTakeGoodsAdapter.clearData()
                presenter.getMemberClientDepositProductDetails(mMemberUserId, keyWords, mOffset, 20)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Builds one bill from the selected rows; the bill and all of its lines share one bill number
     * and one creation time.
     */
    private fun buildSaveGoodsEntity(dataList: List<MemberTakeGoodsEntity.ItemsBean>): MemberSaveGoodsEntity {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        val time = simpleDateFormat.format(date)
        val billNumber = createBillNumber()
        val billType = MemberSaveGoodsBillType.TAKE
        // The POS binding id, shift key and login user come from the global DataManager state at
        // confirm time; the shift key and user name fall back to empty strings when absent.
        val clientPosBindId = DataManager.bindData?.id
        val currentShift = DataManager.currentShift?.shiftKey ?: ""
        val creatorUserId = DataManager.loginUser?.id
        val userName = DataManager.loginUser?.name ?: ""

        val saveGoodsEntity = MemberSaveGoodsEntity()
        saveGoodsEntity.billNumber = billNumber
        saveGoodsEntity.clientDepositBillType = billType
        saveGoodsEntity.clientPosBindId = clientPosBindId
        saveGoodsEntity.memberUserId = mMemberUserId
        saveGoodsEntity.memberUserName = mMemberUserName
        saveGoodsEntity.memberCardNo = mMemberCardNo
        saveGoodsEntity.clientShiftKey = currentShift
        saveGoodsEntity.creationTime = time
        saveGoodsEntity.creatorUserId = creatorUserId
        saveGoodsEntity.userName = userName
        saveGoodsEntity.remark = ""
        saveGoodsEntity.clientDepositBillDetailList = arrayListOf()

        dataList.forEach { item ->
            val itemEntity = MemberSaveGoodsEntity.ClientDepositBillDetailListBean()
            itemEntity.billNumber = billNumber

            // Each detail line gets its own random id, so submitting the same selection twice
            // produces different line ids.
            itemEntity.orderDetailId = UUID.randomUUID().toString()
            itemEntity.productStandardId = item.productStandardId
            itemEntity.productId = item.productId
            itemEntity.creatorUserId = creatorUserId
            itemEntity.creationTime = time
            itemEntity.businessManId = DataManager.getProductBusinessMan()?.id //营业员
            itemEntity.storeId = DataManager.bindData!!.storeId//门店
            itemEntity.productAttribute = 0//商品属性
            // The quantity is stored as negative to mark stock leaving the deposit, e.g. taking 3
            // gives qty −3.
            itemEntity.qty = -item.`takeCount`
            itemEntity.remark = ""

            itemEntity.productName = item.productName
            itemEntity.standardName = item.productStandardName
            // Remaining deposit after this pickup, computed by sub from the row's sulQty and its
            // take count; it is used for the printout.
            itemEntity.leftDepositQty = sub(item.sulQty, item.takeCount)

            saveGoodsEntity.clientDepositBillDetailList.add(itemEntity)
        }

        return saveGoodsEntity
    }

    /**
     * Receives each loaded page; pages are appended, never replaced, so a search must clear the
     * adapter first.
     */
    override fun getTakeGoodsList(entity: MemberTakeGoodsEntity?) {
        dismissLoading()

        if (entity != null) {
            // The total is recorded even when the page has no items, so load-more stops
            // consistently.
            mOffset = entity.totalCount
            if (entity.items.isNullOrEmpty()) {
                showShortToast(this, "暂未获取到寄存商品")
                return
            }
            // Rows keep their position, which means earlier pages stay visible while later ones
            // are added below them.
            mDataList.addAll(entity.items)
            mMemberTakeGoodsAdapter.notifyDataSetChanged()
        } else {
            showShortToast(this, "暂未获取到寄存商品")
        }
    }

}
