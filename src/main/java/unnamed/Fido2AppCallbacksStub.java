/*
 * Receives one kind of incoming Binder call, code 1, for the IFido2AppCallbacks descriptor. It
 * unpacks an optional Status and an optional PendingIntent and passes both, with the stored
 * ProxyCallback, to CallbackDispatcher.onResult. The constructor registers the descriptor that
 * onTransact checks each caller's token against.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class Fido2AppCallbacksStub extends Binder implements IInterface {

    public final ProxyCallback callbacks;

    public Fido2AppCallbacksStub(ProxyCallback proxyCallback) {
        super();
        this.callbacks = proxyCallback;
        // attachInterface ties this object to the descriptor, which is what getInterfaceDescriptor
        // returns for the token check.
        attachInterface(this, "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION are system transactions that Binder
        // handles itself. User codes must first pass the interface token check.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        if (code != 1) {
            return false;
        }
        // Each optional value is preceded by an int flag, with 0 meaning null, so the reads must
        // follow the writer's order: Status first, then PendingIntent.
        Status status = parcel.readInt() == 0 ? null : Status.CREATOR.createFromParcel(parcel);
        PendingIntent pendingIntent = parcel.readInt() == 0 ? null : PendingIntent.CREATOR.createFromParcel(parcel);
        // Bytes left after both reads mean the sender wrote a different layout, so the call is
        // rejected instead of dispatched.
        int unread = parcel.dataAvail();
        if (unread <= 0) {
            CallbackDispatcher.onResult(status, pendingIntent, this.callbacks);
            return true;
        } else {
            throw new BadParcelableException(StringTableKt.withNumber(unread, "Parcel data not fully consumed, unread size: "));
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
