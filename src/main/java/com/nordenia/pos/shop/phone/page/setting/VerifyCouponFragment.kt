/*
 * Lets staff type a coupon code on an on-screen keypad, look the coupon up through
 * CouponDataSource, view its details and then redeem it. Each key press appends to
 * inputValueString and copies it into tvInputCode. queryCoupon reads that TextView, stores the
 * returned coupon in mCoupon and calls refreshUI, which swaps the input panel for the detail
 * panel. useCoupon sends the number of mCoupon, so it only runs after a successful query, and it
 * finishes the host activity when the server reports success. A loading indicator is shown for
 * each request and dismissed on both result and error.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseFragment
import com.nordenia.pos.shop.phone.utils.showShortToast

class VerifyCouponFragment : BaseFragment() {
    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_verify_coupon
    }

    /**
     * Holds the last coupon a query returned. It stays null until a query succeeds, and useCoupon
     * refuses to send anything while it is null.
     */
    private var mCoupon: Coupon? = null

    /**
     * Holds the code typed on the keypad. changeInputValue and the delete key keep tvInputCode
     * showing the same text.
     */
    private var inputValueString = ""

    override fun initView() {
        initKeyBoard()
        requireView().findViewById<Button>(R.id.btnSearchCoupon).setOnClickListener { queryCoupon() }
        requireView().findViewById<LinearLayout>(R.id.llSearchCoupon).setOnClickListener {
            // Tapping the search row opens the input panel again after refreshUI has hidden it.
            if (requireView().findViewById<RelativeLayout>(R.id.rlInputCode).visibility != View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.rlInputCode).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<Button>(R.id.btnUseCoupon).setOnClickListener { useCoupon() }
    }

    private fun queryCoupon() {
        // A blank entry is rejected here, before loading is shown, so this early return needs no
        // dismissLoading.
        if (requireView().findViewById<TextView>(R.id.tvInputCode).text.isNullOrEmpty()) {
            showShortToast(context, "请输入优惠券码!")
            return
        }

        showLoading()
        val code = requireView().findViewById<TextView>(R.id.tvInputCode).text.toString()
        CouponDataSource.getInstance().getCouponMaster(viewLifecycleOwner, code, object : HttpObserver<Coupon>() {
            override fun onResult(result: Coupon) {
                // Assigned before refreshUI, which reads it. A failed query leaves any earlier
                // mCoupon in place.
                mCoupon = result
                refreshUI()
                dismissLoading()
            }

            override fun onError(errorCode: Int, message: String) {
                showShortToast(context, message)
                dismissLoading()
            }
        })
    }

    private fun useCoupon() {
        if (mCoupon != null) {
            showLoading()
            // The request carries only the coupon number, under the key CouponNo.
            val params = ParamMap.create().apply {
                put("CouponNo", mCoupon!!.couponNo)
            }

            CouponDataSource.getInstance().useCoupon(viewLifecycleOwner, params, object : HttpObserver<Boolean>() {
                override fun onResult(result: Boolean) {
                    dismissLoading()
                    // A false result keeps the page open and leaves mCoupon unchanged, so tapping
                    // again retries the same coupon.
                    if (result) {
                        showShortToast(context, "核销成功")
                        activity!!.finish()
                    } else {
                        showShortToast(context, "核销失败，请重试！")
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(context, message)
                }
            })
        } else {
            showShortToast(context, "请先查询优惠券")
        }
    }

    private fun refreshUI() {
        // The input panel is hidden in both branches.
        requireView().findViewById<RelativeLayout>(R.id.rlInputCode).visibility = View.GONE
        if (mCoupon == null) {
            requireView().findViewById<LinearLayout>(R.id.llNoneCouponInfo).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlCouponDetail).visibility = View.VISIBLE
            // Type codes 1 to 4 each set a fixed label. Any other value leaves tvCouponType
            // showing its previous text.
            when (mCoupon!!.couponType) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.tvCouponType).text = "现金券"
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.tvCouponType).text = "随机代金券"
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.tvCouponType).text = "商品兑换券"
                }
                4 -> {
                    requireView().findViewById<TextView>(R.id.tvCouponType).text = "折扣券"
                }
            }

            // The begin and end dates are shown as returned, joined by a tilde.
            requireView().findViewById<TextView>(R.id.tvCouponDate).text = "有效期 ${mCoupon!!.beginDate} ~ ${mCoupon!!.endDate}"
            requireView().findViewById<TextView>(R.id.tvCouPonName).text = mCoupon!!.name
            requireView().findViewById<TextView>(R.id.tvCouponCode).text = mCoupon!!.couponNo
        }
    }

    private fun initKeyBoard() {
        requireView().findViewById<TextView>(R.id.tvKbKey1).setOnClickListener { changeInputValue("1") }
        requireView().findViewById<TextView>(R.id.tvKbKey2).setOnClickListener { changeInputValue("2") }
        requireView().findViewById<TextView>(R.id.tvKbKey3).setOnClickListener { changeInputValue("3") }
        requireView().findViewById<TextView>(R.id.tvKbKey4).setOnClickListener { changeInputValue("4") }
        requireView().findViewById<TextView>(R.id.tvKbKey5).setOnClickListener { changeInputValue("5") }
        requireView().findViewById<TextView>(R.id.tvKbKey6).setOnClickListener { changeInputValue("6") }
        requireView().findViewById<TextView>(R.id.tvKbKey7).setOnClickListener { changeInputValue("7") }
        requireView().findViewById<TextView>(R.id.tvKbKey8).setOnClickListener { changeInputValue("8") }
        requireView().findViewById<TextView>(R.id.tvKbKey9).setOnClickListener { changeInputValue("9") }
        requireView().findViewById<TextView>(R.id.tvKbKey0).setOnClickListener { changeInputValue("0") }
        // The point key can add '.' to the code, so a typed code is not limited to digits.
        requireView().findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener { changeInputValue(".") }
        requireView().findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            if (inputValueString.isNotEmpty()) {
                // Drops the last character, so "1234" becomes "123". On an empty string the key
                // does nothing.
                inputValueString = inputValueString.substring(0, inputValueString.length - 1)
                requireView().findViewById<TextView>(R.id.tvInputCode).text = inputValueString
            }
        }
    }

    private fun changeInputValue(keyValue: String) {
        // Always appends at the end. For example, "12" followed by key 3 gives "123".
        inputValueString = inputValueString + keyValue
        requireView().findViewById<TextView>(R.id.tvInputCode).text = inputValueString
    }

    override fun loadData() {}

}
