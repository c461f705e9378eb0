/*
 * Client-side proxy that sends controller calls over an IBinder as one-way transactions.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a remote controller through its binder. */
public final class ControllerBinderProxy implements ControllerBinder {
    private final IBinder remote;

    public ControllerBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    public void onConnected(int sequenceNumber, Bundle connectionResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The write order, sequence number first and then the bundle, must match the order in
            // which the receiving side reads them.
            data.writeInt(sequenceNumber);
            data.writeBundle(connectionResult);
            // FLAG_ONEWAY returns without waiting for the remote side, so no reply parcel is
            // passed.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when transact throws.
            data.recycle();
        }
    }
}
