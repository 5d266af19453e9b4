/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

/** The results that the client's callers name. */
public final class t {
    public static final g l = new g(0);     // OK
    public static final g m = new g(-1);    // not ready, or closed
    public static final g n = new g(-3);    // timed out
    public static final g c_4 = new g(3);   // no billing service on the device
    public static final g d = new g(5);     // already connecting
    public static final g g_2 = new g(5);   // bad SKU type
    public static final g j = new g(5);     // bad purchase token
    public static final g k = new g(6);     // the query failed
    public static final g b = new g(-2);    // acknowledging not supported
}
