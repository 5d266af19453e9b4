/* Stand-in for the Audience Network ads SDK: a plain stand-in with no ad server, written for this project. It shows plain placeholder boxes where the ads would be. */
package com.facebook.ads;

/** Why an ad failed. */
public class AdError {
}
