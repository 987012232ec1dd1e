/*
 * Builds receipt print jobs for either a network printer (ip and port) or a Bluetooth printer, and
 * sends them through a PrintExecutor. Each constructor picks a 58mm or 80mm PrinterWriter and
 * executor width, then registers this object as the executor's state and result listener. Content
 * calls append bytes to the writer; reset and flush move the writer's bytes into the data list,
 * and flush sends that list. Executor callbacks become status codes forwarded to the
 * PrinterListener when one is set: 200/100/-200 for connection, 201/-201 for printing, 202/-202
 * for closing.
 */
package com.nordenia.pos.shop.phone.print.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nordenia.pos.shop.phone.PosApp;
import com.nordenia.pos.shop.phone.print.BLEManager;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrintExecutor;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrintSocketHolder;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterWriter;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterWriter58mm;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterWriter80mm;
import com.nordenia.pos.shop.phone.utils.ToastUtilKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zxing.encoding.EncodingHandler;

public class NormalPrinter extends Printer
        implements PrintSocketHolder.OnStateChangedListener, PrintExecutor.OnPrintResultListener, PrintExecutor.CloseSocketCallback {

    /**
     * Chunks sent by flush, filled by reset and flush; only reset clears it, so each new job
     * should begin with reset.
     */
    private ArrayList<byte[]> data = new ArrayList<>();

    private PrinterListener printerListener;
    private PrintExecutor printExecutor;
    private PrinterWriter printerWriter;

    private String ip;
    private String bleAddress;
    private int port;
    // writer font size: 0 = normal, 1 = double
    private int textSize = 0;
    /**
     * Chooses the writer class, the executor width (80 or 58) and the per-line character counts.
     */
    private boolean is80mm;

    /**
     * Network constructor: unlike the Bluetooth ones, it makes no adapter checks before building
     * the executor.
     */
    private NormalPrinter(String ip, int port, boolean is80mm) throws IOException {
        this.ip = ip;
        this.port = port;
        this.is80mm = is80mm;
        printExecutor = new PrintExecutor(ip, port, is80mm ? 80 : 58);
        printerWriter = is80mm ? new PrinterWriter80mm() : new PrinterWriter58mm();
        printExecutor.setOnStateChangedListener(this);
        printExecutor.setOnPrintResultListener(this);
    }

    /**
     * Fails fast when Bluetooth is unsupported or switched off: shows a short toast, then throws
     * IOException, which create turns into null.
     */
    private NormalPrinter(BluetoothDevice device, boolean is80mm) throws IOException {
        this.is80mm = is80mm;
        if (!BLEManager.isBluetoothSupported()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(), "设备不支持蓝牙");
            throw new IOException("设备不支持蓝牙");
        }
        BLEManager bleManager = new BLEManager();
        if (!bleManager.isOpen()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(), "蓝牙未打开，打印失败");
            throw new IOException("蓝牙未打开，打印失败");
        }
        printExecutor = new PrintExecutor(device, is80mm ? 80 : 58);
        printerWriter = is80mm ? new PrinterWriter80mm() : new PrinterWriter58mm();
        printExecutor.setOnStateChangedListener(this);
        printExecutor.setOnPrintResultListener(this);
    }

    /**
     * Same adapter checks as the device constructor, then resolves the address to a
     * BluetoothDevice through BLEManager.
     */
    private NormalPrinter(String bleAddress, boolean is80mm) throws IOException {
        this.bleAddress = bleAddress;
        this.is80mm = is80mm;
        if (!BLEManager.isBluetoothSupported()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(), "设备不支持蓝牙");
            throw new IOException("设备不支持蓝牙");
        }
        BLEManager bleManager = new BLEManager();
        if (!bleManager.isOpen()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(), "蓝牙未打开，小票打印失败");
            throw new IOException("蓝牙未打开，小票打印失败");
        }
        BluetoothDevice device = bleManager.getRemoteDevice(bleAddress);
        printExecutor = new PrintExecutor(device, is80mm ? 80 : 58);
        printerWriter = is80mm ? new PrinterWriter80mm() : new PrinterWriter58mm();
        printExecutor.setOnStateChangedListener(this);
        printExecutor.setOnPrintResultListener(this);
    }

    /**
     * Returns null without constructing for an empty ip or a port of zero or less, and also when
     * the constructor throws.
     */
    public static NormalPrinter create(String ip, int port, boolean is80mm) {
        if (TextUtils.isEmpty(ip) || port <= 0) {
            return null;
        }
        try {
            return new NormalPrinter(ip, port, is80mm);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NormalPrinter create(String bleAddress, boolean is80mm) {
        if (TextUtils.isEmpty(bleAddress)) {
            return null;
        }
        try {
            NormalPrinter printer =  new NormalPrinter(bleAddress, is80mm);
            return printer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NormalPrinter create(BluetoothDevice device, boolean is80mm) {
        if (device == null) {
            return null;
        }
        try {
            NormalPrinter printer =  new NormalPrinter(device, is80mm);
            return printer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Input is checked on the caller's thread, so bad input reports -200 before this returns;
     * listener must not be null. Creation runs on a new thread, so the success callbacks arrive
     * there, in the order: listener attached, onPrinterCallback, then status 200.
     */
    public static void createAsync(String ip, int port, boolean is80mm, PrinterListener listener) {
        if (TextUtils.isEmpty(ip) || port <= 0) {
            listener.onStatusChange(-200, "打印机ip或端口不正确");
            return;
        }
        new Thread(() -> {
            NormalPrinter printer = create(ip, port, is80mm);
            if (printer == null) {
                listener.onStatusChange(-200, "打印机连接失败");
                return;
            }
            printer.setPrinterListener(listener);
            listener.onPrinterCallback(printer);
            listener.onStatusChange(200, "打印机连接成功");
        }).start();
    }

    /**
     * Same flow as the network variant, keyed by a Bluetooth address.
     */
    public static void createAsync(String bleAddress, boolean is80mm, PrinterListener listener) {
        if (TextUtils.isEmpty(bleAddress)) {
            listener.onStatusChange(-200, "打印机ip或端口不正确");
            return;
        }
        new Thread(() -> {
            NormalPrinter printer = create(bleAddress, is80mm);
            if (printer == null) {
                listener.onStatusChange(-200, "打印机连接失败");
                return;
            }
            printer.setPrinterListener(listener);
            listener.onPrinterCallback(printer);
            listener.onStatusChange(200, "打印机连接成功");
        }).start();
    }

    /**
     * Same flow as the network variant, starting from an already resolved BluetoothDevice.
     */
    public static void createAsync(BluetoothDevice device, boolean is80mm, PrinterListener listener) {
        if (device == null) {
            listener.onStatusChange(-200, "蓝牙打印机设备不正确");
            return;
        }
        new Thread(() -> {
            NormalPrinter printer = create(device, is80mm);
            if (printer == null) {
                listener.onStatusChange(-200, "打印机连接失败");
                return;
            }
            printer.setPrinterListener(listener);
            listener.onPrinterCallback(printer);
            listener.onStatusChange(200, "打印机连接成功");
        }).start();
    }

    @Override
    public void onStateChanged(int state) {
        // Maps executor states to listener codes: 0 gives 200, 1 and 2 give 100, and -5, -3 and -2
        // give -200; any other state is ignored.
        switch (state) {
            case 0:
                if (printerListener != null) {
                    printerListener.onStatusChange(200, "打印机连接成功");
                }
                break;
            case 1:
            case 2:
                if (printerListener != null) {
                    printerListener.onStatusChange(100, "打印机连接中");
                }
                break;
            case -5:
            case -3:
            case -2:
                if (printerListener != null) {
                    printerListener.onStatusChange(-200, "打印机连接失败");
                }
                break;
        }
    }

    @Override
    public void onResult(int code) {
        // Executor result 0 reports 201; any other code reports -201.
        if (code == 0) {
            if (printerListener != null) {
                printerListener.onPrintResult(201, "打印成功");
            }
        } else {
            if (printerListener != null) {
                printerListener.onPrintResult(-201, "打印失败");
            }
        }
    }

    public void setPrinterListener(PrinterListener printerListener) {
        this.printerListener = printerListener;
    }

    @Override
    public void reset() throws IOException {
        // Drops earlier chunks and keeps whatever getDataAndReset returns as the first chunk of
        // the new job.
        data.clear();
        data.add(printerWriter.getDataAndReset());
    }

    @Override
    public int close() throws IOException {
        // Synchronous close: 0 maps to 202, anything else to -202; the listener is not notified
        // here, unlike closeAsync.
        int res = printExecutor.closeSocket();
        if (res == 0) {
            return 202;
        }
        return -202;
    }

    @Override
    public void closeAsync() throws IOException {
        // Passes this as callback, so the outcome arrives through onSuccess or onError.
        printExecutor.asyncCloseSocket(this);
    }

    @Override
    public void setTextSize(int textSize) throws IOException {
        // Callers use 1 or 2, stored as 0 or 1; any other value keeps the previous size, which is
        // still re-sent to the writer. Example: setTextSize(2) stores 1, and getTextSize then
        // returns 2.
        switch (textSize) {
            case 1:
                this.textSize = 0;
                break;
            case 2:
                this.textSize = 1;
                break;
        }
        printerWriter.setFontSize(this.textSize);
    }

    @Override
    public void setTextStyle(int textStyle) throws IOException {
        // 1 turns emphasis off and 2 turns it on; other values leave the writer unchanged.
        if (textStyle == 1) {
            //正常
            printerWriter.setEmphasizedOff();
        } else if (textStyle == 2) {
            printerWriter.setEmphasizedOn();
        }
    }

    @Override
    public void printLine(String data) throws IOException {
        printerWriter.print(data);
    }

    @Override
    public void printQrCode(String content) throws IOException {
        // QR code is rendered 300 pixels wide; recycling afterwards is possible because
        // printBitmap has already turned it into writer bytes.
        int width = 300;
        Bitmap bitmap = EncodingHandler.createQRCode(content, width);
        printBitmap(bitmap);
        bitmap.recycle();
    }

    @Override
    public void printBitmap(Bitmap bitmap) throws IOException {
        // Null or recycled bitmaps are skipped silently.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Image bytes are centred, and alignment is reset to left after them so following text
        // starts left-aligned.
        printerWriter.setAlignCenter();
        for (byte[] datum : getBitmapData(bitmap)) {
            printerWriter.write(datum);
        }
        printerWriter.setAlignLeft();
    }

    @Override
    public void printCenterLine(String data) throws IOException {
        // Passes the internal 0/1 size, not the 1/2 value from getTextSize.
        printerWriter.printCenterAlignText(data, textSize);
    }

    @Override
    public void printRightLine(String data) throws IOException {
        printerWriter.printRightAlignText(data, textSize);
    }

    @Override
    public void printLineFeed() throws IOException {
        printerWriter.printLineFeed();
    }

    @Override
    public void feedPaperCutPartial() throws IOException {
        printerWriter.feedPaperCutPartial();
    }

    @Override
    public int flush() throws IOException {
        // Appends the final writer bytes to the queued chunks and sends all of them in one
        // request.
        data.add(printerWriter.getDataAndClose());
        int result = printExecutor.doPrinterRequest(data);
        boolean flag = result == 0;
        // 0 from the executor becomes 201, anything else -201; the listener gets this code with a
        // null message and it is also returned.
        result = flag ? 201 : -201;
        if (printerListener != null) {
            printerListener.onPrintResult(result, null);
        }
        return result;
    }

    @Override
    public void flushAsync() throws IOException {
        // Sends only the writer's current bytes, so chunks queued by reset are not part of this
        // request.
        byte[] data = printerWriter.getDataAndClose();
        printExecutor.doPrinterRequestAsync(data);
    }

    @Override
    protected int getLineStrWidth() throws IOException {
        // Characters per line: 80mm gives 48 at normal size and 24 at double, 58mm gives 32 and
        // 16. Example: internal size 1 makes getTextSize 2, so an 80mm printer gets 24.
        if (is80mm) {
            return getTextSize() == 1 ? 48 : 24;
        } else {
            return getTextSize() == 1 ? 32 : 16;
        }
    }

    @Override
    protected int getLineWidth() throws IOException {
        // Returns the same counts as getLineStrWidth for each width and size.
        if (is80mm) {
            return getTextSize() == 1 ? 48 : 24;
        } else {
            return getTextSize() == 1 ? 32 : 16;
        }
    }

    @Override
    protected int getTextSize() {
        // Converts the internal 0/1 size into the 1/2 scale the width methods compare against.
        return textSize == 0 ? 1 : 2;
    }

    private List<byte[]> getBitmapData(Bitmap bitmap) {
        // The writer converts the bitmap into a list of byte arrays that printBitmap writes in
        // order.
        return printerWriter.getImageByte(bitmap);
    }

    @Override
    public void onSuccess() {
        if (printerListener != null) {
            printerListener.onStatusChange(202, "关闭打印机成功");
        }
    }

    @Override
    public void onError(String msg) {
        if (printerListener != null) {
            printerListener.onStatusChange(-202, "关闭打印机失败");
        }
    }
}
