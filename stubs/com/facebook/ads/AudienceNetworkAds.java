/* Stand-in for the Audience Network ads SDK: a plain stand-in with no ad server, written for this project. It shows plain placeholder boxes where the ads would be. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The real SDK starts up here; the stand-in has nothing to start. */
    public static void initialize(Context context) {
    }
}
