// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here): an empty request made by AdRequest.Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code passed to AdListener.onAdFailedToLoad when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
