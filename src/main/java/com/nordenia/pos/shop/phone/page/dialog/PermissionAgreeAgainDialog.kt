/*
 * Shows a fixed-size permission prompt with a message and two buttons, then reports the user's
 * choice through ActionButtonListener. All content arrives through the constructor and is pushed
 * into the layout in onActivityCreated, after the view exists.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import me.jessyan.autosize.utils.AutoSizeUtils

class PermissionAgreeAgainDialog(
    val content: String = "",
    val listener: ActionButtonListener? = null,
    val cancelText: String? = "",
    val confirmText: String? = ""
) : BaseDialogFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 250f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        requireView().findViewById<TextView>(R.id.tvConfirmDialogContent)?.text = content

        // An empty or null label leaves the button text from the layout as it is.
        if (!cancelText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)?.text =
                this@PermissionAgreeAgainDialog.cancelText
        }

        if (!confirmText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm)?.text =
                this@PermissionAgreeAgainDialog.confirmText
        }

        // Each button dismisses first and then notifies the listener, so a listener that opens
        // another dialog does so after this one has been asked to close.
        requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)?.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm)?.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    /**
     * Returning true lets a tap outside close the dialog; within this class the listener is only
     * called from the two buttons.
     */
    override fun dismissByClickOutside(): Boolean {
        return true
    }

    interface ActionButtonListener {
        fun onCancel()
        fun onConfirm()
    }
}
