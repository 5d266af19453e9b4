/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The PURCHASES_UPDATED receiver: hands the result and purchases of such a broadcast to h. */
public final class x extends BroadcastReceiver {
    public final h a;
    public boolean b;
    public final w c_4;

    public x(w owner, h listener) {
        c_4 = owner;
        a = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        a.a(new g(c.c.a.a.e.a.a_2.a(intent.getExtras())), c.c.a.a.e.a.a_2.b(intent.getExtras()));
    }
}
