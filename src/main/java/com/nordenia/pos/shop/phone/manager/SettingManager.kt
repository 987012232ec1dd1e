/*
 * Singleton holding mutable runtime flags that any caller can read or set; the bound state is
 * worked out live from DataManager and not stored.
 */
package com.nordenia.pos.shop.phone.manager

object SettingManager {

    var localNetWorkAvailable = true //局域网可用（就是能连接上服务器）

    var netWorkAvailable = false //外网可用

    var isReturnMode = false // 是否退货单据

    var takeOutConnectState = false // 外卖是否已连接

    /**
     * Starts at MODE_NONE, so neither weight nor money is sent until something sets another mode.
     */
    var weightProductTransmitMode = WeightProductTransmitMode.MODE_NONE // 称重商品传输值

    fun isBind() = DataManager.bindData != null
}
