// Stand-in for Facebook Audience Network's banner AdView (the SDK is not served here, and ads are a service this build
// does not reach): an empty view; loadAd only logs the request, no ad ever fills it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd() {
        Log.d("Ads", "facebook AdView.loadAd placement=" + placementId + " size=" + adSize + " (no fill)");
    }
}
