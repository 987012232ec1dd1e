/*
 * Shows a member's outstanding credit records and lets staff repay them. startPage passes the
 * member user id in the intent, and onCreate reads it, sets up the list, shows loading and asks
 * the presenter for records. The presenter answers through getMemberRepayRecordList, which stores
 * the record and fills the adapter. The repay button opens MemberRepayCreditDialog with the stored
 * unsettled amount. A successful repayment reloads the records and posts ClearMemberMessage on
 * EventBus.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberRepayRecordAdapter
import com.nordenia.pos.shop.phone.net.entity.MemberRepayRecord
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.member.dialog.MemberRepayCreditDialog
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_member_repay_credit.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus

/**
 * 老会员已经存在欠款帐单,当前页面进行还款操作,用于代替还款操作;
 */
class MemberRepayCreditActivity : BaseActivity(), MemberContract.View {
    /**
     * 会员对应的userId
     */
    private var mMemberUserId: Long = 0L
    private lateinit var mMemberRepayRecordAdapter: MemberRepayRecordAdapter
    /**
     * Last non-null response, null until one arrives; a later null response leaves it unchanged.
     * Its sum.unSettleAmount is what the dialog receives.
     */
    private var mCreditRecord: MemberRepayRecord? = null
    override var presenter: MemberContract.Presenter = MemberPresenter(this)

    override fun getMemberRepayRecordList(entity: MemberRepayRecord?) {
        dismissLoading()
        if (entity == null) {
            showShortToast("暂无获取到账单信息")
            return
        }
        mCreditRecord = entity
        // An empty item list is still stored and passed to the adapter, which clears the old rows
        // and makes the repay button refuse.
        if (entity.items.isEmpty()) {
            showShortToast("暂无获取到账单信息")
        }
        mMemberRepayRecordAdapter.refreshData(entity.items)
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_repay_credit)
        // initView must run before the request because it sets mMemberUserId, and initRlv must run
        // before any response because the callback uses the lateinit adapter.
        initView()
        initRlv()
        showLoading()
        presenter.getMemberCreditPayPaged(mMemberUserId, 5000, 0)
    }

    private fun initView() {
        // Falls back to 0 when the extra is missing, and that 0 is sent to the presenter as is.
        mMemberUserId = intent.getLongExtra("memberUserId", 0L)
        ivMemberRepayBack.setOnClickListener { this.finish() }
        tvRepayCredit.setOnClickListener {
            // Repay is allowed only once a record has loaded and the adapter holds at least one
            // item.
            if (mCreditRecord == null || mMemberRepayRecordAdapter.dataList == null || mMemberRepayRecordAdapter.dataList.isEmpty()) {
                showShortToast("当前会员无需挂账还款")
                return@setOnClickListener
            }
            MemberRepayCreditDialog(mMemberUserId,mCreditRecord!!.sum.unSettleAmount, object : MemberRepayCreditDialog.OnRepayResult {
                override fun repaySuccess() {
                    showLoading()
                    // Reloads with the same arguments as onCreate, so the list and the stored
                    // unsettled amount are refreshed after the repayment.
                    presenter.getMemberCreditPayPaged(mMemberUserId, 5000, 0)
                    EventBus.getDefault().post(ClearMemberMessage())
                }
            }).show(supportFragmentManager, "")
        }
    }

    private fun initRlv() {
        val layoutManager = LinearLayoutManager(this)
        rvRepayRecord.layoutManager = layoutManager
        mMemberRepayRecordAdapter = MemberRepayRecordAdapter(R.layout.layout_repay_record_item, ArrayList())
        rvRepayRecord.adapter = mMemberRepayRecordAdapter
        rvRepayRecord.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 1.0f)).color(
            ContextCompat.getColor(this, R.color.bg_color_17)
        ).build())

    }

    companion object {
        fun startPage(context: Context, memberUserId: Long) {
            Intent(context, MemberRepayCreditActivity::class.java).apply {
                putExtra("memberUserId", memberUserId)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                context.startActivity(this)
            }

        }
    }
}
