/*
 * Prints through the WeiPOS SDK's LatticePrinter instead of raw bytes. The constructor opens the
 * printer only after app-level initialisation. It registers an event listener that turns SDK event
 * types into PrinterListener results and statuses, then passes the instance to the listener. Size
 * and style are kept in fields and applied to each printLine call. flush submits the queued
 * content, and the success or failure of the job is reported separately through those events.
 */
package com.nordenia.pos.shop.phone.print.printer;

import android.graphics.Bitmap;

import cn.weipass.pos.sdk.IPrint;
import cn.weipass.pos.sdk.LatticePrinter;
import cn.weipass.pos.sdk.impl.WeiposImpl;

import com.nordenia.pos.shop.phone.PosApp;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WangPosPrinter extends Printer{

    /**
     * Stays null when initialisation has not finished or the SDK returns no printer; in both cases
     * the constructor has already reported -200.
     */
    private LatticePrinter latticePrinter = null;
    /**
     * Font settings read only by printLine, so they affect text printed after they change.
     */
    private LatticePrinter.FontSize textSize = LatticePrinter.FontSize.MEDIUM;
    private LatticePrinter.FontStyle textStyle = LatticePrinter.FontStyle.NORMAL;

    /**
     * Runs entirely on the caller's thread. The instance reaches the caller only through
     * onPrinterCallback, not as a return value.
     */
    private WangPosPrinter(PrinterListener printerListener){
        if(PosApp.Companion.getWangPosInitFinish()) {
            latticePrinter = WeiposImpl.as().openLatticePrinter();
            if (latticePrinter != null) {
                latticePrinter.setOnEventListener(new IPrint.OnEventListener() {
                    @Override
                    public void onEvent(int eventType, String bundle) {
                        // Event 3 reports print result 201, and 5 and 6 report connection status
                        // 200 and -200. Events 0, 1, 2, 4 and 8 report -201, each with its own
                        // message, and other types are ignored.
                        switch (eventType) {
                            case 4:
                                printerListener.onPrintResult(-201, "打印机高温");
                                break;
                            case 8:
                                printerListener.onPrintResult(-201, "打印失败");
                                break;
                            case 3:
                                printerListener.onPrintResult(201, "打印成功");
                                break;
                            case 1:
                                printerListener.onPrintResult(-201, "打印机缺纸");
                                break;
                            case 0:
                                printerListener.onPrintResult(-201, "打印机未知错误");
                                break;
                            case 2:
                                printerListener.onPrintResult(-201, "打印机卡纸");
                                break;
                            case 5:
                                printerListener.onStatusChange(200, "打印机连接成功");
                                break;
                            case 6:
                                printerListener.onStatusChange(-200, "连接打印机失败");
                                break;
                        }
                    }
                });
                // Handed to the caller only after the event listener is registered.
                printerListener.onPrinterCallback(this);
            } else {
                printerListener.onStatusChange(-200,"连接打印机失败");
            }
        }else {
            printerListener.onStatusChange(-200,"初始化旺Pos失败");
        }
    }

    /**
     * Constructs the printer synchronously; the caller gets the instance or a failure status only
     * through the listener.
     */
    public static void createAsync(PrinterListener listener){
        new WangPosPrinter(listener);
    }

    @Override
    public void reset() throws IOException {

    }

    @Override
    public int close() throws IOException {
        // Releases the SDK printer and returns 202 unconditionally.
        latticePrinter.destory();
        return 202;
    }

    @Override
    public void closeAsync() throws IOException {
    }

    @Override
    public void setTextSize(int size) throws IOException {
        // Codes 1 and 2 select MEDIUM and LARGE; other values keep the current size.
        switch (size){
            case 1:
                textSize = LatticePrinter.FontSize.MEDIUM;
                break;
            case 2:
                textSize = LatticePrinter.FontSize.LARGE;
                break;
        }
    }

    @Override
    public void setTextStyle(int style) throws IOException {
        switch (style){
            case 2:
                textStyle = LatticePrinter.FontStyle.BOLD;
                break;
            case 1:
                textStyle = LatticePrinter.FontStyle.NORMAL;
                break;
        }
    }

    @Override
    public void printLine(String str) throws IOException {
        latticePrinter.printText(str, LatticePrinter.FontFamily.SONG,textSize,textStyle);
    }

    @Override
    public void printQrCode(String str) throws IOException {
        // The SDK renders the QR code itself at size 300, centred.
        latticePrinter.printQrCode(str,300, IPrint.Gravity.CENTER);
    }

    @Override
    public void printBitmap(Bitmap bmp) throws IOException {
        if(bmp != null&&!bmp.isRecycled()) {
            // The image is passed to the SDK as PNG bytes and centred.
            latticePrinter.printImage(bitmap2Bytes(bmp), IPrint.Gravity.CENTER);
        }
    }

    @Override
    public void printLineFeed() throws IOException {
        latticePrinter.feed(1);
    }

    @Override
    public void feedPaperCutPartial() throws IOException {

    }

    @Override
    public int flush() throws IOException {
        // Returns 201 as soon as the job is submitted; the actual success or failure arrives
        // through the event listener.
        latticePrinter.submitPrint();
        return 201;
    }

    @Override
    public void flushAsync() throws IOException {
    }

    @Override
    protected int getLineStrWidth() throws IOException {
        // Medium font fits 32 characters per line, and large fits 24.
        return getTextSize()==1?32:24;
    }

    @Override
    protected int getLineWidth() throws IOException {
        // Uses a separate, smaller table: 16 at medium and 12 at large.
        return getTextSize()==1?16:12;
    }

    @Override
    protected int getTextSize() {
        // MEDIUM maps to 1 and any other size to 2, the same codes setTextSize accepts.
        return textSize== LatticePrinter.FontSize.MEDIUM?1:2;
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
