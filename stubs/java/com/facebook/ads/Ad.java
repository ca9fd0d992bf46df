// Stand-in for Facebook Audience Network's Ad (the SDK is not served here, and ads are a service this build does not
// reach): the common type of the stand-in ads.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
