package com.nordenia.pos.shop.phone.print.printexcuteter;

/**
 * States of the socket a PrintExecutor holds, reported through OnStateChangedListener. The
 * negative values are also the error codes PrintExecutor.doPrinterRequest returns; 0 means the
 * socket is connected (and, as a request result, that the data was sent).
 */
public final class PrintSocketHolder {

    public static final int STATE_CONNECTED = 0;
    public static final int STATE_CREATING_SOCKET = 1;
    public static final int STATE_CONNECTING = 2;
    /** No printer to connect to: no ip or no Bluetooth device. */
    public static final int ERROR_NO_DEVICE = -2;
    public static final int ERROR_CONNECT_FAILED = -3;
    public static final int ERROR_WRITE_FAILED = -4;
    /** The Bluetooth socket could not be created. */
    public static final int ERROR_CREATE_SOCKET_FAILED = -5;

    private PrintSocketHolder() {
    }

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }
}
