/*
 * Finds a store member and redeems that member's coupons. Input comes from the on-screen keypad, a
 * magnetic card read on devices whose model contains "N910", the camera scanner, Sunmi scan events
 * or NFC events. Every path except the card read stores the query in inputValueString and calls
 * getMemberList; the card read calls searchMember directly with the raw card number. getMemberList
 * settles zero, one or several matches, searchMember fills the member header and then
 * searchMemberCoupon refills dataList, which VerifyCouponAdapter shows and from which the use
 * button redeems a coupon. EventBus registration runs from onCreate to onDestroy, so the scan and
 * NFC handlers receive events across that span.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.VerifyCouponAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberChooseModel
import com.nordenia.pos.shop.phone.message.NfcResultMessage
import com.nordenia.pos.shop.phone.message.ScannerResultMessage
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBasicEntity
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.newland.NewLandMagCardReader
import com.nordenia.pos.shop.phone.page.base.BaseFragment
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberChooseDialog
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.nordenia.pos.shop.phone.utils.DevicesUtil
import com.nordenia.pos.shop.phone.utils.onlyEnableNfc
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.privatePhoneNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberVerifyCouponFragment : BaseFragment() {

    /**
     * Created in initView over dataList and used with !! afterwards, so the list callbacks assume
     * initView has already run.
     */
    private var mMemberCouponAdapter: VerifyCouponAdapter? = null
    /**
     * The same list instance is handed to the adapter, so every clear or addAll here must be
     * followed by a notify call for the RecyclerView to match.
     */
    private var dataList = arrayListOf<Coupon>()

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_member_verify_coupon
    }

    /**
     * Nothing is fetched on open; every request starts from a card read, key entry, scan or NFC
     * event.
     */
    override fun loadData() {

    }

    override fun initView() {
        // In NFC-only mode the scan icon and keypad are hidden, leaving NFC events as the main way
        // to start a search.
        if (onlyEnableNfc()) {
            view!!.findViewById<ImageView>(R.id.ivScanCode).visibility = View.GONE
            view!!.findViewById<View>(R.id.keyboardMemberVerifyCoupon).visibility = View.GONE
        }

        val model = DevicesUtil.getDeviceModel()
        // On these devices the search button becomes a card-read button and the keypad is hidden,
        // so initKeyBoard is never wired.
        if (model.contains("N910")) {
            view!!.findViewById<View>(R.id.keyboardMemberVerifyCoupon).visibility = View.GONE
            /**
             * 如果设备是N910 则将搜索按钮改为读卡按钮
             */
            view!!.findViewById<Button>(R.id.btnSearchMember).text = "读卡"
            view!!.findViewById<Button>(R.id.btnSearchMember).setOnClickListener {
                // Pressing back while the loading dialog is up stops the pending card read as well
                // as closing the dialog.
                showLoading(object : LoadingDialog.BackPressedListener {
                    override fun onBackPressed() {
                        NewLandMagCardReader.stopRead()
                        dismissLoading()
                    }
                })
                // The old number is blanked before reading, so a failed read leaves an empty field
                // rather than the previous member's number.
                view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = ""
                showShortToast(context, "开始读卡，请刷卡")
                NewLandMagCardReader.read(object : NewLandMagCardReader.ReadResultListener {
                    override fun onSuccess(cardNo: String) {
                        dismissLoading()
                        // The field shows the masked number, while the unmasked cardNo goes to
                        // searchMember, skipping the getMemberList match step.
                        view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = (cardNo.privateCardNumber())
                        searchMember(cardNo)
                    }

                    override fun onError(message: String) {
                        showShortToast(context, message)
                        dismissLoading()
                    }
                })
            }
        } else {
            /**
             * 使用键盘输入时处理的事件
             */
            initKeyBoard()
            view!!.findViewById<Button>(R.id.btnSearchMember).setOnClickListener {
                // The emptiness check uses inputValueString as the keypad built it; only after it
                // passes is the value re-read from the text field.
                if (inputValueString.isEmpty()) {
                    showShortToast(context, "请输入会员卡号或手机号")
                    return@setOnClickListener
                }
                inputValueString = view!!.findViewById<TextView>(R.id.tvInputMemberCode).text.toString()
                showLoading()
                getMemberList()
            }
        }
        mMemberCouponAdapter = VerifyCouponAdapter(R.layout.item_verify_coupon, dataList)
        view!!.findViewById<RecyclerView>(R.id.rvCoupon).apply {
            layoutManager = LinearLayoutManager(this@MemberVerifyCouponFragment.context!!)
            adapter = mMemberCouponAdapter
        }

        // Registering the child id is what lets the item child click listener below fire for the
        // use-coupon view.
        mMemberCouponAdapter!!.addChildClickViewIds(R.id.tvUseCoupon)
        mMemberCouponAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvUseCoupon) {
                showLoading()
                useCoupon(position)
            }
        }

        // Tapping the search bar returns to the input screen and clears the shown coupons, but
        // inputValueString is kept.
        view!!.findViewById<LinearLayout>(R.id.llSearchMember).setOnClickListener {
            view!!.findViewById<RelativeLayout>(R.id.rlInputCode).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.llMemberCouponDetail).visibility = View.GONE
            dataList.clear()
            mMemberCouponAdapter?.notifyDataSetChanged()
        }

        view!!.findViewById<ImageView>(R.id.ivScanCode).setOnClickListener {
            ScannerActivity.start(context!!)
        }
    }

    /**
     * 会员核销优惠券
     */
    private fun useCoupon(position: Int) {
        val map = ParamMap.create()
        // The coupon to redeem is picked by adapter position, so position must still index the
        // same coupon in dataList when this runs.
        map["CouponNo"] = dataList[position].couponNo
        CouponDataSource.getInstance().useCoupon(viewLifecycleOwner, map, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {
                dismissLoading()
                if (result) {
                    showShortToast(context, "核销成功")
                    // After a true result the item is removed and the label is rebuilt from
                    // dataList's size; a false result keeps the item and only shows a toast.
                    mMemberCouponAdapter!!.remove(position)
                    view!!.findViewById<TextView>(R.id.tvCouponCount).text = "全部(${dataList.size})"
                } else {
                    showShortToast(context, "核销失败，请重试！")
                }

            }

            override fun onError(errorCode: Int, message: String) {
                showShortToast(context, message)
                dismissLoading()
            }
        })
    }

    /**
     * The current query, shared by the keypad, delete key, scan and NFC handlers and read by
     * getMemberList.
     */
    private var inputValueString = ""

    /**
     * 搜索会员卡
     */
    private fun getMemberList() {
        showLoading()
        MemberDataSource.getInstance().getMemberList(lifecycleOwner, inputValueString, object : HttpObserver<MemberList>() {

            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                // Failures are sent as a crash report and toasted with the application context
                // instead of the fragment's.
                sendCrashReport("getMemberList  errorCode: $errorCode, message: $message")
                showShortToast(PosApp.app, message)
            }

            override fun onResult(result: MemberList) {
                dismissLoading()
                // Zero matches show a notice whose buttons do nothing, several open a chooser, and
                // exactly one goes straight to searchMember with that item's id.
                when {
                    result.items.size == 0 -> {
                        val confirmDialog = ConfirmDialog("没有查询到当前会员信息,\n请确认后重试",
                                object : ConfirmDialog.ActionButtonListener {
                                    override fun onConfirm() {

                                    }

                                    override fun onCancel() {

                                    }
                                }, "取消", "确定")
                        confirmDialog.show(childFragmentManager, "")
                    }
                    result.items.size > 1 -> {
                        val models = arrayListOf<MemberChooseModel>()
                        for (item in result.items) {
                            models.add(MemberChooseModel(item, false))
                        }
                        val dialog = MemberChooseDialog()
                        // Every candidate starts unselected; the dialog passes back the chosen
                        // member.
                        dialog.arguments = MemberChooseDialog.buildArgs(models)
                        dialog.mClickListener = object : MemberChooseDialog.ClickListener {
                            override fun onConfirm(member: MemberBasicEntity) {
                                // The chosen member's id, not a card number, is passed on, and the
                                // chooser closes after the lookup has started.
                                searchMember(member.id.toString())
                                dialog.dismiss()
                            }
                        }
                        dialog.show(childFragmentManager, "")
                    }
                    else -> {
                        searchMember(result.items[0].id.toString())
                    }
                }
            }
        })
    }

    /**
     * 根据会员CardId 获取会员信息
     */
    fun searchMember(memberCardId: String) {
        // On success the loading dialog is left open; searchMemberCoupon closes it once coupons
        // arrive, so it spans both requests. The argument is a member id from getMemberList or a
        // raw card number from the card reader.
        MemberDataSource.getInstance().getMemberInfo(viewLifecycleOwner, memberCardId, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(PosApp.app, message.toString())
                dismissLoading()
            }

            override fun onResult(result: Member) {
                view!!.findViewById<RelativeLayout>(R.id.rlInputCode).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.llMemberCouponDetail).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tvMemberName).text = result.personName
                // 1 shows unknown, 2 shows Mr. and 3 shows Ms.; any other value leaves the
                // previous text in place.
                when (result.gender) {
                    1 -> {
                        view!!.findViewById<TextView>(R.id.tvMemberSex).text = "[ 未知 ]"
                    }
                    2 -> {
                        view!!.findViewById<TextView>(R.id.tvMemberSex).text = "[ 先生 ]"
                    }
                    3 -> {
                        view!!.findViewById<TextView>(R.id.tvMemberSex).text = "[ 女士 ]"
                    }
                }

                view!!.findViewById<TextView>(R.id.tvMemberCode).text = (result.memberUser.cardNumber.privateCardNumber())
                view!!.findViewById<TextView>(R.id.tvMemberBirth).text = result.birthday
                view!!.findViewById<TextView>(R.id.tvMemberPhone).text = result.personPhone.privatePhoneNumber()

                // Coupons are looked up by memberUser.id from the response, not by the id or card
                // number passed in.
                searchMemberCoupon(result.memberUser.id.toString())
            }
        })
    }

    /**
     * 获取会员优惠券信息
     */
    private fun searchMemberCoupon(memberId: String) {
        CouponDataSource.getInstance().getMemberCouponMaster(viewLifecycleOwner, memberId, object : HttpObserver<List<Coupon>>() {

            override fun onError(errorCode: Int, message: String) {
                showShortToast(context, message)
                dismissLoading()
            }

            override fun onResult(result: List<Coupon>) {
                dismissLoading()
                // An empty result shows a count of 0. dataList is cleared first, so only this
                // member's coupons are shown.
                dataList.clear()
                if (result.isNotEmpty()) {
                    // For example, three coupons give the label "全部(3)", and the adapter is
                    // refreshed after addAll so all three rows appear.
                    view!!.findViewById<TextView>(R.id.tvCouponCount).text = "全部(${result.size})"
                    dataList.addAll(result)
                    mMemberCouponAdapter!!.notifyDataSetChanged()
                } else {
                    mMemberCouponAdapter!!.notifyDataSetChanged()
                    view!!.findViewById<TextView>(R.id.tvCouponCount).text = "全部(0)"
                    showShortToast(context, "该会员没有优惠券可以核销")
                }
            }
        })
    }

    /************************************** 按键盘事件 ********************************************/
    private fun initKeyBoard() {
        view!!.findViewById<TextView>(R.id.tvKbKey1).setOnClickListener {
            changeInputValue("1")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey2).setOnClickListener {
            changeInputValue("2")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey3).setOnClickListener {
            changeInputValue("3")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey4).setOnClickListener {
            changeInputValue("4")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey5).setOnClickListener {
            changeInputValue("5")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey6).setOnClickListener {
            changeInputValue("6")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey7).setOnClickListener {
            changeInputValue("7")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey8).setOnClickListener {
            changeInputValue("8")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey9).setOnClickListener {
            changeInputValue("9")
        }
        view!!.findViewById<TextView>(R.id.tvKbKey0).setOnClickListener {
            changeInputValue("0")
        }
        // The point key appends a literal "." with no check, so a query may hold several points.
        view!!.findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener {
            changeInputValue(".")
        }
        view!!.findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            // Delete on an empty query does nothing; "123" becomes "12".
            if (inputValueString.isNotEmpty()) {
                inputValueString = inputValueString.substring(0, inputValueString.length - 1)
                view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = inputValueString
            }
        }
    }

    private fun changeInputValue(keyValue: String) {
        // Appends with no length limit and mirrors the whole query into the visible field.
        inputValueString += keyValue
        view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = inputValueString
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Sunmi scans are refused in NFC-only mode, before inputValueString changes; the camera
        // scan handler below has no such check.
        if (onlyEnableNfc()) {
            showShortToast(context, "请使用NFC读会员卡")
            return
        }
        inputValueString = message.code
        view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = inputValueString
        getMemberList()
    }


    /**
     * 获取二维码扫描结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMemberCardNumber(message: ScannerResultMessage) {
        // A camera scan replaces the whole query rather than appending, then starts the same
        // member search as the keypad.
        inputValueString = message.scanCode
        view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = inputValueString
        getMemberList()
    }

    /**
     * 处理收到的NFC读卡结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNfcReadResult(nfcResultMessage: NfcResultMessage) {
        // Null or empty card numbers are rejected before the query is touched, so the field keeps
        // its previous value.
        if (nfcResultMessage.cardNo.isNullOrEmpty()) {
            showShortToast(context, "NFC读卡失败")
            return
        }
        inputValueString = nfcResultMessage.cardNo
        view!!.findViewById<TextView>(R.id.tvInputMemberCode).text = inputValueString
        getMemberList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregister in onDestroy, so the three @Subscribe handlers
        // run on the main thread over the fragment's whole life.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this fragment as
        // it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
