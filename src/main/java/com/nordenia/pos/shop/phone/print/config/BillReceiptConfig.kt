package com.nordenia.pos.shop.phone.print.config

import com.nordenia.pos.shop.phone.manager.DataManager

/**
 * 零售收银、点餐开台单据配置
 */
class BillReceiptConfig {
    var isEnable = true // 是否启用
    /**
     * Read once when the config is built. It is empty if no store is bound yet and does not follow
     * later binding.
     */
    var title = DataManager.bindData?.storeName ?: "" // 标题
    var printBillNum = true // 打印单据号
    var printPosCode = true // 打印机器码
    var printBillCreateTime = true // 打印开单时间
    var printCashier = true // 收银员
    var printBillPoint = true // 打印单据积分
    var printMemberInfo = true // 打印会员信息
    var printPayDetail = true // 打印支付明细
    var printTime = true // 打印打印时间
    var printCoupon = true //打印抵用券，兑换券
    var topAd = "" // 页顶广告
    var bottomAd = "" // 页尾广告
}
