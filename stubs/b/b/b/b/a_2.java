/* Stand-in for part of AndroidX core, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package b.b.b.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

/** Shortcut pinning. */
public class a_2 {
    /** Whether the launcher can pin a shortcut. */
    public static boolean a(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
        }
        // older launchers take the INSTALL_SHORTCUT broadcast
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0)) {
            String permission = info.activityInfo.permission;
            if (TextUtils.isEmpty(permission) || "com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
