/*
 * Amounts from a successful fast cash payment: the amount paid, change and rounded-off sum.
 */
package com.nordenia.pos.shop.phone.message

data class CashFastPaySuccessMessage(
    val payMoney:Double,//付款金额
    val zaoLin:Double,//找零金额
    val moLin:Double //抹零金额
)
