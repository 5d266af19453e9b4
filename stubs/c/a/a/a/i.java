/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Told the SKU details that a query found. */
public interface i {
    void a(g billingResult, List<SkuDetails> skuDetailsList);
}
