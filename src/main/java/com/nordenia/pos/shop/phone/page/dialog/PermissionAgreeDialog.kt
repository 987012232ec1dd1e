/*
 * Shows the permission consent prompt, with cancel and confirm buttons reported through
 * ActionButtonListener and two links that open AgreeWebViewActivity on the privacy policy and user
 * agreement pages. Constructor values are applied to the view in onActivityCreated, once the
 * layout it shares with the repeat prompt has been inflated.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.login.AgreeWebViewActivity
import me.jessyan.autosize.utils.AutoSizeUtils

class PermissionAgreeDialog(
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

        // Width and height are given in dp and converted to pixels for the screen, here 300 by 250
        // dp.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 250f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        requireView().findViewById<TextView>(R.id.tvConfirmDialogContent)?.text = content

        if (!cancelText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)?.text =
                this@PermissionAgreeDialog.cancelText
        }

        if (!confirmText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm)?.text =
                this@PermissionAgreeDialog.confirmText
        }

        // Dismissal comes before the callback, so the listener runs once this dialog has been
        // asked to close.
        requireView().findViewById<TextView>(R.id.btnConfirmDialogCancel)?.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm)?.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }

        // The page address travels in the "url" extra, and the activity starts without this dialog
        // being dismissed, so the prompt is still there on return.
        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy)?.setOnClickListener {
            startActivity(Intent(context, AgreeWebViewActivity::class.java).apply {
                putExtra("url", "http://www.shop-vendor.example/pages/privacyPolicy.html")
            })
        }

        requireView().findViewById<TextView>(R.id.tvUserAgreement)?.setOnClickListener {
            startActivity(Intent(context, AgreeWebViewActivity::class.java).apply {
                putExtra("url", "http://www.shop-vendor.example/pages/userAgreement.html")
            })
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    /**
     * This interface is declared apart from the repeat prompt's interface of the same name, so
     * each dialog needs a listener of its own type.
     */
    interface ActionButtonListener {
        fun onCancel()
        fun onConfirm()
    }
}
