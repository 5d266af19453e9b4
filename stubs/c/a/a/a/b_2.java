/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

/** Told the result of acknowledging a purchase. */
public interface b_2 {
    void a(g billingResult);
}
