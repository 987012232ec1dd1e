package com.nordenia.pos.shop.phone.print.config

import com.nordenia.pos.shop.phone.manager.DataManager

/**
 * One class serves both member payment and member recharge receipts. Recharge-specific flags still
 * exist on the payment copy.
 */
class MemberReceiptConfig {
    var isEnable = true // 是否启用
    var title = DataManager.bindData?.storeName ?: "" // 标题
    var printMemberName = true // 打印会员姓名
    var printMemberCardNum = true // 打印会员卡号
    var printMemberType = true // 打印会员卡类型
    var printMemberLevel = true // 打印会员级别
    var printStore = true // 打印会员属店
    var printChangeBeforeDetail = true //打印充值前余额
    var printChangeAfterDetail = true //打印充值明细
    var printTime = true // 打印打印时间
    var printCoupon = true //打印抵用券，兑换券
    var printPayWay = true //显示打印支付方式
    var printRechargePoint = true //显示充值积分
    var topAd = "" // 页顶广告
    var bottomAd = "" // 页尾广告
}
