// Stand-in for the Newland device service AIDL (com.newland.aidl): only the members this app calls; local binders only.
package com.newland.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinterListener extends IInterface {

    /**
     * Base for an in-process implementation. asInterface returns the implementation behind a local
     * binder, and null for null or a binder of another process (no remote proxy).
     */
    abstract class Stub extends Binder implements AidlPrinterListener {
        private static final String DESCRIPTOR = "com.newland.aidl.printer.AidlPrinterListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinterListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlPrinterListener ? (AidlPrinterListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** code is one of {@link PrinterCode.PrinterErrorCode}. */
    void onError(int code, String message) throws RemoteException;

    void onFinish() throws RemoteException;
}
