package com.daldatix.livestockmarket.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and toast shortcuts.
 */
public class AppUtil {

    /**
     * Debug-level log line.
     */
    public static void logger(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Short toast. Call it on the main thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
