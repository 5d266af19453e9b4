/*
 * Application subclass that runs at process start. It publishes the application context and
 * default SharedPreferences in static fields, which other classes such as ServiceReceiver read. It
 * then registers a notification channel and initializes the Audience Network ads SDK.
 */
package com.draritro.touchlockfree;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import app.notification.NotificationHelper;

import com.facebook.ads.AudienceNetworkAds;

public class AppTouchLock extends Application {
    /**
     * Assigned in onCreate and null before then. Code reading these statics relies on the
     * Application having been created first.
     */
    public static Context appContext;
    public static SharedPreferences prefs;
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // Create the NotificationChannels required for the app, if they not are already created.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs only on API 26 and above, since notification channels exist from that level on.
            // The channel makes no sound, uses no lights or vibration, and shows publicly on the
            // lock screen.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "com.example.touchlockfree.notification",
                    "TOUCH LOCK CHANNEL", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            NotificationHelper.getNotificationManager().createNotificationChannel(notificationChannel);
        }
        AudienceNetworkAds.initialize(this);
    }
}
