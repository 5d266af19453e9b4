/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.c.a.a.e.a;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Logging, and reading the store's answers. */
public final class a_2 {
    public static void c(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The response code of an answer; a missing answer is an error (6). */
    public static int a(Bundle answer) {
        if (answer == null) {
            f("BillingClient", "No answer from the billing service.");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE", 6);
    }

    /** The purchases of an answer, each from its JSON and signature; null when it holds none. */
    public static List<Purchase> b(Bundle answer) {
        ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = answer == null ? null : answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                f("BillingClient", "Got an exception trying to decode the purchase: " + e);
            }
        }
        return purchases;
    }
}
