/*
 * Reads the app's own version name from PackageManager and gives an empty string when none is set.
 */
package com.nordenia.pos.shop.phone.utils

import android.content.Context

/**
 * 应用包信息工具类
 */
object PackageUtil {

    /**
     * 当前应用的版本名称
     */
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
