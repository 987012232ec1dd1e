// Stand-in for the Newland N910 device service (the service app com.newland.mtype.service behind com.newland.aidl): only the members this app calls.
package com.newland.aidl.deviceService;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.newland.aidl.magcardreader.AidlMagCardListener;
import com.newland.aidl.magcardreader.AidlMagCardReader;
import com.newland.aidl.printer.AidlPrinter;
import com.newland.aidl.printer.AidlPrinterListener;
import com.newland.aidl.printer.PrinterCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device service the host binds for the intent com.newland.DeviceService (package com.newland.mtype.service).
 * getPrinter hands out a printer that keeps what it is asked to print (see {@link Printer#printed}) and reports each
 * print finished; getMagCardReader hands out a reader that keeps the search's listener and passes it a swipe or a
 * read error given to it.
 */
public class DeviceServiceImpl extends AidlDeviceService.Stub {

    public final Printer printer = new Printer();
    public final MagCardReader magCardReader = new MagCardReader();

    @Override
    public IBinder getMagCardReader() {
        return magCardReader;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    /**
     * Keeps each request in {@link #printed}, one entry per call: the text itself, "QR:" + content or "FEED:" + lines.
     * It is always ready; startPrinter reports the print finished to its listener.
     */
    public static class Printer extends AidlPrinter.Stub {

        public final List<String> printed = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void setSpace(int space) {
        }

        @Override
        public int getStatus() {
            return PrinterCode.PrinterState.PRINTER_NORMAL;
        }

        @Override
        public void addText(Bundle format, String text) {
            printed.add(text);
        }

        @Override
        public void addQrCode(Bundle format, String content) {
            printed.add("QR:" + content);
        }

        @Override
        public void startPrinter(AidlPrinterListener listener) throws RemoteException {
            listener.onFinish();
        }

        @Override
        public void paperSkip(int lines) {
            printed.add("FEED:" + lines);
        }
    }

    /** Keeps the listener of the search under way; a swipe or a read error given to it goes to that listener, once. */
    public static class MagCardReader extends AidlMagCardReader.Stub {

        private AidlMagCardListener listener;

        @Override
        public void searchCard(Bundle params, AidlMagCardListener listener) {
            this.listener = listener;
        }

        @Override
        public void stopSearch() {
            listener = null;
        }

        /** A card with [cardNo] swiped. */
        public void swipe(String cardNo) throws RemoteException {
            AidlMagCardListener searching = listener;
            listener = null;
            searching.onFindMagCard(cardNo);
        }

        /** A swipe the reader could not read: [errorCode] is one of MagCardReaderConstant.ErrorCode. */
        public void readError(int errorCode, String message) throws RemoteException {
            AidlMagCardListener searching = listener;
            listener = null;
            searching.onError(errorCode, message);
        }
    }
}
