/*
 * Prints the unlock steps into a layout, one line per timer tick, using the static unlockStep
 * shared with UnlockChecker. Once every item has been shown, it adds a closing unlocked message.
 */
package app.unlock;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.touchlockfree.R;

public class UnlockCountdown extends CountDownTimer {
    public final UnlockChecker checker;
    public final LinearLayout layout;

    /**
     * The total time and interval decide how many ticks run, and so how many lines are added.
     */
    public UnlockCountdown(UnlockChecker checker, long millisOnTimer, long countdownInterval, LinearLayout layout) {
        super(millisOnTimer, countdownInterval);
        this.checker = checker;
        this.layout = layout;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView textView;
        // With three items, ticks at steps 0, 1 and 2 print a "$  " line each, and the tick at
        // step 3 prints the final message. Because the step is static, a second countdown
        // continues where the first stopped.
        if (UnlockChecker.unlockStep == UnlockChecker.unlockItems.length) {
            textView = new TextView(this.checker.activity);
            textView.setTextSize(14.0f);
            textView.setText("\n\n" + this.checker.activity.getString(R.string.app_name) + " is unlocked now !!\n\n\nIf you like the app, please review and rate it on playstore.\n\nThank you, Enjoy !!");
            this.layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            textView = new TextView(this.checker.activity);
            textView.setTextSize(14.0f);
            textView.setText("$  " + UnlockChecker.unlockItems[UnlockChecker.unlockStep]);
            this.layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        UnlockChecker.unlockStep++;
    }

    @Override
    public final void onFinish() {
    }
}
