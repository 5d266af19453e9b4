/*
 * Returns a new StringBuilder already holding str; a null str is appended as "null".
 */
package c.a.b.a;

public class a_2 {
    public static StringBuilder a(String str) {
        return new StringBuilder().append(str);
    }
}
