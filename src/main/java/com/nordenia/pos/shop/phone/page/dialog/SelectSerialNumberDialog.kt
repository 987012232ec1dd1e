/*
 * A dialog that pages through a product's serial numbers from the server, lets the user pick some,
 * and returns the picks to a listener as one joined string. onActivityCreated sizes the window and
 * wires the buttons and list, onStart runs the first query, and the scroll listener asks for
 * further pages by setting mOffset before querySerialNumber. Every response goes to the adapter's
 * refreshData, and its totalCount, kept in mTotalCount, decides whether later loads run. Confirm
 * only succeeds when the number picked matches selectCount or the standard is basic.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.adapter.SelectSerialNumberAdapter
import com.nordenia.pos.shop.phone.adapter.model.SerialNumberModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.net.datasource.SerialDataSource
import com.nordenia.pos.shop.phone.net.entity.SerialNumberEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.layout_select_serial_dialog.*

import me.jessyan.autosize.utils.AutoSizeUtils

class SelectSerialNumberDialog(
    val productId: Long = 0,
    val standardId: Long = 0,
    val isBasicStandard: Boolean = false
) :
    BaseDialogFragment() {
    override fun getLayoutResourceId(): Int = R.layout.layout_select_serial_dialog

    /**
     * Taps outside the dialog do not close it, so it closes only through its own buttons.
     */
    override fun dismissByClickOutside(): Boolean = false

    private val mSerialNumberList: ArrayList<SerialNumberModel> = ArrayList()
    private lateinit var mSelectSerialNumberAdapter: SelectSerialNumberAdapter
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener
    /**
     * Stays 0 until a non-empty response arrives, so any load-more request before then returns
     * early.
     */
    private var mTotalCount: Int = 0
    /**
     * Paging offset sent with each query; it is 0 for the first page and is then set only by the
     * load-more listener.
     */
    private var mOffset: Int = 0
    /**
     * The exact number of serials confirm requires, unless isBasicStandard is set.
     */
    private var selectCount: Double = 0.00

    /**
     * Has to be assigned before confirm; if it is not, confirm neither reports anything nor closes
     * the dialog.
     */
    lateinit var mOnSelectSerialListener: OnSelectSerialListener

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()
        // The fixed 320 by 400 dp size is converted to pixels for the current screen.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 320f),
            AutoSizeUtils.dp2px(context, 400f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initView()
        initRLv()
    }

    /**
     * Loads the first page only while the list is still empty, so a restart does not append a page
     * again.
     */
    override fun onStart() {
        super.onStart()
        if (mSerialNumberList.isEmpty()) {
            showLoading()
            querySerialNumber()
        }
    }

    private fun initView() {
        val standard = DbHelper.getStandardById(standardId)
        // The default is 1.0 when the standard is missing or its relation is null, so one serial
        // is expected; a relation of 3.0 needs exactly three picks.
        selectCount = standard?.standardRelation ?: 1.0
        ivSelectSerialFinish.setOnClickListener {
            dismiss()
        }
        tvInputQtyCancel.setOnClickListener { dismiss() }
        tvInputQtyConfirm.setOnClickListener {
            val list = mSelectSerialNumberAdapter.getSelectedSerialNumber()
            // A null or empty selection only shows a toast and leaves the dialog open.
            if (list.isNullOrEmpty()) {
                showShortToast(context!!, "请选择序列号")
            } else if (list.size.toDouble() == selectCount || isBasicStandard) {

                // Serial numbers are joined with "я" as the separator
                var result = ""
                // No separator follows the last item: ["A","B","C"] gives "AяBяC", and a single
                // item is returned as it is.
                for (i in list.indices) {
                    result = if (i == list.size - 1) {
                        "$result${list[i]}"
                    } else {
                        "$result${list[i]}я"
                    }
                }
                if (::mOnSelectSerialListener.isInitialized) {
                    mOnSelectSerialListener.getSerialNumber(result)
                    dismiss()
                }
            } else {
                showShortToast(context!!, "商品数量与序列号数量不一致，下单失败")
            }
        }
    }

    private fun initRLv() {
        mSelectSerialNumberAdapter =
            SelectSerialNumberAdapter(R.layout.layout_select_serial_number, mSerialNumberList)

        val layoutManager = LinearLayoutManager(context!!)
        rvSelectSerial.layoutManager = layoutManager
        rvSelectSerial.adapter = mSelectSerialNumberAdapter
        rvSelectSerial.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1f))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                .build()
        )

        loadMoreListener =
            object : RecyclerViewLoadMoreListener(layoutManager, MINIMUM_ITEMS_REMAIN) {
                override fun onLoadMore(offset: Int) {
                    // With mTotalCount 25, an offset of 25 or more is ignored, so no query is sent
                    // after the last page.
                    if (offset >= mTotalCount) return
                    mOffset = offset
                    showLoading()
                    querySerialNumber()
                }
            }
        rvSelectSerial.addOnScrollListener(loadMoreListener)
    }


    private fun querySerialNumber() {
        SerialDataSource.getInstance().getProductSequenceNumberList(
            lifecycleOwner,
            productId,
            "",
            mOffset,
            object : HttpObserver<SerialNumberEntity>() {
                // Errors and empty pages show the same toast and leave the list and mTotalCount as
                // they were.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(context!!, "暂未获取到该商品的序列号")
                }

                override fun onResult(result: SerialNumberEntity) {
                    dismissLoading()
                    if (result.items.isNullOrEmpty()) {
                        showShortToast(context!!, "暂未获取到该商品的序列号")
                    } else {
                        mSelectSerialNumberAdapter.refreshData(buildModel(result))
                        // Updated on every non-empty page, so the limit follows the latest count
                        // the server returns.
                        mTotalCount = result.totalCount
                    }
                }
            }
        )
    }

    /**
     * Each item is wrapped as unselected.
     */
    private fun buildModel(result: SerialNumberEntity): ArrayList<SerialNumberModel> {
        val temp: java.util.ArrayList<SerialNumberModel> = java.util.ArrayList()
        result.items.forEach {
            temp.add(SerialNumberModel(it, false))
        }
        return temp
    }

    interface OnSelectSerialListener {
        fun getSerialNumber(result: String)
    }

    private companion object {
        /**
         * Passed to the load-more listener as its remaining-items threshold.
         */
        private const val MINIMUM_ITEMS_REMAIN = 5
    }

}
