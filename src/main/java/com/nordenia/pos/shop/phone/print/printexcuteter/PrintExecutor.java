package com.nordenia.pos.shop.phone.print.printexcuteter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.nordenia.pos.shop.phone.print.BLEManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

/**
 * Sends ESC/POS bytes to a printer over a TCP socket (ip:port) or a Bluetooth RFCOMM socket (SPP).
 * The socket is opened by the first request, reporting PrintSocketHolder states on the way, and
 * kept open until closeSocket; a failed request closes it so the next one connects again.
 */
public class PrintExecutor {

    private static final int CONNECT_TIMEOUT = 5000;

    private String ip;
    private int port;
    private BluetoothDevice device;

    private Socket socket;
    private BluetoothSocket bluetoothSocket;
    private OutputStream outputStream;

    private PrintSocketHolder.OnStateChangedListener onStateChangedListener;
    private OnPrintResultListener onPrintResultListener;

    /**
     * paperWidth (58 or 80 mm) is not needed here: the bytes are laid out for the paper by the
     * PrinterWriter.
     */
    public PrintExecutor(String ip, int port, int paperWidth) {
        this.ip = ip;
        this.port = port;
    }

    public PrintExecutor(BluetoothDevice device, int paperWidth) {
        this.device = device;
    }

    public void setOnStateChangedListener(PrintSocketHolder.OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    public void setOnPrintResultListener(OnPrintResultListener listener) {
        this.onPrintResultListener = listener;
    }

    /**
     * Sends the chunks in order on the calling thread. Returns 0 when all were written, otherwise
     * one of the PrintSocketHolder error codes.
     */
    public synchronized int doPrinterRequest(List<byte[]> data) {
        if (outputStream == null) {
            int state = connect();
            if (state != PrintSocketHolder.STATE_CONNECTED) {
                return state;
            }
        }
        try {
            for (byte[] bytes : data) {
                if (bytes != null) {
                    outputStream.write(bytes);
                }
            }
            outputStream.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly();
            return PrintSocketHolder.ERROR_WRITE_FAILED;
        }
    }

    /**
     * Sends the bytes on a new thread; the result code reaches OnPrintResultListener.
     */
    public void doPrinterRequestAsync(byte[] data) {
        new Thread(() -> {
            int result = doPrinterRequest(Collections.singletonList(data));
            if (onPrintResultListener != null) {
                onPrintResultListener.onResult(result);
            }
        }).start();
    }

    /**
     * Returns 0 when the socket is closed (or was never opened), -1 when closing failed.
     */
    public synchronized int closeSocket() {
        try {
            close();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void asyncCloseSocket(CloseSocketCallback callback) {
        new Thread(() -> {
            try {
                synchronized (PrintExecutor.this) {
                    close();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        }).start();
    }

    private int connect() {
        if (device == null && ip == null) {
            return notifyState(PrintSocketHolder.ERROR_NO_DEVICE);
        }
        notifyState(PrintSocketHolder.STATE_CREATING_SOCKET);
        try {
            if (device != null) {
                bluetoothSocket = device.createRfcommSocketToServiceRecord(BLEManager.MY_UUID);
            } else {
                socket = new Socket();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return notifyState(PrintSocketHolder.ERROR_CREATE_SOCKET_FAILED);
        }
        notifyState(PrintSocketHolder.STATE_CONNECTING);
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.connect();
                outputStream = bluetoothSocket.getOutputStream();
            } else {
                socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                outputStream = socket.getOutputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly();
            return notifyState(PrintSocketHolder.ERROR_CONNECT_FAILED);
        }
        return notifyState(PrintSocketHolder.STATE_CONNECTED);
    }

    private int notifyState(int state) {
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
        return state;
    }

    private void close() throws IOException {
        Closeable closeable = bluetoothSocket != null ? bluetoothSocket : socket;
        outputStream = null;
        bluetoothSocket = null;
        socket = null;
        if (closeable != null) {
            closeable.close();
        }
    }

    private void closeQuietly() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnPrintResultListener {
        void onResult(int code);
    }

    public interface CloseSocketCallback {
        void onSuccess();

        void onError(String msg);
    }
}
