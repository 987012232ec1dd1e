/*
 * Lets the user pick at most one friend shop from a list loaded through ErpDataSource and hands
 * the choice to a listener. onActivityCreated sizes the window, builds the list in initRlv and
 * loads it in getShop. The search button stores the typed text in keyWords and loads again, and
 * each load replaces the list and preticks the shop whose storeId equals shopId. Confirm passes
 * the first ticked shop, or null when none is ticked, to the listener and then closes.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.FriendShopAdapter
import com.nordenia.pos.shop.phone.net.datasource.ErpDataSource
import com.nordenia.pos.shop.phone.net.entity.ErpFriendShop
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * shopId names the shop to pretick after each load, and an empty shopId preticks none. When
 * listener is null, confirm only closes the dialog.
 */
class SelectShopDialog(val shopId: String = "", var listener: OnSelectShopListener? = null) : BaseDialogFragment() {

    interface OnSelectShopListener {
        fun getShop(shop: ErpFriendShop.Shop?)
    }

    private var mShopData: ErpFriendShop? = null
    private lateinit var mFriendShopAdapter: FriendShopAdapter
    /**
     * Search text sent with every load. It changes only when the search button is tapped, so text
     * typed but not searched is ignored.
     */
    private var keyWords: String = ""

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_select_shop
    }

    /**
     * Returning false keeps the dialog open on outside taps, so the user leaves through cancel or
     * confirm.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()
        dialog?.window?.setLayout(
                AutoSizeUtils.dp2px(context, 320f),
                AutoSizeUtils.dp2px(context, 380f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // initRlv must run before getShop, because the load result is written into
        // mFriendShopAdapter, a lateinit field that initRlv sets.
        initRlv()
        getShop()

        requireView().findViewById<TextView>(R.id.tvShopSearch).setOnClickListener {
            val shopSearch = requireView().findViewById<EditText>(R.id.etShopKeyWord).text.toString()
            keyWords = shopSearch
            getShop()
        }

        requireView().findViewById<TextView>(R.id.tvSelectCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvSelectConfirm).setOnClickListener {
            // The click handler keeps at most one shop ticked, so the first match is the only one.
            // A tick set from shopId at load time counts too.
            val selectShopList = mFriendShopAdapter.dataList.filter { it.isSelected }
            if (selectShopList.isEmpty()) {
                listener?.getShop(null)
            } else {
                listener?.getShop(selectShopList[0])
            }
            dismiss()
        }
    }

    private fun initRlv() {
        val mutableListOf = mutableListOf<ErpFriendShop.Shop>()
        mFriendShopAdapter = FriendShopAdapter(R.layout.item_erp_shop_select, mutableListOf)
        mFriendShopAdapter.addChildClickViewIds(R.id.llShopSelect)
        mFriendShopAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.llShopSelect -> {
                        // Single selection: tapping the selected shop clears it, otherwise it becomes the only selected one
                        var shopData = mFriendShopAdapter.dataList[position]
                        if (shopData.isSelected) {
                            mFriendShopAdapter.dataList.forEach {
                                it.isSelected = false
                            }
                        } else {
                            mFriendShopAdapter.dataList.forEach {
                                it.isSelected = false
                            }
                            shopData.isSelected = true
                        }
                        // The whole list is redrawn because the handler may have cleared the tick
                        // on any row, not only on the tapped one.
                        mFriendShopAdapter.notifyDataSetChanged()
                    }
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rvShop).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvShop).adapter = mFriendShopAdapter
    }

    private fun getShop() {
        showLoading()
        // Requests page 0 with size 10000, so a single call covers up to 10000 matches for
        // keyWords.
        ErpDataSource.getInstance().getFriendShop(lifecycleOwner, keyWords, 0, 10000, object : HttpObserver<ErpFriendShop?>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(context, message)
                sendCrashReport("SelectShopDialog  getShop error: $message")
                dismissLoading()
            }

            override fun onResult(result: ErpFriendShop?) {
                dismissLoading()
                // A null result counts as 0. For example, a null result gives 0 > 0, which is
                // false, so only the toast shows and the adapter keeps its previous rows.
                if (result?.totalCount ?: 0 > 0) {
                    if (shopId.isNotEmpty()) {
                        result!!.items.forEach {
                            // shopId is parsed to a Long for the comparison. With shopId "12", the
                            // shop with storeId 12 is ticked.
                            if (it.storeId == shopId.toLongOrNull()) {
                                it.isSelected = true
                            }
                        }
                    }
                    // refreshData receives the fresh items, and their only ticks come from the
                    // shopId match above.
                    mFriendShopAdapter.refreshData(result!!.items)
                } else {
                    showShortToast(context, "暂无获取到门店信息")
                }
            }
        })
    }
}
