/*
 * At construction, records whether each of two other packages is installed by asking the
 * PackageManager for their info and treating NameNotFoundException as absent. It also holds the
 * static list of unlock steps that UnlockCountdown prints.
 */
package app.unlock;

import android.app.Activity;
import android.content.pm.PackageManager;

public class UnlockChecker {
    public static final String[] unlockItems = new String[]{"Removing Ads", "Unlocking notification option", "Unlocking message option"};
    /**
     * Static, so it is shared by all instances, and UnlockCountdown advances it once per tick.
     */
    public static int unlockStep = 0;
    public Activity activity;
    public boolean freeInstalled = false;
    public PackageManager packageManager;
    public boolean proInstalled = false;

    public UnlockChecker(Activity activity) {
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
        try {
            this.packageManager.getPackageInfo("com.example.redeemerfree", 0);
            this.freeInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            this.freeInstalled = false;
        }
        try {
            this.packageManager.getPackageInfo("com.example.RedeemerPro", 0);
            this.proInstalled = true;
        } catch (PackageManager.NameNotFoundException e2) {
            this.proInstalled = false;
        }
    }
}
