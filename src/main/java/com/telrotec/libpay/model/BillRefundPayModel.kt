/*
 * Holds the fields of a refund request. @SerializedName gives each property its Gson key, and
 * Serializable allows Java serialization.
 */
package com.telrotec.libpay.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Of the constructor arguments, only tradeNo may be null. totalFee and refundAmount are stored
 * side by side and never compared, so no limit on the refund is enforced here.
 */
open class BillRefundPayModel (businessId: String,totalFee: Double,refundAmount: Double,outTradeNo: String,tradeNo: String?) : Serializable {
    /**
     * 收款方账户ID
     */
    @SerializedName(value = "business_id")
    var businessId = businessId
    /**
     * 商家网站发起整个单子的交易唯一号
     */
    @SerializedName(value = "out_trade_no")
    var outTradeNo = outTradeNo

    /**
     * 总金额
     */
    @SerializedName(value = "total_fee")
    var totalFee = totalFee

    /**
     * 总退款金额
     */
    @SerializedName(value = "refund_amount")
    var refundAmount = refundAmount

    /**
     * 交易号
     */
    @SerializedName(value = "trade_no")
    var tradeNo = tradeNo

    /**
     * Prints all five fields for logging. A null tradeNo appears as the text null.
     */
    override fun toString(): String {
        return "BillRefundPayModel businessId: $businessId  totalFee: $totalFee   " +
                "refundAmount: $refundAmount   outTradeNo: $outTradeNo   tradeNo: $tradeNo"
    }
}
