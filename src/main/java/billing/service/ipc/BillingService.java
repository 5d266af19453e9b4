/*
 * Declares the client-side calls of the billing binder interface. Each call takes an API version
 * and the calling package name, and returns either an int status or a Bundle. BillingServiceProxy
 * implements these calls by marshalling their arguments into parcels. Any of them can throw
 * RemoteException when the binder call fails.
 */
package billing.service.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface BillingService extends IInterface {

    /**
     * This is the only method here that returns a plain int instead of a Bundle.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetailsList(int apiVersion, String packageName, List<String> skus,
                             String type, String buyIntentToReplaceSkusBundle, String variable) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName,
                        String sku,
                        String type,
                        String variable) throws RemoteException;

    Bundle getPurchaseIntent(int apiVersion, String packageName, String sku,
                             Bundle bundle) throws RemoteException;

    Bundle getBuyIntentExtra(int apiVersion, String packageName,
                             String sku,
                             String type,
                             Bundle bundle) throws RemoteException;

    Bundle getBuyIntentWithExtra(int apiVersion, String packageName,
                                 String sku,
                                 String type,
                                 String variable,
                                 Bundle bundle) throws RemoteException;

    Bundle getOwnedItems(int apiVersion, String packageName,
                         String type,
                         String var) throws RemoteException;

    /**
     * Takes two Bundles, which the proxy writes one after the other in this argument order.
     */
    Bundle getOwnedItemsBundled(int apiVersion, String packageName,
                                String type,
                                Bundle bundle,
                                Bundle bundle2) throws RemoteException;

    Bundle consumePurchaseBundle(int apiVersion, String packageName, String var,
                                 Bundle bundle) throws RemoteException;
}
