/*
 * Runnable that, when run, calls a on the stored listener with t.n and a null details list.
 */
package c.a.a.a;

public final class y implements Runnable {
    public final i a;

    public y(i skuDetailsResponseListener) {
        a = skuDetailsResponseListener;
    }

    @Override
    public final void run() {
        a.a(t.n, null);
    }
}
