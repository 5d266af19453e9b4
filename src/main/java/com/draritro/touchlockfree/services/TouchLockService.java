package com.draritro.touchlockfree.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import app.notification.NotificationHelper;

import com.draritro.touchlockfree.AppTouchLock;

/**
 * Started by ServiceReceiver for every action. With prefServiceOn it lays one full-screen overlay
 * window over everything that takes every touch; the notification's stop button stays reachable
 * above it. Without prefServiceOn it removes the overlay and stops.
 */
public class TouchLockService extends Service {
    public View overlay;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started with startForegroundService, so it must go to the foreground on every start
        startForeground(1122, NotificationHelper.buildNotification(getApplicationContext()));

        if (AppTouchLock.prefs.getBoolean("prefServiceOn", false)) {
            if (overlay == null) {
                overlay = new View(this);
                // a clickable view consumes every touch that reaches it
                overlay.setClickable(true);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
                ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlay, params);
            }
            return START_STICKY;
        }

        removeOverlay();
        if (AppTouchLock.prefs.getBoolean("prefStopNotifOnUnlock", false))
            AppTouchLock.prefs.edit().putBoolean("prefNotifOn", false).commit();
        // the notification stays only while it is switched on
        stopForeground(!AppTouchLock.prefs.getBoolean("prefNotifOn", false));
        stopSelf();
        return START_NOT_STICKY;
    }

    public void removeOverlay() {
        if (overlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
