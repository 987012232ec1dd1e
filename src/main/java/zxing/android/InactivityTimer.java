package zxing.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanning screen after five minutes without a scan, so the camera is not left
 * running. The countdown restarts on every decoded result and is stopped while the screen is
 * paused.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable;

    public InactivityTimer(final Activity activity) {
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void onActivity() {
        cancel();
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        cancel();
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        cancel();
    }

    private void cancel() {
        handler.removeCallbacks(finishRunnable);
    }

}
