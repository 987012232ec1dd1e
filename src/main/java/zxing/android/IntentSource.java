package zxing.android;

/**
 * Where a scan was started from. The scanning screens of this app are opened from inside the app
 * only, so NONE is the one source they set.
 */
public enum IntentSource {

    NONE

}
