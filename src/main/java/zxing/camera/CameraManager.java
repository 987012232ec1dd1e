package zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera of a scanning screen: opens it on the screen's surface, runs the preview, keeps
 * auto focus going and hands single preview frames (NV21) to the decoder.
 *
 * The two sizes given to the constructor are the width and height, in dp, of the scanning frame
 * that {@link zxing.view.ViewfinderView} draws in the middle of the preview.
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Context context;
    private final int framingWidthDp;
    private final int framingHeightDp;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    private final Handler autoFocusHandler = new Handler(Looper.getMainLooper());
    private final Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            requestAutoFocus();
        }
    };

    private Camera camera;
    private boolean previewing;
    private boolean useAutoFocus;
    private int previewWidth;
    private int previewHeight;
    /** Clockwise rotation, in degrees, that turns a preview frame upright on the display. */
    private volatile int displayOrientation;

    public CameraManager(Context context, int framingWidthDp, int framingHeightDp) {
        this.context = context;
        this.framingWidthDp = framingWidthDp;
        this.framingHeightDp = framingHeightDp;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the back camera (or the first camera when there is no back one), sizes its preview and
     * shows the preview on the given surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            int cameraId = 0;
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            Camera.CameraInfo cameraInfo = null;
            if (cameraId < numberOfCameras) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
            }
            theCamera = Camera.open(cameraId);
            camera = theCamera;
            configure(theCamera, cameraInfo);
        }
        theCamera.setPreviewDisplay(holder);
    }

    private void configure(Camera theCamera, Camera.CameraInfo cameraInfo) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenPixels = metrics.widthPixels * metrics.heightPixels;

        Camera.Parameters parameters = theCamera.getParameters();
        // The largest preview that has no more pixels than the screen.
        Camera.Size bestSize = null;
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        if (supportedSizes != null) {
            for (Camera.Size size : supportedSizes) {
                int pixels = size.width * size.height;
                if (pixels <= screenPixels && (bestSize == null || pixels > bestSize.width * bestSize.height)) {
                    bestSize = size;
                }
            }
        }
        if (bestSize != null) {
            parameters.setPreviewSize(bestSize.width, bestSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        useAutoFocus = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (useAutoFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        theCamera.setParameters(parameters);

        Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;

        int displayDegrees;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
                break;
        }
        int cameraDegrees = cameraInfo == null ? 0 : cameraInfo.orientation;
        if (cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is shown mirrored, so it turns the other way.
            displayOrientation = (360 - (cameraDegrees + displayDegrees) % 360) % 360;
        } else {
            displayOrientation = (cameraDegrees - displayDegrees + 360) % 360;
        }
        theCamera.setDisplayOrientation(displayOrientation);
    }

    public synchronized void closeDriver() {
        cancelAutoFocusHandler();
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            requestAutoFocus();
        }
    }

    public synchronized void stopPreview() {
        cancelAutoFocusHandler();
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame, once, to the handler as message {@code what}
     * (arg1 = width, arg2 = height, obj = the NV21 bytes).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, what);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Stops the repeated auto focus requests. */
    public synchronized void cancelAutoFocusHandler() {
        autoFocusHandler.removeCallbacks(autoFocusRunnable);
    }

    /**
     * The scanning frame drawn over a preview view of the given size: the constructor's dp size
     * (at most the view), centred.
     */
    public Rect getFramingRect(int viewWidth, int viewHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = Math.min((int) (framingWidthDp * density + 0.5f), viewWidth);
        int height = Math.min((int) (framingHeightDp * density + 0.5f), viewHeight);
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * The luminance of a whole preview frame, turned the way the display shows it, so a barcode
     * that lies across the screen also lies across the decoded image.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (displayOrientation % 180 == 0) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        // Turn the Y plane 90 degrees clockwise; the chroma planes are not read.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
    }

    private synchronized void requestAutoFocus() {
        if (camera != null && previewing && useAutoFocus) {
            camera.autoFocus(autoFocusCallback);
        }
    }

    private final class AutoFocusCallback implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(boolean success, Camera theCamera) {
            // Focus again a little later, for as long as the preview runs.
            synchronized (CameraManager.this) {
                if (camera != null && previewing) {
                    autoFocusHandler.postDelayed(autoFocusRunnable, AUTO_FOCUS_INTERVAL_MS);
                }
            }
        }

    }

    private final class PreviewCallback implements Camera.PreviewCallback {

        private Handler previewHandler;
        private int previewMessage;

        void setHandler(Handler previewHandler, int previewMessage) {
            this.previewHandler = previewHandler;
            this.previewMessage = previewMessage;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera theCamera) {
            Handler thePreviewHandler = previewHandler;
            if (thePreviewHandler != null) {
                thePreviewHandler.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
                previewHandler = null;
            }
        }

    }

}
