/*
 * Shows takeout orders as a filterable, paged list and turns each row's buttons into presenter
 * calls, dialogs or receipt printing. The type spinner, status spinner and order-ID box set the
 * filter fields; every full reload resets paging to zero and asks the presenter for a fresh first
 * page. Results come back through the TakeOutContract.View callbacks, which write the new status
 * to the local database and then reload. EventBus messages can also force a reload or a redraw of
 * the connection indicator, so registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.nordenia.pos.shop.phone.page.takeout

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.TakeOutAdapter
import com.nordenia.pos.shop.phone.adapter.TakeOutSpinnerAdapter
import com.nordenia.pos.shop.phone.adapter.model.DeliverManModel
import com.nordenia.pos.shop.phone.adapter.model.ReasonModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.TakeoutConnectStateMessage
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ChooseDeliverManDialog
import com.nordenia.pos.shop.phone.page.dialog.InputTakeOutVerCodeDialog
import com.nordenia.pos.shop.phone.page.dialog.ZhongBaoTipDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_takeout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TakeOutActivity : BaseActivity(), TakeOutContract.View {
    /**
     * The presenter is built with this activity as its view, so every callback below arrives on
     * this instance.
     */
    override var presenter: TakeOutContract.Presenter = TakeOutPresenter(this)

    private lateinit var mTakeOutAdapter: TakeOutAdapter;
    /**
     * Backing list for the adapter. The row handlers index into it by adapter position, so it must
     * stay in step with what is shown, which is why each change is followed by
     * notifyDataSetChanged.
     */
    private var mTakeOutList = ArrayList<DbTakeoutOrder>()
    private lateinit var loadMoreListener: TakeOutScrollListener
    /**
     * Paging offset sent to the presenter. Every full reload sets it to 0, and only onLoadMore
     * moves it forward.
     */
    private var offset = 0
    /**
     * Set just before a load-more request so getTakeOutOrderSuccess appends instead of replacing,
     * and cleared as soon as that result arrives.
     */
    private var isLoadMore = false

    // 用于筛选类型
    private var mTakeOutType: Int = -1

    // 用于筛选状态
    private var mTakeoutStatus = -1

    /**
     * Registers with EventBus, builds the views, then requests the first page with type -1, status
     * -1 and offset 0, which means no type or status filter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_takeout)

        initView()

        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
    }

    /**
     * Wires the list, row buttons, paging listener, both filter spinners, the search button and
     * the back button, then paints the connection indicator once.
     */
    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        rvTakeOut.layoutManager = layoutManager
        mTakeOutAdapter = TakeOutAdapter(R.layout.item_takeout, mTakeOutList)
        rvTakeOut.adapter = mTakeOutAdapter

        // Only the view IDs listed here reach the child click listener below, so a new row button
        // must be added both here and to the when block.
        mTakeOutAdapter.addChildClickViewIds(
            R.id.tvAcceptOrder,
            R.id.tvRefuseOrder,
            R.id.tvDeliver,
            R.id.tvDeliverCompleted,
            R.id.tvPrint,
            R.id.tvOrderDetail,
            R.id.tvAgreeRefund,
            R.id.tvDisAgreeRefund
        )

        // Looks up the order by position in mTakeOutList. Actions that go to the presenter right
        // away show the loading indicator first, and each View callback (success or requestFail)
        // dismisses it.
        mTakeOutAdapter.setOnItemChildClickListener { _, view, position ->
            val takeOutOrder = mTakeOutList[position]

            when (view.id) {
                R.id.tvAcceptOrder -> { // 确认接单
                    showLoading()
                    presenter.distributionConfirm(takeOutOrder)
                }
                R.id.tvAgreeRefund -> { // 同意退单
                    showLoading()
                    presenter.agreeRefund(takeOutOrder)
                }
                R.id.tvDisAgreeRefund -> { // 拒绝退单
                    showLoading()
                    presenter.disagreeRefund(takeOutOrder)
                }
                R.id.tvDeliver -> {  //出库（配送）
                    // Platform 5 goes out without a deliverer, so the name and phone are passed as
                    // null.
                    if (takeOutOrder.platform == 5) { // 微商城出库不需要校验配货员
                        showLoading()
                        presenter.outStorageAllOrder(takeOutOrder, null, null)
                    } else if (takeOutOrder.platform == 8) { //美团订单
                        // For platform 8 with delivery type "3", this branch only shows a tip
                        // dialog built from the order and makes no presenter call itself.
                        if (takeOutOrder.wmDeliveryTypeCode == "3") { //众包订单
                            val dialog = ZhongBaoTipDialog()
                            dialog.arguments = ZhongBaoTipDialog.buildArgs(takeOutOrder)
                            dialog.show(supportFragmentManager, "")
                        } else { //其他自配送订单
                            val dialog = ChooseDeliverManDialog()
                            dialog.mClickListener = object : ChooseDeliverManDialog.ClickListener {
                                override fun onConfirm(model: DeliverManModel) {
                                    showLoading()
                                    presenter.outStorageAllOrder(takeOutOrder, model.name, model.phone)
                                    dialog.dismiss()
                                }
                            }
                            dialog.show(supportFragmentManager, "")
                        }
                    } else if (takeOutOrder.platform == 9) { // 招财猫订单
                        // For platform 9 with distribution type "2", the order goes out only after
                        // the code dialog calls checkSuccess. Other platform 9 orders go out at
                        // once.
                        if (takeOutOrder.qctOrderExtend.distributionTypeID == "2") { //到店自取的订单，要输入核销码
                            val dialog = InputTakeOutVerCodeDialog()
                            dialog.arguments = InputTakeOutVerCodeDialog.buildArgs(takeOutOrder.orderID)
                            dialog.mListener = object : InputTakeOutVerCodeDialog.CheckCodeListener {
                                override fun checkSuccess() {
                                    showLoading()
                                    presenter.outStorageAllOrder(takeOutOrder, null, null)
                                }

                            }
                            dialog.show(supportFragmentManager, "")
                        } else {
                            showLoading()
                            presenter.outStorageAllOrder(takeOutOrder, null, null)
                        }
                    } else {
                        // Every platform not handled above goes through deliverer selection, and
                        // the chosen name and phone go to outStorageAllOrder.
                        val dialog = ChooseDeliverManDialog()
                        dialog.mClickListener = object : ChooseDeliverManDialog.ClickListener {
                            override fun onConfirm(model: DeliverManModel) {
                                showLoading()
                                presenter.outStorageAllOrder(takeOutOrder, model.name, model.phone)
                                dialog.dismiss()
                            }
                        }
                        dialog.show(supportFragmentManager, "")
                    }
                }
                R.id.tvDeliverCompleted -> {// 配送完成
                    if (takeOutOrder.platform == 5) { //微商城有到店自取订单，需要输入核销码
                        // For platform 5, delivery mode 2 must pass code verification before
                        // deliveryOrder is called. Every other mode and platform calls
                        // deliveryOrder directly.
                        if (takeOutOrder.wxMallOrderExtend.deliveryMode == 2) { //到店自取的订单
                            val dialog = InputTakeOutVerCodeDialog()
                            dialog.arguments = InputTakeOutVerCodeDialog.buildArgs(takeOutOrder.orderID)
                            dialog.mListener = object : InputTakeOutVerCodeDialog.CheckCodeListener {
                                override fun checkSuccess() {
                                    showLoading()
                                    presenter.deliveryOrder(takeOutOrder)
                                }

                            }
                            dialog.show(supportFragmentManager, "")
                        } else {
                            showLoading()
                            presenter.deliveryOrder(takeOutOrder)
                        }
                    } else {
                        showLoading()
                        presenter.deliveryOrder(takeOutOrder)

                    }
                }
                R.id.tvOrderDetail -> { // 查看详情
                    TakeoutDetailActivity.start(this, takeOutOrder.orderID)
                }
                R.id.tvPrint -> {// 打印小票
                    // Orders in any of these five trade status codes get the refund receipt built
                    // from platform, codes, time and refund reason, and all others get the
                    // delivery receipt. agreeRefundSuccess writes 50006 or 20006, so an order just
                    // refunded here prints the refund receipt.
                    if (takeOutOrder.tradStatusCode == 20006
                        || takeOutOrder.tradStatusCode == 40016
                        || takeOutOrder.tradStatusCode == 40017
                        || takeOutOrder.tradStatusCode == 50003
                        || takeOutOrder.tradStatusCode == 50006
                    ) {
                        PrintManager.printTakeoutRefundReceipt(
                            takeOutOrder.platform,
                            takeOutOrder.platformCode,
                            takeOutOrder.orderID,
                            takeOutOrder.createTime,
                            takeOutOrder.refundReason
                        )
                    } else {
                        // The !! throws if DataManager.bindData is null. The last argument is
                        // false here but true on the automatic print in acceptOrderSuccess.
                        PrintManager.printTakeoutDeliveryReceipt(DataManager.bindData!!.storeName, takeOutOrder, false)
                    }
                }
                R.id.tvRefuseOrder -> { //取消订单
                    // Platforms 9 and 5 cancel with a null code and reason, and platform 12 sends
                    // code -1 with a fixed text. All other platforms pick a reason from
                    // ChooseReasonDialog, which receives the platform under the "platform" key.
                    if (takeOutOrder.platform == 9 || takeOutOrder.platform == 5) {
                        showLoading()
                        presenter.cancelOrder(takeOutOrder, null, null)
                    } else if (takeOutOrder.platform == 12) {
                        showLoading()
                        presenter.cancelOrder(takeOutOrder, -1, "商户拒单")
                    } else {
                        val dialog = ChooseReasonDialog()
                        val bundle = Bundle()
                        bundle.putInt("platform", takeOutOrder.platform)
                        dialog.arguments = bundle
                        dialog.mClickListener = object : ChooseReasonDialog.ClickListener {
                            override fun onConfirm(data: ReasonModel) {
                                showLoading()
                                presenter.cancelOrder(takeOutOrder, data.code, data.reason)
                                dialog.dismiss()
                            }

                        }
                        dialog.show(supportFragmentManager, "")
                    }
                }
            }
        }

        // Paging only applies to the filtered list. When the order-ID box has text, the list holds
        // search results, so onLoadMore does nothing and fetched pages are not mixed into them.
        loadMoreListener = object : TakeOutScrollListener(layoutManager, 5) {
            override fun onLoadMore(offset: Int) {
                val orderID = etOrderId.text.toString()
                if (orderID.isEmpty()) {
                    isLoadMore = true
                    this@TakeOutActivity.offset = offset
                    presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, this@TakeOutActivity.offset)
                }
            }

        }

        rvTakeOut.addOnScrollListener(loadMoreListener)

        // Spinner positions 0 to 5 follow this order, and onItemSelected below maps them to the
        // type codes -1, 7, 8, 9, 12 and 5.
        val takeOutTypeData = ArrayList<String>()
        takeOutTypeData.add("全部类型")
        takeOutTypeData.add("饿了么")
        takeOutTypeData.add("美团")
        takeOutTypeData.add("招财猫")
        takeOutTypeData.add("饿了么零售")
        takeOutTypeData.add("微商城")

        spTakeOutType.adapter = TakeOutSpinnerAdapter(takeOutTypeData)
        // The selection is set before the listener is attached.
        spTakeOutType.setSelection(0, true)
        spTakeOutType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> {
                        mTakeOutType = -1
                    }
                    1 -> {
                        mTakeOutType = 7
                    }
                    2 -> {
                        mTakeOutType = 8
                    }
                    3 -> {
                        mTakeOutType = 9
                    }
                    4 -> {
                        mTakeOutType = 12
                    }
                    5 -> {
                        mTakeOutType = 5
                    }
                }
                // Changing the filter starts again at offset 0. Because isLoadMore stays false,
                // the result replaces the list.
                loadMoreListener.reset(0)
                offset = 0
                presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // Status positions are sent as they are. For example, the fourth label (position 3) sends
        // status 3, and position 0 becomes -1 for all statuses.
        val takeOutStatusData = arrayListOf("全部状态", "待接单", "处理中", "配送中", "已完成", "待退单", "已退单")
        spTakeOutStatus.adapter = TakeOutSpinnerAdapter(takeOutStatusData)
        spTakeOutStatus.setSelection(0, true)
        spTakeOutStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    mTakeoutStatus = -1
                } else {
                    mTakeoutStatus = position
                }
                loadMoreListener.reset(0)
                offset = 0
                presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // With an empty box the button reloads the filtered first page. With an order ID it
        // searches the local database only, replaces the list with the matches, and leaves the
        // list unchanged if nothing is found.
        btnOrderQuery.setOnClickListener {
            val orderID = etOrderId.text.toString()
            loadMoreListener.reset(0)
            if (orderID.isEmpty()) {
                offset = 0
                presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
                return@setOnClickListener
            }
            val list = DbHelper.searchDbTakeoutOrder(orderID)
            if (list.isNullOrEmpty()) {
                showShortToast(this, "未查询到相关订单")
            } else {
                mTakeOutList.clear()
                mTakeOutList.addAll(list)
                mTakeOutAdapter.notifyDataSetChanged()
            }
        }

        // The safe call skips wiring if the layout has no back button.
        ivTakeoutBack?.click {
            finish()
        }

        // Paints the indicator from the stored state. Later changes arrive through
        // mqttConnectState.
        updateConnectState()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Picks the online or offline background from SettingManager.takeOutConnectState. The safe
     * calls make this do nothing when the indicator view is absent.
     */
    private fun updateConnectState() {
        if (SettingManager.takeOutConnectState) {
            view_takeoutState?.setBackgroundResource(R.drawable.bg_takeout_state_online)
        } else {
            view_takeoutState?.setBackgroundResource(R.drawable.bg_takeout_state_offline)
        }
    }

    /**
     * Appends when the request came from onLoadMore and replaces otherwise. For example, after a
     * first page of 20 rows, a load-more returning 20 leaves 40 rows, while a filter change
     * returning 20 leaves 20.
     */
    override fun getTakeOutOrderSuccess(list: ArrayList<DbTakeoutOrder>) {
        if (isLoadMore) {
            isLoadMore = false
            mTakeOutList.addAll(list)
        } else {
            mTakeOutList.clear()
            mTakeOutList.addAll(list)
        }
        mTakeOutAdapter.notifyDataSetChanged()
    }

    /**
     * Saves the returned status locally before reloading, so the reload reflects the accepted
     * state.
     */
    override fun acceptOrderSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int) {
        DbHelper.updateTakeOutOrderStatus(statusCode, dbTakeoutOrder)
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
        // Prints automatically only when the "IsAutoPoint" setting exists and its value is 1. A
        // missing setting means no print.
        val printTakeoutAfter = DbHelper.getSettingByName("IsAutoPoint")
        if (printTakeoutAfter != null && printTakeoutAfter.value == 1) {
            PrintManager.printTakeoutDeliveryReceipt(DataManager.bindData!!.storeName, dbTakeoutOrder, true)
        }
        dismissLoading()
    }

    /**
     * Refuse, dispatch and delivery-complete callbacks share one pattern: store statusCode, reset
     * paging, reload page one, hide loading.
     */
    override fun refuseOrderSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int) {
        DbHelper.updateTakeOutOrderStatus(statusCode, dbTakeoutOrder)
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
        dismissLoading()
    }

    override fun deliveryOrderSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int) {
        DbHelper.updateTakeOutOrderStatus(statusCode, dbTakeoutOrder)
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
        dismissLoading()
    }

    override fun deliveryOrderCompleteSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int) {
        DbHelper.updateTakeOutOrderStatus(statusCode, dbTakeoutOrder)
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
        dismissLoading()
    }

    /**
     * Failures only hide the loading indicator. The list and local statuses stay as they were.
     */
    override fun requestFail() {
        dismissLoading()
    }

    /**
     * Ignores the statusCode argument and writes 50006 for platform 5 or 20006 for the others.
     * Both values are in the refund-receipt list used by the print button.
     */
    override fun agreeRefundSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int) {
        if (dbTakeoutOrder.platform == 5) {
            DbHelper.updateTakeOutOrderStatus(50006, dbTakeoutOrder)
        } else {
            DbHelper.updateTakeOutOrderStatus(20006, dbTakeoutOrder)
        }
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
        dismissLoading()
    }

    /**
     * Rejecting a refund puts the order back to originTradStatusCode and saves the whole order
     * rather than only the status.
     */
    override fun disAgreeRefundSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int) {
        dbTakeoutOrder.tradStatusCode = dbTakeoutOrder.originTradStatusCode
        DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
        dismissLoading()
    }

    /**
     * Unregisters before super.onDestroy so no EventBus message reaches this activity once it is
     * being destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, and any order update message triggers a full reload of page one
     * with the current filters.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTakeOutOrder(message: TakeoutOrderUpdateMessage) {
        loadMoreListener.reset(0)
        offset = 0
        presenter.getTakeOutOrder(mTakeOutType, mTakeoutStatus, offset)
    }

    /**
     * Repaints the connection indicator from SettingManager. The message content is not read.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mqttConnectState(message: TakeoutConnectStateMessage) {
        updateConnectState()
    }
}
