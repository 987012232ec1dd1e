/*
 * Queues alert sounds for takeout order events. Each function reads a named setting from DbHelper
 * and treats its value as a repeat count. It then passes PlayerManager.addSource a list with that
 * many copies of one raw sound. If the setting is missing, nothing is queued.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.player.PlayerManager
import java.util.LinkedList

/**
 * 新外卖订单提示
 */
fun newOrderPlayer() {
    val setting = DbHelper.getSettingByName("NewOrderRemind")
    setting ?: return

    var list = LinkedList<Int>()
    var times = setting.value

    // A value of 3 queues new_order three times, and a value of 0 or less passes an empty list.
    for (item in 0 until times) {
        list.addLast(R.raw.new_order)
    }

    PlayerManager.addSource(list)
}



/**
 * 自动接单提示
 */
fun autoAcceptOrderRemindTimes() {
    val setting = DbHelper.getSettingByName("AutomaticOrderRemind")
    setting ?: return

    var list = LinkedList<Int>()
    var times = setting.value

    for (item in 0 until times) {
        list.addLast(R.raw.auto_receive)
    }

    PlayerManager.addSource(list)
}

/**
 * 请求退单提示
 */
fun requestRefundOrderRemindTimes(orderId: String) {
    val order = DbHelper.getDbTakeoutOrder(orderId)
    // The order is only checked for presence in the local database, and no alert plays when it is
    // absent.
    order ?: return

    val setting = DbHelper.getSettingByName("RequestRefundOrderRemind")
    setting ?: return

    var list = LinkedList<Int>()
    var times = setting.value

    for (item in 0 until times) {
        list.addLast(R.raw.request_refund_order)
    }

    PlayerManager.addSource(list)
}


/**
 * 取消订单提示
 */
fun cancelOrderRemindTimes(orderId: String) {
    val order = DbHelper.getDbTakeoutOrder(orderId)
    order ?: return

    val setting = DbHelper.getSettingByName("CancelOrderRemind")
    setting ?: return

    var list = LinkedList<Int>()
    var times = setting.value

    for (item in 0 until times) {
        list.addLast(R.raw.request_cancel_order)
    }

    PlayerManager.addSource(list)
}
