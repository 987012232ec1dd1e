/*
 * A two-button prompt that shows a message and passes button presses to an optional
 * ActionButtonListener. The message, the labels and the listener come in through the constructor,
 * not through arguments. That is why an instance restored by the system dismisses itself. Both
 * buttons ask for dismissal before calling the listener.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * A null or empty cancelText or confirmText keeps the layout's own button label. A null listener
 * makes both buttons only close the dialog.
 */
class ConfirmDialog(val content: String = "",
                    val listener: ActionButtonListener? = null,
                    val cancelText: String? = "",
                    val confirmText: String? = "") :
    BaseDialogFragment() {

    override fun dismissByClickOutside() = true

    override fun getLayoutResourceId() = R.layout.layout_confirm_dialog

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()
        // The size is 300 by 160 dp, converted to pixels, and the rounded white background
        // replaces the window's default one.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 160f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        requireView().findViewById<TextView>(R.id.tvConfirmDialogContent)?.text = content
        if (!cancelText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)?.text = cancelText
        }
        if (!confirmText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm)?.text = confirmText
        }
        requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)?.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm)?.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    interface ActionButtonListener {
        fun onCancel()
        fun onConfirm()
    }

}
