/*
 * Shows a member's counter cards and lets staff consume, return or extend them, reporting back
 * through the MemberContract presenter. initView reads the member from the intent and asks the
 * presenter for the card list. The adapter's child-click listener opens a dialog for each action.
 * The presenter then calls consumeCounterCardSuccess or getMemberCounterCardListSuccess, which
 * update mMemberCounterCardList, the list the adapter shows. Each presenter request is preceded by
 * showLoading, and the matching callback path calls dismissLoading.
 */
package com.nordenia.pos.shop.phone.page.member

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.UserCounterCardAdapter
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.message.UpdateCounterCardCountMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.member.dialog.InputConsumeTimeDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberCounterCardDelayDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberReturnCounterCardDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.buildConsumeCounterCardModel
import com.nordenia.pos.shop.phone.utils.buildCounterCardConsumeDbScBill
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_use_counter_card.*
import org.greenrobot.eventbus.EventBus

class UseCounterCardActivity : BaseActivity(), MemberContract.View {
    private var mMember: Member? = null
    /**
     * The adapter's backing list, changed in place and always followed by a notify call so the
     * RecyclerView redraws.
     */
    private val mMemberCounterCardList = arrayListOf<MemberCounterCardEntity>()
    private var mUseCounterCardAdapter: UserCounterCardAdapter? = null
    override var presenter: MemberContract.Presenter = MemberPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_counter_card)
        initView()
    }

    private fun initView() {
        // A missing extra makes this cast throw, so every later mMember!! relies on this line
        // having run.
        mMember = intent.getSerializableExtra("member") as Member
        ivUserCounterCardBack.setOnClickListener { finish() }
        // Only the IME search action reloads the list filtered by the typed key and returns true
        // to consume the event; other actions return false.
        etCounterCardSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchKey = etCounterCardSearch.text.toString()
                showLoading()
                presenter.getMemberCounterCardList(mMember!!.memberUser.id, searchKey)
                return@setOnEditorActionListener true
            }
            false
        }
        // The adapter is created before the first request so the list callback always finds it
        // set.
        initRlv()
        showLoading()
        presenter.getMemberCounterCardList(mMember!!.memberUser.id, "")
    }

    private fun initRlv() {
        rvMemberCounterCard.layoutManager = LinearLayoutManager(this)
        mUseCounterCardAdapter = UserCounterCardAdapter(R.layout.recycler_use_counter_card, mMemberCounterCardList)
        rvMemberCounterCard.adapter = mUseCounterCardAdapter
        // Only clicks on these three child views reach the listener below.
        mUseCounterCardAdapter!!.addChildClickViewIds(R.id.tvConsume, R.id.tvReturnCard, R.id.tvDelay)
        mUseCounterCardAdapter!!.setOnItemChildClickListener { _, view, position ->
            val entity = mMemberCounterCardList[position]
            when (view.id) {
                R.id.tvConsume -> {
                    // The zero-count guard applies only when counterCardType is 1; other types go
                    // to the dialog even with no remaining times.
                    if (entity.surplusTimes <= 0 && entity.counterCardType == 1) {
                        showShortToast(this,"次数为0,无法消费")
                        return@setOnItemChildClickListener
                    }
                    // The dialog receives the remaining times and the card type, then returns the
                    // chosen times. The row position is passed through to the presenter so the
                    // success callback updates the same entry.
                    val dialog = InputConsumeTimeDialog(entity.surplusTimes,entity.counterCardType,object : InputConsumeTimeDialog.OnConfirmListener{
                        override fun inputConfirm(times: Int) {
                            val map = ParamMap.create()
                            map.put("MemberUserId",mMember!!.memberUser.id)
                            map.put("Id",entity.id)
                            map.put("ConsumeTimes",times)
                            showLoading()
                            presenter.consumeMemberCounterCard(map,position)
                        }
                    })
                    dialog.show(supportFragmentManager,"")
                }
                R.id.tvReturnCard -> {
                    if (entity.surplusTimes <= 0 && entity.counterCardType == 1) {
                        showShortToast(this, "次数为0,无法退卡")
                        return@setOnItemChildClickListener
                    }
                    val dialog = MemberReturnCounterCardDialog()
                    dialog.arguments = MemberReturnCounterCardDialog.buildArgs(mMember!!, entity)
                    dialog.setListener(object : MemberReturnCounterCardDialog.OnBackCounterCardSuccess {
                        override fun onSuccess() {
                            // Removes the card by equality rather than by position, then redraws
                            // the whole list.
                            mMemberCounterCardList.remove(entity)
                            mUseCounterCardAdapter!!.notifyDataSetChanged()
                            showShortToast(this@UseCounterCardActivity,"退卡成功")
                        }

                    })
                    dialog.show(supportFragmentManager, "")
                }
                R.id.tvDelay -> {
                    // Cards whose isAllowedDelay is false stop here with a toast and no dialog.
                    if (!entity.isAllowedDelay) {
                        showShortToast(this@UseCounterCardActivity, "该卡不允许延期")
                        return@setOnItemChildClickListener
                    }
                    val dialog = MemberCounterCardDelayDialog()
                    dialog.arguments = MemberCounterCardDelayDialog.buildArgs(mMember!!, entity)
                    dialog.listener = object : MemberCounterCardDelayDialog.OnDelayListener {
                        override fun delaySuccess(time: String) {
                            showLoading()
                            // After an extension the whole list is reloaded with an empty key,
                            // which drops any search filter.
                            presenter.getMemberCounterCardList(mMember!!.memberUser.id,"")
                            showShortToast(this@UseCounterCardActivity,"延期成功")
                        }
                    }
                    dialog.show(supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * The presenter's result for consumeMemberCounterCard. A failed call or a null result only
     * dismisses the loading indicator.
     */
    override fun consumeCounterCardSuccess(
        isSuccess: Boolean,
        position: Int,
        result: CounterCardConsumeEntity?,
        times: Int
    ) {
        if (isSuccess && result!=null) {
            val entity = mMemberCounterCardList[position]
            // For example, with 3 remaining times, consuming 2 leaves 1 and the row is refreshed
            // in place. Consuming 3 leaves 0, so the row is removed and other subscribers are told
            // via EventBus. Only an exact zero triggers removal.
            if (entity.counterCardType == 1) {
                entity.surplusTimes -= times
            }
            if (entity.surplusTimes == 0 && entity.counterCardType == 1) {
                mMemberCounterCardList.removeAt(position)
                EventBus.getDefault().post(UpdateCounterCardCountMessage())
                mUseCounterCardAdapter!!.notifyDataSetChanged()
            } else {
                mUseCounterCardAdapter!!.notifyItemChanged(position)
            }
            showShortToast(this,"消费成功")
            // A bill is built only when the card has products and needs a bill. Otherwise the
            // receipt is printed with an empty bill number.
            if (entity.singleCounterCardProductStandardList.isNotEmpty() && entity.isNeedCreateBill) {
                val dbScBill = buildCounterCardConsumeDbScBill(entity,mMember!!,result,times)
                val serverBill = dbScBill.buildServerBill()
                // The receipt is printed before the bill is posted, so printing does not depend on
                // the upload result.
                val printEntity = buildConsumeCounterCardModel(serverBill.billNumber,mMember!!,entity,times.toDouble())
                PrintManager.printConsumeCounterCard(printEntity)
                // The loading indicator stays visible until one of the two callbacks below runs.
                CheckOutDataSource.getInstance().postBill(lifecycleOwner,serverBill,object : HttpObserver<PostBillResult>(){
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        // On failure the bill is saved locally as finished (6003), so the upload of
                        // unsent bills posts it later, and a crash report records it.
                        dbScBill.state = BillState.STATE_FINISHED
                        DbHelper.saveDbScBill(dbScBill)
                        sendCrashReport("UseCounterCardActivity consumeCounterCardSuccess onError  errorCode: $errorCode" + "   message: $message")
                    }

                    override fun onResult(postBillResult: PostBillResult) {
                        dismissLoading()
                        // On success the local copy is saved as uploaded, so it is not sent again.
                        dbScBill.state = BillState.STATE_UPLOADED
                        DbHelper.saveDbScBill(dbScBill)
                    }
                })
            } else {
                //无计次计费，直接消费打印
                val printEntity = buildConsumeCounterCardModel("",mMember!!,entity,times.toDouble())
                PrintManager.printConsumeCounterCard(printEntity)
                // Without a bill there is no network call, so loading ends right after printing.
                dismissLoading()
            }
        } else {
            dismissLoading()
        }
    }

    override fun getMemberCounterCardListSuccess(
        isSuccess: Boolean,
        dataList: ArrayList<MemberCounterCardEntity>
    ) {
        // On failure the current list and any earlier filter stay as they are; loading is
        // dismissed either way.
        if (isSuccess) {
            mMemberCounterCardList.clear()
            mMemberCounterCardList.addAll(dataList)
            mUseCounterCardAdapter!!.notifyDataSetChanged()
        }
        dismissLoading()
    }

    /**
     * Requests dark status-bar icons for this screen.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
