/*
 * Reports the device model string taken from Build.MODEL.
 */
package com.nordenia.pos.shop.phone.utils

import android.os.Build

/**
 * 设备信息工具类
 */
object DevicesUtil {

    /**
     * 设备型号，如 N910、WPOS、SUNMI
     */
    fun getDeviceModel(): String {
        return Build.MODEL
    }
}
