/* Stand-in for part of AndroidX core, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package b.b.a;

import android.app.RemoteInput;

/** A remote input of a notification action: a is its result key. */
public class b_2 {
    public String a;

    /** The platform RemoteInputs, or null for none. */
    public static RemoteInput[] a(b_2[] remoteInputs) {
        if (remoteInputs == null) {
            return null;
        }
        RemoteInput[] result = new RemoteInput[remoteInputs.length];
        for (int i = 0; i < remoteInputs.length; i++) {
            result[i] = new RemoteInput.Builder(remoteInputs[i].a).build();
        }
        return result;
    }
}
