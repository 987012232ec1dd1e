/*
 * Shows a paged inventory list loaded through ErpDataSource, filtered by a keyword, a store, and
 * two switches for virtual stock and in-stock items. Every filter change follows the same
 * sequence: reset the load-more listener, clear the adapter, show loading, then call queryData(0).
 * This applies to a switch click, the IME search action, a shop picked in the dialog, or a scan
 * message from EventBus. Scrolling calls onLoadMore, which fetches further 50-item pages by offset
 * until itemTotalCount is reached. Each response appends to the adapter, and that response's
 * totalCount gates later pages.
 */
package com.nordenia.pos.shop.phone.page.erp

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ErpInventoryProductAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.ErpVersionType
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.net.datasource.ErpDataSource
import com.nordenia.pos.shop.phone.net.entity.ErpFriendShop
import com.nordenia.pos.shop.phone.net.entity.ErpInventory
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.SelectShopDialog
import com.nordenia.pos.shop.phone.page.dialog.ShowSerialNumberDialog
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//  囤货查询页面
class InventoryQueryActivity : BaseActivity() {
    /**
     * The adapter lives as long as the activity; pages are appended through addDataList and
     * removed with clearData before each new query.
     */
    internal val productListAdapter = ErpInventoryProductAdapter(R.layout.item_erp_inventory_product, ArrayList())
    /**
     * Assigned at the end of initView; the click handlers only read it when invoked, which is
     * after initView has finished.
     */
    internal lateinit var productListLoadMoreListener: RecyclerViewLoadMoreListener
    private var isShowVirtualStock = false
    private var isShowHasStock = false
    private var searchKeyWord = ""
    /**
     * Holds the totalCount of the latest response; onLoadMore sends no request once the offset
     * reaches it.
     */
    private var itemTotalCount = 0
    /**
     * An empty value makes queryData use the bound store's id instead.
     */
    internal var selectedStoreId = ""
    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_query)
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        queryData(0)
    }


    override fun onDestroy() {
        // Unregistering first means no scan message reaches the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivInventoryQueryBack).setOnClickListener { finish() }

        // The two rows stay visible only for ERP_TYPE_XIONG; a null bindData also hides them.
        // INVISIBLE keeps their layout space.
        if (!(DataManager.bindData?.erpType == ErpVersionType.ERP_TYPE_XIONG)) {
            findViewById<LinearLayout>(R.id.linearLayout4).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.linearLayout5).visibility = View.INVISIBLE
        }

        findViewById<Switch>(R.id.switchProdShowVirtualQty).setOnClickListener {
            isShowVirtualStock = findViewById<Switch>(R.id.switchProdShowVirtualQty).isChecked

            // The listener is reset together with clearing the adapter so its paging starts again
            // from 0, matching the now empty list.
            productListLoadMoreListener.reset(0)
            productListAdapter.clearData()
            showLoading()
            queryData(0)
        }

        findViewById<Switch>(R.id.switchProdShowHasStock).setOnClickListener {
            isShowHasStock = findViewById<Switch>(R.id.switchProdShowHasStock).isChecked

            productListLoadMoreListener.reset(0)
            productListAdapter.clearData()
            showLoading()
            queryData(0)
        }

        // Only the search action starts a query; returning false for other actions leaves them to
        // the default handling.
        findViewById<EditText>(R.id.etProductSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoading()
                productListLoadMoreListener.reset(0)
                productListAdapter.clearData()

                // The keyword is captured only here, so text typed without pressing search does
                // not affect later page loads.
                searchKeyWord = findViewById<EditText>(R.id.etProductSearch).text?.toString() ?: ""
                queryData(0)
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        findViewById<TextView>(R.id.tvSelectShop).setOnClickListener {
            val selectShopDialog = SelectShopDialog(selectedStoreId, object : SelectShopDialog.OnSelectShopListener {
                override fun getShop(shop: ErpFriendShop.Shop?) {
                    // A null shop restores the default label and empties selectedStoreId, so
                    // queries fall back to the bound store.
                    findViewById<TextView>(R.id.tvSelectShop).text = shop?.storeName ?: "友好门店"
                    selectedStoreId = shop?.storeId?.toString() ?: ""
                    showLoading()
                    productListLoadMoreListener.reset(0)
                    productListAdapter.clearData()
                    queryData(0)
                }
            })
            selectShopDialog.show(supportFragmentManager, "")
        }

        val linearLayoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rvErpInventoryList).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvErpInventoryList).adapter = productListAdapter

        findViewById<RecyclerView>(R.id.rvErpInventoryList).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 7f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )

        // The child id must be registered for setOnItemChildClickListener to receive clicks on
        // that view.
        productListAdapter.addChildClickViewIds(R.id.tvSearchSerialNumber)
        productListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvSearchSerialNumber) {
                // The position indexes dataList, which holds the items of every page loaded so
                // far.
                val data = productListAdapter.dataList[position]
                val showSerialNumberDialog = ShowSerialNumberDialog(
                    data.id,
                    data.productName
                )
                showSerialNumberDialog.show(supportFragmentManager, "")
            }
        }

        productListLoadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                // For example, with itemTotalCount 120, an offset of 120 or more returns here
                // without a request or loading indicator.
                if (offset >= itemTotalCount) return
                showLoading()
                queryData(offset)
            }
        }
        findViewById<RecyclerView>(R.id.rvErpInventoryList).addOnScrollListener(productListLoadMoreListener)
    }

    internal fun queryData(skipCount: Int) {
        // The store id is the selected one, or else the bound store's; bindData!! throws if no
        // store is bound and none was selected.
        ErpDataSource.getInstance().getProductStockPageList(
            lifecycleOwner, searchKeyWord, if (selectedStoreId.isEmpty()) DataManager.bindData!!.storeId.toString() else selectedStoreId,
            isShowVirtualStock, isShowHasStock, skipCount, 50, object : HttpObserver<ErpInventory>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    showShortToast(this@InventoryQueryActivity, errorMsg)
                    dismissLoading()
                    sendCrashReport("$TAG queryData  onError  errorCode: $errorCode  message: $errorMsg")
                }

                override fun onResult(result: ErpInventory) {
                    // Each response overwrites the total, so the next onLoadMore is checked
                    // against the latest query.
                    itemTotalCount = result.totalCount

                    // A zero total only shows a toast; the adapter is left as it was cleared
                    // before the query.
                    if (itemTotalCount == 0) {
                        showShortToast(this@InventoryQueryActivity, "暂未查到相关数据")
                    } else {
                        // The virtual-quantity flag is applied at response time, before the new
                        // items are added.
                        productListAdapter.showVirtualQty(isShowVirtualStock)
                        productListAdapter.addDataList(result.items)
                    }

                    // Loading is dismissed in both branches here, and in onError as well.
                    dismissLoading()
                }
            }
        )
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scans are ignored unless this activity is in the foreground.
        if (isForeground()) {
            // The scanned code replaces the keyword and the search box text without going through
            // the IME search action.
            searchKeyWord = message.code
            findViewById<EditText>(R.id.etProductSearch).setText(searchKeyWord)
            showLoading()
            productListLoadMoreListener.reset(0)
            productListAdapter.clearData()
            queryData(0)
        }
    }
}
