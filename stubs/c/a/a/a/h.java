/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Told of purchases made or failed in the purchase flow. */
public interface h {
    void a(g billingResult, List<Purchase> purchases);
}
