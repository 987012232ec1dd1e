/*
 * Runs a camera barcode-scanning screen. On each resume it builds a fresh CameraManager and wires
 * it to the viewfinder. It then opens the camera either at once or once the preview surface
 * reports creation, and creates a ScannerCaptureActivityHandler to drive decoding. The hasSurface
 * flag is shared between the lifecycle methods and the SurfaceHolder callbacks, so the camera is
 * opened from whichever side arrives second. A decode that comes back with a bitmap beeps, posts
 * the text as a ScannerResultMessage on the default EventBus and finishes the screen. onPause
 * stops the handler before closing the camera driver.
 */
package com.nordenia.pos.shop.phone.page.scanner

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.message.ScannerResultMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.scanner.scanconfig.ScannerCaptureActivityHandler
import org.greenrobot.eventbus.EventBus
import zxing.android.BeepManager
import zxing.android.FinishListener
import zxing.android.InactivityTimer
import zxing.android.IntentSource
import zxing.camera.CameraManager
import zxing.view.ViewfinderView
import java.io.IOException

class ScannerActivity : BaseActivity(), SurfaceHolder.Callback {
    /**
     * Readable from outside so the capture handler and viewfinder can reach the camera; replaced
     * on every onResume because onPause closes its driver.
     */
    var cameraManager: CameraManager? = null
        private set
    private var captureHandler: ScannerCaptureActivityHandler? = null
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide between opening
     * the camera now and waiting for the callback.
     */
    private var hasSurface = false
    private var inactivityTimer: InactivityTimer? = null
    private var beepManager: BeepManager? = null
    private var source: IntentSource? = null
    private var decodeFormats: Collection<BarcodeFormat>? = null
    private var decodeHints: Map<DecodeHintType, *>? = null
    private var characterSet: String? = null
    var viewfinderView: ViewfinderView? = null
        private set

    /**
     * Exposes the capture handler as a plain Handler; null before initCamera succeeds and again
     * after onPause.
     */
    val handler: Handler?
        get() = captureHandler

    /**
     * Throws if called before onResume has assigned viewfinderView.
     */
    fun drawViewfinder() {
        viewfinderView!!.drawViewfinder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_scanner)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { v -> finish() }
    }

    override fun onResume() {
        super.onResume()
        cameraManager = CameraManager(application, 250, 220)
        viewfinderView = findViewById<View>(R.id.viewfinder_view) as ViewfinderView
        viewfinderView!!.setCameraManager(cameraManager)
        // Cleared so initCamera builds a new handler bound to the CameraManager just created
        // above.
        captureHandler = null
        val surfaceView = findViewById<View>(R.id.preview_view) as SurfaceView
        val surfaceHolder = surfaceView.holder
        // A surface that outlived the pause can be used now; otherwise surfaceCreated will call
        // initCamera once the surface exists.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder.addCallback(this)
        }
        beepManager!!.updatePrefs()
        inactivityTimer!!.onResume()
        // Decode settings are reset to null on every resume, so the handler is always built with
        // no format or character-set restriction from this screen.
        source = IntentSource.NONE
        decodeFormats = null
        characterSet = null
    }

    override fun onPause() {
        // Decoding is stopped synchronously before closeDriver so the handler no longer uses the
        // camera once it is released.
        if (captureHandler != null) {
            captureHandler!!.quitSynchronously()
            captureHandler = null
        }
        inactivityTimer!!.onPause()
        beepManager!!.close()
        cameraManager!!.closeDriver()
        // The callback added in onResume is removed when no surface arrived, so surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface) {
            val surfaceView = findViewById<View>(R.id.preview_view) as SurfaceView
            val surfaceHolder = surfaceView.holder
            surfaceHolder.removeCallback(this)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // cameraManager is still null if the activity is destroyed without ever resuming.
        if (null != cameraManager) {
            cameraManager!!.cancelAutoFocusHandler()
        }
        inactivityTimer!!.shutdown()
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Guards against opening the camera twice if surfaceCreated is delivered again while the
        // flag is already set.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }


    /**
     * Every call resets the inactivity timer. Only a result carrying a barcode bitmap beeps, posts
     * the text and closes the screen; with a null bitmap the screen stays open.
     */
    fun handleDecode(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        inactivityTimer!!.onActivity()
        if (barcode != null) {
            beepManager!!.playBeepSoundAndVibrate()
            val content = rawResult.text
            // The text is delivered through EventBus rather than an activity result, so the caller
            // must be subscribed to ScannerResultMessage to receive it.
            EventBus.getDefault().post(ScannerResultMessage(content))
            finish()
        }

    }

    /**
     * Returns early if the camera is already open, so a second call from onResume or
     * surfaceCreated does nothing.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen) {
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            // The handler is created only after openDriver succeeds, so it always starts with an
            // open camera.
            if (captureHandler == null) {
                captureHandler = ScannerCaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager)
            }
        } catch (ioe: IOException) {
            // Both I/O and runtime failures while opening the camera end in the same dialog, which
            // closes the screen.
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            displayFrameworkBugMessageAndExit()
        }

    }

    /**
     * Both the OK button and cancelling the dialog run FinishListener on this activity, so either
     * way the scanner closes.
     */
    private fun displayFrameworkBugMessageAndExit() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }

    companion object {

        /**
         * Launches the scanner with the transition animation suppressed; the scan result comes
         * back through EventBus, not onActivityResult.
         */
        fun start(context: Context) {
            val intent = Intent(context, ScannerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun setStatusBarDarkFont() = true
}
