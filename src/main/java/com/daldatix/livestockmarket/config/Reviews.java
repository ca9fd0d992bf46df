package com.daldatix.livestockmarket.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The "rate us" dialog shown on request from the drawer. "Rate Now" opens this app's store
 * listing; "Not Now" only closes the dialog.
 */
public class Reviews {

    private final Context context;

    /**
     * context should be an Activity: a dialog needs an Activity window.
     */
    public Reviews(Context context) {
        this.context = context;
    }

    public void showDefaultDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Tell others what you think with a rating on the store.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppRate.openStoreListing(context);
                    }
                })
                .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
