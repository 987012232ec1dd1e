/*
 * Groups one print config per receipt type; each defaults to a new instance, so titles take the
 * bound store name at creation.
 */
package com.nordenia.pos.shop.phone.print.config

data class ReceiptTemplateConfig(
    val billReceiptConfig: BillReceiptConfig = BillReceiptConfig(), // 零售收银单据配置
    val memberPayReceiptConfig: MemberReceiptConfig = MemberReceiptConfig(), // 会员单据支付
    val memberRechargeReceiptConfig: MemberReceiptConfig = MemberReceiptConfig(), // 会员充值单据支付
    val shiftReceiptConfig: ShiftReceiptConfig = ShiftReceiptConfig(), // 班次单据配置
    val depositReceiptConfig: DepositReceiptConfig = DepositReceiptConfig() // 寄存单据配置
)
