/*
 * Handles the rate-later dialog button by writing -3 to the rateCounter preference with a
 * synchronous commit. The activity passed to the constructor is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.draritro.touchlockfree.AppTouchLock;
import com.draritro.touchlockfree.ui.MainActivity;

public class RateLaterListener implements DialogInterface.OnClickListener {

    public RateLaterListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        AppTouchLock.prefs.edit().putInt("rateCounter", -3).commit();
    }
}
