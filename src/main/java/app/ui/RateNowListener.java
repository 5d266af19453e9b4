/*
 * Handles the rate-now dialog button. It records ratingDone as true, then opens the app's own
 * store page through AppUtils.openPlayStore, using the activity's package name and the activity
 * itself.
 */
package app.ui;

import android.content.DialogInterface;

import util.AppUtils;

import com.draritro.touchlockfree.AppTouchLock;
import com.draritro.touchlockfree.ui.MainActivity;

public class RateNowListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateNowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        AppTouchLock.prefs.edit().putBoolean("ratingDone", true).commit();
        AppUtils.openPlayStore(this.activity.getPackageName(), this.activity);
    }
}
