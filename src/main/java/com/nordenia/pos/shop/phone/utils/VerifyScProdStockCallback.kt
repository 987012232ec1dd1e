package com.nordenia.pos.shop.phone.utils

/**
 * 校验库存结果回调
 */
interface VerifyScProdStockCallback {
    /**
     * 库存不足
     * @param noEnoughProdId 商品id集合
     */
    fun onNoEnough(noEnoughProdId: List<Long>)

    /**
     * 校验通过
     */
    fun onPass()

    /**
     * 校验报错
     */
    fun onError(errorMessage: String)
}
