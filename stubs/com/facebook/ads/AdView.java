/* Stand-in for the Audience Network ads SDK: a plain stand-in with no ad server, written for this project. It shows plain placeholder boxes where the ads would be. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: loadAd shows a grey placeholder box of its size; destroy takes it away. */
public class AdView extends TextView implements Ad {
    public final String placementId;
    public final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setHeight((int) (adSize.a * getResources().getDisplayMetrics().density));
    }

    public void destroy() {
        setText(null);
        setBackground(null);
        setHeight(0);
    }
}
