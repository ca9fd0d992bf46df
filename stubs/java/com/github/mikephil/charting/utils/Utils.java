// Stand-in for MPAndroidChart 2.x's Utils (the library is not served here): only the SDK level query.
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
