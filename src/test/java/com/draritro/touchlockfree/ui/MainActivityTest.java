/*
 * Covers MainActivity's screen: the ticks and how they are stored, the overlay permission prompt,
 * paid options while locked and unlocked, the feedback mail, store links with and without a store
 * app, the rate prompt's counter, the promo code claim and the ads. buyUnlock reaches the unlocked
 * state by letting a first start restore an owned purchase from OwnedStore, so that a later open
 * reads isappunlocked. Results are read back from AppTouchLock.prefs, Robolectric's record of
 * started activities and the dialogs the activity shows.
 */
package com.draritro.touchlockfree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.notification.NotificationHelper;

import com.draritro.touchlockfree.AppTouchLock;
import com.draritro.touchlockfree.OwnedStore;
import com.draritro.touchlockfree.Phone;
import com.draritro.touchlockfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;

    @Before
    public void setUp() {
        // Drops the helper's static NotificationManager so notifications land in this test's
        // application rather than one left over from an earlier test.
        NotificationHelper.notificationManager = null;
        app = RuntimeEnvironment.getApplication();
    }

    MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The unlock bought and restored at a first start; the app reads it at the next. */
    void buyUnlock() throws Exception {
        Phone.installStore(new OwnedStore());
        // settle waits until the restore has stored isappunlocked; the activity is then discarded,
        // and callers open a new one.
        Phone.settle(open());
    }

    String nextStartedUri(Activity activity) {
        // Pops the next started activity, so successive calls check the links of successive taps
        // in order.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void openShowsTicksFromPrefsAndAsksForOverlayPermission() {
        // Stored ticks show on open; when nothing is stored, showToast starts ticked and
        // stopNotifOnUnlock unticked.
        AppTouchLock.prefs.edit().putBoolean("prefAutoStart", false).putBoolean("prefHideStatusIcon", true).commit();
        MainActivity activity = open();
        assertFalse(activity.autoStartCheckBox.isChecked());
        assertTrue(activity.hideStatusBarIconCheckBox.isChecked());
        assertTrue(activity.showToastCheckBox.isChecked());
        assertFalse(activity.stopNotifOnUnlockCheckBox.isChecked());

        // Overlay drawing is not granted by default, so the start asks; the positive button opens
        // the system permission page for this package and waits for a result.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("System Overlay Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.draritro.touchlockfree", settings.getDataString());
    }

    @Test
    public void overlayPermissionGrantedAsksNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        open();
        // Once drawing is granted, the start shows no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ticksAreStored() {
        // prefNotifOn is on, so a notification is up; the hide-icon tick reposts it with the
        // transparent small icon.
        AppTouchLock.prefs.edit().putBoolean("prefNotifOn", true).commit();
        MainActivity activity = open();
        activity.autoStartCheckBox.performClick();
        assertFalse(AppTouchLock.prefs.getBoolean("prefAutoStart", true));
        activity.hideStatusBarIconCheckBox.performClick();
        assertTrue(AppTouchLock.prefs.getBoolean("prefHideStatusIcon", false));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(R.drawable.fulltransparent, shadowOf(notifications).getNotification(1122).getSmallIcon().getResId());
    }

    @Test
    public void paidTicksWhileLockedOpenTheBuyDialogAndFallBack() {
        MainActivity activity = open();
        // While the app is locked, a paid tick opens the buy dialog and each box keeps its free
        // value: showToast stays ticked and true, and stopNotifOnUnlock stays unticked and false.
        activity.showToastCheckBox.performClick();
        assertTrue(activity.showToastCheckBox.isChecked());
        assertTrue(AppTouchLock.prefs.getBoolean("prefShowToast", true));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtUnlock));

        activity.stopNotifOnUnlockCheckBox.performClick();
        assertFalse(activity.stopNotifOnUnlockCheckBox.isChecked());
        assertFalse(AppTouchLock.prefs.getBoolean("prefStopNotifOnUnlock", false));
    }

    @Test
    public void paidTicksWhenUnlocked() throws Exception {
        buyUnlock();
        MainActivity activity = open();
        // Once unlocked, the same taps toggle freely: showToast goes off and stopNotifOnUnlock
        // goes on.
        activity.showToastCheckBox.performClick();
        assertFalse(AppTouchLock.prefs.getBoolean("prefShowToast", true));
        activity.stopNotifOnUnlockCheckBox.performClick();
        assertTrue(AppTouchLock.prefs.getBoolean("prefStopNotifOnUnlock", false));
    }

    @Test
    public void suggestionMail() {
        MainActivity activity = open();
        activity.suggestionLayout.performClick();
        // The feedback mail goes through a chooser wrapping ACTION_SEND; the subject names the
        // package and the body carries device details.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Email for app:com.draritro.touchlockfree", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device OS version"));
    }

    @Test
    public void storeLinks() {
        MainActivity activity = open();
        activity.rateUsLayout.performClick();
        // Each row goes through AppUtils.openPlayStore, and with no activity check the market link
        // starts directly. The Rate Us menu item opens the same page as the rate row, and the buy
        // dialog's pro option opens the paid app's page.
        assertEquals("market://details?id=com.draritro.touchlockfree", nextStartedUri(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuItem_RateUs));
        assertEquals("market://details?id=com.draritro.touchlockfree", nextStartedUri(activity));
        activity.adLayout.performClick();
        assertEquals("market://details?id=com.draritro.redeemerfree", nextStartedUri(activity));
        activity.moreAppsLayout.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", nextStartedUri(activity));
        activity.unlockAppLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBuyProApp).performClick();
        assertEquals("market://details?id=com.draritro.touchlock", nextStartedUri(activity));
    }

    @Test
    public void storeLinkWithoutStoreAppOpensTheWebPage() throws Exception {
        // a browser, and no store app
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities makes startActivity throw ActivityNotFoundException for an intent that
        // nothing resolves, so the market link fails and openPlayStore falls back to the https
        // page that the browser filter accepts.
        shadowOf(app).checkActivities(true);
        MainActivity activity = open();
        activity.rateUsLayout.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.draritro.touchlockfree", nextStartedUri(activity));
    }

    @Test
    public void ratePromptOnTheFourthStart() {
        // With drawing granted, no permission prompt appears, so the latest alert dialog can only
        // be the rate prompt.
        ShadowSettings.setCanDrawOverlays(true);
        for (int start = 1; start <= 3; start++) {
            open();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        MainActivity activity = open();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate app", shadowOf(rate).getTitle().toString());
        // Agreeing stores ratingDone and opens the app's market page.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTouchLock.prefs.getBoolean("ratingDone", false));
        assertEquals("market://details?id=com.draritro.touchlockfree", nextStartedUri(activity));
    }

    @Test
    public void rateLaterWaitsSixStarts() {
        // A stored 3 makes this start the one that prompts. Choosing later sets the counter to -3,
        // six below that 3, so six starts pass before the prompt returns, and ratingDone stays
        // false.
        AppTouchLock.prefs.edit().putInt("rateCounter", 3).commit();
        open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, AppTouchLock.prefs.getInt("rateCounter", 0));
        assertFalse(AppTouchLock.prefs.getBoolean("ratingDone", false));
    }

    @Test
    public void promoClaim() throws Exception {
        // a redeemer app that answers the claim check
        ComponentName redeemer = new ComponentName("com.example.redeemerfree", "com.example.redeemerfree.ClaimCheckActivity");
        // Registers an activity for the claim-check action, so the for-result request made at the
        // start resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(redeemer);
        IntentFilter claim = new IntentFilter("com.draritro.redeemerfree.claimcheck.ClaimCheckActivity");
        claim.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(redeemer, claim);

        // ABC is accepted: after 5 seconds of main looper time, the dialog lists what is unlocked,
        // and both isappunlocked and the code are stored.
        claim(open(), "ABC");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String unlocking = texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(unlocking, unlocking.contains("Redeemer promo code claim"));
        assertTrue(unlocking, unlocking.contains("$  Removing Ads\n$  Unlocking notification option\n$  Unlocking message option\n"));
        assertTrue(unlocking, unlocking.contains("Touch Lock is unlocked now"));
        assertTrue(AppTouchLock.prefs.getBoolean("isappunlocked", false));
        assertEquals("ABC", AppTouchLock.prefs.getString("claimcode", ""));

        // Each open asks for a new claim check; a lower-case answer keeps the unlock, and a
        // different code takes it away.
        claim(open(), "abc");
        assertTrue(AppTouchLock.prefs.getBoolean("isappunlocked", false));
        claim(open(), "XYZ");
        assertFalse(AppTouchLock.prefs.getBoolean("isappunlocked", true));
    }

    /** The redeemer app answers the claim check that the start asked for. */
    void claim(MainActivity activity, String code) {
        // Takes the for-result request made at the start, checks its request code, and returns
        // RESULT_OK with the code in the claimcode extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1138, asked.requestCode);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("claimcode", code));
    }

    static String texts(View view) {
        // Depth-first, one line per TextView in child order, so an assertion can match a run of
        // consecutive lines.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    @Test
    public void adsWhileLockedAndDestroyedWithTheScreen() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        // While locked, each banner sits in its own container with the text Ad, the interstitial
        // is up as a plain Dialog rather than an AlertDialog, and the ad row shows.
        assertSame(activity.findViewById(R.id.banner_container), activity.bannerAdView.getParent());
        assertSame(activity.findViewById(R.id.banner_container2), activity.medAdView.getParent());
        assertEquals("Ad", activity.bannerAdView.getText().toString());
        assertEquals("Ad", activity.medAdView.getText().toString());
        // the interstitial, shown once loaded
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());

        // Destroying the screen must clear the text of both banners.
        screen.destroy();
        assertEquals(0, activity.bannerAdView.getText().length());
        assertEquals(0, activity.medAdView.getText().length());
    }

    @Test
    public void noAdsWhenUnlocked() throws Exception {
        buyUnlock();
        MainActivity activity = open();
        // With the unlock restored, the ad rows and the header are hidden and no banner view is
        // created.
        assertEquals(View.GONE, activity.adLayout.getVisibility());
        assertEquals(View.GONE, activity.txtAdHeader.getVisibility());
        assertEquals(View.GONE, activity.removeAdsLayout.getVisibility());
        assertNull(activity.bannerAdView);
    }
}
