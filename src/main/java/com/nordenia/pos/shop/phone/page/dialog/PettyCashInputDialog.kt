/*
 * Asks for the petty cash amount and stores it on the current shift held by DataManager. A text
 * watcher limits the entry to two decimal places while typing. The confirm button parses the text,
 * writes the amount into the shift and passes the shift back to DataManager.setCurrentShift. The
 * back key and outside taps are both blocked, so within this dialog the way to close it is to
 * confirm valid input while a shift exists.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

class PettyCashInputDialog : BaseDialogFragment() {
    override fun getLayoutResourceId(): Int = R.layout.dialog_petty_cash_input

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 320f),
            AutoSizeUtils.dp2px(context, 200f)
        )

        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // Consume the back key so the dialog cannot be closed without confirming
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        initView()
    }

    private fun initView() {
        requireView().findViewById<EditText>(R.id.etPettyCash)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Works on the text after each edit. For example, 12.345 gives "345" after the
                // dot, which is longer than two, so the last character is cut and 12.34 is set
                // back with the cursor at the end.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        val value = s?.toString()?.toDoubleOrNull() ?: 0.0

                        // Drop the last typed character once more than two decimals are entered
                        if (s.toString().substringAfter('.', "").length > 2) {
                            val length = requireView().findViewById<EditText>(R.id.etPettyCash)?.text?.length ?: 0

                            val text = requireView().findViewById<EditText>(R.id.etPettyCash)?.text
                                ?.delete(Math.max(length - 1, 0), length)

                            // setText fires this watcher again, but the shortened text has two
                            // decimals and is left alone, which ends the loop.
                            requireView().findViewById<EditText>(R.id.etPettyCash)?.setText(text)
                            requireView().findViewById<EditText>(R.id.etPettyCash)?.setSelection(text?.length ?: 0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        requireView().findViewById<TextView>(R.id.tvPettyCashConfirm)
            .setOnClickListener {
                val content = requireView().findViewById<EditText>(R.id.etPettyCash).text.toString()
                // Empty or unparseable input is rejected, and the dialog stays open.
                val amount = content.toDoubleOrNull()
                if (amount == null) {
                    showShortToast(context, "请输入备用金")
                    return@setOnClickListener
                }

                // With no current shift nothing is saved and the dialog stays open.
                val current = DataManager.currentShift
                if (current == null) {
                    showShortToast(context, "未查询到班次信息，无法交班")
                    return@setOnClickListener
                }

                // Changes the shift object in place before handing it back to DataManager.
                current.pettyCash = amount

                DataManager.setCurrentShift(current)

                showShortToast(context, "备用金保存成功")

                dismiss()
            }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }
}
