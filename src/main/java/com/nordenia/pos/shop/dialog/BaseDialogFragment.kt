/*
 * Base class for dialog fragments that inflates a layout supplied by the subclass, with no title
 * bar, and applies the subclass's outside-touch rule. show and dismiss are overridden to allow
 * state loss and to send any exception to the crash reporter instead of throwing. It also holds at
 * most one LoadingDialog at a time, replacing it on each showLoading call and dismissing it in
 * onDestroy.
 */
package com.nordenia.pos.shop.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog
import com.nordenia.pos.shop.phone.utils.sendCrashReport

/**
 * desc : dialog基类
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var loadingDialog: LoadingDialog? = null
    val TAG: String = javaClass.simpleName

    abstract fun dismissByClickOutside(): Boolean

    abstract fun getLayoutResourceId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return LayoutInflater.from(context).inflate(getLayoutResourceId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(dismissByClickOutside())
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The commit uses an empty tag, so the tag argument is ignored; allowing state loss
            // lets this run even after onSaveInstanceState.
            manager.beginTransaction().add(this, "").commitAllowingStateLoss()
        } catch (e: Exception) {
            e.sendCrashReport()
        }
    }

    override fun dismiss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.sendCrashReport()
        }
    }


    fun showLoading() {
        // Any previous loading dialog is dismissed first, so two are never stacked and the old one
        // is not left on screen without a reference.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        // context!! throws if the fragment is not attached.
        loadingDialog = LoadingDialog(context!!)
        loadingDialog?.show()
    }

    fun showLoading(backPressedListener: LoadingDialog.BackPressedListener) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog(context!!)
        loadingDialog?.setBackPressedListener(backPressedListener)
        loadingDialog?.show()
    }

    fun dismissLoading() {
        // The reference is kept, so a later showLoading dismisses it again before replacing it.
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    val lifecycleOwner: LifecycleOwner
        get() {
            return this
        }

}
