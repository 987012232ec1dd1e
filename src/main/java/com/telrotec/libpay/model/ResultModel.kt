package com.telrotec.libpay.model

import com.google.gson.annotations.SerializedName

/**
 * 接口应答：code 为 "SUCCESS" 时 data 是结果，否则 msg 是错误信息
 */
class ResultModel<T> {
    @SerializedName(value = "code")
    var code = ""
    @SerializedName(value = "msg")
    var msg = ""
    @SerializedName(value = "data")
    var data: T? = null
}
