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
     * given server answers.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
