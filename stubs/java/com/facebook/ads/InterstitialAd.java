// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here, and ads are a service this build
// does not reach): loadAd logs the request and reports AdError.NO_FILL to the listener on the main thread; nothing is
// ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        Log.d("Ads", "facebook InterstitialAd.loadAd placement=" + placementId + " (no fill)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Never loaded, so nothing is shown; returns false. */
    public boolean show() {
        Log.d("Ads", "facebook InterstitialAd.show placement=" + placementId + " (not loaded)");
        return false;
    }
}
