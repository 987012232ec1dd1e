// Stand-in for the Newland device service AIDL (com.newland.aidl): only the members this app calls; local binders only.
package com.newland.aidl.magcardreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlMagCardReader extends IInterface {

    /**
     * Base for an in-process implementation. asInterface returns the implementation behind a local
     * binder, and null for null or a binder of another process (no remote proxy).
     */
    abstract class Stub extends Binder implements AidlMagCardReader {
        private static final String DESCRIPTOR = "com.newland.aidl.magcardreader.AidlMagCardReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlMagCardReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlMagCardReader ? (AidlMagCardReader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Waits for a card to be swiped and reports it to the listener once. The keys of params are in
     * {@link MagCardReaderConstant.CheckCardParams} (TIMEOUT in seconds).
     */
    void searchCard(Bundle params, AidlMagCardListener listener) throws RemoteException;

    /** Ends a search that has not reported yet. */
    void stopSearch() throws RemoteException;
}
