/* Stand-in for the Audience Network ads SDK: a plain stand-in with no ad server, written for this project. It shows plain placeholder boxes where the ads would be. */
package com.facebook.ads;

/** A banner's size: a is its height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    public final int a;

    public AdSize(int heightDp) {
        a = heightDp;
    }
}
