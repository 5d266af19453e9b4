/*
 * Models a store where the unlock is owned but not yet acknowledged. The owned-items query reports
 * one unlock purchase with token-1, consumePurchaseBundle records each token it receives, and
 * every buy request gets code 7.
 */
package com.draritro.touchlockfree;

import android.os.Bundle;

import billing.service.ipc.StoreBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test code only: the store of a user who bought the unlock and whose purchase is not yet acknowledged. */
public class OwnedStore extends StoreBillingService {
    /**
     * Synchronized because consumePurchaseBundle can run on the billing client's thread while a
     * test reads the list.
     */
    public final List<String> acknowledged = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public Bundle getOwnedItems(int apiVersion, String packageName, String type, String var) {
        Bundle answer = answer(0);
        // The purchase data and signature lists are parallel, so entry i of one belongs to entry i
        // of the other.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(
                "{\"productId\":\"com.example.touchlockfree.unlock\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":false}")));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("signature-1")));
        return answer;
    }

    @Override
    public Bundle consumePurchaseBundle(int apiVersion, String packageName, String token, Bundle bundle) {
        acknowledged.add(token);
        return answer(0);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String variable) {
        return answer(7);
    }
}
