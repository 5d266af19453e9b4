/*
 * Boots MainActivity on a phone with StoreBillingService installed, waits for billing to settle,
 * and prints the visible screen and any showing dialogs as indented text. Each entry of the tap
 * property is looked up first as the text of a view in a showing dialog, then as a view id name in
 * the activity. After each click the class settles again and prints any started activity, the
 * latest toast and the new screen.
 */
package com.draritro.touchlockfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import billing.service.ipc.StoreBillingService;

import com.draritro.touchlockfree.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher does, on a phone with the store installed, and prints what the
 * screen shows. -Dtap=id,id,... taps those views (or dialog buttons by their words) one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Phone.installStore(new StoreBillingService());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle(activity);
        print(activity);
        // With no property set, the default "" splits into one empty entry, which the next line
        // skips.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) continue;
            System.out.println("== tap " + tap);
            View button = null;
            // Every showing dialog is searched and a later match replaces an earlier one, so the
            // most recently shown dialog wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), tap) != null)
                    button = find(dialog.getWindow().getDecorView(), tap);
            }
            if (button == null) {
                // getIdentifier resolves the entry as an id resource name in the app's own
                // package.
                int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                button = activity.findViewById(id);
            }
            button.performClick();
            Phone.settle(activity);
            // Pops one started activity per tap; if a tap starts two, the second is reported after
            // the next tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) System.out.println("== started " + started.toUri(0));
            // getLatestToast keeps the last toast shown, so a toast from an earlier tap is printed
            // again after later taps.
            if (ShadowToast.getLatestToast() != null) System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
            print(activity);
        }
    }

    /**
     * Depth-first in child order, returning the first TextView (buttons included) whose text
     * equals the word exactly.
     */
    static View find(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void print(MainActivity activity) {
        System.out.println("== screen of " + activity.getString(R.string.app_name));
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE hides its whole subtree from the print.
        if (view.getVisibility() != View.VISIBLE) return;
        // CheckBox is tested before Button, and Button before TextView, because each is a subclass
        // of the next; any other order would print them all as the more general kind.
        if (view instanceof CheckBox) {
            System.out.println(indent + (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) view).getText());
        } else if (view instanceof Button) {
            if (((Button) view).getText().length() > 0) System.out.println(indent + "<" + ((Button) view).getText() + ">");
        } else if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
