/*
 * Shows a fixed-size dialog listing reason entries, and the "platform" argument picks which set is
 * listed. Confirming hands every selected entry to a listener supplied by the caller. The platform
 * is read in onCreate, before onActivityCreated builds the list, so the argument must be set
 * before the dialog is shown. The confirm handler reads isSelected on the same ReasonModel objects
 * it gave to the adapter.
 */
package com.nordenia.pos.shop.phone.page.takeout

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ChooseReasonAdapter
import com.nordenia.pos.shop.phone.adapter.model.ReasonModel
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.dialog_reason_choose.*
import me.jessyan.autosize.utils.AutoSizeUtils

class ChooseReasonDialog : BaseDialogFragment() {
    lateinit var mReasonAdapter: ChooseReasonAdapter
    /**
     * The caller must assign this listener. If it never does, confirm still checks the selection
     * but reports nothing.
     */
    lateinit var mClickListener: ClickListener

    interface ClickListener {
        fun onConfirm(data: ReasonModel)
    }

    private var platform = 0

    private var reasonList = arrayListOf<ReasonModel>()
    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_reason_choose
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key gives 0, and 0 falls through to the second reason set
        // in initRlv.
        platform = arguments?.getInt("platform") ?: 0

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to 320 by 420 dp, converted to pixels for the current screen.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 420f))
        initRlv()
        initClick()
    }

    private fun initRlv() {
        // Platform 7 gets codes 0 through 9. Any other value gets codes between 2006 and 2012,
        // listed out of numeric order.
        if (platform == 7) {
            reasonList.add(ReasonModel(0, "其他原因", false))
            reasonList.add(ReasonModel(1, "用户信息错误", false))
            reasonList.add(ReasonModel(2, "联系不上用户", false))
            reasonList.add(ReasonModel(3, "商品已经售完", false))
            reasonList.add(ReasonModel(4, "商家已经打烊", false))
            reasonList.add(ReasonModel(5, "超出配送范围", false))
            reasonList.add(ReasonModel(6, "商家现在太忙", false))
            reasonList.add(ReasonModel(7, "用户要求取消", false))
            reasonList.add(ReasonModel(8, "暂时无法配送", false))
            reasonList.add(ReasonModel(9, "不满足起送要求", false))
        } else {
            reasonList.add(ReasonModel(2007, "其他原因", false))
            reasonList.add(ReasonModel(2012, "联系不上用户", false))
            reasonList.add(ReasonModel(2009, "商品已售完", false))
            reasonList.add(ReasonModel(2011, "店铺已打烊", false))
            reasonList.add(ReasonModel(2010, "地址无法配送", false))
            reasonList.add(ReasonModel(2008, "店铺太忙", false))
            reasonList.add(ReasonModel(2006, "用户要求取消", false))
        }
        mReasonAdapter = ChooseReasonAdapter(reasonList)
        rlvReasonChoose.layoutManager = LinearLayoutManager(context!!)
        rlvReasonChoose.adapter = mReasonAdapter
    }

    private fun initClick() {
        btnChooseReasonConfirm.setOnClickListener {
            // If nothing is selected, a toast asks the user to choose a reason first and the
            // listener is not called.
            if (!reasonList.any { it.isSelected }) {
                showShortToast(context, "请先选择原因")
                return@setOnClickListener
            }
            // Each selected entry is passed in its own call, so several selections fire the
            // listener once per entry in list order. Confirm never dismisses the dialog; only
            // cancel does.
            reasonList.forEach {
                if (it.isSelected) {
                    if (::mClickListener.isInitialized) {
                        mClickListener.onConfirm(it)
                    }
                }
            }
        }
        btnChooseReasonCancel.setOnClickListener {
            dismiss()
        }
    }
}
