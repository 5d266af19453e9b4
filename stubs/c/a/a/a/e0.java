/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

/** Tells the acknowledge listener that its call timed out. */
public final class e0 implements Runnable {
    public final b_2 a;

    public e0(b_2 listener) {
        a = listener;
    }

    @Override
    public final void run() {
        a.a(t.n);
    }
}
