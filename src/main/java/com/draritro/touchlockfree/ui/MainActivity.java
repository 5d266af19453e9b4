/*
 * Runs the app's settings screen. Every tapped control goes through one click handler, which
 * writes a flag to AppTouchLock.prefs, shows or cancels the notification with id 1122, pins a
 * home-screen shortcut, or opens email, store pages or a buy dialog. onCreate wires the views,
 * restores checkbox states from the same preferences, starts the billing connection, schedules a
 * daily job, counts launches for a rating prompt, asks a redeemer app for a claim code and loads
 * ads. The "isappunlocked" preference is written by handlePurchase, showPurchaseThanksDialog and
 * onActivityResult, while paid options and ads are gated on AppUtils.isAppUnlocked. Purchase
 * results arrive through purchasesUpdatedListener.
 */
package com.draritro.touchlockfree.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import c.a.a.a.a0;
import c.a.a.a.b_2;
import c.a.a.a.d;
import c.a.a.a.e0;
import c.a.a.a.f;
import c.a.a.a.g;
import c.a.a.a.h;
import c.a.a.a.t;
import c.a.a.a.w;
import c.a.a.a.x;

import app.notification.NotificationHelper;
import app.ui.InterstitialListener;
import app.ui.PurchaseRestorer;
import app.ui.RateLaterListener;
import app.ui.RateNowListener;
import app.ui.RestartListener;
import app.unlock.DismissListener;
import app.unlock.UnlockChecker;
import app.unlock.UnlockCountdown;
import util.AppUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.draritro.touchlockfree.AppTouchLock;
import com.draritro.touchlockfree.R;
import com.draritro.touchlockfree.services.SchedulingService;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The activity is its own click listener, so every view registered in onCreate is told apart only
 * by its id in onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    final public static int initialState = 0;
    public CheckBox autoStartCheckBox;
    public CheckBox showToastCheckBox;
    public CheckBox hideStatusBarIconCheckBox;
    public CheckBox stopNotifOnUnlockCheckBox;
    public TextView toggleServiceText;
    public ImageView toggleServiceIcon;
    public LinearLayout toggleServiceLayout;
    public LinearLayout createShortcutLayout;
    public RelativeLayout suggestionLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout moreAppsLayout;
    public LinearLayout unlockAppLayout;
    public LinearLayout removeAdsLayout;
    public RelativeLayout adLayout;
    public TextView txtAdHeader;

    public InterstitialAd interstitialAd;
    public AdView bannerAdView, medAdView;
    public UnlockChecker claimChecker;

    /**
     * Stays null until onCreate builds it, so the purchase paths in handlePurchase and the buy
     * dialog expect onCreate to have run first.
     */
    public c.a.a.a.c_2 billingClient = null;
    /**
     * While this is null or empty, both purchase links in the buy dialog only close the dialog and
     * start no purchase.
     */
    public List<SkuDetails> skuDetailsList = null;

    /**
     * Does nothing when the overlay permission is already granted. Otherwise it asks first and
     * only then opens the system screen for this package. Declining leaves the permission off, and
     * the dialog comes back on the next click or launch.
     */
    public final void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("System Overlay Permission")
                    .setMessage("App need system overlay permission to work, please enable it for " + getString(R.string.app_name) + " on next screen.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            // Request code 1234 reaches onActivityResult, but only code 1138 is
                            // acted on there.
                            startActivityForResult(i, 1234);
                        }
                    })

                    .setNegativeButton(android.R.string.no, null).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before every action, so while the overlay permission is missing each tap on any
        // control also brings up the permission dialog.
        requestOverlayPermission();
        String packageName = null;
        switch (v.getId()) {
            case R.id.chkAutoStart:
                // commit() writes synchronously, so the saved value is in place before the handler
                // returns.
                AppTouchLock.prefs.edit().putBoolean("prefAutoStart", autoStartCheckBox.isChecked()).commit();
                break;

            case R.id.chkHideStatusBarIcon:
                AppTouchLock.prefs.edit().putBoolean("prefHideStatusIcon", hideStatusBarIconCheckBox.isChecked()).commit();
                // The notification is rebuilt under the same id 1122 so the visible one picks up
                // the new icon setting, but only while the user has it switched on.
                if (AppTouchLock.prefs.getBoolean("prefNotifOn", false))
                    NotificationHelper.getNotificationManager().notify(1122, NotificationHelper.buildNotification(getApplicationContext()));
                break;

            case R.id.chkShowToast:
                // The toast option is a paid one: locked users get the buy dialog and the box is
                // forced back to checked, which matches the default of true that onCreate reads,
                // and nothing is saved.
                if (AppUtils.isAppUnlocked()) {
                    AppTouchLock.prefs.edit().putBoolean("prefShowToast", showToastCheckBox.isChecked()).commit();
                } else {
                    showBuyDialog();
                    showToastCheckBox.setChecked(true);
                }

                break;

            case R.id.chkStopNotifOnUnlock:
                if (AppUtils.isAppUnlocked()) {
                    AppTouchLock.prefs.edit().putBoolean("prefStopNotifOnUnlock", stopNotifOnUnlockCheckBox.isChecked()).commit();
                } else {
                    // Forced back to unchecked, which matches this option's default of false, so a
                    // locked user can't change it from the screen.
                    stopNotifOnUnlockCheckBox.setChecked(false);
                    showBuyDialog();
                }

                break;

            case R.id.viewToggleService:
                boolean toggleNotifOn = AppTouchLock.prefs.getBoolean("prefNotifOn", false);

                // Flips the stored flag. Because commit() is synchronous, the read on the next
                // line already sees the new value, so the branch below follows the state just
                // written.
                AppTouchLock.prefs.edit().putBoolean("prefNotifOn", !toggleNotifOn).commit();

                if (!AppTouchLock.prefs.getBoolean("prefNotifOn", false)) {
                    // The notification id 1122 is shared with onCreate and the status-icon option,
                    // so cancelling here removes the one they posted.
                    NotificationHelper.getNotificationManager().cancel(1122);
                    toggleServiceIcon.setImageResource(R.drawable.icn_start);
                    toggleServiceText.setText("Start Notification");
                } else {
                    NotificationHelper.getNotificationManager().notify(1122, NotificationHelper.buildNotification(getApplicationContext()));
                    toggleServiceIcon.setImageResource(R.drawable.icn_stop);
                    toggleServiceText.setText("Stop Notification");
                }

                break;

            case R.id.viewCreateShortcut:
                Intent shortcutIntent = new Intent(this, StartLockActivity.class);
                // The action and the "shortcut_url" extra mark this as a shortcut launch for
                // StartLockActivity, and FLAG_ACTIVITY_NEW_TASK lets the launcher start it from
                // outside any task.
                shortcutIntent.setAction("shortcut_url");
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                extras.putString("shortcut_url", "actionStartService");
                shortcutIntent.putExtras(extras);
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Start Lock");

                // lock icon on a white square with a 30px border
                Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.icn_notif_lock);
                // Adds 30 px on every side, so for example a 48x48 lock bitmap becomes 108x108
                // with the lock drawn at (30, 30). RGB_565 has no alpha, so the background stays
                // opaque white.
                Bitmap dest = Bitmap.createBitmap(src.getWidth() + 60, src.getHeight() + 60, Bitmap.Config.RGB_565);
                Canvas cs = new Canvas(dest);
                cs.drawColor(Color.WHITE);
                cs.drawBitmap(src, 30, 30, null);


                if (dest != null)
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, dest);
                else {
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this,
                            R.mipmap.ic_launcher));
                }

                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                int sdkInt = android.os.Build.VERSION.SDK_INT;

                // All shortcut creation sits behind b.b.b.b.a_2.a(this). When it returns false,
                // control falls through to the "not available" toast below.
                if (b.b.b.b.a_2.a(this)) {
                    // The millisecond suffix gives each tap its own shortcut id, so repeated taps
                    // ask for new shortcuts instead of updating one.
                    String shortcutId = "Start Lock" + "_" + System.currentTimeMillis();

                    IconCompat icon;
                    if (dest == null) {
                        throw new IllegalArgumentException("Bitmap must not be null.");
                    } else {
                        // The icon is built around the padded bitmap as type 1, the same value
                        // that the type switch further down treats as a bitmap.
                        icon = new IconCompat(1);
                        icon.b = dest;
                    }


                    Intent[] intents = new Intent[]{
                            shortcutIntent
                    };
                    CharSequence label = "Start Lock";
                    if (TextUtils.isEmpty(label)) {
                        throw new IllegalArgumentException("Shortcut must have a non-empty label");
                    } else if (intents.length == 0) {
                        throw new IllegalArgumentException("Shortcut must have an intent");
                    } else {
                        // From Android O the pin request goes through ShortcutManager, and the
                        // method returns right away, so the broadcast path below is used only on
                        // older versions.
                        if (sdkInt >= Build.VERSION_CODES.O) {
                            ShortcutManager pinManager = this.getSystemService(ShortcutManager.class);
                            ShortcutInfo.Builder infoBuilder = new ShortcutInfo.Builder(this, shortcutId).setShortLabel("Start Lock")
                                    .setIntents(intents);

                            infoBuilder.setIcon(icon.e(this));
                            if (!TextUtils.isEmpty(label)) {
                                infoBuilder.setLongLabel(label);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                infoBuilder.setDisabledMessage(null);
                            }

                            infoBuilder.setRank(0);
                            // setLongLived exists only from Android Q. Older versions get the same
                            // false flag through the "extraLongLived" extra instead.
                            if (sdkInt >= Build.VERSION_CODES.Q) {
                                infoBuilder.setLongLived(false);
                            } else {
                                PersistableBundle longLivedExtras = new PersistableBundle();
                                longLivedExtras.putBoolean("extraLongLived", false);
                                infoBuilder.setExtras(longLivedExtras);
                            }

                            // Passing null as the callback means no result comes back here. The
                            // launcher shows its own confirmation to the user.
                            pinManager.requestPinShortcut(infoBuilder.build(), null);
                            return;
                        }

                        // older launchers take the shortcut through a broadcast
                        if (!b.b.b.b.a_2.a(this)) {
                            return;
                        }

                        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                        // Takes the last intent of the array as the shortcut target. With the
                        // one-element array built above, that is shortcutIntent.
                        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]).putExtra(Intent.EXTRA_SHORTCUT_NAME, label.toString());

                        // For type 2 the value in icon.b is read as "pkg:type/name". For example,
                        // "android:drawable/foo" gives pkg "android", type "drawable" and name
                        // "foo". The id is then looked up again in that package's resources and
                        // stored back into icon.e when it differs.
                        if (icon.a == 2) {
                            String originalPkg = (String) icon.b;
                            if (originalPkg.contains(":")) {
                                String[] split = originalPkg.split(":", -1);
                                String entry = split[1];

                                String type = entry.split("/", -1)[0];
                                String name = entry.split("/", -1)[1];
                                String pkg = originalPkg.split(":", -1)[0];
                                // Resources of the "android" package come from the system. Any
                                // other package is looked up through the PackageManager, and a
                                // lookup failure is only logged.
                                Resources res = "android".equals(pkg) ? Resources.getSystem() : null;
                                if (res == null) {
                                    PackageManager pm = getPackageManager();
                                    try {
                                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
                                        if (appInfo != null) {
                                            res = pm.getResourcesForApplication(appInfo);
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        Log.e("IconCompat", String.format("Unable to find pkg=%s for icon", pkg), e);
                                    }
                                }

                                int id = res.getIdentifier(name, type, pkg);
                                if (icon.e != id) {
                                    Log.i("IconCompat", "Id has changed for " + pkg + "/" + name);
                                    icon.e = id;
                                }
                            }
                        }

                        // The icon type decides how it goes into the broadcast: 1 as a bitmap
                        // extra, 2 as a resource of the package named by icon.c(), and 5 as a
                        // bitmap passed through IconCompat.a. Types 3, 4 and any other value
                        // throw.
                        switch (icon.a) {
                            case 1:
                                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, (Bitmap) icon.b);
                                break;
                            case 2:
                                try {
                                    Context packageContext = this.createPackageContext(icon.c(), 0);
                                    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(packageContext, icon.e);
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                                    break;
                                } catch (PackageManager.NameNotFoundException e) {
                                    // Turns a missing package into an unchecked exception, which
                                    // isn't caught in onClick.
                                    throw new IllegalArgumentException("Can't find package " + icon.b, e);
                                }
                            case 3:
                            case 4:
                            default:
                                throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                            case 5:
                                Bitmap adaptiveBitmap = IconCompat.a((Bitmap) icon.b, true);
                                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, adaptiveBitmap);
                        }

                        this.sendBroadcast(addIntent);
                        return;
                    }
                }

                // Reached only when b.b.b.b.a_2.a(this) is false. Every successful path above
                // returns before this line.
                Toast.makeText(this, "Shortcut option not available on your phone.", Toast.LENGTH_LONG).show();
                break;

            case R.id.viewSuggestion:
                String subject = null;
                String versionName = null;
                try {
                    PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = pInfo.versionName;
                    // Device and app details go into the email body so a reply can be matched to a
                    // configuration. If the package lookup fails, this stays null and the body is
                    // empty.
                    subject = "\n\n-----------------------------\nPlease do not remove below information\n " +
                            "Device OS: Android \n Device OS version: " +
                            Build.VERSION.RELEASE +
                            "\n Device Brand: " + Build.BRAND +
                            "\n App Version: " + versionName +
                            "\n Device Model: " + Build.MODEL +
                            "\n Device Manufacturer: " + Build.MANUFACTURER;
                } catch (PackageManager.NameNotFoundException e1) {
                }
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email for app:" + getPackageName());
                emailIntent.putExtra(Intent.EXTRA_TEXT, subject);

                // The chooser lets the user pick any app that handles message/rfc822 instead of
                // opening one fixed client.
                this.startActivity(Intent.createChooser(emailIntent, "choose email client"));
                break;

            case R.id.viewMoreApps:
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent market = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Without a handler for the web link, the failure is swallowed and the tap
                    // does nothing.
                    startActivity(market);
                } catch (ActivityNotFoundException e) {
                }
                break;

            case R.id.viewAd:
                // The ad tile opens the store page of the redeemer app, not this app.
                packageName = "com.draritro.redeemerfree";
                AppUtils.openPlayStore(packageName, this);
                break;

            case R.id.viewRateUs:
                packageName = this.getPackageName();
                AppUtils.openPlayStore(packageName, this);
                break;

            case R.id.viewUnlockApp:
                showBuyDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window colours are set before setContentView and apply to both the status bar and the
        // navigation bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for those colours to show.
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));

        setContentView(R.layout.main_activity);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.viewHeader);

        ActionBar actionBar = getActionBar();
        // The layout's own header stands in for the action bar, which gets the primary colour and
        // is then hidden.
        header.setVisibility(View.VISIBLE);

        if (actionBar != null) {
            actionBar = getActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            actionBar.hide();
        }

        // Every view that onClick or the ad setup uses is looked up here. Fields such as
        // showToastCheckBox stay null if onClick runs before onCreate, so this wiring must come
        // first.
        removeAdsLayout = (LinearLayout) findViewById(R.id.viewRemoveAds);
        txtAdHeader = (TextView) findViewById(R.id.txtAdHeader);

        adLayout = (RelativeLayout) findViewById(R.id.viewAd);
        adLayout.setOnClickListener(this);

        unlockAppLayout = (LinearLayout) findViewById(R.id.viewUnlockApp);
        unlockAppLayout.setOnClickListener(this);

        autoStartCheckBox = (CheckBox) findViewById(R.id.chkAutoStart);
        autoStartCheckBox.setOnClickListener(this);

        showToastCheckBox = (CheckBox) findViewById(R.id.chkShowToast);
        showToastCheckBox.setOnClickListener(this);

        hideStatusBarIconCheckBox = (CheckBox) findViewById(R.id.chkHideStatusBarIcon);
        hideStatusBarIconCheckBox.setOnClickListener(this);

        stopNotifOnUnlockCheckBox = (CheckBox) findViewById(R.id.chkStopNotifOnUnlock);
        stopNotifOnUnlockCheckBox.setOnClickListener(this);

        toggleServiceText = (TextView) findViewById(R.id.txtToggleService);
        toggleServiceIcon = (ImageView) findViewById(R.id.imgToggleService);
        toggleServiceLayout = (LinearLayout) findViewById(R.id.viewToggleService);
        toggleServiceLayout.setOnClickListener(this);

        createShortcutLayout = (LinearLayout) findViewById(R.id.viewCreateShortcut);
        createShortcutLayout.setOnClickListener(this);

        suggestionLayout = (RelativeLayout) findViewById(R.id.viewSuggestion);
        suggestionLayout.setOnClickListener(this);

        rateUsLayout = (RelativeLayout) findViewById(R.id.viewRateUs);
        rateUsLayout.setOnClickListener(this);

        moreAppsLayout = (RelativeLayout) findViewById(R.id.viewMoreApps);
        moreAppsLayout.setOnClickListener(this);

        // Defaults must match onClick: auto-start and the toast option default to true, while the
        // status-icon and stop-on-unlock options default to false.
        autoStartCheckBox.setChecked(AppTouchLock.prefs.getBoolean("prefAutoStart", true));
        hideStatusBarIconCheckBox.setChecked(AppTouchLock.prefs.getBoolean("prefHideStatusIcon", false));
        stopNotifOnUnlockCheckBox.setChecked(AppTouchLock.prefs.getBoolean("prefStopNotifOnUnlock", false));
        showToastCheckBox.setChecked(AppTouchLock.prefs.getBoolean("prefShowToast", true));

        requestOverlayPermission();

        // A field initializer runs when the object is constructed, before onCreate, so the
        // listener is already set here. The exception fires only if the field was set to null.
        h lstener = purchasesUpdatedListener;
        if (lstener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // The client gets the activity and the purchase listener, so purchase results come back to
        // purchasesUpdatedListener.
        billingClient = new d(true, this, lstener);
        PurchaseRestorer restorer = new PurchaseRestorer(this);

        // Connect to the billing service; the restorer gets the setup result
        billingSetup:
        {
            // The block stops at the first matching case. A valid connection gives t.l. A state
            // field a of 1 (logged as "connecting") gives t.d, and 3 (logged as "closed") gives
            // t.d and t.m respectively for those two cases. Any other state starts a new
            // connection.
            d iapManager = (d) billingClient;

            g billingResult;
            if (iapManager.b()) {
                c.c.a.a.e.a.a_2.c("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingResult = t.l;
            } else if (iapManager.a == 1) {
                c.c.a.a.e.a.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                billingResult = t.d;
            } else if (iapManager.a == 3) {
                c.c.a.a.e.a.a_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingResult = t.m;
            } else {
                // Set to 1 before binding, so a second call during the attempt takes the "already
                // connecting" branch.
                iapManager.a = 1;
                w broadcastManager = iapManager.d_2;
                x receiverManager = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                // The flag makes sure the receiver for the "PURCHASES_UPDATED" broadcast is
                // registered once, even if setup runs again.
                if (!receiverManager.b) {
                    receiverContext.registerReceiver(receiverManager.c_4.b, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
                    receiverManager.b = true;
                }

                c.c.a.a.e.a.a_2.c("BillingClient", "Starting in-app billing setup.");
                // The restorer goes into the connection object handed to bindService, so after a
                // successful bind the setup result reaches it through that object and not through
                // the call at the end of this block.
                iapManager.h = iapManager.new a_2(restorer, null);
                Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindIntent.setPackage("com.android.vending");

                List<ResolveInfo> services = iapManager.f.getPackageManager().queryIntentServices(bindIntent, 0);
                if (services != null && !services.isEmpty()) {
                    // Only the first matching service is used, and only if it belongs to the
                    // "com.android.vending" package and has a class name. Anything else is logged
                    // as an invalid store.
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String servicePackage = serviceInfo.packageName;
                        String serviceClass = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(servicePackage) && serviceClass != null) {
                            ComponentName component = new ComponentName(servicePackage, serviceClass);
                            Intent serviceIntent = new Intent(bindIntent);
                            serviceIntent.setComponent(component);
                            serviceIntent.putExtra("playBillingLibraryVersion", iapManager.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success, the labelled break
                            // skips both the reset and restorer.a below.
                            if (iapManager.f.bindService(serviceIntent, iapManager.h, 1)) {
                                c.c.a.a.e.a.a_2.c("BillingClient", "Service was bonded successfully.");
                                break billingSetup;
                            }

                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        c.c.a.a.e.a.a_2.f("BillingClient", message);
                    }
                }

                // Every failure path lands here: the state goes back to 0 so a later attempt can
                // try again, and the restorer gets t.c_4.
                iapManager.a = 0;
                c.c.a.a.e.a.a_2.c("BillingClient", "Billing service unavailable on device.");
                billingResult = t.c_4;
            }

            restorer.a(billingResult);
        }

        // The notification shown at launch follows the saved flag, so the toggle text and icon
        // match what onClick last stored.
        if (!AppTouchLock.prefs.getBoolean("prefNotifOn", false)) {
            NotificationHelper.getNotificationManager().cancel(1122);
            toggleServiceIcon.setImageResource(R.drawable.icn_start);
            toggleServiceText.setText("Start Notification");
        } else {
            NotificationHelper.getNotificationManager().notify(1122, NotificationHelper.buildNotification(getApplicationContext()));
            toggleServiceIcon.setImageResource(R.drawable.icn_stop);
            toggleServiceText.setText("Stop Notification");
        }

        // every 24 hour
        Context context = AppTouchLock.appContext;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName serviceComponent = new ComponentName(context, SchedulingService.class);

        // Job id 1 is fixed. Cancelling it before scheduling replaces the job on every launch
        // instead of stacking copies.
        JobInfo.Builder builder = new JobInfo.Builder(1, serviceComponent);
        // 1000 * 60 * 60 * 24 = 86,400,000 ms. The int product fits well below Integer.MAX_VALUE.
        builder.setPeriodic(1000 * 60 * 60 * 24); //24 hour
        // The job waits for a network that isn't roaming, and setPersisted keeps it scheduled
        // across reboots.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING).setPersisted(true);
        JobInfo myJobInfo = builder.build();

        jobScheduler.cancel(myJobInfo.getId());
        jobScheduler.schedule(myJobInfo);

        int rateCounter = AppTouchLock.prefs.getInt("rateCounter", 0);

        // The counter goes up once per onCreate until "ratingDone" is set. The prompt appears from
        // the fourth launch on: 0 goes to 1, 2, 3, and then 4 > 3 shows it.
        if (!AppTouchLock.prefs.getBoolean("ratingDone", false)) {
            rateCounter++;
            AppTouchLock.prefs.edit().putInt("rateCounter", rateCounter).commit();

            if (rateCounter > 3) {
                new AlertDialog.Builder(this)
                        .setTitle("Rate app")
                        .setMessage("If you like the app, please review and rate app on play store.")
                        .setIcon(R.drawable.icn_rate_us)
                        .setPositiveButton("Rate now", new RateNowListener(this))
                        .setNegativeButton("Remind me later", new RateLaterListener(this)).show();
            }
        }

        claimChecker = new UnlockChecker(MainActivity.this);

        // Ask an installed redeemer app for a claim code, answered in onActivityResult
        Intent claimIntent = new Intent();
        // The package name tells the redeemer app which app wants the claim.
        claimIntent.putExtra("packageName", claimChecker.activity.getPackageName());
        if (claimChecker.freeInstalled) {
            claimIntent.setAction("com.draritro.redeemerfree.claimcheck.ClaimCheckActivity");
        }
        // When both redeemer apps are installed, this second setAction overwrites the first, so
        // the pro variant is asked.
        if (claimChecker.proInstalled) {
            claimIntent.setAction("com.draritro.RedeemerPro.claimcheck.ClaimCheckActivity");
        }
        // The resolveActivity check keeps startActivityForResult from throwing when neither action
        // has a handler. Request code 1138 is the one onActivityResult looks for.
        if (claimIntent.resolveActivity(claimChecker.packageManager) != null) {
            claimChecker.activity.startActivityForResult(claimIntent, 1138);
        }

        // For unlocked users the ad tile, its header and the remove-ads row are hidden, and no ad
        // objects are made, so the ad fields stay null for onDestroy.
        if (AppUtils.isAppUnlocked()) {
            adLayout.setVisibility(View.GONE);
            txtAdHeader.setVisibility(View.GONE);
            removeAdsLayout.setVisibility(View.GONE);
        } else {
            bannerAdView = new AdView(this, getString(R.string.fb_ad_banner_ad), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            medAdView = new AdView(this, getString(R.string.fb_ad_medium_ad), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            LinearLayout medContainer = (LinearLayout) findViewById(R.id.banner_container2);

            // Each AdView is added to its container before loadAd, so the ad has a place on screen
            // when it arrives.
            adContainer.addView(bannerAdView);
            medContainer.addView(medAdView);

            bannerAdView.loadAd();

            medAdView.loadAd();

            interstitialAd = new InterstitialAd(this, getString(R.string.fb_ad_fullscreen_ad));
            InterstitialListener listener = new InterstitialListener(this);
            // Ad events go to InterstitialListener, which holds this activity. Loading alone does
            // not show the ad.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        }
    }

    public final void handlePurchase(Purchase purchase) {
        // A stored state of 4 maps to 2, and any other value, or a missing one since the default
        // is 1, maps to 1. Only 1 unlocks the app. For example, state 0 unlocks, while state 4
        // clears "isappunlocked".
        int purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;

        if (purchaseState == 1) {
            AppTouchLock.prefs.edit().putBoolean("isappunlocked", true).commit();

            // Acknowledgement is attempted only when "acknowledged" is present and false, because
            // the default of true treats a missing field as already acknowledged.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // The token is read from "token" first and falls back to "purchaseToken".
                String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                c.a.a.a.a_2 acknowledgeParams = new c.a.a.a.a_2(null);
                acknowledgeParams.a = purchaseToken;
                // The listener ignores the result, so the outcome of the acknowledgement isn't
                // checked here.
                b_2 listener = new b_2() {
                    @Override
                    public void a(g billingResult) {
                    }
                };

                d iapManager = (d) billingClient;

                g billingResult;
                // The acknowledgement is sent only when the connection is valid, the token isn't
                // empty and iapManager.m is set. Otherwise a result object is picked but not used
                // further in this method.
                if (!iapManager.b()) {
                    billingResult = t.m;
                } else {
                    g billingResult1;
                    if (TextUtils.isEmpty(acknowledgeParams.a)) {
                        c.c.a.a.e.a.a_2.f("BillingClient", "Please provide a valid purchase token.");
                        billingResult1 = t.j;
                    } else if (!iapManager.m) {
                        billingResult1 = t.b;
                    } else {
                        // The work is submitted with a 30000 ms (30 s) timeout, with e0 wrapping
                        // the same listener. A null future leads to iapManager.f().
                        Future future1 = (Future) iapManager.d(new a0(iapManager, acknowledgeParams, listener), 30000L, new e0(listener));
                        if (future1 == null) {
                            iapManager.f();
                        }
                    }
                }
            }
        } else {
            AppTouchLock.prefs.edit().putBoolean("isappunlocked", false).commit();
        }
    }

    /**
     * Each call builds a new dialog. The final local lets every link handler close the same dialog
     * after acting.
     */
    public void showBuyDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contents = inflater.inflate(R.layout.dialog_buy, null);

        TextView txtClose = (TextView) contents.findViewById(R.id.txtClose);
        TextView txtBuyProApp = (TextView) contents.findViewById(R.id.txtBuyProApp);
        txtBuyProApp.setPaintFlags(txtBuyProApp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtBuyProApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pro link opens the store page of the "com.draritro.touchlock" package.
                AppUtils.openPlayStore("com.draritro.touchlock", MainActivity.this);
                dialog.dismiss();
            }
        });

        TextView txtUnlock = (TextView) contents.findViewById(R.id.txtUnlock);
        txtUnlock.setPaintFlags(txtUnlock.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    f.a_2 flowParamsBuilder = new f.a_2(null);
                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                    // The unlock link buys the item at index 1 of skuDetailsList, so it needs at
                    // least two entries.
                    selectedSkus.add(skuDetailsList.get(1));
                    flowParamsBuilder.a = selectedSkus;
                    f flowParams = flowParamsBuilder.a();

                    // The returned result isn't inspected. The outcome reaches
                    // purchasesUpdatedListener instead.
                    c.a.a.a.g result = billingClient.a(MainActivity.this, flowParams);
                }

                dialog.dismiss();
            }
        });

        TextView txtTip = (TextView) contents.findViewById(R.id.txtTip);
        txtTip.setPaintFlags(txtTip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    f.a_2 flowParamsBuilder = new f.a_2(null);
                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                    // The tip link buys the item at index 0, the other entry of the same list.
                    selectedSkus.add(skuDetailsList.get(0));
                    flowParamsBuilder.a = selectedSkus;
                    f flowParams = flowParamsBuilder.a();

                    c.a.a.a.g result = billingClient.a(MainActivity.this, flowParams);
                }

                dialog.dismiss();
            }
        });

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setView(contents);
        dialog.show();
    }

    // Create a PurchasesUpdatedListener object.
    public h purchasesUpdatedListener = new h() {
        @Override
        public void a(c.a.a.a.g billingResult, List<Purchase> purchases) {
            c.a.a.a.g billingResult1 = (c.a.a.a.g) billingResult;

            int response = billingResult1.a;
            if (response == 0 && purchases != null)
            {
                // item purchased successfully
                showPurchaseThanksDialog();

                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (response != 1
                    && response != 7)
            {
                // other response codes are ignored
            } else if (response == 7)
            {
                // Unlocks without looking at any purchase, since showPurchaseThanksDialog sets the
                // flag itself.
                showPurchaseThanksDialog();
            }
        }
    };

    public final void showPurchaseThanksDialog() {
        // The flag is written before the dialog shows, so choosing "Ok" instead of "Restart" still
        // leaves the app unlocked.
        AppTouchLock.prefs.edit().putBoolean("isappunlocked", true).commit();

        new AlertDialog.Builder(this)
                .setTitle("Thank you for the purchase")
                .setMessage("App unlocked successfully, Please restart the app.")
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Restart", new RestartListener(this))
                .setNegativeButton("Ok", null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (bannerAdView != null) {
            // The ad views exist only for locked users, hence the null checks before destroying
            // them ahead of super.onDestroy().
            bannerAdView.destroy();
        }

        if (medAdView != null) {
            medAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The menu's rate item opens this app's own store page, like the rate tile in onClick.
        if (id == R.id.menuItem_RateUs) {
            AppUtils.openPlayStore(this.getPackageName(), this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A claim code from the redeemer app unlocks the app
        if (requestCode == 1138 && data != null) {
            String claimCode = data.getStringExtra("claimcode");
            if (claimCode != null && claimCode.length() > 0) {
                String savedClaimCode = AppTouchLock.prefs.getString("claimcode", "");
                SharedPreferences.Editor editor;
                if (savedClaimCode.length() > 0) {
                    if (!savedClaimCode.equalsIgnoreCase(claimCode)) {
                        editor = AppTouchLock.prefs.edit().putBoolean("isappunlocked", false);
                    } else {
                        editor = AppTouchLock.prefs.edit().putBoolean("isappunlocked", true);
                    }
                } else {
                    // The dialog is built in code on claimChecker.activity, which is this
                    // activity, and can't be cancelled, so only "Done" through DismissListener
                    // closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(claimChecker.activity);
                    LinearLayout layout = new LinearLayout(claimChecker.activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(layoutParams);
                    layout.setGravity(Gravity.CLIP_VERTICAL);
                    layout.setPadding(30, 30, 30, 30);

                    TextView title = new TextView(claimChecker.activity);
                    title.setText("Redeemer promo code claim");
                    title.setPadding(40, 40, 40, 40);
                    title.setGravity(Gravity.LEFT);
                    title.setTextSize(20.0F);

                    TextView status = new TextView(claimChecker.activity);
                    status.setText("Unlocking Features..");
                    status.setAllCaps(true);
                    status.setTextSize(14.0F);
                    LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    statusParams.bottomMargin = 5;
                    layout.addView(status, statusParams);

                    builder.setView(layout);
                    builder.setCustomTitle(title);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Done", new DismissListener(claimChecker));
                    AlertDialog dialog = builder.create();
                    try {
                        dialog.show();
                        // The countdown runs one second per unlock item plus one. For example, 3
                        // items give (3 + 1) * 1000 = 4000 ms with 1000 ms ticks, and unlockStep
                        // is reset to 0 first so the countdown starts from the first item.
                        int stepCount = UnlockChecker.unlockItems.length;
                        UnlockChecker.unlockStep = 0;
                        new UnlockCountdown(claimChecker, (stepCount + 1) * 1000, 1000L, layout).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppTouchLock.prefs.edit().putString("claimcode", claimCode).commit();
                    editor = AppTouchLock.prefs.edit().putBoolean("isappunlocked", true);
                }
                // One commit covers all three outcomes, so each branch only prepares the editor.
                editor.commit();
            }
        }

        // super is called for every request code, including the 1234 overlay request that this
        // method doesn't act on.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
