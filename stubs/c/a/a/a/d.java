/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import billing.service.ipc.BillingService;
import billing.service.ipc.BillingServiceProxy;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The billing client. The caller binds h to the store's billing service; every call to the service
 * runs on a background thread and its result is reported on the main thread.
 */
public class d extends c_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed */
    public int a = 0;
    public final String b = "3.0.3";
    public final w d_2;
    public final Context f;
    public ServiceConnection h;
    /** whether the service supports acknowledging purchases */
    public boolean m;
    /** the store's billing service while connected */
    public BillingService l;
    public final Handler o = new Handler(Looper.getMainLooper());
    public final ExecutorService p = Executors.newSingleThreadExecutor();

    public d(boolean enablePendingPurchases, Context context, h listener) {
        f = context.getApplicationContext();
        d_2 = new w(f, listener);
    }

    /** Ready for calls. */
    public final boolean b() {
        return a == 2 && l != null;
    }

    /**
     * Runs the call in the background; if it hasn't finished within the timeout it is cancelled and
     * onTimeout runs on the main thread. Returns null when the call can't start.
     */
    public final <T> Future<T> d(Callable<T> call, long timeoutMs, final Runnable onTimeout) {
        final Future<T> future;
        try {
            future = p.submit(call);
        } catch (RuntimeException e) {
            c.c.a.a.e.a.a_2.f("BillingClient", "Can't start the call: " + e);
            return null;
        }
        o.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone()) {
                    future.cancel(true);
                    c.c.a.a.e.a.a_2.f("BillingClient", "The call took too long and was cancelled.");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, timeoutMs);
        return future;
    }

    /** Posts a background call's report to the main thread, unless its timeout cancelled it and reported already. */
    public final void e(Runnable report) {
        if (!Thread.currentThread().isInterrupted()) {
            o.post(report);
        }
    }

    /** The result when no call could start. */
    public final g f() {
        return a == 0 || a == 3 ? t.m : t.k;
    }

    @Override
    public final g a(Activity activity, f params) {
        g result;
        if (!b()) {
            result = t.m;
        } else {
            SkuDetails sku = params.a.get(0);
            Bundle answer;
            try {
                answer = d(new z(this, sku.b.optString("productId"), sku.b.optString("type")), 5000L, null).get(5000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                answer = null;
            }
            int code = c.c.a.a.e.a.a_2.a(answer);
            if (code == 0) {
                // the store's own screen takes the payment and broadcasts PURCHASES_UPDATED
                try {
                    PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
                    activity.startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                    return t.l;
                } catch (Exception e) {
                    c.c.a.a.e.a.a_2.f("BillingClient", "Can't start the buy intent: " + e);
                    code = 6;
                }
            }
            result = new g(code);
        }
        d_2.b.a.a(result, null);
        return result;
    }

    /** The connection to the store's billing service. */
    public final class a_2 implements ServiceConnection {
        public final e a;
        public final Runnable b;

        public a_2(e setupListener, Runnable onDisconnect) {
            a = setupListener;
            b = onDisconnect;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            final BillingService service = new BillingServiceProxy(binder);
            Callable<Void> setup = new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    String packageName = f.getPackageName();
                    // acknowledging came with version 9 of the service's API; 3 is the least one
                    boolean acknowledging = service.isBillingSupported(9, packageName, "inapp") == 0;
                    final int code = acknowledging ? 0 : service.isBillingSupported(3, packageName, "inapp");
                    report(code == 0 ? t.l : new g(code), code == 0 ? service : null, acknowledging);
                    return null;
                }
            };
            if (d(setup, 30000L, new Runnable() {
                @Override
                public void run() {
                    report(t.n, null, false);
                }
            }) == null) {
                report(f(), null, false);
            }
        }

        /** On the main thread: connected with the service, or back to disconnected, then told to a. */
        public final void report(final g result, final BillingService service, final boolean acknowledging) {
            o.post(new Runnable() {
                @Override
                public void run() {
                    if (d.this.a == 1) {
                        l = service;
                        m = acknowledging;
                        d.this.a = service != null ? 2 : 0;
                        a.a(result);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            c.c.a.a.e.a.a_2.f("BillingClient", "Billing service disconnected.");
            l = null;
            d.this.a = 0;
            if (b != null) {
                b.run();
            }
        }
    }
}
