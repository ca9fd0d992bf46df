package com.daldatix.livestockmarket.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and toast shortcuts. Both accept null arguments.
 */
public class AppUtil {

    private static final String DEFAULT_TAG = "LiveStockMarket";

    /**
     * Debug-level log line. A null tag uses the app's default tag and a null message is logged
     * as "null", since Log itself rejects a null message.
     */
    public static void logger(String tag, String msg) {
        Log.d(tag == null ? DEFAULT_TAG : tag, msg == null ? "null" : msg);
    }

    /**
     * Short toast. Call it on the main thread; a null context shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
