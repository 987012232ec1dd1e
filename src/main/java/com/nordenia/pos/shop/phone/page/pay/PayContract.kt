package com.nordenia.pos.shop.phone.page.pay

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseView

/**
 * Pairs the pay page presenter with its view.
 */
class PayContract {
    /**
     * refundAllPay reports through its callback. Single-detail credit, member and coupon refunds
     * report through the matching View methods.
     */
    interface Presenter : BasePresenter<View> {

        //执行结算
        fun settleAccounts(
            member: Member?,
            dbScBill: DbScBill,
            payDetailList: MutableList<DbScBillPayDetail>,
            couponAvailableProductMap: HashMap<String, ArrayList<DbScProduct>>,
            billRemark: String
        )

        //执行零金额单据
        fun doFreeBill(dbScBill: DbScBill, member: Member?, billRemark: String)

        /**
         * 退款全部支付流水
         * @param payDetailList MutableList<DbScBillPayDetail> 支付流水列表
         */
        fun refundAllPay(payDetailList: MutableList<DbScBillPayDetail>, callBack: PayActivity.RefundAllPayCallBack)

        /**
         * 退款会员卡积分支付流水
         * @param memberPayDetail DbScBillPayDetail 会员卡支付流水
         */
        fun memberPointPayRefund(memberPayDetail: DbScBillPayDetail)

        /**
         * 退款会员卡储值支付流水
         * @param memberPayDetail DbScBillPayDetail 会员卡支付流水
         */
        fun memberCreditPayRefund(memberPayDetail: DbScBillPayDetail)

        /**
         * 退款会员卡支付流水
         * @param memberPayDetail DbScBillPayDetail 会员卡支付流水
         */
        fun memberPayRefund(memberPayDetail: DbScBillPayDetail)

        /**
         * 退款优惠券支付流水
         * @param couponPayDetail DbScBillPayDetail 优惠券支付流水
         */
        fun refundCoupon(couponPayDetail: DbScBillPayDetail)
    }

    /**
     * Gives the presenter the live pending amount and member. Refund results return the affected
     * pay detail so the view can update that exact entry.
     */
    interface View : BaseView<Presenter> {
        /**
         * 当前待支付金额
         */
        fun getCurrentPendingPayTotal(): Double

        /**
         * 本页面会员信息
         */
        fun getMember(): Member?

        /**
         * 会员卡储值支付退款结果回调
         * @param isSuccess Boolean 是否退款成功
         * @param memberPayDetail DbScBillPayDetail 支付流水
         */
        fun memberCreditPayRefundResult(isSuccess: Boolean, memberPayDetail: DbScBillPayDetail)

        /**
         * 会员卡支付退款结果回调
         * @param isSuccess Boolean 是否退款成功
         * @param memberPayDetail DbScBillPayDetail 支付流水
         */
        fun memberPayRefundResult(isSuccess: Boolean, memberPayDetail: DbScBillPayDetail)

        /**
         * 优惠券支付退款结果回调
         * @param isSuccess Boolean 是否退款成功
         * @param couponPayDetail DbScBillPayDetail 支付流水
         */
        fun couponRefundResult(isSuccess: Boolean, couponPayDetail: DbScBillPayDetail)
    }
}
