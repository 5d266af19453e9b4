/*
 * Receives product details for MainActivity and stores them in its skuDetailsList only when code a
 * is 0 and the list is non-empty. Otherwise the earlier list is kept.
 */
package app.ui;

import c.a.a.a.g;
import c.a.a.a.i;

import com.android.billingclient.api.SkuDetails;
import com.draritro.touchlockfree.ui.MainActivity;

import java.util.List;

public class SkuDetailsListener implements i {
    public final MainActivity activity;

    public void a(g billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.a == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            this.activity.skuDetailsList = skuDetailsList;
        }
    }

    public SkuDetailsListener(MainActivity activity) {
        this.activity = activity;
    }
}
