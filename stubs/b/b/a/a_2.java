/* Stand-in for part of AndroidX core, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package b.b.a;

/** A notification action. */
public class a_2 {
}
