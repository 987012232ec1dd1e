/*
 * Opens the scan page with true as the last argument of ScanProductActivity.startPage, unlike
 * ScanCodeClickListener, which builds its own Intent. On API 23 and above each camera permission
 * result goes to ScanSerialPermissionConsumer. Below 23, the bill is created when it is missing
 * and the page starts directly.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.Manifest
import android.os.Build
import android.view.View
import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity
import com.tbruyelle.rxpermissions2.RxPermissions

internal class ScanSerialClickListener(val billingActivity: BillingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 检查是否有开启相机权限
        if (Build.VERSION.SDK_INT >= 23) {
            // The grant result is handled in ScanSerialPermissionConsumer.
            RxPermissions(billingActivity)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(ScanSerialPermissionConsumer(this))
        } else {
            // Same creation of a missing bill as in the consumer's granted path, so billNumber can
            // be read with !!.
            if (billingActivity.mDbScBill == null) {
                billingActivity.mDbScBill =
                    billingActivity.presenter.createScBill(billingActivity.mMember)
            }
            ScanProductActivity.startPage(
                    billingActivity,
                    billingActivity.mDbScBill!!.billNumber,
                billingActivity.mMember,
                true
                )

        }
    }
}
