/*
 * Names the trade state strings the gateway reports and maps each one to a Chinese message for
 * display.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay

class CsTradeState {

    companion object{
        const val SUCCESS: String = "SUCCESS"//交易成功
        const val CLOSED: String = "CLOSED"//交易订单已关闭
        const val NOPAY: String = "NOPAY" //未支付(等待付款)
        const val PROCESSING: String = "PROCESSING" //处理中 (等待付款)
        const val REVERSE: String = "REVERSE"//交易订单已撤销
        const val FAIL: String = "FAIL"//交易失败

        //得到状态的名字
        fun getStateName(state:String):String{
            val name: String
            // Matching is exact and case-sensitive, so "success" or any unlisted state gets the
            // unknown-state message rather than an exception.
            when (state) {
                CsTradeState.SUCCESS -> name = "交易成功"
                CsTradeState.CLOSED -> name = "创识支付订单已关闭请重新支付"
                CsTradeState.NOPAY -> name = "用户未支付"
                CsTradeState.PROCESSING -> name = "处理中， 请稍后"
                CsTradeState.REVERSE -> name = "创识支付订单已撤销"
                CsTradeState.FAIL -> name = "交易失败， 请重新扫码支付"
                else -> name = "创识支付订单未知状态"
            }
            return name
        }
    }



}
