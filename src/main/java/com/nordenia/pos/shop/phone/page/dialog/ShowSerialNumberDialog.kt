/*
 * Shows one product's serial numbers, fetched page by page from SerialDataSource and filtered by a
 * keyword typed into the search field. onStart fires the first query, and the search action resets
 * the start offset and queries again. Each non-empty reply stores its totalCount in mOffset and
 * hands its items to the adapter. mOffset is shared by every path: it is sent as the start of the
 * next request and also bounds the load-more callback. Every query shows the loading indicator
 * first, and each reply, success or error, dismisses it.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.adapter.ShowSerialNumberAdapter
import com.nordenia.pos.shop.phone.net.datasource.SerialDataSource
import com.nordenia.pos.shop.phone.net.entity.SerialNumberEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

// 查看商品的序列号信息列表
class ShowSerialNumberDialog(val productId: Long = 0, val productName: String = "") : BaseDialogFragment() {

    private lateinit var mShowSerialNumberAdapter: ShowSerialNumberAdapter

    /**
     * Starts at 0. After a non-empty result it holds that result's totalCount, and an empty or
     * failed result leaves it unchanged.
     */
    private var mOffset = 0                          // 请求开始的条数

    /**
     * Empty until the user searches, and whatever it holds is sent with every later query,
     * including load-more ones.
     */
    private var keyWords: String = ""

    private var loadMoreListener: RecyclerViewLoadMoreListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 320f),
            AutoSizeUtils.dp2px(context, 400f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        mShowSerialNumberAdapter = ShowSerialNumberAdapter(
            R.layout.layout_show_serial_number_item, ArrayList()
        )
        val layoutManager = LinearLayoutManager(context!!)
        view!!.findViewById<RecyclerView>(R.id.rlvProductSerialNumber).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rlvProductSerialNumber).adapter =
            mShowSerialNumberAdapter
        // Built with a page size of 20. The callback stops once the offset it is given reaches
        // mOffset: with a totalCount of 45, onLoadMore(20) queries again while onLoadMore(45)
        // returns.
        loadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                if (offset >= mOffset) {
                    return
                }
                showLoading()
                querySerialNumber()
            }
        }

        view!!.findViewById<EditText>(R.id.etSerialNumber)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null text becomes an empty keyword.
                    keyWords = view!!.findViewById<EditText>(R.id.etSerialNumber).text?.toString()
                        ?: ""
                    showLoading()
                    mOffset = 0
                    querySerialNumber()
                    // Only the search action is consumed here, and other editor actions fall
                    // through to default handling.
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

        view!!.findViewById<ImageView>(R.id.ivShowSerialNumberFinish).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.tvProductName).run {
            text = "商品名称: $productName"
        }
    }

    /**
     * Runs on every start, so returning to the dialog repeats the query with the current keyword
     * and offset.
     */
    override fun onStart() {
        super.onStart()
        showLoading()
        querySerialNumber()
    }

    override fun dismissByClickOutside(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.layout_show_serial_number_dialog

    private fun querySerialNumber() {
        SerialDataSource.getInstance().getProductSequenceNumberList(
            lifecycleOwner, productId,
            keyWords, mOffset, object : HttpObserver<SerialNumberEntity>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    // Throws NullPointerException if the reply arrives after the fragment has lost
                    // its context.
                    showShortToast(context ?: throw NullPointerException(), "暂未获取到该商品的序列号")
                }

                override fun onResult(result: SerialNumberEntity) {
                    dismissLoading()
                    if (result.items.isNullOrEmpty()) {
                        showShortToast(context ?: throw NullPointerException(), "暂未获取到该商品的序列号")
                    } else {
                        mOffset = result.totalCount
                        mShowSerialNumberAdapter.refreshData(result.items)
                    }
                }
            })
    }
}
