package com.draritro.touchlockfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.draritro.touchlockfree.services.TouchLockService;

public class ServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // after a restart of the phone the service comes back only with auto start ticked
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && !AppTouchLock.prefs.getBoolean("prefAutoStart", true))
            return;
        // set prefServiceOn flag to true if start broadcast received
        if(intent.getAction().equalsIgnoreCase("actionStartService")){
            // commit() writes synchronously, so the flag is stored before the service is started
            // below.
            AppTouchLock.prefs.edit().putBoolean("prefServiceOn",true).commit();
            // show toast if enabled in preferences
            if(AppTouchLock.prefs.getBoolean("prefShowToast",true)) {
                Toast.makeText(context, "Touch lock activated", Toast.LENGTH_LONG).show();
            }
        }
        // set prefServiceOn flag to false if stop broadcast received
        if(intent.getAction().equalsIgnoreCase("actionStopService")){
            AppTouchLock.prefs.edit().putBoolean("prefServiceOn",false).commit();
            // show toast if enabled in preferences
            if(AppTouchLock.prefs.getBoolean("prefShowToast",true)) {
                Toast.makeText(context, "Touch lock deactivated", Toast.LENGTH_LONG).show();
            }
        }

        // The service is started for every action, including stop and unrecognized ones. The
        // incoming extras are copied over so the service sees the same data.
        Intent serviceIntent = new Intent(context, TouchLockService.class);
        Bundle b = intent.getExtras();
        if(b != null)
            serviceIntent.putExtras(b);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Starting from the background needs startForegroundService on API 26+. The service
            // must then call startForeground shortly afterwards or the system stops it.
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }

        // close open system dialogs
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
