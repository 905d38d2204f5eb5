/*
 * Wraps a remote IBinder and its interface descriptor for synchronous calls. A caller takes a
 * parcel from obtainRequestParcel, which already holds the interface token, writes its arguments
 * and passes it to transact with a method code. transact recycles the request in every case and
 * the reply on failure; otherwise the caller reads and recycles the reply.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequestParcel() {
        final Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final Parcel transact(final int code, final Parcel request) throws RemoteException {
        final Parcel response = Parcel.obtain();
        try {
            this.binder.transact(code, request, response, 0);
            // Rethrows any exception the remote side wrote into the reply, so a remote failure
            // surfaces here as an exception.
            response.readException();
        } catch (RemoteException | RuntimeException e) {
            response.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return response;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

}
