/* Stand-in for the Audience Network ads SDK: a plain stand-in with no ad server, written for this project. It shows plain placeholder boxes where the ads would be. */
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A full-screen ad: loadAd reports it loaded; show opens a full-screen placeholder dialog. */
public class InterstitialAd implements Ad {
    public final Context context;
    public final String placementId;
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean show() {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
        return true;
    }

    public static class LoadConfig {
        public final InterstitialAdListener listener;

        public LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public class LoadConfigBuilder {
        public InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
