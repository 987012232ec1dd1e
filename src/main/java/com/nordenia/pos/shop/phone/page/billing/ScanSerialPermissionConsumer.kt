/*
 * When the camera permission is granted, it creates the bill through the presenter if the activity
 * has none, then opens the scan page with that bill number, the member and true. A denial that can
 * still be asked again shows a toast.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

/**
 * Handles each camera permission result for ScanSerialClickListener.
 */
internal class ScanSerialPermissionConsumer(private val outer: ScanSerialClickListener) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        permission.also {
            if (it.granted) {
                // The created bill is stored on the activity, so a later tap reuses it rather than
                // starting another.
                if (outer.billingActivity.mDbScBill == null) {
                    outer.billingActivity.mDbScBill = outer.billingActivity.presenter.createScBill(outer.billingActivity.mMember)
                }
                ScanProductActivity.startPage(
                        outer.billingActivity,
                        outer.billingActivity.mDbScBill!!.billNumber,
                        outer.billingActivity.mMember,
                    true
                    )
            }
            // Checked apart from granted; a permanent denial has this flag false and passes
            // silently.
            if (it.shouldShowRequestPermissionRationale) {
                showShortToast(outer.billingActivity, "未允许权限申请，不能使用扫码功能")
            }
        }
    }
}
