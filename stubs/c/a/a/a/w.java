/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.content.Context;

/** Holds the context that the purchases-updated receiver is registered with. */
public final class w {
    public final Context a;
    public final x b;

    public w(Context context, h listener) {
        a = context;
        b = new x(this, listener);
    }
}
