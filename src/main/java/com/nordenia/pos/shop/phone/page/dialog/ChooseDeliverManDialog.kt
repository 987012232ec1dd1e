/*
 * Shows the stored delivery staff as a list and reports the chosen entries to a listener set by
 * the caller. When the dialog's activity is created, initData copies DbHelper.deliverMan into
 * DeliverManModel entries in mDataList. Then initRlv puts that same list into a vertical
 * RecyclerView, and initClick wires the two buttons. Confirm reads the isSelected flags of
 * mDataList, the list the adapter was built with. Cancel is the only shown way to close it, since
 * outside taps are turned off.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.DeliverManAdapter
import com.nordenia.pos.shop.phone.adapter.model.DeliverManModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbDeliverMan
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

class ChooseDeliverManDialog : BaseDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width and height are given in dp and converted to pixels with AutoSizeUtils, so the
        // dialog stays 320 by 420 dp on any screen density.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 420f))
        initData()
        initRlv()
        initClick()
    }

    /**
     * Every staff member starts with isSelected false, so confirm is refused until some entry gets
     * marked as selected.
     */
    private fun initData() {
        val list: List<DbDeliverMan> = DbHelper.deliverMan
        // With no staff, a toast is shown and mDataList stays empty, but the dialog still opens
        // with an empty list.
        if (list.isEmpty()) {
            showShortToast(context, "暂无配送员")
            return
        }
        for (deliverMan in list) {
            mDataList.add(
                DeliverManModel(
                    deliverMan.id,
                    deliverMan.code,
                    deliverMan.name,
                    deliverMan.phoneNumber,
                    false
                )
            )
        }
    }

    private fun initRlv() {
        // The adapter gets mDataList itself, and initData has already filled it, so no refresh is
        // needed after construction.
        mDeliverManAdapter = DeliverManAdapter(mDataList)
        requireView().findViewById<RecyclerView>(R.id.rlvDeliver)
            .layoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.rlvDeliver).adapter = mDeliverManAdapter
    }

    private fun initClick() {
        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // indexOfFirst returns -1 only when no entry has isSelected set.
            if (mDataList.indexOfFirst { it.isSelected } == -1) {
                showShortToast(context, "请先选择配送员")
                return@setOnClickListener
            }
            // the listener may not have been set by the caller
            if (this::mClickListener.isInitialized) {
                // Each selected entry gets its own onConfirm call, so several selections mean
                // several calls, and this button does not dismiss the dialog.
                mDataList.forEach {
                    if (it.isSelected && this::mClickListener.isInitialized) {
                        mClickListener.onConfirm(it)
                    }
                }
            }
        }
    }

    lateinit var mClickListener: ClickListener
    interface ClickListener {
        fun onConfirm(model: DeliverManModel)
    }

    private lateinit var mDeliverManAdapter: DeliverManAdapter
    private val mDataList = mutableListOf<DeliverManModel>()

    override fun dismissByClickOutside() = false

    override fun getLayoutResourceId() = R.layout.dialog_choose_deliver_man

}
