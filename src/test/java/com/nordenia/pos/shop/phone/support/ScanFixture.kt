package com.nordenia.pos.shop.phone.support

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.hardware.Camera
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.newland.aidl.deviceService.DeviceServiceImpl
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import zxing.camera.CameraManager

/** The readers as the cashier uses them: the camera, the NFC reader and the N910's magnetic card reader. */
object ScanFixture {

    /** Grants the camera and taps the scan icon [button] of [billing]; returns the ScanProductActivity it opens. */
    fun openScan(billing: BillingActivity, button: Int): ScanProductActivity {
        shadowOf(billing.application).grantPermissions(Manifest.permission.CAMERA)
        Shop.tap(billing, button)
        return Shop.next(billing, ScanProductActivity::class.java)
    }

    /**
     * Holds [text], printed as a [format] code, in front of the camera of [screen] (ScanProductActivity or
     * ScannerActivity): its preview surface is made, and the camera gives one NV21 frame showing the code.
     */
    fun show(screen: Activity, text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) {
        (screen as SurfaceHolder.Callback).surfaceCreated(screen.findViewById<SurfaceView>(R.id.preview_view).holder)
        val manager = (screen as? ScanProductActivity)?.cameraManager ?: (screen as ScannerActivity).cameraManager
        val camera = CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(manager) as Camera
        val size = camera.parameters.previewSize
        val code = MultiFormatWriter().encode(text, format, if (format == BarcodeFormat.QR_CODE) 200 else 300, 200)
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        val left = (size.width - code.width) / 2
        val top = (size.height - code.height) / 2
        for (y in 0 until code.height) for (x in 0 until code.width) {
            if (code[x, y]) frame[(top + y) * size.width + left + x] = 0
        }
        shadowOf(camera).invokePreviewCallback(frame)
    }

    /**
     * Holds an NFC tag with [id] to the reader while [screen] is in front: the tag intent goes to the
     * foreground dispatch's PendingIntent, and the running (single-top) screen gets it in onNewIntent.
     */
    fun tapTag(screen: Activity, id: ByteArray) {
        val tag = Tag.createMockTag(id, IntArray(0), arrayOf(), 0L)
        shadowOf(NfcAdapter.getDefaultAdapter(screen)).intent.send(screen, 0,
            Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, Shop.nextStarted(screen))
    }

    /** Makes the device an N910 with the Newland device service stand-in; returns the service. */
    fun n910(): DeviceServiceImpl {
        ShadowBuild.setModel("N910")
        return newlandService()
    }

    /** Registers the Newland device service stand-in for the intent an N910's MainActivity binds (the host's part). */
    fun newlandService() = DeviceServiceImpl().also {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.newland.DeviceService").setPackage("com.newland.mtype.service"),
            ComponentName("com.newland.mtype.service", "com.newland.mtype.service.DeviceService"), it)
    }
}
