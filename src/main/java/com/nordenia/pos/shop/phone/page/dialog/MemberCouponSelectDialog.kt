/*
 * Shows a bottom-anchored dialog that loads a member's coupons from the server and hands the one
 * the user picks back to the caller. The caller passes the member through buildArgs, which stores
 * it as JSON; onCreate reads it back, onActivityCreated sets up the window and the list, and
 * onResume starts the query. Picking a coupon sends it to listener and closes the dialog. The
 * caller must set listener before the user taps a coupon, or the tap is ignored.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberVerifyCouponListAdapter
import com.nordenia.pos.shop.phone.adapter.model.CouponModel
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

class MemberCouponSelectDialog :BaseDialogFragment() {


    /**
     * Filled in onCreate from the JSON argument that buildArgs writes.
     */
    lateinit var member: Member

    /**
     * Built in onActivityCreated. queryMemberCoupon can use it because onResume runs after the
     * view is set up.
     */
    private lateinit var memberCouponListAdapter: MemberVerifyCouponListAdapter

    override fun getLayoutResourceId(): Int = R.layout.dialog_member_coupon_select

    override fun dismissByClickOutside(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or malformed argument is reported and shown to the user in a toast instead of
        // crashing here.
        try {
            val memberJson = arguments?.getString("member")
            member = Gson().fromJson(memberJson, Member::class.java)
        }catch (e:Exception){
            e.sendCrashReport()
            context.showShortToast("获取会员数据失败,请退出重试")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Full screen width with bottom gravity makes the dialog sit along the bottom edge like a
        // sheet.
        val lp = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.MemberDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_member_dialog_bg)
        lp?.width = resources.displayMetrics.widthPixels
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        requireView().findViewById<TextView>(R.id.tvSelectMemberCouponBack).setOnClickListener {
            dismiss()
        }

        // Starts empty and is filled only by queryMemberCoupon.
        memberCouponListAdapter = MemberVerifyCouponListAdapter(mutableListOf()).apply {
            useCouponClickListener = object :MemberVerifyCouponListAdapter.UseCouponClickListener{
                override fun onUseCoupon(position: Int, model: CouponModel) {
                    // If the caller never set listener, the tap does nothing and the dialog stays
                    // open.
                    if (this@MemberCouponSelectDialog::listener.isInitialized) {
                        this@MemberCouponSelectDialog.listener.onSelected(model.coupon)
                        dismiss()
                    }

                }

            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvMemberCouponSelectList).apply {
            adapter = memberCouponListAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Querying here reloads the list each time the dialog comes back to the foreground, not
        // only once.
        queryMemberCoupon()
    }

    private fun queryMemberCoupon(){
        // Clearing first means an earlier result is not shown while the new request is loading.
        memberCouponListAdapter.refreshDataList(ArrayList())
        showLoading()
        CouponDataSource.getInstance().getMemberCouponMaster(viewLifecycleOwner,member.memberUser.cardNumber,object :HttpObserver<List<Coupon>>(){
            override fun onError(errorCode: Int, message: String) {
                BuglyLog.e(TAG,"queryMemberCoupon   errorCode: $errorCode  message: $message")
                context.showShortToast(message)
                dismissLoading()
            }

            override fun onResult(result: List<Coupon>) {
                // Each Coupon is wrapped in a CouponModel with the flag true. For example, 3
                // coupons give a count label of 3 in brackets. An empty result leaves the list
                // cleared and the label unchanged, and shows a toast.
                if (result.isNotEmpty()){
                    val couponList = mutableListOf<CouponModel>()
                    result.forEach {
                        couponList.add(CouponModel(true,it))
                    }
                    requireView().findViewById<TextView>(R.id.tvMemberCouponTotalCount).text = "全部(${couponList.size})"
                    memberCouponListAdapter.refreshDataList(couponList)
                }else{
                    context.showShortToast("该会员没有优惠券可以核销")
                }
                // Loading is dismissed on both branches, as it is in onError.
                dismissLoading()
            }

        })
    }

    companion object{
        /**
         * The key must match the one onCreate reads.
         */
        fun buildArgs(member: Member):Bundle{
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            return bundle
        }
    }

    lateinit var listener: MemberCouponSelectedListener

    interface MemberCouponSelectedListener{
        fun onSelected(coupon: Coupon)
    }
}
