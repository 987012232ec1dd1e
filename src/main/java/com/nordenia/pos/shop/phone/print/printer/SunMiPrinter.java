/*
 * Drives a Bluetooth receipt printer through a PrintExecutor, using a width-matched PrinterWriter
 * to build the byte stream. create or createAsync checks that Bluetooth is supported and on, then
 * picks the paired device with the built-in address and sets up the executor and writer for 80mm
 * or 58mm paper. The print methods only append commands to printerWriter. reset and flush gather
 * the writer's bytes into the data list and send them. Executor state, result and close callbacks
 * are turned into PrinterListener codes (100/200/-200, 201/-201, 202/-202).
 */
package com.nordenia.pos.shop.phone.print.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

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

public class SunMiPrinter extends Printer implements PrintSocketHolder.OnStateChangedListener, PrintExecutor.OnPrintResultListener, PrintExecutor.CloseSocketCallback {

    private PrintExecutor printExecutor;
    private PrinterWriter printerWriter;
    /**
     * Byte chunks queued for one job. reset clears it and seeds it with the writer's pending
     * bytes, and flush appends the closing bytes and sends the whole list. Nothing else clears it,
     * so without reset between jobs the earlier chunks are sent again.
     */
    private ArrayList<byte[]> data = new ArrayList<>();
    private boolean is80mm;

    /**
     * Writer font index: 0 for normal and 1 for large. getTextSize maps it back to the 1/2 codes
     * that callers pass to setTextSize.
     */
    private int textSize = 0;

    /**
     * Null until setPrinterListener is called; the executor callbacks that report state or results
     * check for it first.
     */
    private PrinterListener printerListener;

    /**
     * Address the single-argument constructor matches against the paired devices to pick the
     * built-in printer.
     */
    public static String SUNMI_BLE_PRINT_MAC = "00:11:22:33:44:55";
    /**
     * Shows a toast and throws IOException when Bluetooth is unsupported or switched off, so
     * create() returns null instead of an instance.
     */
    private SunMiPrinter(boolean is80mm) throws IOException{
        this.is80mm = is80mm;
        if(!BLEManager.isBluetoothSupported()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(),"设备不支持蓝牙");
            throw new IOException("设备不支持蓝牙");
        }
        BLEManager manager = new BLEManager();
        if(!manager.isOpen()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(),"蓝牙未打开，小票打印失败");
            throw new IOException("蓝牙未打开，小票打印失败");
        }
        List<BluetoothDevice> devices = manager.getDeviceList();
        BluetoothDevice device = null;
        // Pick the built-in printer by its fixed address; stays null if not found
        if(devices != null&&!devices.isEmpty()) {
            for(BluetoothDevice dev:devices){
                if(dev.getAddress().equals(SUNMI_BLE_PRINT_MAC)){
                    device = dev;
                    break;
                }
            }
        }
        // The paper width (80 or 58) goes to the executor, and the writer class is chosen to
        // match, so line layout and image encoding agree.
        printExecutor = new PrintExecutor(device, is80mm ? 80:58);
        printerWriter = is80mm ? new PrinterWriter80mm() : new PrinterWriter58mm();
        printExecutor.setOnStateChangedListener(this);
        printExecutor.setOnPrintResultListener(this);
    }

    /**
     * Runs the same Bluetooth checks as above but uses the given device instead of searching by
     * address.
     */
    private SunMiPrinter(BluetoothDevice device, boolean is80mm) throws IOException{
        this.is80mm = is80mm;
        if(!BLEManager.isBluetoothSupported()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(),"设备不支持蓝牙");
            throw new IOException("设备不支持蓝牙");
        }
        BLEManager manager = new BLEManager();
        if(!manager.isOpen()) {
            ToastUtilKt.showShortToast(PosApp.Companion.getApp(),"蓝牙未打开，打印失败");
            throw new IOException("蓝牙未打开，打印失败");
        }
        printExecutor = new PrintExecutor(device, is80mm ? 80:58);
        printerWriter = is80mm ? new PrinterWriter80mm() : new PrinterWriter58mm();
        printExecutor.setOnStateChangedListener(this);
        printExecutor.setOnPrintResultListener(this);
    }

    /**
     * Catches the constructor's IOException and returns null, so callers must null-check the
     * result.
     */
    public static SunMiPrinter create(boolean is80mm){
        try {
            return new SunMiPrinter(is80mm);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the printer on a new thread, so every listener call made here arrives off the
     * caller's thread. The listener is attached before onPrinterCallback, so later state events
     * can reach it.
     */
    public static void createAsync(boolean is80mm,PrinterListener printerListener){
        new Thread(()->{
            SunMiPrinter printer = create(is80mm);
            if(printer == null){
                printerListener.onStatusChange(-200,"打印机连接失败");
            }else {
                printer.setPrinterListener(printerListener);
                printerListener.onPrinterCallback(printer);
                printerListener.onStatusChange(200,"打印机连接成功");
            }
        }).start();
    }

    @Override
    public void onStateChanged(int state) {
        switch (state){
            case -5:
            case -3:
            case -2:
                if(printerListener != null){
                    printerListener.onStatusChange(-200,"打印机连接失败");
                }
                break;
            case 1:
            case 2:
                if(printerListener!=null){
                    printerListener.onStatusChange(100,"打印机连接中");
                }
                break;
            case 0:
                if(printerListener!=null) {
                    printerListener.onStatusChange(200, "打印机连接成功");
                }
                break;
        }
    }

    @Override
    public void onResult(int state) {
        if(state==0){
            if(printerListener!=null) {
                printerListener.onPrintResult(201, "打印成功");
            }
        }else {
            if(printerListener!=null){
                printerListener.onPrintResult(-201, "打印失败");
            }
        }
    }

    public void setPrinterListener(PrinterListener printerListener) {
        this.printerListener = printerListener;
    }

    @Override
    public void reset() throws IOException {
        data.clear();
        data.add(printerWriter.getDataAndReset());
    }

    @Override
    public int close() throws IOException {
        // Executor return 0 maps to 202 and anything else to -202.
        return printExecutor.closeSocket()==0?202:-202;
    }

    @Override
    public void closeAsync() throws IOException {
        printExecutor.asyncCloseSocket(this);
    }

    @Override
    public void setTextSize(int size) throws IOException {
        // Caller codes 1 and 2 map to writer sizes 0 and 1. Any other code keeps the previous size
        // but still applies it to the writer again.
        switch(size){
            // 中号字体
            case 1:
                textSize = 0;
                break;
            // 大号字体
            case 2:
                textSize = 1;
                break;
        }
        printerWriter.setFontSize(textSize);
    }

    @Override
    public void setTextStyle(int style) throws IOException {
        // Only codes 1 and 2 change emphasis; other values keep the current style.
        switch (style){
            // 常规
            case 1:
                printerWriter.setEmphasizedOff();
                break;
            // 加粗
            case 2:
                printerWriter.setEmphasizedOn();
                break;
        }
    }

    @Override
    public void printLine(String str) throws IOException {
        printerWriter.print(str);
    }

    @Override
    public void printQrCode(String code) throws IOException {
        // The QR bitmap is 300 pixels per side and is recycled after printBitmap has written its
        // bytes to the writer.
        Bitmap bmp = EncodingHandler.createQRCode(code,300);
        printBitmap(bmp);
        bmp.recycle();
    }

    @Override
    public void printBitmap(Bitmap bmp) throws IOException {
        // Null or recycled bitmaps are skipped. Alignment goes back to left afterward so that text
        // after the image is not centered.
        if(bmp != null&&!bmp.isRecycled()) {
            printerWriter.setAlignCenter();
            List<byte[]> arrays = getBitmapData(bmp);
            for (byte[] arr : arrays) {
                printerWriter.write(arr);
            }
            printerWriter.setAlignLeft();
        }
    }

    @Override
    public void printCenterLine(String str) throws IOException {
        // Passes the current font index so the writer can pad the text for that font's width.
        printerWriter.printCenterAlignText(str,textSize);
    }

    @Override
    public void printRightLine(String str) throws IOException {
        printerWriter.printRightAlignText(str,textSize);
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
        // Appends the writer's final bytes and sends every queued chunk synchronously. It then
        // reports 201 or -201 to the listener with a null message and also returns that code.
        data.add(printerWriter.getDataAndClose());
        int result = printExecutor.doPrinterRequest(data)==0?201:-201;
        if(printerListener!=null) {
            printerListener.onPrintResult(result, null);
        }
        return result;
    }

    @Override
    public void flushAsync() throws IOException {
        printExecutor.doPrinterRequestAsync(printerWriter.getDataAndClose());
    }

    @Override
    protected int getLineStrWidth() throws IOException {
        // Characters per line: 80mm gives 48 at normal size and 24 at large, and 58mm gives 32 and
        // 16. For example, textSize 1 gives getTextSize 2, so 58mm paper returns 16.
        return is80mm?getTextSize()==1?48:24: getTextSize()==1?32:16;
    }

    @Override
    protected int getLineWidth() throws IOException {
        // Uses the same table as getLineStrWidth.
        return is80mm?getTextSize()==1?48:24: getTextSize()==1?32:16;
    }

    @Override
    protected int getTextSize() {
        return textSize==0?1:2;
    }

    private List<byte[]> getBitmapData(Bitmap bmp){
        return printerWriter.getImageByte(bmp);
    }

    @Override
    public void onSuccess() {
        // Called by the executor after asyncCloseSocket finishes; reports 202 to the listener.
        printerListener.onStatusChange(202,"关闭打印机成功");
    }

    @Override
    public void onError(String msg) {
        // The executor's message is not passed on; the listener always gets -202 with a fixed
        // text.
        printerListener.onStatusChange(-202,"关闭打印机失败");
    }
}
