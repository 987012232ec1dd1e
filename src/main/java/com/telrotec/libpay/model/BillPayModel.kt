/*
 * Holds the fields of a bill payment request. Gson writes each property under its snake_case key
 * from @SerializedName. Because the class is Serializable, the whole object can be passed through
 * Java serialization.
 */
package com.telrotec.libpay.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every argument is copied into a mutable property of the same name, and only storeName may be
 * null. The values are not checked, so empty strings or a zero totalFee pass through unchanged.
 * huaBeiInstallments is a String, so it is written to hb_fq_num as text, not as a number.
 */
open class BillPayModel(
    title: String,
    body: String,
    businessId: String,
    authCode: String,
    totalFee: Double,
    outTradeNo: String,
    storeName: String?,
    storeId: String,
    operatorId: String,
    operatorName: String,
    huaBeiInstallments: String
) : Serializable {
    /**
     * 商品标题
     */
    @SerializedName(value = "title")
    var title = title

    /**
     * 详细商品信息
     */
    @SerializedName(value = "body")
    var body = body

    /**
     * 收款方账户ID
     */
    @SerializedName(value = "business_id")
    var businessId = businessId

    /**
     * 付款码的值
     */
    @SerializedName(value = "auth_code")
    var authCode = authCode

    /**
     * 商家网站订单号
     */
    @SerializedName(value = "out_trade_no")
    var outTradeNo = outTradeNo

    /**
     * 商户门店编号
     */
    @SerializedName(value = "store_id")
    var storeId = storeId

    /**
     * 商户操作员编号
     */
    @SerializedName(value = "operator_id")
    var operatorId = operatorId

    /**
     * 商户操作员名称
     */
    @SerializedName(value = "operator_name")
    var operatorName = operatorName

    /**
     * 花贝分期数
     */
    @SerializedName(value = "hb_fq_num")
    var huaBeiInstallments = huaBeiInstallments

    /**
     * 总金额
     */
    @SerializedName(value = "total_fee")
    var totalFee = totalFee

    /**
     * 门店名称
     */
    @SerializedName(value = "store_name")
    var storeName = storeName
}
