// Stand-in for Facebook Audience Network's AdSettings (the SDK is not served here): test device ids are only logged.
package com.facebook.ads;

import android.util.Log;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        Log.d("Ads", "facebook AdSettings.addTestDevice " + deviceIdHash);
    }
}
