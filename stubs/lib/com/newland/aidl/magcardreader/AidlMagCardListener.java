// Stand-in for the Newland device service AIDL (com.newland.aidl): only the members this app calls; local binders only.
package com.newland.aidl.magcardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlMagCardListener extends IInterface {

    /**
     * Base for an in-process implementation. asInterface returns the implementation behind a local
     * binder, and null for null or a binder of another process (no remote proxy).
     */
    abstract class Stub extends Binder implements AidlMagCardListener {
        private static final String DESCRIPTOR = "com.newland.aidl.magcardreader.AidlMagCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlMagCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlMagCardListener ? (AidlMagCardListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onFindMagCard(String cardNo) throws RemoteException;

    /** errorCode is one of {@link MagCardReaderConstant.ErrorCode}. */
    void onError(int errorCode, String message) throws RemoteException;

    void onTimeout() throws RemoteException;
}
