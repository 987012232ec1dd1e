/*
 * Receives the permission result for the scan button. When permission is granted, it makes sure a
 * bill exists and opens the product scanner with the bill number and member. When the rationale
 * flag is set, it only shows a toast.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.content.Intent
import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity
import com.nordenia.pos.shop.phone.utils.*
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import java.io.Serializable

internal class ScanPermissionConsumer(private val listener: ScanCodeClickListener) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {// 用户已经同意该权限
            if (listener.activity.mDbScBill == null) {
                listener.activity.mDbScBill = listener.activity.presenter.createScBill(listener.activity.mMember)
            }
            val intent = Intent(listener.activity, ScanProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // The scanner receives only the bill number, not the bill object, so the bill has to
            // exist before this line. The member may be null.
            intent.putExtra("billNumber", listener.activity.mDbScBill!!.billNumber)
            intent.putExtra("member", listener.activity.mMember as Serializable?)
            listener.activity.startActivity(intent)
        }
        if (permission.shouldShowRequestPermissionRationale) {
            showShortToast(listener.activity, "未允许权限申请，不能使用扫码功能")
        }
    }
}
