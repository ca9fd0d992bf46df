// Stand-in for Google Mobile Ads' InterstitialAd (SDK 19.x API; the SDK is not served here, and ads are a service this
// build does not reach): loadAd logs the request and reports onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread to
// whichever listener is set by then; isLoaded() is always false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "gms InterstitialAd.loadAd unit=" + adUnitId + " (no fill)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.d("Ads", "gms InterstitialAd.show unit=" + adUnitId + " (not loaded)");
    }
}
