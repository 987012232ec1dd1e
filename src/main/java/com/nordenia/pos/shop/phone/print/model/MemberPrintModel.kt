/*
 * Plain holder for a member recharge or payment receipt, with amounts kept as ready-formatted
 * strings and point left null until set.
 */
package com.nordenia.pos.shop.phone.print.model

class MemberPrintModel {
    /**
     * Defaults to recharge, and the companion defines only the recharge and pay constants.
     */
    var type: Int = TYPE_MEMBER_RECHARGE
    var storeName :String = ""  //店铺名称
    var printDate :String = ""  //打印时间
    var memberName :String = ""  //会员名称
    var memberCardNum :String = ""  //卡号
    var memberType :String = ""  //会员类型
    var memberLevel :String = ""  //会员等级
    var originalMoney :String = ""  //原始金额
    var originalGivenMoney :String = ""  //原始赠送金额
    var changeMoney :String = ""  //变化金额
    var changeGivenMoney :String = ""  //变化赠送金额
    var finalMoney :String = ""  //最终金额
    var finalGivenMoney :String = ""  //最终赠送金额
    var point:Double? = null    //积分
    var payWayName :String = ""  //支付方式名称

    companion object {
        const val TYPE_MEMBER_RECHARGE = 1
        const val TYPE_MEMBER_PAY = 2
    }
}
