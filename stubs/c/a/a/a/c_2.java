/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.app.Activity;

/** The billing client type. */
public abstract class c_2 {
    /** Launches the purchase flow for the SKU that the params hold. */
    public abstract g a(Activity activity, f params);
}
