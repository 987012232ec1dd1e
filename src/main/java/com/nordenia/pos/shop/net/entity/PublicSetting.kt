/*
 * Holds settings as mutable properties that keep their declared defaults until assigned; eight are
 * boolean flags, two of them on by default, and two integer mode fields start at fixed codes.
 */
package com.nordenia.pos.shop.net.entity

/**
 * There are no constructor parameters, so each new instance starts fully defaulted.
 */
class PublicSetting {

    /**
     * 会员支付仅使用精确查询
     */
    var memberPayOnlyAccurateQuery: Boolean = false

    /**
     * 启用型号展示
     */
    var enableShowModel: Boolean = false

    /**
     * 允许展示子商品
     */
    var showChildProduct: Boolean = false

    /**
     * 启用重量单位切换
     */
    var switchWeightUnit: Boolean = false

    /**
     * 启用语音播报
     */
    var enableGraspPatTTS: Boolean = false

    /**
     * 二屏展示模式
     */
    var secondaryScreenModel: Int = 11001

    /**
     * 启用合并销售商品
     */
    var enableMergeScProd: Boolean = true

    /**
     * 商品展示模式
     */
    var productShowMode: Int = 12001

    /**
     * 购物车商品排序
     */
    var shoppingCartProductSort: Boolean = true


    /**
     * 启用规格展示
     */
    var enableShowStandard: Boolean = false

}
