package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.draritro.touchlockfree.AppTouchLock;

public class AppUtils {
    // The paid state: set by a purchase that the billing service reports, or by a promo claim
    public static boolean isAppUnlocked() {
        return AppTouchLock.prefs.getBoolean("isappunlocked", false);
    }

    // The store's page for the package: the market link, or the web page when no store app takes it
    public static void openPlayStore(String packageName, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
