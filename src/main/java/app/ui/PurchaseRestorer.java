/*
 * Called with a billing result: when its code a is 0, it clears the stored unlock flag and queries
 * owned in-app purchases. It sets the flag again for any owned unlock or tip product and passes
 * each such purchase to MainActivity.handlePurchase. It then requests details for both products
 * and routes the answer to a SkuDetailsListener, which stores them on the activity. Both steps
 * cast the activity's billingClient to d.
 */
package app.ui;

import android.text.TextUtils;

import c.a.a.a.d;
import c.a.a.a.e;
import c.a.a.a.g;
import c.a.a.a.k;
import c.a.a.a.n;
import c.a.a.a.t;
import c.a.a.a.u;
import c.a.a.a.y;

import com.android.billingclient.api.Purchase;
import com.draritro.touchlockfree.AppTouchLock;
import com.draritro.touchlockfree.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseRestorer implements e {
    public final MainActivity activity;

    public PurchaseRestorer(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing at all unless billingResult.a is 0.
     */
    public void a(g billingResult) {
        if (billingResult.a == 0) {
            // Reset the unlock flag, then set it again for every owned unlock or tip purchase
            AppTouchLock.prefs.edit().putBoolean("isappunlocked", false).commit();
            d client = (d) this.activity.billingClient;
            Purchase.a_2 queryPurchases;
            // When b() is false, no query runs and queryPurchases holds t.m with no purchase list.
            // The loop below is then skipped and the flag stays false.
            if (!client.b()) {
                queryPurchases = new Purchase.a_2(t.m, null);
            } else if (TextUtils.isEmpty("inapp")) {
                c.c.a.a.e.a.a_2.f("BillingClient", "Please provide a valid SKU type.");
                queryPurchases = new Purchase.a_2(t.g_2, null);
            } else {
                // Waits at most 5000 ms. A timeout or cancellation yields t.n, and any other
                // exception yields t.k, each with no list.
                Future<?> future = client.d(new k(client, "inapp"), 5000L, null);
                try {
                    queryPurchases = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException ex) {
                    queryPurchases = new Purchase.a_2(t.n, null);
                } catch (Exception ex) {
                    queryPurchases = new Purchase.a_2(t.k, null);
                }
            }
            List<Purchase> list = queryPurchases.a;
            if (list != null) {
                for (Purchase purchase : list) {
                    // Matches on the purchase's productId, so either product alone unlocks the
                    // app, and every match calls handlePurchase.
                    if (purchase.c.optString("productId").equals("com.example.touchlockfree.tip") || purchase.c.optString("productId").equals("com.example.touchlockfree.unlock")) {
                        AppTouchLock.prefs.edit().putBoolean("isappunlocked", true).commit();
                        this.activity.handlePurchase(purchase);
                    }
                }
            }
            MainActivity mainActivity = this.activity;
            List<String> arrayList = new ArrayList<>();
            arrayList.add("com.example.touchlockfree.unlock");
            arrayList.add("com.example.touchlockfree.tip");
            // This copy is the list the SKU loop walks.
            ArrayList<String> skuList = new ArrayList<>(arrayList);
            SkuDetailsListener listener = new SkuDetailsListener(mainActivity);
            d skuClient = (d) mainActivity.billingClient;
            g result;
            if (!skuClient.b()) {
                result = t.m;
            } else if (TextUtils.isEmpty("inapp")) {
                c.c.a.a.e.a.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = t.g_2;
            } else {
                ArrayList<u> skus = new ArrayList<>();
                for (String sku : skuList) {
                    // An empty SKU throws instead of returning an error result; neither product id
                    // added above is empty.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skus.add(new u(sku, null));
                }
                // The query reports back to the listener itself; y reports a timeout
                if (skuClient.d(new n(skuClient, "inapp", skus, null, listener), 30000L, new y(listener)) != null) {
                    return;
                }
                // When d returns null, the listener receives f()'s result directly, with no
                // details.
                result = skuClient.f();
            }
            // With a null details list, SkuDetailsListener leaves the activity's stored list
            // unchanged.
            listener.a(result, null);
        }
    }
}
