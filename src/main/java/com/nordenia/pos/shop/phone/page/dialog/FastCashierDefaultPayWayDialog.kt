/*
 * Lets the cashier pick one payment way as the fast-cashier default and saves its code. initRlv
 * builds the list from DbHelper.paymentWayList after removing excluded codes, and removing "00002"
 * when there is no pay account. When FastCashierPayWayDialog has saved a set of codes, only those
 * are kept. The saved default is pre-selected, or else the first entry. Confirm writes the
 * adapter's selection to DataManager.fastCashierDefaultPayWayCode.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.FastCashierPayWayAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 快速收银默认支付方式选择
 */
class FastCashierDefaultPayWayDialog : BaseDialogFragment() {
    private lateinit var mFastCashierPayWayAdapter: FastCashierPayWayAdapter

    override fun getLayoutResourceId(): Int = R.layout.layout_fast_cashier_payway

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fixed 300 by 300 dp window, converted to pixels for the current screen by AutoSizeUtils.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300F), AutoSizeUtils.dp2px(context, 300F))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // initView can run first because the confirm listener reads the lateinit adapter only on
        // click, after initRlv has set it.
        initView()
        initRlv()
    }

    override fun dismissByClickOutside(): Boolean = false

    private fun initRlv() {
        // Codes starting with "YH" or "YS", and the code "00004", are never offered here, whatever
        // the other settings.
        var paymentWayList = DbHelper.paymentWayList.filter {
            !(it.code.startsWith("YH")
                    || it.code.startsWith("YS")
                    || it.code == "00004")
        }
        val data = DataManager.bindData
        // isEmpty is true when bindData is null or its payAccount is null or empty, and only then
        // is "00002" removed.
        if (TextUtils.isEmpty(data?.payAccount)) {
            paymentWayList = paymentWayList.filter {
                it.code != "00002"
            }
        }
        // The guard matters because splitting an empty string gives one empty code, which would
        // filter out every entry. With "00001,00003" saved, only those two codes survive.
        if (DataManager.fastCashierPayWayCode.isNotEmpty()) {
            //如果有配置支付方式则只显示配置的支付方式
            val codes = DataManager.fastCashierPayWayCode.split(",")
            paymentWayList = paymentWayList.filter {
                codes.contains(it.code)
            }
        }
        val memberPaymentWayList = mutableListOf<MemberPaymentWay>()
        paymentWayList.forEach {
            memberPaymentWayList.add(MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false))
        }

        if (memberPaymentWayList.isNotEmpty()) {
            // If the saved default is unset or is no longer in the filtered list, the first entry
            // is chosen instead, so the dialog never opens with nothing chosen while entries
            // exist.
            if (DataManager.fastCashierDefaultPayWayCode.isEmpty()) {
                memberPaymentWayList.first().isSelected = true
            } else {
                memberPaymentWayList.forEach {
                    if (it.code == DataManager.fastCashierDefaultPayWayCode) {
                        it.isSelected = true
                    }
                }
                if (memberPaymentWayList.none { it.isSelected }) {
                    memberPaymentWayList.first().isSelected = true
                }
            }
        }

        mFastCashierPayWayAdapter =
            FastCashierPayWayAdapter(R.layout.layout_fast_cashier_payway_item, memberPaymentWayList)
        requireView().findViewById<RecyclerView>(R.id.rlvPayWay).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rlvPayWay).adapter = mFastCashierPayWayAdapter
        requireView().findViewById<RecyclerView>(R.id.rlvPayWay).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .margin(AutoSizeUtils.dp2px(context, 14F), AutoSizeUtils.dp2px(context, 14F))
                .size(AutoSizeUtils.dp2px(context, 1F))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                .build()
        )
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.btnDefaultPayWayCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnDefaultPayWayConfirm).setOnClickListener {
            // With no selection the empty string is stored, and the next opening treats it as
            // unset and pre-selects the first entry.
            DataManager.fastCashierDefaultPayWayCode = mFastCashierPayWayAdapter.getSelectedPaymentWay()?.code ?: ""
            showShortToast(context, "保存成功")
            dismiss()
        }
    }
}
