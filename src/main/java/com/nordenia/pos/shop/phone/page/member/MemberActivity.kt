/*
 * Lets an operator find a member and run member operations on them. A search keyword can come from
 * the text box, the card-read button, a scan or NFC event, or the camera scanner, and every path
 * ends in doSearch. doSearch asks the presenter for a member list. queryMemberListResult then
 * offers to create a member, fetches the single match, or lets the operator pick one. Either way
 * queryMemberInfo leads to queryMemberInfoResult, which stores mMember and fills the info panel.
 * Taps on the function grid need mMember and go through showMemberActionDialog. The activity is
 * registered on EventBus only between onCreate and onDestroy.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberFuncAdapter
import com.nordenia.pos.shop.phone.adapter.MemberLabelGridAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.adapter.model.MemberChooseModel
import com.nordenia.pos.shop.phone.adapter.model.MemberFunc
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.GoToCashierAfterRechargeMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.message.NfcResultMessage
import com.nordenia.pos.shop.phone.message.RechargeAfterMakeCardMessage
import com.nordenia.pos.shop.phone.message.ScannerResultMessage
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.message.UpdateCounterCardCountMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBasicEntity
import com.nordenia.pos.shop.phone.net.entity.MemberLabel
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.newland.NewLandMagCardReader
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberAdjustLevelDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberAdjustMoneyDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberAdjustPointsDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberChooseDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberLabelDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberModifyInfoDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberModifyPasswordDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberRechargeDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberReturnCardDialog
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.onlyEnableNfc
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import kotlinx.android.synthetic.main.activity_member.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the View of MemberContract and builds its own presenter. Every result override in this
 * class calls dismissLoading, which closes the loading dialog shown just before the matching
 * presenter request.
 */
class MemberActivity : BaseActivity(), MemberContract.View {
    /**
     * Delegates to onlyEnableNfc. When it returns true, initView disables manual entry and hides
     * the scan icon, and dealSunMiScanCode rejects scan-code events, so member lookup then comes
     * from onNfcReadResult.
     */
    override fun isEnableNfc(): Boolean {
        return onlyEnableNfc()
    }

    /**
     * Created when the activity is constructed, with this activity as its view. All member queries
     * and changes on this screen go through it.
     */
    override var presenter: MemberContract.Presenter = MemberPresenter(this)
    /**
     * Nullable until initView creates it. changeMemberState is passed the loaded member's active
     * flag after each load and after a start/stop.
     */
    private var memberFuncAdapter: MemberFuncAdapter? = null
    /**
     * The currently loaded member. It is set only by queryMemberInfoResult when the reply holds a
     * member, and cleared by clearMember. The grid click listener refuses actions while it is
     * null, and showMemberActionDialog and updateCounterCardCount use it with !!.
     */
    private var mMember: Member? = null

    // 是否本店入会的
    private var ourStoreMember = false

    // 最近一次查询的关键字
    private var mSearchKeyword = ""

    /**
     * setContentView must run before initView because the synthetic view references need the
     * inflated layout. The EventBus registration stays active until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)
        EventBus.getDefault().register(this)
        initView()
    }

    /**
     * Wires all input sources and builds the function grid. It runs once from onCreate, and the
     * listeners it installs read mMember at click time, not at setup.
     */
    private fun initView() {
        // In NFC-only mode the search box cannot be typed in and the camera scan entry is hidden.
        if (isEnableNfc()) {
            etMemberSearch.isEnabled = false
            ivScanCode.visibility = View.GONE
        }
        // The order of these adds is the order shown in the grid. The numeric ids are what
        // showMemberActionDialog switches on, so a new entry needs a matching branch there.
        val functions = ArrayList<MemberFunc>()
        functions.add(MemberFunc(2001, "会员储值", R.mipmap.member_recharge, null))
        functions.add(MemberFunc(2002, "储值调账", R.mipmap.member_adjust_money, null))
        functions.add(MemberFunc(2003, "积分调整", R.mipmap.member_adjust_point, null))
        functions.add(MemberFunc(2004, "级别调整", R.mipmap.member_adjust_level, null))
        functions.add(MemberFunc(2012, "会员标签", R.mipmap.member_quick_memberpoints, null))
        functions.add(MemberFunc(2013, "积分兑换", R.mipmap.member_quick_creditsexchange, null))
        functions.add(MemberFunc(2014, "购买次卡", R.mipmap.member_quick_timecard, null))
        functions.add(MemberFunc(2015, "次卡管理", R.mipmap.member_quick_timecardmg, null))
        // Only these companyVersion values add the 2019, 2017 and 2018 entries. The same four
        // values decide whether credit is shown in refreshMemberInfoUI and hidden in clearMember,
        // so all three checks must change together.
        if (DataManager.bindData!!.companyVersion == 1002 || DataManager.bindData!!.companyVersion == 2002 || DataManager.bindData!!.companyVersion == 2003
                || DataManager.bindData!!.companyVersion == 1004) {
            functions.add(MemberFunc(2019, "挂账还款", R.mipmap.member_repay_credit, null))
            functions.add(MemberFunc(2017, "寄存", R.mipmap.member_save, null))
            functions.add(MemberFunc(2018, "取货", R.mipmap.member_take, null))
        }
        functions.add(MemberFunc(2016, "消费明细", R.mipmap.member_modify_info, null))
        functions.add(MemberFunc(2005, "修改信息", R.mipmap.member_modify_info, null))
        functions.add(MemberFunc(2008, "修改密码", R.mipmap.member_quick_passwordedit, null))
        functions.add(MemberFunc(2009, "重置密码", R.mipmap.member_quick_passowrdreset, null))
        functions.add(MemberFunc(2010, "启停会员", R.mipmap.member_quick_startstop, null))
        functions.add(MemberFunc(2011, "会员退卡", R.mipmap.member_quick_cardback, null))
        // 设置功能按钮界面
        memberFuncAdapter = MemberFuncAdapter(functions)
        // Every grid tap passes through this null check. showMemberActionDialog therefore always
        // runs with a loaded member.
        memberFuncAdapter?.setItemClickListener(object : RecyclerViewClickListener<MemberFunc> {
            override fun onClick(model: MemberFunc) {
                if (mMember == null) {
                    showShortToast(this@MemberActivity, "请先查询会员")
                    return
                }
                showMemberActionDialog(model)
            }

        })
        rvMemberFunction.adapter = memberFuncAdapter
        // Stays hidden until a member is loaded, because refreshMemberInfoUI is what shows it.
        rvMemberFunction.visibility = View.GONE
        // 搜索
        etMemberSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only actionId 3 starts a search. The value doSearch returns says whether the
                // editor action was consumed, so an empty keyword returns false and the editor
                // keeps its default handling.
                if (actionId == 3) {
                    return doSearch(etMemberSearch.text?.toString() ?: "")
                }
                return false
            }

        })
        // 扫码
        ivScanCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The scanned code comes back as a ScannerResultMessage, which getMemberCardNumber
                // handles.
                ScannerActivity.start(this@MemberActivity)
            }
        })

        // 是否开启读卡
        val model = DevicesUtil.getDeviceModel()
        // On devices whose model string contains this text, typing is disabled and the card-read
        // button becomes the input path.
        if (model.contains("N910")) {
            etMemberSearch.isEnabled = false
            btnMemberActivityReadCard.visibility = View.VISIBLE
            btnMemberActivityReadCard.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Pressing back on the loading dialog is how the operator cancels a read. It
                    // stops the reader before the dialog closes.
                    showLoading(object : LoadingDialog.BackPressedListener {
                        override fun onBackPressed() {
                            NewLandMagCardReader.stopRead()
                            dismissLoading()
                        }

                    })
                    // Clears the previous member's panel and search text before the read starts,
                    // so a failed read does not leave an old member on screen.
                    etMemberSearch.setText("")
                    clMemberInfo.visibility = View.GONE
                    rvMemberFunction.visibility = View.GONE
                    showShortToast(this@MemberActivity, "开始读卡，请刷卡")
                    NewLandMagCardReader.read(object : NewLandMagCardReader.ReadResultListener {
                        override fun onSuccess(cardNo: String) {
                            dismissLoading()
                            // The box shows the masked number from privateCardNumber, but the
                            // search uses the raw cardNo.
                            etMemberSearch.setText(cardNo.privateCardNumber())
                            doSearch(cardNo)
                        }

                        override fun onError(message: String) {
                            showShortToast(this@MemberActivity, message)
                            dismissLoading()
                        }

                    })
                }
            })
        }
        // 返回按钮
        ivMemberBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // 开卡
        tvCreateMemberCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Permission checks on this screen are substring tests on the login user's
                // permission string. A missing user becomes an empty string and is denied.
                if (!(DataManager.loginUser?.permission ?: "").contains("PosRight.Member.CreateCard")) {
                    showShortToast(this@MemberActivity, "没有会员办卡的权限")
                    return
                }
                val intent = Intent(this@MemberActivity, CreateMemberActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
            }

        })
    }

    /**
     * Requires mMember to be non-null; the grid click listener checks this. A stopped member may
     * only use 2010, so they can be re-enabled. Each branch checks its own permission substring
     * before acting. Dialog branches pass the member through buildArgs, and page branches pass it
     * as the "member" extra or through startPage.
     */
    private fun showMemberActionDialog(func: MemberFunc) {
        val member = mMember!!
        // For example, an inactive member tapping 2001 only gets the toast, while tapping 2010
        // goes on to the enable prompt.
        if (!member.isActive && func.id != 2010) {
            showShortToast(this, "会员已停用，无法执行此操作")
            return
        }
        when(func.id) {
            // 会员储值
            2001 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.Deposit")) {
                    showShortToast(this, "没有会员储值权限")
                    return
                }
                // All dialogs on this screen are shown with an empty fragment tag. The member
                // reaches the dialog only through its arguments bundle.
                val dialog = MemberRechargeDialog()
                dialog.arguments = MemberRechargeDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }
            // 储值调账
            2002 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ModifyMoneyAndGivenMoney")) {
                    showShortToast(this, "没有调账权限")
                    return
                }
                val dialog = MemberAdjustMoneyDialog()
                dialog.arguments = MemberAdjustMoneyDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }
            // 积分调整
            2003 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ModifyPoint")) {
                    showShortToast(this, "没有调整积分权限")
                    return
                }
                val dialog = MemberAdjustPointsDialog()
                dialog.arguments = MemberAdjustPointsDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }
            // 级别调整
            2004 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ModifyCardTypeAndLevel")) {
                    showShortToast(this, "没有调整会员级别权限")
                    return
                }
                val dialog = MemberAdjustLevelDialog()
                dialog.arguments = MemberAdjustLevelDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }
            // 修改信息
            2005 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ModifyMemberInfo")) {
                    showShortToast(this, "没有修改会员信息权限")
                    return
                }
                // The home-store limit applies only when this setting exists and its value is 1.
                // If the setting is missing or holds any other value, any member's info can be
                // edited.
                val onlyEditHomeStore = DbHelper.getSettingByName("OnlyModifyOurMemberInformation")
                if (onlyEditHomeStore != null && onlyEditHomeStore.value == 1 && !ourStoreMember) {
                    showShortToast(this, "只能修改本店入会的会员信息")
                    return
                }
                val dialog = MemberModifyInfoDialog()
                dialog.arguments = MemberModifyInfoDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }
            // 修改密码
            2008 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ModifyCardPassword")) {
                    showShortToast(this, "没有修改会员密码权限")
                    return
                }
                val dialog = MemberModifyPasswordDialog()
                dialog.arguments = MemberModifyPasswordDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }
            // 重置密码
            2009 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ResetCardPassword")) {
                    showShortToast(this, "没有重置密码权限")
                    return
                }
                // Reset and start/stop call the presenter straight from this screen, so both need
                // local and remote network flags set before the confirm dialog opens.
                if (!(SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable)) {
                    showShortToast(this, "网络连接异常")
                    return
                }
                val listener = object : ConfirmDialog.ActionButtonListener {
                    override fun onConfirm() {
                        showLoading()
                        val param = ParamMap.create()
                        param["MemberUserId"] = member.memberUser.id
                        presenter.memberResetPassword(param)
                    }

                    override fun onCancel() {

                    }

                }
                val dialog = ConfirmDialog("确定重置会员卡密码为123456？", listener)
                dialog.show(supportFragmentManager, "")
            }
            // 启停会员
            2010 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ChangeIsActive")) {
                    showShortToast(this, "没有会员启停权限")
                    return
                }
                if (!(SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable)) {
                    showShortToast(this, "网络连接异常")
                    return
                }
                // The prompt is chosen from member.isActive when the dialog opens. On confirm, the
                // call is chosen from the same member reference.
                val msg = if (member.isActive) "确认停用该会员？" else "确认启用该会员？"
                val listener = object : ConfirmDialog.ActionButtonListener {
                    override fun onConfirm() {
                        showLoading()
                        val param = ParamMap.create()
                        param["MemberUserId"] = member.memberUser.id
                        if (member.isActive) {
                            presenter.memberCardClosed(param)
                        } else {
                            presenter.memberCardStart(param)
                        }
                    }

                    override fun onCancel() {

                    }

                }
                val dialog = ConfirmDialog(msg, listener)
                dialog.show(supportFragmentManager, "")
            }

            // 退卡
            2011 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.ReturnCard")) {
                    showShortToast(this, "没有退卡权限")
                    return
                }
                val dialog = MemberReturnCardDialog()
                dialog.arguments = MemberReturnCardDialog.buildArgs(member)
                dialog.show(supportFragmentManager, "")
            }

            // 会员标签
            2012 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.MemberLabel")) {
                    showShortToast(this, "没有添加会员标签权限")
                    return
                }
                // Collects the ids of the member's current labels so the dialog opens with them
                // preselected. A null or empty label list gives an empty selection.
                val selectedLabels = ArrayList<Long>()
                if (member.memberLabels?.isNotEmpty() == true) {
                    for (label in member.memberLabels!!) {
                        selectedLabels.add(label.id)
                    }
                }
                val dialog = MemberLabelDialog()
                dialog.arguments = MemberLabelDialog.buildArgs(selectedLabels)
                dialog.mClickListener = object : MemberLabelDialog.ClickListener {
                    override fun onConfirm(labels: ArrayList<MemberLabel>) {
                        showLoading()
                        // Sends the whole selected label list for the member. setMemberLabelResult
                        // then clears the screen, so the operator searches again to see the new
                        // labels.
                        val param = ParamMap.create().putParam("MemberUserId", member.memberUser.id)
                                .putParam("MemberLabels", labels)
                        presenter.editMemberLabel(param)
                    }
                }
                dialog.show(supportFragmentManager, "")
            }

            // 积分兑换
            2013 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.IntegralConvert")) {
                    showShortToast(this, "没有积分兑换权限")
                    return
                }
                showLoading()
                // Results arrive in onGetMemberPointChangeResult, which dismisses the loading
                // dialog shown here.
                presenter.getMemberPointChangeProduct(mMember!!.memberUser.id)
            }

            // 购买次卡
            2014 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.BuyCounterCard")) {
                    showShortToast(this, "没有购买计次卡权限")
                    return
                }
                // The counter-card, consume-detail and point-exchange pages get the loaded member
                // as the "member" intent extra.
                val toActivity = Intent(this, BuyCounterCardActivity::class.java)
                toActivity.putExtra("member", mMember)
                startActivity(toActivity)
            }

            // 次卡管理
            2015 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.CounterCardManage")) {
                    showShortToast(this, "没有管理计次卡权限")
                    return
                }
                val toActivity = Intent(this, UseCounterCardActivity::class.java)
                toActivity.putExtra("member", mMember)
                startActivity(toActivity)
            }

            // 消费明细
            2016 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.TransactionDetail")) {
                    showShortToast(this, "没有查看消费明细权限")
                    return
                }
                val toActivity = Intent(this, MemberConsumeActivity::class.java)
                toActivity.putExtra("member", mMember)
                startActivity(toActivity)
            }

            // 寄存
            2017 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.MemberDepositStore")) {
                    showShortToast(this, "没有寄存权限")
                    return
                }
                // Saving and taking goods pass the member id, person name and raw card number to
                // startPage, not the member object.
                MemberSaveGoodsActivity.startPage(this, mMember!!.memberUser.id, mMember!!.personName, mMember!!.memberUser.cardNumber)
            }

            // 取货
            2018 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.MemberDepositOutStore")) {
                    showShortToast(this, "没有取货权限")
                    return
                }
                MemberTakeGoodsActivity.startPage(this, mMember!!.memberUser.id, mMember!!.personName, mMember!!.memberUser.cardNumber)
            }

            // 挂账还款
            2019 -> {
                val permission = DataManager.loginUser?.permission ?: ""
                if (!permission.contains("PosRight.Member.MemberCreditRepay")) {
                    showShortToast(this, "没有还款权限")
                    return
                }
                // Compares against exactly 0.0. Any other credit value, including a negative one,
                // opens the repay page with only the member id.
                if (member.memberUser.credit == 0.0) {
                    showShortToast(this, "当前会员无需挂账还款")
                    return
                }
                MemberRepayCreditActivity.startPage(this, member.memberUser.id)
            }
        }
    }

    // 获取积分兑换商品返回
    override fun onGetMemberPointChangeResult(isSuccess: Boolean, data: ArrayList<MemberPointChangeProduct>) {
        // On failure this only dismisses the loading dialog. On success an empty list gives a
        // toast; otherwise the member and the product list go to the exchange page.
        dismissLoading()
        if (isSuccess) {
            if (data.isEmpty()) {
                showShortToast(this, "暂无可兑换商品")
                return
            }
            val toActivity = Intent(this, MemberPointChangeActivity::class.java)
            toActivity.putExtra("member", mMember)
            toActivity.putExtra("list", data)
            startActivity(toActivity)
        }
    }

    // 搜索
    fun doSearch(keyword: String): Boolean {
        // Checks run in this order: permission, then network, then an empty keyword. A true result
        // means the input was handled, either by a toast or by a started query. Only an empty
        // keyword returns false. For example, "" typed with permission and network present shows
        // the prompt and returns false.
        val permission = DataManager.loginUser?.permission ?: ""
        if (!permission.contains("PosRight.Member.Search")) {
            showShortToast(this, "没有查询会员权限")
            return true
        }
        if (!(SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable)) {
            showShortToast(this, "网络连接异常")
            return true
        }
        if (TextUtils.isEmpty(keyword)) {
            showShortToast(this, "请输入会员卡号或手机号")
            return false
        }
        showLoading()
        // The keyword is stored only when a query really starts. queryMemberListResult later uses
        // it to prefill the new-member form when nothing matches.
        mSearchKeyword = keyword
        presenter.queryMemberList(keyword)
        return true
    }

    // 查询会员信息返回
    override fun queryMemberInfoResult(isSuccess: Boolean, member: Member?) {
        // A successful reply with a null member changes nothing on screen. A failure hides the
        // info panel and the function grid, but mMember and ourStoreMember keep their previous
        // values.
        dismissLoading()
        if (isSuccess) {
            if (member != null) {
                mMember = member
                // Recomputed on every successful load. It is read only by the 2005 branch when the
                // home-store setting is 1.
                ourStoreMember = member.memberUser.joinStoreId == DataManager.bindData?.storeId
                refreshMemberInfoUI()
                memberFuncAdapter?.changeMemberState(member.isActive)
            }
        } else {
            // 需要清空会员信息
            clMemberInfo.visibility = View.GONE
            rvMemberFunction.visibility = View.GONE
        }
    }

    /**
     * Ignores isSuccess and the returned member. The screen is cleared either way and the operator
     * must search again.
     */
    override fun setMemberLabelResult(isSuccess: Boolean, member: Member?) {
        clearMember()
        dismissLoading()
    }

    // 搜素会员返回
    override fun queryMemberListResult(isSuccess: Boolean, dataList: MemberList?) {
        // Chooses by the size of the returned list. With 0 items it offers to create a member.
        // With 1 item it fetches that member's details at once. With more it opens the chooser
        // dialog.
        dismissLoading()
        if (isSuccess) {
            if (dataList?.items?.size == 0) {
                val listener = object : ConfirmDialog.ActionButtonListener {
                    override fun onConfirm() {
                        // Prefills the new-member form with the last searched keyword, with all
                        // spaces removed.
                        CreateMemberActivity.startActivity(this@MemberActivity, mSearchKeyword.replace(" ", ""))
                    }

                    override fun onCancel() {
                    }

                }
                val dialog = ConfirmDialog("没有查询到当前会员信息,\n请确认后重试", listener, "取消", "新增")
                dialog.show(supportFragmentManager, "")
                return
            }
            if (dataList?.items?.size == 1) {
                // For a one-item list, the detail request uses that item's id as a string, the
                // same as a pick from the chooser.
                val member = dataList!!.items[0]
                searchMemberInfo(member!!.id.toString())
                return
            }
            // Every match starts unselected in the chooser.
            val datas = ArrayList<MemberChooseModel>()
            for (d in dataList?.items!!) {
                val item = MemberChooseModel(d, false)
                datas.add(item)
            }
            val dialog = MemberChooseDialog()
            dialog.arguments = MemberChooseDialog.buildArgs(datas)
            dialog.mClickListener = object : MemberChooseDialog.ClickListener {
                override fun onConfirm(member: MemberBasicEntity) {
                    // The detail fetch starts before the chooser closes. Its result comes back
                    // through queryMemberInfoResult.
                    searchMemberInfo(member.id.toString())
                    dialog.dismiss()
                }
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Shows the loading dialog and asks for full member details by id. Both list-result paths come
     * here.
     */
    private fun searchMemberInfo(memberId: String) {
        showLoading()
        presenter.queryMemberInfo(memberId)
    }

    /**
     * Does nothing when mMember is null. Otherwise it shows the info panel and the function grid
     * and fills every field from the loaded member.
     */
    private fun refreshMemberInfoUI() {
        // 填充数据
        if (mMember != null) {
            clMemberInfo.visibility = View.VISIBLE
            rvMemberFunction.visibility = View.VISIBLE
            tvMemberName.text = mMember!!.personName
            // Joins the card type name and the level name with a hyphen. For example, type "A" and
            // level "L1" show as "A-L1".
            tvMemberLevel.text = "${mMember!!.memberUser.memberCardType.name}-${mMember!!.memberUser.memberCardTypeLevel.levelName}"
            tvMemberCardNum.text = mMember!!.memberUser.cardNumber.privateCardNumber()
            // Shows the sum of leftMoney and leftGivenMoney, so 100 and 20 show as the formatted
            // value of 120.
            tvMemberMoney.text = add(mMember!!.memberUser.leftMoney, mMember!!.memberUser.leftGivenMoney).getSubNumber()
            tvMemberPoint.text = mMember!!.memberUser.leftPoint.getSubNumber()
            tvMemberConsumeCount.text = mMember!!.consumeCount.getSubNumber()
            tvMemberCouponNumber.text = mMember!!.couponNumber.getSubNumber()
            tvMemberCounterCardNumber.text = mMember!!.counterCardNumber.getSubNumber()
            // Only shows the credit views. This method never hides them, so clearMember is what
            // hides them again.
            if (DataManager.bindData!!.companyVersion == 1002 || DataManager.bindData!!.companyVersion == 2002 || DataManager.bindData!!.companyVersion == 2003
                    || DataManager.bindData!!.companyVersion == 1004) {
                tvMemberCredit.visibility = View.VISIBLE
                textView30.visibility = View.VISIBLE
                tvMemberCredit.text = mMember!!.memberUser.leftCredit.getSubNumber()
            }
            if (mMember!!.memberLabels?.isNotEmpty() == true) {
                val sb = StringBuffer()
                for (label in mMember!!.memberLabels) {
                    sb.append(label.name)
                    sb.append("  ")
                }
                tvLabelFlag.visibility = View.VISIBLE
                rvLabel.visibility = View.VISIBLE
                // The adapter and the layout manager are both given 4 columns. Keep the two values
                // equal if either changes.
                val labelAdapter = MemberLabelGridAdapter(mMember!!.memberLabels, 4, true)
                rvLabel.layoutManager = GridLayoutManager(this@MemberActivity, 4)
                rvLabel.adapter = labelAdapter
            } else {
                tvLabelFlag.visibility = View.GONE
                rvLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Resets mMember, the search box and every info field, and dismisses the loading dialog. It
     * runs after a label edit, after a start/stop result and on ClearMemberMessage. ourStoreMember
     * and mSearchKeyword keep their values.
     */
    private fun clearMember() {
        mMember = null
        etMemberSearch.setText("")
        clMemberInfo.visibility = View.GONE
        rvMemberFunction.visibility = View.GONE
        tvMemberName.text = ""
        tvMemberLevel.text = ""
        tvMemberCardNum.text = ""
        tvMemberMoney.text = ""
        tvMemberPoint.text = ""
        tvMemberConsumeCount.text = ""
        tvMemberCouponNumber.text = ""
        tvMemberCounterCardNumber.text = ""
        if (DataManager.bindData!!.companyVersion == 1002 || DataManager.bindData!!.companyVersion == 2002 || DataManager.bindData!!.companyVersion == 2003
                || DataManager.bindData!!.companyVersion == 1004) {
            tvMemberCredit.visibility = View.GONE
            textView30.visibility = View.GONE
            tvMemberCredit.text = ""
        }
        tvLabelFlag.visibility = View.GONE
        rvLabel.visibility = View.GONE
        dismissLoading()
    }

    /**
     * Pairs with the registration in onCreate, so events stop reaching this activity once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 启停卡操作返回
    override fun memberStartOrCloseResult(isSuccess: Boolean, isStart: Boolean) {
        if (isSuccess) {
            showShortToast(this@MemberActivity, if (isStart) "会员启用成功" else "会员停用成功")
            // 直接修改本地数据
            mMember?.isActive = isStart
            memberFuncAdapter?.changeMemberState(isStart)
        }
        dismissLoading()
        clearMember()
    }

    /**
     * Every subscriber here runs on the main thread because they all touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearMemberInfo(msg: ClearMemberMessage) {
        clearMember()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(msg: MemberFunctionResultMessage) {
        // Only closes the loading dialog. The member and the panel stay as they are.
        dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCounterCardCount(msg: UpdateCounterCardCountMessage) {
        // Shows the count one below mMember.counterCardNumber without changing mMember, so
        // repeated messages keep showing that same value. A member must be loaded when this event
        // arrives.
        tvMemberCounterCardNumber.text = (mMember!!.counterCardNumber - 1).getSubNumber()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeInputMember(msg: GoToCashierAfterRechargeMessage) {
        // Closes this screen when a recharge hands off to the cashier.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMemberCardNumber(msg: ScannerResultMessage) {
        // Hides the old member before the new search. Unlike the card-read path, the search box
        // shows the scanned code unmasked.
        clMemberInfo.visibility = View.GONE
        rvMemberFunction.visibility = View.GONE
        etMemberSearch.setText(msg.scanCode)
        doSearch(msg.scanCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(msg: SunMiScanCodeMessage) {
        // In NFC-only mode scan-code events are refused with a prompt and no search is made.
        if (isEnableNfc()) {
            showShortToast(this, "请使用NFC读会员卡")
            return
        }
        clMemberInfo.visibility = View.GONE
        rvMemberFunction.visibility = View.GONE
        etMemberSearch.setText(msg.code)
        doSearch(msg.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openRechargeDialog(msg: RechargeAfterMakeCardMessage) {
        // Waits 300 ms on the main looper before showing recharge for the new member carried by
        // the message, not for mMember.
        PosApp.app.postToMainLooper(object : Runnable {
            override fun run() {
                val dialog = MemberRechargeDialog()
                dialog.arguments = MemberRechargeDialog.buildArgs(msg.newMember)
                dialog.show(supportFragmentManager, "")
            }
        }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNfcReadResult(nfcResultMessage: NfcResultMessage) {
        // A null or empty card number only gives a failure toast. Anything else clears the panel
        // and is searched as is.
        if (nfcResultMessage.cardNo.isNullOrEmpty()) {
            showShortToast(this, "NFC读卡失败")
            return
        }
        clMemberInfo.visibility = View.GONE
        rvMemberFunction.visibility = View.GONE
        etMemberSearch.setText(nfcResultMessage.cardNo)
        doSearch(nfcResultMessage.cardNo)
    }

    /**
     * Asks for dark status-bar text on this screen.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
