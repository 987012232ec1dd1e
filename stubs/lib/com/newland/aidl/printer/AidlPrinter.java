// Stand-in for the Newland device service AIDL (com.newland.aidl): only the members this app calls; local binders only.
package com.newland.aidl.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinter extends IInterface {

    /**
     * Base for an in-process implementation. asInterface returns the implementation behind a local
     * binder, and null for null or a binder of another process (no remote proxy).
     */
    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.newland.aidl.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlPrinter ? (AidlPrinter) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Line spacing in pixels. */
    void setSpace(int space) throws RemoteException;

    /** One of {@link PrinterCode.PrinterState}. */
    int getStatus() throws RemoteException;

    /** Queues text; format keys are in {@link PrinterCode.PrinterParams}. */
    void addText(Bundle format, String text) throws RemoteException;

    /** Queues a QR code of content; format keys are in {@link PrinterCode.PrinterParams}. */
    void addQrCode(Bundle format, String content) throws RemoteException;

    /** Prints what is queued; the outcome comes to the listener. */
    void startPrinter(AidlPrinterListener listener) throws RemoteException;

    /** Feeds the paper by the given number of lines. */
    void paperSkip(int lines) throws RemoteException;
}
