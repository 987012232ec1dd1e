/*
 * Connects the shared decode loop to the product scanning screen: each found barcode and each
 * viewfinder redraw is passed to that activity.
 */
package zxing.android;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.nordenia.pos.shop.phone.page.scancode.ScanProductActivity;

import java.util.Collection;
import java.util.Map;

import zxing.camera.CameraManager;

/**
 * The decode loop of the product scanning screen ({@link ScanProductActivity}).
 */
public final class CaptureActivityHandler extends BaseCaptureHandler {

    private final ScanProductActivity activity;

    public CaptureActivityHandler(ScanProductActivity activity,
                                  Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints,
                                  String characterSet,
                                  CameraManager cameraManager) {
        // The super constructor starts the decode thread and the camera preview before activity is
        // assigned, so no callback may reach the activity yet.
        super(decodeFormats, baseHints, characterSet, cameraManager);
        this.activity = activity;
        // The base state starts as SUCCESS, so this call moves it to PREVIEW, asks for the first
        // frame and redraws the viewfinder through the activity, which therefore must already be
        // set.
        restartPreviewAndDecode();
    }

    @Override
    protected void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        activity.handleDecode(rawResult, barcode, scaleFactor);
    }

    @Override
    protected void drawViewfinder() {
        activity.drawViewfinder();
    }

}
