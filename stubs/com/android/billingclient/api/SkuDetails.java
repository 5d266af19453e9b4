/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One product as the store describes it in JSON, parsed into b. */
public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String originalJson) throws JSONException {
        a = originalJson;
        b = new JSONObject(originalJson);
    }
}
