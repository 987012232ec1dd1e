/*
 * Shows a fixed-size dialog listing candidate products and hands the ones the user ticks back to a
 * caller. The list travels in as JSON: buildArgs serializes it into the arguments Bundle, and
 * onActivityCreated parses it back into dataList. That parsing has to finish before initRlv,
 * because the adapter is built from dataList. Confirm asks the adapter for the current selection
 * and passes it to mOnSelectProductListener, which the caller must set before the user taps
 * confirm.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ShowSearchProductAdapter
import com.nordenia.pos.shop.phone.adapter.model.SearchProductModel
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

class ShowSearchProductDialog : BaseDialogFragment() {

    private lateinit var mShowSearchProductAdapter: ShowSearchProductAdapter

    private var dataList: ArrayList<SearchProductModel> = ArrayList()

    /**
     * Lateinit with no default, so tapping confirm with a non-empty selection before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mOnSelectProductListener: OnSelectProductListener

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The size is given in dp and converted by AutoSizeUtils, so the 340 by 450 dp window
        // scales with the screen density setting.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 340f),
            AutoSizeUtils.dp2px(context, 450f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // Any exception thrown while Gson parses, such as one caused by malformed JSON, is
        // reported, shown as a toast and dismisses the dialog.
        try {
            dataList =
                Gson().fromJson(
                    arguments?.getString("dataListJson"),
                    object : TypeToken<ArrayList<SearchProductModel>>() {}.type
                )
        } catch (e: Exception) {
            e.sendCrashReport()
            showShortToast(null, "获取参数出错，请重新进入弹窗")
            dismiss()
        }

        initRlv()
        initView()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val selectProduct = mShowSearchProductAdapter.getSelectProduct()
            // An empty selection keeps the dialog open and shows a prompt instead of calling the
            // listener.
            if (selectProduct.size == 0) {
                showShortToast(null, "请选择商品")
            } else {
                mOnSelectProductListener.getProduct(selectProduct)
                dismiss()
            }
        }
    }

    private fun initRlv() {
        mShowSearchProductAdapter = ShowSearchProductAdapter(
            R.layout.layout_product_info_item,
            dataList
        )
        view!!.findViewById<RecyclerView>(R.id.rvProductInfo).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rvProductInfo).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1f))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17)).build()
        )
        view!!.findViewById<RecyclerView>(R.id.rvProductInfo).adapter = mShowSearchProductAdapter
    }

    override fun dismissByClickOutside(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.layout_show_search_product_dialog

    interface OnSelectProductListener {
        fun getProduct(list: ArrayList<SearchProductModel>)
    }

    companion object {
        fun buildArgs(dataList: ArrayList<SearchProductModel>): Bundle {
            val args = Bundle()
            // This key must match the one onActivityCreated reads, or the dialog receives no list.
            args.putString("dataListJson", Gson().toJson(dataList))
            return args
        }
    }
}
