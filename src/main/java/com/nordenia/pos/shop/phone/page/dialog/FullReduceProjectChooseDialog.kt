/*
 * Shows a fixed-size dialog listing full-reduce projects passed in as JSON arguments, and reports
 * the user's choice to an optional listener. buildArgs serializes the list into the arguments, and
 * onCreate parses it back, closing the dialog when parsing fails or yields no projects.
 * onActivityCreated then sizes the window and binds the list and the two buttons. Each button
 * dismisses first and then calls the listener only if a caller has assigned it.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ChooseFullReduceProjectAdapter
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.dialog_full_reduce_project_choose.*
import me.jessyan.autosize.utils.AutoSizeUtils

class FullReduceProjectChooseDialog : BaseDialogFragment() {

    private lateinit var adapter: ChooseFullReduceProjectAdapter
    private var dataList = ArrayList<DbFullReduceProject>()

    lateinit var mActionBtnListener: ActionBtnListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Reads the key that buildArgs writes; the JSON array becomes the project entities
            // that initRlv hands to the adapter.
            dataList = Gson().fromJson(arguments?.getString("dataListJson"), object : TypeToken<List<DbFullReduceProject>>() {}.type)
        } catch (e: Exception) {
            sendCrashReport(e)
            showShortToast(null, "获取参数出错，请重新进入弹窗")
            dismiss()
        } finally {
            // This check runs after both the parsed and the failed case, so an empty list also
            // closes the dialog instead of showing an empty chooser.
            if (dataList.isEmpty()) {
                showShortToast(null, "获取参数出错，请重新进入弹窗")
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is 340 by 450 dp, converted to pixels for this screen.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 340f), AutoSizeUtils.dp2px(context, 450f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        initRlv()
        initClick()
    }

    private fun initRlv() {
        // The adapter takes the list filled in onCreate, so this step depends on onCreate having
        // run first.
        adapter = ChooseFullReduceProjectAdapter(dataList)
        rvFullReduceProject.layoutManager = LinearLayoutManager(context)
        rvFullReduceProject.adapter = adapter
    }

    override fun getLayoutResourceId() = R.layout.dialog_full_reduce_project_choose

    private fun initClick(){
        tvSelectFullReduceCancel.setOnClickListener {
            dismiss()
            if(::mActionBtnListener.isInitialized){
                mActionBtnListener.onCancel()
            }
        }
        tvSelectFullReduceConfirm.setOnClickListener {
            dismiss()
            if(::mActionBtnListener.isInitialized){
                // The chosen project is nullable, so the listener must cope with a confirm when
                // nothing is picked.
                mActionBtnListener.onConfirm(adapter.getSelectProject())
            }
        }
    }

    interface ActionBtnListener {
        fun onCancel()
        fun onConfirm(chooseProject: DbFullReduceProject?)
    }

    override fun dismissByClickOutside() = false

    companion object {
        fun buildArgs(dataList: List<DbFullReduceProject>): Bundle {
            return Bundle().apply {
                putString("dataListJson", Gson().toJson(dataList))
            }
        }
    }
}
