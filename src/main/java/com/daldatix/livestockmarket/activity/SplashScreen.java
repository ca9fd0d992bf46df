/*
 * Shows the splash layout and, when online, downloads a news RSS feed in a background task,
 * keeping the title, description, date and link of its first item. When the task ends, stopScreen
 * waits 50 ms, creates the local database and opens MainActivity with those four values as extras
 * before closing itself. When offline, a message dialog that cannot be dismissed is shown and the
 * activity finishes after 8 seconds.
 */
package com.daldatix.livestockmarket.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.config.Util;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.dialog.CustomMessage;
import com.daldatix.livestockmarket.model.Parser;
import com.daldatix.livestockmarket.model.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashScreen extends AppCompatActivity {

    String tag = SplashScreen.class.getSimpleName();
    /**
     * Feed whose first item is passed to MainActivity.
     */
    String feedUrl = "https://sg.finance.yahoo.com/rss/topstories";
    /**
     * These stay null when the download or parse fails, and MainActivity is still opened with
     * them.
     */
    String description =null;
    String title = null;
    String pubDate;
    String newsUrl =null;

    /**
     * Element names read from each feed item.
     */
    public static final String KEY_URL="link";
    public static final  String KEY_DATE="pubDate";
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        sessionManager=new SessionManager(SplashScreen.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (Util.getInstance(this).isOnline()) {
            new DownloadXML().execute(feedUrl);
        } else {
            CustomMessage message=new CustomMessage(this,SplashScreen.this,"Oops!!!","Network unavailable. Try again later.");
            message.show();
            // Cannot be dismissed by Back or an outside touch, so the dialog stays until the
            // delayed finish.
            message.setCancelable(false);
            message.setCanceledOnTouchOutside(false);

            // Closes the app screen 8000 ms, or 8 seconds, after the offline message appears.
            new Handler().
                    postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 8000);
        }

    }
    private class DownloadXML extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                Parser p = new Parser();
                XMLParser parser = new XMLParser();
                String xml = p.getXml(params[0]);
                Document doc = parser.getDomElement(xml);

                // If the XML cannot be parsed into a document, this throws NullPointerException,
                // which the catch below absorbs.
                NodeList nl = doc.getElementsByTagName("item");
                // only the first item is read
                for (int i = 0; i < 1; i++) {
                    Element e = (Element) nl.item(i);

                    title = parser.getValue(e, "title");
                    description = parser.getValue(e, "description");
                    pubDate=parser.getValue(e, KEY_DATE);
                    newsUrl=parser.getValue(e, KEY_URL);
                }
            } catch (NullPointerException ne){}
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs on the main thread after the download, whether or not parsing succeeded.
            stopScreen();
        }
    }
    public void stopScreen() {

        new Handler().
                postDelayed(new Runnable() {
                    public void run() {
                        // Sets up the local database on the main thread before MainActivity, which
                        // reads from it, starts.
                        new DataBaseCureency(getApplicationContext()).createDatabase();
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        i.putExtra("description", description);
                        i.putExtra("newsUrl", newsUrl);
                        i.putExtra("title", title);
                        i.putExtra("date", pubDate);
                        startActivity(i);
                        // Finishes the splash so that Back from MainActivity does not return to
                        // it.
                        finish();
                    }
                }, 50);
    }
}
