/*
 * Sends an error to Bugly's CrashReport after attaching the bound store's fields and the logged-in
 * user's fields as user data. Both entry points keep the same order: store data first, user data
 * second, then postCatchedException. The text version also prefixes the message, and exceptions
 * thrown while reading the user or posting are printed rather than propagated.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.manager.DataManager
import com.tencent.bugly.crashreport.CrashReport

fun sendCrashReport(text: String) {
    // Prefixes are prepended, so with both present the message reads userName, four spaces,
    // storeName, four spaces, then the text.
    var error = text
    DataManager.bindData?.run {
        CrashReport.putUserData(PosApp.app, "ClientBindId", this.id.toString())
        CrashReport.putUserData(PosApp.app, "StoreName", this.storeName)
        CrashReport.putUserData(PosApp.app, "StoreId", this.storeId.toString())
        CrashReport.putUserData(PosApp.app, "StoreCode", this.storeCode.toString())
        CrashReport.putUserData(PosApp.app, "TenantId", this.tenantId.toString())
        CrashReport.putUserData(PosApp.app, "TenancyName", this.tenancyName)
        CrashReport.putUserData(PosApp.app, "Platform", this.platform.toString())
        error = "${this.storeName}    " + error
    }
    try {
        DataManager.loginUser?.run {
            CrashReport.putUserData(PosApp.app, "UserId", this.id.toString())
            CrashReport.putUserData(PosApp.app, "UserName", this.userName)
            error = "${this.userName}    " + error
        }
        // The message is wrapped in a new Throwable, so its stack trace points at this helper
        // rather than at the place the error arose.
        CrashReport.postCatchedException(Throwable(error))
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * JvmName keeps this extension from clashing with sendCrashReport(String) at the JVM level.
 */
@JvmName("sendCrashReportExt")
fun String.sendCrashReport(): Unit = sendCrashReport(this)

fun sendCrashReport(e: Throwable) {
    DataManager.bindData?.run {
        CrashReport.putUserData(PosApp.app, "ClientBindId", this.id.toString())
        CrashReport.putUserData(PosApp.app, "StoreName", this.storeName)
        CrashReport.putUserData(PosApp.app, "StoreId", this.storeId.toString())
        CrashReport.putUserData(PosApp.app, "StoreCode", this.storeCode.toString())
        CrashReport.putUserData(PosApp.app, "TenantId", this.tenantId.toString())
        CrashReport.putUserData(PosApp.app, "TenancyName", this.tenancyName)
        CrashReport.putUserData(PosApp.app, "Platform", this.platform.toString())
    }
    try {
        DataManager.loginUser?.run {
            CrashReport.putUserData(PosApp.app, "UserId", this.id.toString())
            CrashReport.putUserData(PosApp.app, "UserName", this.userName)
        }
        CrashReport.postCatchedException(e)
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

@JvmName("sendCrashReportExt")
fun Throwable.sendCrashReport(): Unit = sendCrashReport(this)
