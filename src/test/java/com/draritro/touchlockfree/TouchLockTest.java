/*
 * Checks the touch-lock features end to end under Robolectric: the notification toggle, its start
 * and stop buttons, TouchLockService's overlay window, restart at boot, the pinned Start Lock
 * shortcut and the daily job. Taps on the posted notification go through its RemoteViews, what
 * they send starts TouchLockService, and runStartedService replays that start as the system would.
 * Overlays are counted in the window manager by window type. The shared preferences carry state
 * between the activity, the receiver and the service.
 */
package com.draritro.touchlockfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.notification.NotificationHelper;

import com.draritro.touchlockfree.services.SchedulingService;
import com.draritro.touchlockfree.services.TouchLockService;
import com.draritro.touchlockfree.ui.MainActivity;
import com.draritro.touchlockfree.ui.StartLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchLockTest {
    Application app;
    NotificationManager notifications;
    /**
     * One controller per test, so repeated starts reach the same running service, as they would on
     * a device.
     */
    ServiceController<TouchLockService> service;

    @Before
    public void setUp() {
        // a new process: the helper's cached manager belongs to the last one
        NotificationHelper.notificationManager = null;
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a button of the posted notification, as the user does. */
    void tapNotification(int id) {
        Notification notification = shadowOf(notifications).getNotification(1122);
        // Inflates the notification's RemoteViews into a throwaway parent so the button's click
        // action can run; idling lets the main looper deliver what the click sent.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service that the app started, as the system does. */
    TouchLockService runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        // the billing client's bind comes first when the store is installed
        if (!TouchLockService.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedService();
        assertEquals(TouchLockService.class.getName(), started.getComponent().getClassName());
        // Created only once; later calls just deliver another start command, so the first
        // instance's overlay field decides whether a second window is added.
        if (service == null)
            service = Robolectric.buildService(TouchLockService.class, started).create();
        // The flags 0 and startId 1 go to onStartCommand, which reads neither.
        service.withIntent(started).startCommand(0, 1);
        return service.get();
    }

    List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // Only TYPE_APPLICATION_OVERLAY windows count, so the activity's own window and its
            // dialogs are left out.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                overlays.add(view);
        }
        return overlays;
    }

    @Test
    public void toggleNotification() {
        MainActivity activity = open();
        // The first tap turns prefNotifOn on and posts notification 1122 with the service layout;
        // the row's label and icon switch to their stop form.
        activity.toggleServiceLayout.performClick();
        assertTrue(AppTouchLock.prefs.getBoolean("prefNotifOn", false));
        Notification notification = shadowOf(notifications).getNotification(1122);
        assertEquals(R.layout.bg_service_notification, notification.contentView.getLayoutId());
        assertEquals("Stop Notification", activity.toggleServiceText.getText().toString());
        assertEquals(R.drawable.icn_stop, shadowOf(activity.toggleServiceIcon.getDrawable()).getCreatedFromResId());

        // A new activity reads the stored preference, so its label already offers to stop; tapping
        // it cancels notification 1122.
        activity = open();
        assertEquals("Stop Notification", activity.toggleServiceText.getText().toString());
        activity.toggleServiceLayout.performClick();
        assertFalse(AppTouchLock.prefs.getBoolean("prefNotifOn", true));
        assertNull(shadowOf(notifications).getNotification(1122));
        assertEquals("Start Notification", activity.toggleServiceText.getText().toString());
    }

    @Test
    public void startButtonLocksEveryTouch() {
        open().toggleServiceLayout.performClick();
        tapNotification(R.id.imgStartService);
        // The start button sets prefServiceOn and shows the toast at tap time, before the started
        // service runs.
        assertTrue(AppTouchLock.prefs.getBoolean("prefServiceOn", false));
        assertEquals("Touch lock activated", ShadowToast.getTextOfLatestToast());

        TouchLockService lock = runStartedService();
        // Every start must call startForeground with 1122, and the overlay is a single full-screen
        // window.
        assertEquals(1122, shadowOf(lock).getLastForegroundNotificationId());
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        // true means the clickable overlay consumed the touch instead of letting it reach the
        // windows below.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // a second start lays no second overlay
        tapNotification(R.id.imgStartService);
        runStartedService();
        assertEquals(1, overlays().size());
    }

    @Test
    public void stopButtonUnlocksAndKeepsTheNotification() {
        open().toggleServiceLayout.performClick();
        tapNotification(R.id.imgStartService);
        TouchLockService lock = runStartedService();
        tapNotification(R.id.imgStopService);
        // The stop button clears prefServiceOn. The next start then removes the overlay and stops
        // the service, and because prefNotifOn is still on, stopForeground(false) keeps 1122
        // posted.
        assertFalse(AppTouchLock.prefs.getBoolean("prefServiceOn", true));
        assertEquals("Touch lock deactivated", ShadowToast.getTextOfLatestToast());

        runStartedService();
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(lock).isStoppedBySelf());
        assertNotNull(shadowOf(notifications).getNotification(1122));
    }

    @Test
    public void stopNotificationOnUnlockTakesTheNotificationAway() throws Exception {
        // The restored unlock is needed because the stop-on-unlock tick is a paid option that
        // stays off while the app is locked.
        Phone.installStore(new OwnedStore());
        MainActivity activity = open();
        Phone.settle(activity);
        activity.stopNotifOnUnlockCheckBox.performClick();
        activity.toggleServiceLayout.performClick();
        tapNotification(R.id.imgStartService);
        runStartedService();
        tapNotification(R.id.imgStopService);
        // With prefStopNotifOnUnlock on, the stopping start clears prefNotifOn first, so
        // stopForeground takes the notification away too.
        runStartedService();
        assertFalse(AppTouchLock.prefs.getBoolean("prefNotifOn", true));
        assertNull(shadowOf(notifications).getNotification(1122));
    }

    @Test
    public void bootBringsTheLockBackOnlyWithAutoStart() {
        // prefAutoStart is never stored here, yet the boot broadcast still starts the lock, so a
        // missing value counts as on.
        AppTouchLock.prefs.edit().putBoolean("prefServiceOn", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        TouchLockService lock = runStartedService();
        assertEquals(1122, shadowOf(lock).getLastForegroundNotificationId());
        assertEquals(1, overlays().size());

        // With prefAutoStart off, the same broadcast starts nothing, even though prefServiceOn is
        // still true.
        AppTouchLock.prefs.edit().putBoolean("prefAutoStart", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startLockShortcut() {
        // The shortcut row pins one Start Lock shortcut. Its intent opens StartLockActivity, which
        // broadcasts and finishes inside onCreate, and idling delivers that broadcast so
        // prefServiceOn is set before the service runs.
        open().createShortcutLayout.performClick();
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Start Lock", pinned.get(0).getShortLabel().toString());

        StartLockActivity shortcut = Robolectric.buildActivity(StartLockActivity.class, pinned.get(0).getIntent()).setup().get();
        assertTrue(shortcut.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTouchLock.prefs.getBoolean("prefServiceOn", false));
        runStartedService();
        assertEquals(1, overlays().size());
    }

    @Test
    public void shortcutUnsupportedToasts() {
        // When pinning is reported as unsupported, the same row only shows a toast.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        open().createShortcutLayout.performClick();
        assertEquals("Shortcut option not available on your phone.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyJobPutsTheNotificationBack() {
        AppTouchLock.prefs.edit().putBoolean("prefNotifOn", true).commit();
        open();
        // The notification is cleared so the job's repost can be seen; open() has scheduled job 1
        // with a period of 24 × 60 × 60 × 1000 = 86,400,000 ms.
        notifications.cancelAll();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(SchedulingService.class.getName(), job.getService().getClassName());
        assertEquals(24 * 60 * 60 * 1000L, job.getIntervalMillis());

        // onStartJob does not read its parameters, so null is enough; with prefNotifOn on it posts
        // 1122 again.
        Robolectric.buildService(SchedulingService.class).create().get().onStartJob(null);
        assertNotNull(shadowOf(notifications).getNotification(1122));
    }
}
