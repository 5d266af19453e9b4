/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Acknowledges a purchase through the store's billing service, reported to the listener on the main thread. */
public final class a0 implements Callable<Void> {
    public final d a;
    public final a_2 b;
    public final b_2 j;

    public a0(d client, a_2 params, b_2 listener) {
        a = client;
        b = params;
        j = listener;
    }

    @Override
    public final Void call() {
        g result;
        try {
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", a.b);
            result = new g(c.c.a.a.e.a.a_2.a(a.l.consumePurchaseBundle(9, a.f.getPackageName(), b.a, extras)));
        } catch (Exception e) {
            c.c.a.a.e.a.a_2.f("BillingClient", "Got an exception acknowledging the purchase: " + e);
            result = t.m;
        }
        final g reported = result;
        a.e(new Runnable() {
            @Override
            public void run() {
                j.a(reported);
            }
        });
        return null;
    }
}
