package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class z implements Callable<Bundle> {
    public final d a;
    public final String b;
    public final String c;

    public z(d client, String sku, String type) {
        a = client;
        b = sku;
        c = type;
    }

    // The buy intent for one SKU, asked of the store's billing service
    @Override
    public final Bundle call() throws Exception {
        return a.l.getBuyIntent(3, a.f.getPackageName(), b, c, null);
    }
}
