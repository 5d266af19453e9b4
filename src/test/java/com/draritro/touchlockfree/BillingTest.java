/*
 * Drives MainActivity's purchase flow under Robolectric against StoreBillingService subclasses
 * that Phone.installStore binds as the store's billing service. Each test installs its store
 * before opening the activity, because the billing client connects, restores owned items and asks
 * for SKU details during the start. Phone.settle then alternates the main looper and the client's
 * background work until those calls report back. The checks read the shared isappunlocked
 * preference, the activity's skuDetailsList, the buy requests and tokens that the store subclasses
 * record, and the dialogs that follow.
 */
package com.draritro.touchlockfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;

import billing.service.ipc.StoreBillingService;

import com.draritro.touchlockfree.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /** The stand-in store, noting each buy request. */
    static class BuyRecordingStore extends StoreBillingService {
        /**
         * getBuyIntent can run on the billing client's background thread while the test thread
         * reads the list, so the list is synchronized.
         */
        final List<String> buyRequests = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String variable) {
            // The request is recorded before delegating, so it counts even though the inherited
            // answer completes no purchase.
            buyRequests.add(sku);
            return super.getBuyIntent(apiVersion, packageName, sku, type, variable);
        }
    }

    MainActivity open() throws Exception {
        // setup() takes the activity through create, start and resume, which is when the billing
        // client connects; settle waits for connect, restore and the SKU query to report back
        // before any assertion runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle(activity);
        return activity;
    }

    /** Taps a word of the buy dialog that the unlock row opens. */
    void buy(MainActivity activity, int word) {
        activity.unlockAppLayout.performClick();
        // getLatestDialog is the buy dialog just opened by the unlock row, so the id is looked up
        // there and not in an earlier dialog.
        ShadowDialog.getLatestDialog().findViewById(word).performClick();
    }

    @Test
    public void restoreWithNothingOwnedStaysLocked() throws Exception {
        // With the inherited answers the restore finds nothing owned, so the app stays locked, and
        // the SKU query lists the tip before the unlock.
        Phone.installStore(new StoreBillingService());
        MainActivity activity = open();
        assertFalse(AppTouchLock.prefs.getBoolean("isappunlocked", true));
        assertEquals(2, activity.skuDetailsList.size());
        assertEquals("com.example.touchlockfree.tip", activity.skuDetailsList.get(0).b.optString("productId"));
        assertEquals("com.example.touchlockfree.unlock", activity.skuDetailsList.get(1).b.optString("productId"));
    }

    @Test
    public void restoreOwnedUnlockUnlocksAndAcknowledges() throws Exception {
        // OwnedStore reports one unacknowledged unlock purchase, so the start must set
        // isappunlocked and pass token-1 to consumePurchaseBundle exactly once.
        OwnedStore store = new OwnedStore();
        Phone.installStore(store);
        open();
        assertTrue(AppTouchLock.prefs.getBoolean("isappunlocked", false));
        assertEquals(Arrays.asList("token-1"), store.acknowledged);
    }

    @Test
    public void buyUnpaidUnlocksNothing() throws Exception {
        BuyRecordingStore store = new BuyRecordingStore();
        Phone.installStore(store);
        MainActivity activity = open();
        // Both items reach getBuyIntent in tap order. The inherited answer completes no purchase,
        // so the app stays locked, and whichever alert dialog was shown last is no longer showing,
        // so no thanks dialog is up.
        buy(activity, R.id.txtUnlock);
        buy(activity, R.id.txtTip);
        Phone.settle(activity);
        assertEquals(Arrays.asList("com.example.touchlockfree.unlock", "com.example.touchlockfree.tip"), store.buyRequests);
        assertFalse(AppTouchLock.prefs.getBoolean("isappunlocked", true));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void ownedItemGivesThanksAndRestart() throws Exception {
        Phone.installStore(new OwnedStore());
        MainActivity activity = open();
        buy(activity, R.id.txtUnlock);
        // OwnedStore answers every buy with code 7, and the app responds by showing the thanks
        // dialog; its positive button restarts MainActivity once the main looper runs the click.
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for the purchase", shadowOf(thanks).getTitle().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void purchasesUpdatedBroadcastReachesTheListener() throws Exception {
        Phone.installStore(new StoreBillingService());
        open();
        // Here the purchase arrives as an app-wide broadcast rather than through the buy flow. Its
        // extras mirror the owned-items answer: a response code, a JSON purchase list and a
        // parallel signature list. A tip purchase is enough to set isappunlocked.
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        updated.putExtra("RESPONSE_CODE", 0);
        updated.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(
                "{\"productId\":\"com.example.touchlockfree.tip\",\"purchaseToken\":\"token-2\",\"purchaseState\":0,\"acknowledged\":true}")));
        updated.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("signature-2")));
        RuntimeEnvironment.getApplication().sendBroadcast(updated);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank you for the purchase", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(AppTouchLock.prefs.getBoolean("isappunlocked", false));
    }

    @Test
    public void noStoreOnTheDevice() throws Exception {
        // Without installStore the bind finds no billing service, so no SKU list is loaded and a
        // buy tap leaves the app locked.
        MainActivity activity = open();
        assertNull(activity.skuDetailsList);
        buy(activity, R.id.txtUnlock);
        assertFalse(AppTouchLock.prefs.getBoolean("isappunlocked", false));
    }

    @Test
    public void disconnectedStoreTakesNoBuyRequest() throws Exception {
        BuyRecordingStore store = new BuyRecordingStore();
        Phone.installStore(store);
        MainActivity activity = open();
        // Calls onServiceDisconnected on every bound connection to drop the store after the
        // connect; the buy tap that follows must not reach getBuyIntent.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())
            connection.onServiceDisconnected(null);
        buy(activity, R.id.txtUnlock);
        Phone.settle(activity);
        assertTrue(store.buyRequests.isEmpty());
    }

    @Test
    public void hungSkuQueryIsCancelledOnTimeout() throws Exception {
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        Phone.installStore(new StoreBillingService() {
            @Override
            public Bundle getSkuDetailsList(int apiVersion, String packageName, List<String> skus, String type, String replace, String variable) {
                // asked marks that the query reached the store; the sleep keeps the call hung far
                // past the 30 seconds advanced below.
                asked.countDown();
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    cancelled.countDown();
                    // Catching the interrupt clears the thread's flag, so it is set again for the
                    // thread that ran the call.
                    Thread.currentThread().interrupt();
                }
                return super.getSkuDetailsList(apiVersion, packageName, skus, type, replace, variable);
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the query to reach the store, up to 500 rounds of 10 ms (about 5 s), idling
        // the main looper between rounds so the start's posted work can run.
        for (int i = 0; i < 500 && !asked.await(10, TimeUnit.MILLISECONDS); i++)
            shadowOf(Looper.getMainLooper()).idle();
        // Moves the main looper's clock 30 seconds forward; the next assertion requires that this
        // makes the client interrupt the hung query within 5 real seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        Phone.settle(activity);
        // The answer returned after the interrupt must not be taken into skuDetailsList.
        assertNull(activity.skuDetailsList);
    }
}
