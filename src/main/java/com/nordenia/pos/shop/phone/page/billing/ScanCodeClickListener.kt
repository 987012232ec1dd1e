/*
 * Opens the product scanning page for the current bill when the scan control is tapped. On API 23
 * and above it first requests the camera permission through RxPermissions and goes on only when it
 * is granted; below 23 it goes on at once. Both paths create a bill through the presenter when
 * BillingActivity has none, then start ScanProductActivity with the bill number and the member as
 * extras.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable

internal class ScanCodeClickListener(private val billingActivity: BillingActivity) :
    View.OnClickListener {
    val activity get() = billingActivity

    override fun onClick(v: View?) {
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions(billingActivity)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe { permission ->
                    if (permission.granted) {
                        // The new bill is stored back on the activity, so mDbScBill is non-null
                        // when it is read with !! below, and later taps reuse the same bill.
                        if (billingActivity.mDbScBill == null) {
                            billingActivity.mDbScBill =
                                billingActivity.presenter.createScBill(billingActivity.mMember)
                        }
                        val intent = Intent(billingActivity, ScanProductActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        intent.putExtra("billNumber", billingActivity.mDbScBill!!.billNumber)
                        // The cast makes putExtra pick its Serializable overload; with no member,
                        // the extra is null.
                        intent.putExtra("member", billingActivity.mMember as Serializable?)
                        billingActivity.startActivity(intent)
                    }
                    // This flag is set when the user denied the request but may be asked again; a
                    // permanent denial shows no message.
                    if (permission.shouldShowRequestPermissionRationale) {
                        showShortToast(
                            billingActivity,
                            "未允许权限申请，不能使用扫码功能"
                        )
                    }
                }
        } else {
            // Devices below API 23 grant the camera permission at install, so no runtime request
            // is made.
            if (billingActivity.mDbScBill == null) {
                billingActivity.mDbScBill =
                    billingActivity.presenter.createScBill(billingActivity.mMember)
            }
            val intent = Intent(billingActivity, ScanProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billNumber", billingActivity.mDbScBill!!.billNumber)
            intent.putExtra("member", billingActivity.mMember as Serializable?)
            billingActivity.startActivity(intent)
        }
    }
}
