/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** The purchase flow's params: the chosen SKU is the first of a. */
public final class f {
    public final ArrayList<SkuDetails> a;

    public f(ArrayList<SkuDetails> skuDetails) {
        a = skuDetails;
    }

    public static final class a_2 {
        public ArrayList<SkuDetails> a;

        public a_2(ArrayList<SkuDetails> skuDetails) {
            a = skuDetails;
        }

        public final f a() {
            return new f(a);
        }
    }
}
