/*
 * Handles a dialog button by relaunching the app from its own launch intent.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.touchlockfree.ui.MainActivity;

public class RestartListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RestartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent launchBackIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK allows the start from a dialog callback, and CLEAR_TOP removes activities above
        // an existing instance of the launch activity.
        launchBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchBackIntent);
    }
}
