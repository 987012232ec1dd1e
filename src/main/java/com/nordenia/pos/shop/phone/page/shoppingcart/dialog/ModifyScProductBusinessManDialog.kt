/*
 * Shows a picker dialog that lists every stored user, led by a "none" entry, and marks the entry
 * whose id equals businessManId. On confirm it passes the adapter's selection to
 * businessManSelectedListener and closes. The caller must assign that listener before confirm has
 * any effect, while cancel only dismisses.
 */
package com.nordenia.pos.shop.phone.page.shoppingcart.dialog

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BusinessManListAdapter
import com.nordenia.pos.shop.phone.adapter.model.ScProdBusinessMan
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbUser

import me.jessyan.autosize.utils.AutoSizeUtils

class ModifyScProductBusinessManDialog(private val businessManId: Long? = null) : BaseDialogFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()
        // The fixed 300×230 dp size is converted to pixels with AutoSizeUtils.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 230f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initButtonAction()
        val allDbUser = DbHelper.getAllDbUser().toMutableList()
        // Placeholder entry meaning "no business man"
        val scProdBusinessMan = DbUser().apply {
            id = null
            name = "无"
            userName = "无"
        }
        // Inserting at index 0 puts the placeholder first. Its null id equals a null
        // businessManId, so when nothing is currently set, the "none" row starts selected.
        allDbUser.add(0, scProdBusinessMan)
        val list: MutableList<ScProdBusinessMan> = ArrayList()
        for (dbUser in allDbUser) {
            list.add(
                ScProdBusinessMan(
                    dbUser.id, dbUser.name, dbUser.id == this.businessManId
                )
            )
        }
        businessManListAdapter = BusinessManListAdapter(this.businessManId, list)
        requireView().findViewById<RecyclerView>(R.id.rvScProdBusinessManList).adapter = businessManListAdapter
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_modify_sc_prod_business_man
    }

    private fun initButtonAction() {
        requireView().findViewById<TextView>(R.id.tvScProdBusinessManCancel).setOnClickListener { this.dismiss() }
        requireView().findViewById<TextView>(R.id.tvScProdBusinessManConfirm).setOnClickListener {
            // If the listener was never assigned, tapping confirm does nothing and the dialog
            // stays open.
            if (this::businessManSelectedListener.isInitialized) {
                businessManSelectedListener.onSelected(businessManListAdapter.getSelectedBusinessMan())
                this@ModifyScProductBusinessManDialog.dismiss()
            }
        }
    }

    interface BusinessManSelectedListener {
        fun onSelected(businessMan: ScProdBusinessMan?)
    }

    /**
     * This is lateinit, so callers assign it after construction, and the confirm handler checks
     * isInitialized before using it.
     */
    lateinit var businessManSelectedListener: BusinessManSelectedListener

    private lateinit var businessManListAdapter: BusinessManListAdapter

    override fun dismissByClickOutside(): Boolean {
        return true
    }
}
