// Stand-in for the Newland device service AIDL (com.newland.aidl): only the members this app calls; local binders only.
package com.newland.aidl.deviceService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlDeviceService extends IInterface {

    /**
     * Base for an in-process implementation. asInterface returns the implementation behind a local
     * binder, and null for null or a binder of another process (no remote proxy).
     */
    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.newland.aidl.deviceService.AidlDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlDeviceService ? (AidlDeviceService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Binder of the {@link com.newland.aidl.magcardreader.AidlMagCardReader}. */
    IBinder getMagCardReader() throws RemoteException;

    /** Binder of the {@link com.newland.aidl.printer.AidlPrinter}. */
    IBinder getPrinter() throws RemoteException;
}
