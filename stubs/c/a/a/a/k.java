/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

/** The owned items of one type, asked of the store's billing service. */
public final class k implements Callable<Purchase.a_2> {
    public final d a;
    public final String b;

    public k(d client, String skuType) {
        a = client;
        b = skuType;
    }

    @Override
    public final Purchase.a_2 call() {
        try {
            Bundle answer = a.l.getOwnedItems(3, a.f.getPackageName(), b, null);
            int code = c.c.a.a.e.a.a_2.a(answer);
            if (code != 0) {
                return new Purchase.a_2(new g(code), null);
            }
            return new Purchase.a_2(t.l, c.c.a.a.e.a.a_2.b(answer));
        } catch (Exception e) {
            c.c.a.a.e.a.a_2.f("BillingClient", "Got an exception querying purchases: " + e);
            return new Purchase.a_2(t.m, null);
        }
    }
}
