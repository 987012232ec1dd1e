/*
 * Shows a list of member candidates and passes the chosen member to a caller-supplied
 * ClickListener. The list arrives as JSON under the "dataList" key, which buildArgs writes and
 * onCreate parses back into MemberChooseModel items. onActivityCreated runs once the view exists;
 * it sizes the window to 300 by 450 dp and then builds the list and the buttons. On confirm, the
 * code reads the isSelect flag of each entry in dataList. Confirm does not dismiss the dialog
 * itself, so closing after a choice is left to the listener.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberChooseAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberChooseModel
import com.nordenia.pos.shop.phone.net.entity.MemberBasicEntity
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Description: 会员选择对话框
 *
 */
class MemberChooseDialog : BaseDialogFragment() {
    /**
     * Set by the caller after construction; if it is never set, confirm does nothing because the
     * click checks isInitialized first.
     */
    lateinit var mClickListener: ClickListener
    /**
     * Starts empty and is replaced by the parsed list in onCreate; the adapter and the confirm
     * check both use this field.
     */
    private var dataList = arrayListOf<MemberChooseModel>()
    private var mMemberChooseAdapter: MemberChooseAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val gson = Gson()
            dataList = gson.fromJson<ArrayList<MemberChooseModel>>(
                arguments?.getString("dataList"), object :
                    TypeToken<ArrayList<MemberChooseModel>>() {}.type
            )
        } catch (e: Exception) {
            e.sendCrashReport()
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300.0f),
            AutoSizeUtils.dp2px(context, 450.0f)
        )
        initRlv()
        initClick()
    }

    /**
     * 主要用于初始化一些控件的点击
     */
    private fun initClick(){
        requireView().findViewById<TextView>(R.id.btnChooseMemberCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnChooseMemberConfirm).setOnClickListener {
            // findLast returns null only when no entry has isSelect set, so in that case only a
            // toast is shown.
            if (dataList.findLast { it.isSelect} == null){
                showShortToast(
                    context,
                    "请先选择会员"
                )
                return@setOnClickListener
            }
            // Each selected entry triggers its own onConfirm call in list order; for entries A
            // (selected), B (not) and C (selected), the listener receives A and then C.
            dataList.forEach {
                if (it.isSelect){
                    if (this::mClickListener.isInitialized){
                        mClickListener.onConfirm(it.member)
                    }
                }
            }
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun getLayoutResourceId():Int{
        return R.layout.dialog_member_choose
    }

    private fun initRlv() {
        // Built from dataList after onCreate has replaced it, so the adapter shows the parsed
        // members.
        mMemberChooseAdapter = MemberChooseAdapter(dataList)
        val rlvMemberChoose = requireView().findViewById<RecyclerView>(R.id.rlvMemberChoose)
        rlvMemberChoose.layoutManager = LinearLayoutManager(context)
        // Adds a 2 dp horizontal divider in bg_color_17 between the rows.
        requireView().findViewById<RecyclerView>(R.id.rlvMemberChoose).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(
                activity!!
            )
                .size(AutoSizeUtils.dp2px(activity!!, 2.0f)).color(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.bg_color_17
                    )
                ).build()
        )
        requireView().findViewById<RecyclerView>(R.id.rlvMemberChoose).adapter = mMemberChooseAdapter
    }

    interface ClickListener{
        fun onConfirm(member: MemberBasicEntity)
    }

    companion object {
        /**
         * Serialises the list under the same "dataList" key that onCreate reads, so the two must
         * stay in step.
         */
        fun buildArgs(dataList: ArrayList<MemberChooseModel>): Bundle {
            val bundle = Bundle()
            bundle.putString(
                "dataList",
                Gson().toJson(dataList)
            )
            return bundle
        }
    }

}
