/*
 * Shows a three-column grid of member labels, fetched from the server each time the dialog starts,
 * and hands back the ones the user ticks. The ids to pre-tick come in through buildArgs as a JSON
 * string. onCreate parses them into selectedList, which is matched against each fetched label's id
 * to build the MemberLabelModel rows in mLabelList. The adapter is built in initView over that
 * same list, so onResult refills the list in place and only notifies the adapter. On confirm, the
 * ticked rows are turned back into MemberLabel objects and passed to mClickListener, which must be
 * set for the button to do anything.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberLabelAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberLabelModel
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.MemberLabel
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 选择会员标签Dialog
 */

class MemberLabelDialog : BaseMemberDialog() {
    lateinit var mClickListener: ClickListener

    private var mMemberLabelAdapter: MemberLabelAdapter? = null

    /**
     * Backing list shared with the adapter; it is cleared and refilled but never replaced, so the
     * adapter always reads the current rows.
     */
    private val mLabelList = ArrayList<MemberLabelModel>()

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_label
    }

    /**
     * Label ids to pre-tick. It starts as the ids from the arguments and is overwritten with the
     * ids ticked on screen when a later fetch arrives.
     */
    private var selectedList: List<Long> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val gson = Gson()
            // The TypeToken keeps the generic element type, so the JSON array is read as a list of
            // Long ids; for example "[3,7]" gives ids 3 and 7.
            val selected = gson.fromJson<ArrayList<Long>>(arguments?.getString("selectedList"), object : TypeToken<ArrayList<Long>>() {
            }.type)
            selectedList = selected
        } catch (e: Exception) {
            // If the arguments cannot be parsed, the error is reported and the dialog closes
            // instead of showing.
            sendCrashReport(e)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        showLoading()
        MemberDataSource.getInstance().getMemberLabelPaged(lifecycleOwner, object : HttpObserver<List<MemberLabel>>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("MemberLabelDialog getMemberLabelPaged onError  errorCode: $errorCode   message: $message")
                this@MemberLabelDialog.context.showShortToast(message)
            }

            override fun onResult(result: List<MemberLabel>) {
                dismissLoading()
                // An empty result leaves the rows already shown untouched.
                if (result.isNotEmpty()) {
                    // On a fetch after a restart, the labels ticked so far stay ticked.
                    if (mLabelList.isNotEmpty()) {
                        selectedList = mLabelList.filter { it.isSelected }.map { it.labelId }
                    }
                    mLabelList.clear()
                    for (label in result) {
                        if (selectedList.contains(label.id)) {
                            mLabelList.add(MemberLabelModel(label.id, label.name, label.code, true))
                        } else {
                            mLabelList.add(MemberLabelModel(label.id, label.name, label.code, false))
                        }
                    }
                    // If the adapter has not been created yet the call is skipped; an adapter
                    // built later over mLabelList still shows these rows.
                    mMemberLabelAdapter?.notifyDataSetChanged()
                }

            }

        })
    }

    override fun initView() {
        mMemberLabelAdapter = MemberLabelAdapter(mLabelList)

        requireView().findViewById<RecyclerView>(R.id.rlvMemberLabel).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rlvMemberLabel).adapter = mMemberLabelAdapter

        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }

        // Only rows with isSelected are sent back, each copied into a new MemberLabel; without a
        // listener the click neither reports nor closes.
        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            if (this::mClickListener.isInitialized) {
                val list = ArrayList<MemberLabel>()
                mLabelList.filter {
                    it.isSelected
                }.forEach {
                    val label = MemberLabel()
                    label.id = it.labelId
                    label.code = it.code
                    label.name = it.labelContent
                    list.add(label)
                }
                mClickListener.onConfirm(list)
                dismiss()
            }
        }
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(context, 400f)
    }

    interface ClickListener {
        fun onConfirm(list: ArrayList<MemberLabel>)
    }

    companion object {
        fun buildArgs(selectedList: ArrayList<Long>): Bundle {
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("selectedList", gson.toJson(selectedList))
            return bundle
        }
    }
}
