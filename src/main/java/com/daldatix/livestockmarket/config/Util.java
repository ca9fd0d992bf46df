package com.daldatix.livestockmarket.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check shared by the whole app. Only the application Context is kept, so holding
 * the single instance does not leak an Activity.
 */
public class Util {

    private static Util instance;

    private final Context context;

    private Util(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Util getInstance(Context context) {
        if (instance == null) {
            instance = new Util(context);
        }
        return instance;
    }

    /**
     * True when the active network reports it is connected. This says nothing about whether a
     * given server answers. Needs the ACCESS_NETWORK_STATE permission; without it, or when no
     * ConnectivityManager is available, the answer is false.
     */
    public boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }
}
