// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here, and ads are a service this build does not
// reach): an empty view usable from XML; loadAd logs the request, which gets no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "gms AdView.loadAd id=" + getId() + " (no fill)");
    }
}
