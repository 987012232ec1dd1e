/*
 * Holds the integer codes for the source an order came from. The values run 1 to 9, then 12, then
 * 99, with no constant for 10 or 11, so incoming numbers must be matched against these exact
 * values.
 */
package com.nordenia.pos.shop.phone.mqtt

class OrderSourcePlatform {
    companion object {
        const val PLATFORM_WEB = 1//  //订单来自网页商城
        const val PLATFORM_PC_POS = 2//  //订单来自PC POS系统
        const val PLATFORM_ANDROID_POS = 3//  //订单来自安卓POS系统
        const val PLATFORM_WEIXIN = 4//  //订单来自微信商城
        const val PLATFORM_WEIXIN_MINI_PROGRAM = 5//  //订单来自微信小程序
        const val PLATFORM_IPAD = 6//  //订单来自IPAD设备
        const val PLATFORM_ELEME = 7//  //订单来自饿了吗平台
        const val PLATFORM_MEITUAN = 8//  //订单来自美团平台
        const val PLATFORM_QCT = 9//  //订单来自QCT平台
        const val PLATFORM_ELMLS = 12//  //订单来自饿了吗零售平台

        const val PLATFORM_OTHER = 99//  //其他来源的订单
    }
}
