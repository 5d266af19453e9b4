package app.unlock;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(UnlockChecker unlockChecker) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Nothing to do; the dialog just closes.
    }
}
