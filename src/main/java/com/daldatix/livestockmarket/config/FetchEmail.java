package com.daldatix.livestockmarket.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens a ready-to-send e-mail in the user's mail app.
 */
public class FetchEmail {

    private static final String GMAIL_PACKAGE = "com.google.android.gm";

    /**
     * Starts an ACTION_SEND e-mail to the given addresses with the subject and body filled in.
     * Gmail gets it directly when it is installed; otherwise the user picks a mail app from a
     * chooser. With no app to send it, a toast says so.
     */
    public static void shareToGMail(String[] to, String subject, String body, Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, to);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);

        // Asking for Gmail by package and falling back on failure needs no package-visibility
        // query.
        Intent gmail = new Intent(email);
        gmail.setPackage(GMAIL_PACKAGE);
        try {
            context.startActivity(gmail);
            return;
        } catch (ActivityNotFoundException e) {
            // Gmail is not installed
        }
        try {
            context.startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
