package com.nordenia.pos.shop.phone.print.config

import com.nordenia.pos.shop.phone.manager.DataManager

/**
 * 寄存单据配置
 */
class DepositReceiptConfig {
    var isEnable = true // 是否启用
    /**
     * Filled from bindData when the object is built. It is empty when nothing is bound.
     */
    var title = DataManager.bindData?.storeName ?: "" // 标题
    var printPosCode = true // 打印机器码
    var printDepositTime = true // 打印寄存时间
    var printCashier = true // 制单人/操作员
    var printMemberInfo = true // 打印会员信息
    var printTime = true // 打印打印时间
    var topAd = "" // 页顶广告
    var bottomAd = "" // 页尾广告
}
