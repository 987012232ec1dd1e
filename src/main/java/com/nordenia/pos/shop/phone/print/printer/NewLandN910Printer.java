/*
 * Adapts an integrated POS printer, reached through a bound AIDL service, to the common Printer
 * interface. The private constructor, reached only through createAsync, gets the service's
 * printer, sets line spacing and hands itself to the listener, or else reports -200. The print
 * calls queue text, QR codes and line feeds, each with a Bundle of options, and flush starts the
 * job; the service then calls back to report errors or, on finish, skip paper. Text size is kept
 * as a string option and mapped back to 1 or 2 for the line-width values.
 */
package com.nordenia.pos.shop.phone.print.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.nordenia.pos.shop.phone.newland.DeviceService;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener;
import com.newland.aidl.printer.AidlPrinter;
import com.newland.aidl.printer.AidlPrinterListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NewLandN910Printer extends Printer {

    private AidlPrinter aidlPrinter = null;
    private String textSize = "normal"; //normal正常、large放大

    private PrinterListener mPrinterListener;

    private NewLandN910Printer(PrinterListener printerListener) {
        if (DeviceService.Companion.getInstance().getPrinter() != null) {
            mPrinterListener = printerListener;
            aidlPrinter = DeviceService.Companion.getInstance().getPrinter();
            if (aidlPrinter != null) {
                try {
                    // A RemoteException here is only logged; the printer is still handed to the
                    // listener.
                    aidlPrinter.setSpace(12);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The listener receives the printer synchronously, before createAsync returns.
                printerListener.onPrinterCallback(this);
            } else {
                printerListener.onStatusChange(-200, "连接打印机失败");
            }
        } else {
            printerListener.onStatusChange(-200, "新大陆POS初始化失败, 请重启软件");
        }
    }

    public static void createAsync(PrinterListener printerListener) {
        new NewLandN910Printer(printerListener);
    }

    @Override
    public int getNewLandPrinterState() throws RemoteException {
        return aidlPrinter.getStatus();
    }

    @Override
    public void setTextSize(int size) throws IOException {
        // Sizes other than 1 and 2 leave the current size unchanged.
        if (size == 1) {
            textSize = "normal";
        } else if (size == 2) {
            textSize = "large";
        }
    }





    @Override
    public void printLine(String s) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("font", textSize);

        // Only queues the text in the service; nothing prints until flush.
        aidlPrinter.addText(bundle, s);
    }

    @Override
    public void printQrCode(String s) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("align", "center");
        aidlPrinter.addQrCode(bundle, s);
    }

    @Override
    public void printLineFeed() throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("align", "left");
        aidlPrinter.addText(bundle, "\n");
    }

    @Override
    public int flush() throws IOException, RemoteException {
        // Returns 201 at once; the real outcome arrives later through aidlPrintListener.
        aidlPrinter.startPrinter(aidlPrintListener);
        return 201;
    }

    @Override
    protected int getLineStrWidth() throws IOException {
        // Returns 32 at normal size and 24 at large, while getLineWidth below uses 16 and 12,
        // exactly half of these.
        if (getTextSize() == 1) {
            return 32;
        } else {
            return 24;
        }
    }

    @Override
    protected int getLineWidth() throws IOException {
        if (getTextSize() == 1) {
            return 16;
        } else {
            return 12;
        }
    }

    @Override
    protected int getTextSize() {
        // Any value other than "normal" maps to size 2.
        if (textSize.equals("normal")) {
            return 1;
        } else {
            return 2;
        }
    }

    private byte[] bitmap2Bytes(Bitmap bit){
        ByteArrayOutputStream stream =new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public int close() throws IOException {
        // Returns 202 without calling the service.
        return 202;
    }

    private AidlPrinterListener.Stub aidlPrintListener = new AidlPrinterListener.Stub() {
        @Override
        public void onError(int i, String s) throws RemoteException {
            if (mPrinterListener != null) {
                mPrinterListener.onStatusChange(-200, s);
            }
        }

        @Override
        public void onFinish() throws RemoteException {
            // After each finished job the paper is advanced with paperSkip(5); errors instead go
            // to the listener with code -200 and the service's message.
            aidlPrinter.paperSkip(5);
        }
    };

    @Override
    public void closeAsync() throws IOException {

    }

    @Override
    public void flushAsync() throws IOException {

    }

    @Override
    public void reset() throws IOException {

    }

    @Override
    public void feedPaperCutPartial() throws IOException {

    }


    @Override
    public void printBitmap(Bitmap bmp) throws IOException {

    }

    @Override
    public void setTextStyle(int style) throws IOException {

    }
}
