package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.net.entity.ServerBill

/**
 * 从单据详情界面退货
 */
data class SalesReturnFromBillDetailMessage(val serverBill:ServerBill)
