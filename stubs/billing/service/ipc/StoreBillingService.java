/* Stand-in for the store's Play billing service, which can't be had here: a plain stand-in, written for this project, that answers unpaid. */
package billing.service.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads each request as BillingServiceProxy writes it, calls its method and writes the answer. No
 * payment can be made here: nothing is owned and every purchase is cancelled. A test that needs an
 * owned item subclasses it.
 */
public class StoreBillingService extends BillingServiceStub {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        Bundle answer;
        switch (code) {
            case 1:
                int supported = isBillingSupported(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(supported);
                return true;
            case 2:
                answer = getPurchaseIntent(data.readInt(), data.readString(), data.readString(), ParcelHelper.readTypedObject(data, Bundle.CREATOR));
                break;
            case 3:
                answer = getBuyIntent(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
                break;
            case 4:
                answer = getOwnedItems(data.readInt(), data.readString(), data.readString(), data.readString());
                break;
            case 7:
                answer = getSkuDetailsList(data.readInt(), data.readString(), data.createStringArrayList(), data.readString(), data.readString(), data.readString());
                break;
            case 8:
                answer = getBuyIntentWithExtra(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), ParcelHelper.readTypedObject(data, Bundle.CREATOR));
                break;
            case 11:
                answer = getBuyIntentExtra(data.readInt(), data.readString(), data.readString(), data.readString(), ParcelHelper.readTypedObject(data, Bundle.CREATOR));
                break;
            case 901:
                answer = getOwnedItemsBundled(data.readInt(), data.readString(), data.readString(), ParcelHelper.readTypedObject(data, Bundle.CREATOR), ParcelHelper.readTypedObject(data, Bundle.CREATOR));
                break;
            case 902:
                answer = consumePurchaseBundle(data.readInt(), data.readString(), data.readString(), ParcelHelper.readTypedObject(data, Bundle.CREATOR));
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        ParcelHelper.writeTypedObject(reply, answer);
        return true;
    }

    /** An answer with only a response code. */
    public static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only the in-app type counts as supported, so subscriptions and any other type get 3
        // (BILLING_UNAVAILABLE), whereas the Play store's service also supports subscriptions.
        return "inapp".equals(type) ? 0 : 3;
    }

    /** Each asked product, in product-id order. */
    @Override
    public Bundle getSkuDetailsList(int apiVersion, String packageName, List<String> skus, String type, String buyIntentToReplaceSkusBundle, String variable) {
        List<String> productIds = new ArrayList<>(skus);
        Collections.sort(productIds);
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String productId : productIds) {
                // Each entry holds only productId, type and a title equal to the id, with no price
                // or description, unlike the store's answers.
                details.add(new JSONObject().put("productId", productId).put("type", type).put("title", productId).toString());
            }
        } catch (JSONException e) {
            return answer(6);
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** No payment can be made here: the user cancels. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String variable) {
        // Unlike the store, which answers OK with a BUY_INTENT to open its payment screen, this
        // answer holds only the response code.
        return answer(1);
    }

    /** Nothing is owned. */
    @Override
    public Bundle getOwnedItems(int apiVersion, String packageName, String type, String var) {
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    /** Acknowledging: nothing is owned, so no token is known (ITEM_NOT_OWNED). */
    @Override
    public Bundle consumePurchaseBundle(int apiVersion, String packageName, String var, Bundle bundle) {
        return answer(8);
    }

    // The calls the client never makes
    @Override
    public Bundle getPurchaseIntent(int apiVersion, String packageName, String sku, Bundle bundle) {
        return answer(3);
    }

    @Override
    public Bundle getBuyIntentExtra(int apiVersion, String packageName, String sku, String type, Bundle bundle) {
        return answer(3);
    }

    @Override
    public Bundle getBuyIntentWithExtra(int apiVersion, String packageName, String sku, String type, String variable, Bundle bundle) {
        return answer(3);
    }

    @Override
    public Bundle getOwnedItemsBundled(int apiVersion, String packageName, String type, Bundle bundle, Bundle bundle2) {
        return answer(3);
    }
}
