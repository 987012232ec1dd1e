/*
 * Holds the settings for printing the shift-handover receipt: an enable flag, a title, one boolean
 * per receipt section (all true by default, so every section prints), and top and bottom
 * advertisement text (empty by default). The title is read from DataManager.bindData's storeName
 * when an instance is built, and is empty if either is null.
 */
package com.nordenia.pos.shop.phone.print.config

import com.nordenia.pos.shop.phone.manager.DataManager

/**
 * The title is read only once, when the instance is built, so a later change to bindData is not
 * picked up until a new instance is made.
 */
class ShiftReceiptConfig {
    /** 是否启用交接班小票打印 */
    var isEnable = true
    /** 小票标题 */
    var title = (DataManager.bindData?.storeName) ?: ""
    /** 打印门店 */
    var printStoreName = true
    /** 打印机号 */
    var printPosCode = true
    /** 打印开班时间 */
    var printBeginTime = true
    /** 打印交接时间 */
    var printEndTime = true
    /** 打印交班人员 */
    var printShiftUser = true
    /** 打印备用金 */
    var printPettyCash = true
    /** 打印收款合计 */
    var printReceiveTotal = true
    /** 打印原价金额 */
    var printOriginalTotal = true
    /** 打印实收金额 */
    var printFinalTotal = true
    /** 打印优惠金额 */
    var printDiscountTotal = true
    /** 打印退货合计 */
    var printReturnTotal = true
    /** 打印快速收银 */
    var printFastCashier = true
    /** 打印新增会员 */
    var printNewMember = true
    /** 打印总充值金额 */
    var printRechargeTotal = true
    /** 打印总充值赠送 */
    var printRechargeGift = true
    /** 打印会员消费笔数 */
    var printMemberPayCount = true
    /** 打印购买计次卡 */
    var printBuyCounterCard = true
    /** 打印销账收款 */
    var printRepayment = true
    /** 打印销账优惠金额 */
    var printRepaymentDiscount = true
    /** 打印分支付方式收款信息 */
    var printPayDetail = true
    /** 打印分优惠方式优惠信息 */
    var printDiscountDetail = true
    /** 打印会员充值方式合计信息 */
    var printMemberRechargeDetail = true
    /** 打印小票打印时间 */
    var printTime = true
    /** 上部分广告 */
    var topAd = ""
    /** 下部分广告 */
    var bottomAd = ""
}
