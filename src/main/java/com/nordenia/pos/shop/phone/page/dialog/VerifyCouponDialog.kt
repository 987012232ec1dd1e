/*
 * A dialog for paying part of a bill with a coupon. The coupon is found by typed code or picked
 * from the member's list. showCoupon checks it against the bill and the coupons already used,
 * works out the deduction, and spreads it over the lines it applies to. Its result is kept in
 * mCoupon, couponAmount and availableProductList, and useCoupon reads them on confirm. After the
 * server accepts the coupon, useCoupon builds a pay line and hands it to the
 * UseCouponResultListener. All input comes from the arguments made by buildArgs.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.CouponType
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub

/**
 * The coupon tender (YH004) of the pay screen. A coupon is looked up by its code (or picked from
 * the member's coupons), its deduction is worked out on the bill lines it applies to, and it is
 * used at once through UseCoupon. The pay line it reports is undone by the pay screen
 * (PayPresenter.refundCoupon -> RevokeCoupon) when the line is deleted.
 */
class VerifyCouponDialog : BaseDialogFragment() {

    /**
     * Null when the bill has no member; then the member coupon button is hidden.
     */
    private var mMember: Member? = null
    private lateinit var dbScBill: DbScBill
    /**
     * Pay lines of coupons already on this bill; showCoupon rejects a coupon whose number appears
     * here.
     */
    private var couponPayDetails = ArrayList<DbScBillPayDetail>()
    /**
     * Bill lines already used by earlier coupons, each list holding the part of the line those
     * coupons took in couponPromotionTotal; remainingTotal subtracts these.
     */
    private var couponAvailableProductMap = HashMap<String, ArrayList<DbScProduct>>()

    /**
     * mCoupon, couponAmount and availableProductList are set together, only when showCoupon
     * accepts a coupon, and useCoupon reads all three.
     */
    private var mCoupon: Coupon? = null
    private var couponAmount = 0.0
    private var availableProductList = ArrayList<DbScProduct>()

    /**
     * Left uninitialised when no listener is set; useCoupon then reports nothing.
     */
    private lateinit var useCouponResultListener: UseCouponResultListener

    fun setUseCouponResultListener(listener: UseCouponResultListener) {
        useCouponResultListener = listener
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_verify_coupon

    override fun dismissByClickOutside(): Boolean = false

    /**
     * The casts are unchecked because the Bundle only returns Serializable; buildArgs stores
     * exactly these types under these keys.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If any argument is missing or of the wrong type, the cast throws, and the dialog reports
        // the error and dismisses itself.
        try {
            mMember = arguments?.getSerializable("member") as Member?
            dbScBill = arguments?.getSerializable("dbScBill") as DbScBill
            couponPayDetails = arguments?.getSerializable("couponPayDetails") as ArrayList<DbScBillPayDetail>
            couponAvailableProductMap = arguments?.getSerializable("couponAvailableProductMap") as HashMap<String, ArrayList<DbScProduct>>
        } catch (e: Exception) {
            e.sendCrashReport()
            context.showShortToast("获取账单数据失败,请退出重试")
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lp = dialog?.window?.attributes
        // The dialog is stretched to the full screen width.
        lp?.width = resources.displayMetrics.widthPixels
        dialog?.window?.attributes = lp

        requireView().findViewById<Button>(R.id.btnSearchCoupon).setOnClickListener {
            queryCoupon(requireView().findViewById<EditText>(R.id.etCouponCode).text.toString().trim())
        }
        // A member's own coupons can be picked instead of typing a code.
        val btnMemberCoupon = requireView().findViewById<Button>(R.id.btnMemberCoupon)
        if (mMember == null) {
            btnMemberCoupon.visibility = View.GONE
        } else {
            btnMemberCoupon.setOnClickListener {
                val dialog = MemberCouponSelectDialog()
                // mMember is non-null here, because this listener is only set in the branch where
                // mMember is not null.
                dialog.arguments = MemberCouponSelectDialog.buildArgs(mMember!!)
                dialog.listener = object : MemberCouponSelectDialog.MemberCouponSelectedListener {
                    override fun onSelected(coupon: Coupon) {
                        // A picked coupon fills the code box and goes straight to showCoupon, with
                        // no getCouponMaster lookup.
                        requireView().findViewById<EditText>(R.id.etCouponCode).setText(coupon.couponNo)
                        showCoupon(coupon)
                    }
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        requireView().findViewById<Button>(R.id.btnVerifyCouponCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btnVerifyCouponConfirm).setOnClickListener {
            useCoupon()
        }
    }

    private fun queryCoupon(couponNo: String) {
        // The code is trimmed by the caller, so a code of only spaces also stops here and no
        // request is made.
        if (couponNo.isEmpty()) {
            context.showShortToast("请输入优惠券码!")
            return
        }
        // The loading indicator is dismissed in both onResult and onError, so it never stays up
        // after the request ends.
        showLoading()
        CouponDataSource.getInstance().getCouponMaster(viewLifecycleOwner, couponNo, object : HttpObserver<Coupon>() {
            override fun onResult(result: Coupon) {
                dismissLoading()
                showCoupon(result)
            }

            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                context.showShortToast(message)
            }
        })
    }

    /**
     * Works out the deduction of the coupon on this bill and shows it. A coupon that cannot be
     * used here leaves nothing selected.
     */
    private fun showCoupon(coupon: Coupon) {
        // The previous choice is cleared first, so a rejected coupon leaves nothing to confirm and
        // useCoupon asks for a query.
        mCoupon = null
        requireView().findViewById<LinearLayout>(R.id.llCouponDetail).visibility = View.GONE
        if (couponPayDetails.any { it.couponNo == coupon.couponNo }) {
            context.showShortToast("该优惠券已使用")
            return
        }
        val products = findAvailableProducts(coupon)
        var availableTotal = 0.0
        // availableTotal is the sum of what is left on each fitting line after earlier coupons.
        products.forEach { availableTotal = add(availableTotal, remainingTotal(it)) }
        if (products.isEmpty() || availableTotal <= 0) {
            context.showShortToast("当前账单没有可使用该优惠券的商品")
            return
        }
        val minConsumeAmount = when (coupon.couponType) {
            CouponType.TYPE_CASH -> coupon.couponMaster4Cash?.minConsumeAmount
            CouponType.TYPE_RANDOM_CASH -> coupon.couponMaster4RandomCash?.minConsumeAmount
            CouponType.TYPE_PRODUCT -> coupon.couponMaster4GoodsExchange?.minConsumeAmount
            CouponType.TYPE_DISCOUNT -> coupon.couponMaster4Discount?.minConsumeAmount
            else -> null
        } ?: 0.0
        if (availableTotal < minConsumeAmount) {
            context.showShortToast("未达到优惠券最低消费金额(${minConsumeAmount.getSubNumber()})")
            return
        }
        var amount = calCouponAmount(coupon, availableTotal)
        // The deduction never exceeds what the lines have left; for example, a cash coupon of 50
        // on lines with 30 left deducts 30.
        if (amount > availableTotal) {
            amount = availableTotal
        }
        if (amount <= 0) {
            context.showShortToast("该优惠券在当前账单上无优惠金额")
            return
        }
        // The deduction is shared over the lines by their amounts; the last line takes the rest.
        var shared = 0.0
        products.forEachIndexed { index, product ->
            val part = if (index == products.size - 1) sub(amount, shared) else mul(amount, div(remainingTotal(product), availableTotal, 4), 2)
            // This is written to the entries returned by findAvailableProducts, which are later
            // passed to the listener as availableProductList.
            product.couponPromotionTotal = part
            shared = add(shared, part)
        }

        mCoupon = coupon
        couponAmount = amount
        availableProductList = products
        requireView().findViewById<LinearLayout>(R.id.llCouponDetail).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvCouponName).text = coupon.name
        requireView().findViewById<TextView>(R.id.tvCouponType).text = coupon.couponTypeName
        requireView().findViewById<TextView>(R.id.tvCouponDate).text = "有效期 ${coupon.beginDate} ~ ${coupon.endDate}"
        requireView().findViewById<TextView>(R.id.tvCouponAmount).text = "抵扣 ¥${amount.getSubNumber()}"
    }

    /**
     * Copies of the bill lines the coupon applies to and that still have an amount left.
     */
    private fun findAvailableProducts(coupon: Coupon): ArrayList<DbScProduct> {
        // Each id string is split on commas into numbers; see splitIds.
        val categoryIds = splitIds(coupon.couponProductCategoryIds)
        val brandIds = splitIds(coupon.couponBrandIds)
        val standardIds = splitIds(coupon.couponProductStandardIds)
        val list = ArrayList<DbScProduct>()
        dbScBill.clientBillOrderDetailList.forEach { product ->
            val fits = coupon.isAllProduct ||
                    (coupon.isSetProductCategory && categoryIds.contains(product.categoryId)) ||
                    (coupon.isSetBrand && brandIds.contains(product.brandId)) ||
                    standardIds.contains(product.standardId)
            // Lines fully taken by earlier coupons are skipped, so they never receive a share.
            if (fits && remainingTotal(product) > 0) {
                list.add(product.clone())
            }
        }
        return list
    }

    /**
     * What is left of a bill line after the coupons already used on it (matched by id and
     * productGuid, as the pay screen does when it settles).
     */
    private fun remainingTotal(product: DbScProduct): Double {
        var left = product.finalTotal
        // The same line can appear under several coupons, and each of its entries is subtracted;
        // for example, finalTotal 50 with earlier coupon parts of 20 and 10 leaves 20.
        couponAvailableProductMap.values.forEach { usedList ->
            usedList.forEach {
                if (it.id == product.id && it.productGuid == product.productGuid) {
                    left = sub(left, it.couponPromotionTotal)
                }
            }
        }
        return left
    }

    private fun splitIds(ids: String?): List<Long> {
        // Entries that are not numbers are dropped, so " 1, 2,x" gives [1, 2] and null gives an
        // empty list.
        return ids?.split(",")?.mapNotNull { it.trim().toLongOrNull() } ?: emptyList()
    }

    private fun calCouponAmount(coupon: Coupon, availableTotal: Double): Double {
        return when (coupon.couponType) {
            // Cash coupons deduct a fixed amount; a missing detail gives 0, which showCoupon
            // rejects as no saving.
            CouponType.TYPE_CASH -> coupon.couponMaster4Cash?.discountAmount ?: 0.0
            CouponType.TYPE_RANDOM_CASH -> coupon.couponMaster4RandomCash?.discountAmount ?: 0.0
            CouponType.TYPE_PRODUCT -> {
                // The goods are exchanged, up to the coupon's cap when it has one.
                val max = coupon.couponMaster4GoodsExchange?.maxDiscountAmount ?: 0.0
                // A cap of 0 or less means no cap. With a cap of 50 and 80 left, 50 is deducted;
                // with 40 left, all 40 is.
                if (max > 0 && max < availableTotal) max else availableTotal
            }
            CouponType.TYPE_DISCOUNT -> {
                // Discount is a percentage, as elsewhere in the app: 80 pays 80%.
                val discount = coupon.couponMaster4Discount?.discount ?: 100.0
                // The deduction is the part not paid: with 200 left and discount 80, 200 − 200 ×
                // 0.8 = 40, and a cap of 30 would lower it to 30. A missing discount gives 100,
                // which yields 0.
                val amount = sub(availableTotal, mul(availableTotal, div(discount, 100.0, 4), 2))
                val max = coupon.couponMaster4Discount?.maxDiscountAmount ?: 0.0
                if (max > 0 && max < amount) max else amount
            }
            else -> 0.0
        }
    }

    private fun useCoupon() {
        // The coupon must have been accepted by showCoupon first; mCoupon is null after any
        // rejection.
        val coupon = mCoupon
        if (coupon == null) {
            context.showShortToast("请先查询优惠券")
            return
        }
        // The pay line needs the YH004 payment way from the local database, so the coupon is not
        // sent to the server without it.
        val payWay = DbHelper.getPaymentWayByCode("YH004")
        if (payWay == null) {
            context.showShortToast("没有优惠券支付方式")
            return
        }
        showLoading()
        val params = ParamMap.create()
        params["CouponNo"] = coupon.couponNo
        CouponDataSource.getInstance().useCoupon(viewLifecycleOwner, params, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {
                dismissLoading()
                // A false result keeps the dialog open, with the same coupon still selected for
                // another try.
                if (!result) {
                    context.showShortToast("优惠券使用失败，请重试！")
                    return
                }
                // The pay line carries couponAmount as its amount and the coupon's number, id and
                // name.
                val payDetail = DbScBillPayDetail(null, dbScBill.id, dbScBill.billNumber, payWay.id,
                        payWay.name, payWay.code, couponAmount, null, null, null,
                        null, null, null, "", mMember?.memberUser?.id, coupon.couponNo, coupon.id, coupon.name, 1, 0.0, 1)
                if (::useCouponResultListener.isInitialized) {
                    useCouponResultListener.onUseCouponSuccess(dbScBill, payDetail, availableProductList)
                }
                // The dialog is dismissed only after a successful use, so a failed or erroring use
                // leaves it open.
                dismiss()
            }

            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                context.showShortToast(message)
            }
        })
    }

    companion object {
        fun buildArgs(
            member: Member?,
            couponPayDetails: List<DbScBillPayDetail>,
            dbScBill: DbScBill,
            couponAvailableProductMap: HashMap<String, ArrayList<DbScProduct>>
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("member", member)
            // The list is copied into an ArrayList because putSerializable needs a Serializable,
            // and a List parameter is not one.
            bundle.putSerializable("couponPayDetails", ArrayList(couponPayDetails))
            bundle.putSerializable("dbScBill", dbScBill)
            bundle.putSerializable("couponAvailableProductMap", couponAvailableProductMap)
            return bundle
        }
    }

    /**
     * Receives the bill, the new coupon pay line and the lines with their couponPromotionTotal
     * shares.
     */
    interface UseCouponResultListener {
        fun onUseCouponSuccess(dbScBill: DbScBill, couponPayDetail: DbScBillPayDetail, availableProductList: ArrayList<DbScProduct>)
    }
}
