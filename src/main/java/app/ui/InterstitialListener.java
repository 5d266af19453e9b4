/*
 * Listens for interstitial ad events for MainActivity and shows the ad as soon as it has loaded.
 * All other events are ignored.
 */
package app.ui;

import com.draritro.touchlockfree.ui.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {
    public final MainActivity activity;

    @Override
    public void onAdLoaded(Ad ad) {
        // activity.interstitialAd must already be assigned when loading completes.
        this.activity.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }
}
