/*
 * Builds the app's ongoing notification. Its custom layout has two buttons that broadcast start
 * and stop actions to ServiceReceiver, and its body reopens MainActivity. The class also caches
 * the system NotificationManager. buildNotification fills a legacy Notification object first and
 * then copies its fields into a Notification.Builder, so the builder mirrors whatever those fields
 * hold. It reads AppTouchLock.prefs and getNotificationManager reads AppTouchLock.appContext, so
 * both must be set before these methods are called.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import b.b.a.b_2;

import com.draritro.touchlockfree.AppTouchLock;
import com.draritro.touchlockfree.R;
import com.draritro.touchlockfree.ServiceReceiver;
import com.draritro.touchlockfree.ui.MainActivity;

import java.util.ArrayList;

/**
 * Extends ContextWrapper, but all its members are static and its constructor passes a null base
 * context, so it is used through the class rather than as a Context.
 */
public class NotificationHelper extends ContextWrapper {
    /**
     * Filled lazily by getNotificationManager. It is public and static, so other code can read or
     * overwrite it directly.
     */
    public static NotificationManager notificationManager;

    /**
     * Returns a new Notification on each call and posts nothing itself. appContext supplies the
     * package name for the RemoteViews and the context for each PendingIntent.
     */
    public static Notification buildNotification(Context appContext) {
        // One RemoteViews instance serves as the collapsed, expanded and heads-up view and is also
        // written to contentView after build, so a change here shows in every form.
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.bg_service_notification);
        Intent intent = new Intent(appContext, ServiceReceiver.class);
        intent.setAction("actionStartService");
        // Start and stop use the same receiver with different actions and request codes, so each
        // button gets its own broadcast PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing matching one instead of creating another.
        remoteViews.setOnClickPendingIntent(R.id.imgStartService, PendingIntent.getBroadcast(appContext, 270002, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        intent = new Intent(appContext, ServiceReceiver.class);
        intent.setAction("actionStopService");
        remoteViews.setOnClickPendingIntent(R.id.imgStopService, PendingIntent.getBroadcast(appContext, 270003, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent activityIntent = new Intent(appContext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands it the
        // intent instead of stacking a second copy.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, activityIntent, 0);
        // Actions, invisible actions and people are never filled in
        ArrayList<b.b.a.a_2> actions = new ArrayList<>();
        ArrayList<b.b.a.a_2> invisibleActionList = new ArrayList<>();
        Notification notification = new Notification();
        // Feeds setWhen below, and setShowWhen(true) later displays it as the post time.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> people = new ArrayList<>();
        // Ongoing, never auto-cancelled
        notification.flags = (notification.flags | Notification.FLAG_ONGOING_EVENT) & ~Notification.FLAG_AUTO_CANCEL;
        CharSequence title = appContext.getString(R.string.app_name);
        // Caps the title at 5120 characters, so a 6000-character name would keep only its first
        // 5120.
        if (title != null && title.length() > 5120) {
            title = title.subSequence(0, 5120);
        }
        // When prefHideStatusIcon is true, a fully transparent drawable fills the required small
        // icon, so nothing visible appears in the status bar.
        notification.icon = AppTouchLock.prefs.getBoolean("prefHideStatusIcon", false) ? R.drawable.fulltransparent
                : R.drawable.icn_notif;
        int sdk = Build.VERSION.SDK_INT;
        Bundle extras = new Bundle();
        // From Android O the builder takes a channel id, and the system drops notifications whose
        // channel has not been created.
        Notification.Builder builder = sdk >= Build.VERSION_CODES.O
                ? new Notification.Builder(appContext, "com.example.touchlockfree.notification")
                : new Notification.Builder(appContext);
        // Copies the legacy fields into the builder. Only when, icon, the flags, title and content
        // intent were given values above; the rest are still at their defaults.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(null).setContentInfo(null).setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);
        // Each action would get a null icon, title and intent, with semantic and contextual
        // settings applied only on the API levels that have those setters.
        for (b.b.a.a_2 action : actions) {
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(null, null, null);
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            actionBuilder.setAllowGeneratedReplies(false);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (sdk >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
            }
            if (sdk >= Build.VERSION_CODES.Q) {
                actionBuilder.setContextual(false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                .setSound(notification.sound, notification.audioAttributes);
        for (String person : people) {
            builder.addPerson(person);
        }
        Bundle carExtras;
        // Builds the car extensions bundle only when invisible actions exist; otherwise carExtras
        // stays null and that is what setExtras receives.
        if (invisibleActionList.size() > 0) {
            carExtras = new Bundle();
            // carExtras was just created empty, so this lookup finds nothing and a new bundle is
            // made.
            Bundle extensions = carExtras.getBundle("android.car.EXTENSIONS");
            if (extensions == null) {
                extensions = new Bundle();
            }
            Bundle invisibleActions = new Bundle();
            for (int i = 0; i < invisibleActionList.size(); i++) {
                // Each invisible action is keyed by its list index as a string: "0", "1" and so
                // on.
                String key = Integer.toString(i);
                Bundle actionBundle = new Bundle();
                actionBundle.putInt("icon", 0);
                actionBundle.putCharSequence("title", null);
                actionBundle.putParcelable("actionIntent", null);
                Bundle actionExtras = new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                actionBundle.putBundle("extras", actionExtras);
                actionBundle.putParcelableArray("remoteInputs", b_2.a(null));
                actionBundle.putBoolean("showsUserInterface", false);
                actionBundle.putInt("semanticAction", 0);
                invisibleActions.putBundle(key, actionBundle);
            }
            extensions.putBundle("invisible_actions", invisibleActions);
            carExtras.putBundle("android.car.EXTENSIONS", extensions);
            extras.putBundle("android.car.EXTENSIONS", extensions);
        } else {
            carExtras = null;
        }
        builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setCustomHeadsUpContentView(remoteViews);
        // From Android O, alert behaviour belongs to the channel. The channel id string is
        // non-empty, so sound, defaults, lights and vibration are cleared here.
        if (sdk >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            if (!TextUtils.isEmpty("com.example.touchlockfree.notification")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdk >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        // contentView is set again after build so the returned object also carries the custom
        // layout in its legacy field.
        Notification builtNotification = builder.build();
        builtNotification.contentView = remoteViews;
        return builtNotification;
    }

    /**
     * Fetches the system service on the first call and returns the cached one afterwards. It is
     * not synchronized.
     */
    public static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppTouchLock.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    protected NotificationHelper() {
        super(null);
    }
}
