/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

/** The params of acknowledging a purchase: a is its token. */
public final class a_2 {
    public String a;

    public a_2(String purchaseToken) {
        a = purchaseToken;
    }
}
