package com.daldatix.livestockmarket.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.daldatix.livestockmarket.utils.AppUtil;

/**
 * Update check run off the main thread. It reads the installed version from the
 * PackageManager; the app has no server that publishes a newer version, so there is nothing to
 * compare it with, and no update is ever offered. Anything shown to the user would have to be
 * posted through the Handler given by the caller, which belongs to the main thread.
 */
public class UpdateRunnable implements Runnable {

    private final Context context;
    private final Handler handler;

    public UpdateRunnable(Context context, Handler handler) {
        // Only the application Context is kept, so the background thread cannot hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Runs the check on a new background thread and returns at once.
     */
    public void start() {
        Thread thread = new Thread(this, "UpdateRunnable");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppUtil.logger("UpdateRunnable", "installed version " + info.versionName);
            // No newer version can be known, so nothing is posted to handler.
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // The check is optional; a failure must not reach the user.
        }
    }
}
