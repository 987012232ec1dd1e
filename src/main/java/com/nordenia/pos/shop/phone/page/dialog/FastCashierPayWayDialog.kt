/*
 * Lets the cashier choose which payment ways fast cashier offers, several at once, and saves them
 * to DataManager.fastCashierPayWayCode. initRlv applies the same code filters as
 * FastCashierDefaultPayWayDialog, which later splits this saved value on commas to narrow its own
 * list. If nothing has been saved, every entry starts checked; otherwise only the saved codes are
 * checked. Confirm refuses an empty selection and otherwise stores whatever getSelectedPaymentWay
 * returns.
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
import com.nordenia.pos.shop.phone.adapter.FastCashierPayWayChooseAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 快速收银支付方式选择(支持多选)
 */
class FastCashierPayWayDialog : BaseDialogFragment() {
    private lateinit var mFastCashierPayWayAdapter: FastCashierPayWayChooseAdapter

    override fun getLayoutResourceId(): Int = R.layout.layout_fast_cashier_payway_choose

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300F),
            AutoSizeUtils.dp2px(context, 300F)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // The confirm listener touches the lateinit adapter only when clicked, after initRlv has
        // assigned it.
        initView()
        initRlv()
    }

    override fun dismissByClickOutside(): Boolean = false

    private fun initRlv() {
        // These are the same exclusions as in the default dialog, so the two lists agree on which
        // codes can ever appear.
        var paymentWayList = DbHelper.paymentWayList.filter {
            !(it.code.startsWith("YH")
                    || it.code.startsWith("YS")
                    || it.code == "00004")
        }
        val data = DataManager.bindData
        // "00002" is dropped when bindData is null or has no payAccount.
        if (TextUtils.isEmpty(data?.payAccount)) {
            paymentWayList = paymentWayList.filter {
                it.code != "00002"
            }
        }
        val memberPaymentWayList = arrayListOf<MemberPaymentWay>()


        val paymentWayCodes = DataManager.fastCashierPayWayCode

        // The selected flag is true for every entry only while no codes have been saved, so the
        // first opening shows all ways checked.
        paymentWayList.forEach {
            memberPaymentWayList.add(
                MemberPaymentWay(
                    it.id,
                    it.code,
                    it.name,
                    it.paymentWayType,
                    DataManager.fastCashierPayWayCode.isEmpty()//未配置过时默认全部选上
                )
            )
        }
        // Both checks are needed because with an empty saved value every entry is already checked
        // above. For example, saved "00001,00003" checks those two and leaves the rest unchecked.
        // Saved codes that are missing from the filtered list are ignored.
        if (memberPaymentWayList.isNotEmpty() && paymentWayCodes.isNotEmpty()) {
            //之前选择过支付方式就默认选中
            val selectedPaymentWayCodes = paymentWayCodes.split(",")
            memberPaymentWayList.forEachIndexed { _, memberPaymentWay ->
                selectedPaymentWayCodes.forEachIndexed { _, code ->
                    if (memberPaymentWay.code == code) {
                        memberPaymentWay.isSelected = true
                    }
                }
            }
        }

        mFastCashierPayWayAdapter =
            FastCashierPayWayChooseAdapter(
                R.layout.layout_fast_cashier_payway_item,
                memberPaymentWayList
            )
        requireView().findViewById<RecyclerView>(R.id.rlvPayWay).layoutManager =
            LinearLayoutManager(context)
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
            // Blocking an empty selection keeps the saved value non-empty. An empty value would
            // reopen this dialog with everything checked and would lift the restriction in the
            // default dialog.
            if (mFastCashierPayWayAdapter.getSelectedPaymentWay().isEmpty()) {
                showShortToast(context, "请至少选择一种支付方式")
                return@setOnClickListener
            }
            // The saved default code is left unchanged here. If it is no longer allowed, the
            // default dialog falls back to its first entry.
            DataManager.fastCashierPayWayCode = mFastCashierPayWayAdapter.getSelectedPaymentWay()
            showShortToast(context, "保存成功")
            dismiss()
        }
    }
}
