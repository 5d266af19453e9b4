/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package com.android.billingclient.api;

import c.a.a.a.g;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A purchase as the store reports it: its JSON, parsed into c, and the store's signature of it. */
public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The answer to a purchases query: its result and the list a. */
    public static class a_2 {
        public final List<Purchase> a;
        public final g b;

        public a_2(g billingResult, List<Purchase> purchases) {
            b = billingResult;
            a = purchases;
        }
    }
}
