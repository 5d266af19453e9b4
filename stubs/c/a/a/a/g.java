/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

/**
 * The result of a billing call: a is the response code (OK 0, USER_CANCELED 1, BILLING_UNAVAILABLE 3,
 * DEVELOPER_ERROR 5, ERROR 6, ITEM_ALREADY_OWNED 7, ITEM_NOT_OWNED 8, SERVICE_DISCONNECTED -1,
 * FEATURE_NOT_SUPPORTED -2, SERVICE_TIMEOUT -3).
 */
public final class g {
    public final int a;

    public g(int responseCode) {
        a = responseCode;
    }
}
