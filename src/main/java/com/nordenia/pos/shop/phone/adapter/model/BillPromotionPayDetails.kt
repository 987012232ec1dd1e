package com.nordenia.pos.shop.phone.adapter.model

import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail

import java.io.Serializable

/**
 * 全部优惠的明细
 */
class BillPromotionPayDetails : Serializable {
    /**
     * 基本优惠
     */
    var basePromotionPayDetails: List<DbScBillPayDetail> = mutableListOf()


    /**
     * 买满优惠
     */
    var buyFullPayDetails: List<DbScBillPayDetail> = mutableListOf()

    /**
     * 组合优惠
     */
    var combinationPayDetails: List<DbScBillPayDetail> = mutableListOf()

    /**
     * 买赠优惠
     */
    var buyGiftPayDetails: List<DbScBillPayDetail> = mutableListOf()

    /**
     * 买赠赠送产品列表
     */
    var buyGiftProdDetailList: List<BuyGiftDetailModel> = mutableListOf()

    /**
     * 满减优惠
     */
    var fullReducePayDetails: List<DbScBillPayDetail> = mutableListOf()
}
