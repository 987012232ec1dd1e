/*
 * Declares the contract between the scan-code page's presenter and its view. The presenter
 * resolves a scanned code or a serial number into products and adds a chosen product or
 * weight-label product to a DbScBill, optionally for a member. The view receives lookup results
 * and a plain success signal after an add.
 */
package com.nordenia.pos.shop.phone.page.scancode

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseView

/**
 * Serves only as a namespace for the two nested interfaces and has no members of its own.
 */
class ScanProductContract {
    interface Presenter : BasePresenter<View> {
        /**
         * 通过扫描的结果 来查询最终信息 --- 扫描的时候 扫描的不一定是商品的编号  也可能是通过打印机打印出来的序列编号
         */
        fun queryProduct(scanCode: String)

        /**
         * 通过序列号来查证
         */
        fun queryProductBySN(serialNumber: String)

        /**
         * 根据匹配到的商品向订单中添加
         */
        fun addProductToSc(productId: Long, standardId: Long, qty: Double, dbScBill: DbScBill,
                           member: Member?, serialNumber: String)

        /**
         * 根据称重标签中的信息向订单中添加商品
         */
        fun addWeightTransmitProductToSc(selectProductModel: WeightTransmitProductModel,
                                         dbScBill: DbScBill, member: Member?)
    }

    interface View : BaseView<Presenter> {
        /**
         * Takes a list, so a single scan can report several matching products.
         */
        fun queryProductSuccess(productList: ArrayList<WeightTransmitProductModel>)
        /**
         * The product is nullable, so a serial-number lookup can report that nothing matched.
         */
        fun querySerialNumberProductSuccess(product: WeightTransmitProductModel?)
        /**
         * Carries no data, so the view has to refresh whatever it displays by itself.
         */
        fun addProductSuccess()
    }
}
