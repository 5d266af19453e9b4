/*
 * Implements BillingService with hand-written binder transactions. Every method follows the same
 * steps. createRequestParcel writes the interface token, the arguments are written in a fixed
 * order, and transactAndReadException sends them under a per-method transaction code and recycles
 * the request. The result is then read from the reply, which the method recycles itself. Parcels
 * carry no field names, so the field order and the codes must match what the receiving service
 * reads.
 */
package billing.service.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class BillingServiceProxy
        extends BaseProxy
        implements BillingService {

    /**
     * Fixes the descriptor that createRequestParcel writes as the interface token, so every
     * request from this proxy carries the same token.
     */
    public BillingServiceProxy(IBinder impl) {
        super(impl, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public final int isBillingSupported(int apiVersion, String packageName,
            String type) throws RemoteException {
        Parcel _data = createRequestParcel();
        _data.writeInt(apiVersion);
        _data.writeString(packageName);
        _data.writeString(type);
        // Transaction code 1. The reply holds only an int, which is read after readException has
        // consumed the exception header.
        Parcel _reply = transactAndReadException(1, _data);
        int _result = _reply.readInt();
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getSkuDetailsList(int apiVersion, String packageName,
            List<String> skus, String type,
            String buyIntentToReplaceSkusBundle, String variable) throws RemoteException {
        Parcel _data = createRequestParcel();
        // The version written is the constant 5, and the last string slot gets null. So neither
        // apiVersion nor variable reaches the service from this method.
        _data.writeInt(5);
        _data.writeString(packageName);
        _data.writeStringList(skus);
        _data.writeString(type);
        _data.writeString(buyIntentToReplaceSkusBundle);
        _data.writeString(null);
        // Code 7. The Bundle result is decoded with Bundle.CREATOR through ParcelHelper, the same
        // path that every Bundle-returning method here uses.
        Parcel _reply = transactAndReadException(7, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getBuyIntent(int apiVersion, String packageName,
            String sku, String type,
            String variable) throws RemoteException {
        Parcel _data = createRequestParcel();
        // Writes the constant version 3, and the trailing null takes the slot of the variable
        // argument. The layout is int, package, sku, type, null, sent under code 3.
        _data.writeInt(3);
        _data.writeString(packageName);
        _data.writeString(sku);
        _data.writeString(type);
        _data.writeString(null);
        Parcel _reply = transactAndReadException(3, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getPurchaseIntent(int apiVersion, String packageName,
            String sku, Bundle bundle) throws RemoteException {
        Parcel _data = createRequestParcel();
        _data.writeInt(3);
        _data.writeString(packageName);
        _data.writeString(sku);
        // The request Bundle goes after the two strings and is written through ParcelHelper, so
        // the receiver must read a typed object at this position.
        ParcelHelper.writeTypedObject(_data, bundle);
        Parcel _reply = transactAndReadException(2, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getBuyIntentExtra(int apiVersion, String packageName,
            String sku, String type,
            Bundle bundle) throws RemoteException {
        Parcel _data = createRequestParcel();
        // Version 9 under code 11. The Bundle follows the package, sku and type strings.
        _data.writeInt(9);
        _data.writeString(packageName);
        _data.writeString(sku);
        _data.writeString(type);
        ParcelHelper.writeTypedObject(_data, bundle);
        Parcel _reply = transactAndReadException(11, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getBuyIntentWithExtra(int apiVersion, String packageName,
            String sku, String type,
            String variable, Bundle bundle) throws RemoteException {
        Parcel _data = createRequestParcel();
        // Unlike most methods here, this one passes the caller's apiVersion through. The string
        // written just before the Bundle is null whatever variable holds.
        _data.writeInt(apiVersion);
        _data.writeString(packageName);
        _data.writeString(sku);
        _data.writeString(type);
        _data.writeString(null);
        ParcelHelper.writeTypedObject(_data, bundle);
        Parcel _reply = transactAndReadException(8, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getOwnedItems(int apiVersion, String packageName,
            String type, String var) throws RemoteException {
        Parcel _data = createRequestParcel();
        // Version 3 and code 4. Unlike the buy methods, all three strings come from the caller,
        // including var.
        _data.writeInt(3);
        _data.writeString(packageName);
        _data.writeString(type);
        _data.writeString(var);
        Parcel _reply = transactAndReadException(4, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle getOwnedItemsBundled(int apiVersion, String packageName,
            String type, Bundle bundle,
            Bundle bundle2) throws RemoteException {
        Parcel _data = createRequestParcel();
        // Version 10 under code 901. This code and 902 below lie outside the small range of codes
        // used by the other methods.
        _data.writeInt(10);
        _data.writeString(packageName);
        _data.writeString(type);
        ParcelHelper.writeTypedObject(_data, bundle);
        ParcelHelper.writeTypedObject(_data, bundle2);
        Parcel _reply = transactAndReadException(901, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

    @Override
    public final Bundle consumePurchaseBundle(int apiVersion, String packageName,
            String var, Bundle bundle) throws RemoteException {
        Parcel _data = createRequestParcel();
        // Version 9 under code 902. The layout is package, var, then the Bundle.
        _data.writeInt(9);
        _data.writeString(packageName);
        _data.writeString(var);
        ParcelHelper.writeTypedObject(_data, bundle);
        Parcel _reply = transactAndReadException(902, _data);
        Bundle _result = ParcelHelper.readTypedObject(_reply, Bundle.CREATOR);
        _reply.recycle();
        return _result;
    }

}
