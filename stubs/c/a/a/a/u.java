/* Stand-in for part of the Play Billing client library, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package c.a.a.a;

/** One SKU of a details query: its product id and its type. */
public final class u {
    public final String a;
    public final String b;

    public u(String productId, String skuType) {
        a = productId;
        b = skuType;
    }
}
