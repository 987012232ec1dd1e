/*
 * Declares the MVP contract for the phone billing page, pairing a View of callbacks with a
 * Presenter that does the work behind them. The presenter loads categories and paged product
 * lists, builds a DbScBill shopping bill, adds scanned, weighed or gift products to it, and
 * settles it by cash or by a payment that carries trade numbers. The view is told to refresh the
 * bill, show product pages and a member's frequent purchases, and learn whether payment succeeded.
 * The click listeners in this package call createScBill when the activity has no bill yet, before
 * the scan page is opened.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseView

class BillingContract {
    interface View: BaseView<Presenter> {
        fun showMemberOftenPurchase(dataList: List<BillingProductModel>)
        fun onLoadCategoryProduct(categoryId: Long, productModelList: MutableList<BillingProductModel>, productCount: Int)
        fun refreshBillingSc(dbScBill: DbScBill)
        /**
         * Kotlin lets only the interface declare the giftCouponList default; overriding
         * implementations inherit it and cannot redeclare it.
         */
        fun payFinished(
            isGraspPay: Boolean,
            isSuccess: Boolean,
            giftCouponList: List<GiftCoupon> = ArrayList(),
            memberLeftPoint: Double
        )
        fun showFirstCategoryProduct()
        fun hideMemberOftenPurchase()
        fun onMemberInput(member: Member, doLowestPrice: Boolean, loadMemberOftenPurchase: Boolean)
    }

    interface Presenter: BasePresenter<View> {
        fun loadProductCategoryList(): List<BillingProductCategoryModel>
        /**
         * When acheProductList is omitted, a fresh empty list is created on every call, so calls
         * do not share it.
         */
        fun loadProductList(categoryId: Long, page: Int, pageSize: Int, acheProductList: MutableList<BillingProductModel> = ArrayList())
        /**
         * The member is nullable, so a bill can be started before any member is entered.
         */
        fun createScBill(member: Member?): DbScBill
        fun getMemberOftenPurchase(memberUserId: Long)
        fun addProductToSc(productId: Long, standardId: Long, qty: Double, dbScBill: DbScBill, member: Member?, serialNumber: String)
        fun addWeightTransmitProductToSc(selectProductModel: WeightTransmitProductModel, dbScBill: DbScBill, member: Member?)
        fun doCashPay(member: Member?, dbScBill: DbScBill, moLin: Double, promotionPayDetails: BillPromotionPayDetails?)
        fun doGraspPay(member: Member?, dbScBill: DbScBill, outTradeNo: String, tradeNo: String, payMode: String, moLin: Double, promotionPayDetails: BillPromotionPayDetails?)
        fun calBillWithCancelMember(dbScBill: DbScBill): DbScBill
        fun searchProductByScanCode(keyword: String): List<WeightTransmitProductModel>
        fun addBuyGiftProdToBill(dbScBill: DbScBill, giftProdDetail: GiftProdDetail)
    }
}
