/*
 * Lets the user edit a bill or item remark by combining tappable quick remarks with free text, and
 * returns the combined string to an optional listener. onCreate reads the current remark and its
 * type from the arguments. onActivityCreated sets the title and hint from the type and loads that
 * type's quick remarks. It checks each quick remark found in the remark, removes it from the text
 * and puts the rest in the input box. On confirm, checked quick remarks are written back as
 * "content;" pieces ahead of the typed text.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.QuickRemarkListAdapter
import com.nordenia.pos.shop.phone.adapter.model.QuickRemarkModel
import com.nordenia.pos.shop.phone.db.DbHelper
import kotlinx.android.synthetic.main.dialog_input_bill_remark.*
import me.jessyan.autosize.utils.AutoSizeUtils

class InputBillRemarkDialog : BaseDialogFragment() {

    private var originalRemark = ""
    private var remarkType = 0
    private var quickRemarkListAdapter: QuickRemarkListAdapter? = null
    lateinit var remarkInputListener: RemarkInputListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        originalRemark = arguments?.getString("originalRemark") ?: ""
        // Bundle.getInt already yields 0 for a missing key, so the fallback only covers absent
        // arguments; any value other than 1 is treated as an item remark.
        remarkType = arguments?.getInt("remarkType") ?: 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // remark type 1: whole-bill remark, otherwise single-item remark
        if (remarkType == 1) {
            tvTitle.text = "整单备注"
            etInputBillRemark.hint = "请输入订单备注"
        } else {
            tvTitle.text = "单品备注"
            etInputBillRemark.hint = "请输入单品备注"
        }
        initButtonAction()
        val quickRemarks = DbHelper.getQuickRemarks(remarkType)
        if (quickRemarks.isNullOrEmpty()) {
            // With no quick remarks the adapter stays null, so confirm returns only the box text.
            // Any "content;" pieces in the remark also stay in the box as plain text.
            rvBillQuickRemark.visibility = View.GONE
        } else {
            val modelList = ArrayList<QuickRemarkModel>()
            quickRemarks.forEach {
                // Quick remarks are stored in the remark as "content;" pieces. A matching piece is
                // removed from the text and its entry is preselected. For example, "A;B;extra"
                // with quick remarks A and B shows A and B checked and "extra" in the box. replace
                // removes every occurrence of the piece that starts the text or follows a ';'.
                val piece = Regex("(?<![^;])" + Regex.escape("${it.remarkContent};"))
                // originalRemark is rewritten as the loop goes, so each later entry is tested on
                // text already stripped of earlier ones: with entries A then B, "B;A;x" becomes
                // "B;x" and then "x".
                if (piece.containsMatchIn(originalRemark)) {
                    originalRemark = originalRemark.replace(piece, "")
                    modelList.add(QuickRemarkModel(it.remarkId, it.remarkContent, true))
                } else {
                    modelList.add(QuickRemarkModel(it.remarkId, it.remarkContent, false))
                }
            }
            quickRemarkListAdapter = QuickRemarkListAdapter(modelList)
            rvBillQuickRemark.adapter = quickRemarkListAdapter
        }
        etInputBillRemark.setText(originalRemark)
        etInputBillRemark.setSelection(originalRemark.length)
    }

    private fun initButtonAction() {
        btnInputBillRemarkCancel.setOnClickListener {
            // Cancel closes without calling the listener, so no remark is reported.
            dismiss()
        }
        btnInputBillRemarkConfirm.setOnClickListener {
            if (::remarkInputListener.isInitialized) {
                val builder = StringBuilder()
                quickRemarkListAdapter?.let { adapter ->
                    adapter.dataList.filter { it.isSelected }.forEach {
                        builder.append("${it.remarkContent};")
                    }
                }
                // Typed text always goes last; with A checked and "extra" typed, the result is
                // "A;extra".
                builder.append(etInputBillRemark.text?.toString() ?: "")
                remarkInputListener.onRemarkInput(builder.toString())
            }
            dismiss()
        }
    }

    override fun getLayoutResourceId() = R.layout.dialog_input_bill_remark

    interface RemarkInputListener {
        fun onRemarkInput(remark: String)
    }

    override fun dismissByClickOutside() = true

    companion object {
        fun buildArgs(originalRemark: String, remarkType: Int): Bundle {
            return Bundle().apply {
                putString("originalRemark", originalRemark)
                putInt("remarkType", remarkType)
            }
        }
    }

}
