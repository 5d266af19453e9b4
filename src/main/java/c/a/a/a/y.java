package c.a.a.a;

import app.ui.SkuDetailsListener;

public final class y implements Runnable {
    public final i a;

    public y(i skuDetailsResponseListener) {
        a = skuDetailsResponseListener;
    }

    @Override
    public final void run() {
        i skuDetailsResponseListener = this.a;
        g result = t.n;
        ((SkuDetailsListener) skuDetailsResponseListener).a(result, null);
    }
}
