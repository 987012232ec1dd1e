package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.db.entity.DbScBill

/**
 * 通知第二屏单据信息发生改变
 */
data class SecScreenBillChangeMessage(val isClear:Boolean, val dbScBill: DbScBill)
