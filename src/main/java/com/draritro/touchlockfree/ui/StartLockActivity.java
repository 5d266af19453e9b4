package com.draritro.touchlockfree.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draritro.touchlockfree.ServiceReceiver;

/**
 * Opened by the "Start Lock" shortcut. Shows no screen of its own: it sends the action that the
 * shortcut_url extra names to ServiceReceiver and finishes.
 */
public class StartLockActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ServiceReceiver.class);
        intent.setAction(getIntent().getStringExtra("shortcut_url"));
        sendBroadcast(intent);
        finish();
    }
}
