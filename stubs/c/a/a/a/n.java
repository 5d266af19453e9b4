/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** SKU details asked of the store's billing service, reported to the listener on the main thread. */
public final class n implements Callable<Void> {
    public final d a;
    public final String b;
    public final List<u> j;
    public final String d;
    public final i e;

    public n(d client, String skuType, List<u> skus, String skusToReplace, i listener) {
        a = client;
        b = skuType;
        j = skus;
        d = skusToReplace;
        e = listener;
    }

    @Override
    public final Void call() {
        g result;
        List<SkuDetails> details = null;
        try {
            ArrayList<String> productIds = new ArrayList<>();
            for (u sku : j) {
                productIds.add(sku.a);
            }
            Bundle answer = a.l.getSkuDetailsList(3, a.f.getPackageName(), productIds, b, d, null);
            int code = c.c.a.a.e.a.a_2.a(answer);
            if (code == 0) {
                details = new ArrayList<>();
                for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                    details.add(new SkuDetails(json));
                }
            }
            result = code == 0 ? t.l : new g(code);
        } catch (Exception ex) {
            c.c.a.a.e.a.a_2.f("BillingClient", "Got an exception querying SKU details: " + ex);
            result = t.k;
            details = null;
        }
        final g reported = result;
        final List<SkuDetails> reportedDetails = details;
        a.e(new Runnable() {
            @Override
            public void run() {
                e.a(reported, reportedDetails);
            }
        });
        return null;
    }
}
