/*
 * Connects the shared capture handler to GraspPayActivity. Building it calls
 * restartPreviewAndDecode straight away, and each decoded result and viewfinder redraw the base
 * class raises goes unchanged to the activity, which decides what happens next.
 */
package com.nordenia.pos.shop.phone.page.paymentway.scanconfig

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import zxing.android.BaseCaptureHandler
import zxing.camera.CameraManager

/**
 * The decode loop of the payment-code scanning screen ([GraspPayActivity]).
 */
class GraspCaptureActivityHandler(
    private val activity: GraspPayActivity,
    decodeFormats: Collection<BarcodeFormat>?,
    baseHints: Map<DecodeHintType, *>?,
    characterSet: String?,
    cameraManager: CameraManager?
) : BaseCaptureHandler(decodeFormats, baseHints, characterSet, cameraManager) {

    init {
        // The activity property is assigned before this init block runs, so any callback it
        // triggers can already reach the activity.
        restartPreviewAndDecode()
    }

    override fun handleDecode(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        activity.handleDecode(rawResult, barcode, scaleFactor)
    }

    override fun drawViewfinder() {
        activity.drawViewfinder()
    }
}
