package com.draritro.touchlockfree.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.notification.NotificationHelper;

import com.draritro.touchlockfree.AppTouchLock;

/**
 * The daily job that MainActivity schedules: puts the notification back when it is on.
 */
public class SchedulingService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (AppTouchLock.prefs.getBoolean("prefNotifOn", false))
            NotificationHelper.getNotificationManager().notify(1122, NotificationHelper.buildNotification(getApplicationContext()));
        // nothing left to run in the background
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
