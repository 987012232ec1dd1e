/*
 * Base for the app's fragments: it inflates the layout whose id the subclass supplies, then calls
 * initView and loadData once the host activity is created. It keeps at most one loading dialog,
 * replacing it on each showLoading and dismissing it in onDestroy, as the base activity does.
 */
package com.nordenia.pos.shop.phone.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog

abstract class BaseFragment : Fragment() {

    val TAG: String = javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return LayoutInflater.from(activity).inflate(getLayoutResourceId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs before loadData so loaded data can be written into views that already
        // exist.
        initView()
        loadData()

    }

    abstract fun initView()

    abstract fun loadData()

    private var loadingDialog: LoadingDialog? = null
    fun showLoading() {

        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        // context!! throws if the fragment is not attached when a loading dialog is requested.
        loadingDialog = LoadingDialog(context!!)
        loadingDialog?.apply {
            show()
        }
    }

    fun showLoading(backPressedListener: LoadingDialog.BackPressedListener) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog(context!!)
        loadingDialog?.apply {
            setBackPressedListener(backPressedListener)
            show()
        }
    }

    fun dismissLoading() {
        if (loadingDialog != null) {
            // The reference is kept; showLoading or onDestroy drops it later.
            loadingDialog?.dismiss()
        }
    }

    val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onDestroy() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        super.onDestroy()
    }

    abstract fun getLayoutResourceId(): Int

}
