/*
 * Generic reply envelope: the common fields default to empty strings, and respData stays null
 * until something fills it.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.model

/**
 * 富友接口应答：公共字段 + 各接口自己的数据 respData（由 converter 包里的转换器填写）
 */
class YzfHttpModel<T> {
    var resultCode: String = ""
    var resultMsg: String = ""
    var insCd: String = ""
    var mchntCd: String = ""
    var termId: String = ""
    var randomStr: String = ""
    var sign: String = ""
    var respData: T? = null
}
