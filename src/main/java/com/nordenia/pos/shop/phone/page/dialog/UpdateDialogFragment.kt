/*
 * Shows the installed and new version strings in a full-screen, bottom-anchored dialog and reports
 * the update tap to a listener. buildArgs stores both strings under the keys that onCreate reads
 * back, so they are ready before onActivityCreated fills the text views. Missing keys give empty
 * text.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R

class UpdateDialogFragment : BaseDialogFragment() {

    private var newVersionCode: String = ""

    private var oldVersionCode: String = ""

    lateinit var mUpdateListener: UpdateListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        newVersionCode = arguments?.getString("newVersionCode")?:""
        oldVersionCode = arguments?.getString("oldVersionCode")?:""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These are the window's own attributes, and the changes below take effect only once
        // setAttributes passes them back.
        val layoutParams = dialog?.window?.attributes

        dialog?.window?.setWindowAnimations(R.style.MemberDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_update_dialog_bg)
        // 铺满屏幕并置于底部
        layoutParams?.apply {
            width = resources.displayMetrics.widthPixels
        }
        layoutParams?.apply {
            height = resources.displayMetrics.heightPixels
        }
        layoutParams?.apply {
            gravity = Gravity.BOTTOM
        }
        dialog?.window?.setAttributes(layoutParams)

        view!!.findViewById<TextView>(R.id.tvOldVersionCode).text = oldVersionCode
        view!!.findViewById<TextView>(R.id.tvNewVersionCode).text = newVersionCode

        // The tap does not dismiss the dialog, and it does nothing if no listener was set.
        view!!.findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            if (::mUpdateListener.isInitialized) {
                mUpdateListener.confirmUpdate()
            }
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_update
    }

    interface UpdateListener {
        fun confirmUpdate()
    }

    companion object{
        fun buildArgs(newVersionCode: String, oldVersionCode: String):Bundle{
            val args = Bundle()
            args.putString("newVersionCode",newVersionCode)
            args.putString("oldVersionCode",oldVersionCode)
            return args
        }
    }
}
