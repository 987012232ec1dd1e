package com.telrotec.libpay.model

/**
 * 请求参数表，按键值序列化成 JSON 对象
 */
class ParamModel<K, V> : HashMap<K, V>()
