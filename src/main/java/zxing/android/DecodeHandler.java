/*
 * Decodes barcodes off the main thread. Each DECODE message carries one NV21 preview frame. The
 * camera manager turns that frame into a luminance source, which is binarized and read by a
 * multi-format reader holding the capture handler's hints. A success goes back to the capture
 * handler as DECODE_SUCCEEDED with the result, a greyscale thumbnail and its scale. A failure goes
 * back as DECODE_FAILED, after which the capture handler requests the next frame.
 */
package zxing.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import zxing.camera.CameraManager;

/**
 * Runs on the decode thread: reads a barcode from one NV21 preview frame and reports the result,
 * or the failure, to the capture handler.
 */
final class DecodeHandler extends Handler {

    private final BaseCaptureHandler captureHandler;
    private final CameraManager cameraManager;
    /**
     * One reader is reused for every frame; the hints set in the constructor apply to every
     * decode.
     */
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(Looper looper, BaseCaptureHandler captureHandler, CameraManager cameraManager,
                  Map<DecodeHintType, Object> hints) {
        super(looper);
        this.captureHandler = captureHandler;
        this.cameraManager = cameraManager;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        // Any other message code is ignored.
        if (message.what == BaseCaptureHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result rawResult = null;
        try {
            // decodeWithState keeps the hints given to setHints instead of taking new ones for
            // each call.
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no barcode in this frame
        } finally {
            // Clears the reader's per-frame state whether a barcode was found or not, so the next
            // frame starts fresh.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, BaseCaptureHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // A greyscale thumbnail of the frame, half its size.
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            int thumbnailHeight = source.getThumbnailHeight();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight,
                    Bitmap.Config.ARGB_8888);
            bundle.putParcelable(BaseCaptureHandler.BARCODE_BITMAP, bitmap);
            // This is the thumbnail width divided by the source width, which is the rotated width
            // when the frame was turned. For a 1280-pixel-wide source and a 640-pixel thumbnail,
            // the value is 640 / 1280 = 0.5. The capture handler reads it with 1.0 as its default.
            bundle.putFloat(BaseCaptureHandler.BARCODE_SCALED_FACTOR, (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // The message carries no data; the capture handler answers a failure by requesting
            // another frame.
            Message.obtain(captureHandler, BaseCaptureHandler.DECODE_FAILED).sendToTarget();
        }
    }

}
