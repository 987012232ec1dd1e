/*
 * Covers the camera preview with a dimmed mask everywhere except the scanning rectangle, which it
 * outlines. The rectangle is asked from the camera manager for the view's current size on each
 * draw, so nothing is drawn until setCameraManager has been called.
 */
package zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: the scanning frame with a green border and the area around it
 * dimmed.
 */
public final class ViewfinderView extends View {

    /**
     * Black with alpha 0x60, so the preview still shows through the mask.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00C853;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private CameraManager cameraManager;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(MASK_COLOR);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two dp converted to pixels; a stroke is centred on the rectangle's edges, so half of its
        // width falls inside the frame.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(FRAME_COLOR);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        // invalidate only schedules onDraw, where the frame is computed again.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Rect frame = cameraManager.getFramingRect(width, height);

        // Four strips cover the area outside the frame without overlap: full width above and
        // below, and side strips only as tall as the frame, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

}
