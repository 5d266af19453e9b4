/*
 * Wraps a remote IBinder so that subclasses can build request parcels stamped with the interface
 * descriptor and send them as blocking binder transactions.
 */
package billing.service.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {

    public final String descriptor;
    public final IBinder binder;

    public BaseProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel createRequestParcel() {
        Parcel _data = Parcel.obtain();
        _data.writeInterfaceToken(descriptor);
        return _data;
    }

    /**
     * Sends the request with flags 0, which makes it a blocking call. It then rethrows any
     * exception the remote side wrote into the reply. The request parcel is always recycled here,
     * so callers must not reuse it. The caller owns the returned reply and must recycle it.
     */
    public final Parcel transactAndReadException(int i, Parcel _data) throws RemoteException {
        Parcel _reply = Parcel.obtain();
        try {
            binder.transact(i, _data, _reply, 0);
            _reply.readException();
            return _reply;
        } catch (RuntimeException e) {
            _reply.recycle();
            throw e;
        } finally {
            _data.recycle();
        }
    }
}
