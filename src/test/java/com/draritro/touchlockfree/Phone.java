package com.draritro.touchlockfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import c.a.a.a.d;

import com.draritro.touchlockfree.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's part: a phone with the store installed, and time for the app's background work. */
public class Phone {
    public static void installStore(IBinder billingService) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(store);
        packageManager.addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(store, billingService);
    }

    /**
     * Runs the main looper and the billing client's background thread in turn, until the calls of
     * a start (connect, restore, acknowledge, SKU details) have reported back.
     */
    public static void settle(MainActivity activity) throws Exception {
        for (int round = 0; round < 6; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((d) activity.billingClient).p.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
