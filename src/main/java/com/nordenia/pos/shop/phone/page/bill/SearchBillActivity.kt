/*
 * Looks up bills by a typed bill number and shows the matches in a paged list. Pressing the
 * keyboard's search action stores the trimmed number in mBillNumber and requests the first rows.
 * Pull-to-refresh and load-more reuse that number, and until a search has been made they only stop
 * their indicator. Every request passes empty date strings, type 0 and a page size of 5. isRefresh
 * and isLoadMore tell setBillInfo whether to replace or append rows, and both are cleared on
 * success or failure.
 */
package com.nordenia.pos.shop.phone.page.bill

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BillAdapter
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_search_bill.*

class SearchBillActivity : BaseActivity(),BillContract.View {
    override var presenter: BillContract.Presenter = BillPresenter(this)

    private var billAdapter: BillAdapter? = null
    private val maxResult = 5
    private var isRefresh = false
    private var isLoadMore = false
    private var dataList = ArrayList<ServerBill>()
    // Empty until the first non-empty search. Refresh and load-more use this value, not whatever
    // text is currently in etSearch.
    private var mBillNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_bill)
        initView()
    }

    private fun initView(){
        billAdapter = BillAdapter(R.layout.item_bill_info,dataList)
        rvSearchBill.layoutManager = LinearLayoutManager(this)
        rvSearchBill.adapter = billAdapter
        etSearch.setOnEditorActionListener (object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key starts a query; any other editor action does nothing here.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    val billNumber = etSearch.text.toString().trim()
                    if(TextUtils.isEmpty(billNumber)){
                        // Blank or whitespace-only input shows a toast and sends no request.
                        showShortToast(this@SearchBillActivity,"请输入订单号")
                    }else{
                        showLoading()
                        mBillNumber = billNumber
                        // A keyboard search sets neither flag, so setBillInfo replaces the list as
                        // it does for a first load.
                        presenter.getBill(billNumber,"","",maxResult,0,0)
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })

        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(layout: RefreshLayout) {
                // Without a stored number there is nothing to reload, so the indicator is closed
                // at once.
                if (mBillNumber.isNotEmpty()){
                    isRefresh = true
                    isLoadMore = false
                    presenter.getBill(mBillNumber,"","",maxResult,0,0)
                }else{
                    refreshLayout.finishRefresh()
                }
            }

        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                if (mBillNumber.isNotEmpty()){
                    isRefresh = false
                    isLoadMore = true
                    // The current row count goes where refresh sends 0; with 5 rows shown this
                    // sends 5 together with maxResult 5.
                    presenter.getBill(mBillNumber,"","",maxResult,billAdapter?.itemCount!!,0)
                }else{
                    refreshLayout.finishLoadMore()
                }
            }
        })
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun setBillInfo(data: ServerBillList) {
        dismissLoading()
        // Neither flag is set, so this result comes from a keyboard search and replaces the list.
        if (!isRefresh&&!isLoadMore){
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isRefresh){
            refreshLayout.finishRefresh()
            isRefresh = false

            billAdapter!!.data.clear()
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isLoadMore){
            refreshLayout.finishLoadMore()

            // Appends to the list the adapter now holds, which after a replace is the previous
            // response's items.
            billAdapter!!.data.addAll(data.items)
            billAdapter!!.notifyDataSetChanged()
            isLoadMore = false
        }
        rvSearchBill.isFocusable = true
    }

    override fun getBillFailed() {
        // Both indicators are stopped because the failed request may have been either kind, and
        // clearing both flags makes the next reply count as a fresh search.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        isRefresh = false
        isLoadMore = false
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
