/*
 * Runs the home screen of a stock market app: on start it loads quotes for a fixed set of symbols
 * into a sectioned RecyclerView, shows the news item passed in through the launch intent, and
 * wires a navigation drawer to the other screens. Several loaders share the activity's fields:
 * symbols carries a comma-separated symbol list from whichever loader ran last, stocks and stock
 * hold parsed quotes, progressDialog is the one busy indicator, and errorState flags a failed
 * scrape. The most active, gainers and losers drawer items run AsyncTasks that scrape symbol links
 * from a page and hand them to Gainer, while the currency item refreshes rates into a local
 * database before opening CurrencyActivity. ContactsSection renders each quote row, colours it by
 * the sign of its percent change, and toggles the stock in a watchlist database. Pressing back
 * with the drawer closed shows a short spinner, then loads an interstitial ad whose dismissal or
 * failure finishes the activity.
 */
package com.daldatix.livestockmarket.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.config.AppRate;
import com.daldatix.livestockmarket.config.FetchEmail;
import com.daldatix.livestockmarket.config.Reviews;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.currency.CurrencyActivity;
import com.daldatix.livestockmarket.currency.CurrencyModel;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.myemi.EmiActivity;
import com.daldatix.livestockmarket.utils.AppUtil;
import com.daldatix.livestockmarket.utils.Constant;
import com.daldatix.livestockmarket.utils.MyConsKtKt;
import com.daldatix.livestockmarket.version.UpdateRunnable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the first-run flag that decides whether the tutorial showcase is shown in onCreate.
     */
    SessionManager sessionManager;
    /**
     * onCreate replaces this initial value before any load runs; only google() reads it, appending
     * the URL-encoded symbols to it.
     */
    String baseUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=";
    RecyclerView recyclerView;
    ArrayList<String> labels;
    Set<String> uniqueLabels;
    /**
     * Comma-separated symbol list shared by every loader. The scrape tasks write it on a
     * background thread and read it in onPostExecute, and the Volley list loaders rebuild it, so
     * its value is whatever the last loader left.
     */
    String symbols = null;
    /**
     * Pale background for the right-hand block of a row whose percent change does not start with
     * "-"; redColor is used when it does.
     */
    int greenColor = Color.parseColor("#b9eeb7");
    int redColor = Color.parseColor("#eeb7b9");
    /**
     * One dialog reference shared by every loader. Each load assigns a new dialog, and every
     * dismissal checks for null and isShowing first, so a load that finishes after another has
     * started dismisses the newer dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Text view inside toastView; the Volley list loaders set the error text here before showing
     * toastView as a custom toast, so both must be inflated in onCreate before those loaders run.
     */
    TextView toastMessage;
    View toastView;
    /**
     * Spinner shown for 800 ms on back press before the interstitial is requested; it is created
     * anew on each back press.
     */
    SpotsDialog spotsDialog;
    AdView bannerAd;
    /**
     * Created and given its listener in onCreate; loadAd is called only from the back-press path,
     * and the listener shows the ad once it has loaded.
     */
    InterstitialAd interstitialAd;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Reviews reviews;
    String pageHtml = null;
    /**
     * Quote list built by the parsers. The Volley fetchASX method replaces it on every response,
     * while google() and the fetchASX task append to it, so those two can see entries left by
     * earlier loads.
     */
    ArrayList<StockModel> stocks;
    /**
     * Scratch quote object shared by the parsers and the watchlist heart handler; each parser
     * reassigns it per row, and the heart handler fills in exchange, symbol and company before
     * passing it to the database.
     */
    StockModel stock;
    /**
     * Watchlist database, reassigned by each ContactsSection constructor and used by the row
     * binding to check and toggle membership.
     */
    DataBaseCureency database;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Set to 1 by a scrape task that throws; the drawer handler resets it to 0 before starting
     * each task, because the tasks only ever set it and never clear it.
     */
    int errorState = 0;
    /**
     * Set to 1 by the fetchASX task when the page has no parseable embedded data block. No code
     * here sets it back to 0, so once set, later runs of that task use the fallback split.
     */
    int useFallback = 0;


    /**
     * News item fields read from the launch intent in onCreate; newsUrl is later passed on when
     * the news block is tapped.
     */
    String title, description, newsUrl, date;
    LinearLayout newsLayout, newsHeader;
    TextView titleView, descriptionView, dateView;

    ImageView searchButton;
    ImageView heartButton;

    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Requests quotes through Volley and rebuilds the list from the JSON reply. The body is
     * expected to have quoteResponse.result as an array of quote objects. Each field is read in
     * its own try so a missing field leaves only that value unset, and the row is still added. The
     * whole parsed list goes into a single section titled "SGX Indices". The method and the
     * AsyncTask class below share the name fetchASX: a plain call reaches this method, while "new
     * fetchASX()" would create the task.
     */
    private void fetchASX(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Fresh list per response, so rows from earlier loads never carry over
                        // into this adapter.
                        stocks = new ArrayList<>();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // getString on a nested object returns its JSON text, which is parsed
                            // again on the next line; the same pattern reaches result.
                            String pageHtml = jsonObject1.getString("quoteResponse");

                            JSONObject jsonObject2 = new JSONObject(pageHtml);
                            JSONArray result = new JSONArray(jsonObject2.getString("result"));
                            symbols = "";
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject object = result.getJSONObject(i);
                                // A new object per row is needed because each one is kept in
                                // stocks; reusing one instance would make every row show the last
                                // quote.
                                stock = new StockModel();
                                try {
                                    stock.setSymbol(object.getString("symbol"));
                                } catch (Exception ex) {
                                }

                                try {
                                    stock.setCompany(object.getString("shortName"));
                                } catch (Exception ex) {
                                }

                                try {
                                    // Price, change and percent are nested objects; the price uses
                                    // the "raw" member and the two changes use the "fmt" member,
                                    // so the change values arrive already formatted as text.
                                    JSONObject regularMarketPrice = new JSONObject(object.getString("regularMarketPrice"));
                                    stock.setCurrent_price(regularMarketPrice.getString("raw"));
                                } catch (Exception ex) {
                                }

                                try {
                                    JSONObject regularMarketChange = new JSONObject(object.getString("regularMarketChange"));
                                    stock.setPrice_diff(regularMarketChange.getString("fmt"));
                                } catch (Exception ex) {
                                }

                                try {
                                    JSONObject regularMarketChangePercent = new JSONObject(object.getString("regularMarketChangePercent"));
                                    stock.setPercent_change(regularMarketChangePercent.getString("fmt"));
                                } catch (Exception ex) {
                                }

                                try {
                                    stock.setExg(object.getString("fullExchangeName"));
                                } catch (Exception ex) {
                                }
                                // Added even if every field above failed, so a row can appear with
                                // empty or unset values.
                                stocks.add(stock);
                            }

                            try {
                                List<StockModel> sgxIndices = new ArrayList<>();
                                ArrayList<StockModel> stocksCAD = new ArrayList<StockModel>();
                                ArrayList<StockModel> stocksEUR = new ArrayList<StockModel>();
                                // A new adapter per response replaces the old one completely
                                // rather than updating it.
                                sectionAdapter = new SectionedRecyclerViewAdapter();
                                //intializing the list
                                for (int i = 0; i < stocks.size(); i++) {
                                    sgxIndices.add(stocks.get(i));
                                }
                                sectionAdapter.addSection(new ContactsSection("SGX Indices", sgxIndices));
                                // Just set the Adapter
                                recyclerView.setAdapter(sectionAdapter);

                            } catch (Exception ex) {
                            }


                        } catch (Throwable t) {
                            t.printStackTrace();

                        }

                    }

                }, new Response.ErrorListener() {
            // Network errors are dropped silently, so the list keeps whatever adapter it already
            // had, or stays empty on first launch.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // Each call builds its own request queue from the application context rather than sharing
        // one.
        queue.add(stringRequest);

    }

    /**
     * Shows a busy dialog, scrapes symbols ending in ".SI" from the page at params[0] on a
     * background thread, then opens Gainer with them, or shows a toast if the scrape threw. The
     * caller must reset errorState to 0 first, since this task only ever sets it to 1.
     */
    private class fetchMostActive extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigned to the shared field so onPostExecute, and any other loader, can dismiss it;
            // setCancelable lets the user close it without stopping the task.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(String... params) {


            URL url = null;
            URLConnection connection = null;
            try {
                url = new URL("https://ca.finance.yahoo.com/most-active");
                connection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");

            try {
                // Opening and closing the stream sends one request to the fixed list page and
                // throws the body away. An IOException here is only printed, so the scrape below
                // still runs and its result alone decides success.
                connection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Cleared before scraping, so a previous list is never sent on.
            symbols = "";
            try {
                // The symbol list comes only from the page at params[0]. Any exception here sets
                // errorState, so the toast shows instead of Gainer.
                Document doc = Jsoup.connect(params[0]).get();

                // Every anchor in the page is a candidate; only its visible text is examined, not
                // its href.
                Elements links = doc.getElementsByTag("a");
                symbols = "";
                for (Element link : links) {

                    String linkText = link.getElementsByTag("a").text();

                    // Keeps text ending in ".SI" that has no "-" and is at most ten characters.
                    // For example "ABC.SI" (six characters) adds "ABC.SI," to symbols, while
                    // "ABC-W.SI" or "ABCDEFGH.SI" (eleven characters) are skipped. A symbol linked
                    // twice on the page is added twice.
                    if (linkText.endsWith(".SI")) {
                        if (!linkText.contains("-")) {

                            if (linkText.length() <= 10) {
                                symbols += linkText + ",";

                            }

                        }

                    }


                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Any failure, including a timeout or parse error from Jsoup, marks the run as
                // failed; symbols may still hold a partial list, but onPostExecute will not use
                // it.
                errorState = 1;
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void Result) {
            // Runs on the UI thread after doInBackground, so the dialog and the symbols written in
            // the background are both safe to touch here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            if (errorState == 1) {
                Toast.makeText(MainActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            } else {

                // Gainer receives the comma-terminated list under "parameter" and a title key
                // under "title"; the gainers and losers tasks use the same keys with their own
                // titles. An empty list is still passed on when no link matched.
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbols).putExtra("title", "most_active"));
            }

        }
    }

    /**
     * Volley version of the most-active list: the reply is expected to be
     * data[0].most_active[0].positions, and the first ten positions become Toronto symbols.
     * Success opens Gainer. A parse failure only dismisses the dialog, with no message, while a
     * network error also shows the custom toast.
     */
    private void fetchMostActive() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https" +
                "://ca.finance.yahoo.com/_finance_doubledown/api/resource/YFinLists;count=30;listIds=%5B%22most_active%22%5D;noquote=true?bkt=finance-CA-en-CA-def&device=desktop&feature=canvass%2CnewContentAttribution%2CrelatedVideoFeature&intl=ca&lang=en-CA&region=CA&site=finance&ver=0.101.1241&returnMeta=false",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Turns a leading "// [" into "[" so the text can be parsed; a reply
                        // without that prefix is left unchanged.
                        response = response.replace("// [", "[");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String dataObject = jsonObject1.getString("most_active");
                            jsonArray = new JSONArray(dataObject);
                            jsonObject = jsonArray.getJSONObject(0);
                            String positions = jsonObject.getString("positions");
                            jsonArray = new JSONArray(positions);
                            symbols = "";
                            // Reads exactly ten entries; with fewer than ten positions
                            // getJSONObject throws, the catch below dismisses the dialog and
                            // nothing is opened.
                            for (int i = 0; i < 10; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Each symbol loses ".TO" and gains a "TSE:" prefix, so "ABC.TO"
                                // becomes "TSE:ABC," and ten entries end in a trailing comma.
                                symbols += "TSE:" + jsonObject.getString("symbol").replace(".TO", "") + ",";
                            }
                            // The dialog is dismissed before Gainer starts so it does not stay
                            // over this activity when the user comes back.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbols).putExtra("title", "most_active"));


                        } catch (Exception ex) {
                            // JSON errors land here; the Throwable branch below catches errors
                            // that are not Exceptions, and both only log and dismiss the dialog.
                            ex.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: dismisses the dialog before showing the message, so the
                // two never overlap.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                toastMessage.setText("our server is down or internet connection is not available");

                // A custom-view toast is built instead of Toast.makeText so it can use the shared
                // toastView layout, centred vertically and shown for the long duration.
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();


            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Same steps as the most-active task with a different pre-request page and the title
     * "gainers"; the symbol list comes from the page passed in params[0].
     */
    private class fetchGainers extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {


            URL url = null;
            URLConnection connection = null;
            try {
                url = new URL("https://ca.finance.yahoo.com/gainers");
                connection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");

            try {
                connection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Cleared before scraping, so on success Gainer gets only this run's symbols.
            symbols = "";
            try {
                Document doc = Jsoup.connect(params[0]).get();

                Elements links = doc.getElementsByTag("a");
                symbols = "";
                for (Element link : links) {

                    String linkText = link.getElementsByTag("a").text();

                    // Same filter as the most-active scrape: ".SI" suffix, no "-", at most ten
                    // characters.
                    if (linkText.endsWith(".SI")) {
                        if (!linkText.contains("-")) {

                            if (linkText.length() <= 10) {
                                symbols += linkText + ",";

                            }

                        }

                    }


                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // The drawer handler clears errorState before starting this task, so one failed
                // run does not block the next.
                errorState = 1;
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void Result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            if (errorState == 1) {
                Toast.makeText(MainActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            } else {

                // Passes "gainers" as the title so Gainer can tell which list it received.
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbols).putExtra("title", "gainers"));
            }

        }
    }

    /**
     * Volley version of the gainers list; it follows the same path as fetchMostActive() but reads
     * the "gainers" key and starts Gainer before dismissing the dialog.
     */
    private void fetchgainer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https" +
                "://ca.finance.yahoo.com/_finance_doubledown/api/resource/YFinLists;count=30;listIds=%5B%22gainers%22%5D;noquote=true?bkt=finance-CA-en-CA-def&device=desktop&feature=canvass%2CnewContentAttribution%2CrelatedVideoFeature&intl=ca&lang=en-CA&region=CA&site=finance&ver=0.101.1241&returnMeta=false",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        response = response.replace("// [", "[");
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            // The list name in the reply matches the list id in the request URL,
                            // so each of the three list loaders reads a different key here.
                            String dataObject = jsonObject1.getString("gainers");
                            jsonArray = new JSONArray(dataObject);
                            jsonObject = jsonArray.getJSONObject(0);
                            String positions = jsonObject.getString("positions");
                            jsonArray = new JSONArray(positions);
                            symbols = "";
                            // As in fetchMostActive(), fewer than ten positions throws and nothing
                            // is opened; ten entries give "TSE:SYM," ten times.
                            for (int i = 0; i < 10; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                symbols += "TSE:" + jsonObject.getString("symbol").replace(".TO", "") + ",";
                            }

                            // Unlike the other two list loaders, Gainer is started before the
                            // dialog is dismissed; the dismissal still runs right after.
                            startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbols).putExtra("title", "gainers"));

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                toastMessage.setText("our server is down or internet connection is not available");

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();

            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Same steps as the most-active task, with the losers pre-request page and the title "losers".
     */
    private class fetchLosers extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {


            URL url = null;
            URLConnection connection = null;
            try {
                url = new URL("https://ca.finance.yahoo.com/losers");
                connection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");

            try {
                connection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Cleared before scraping so a previous list is never passed on.
            symbols = "";
            try {
                Document doc = Jsoup.connect(params[0]).get();

                Elements links = doc.getElementsByTag("a");
                symbols = "";
                for (Element link : links) {

                    String linkText = link.getElementsByTag("a").text();

                    if (linkText.endsWith(".SI")) {
                        if (!linkText.contains("-")) {

                            if (linkText.length() <= 10) {
                                symbols += linkText + ",";

                            }

                        }

                    }


                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Marks the run failed; onPostExecute then shows the toast instead of opening
                // Gainer.
                errorState = 1;
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void Result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            if (errorState == 1) {
                Toast.makeText(MainActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            } else {

                // Passes "losers" as the title key for Gainer.
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbols).putExtra("title", "losers"));
            }

        }
    }

    /**
     * Volley version of the losers list; the same path as fetchMostActive(), reading the "losers"
     * key and starting Gainer after dismissing the dialog.
     */
    private void fetchloser() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https" +
                "://ca.finance.yahoo.com/_finance_doubledown/api/resource/YFinLists;count=30;listIds=%5B%22losers%22%5D;noquote=true?bkt=finance-CA-en-CA-def&device=desktop&feature=canvass%2CnewContentAttribution%2CrelatedVideoFeature&intl=ca&lang=en-CA&region=CA&site=finance&ver=0.101.1241&returnMeta=false",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        response = response.replace("// [", "[");
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            // Must match the list id in the request URL, since the reply is keyed
                            // by list name.
                            String dataObject = jsonObject1.getString("losers");
                            jsonArray = new JSONArray(dataObject);
                            jsonObject = jsonArray.getJSONObject(0);
                            String positions = jsonObject.getString("positions");
                            jsonArray = new JSONArray(positions);
                            symbols = "";
                            for (int i = 0; i < 10; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                symbols += "TSE:" + jsonObject.getString("symbol").replace(".TO", "") + ",";
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Reached only when all ten positions parsed.
                            startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbols).putExtra("title", "losers"));


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Needs toastView from onCreate; this listener reuses the same text view for every
                // error.
                toastMessage.setText("our server is down or internet connection is not available");

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();


            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Requests quote details for the current symbols from baseUrl, maps each array element's short
     * keys onto a StockModel, appends them to stocks and shows the first five in one section.
     * Network errors are ignored, and parse errors only print a stack trace.
     */
    private void google() {
        StringRequest stringRequest = null;
        try {
            // The symbol list is URL-encoded, so "A,B" is sent as "A%2CB".
            stringRequest = new StringRequest(Request.Method.GET, baseUrl + URLEncoder.encode(symbols, "UTF-8"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Turns a leading "// [" into "[" so the reply parses as a JSON array.
                            response = response.replace("// [", "[");
                            try {


                                try {
                                    // Logs the same URL the request used; the encoding cannot fail
                                    // for UTF-8, but the checked exception still has to be caught.
                                    Log.i("HelloURL", baseUrl + URLEncoder.encode(symbols, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    stock = new StockModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each value is read with get().toString() and stripped of
                                    // double quotes, so a quoted number such as "\"12.5\"" becomes
                                    // "12.5". A missing key makes get throw, which abandons the
                                    // whole reply in the outer catch.
                                    stock.setSymbol(jsonObject.get("t").toString().replace("\"", ""));
                                    stock.setExg(jsonObject.get("e").toString().replace("\"", ""));
                                    stock.setCurrent_price(jsonObject.get("l").toString().replace("\"", ""));
                                    stock.setPrice_diff(jsonObject.get("c_fix").toString().replace("\"", ""));
                                    stock.setPercent_change(jsonObject.get("cp_fix").toString().replace("\"", ""));
                                    stock.setLow_price(jsonObject.get("lo").toString().replace("\"", ""));
                                    stock.setHigh_price(jsonObject.get("hi").toString().replace("\"", ""));
                                    stock.setWlow_price(jsonObject.get("lo52").toString().replace("\"", ""));
                                    stock.setWhigh_price(jsonObject.get("hi52").toString().replace("\"", ""));
                                    stock.setCompany(jsonObject.get("name").toString().replace("\"", ""));
                                    stock.setPrv_c(jsonObject.get("pcls_fix").toString().replace("\"", ""));
                                    stock.setOp(jsonObject.get("op").toString().replace("\"", ""));
                                    // Drops the " GMT+5:30" suffix from the last-trade time before
                                    // it is stored as the update text.
                                    stock.setLstup(jsonObject.get("lt").toString().replace("\"", "").replace(" GMT+5:30", ""));
                                    stock.setVo(jsonObject.get("vo").toString().replace("\"", ""));
                                    stock.setPe(jsonObject.get("pe").toString().replace("\"", ""));
                                    stock.setFwpe(jsonObject.get("fwpe").toString().replace("\"", ""));
                                    stock.setBeta(jsonObject.get("beta").toString().replace("\"", ""));
                                    stock.setEps(jsonObject.get("eps").toString().replace("\"", ""));
                                    stock.setShares(jsonObject.get("shares").toString().replace("\"", ""));
                                    stock.setInstown(jsonObject.get("inst_own").toString().replace("\"", ""));
                                    stock.setMcap(jsonObject.get("mc").toString().replace("\"", ""));
                                    // Appends rather than replaces, so stocks keeps any earlier
                                    // rows and the five rows shown are the first five in the list,
                                    // not necessarily the first five of this reply.
                                    stocks.add(stock);
                                }

                                List<StockModel> sgxIndices = new ArrayList<>();
                                ArrayList<StockModel> stocksCAD = new ArrayList<StockModel>();
                                ArrayList<StockModel> stocksEUR = new ArrayList<StockModel>();
                                // Takes exactly the first five entries; with fewer than five in
                                // stocks, get throws, the catch below logs it, and the previous
                                // adapter stays in place.
                                sectionAdapter = new SectionedRecyclerViewAdapter();
                                //intializing the list
                                for (int i = 0; i < 5; i++) {
                                    sgxIndices.add(stocks.get(i));
                                }
                                sectionAdapter.addSection(new ContactsSection("SGX Indices", sgxIndices));
                                // Just set the Adapter
                                recyclerView.setAdapter(sectionAdapter);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                // Errors are ignored, so the list keeps its current contents.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

    /**
     * Holds the header title and the clickable header container from the section header layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final LinearLayout header;

        public HeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            header = view.findViewById(R.id.header);
        }
    }

    /**
     * Caches the row views of list_item once, so binding only sets text, colours and listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView symbol;
        private final TextView currentprice;
        /**
         * Despite its name, this view receives the company name during binding.
         */
        private final TextView country;
        private final TextView price_diff;
        private final TextView percetage_diff;

        private final TextView lastupdate;
        ImageView heartIcon;
        LinearLayout rightLayout;
        LinearLayout rowLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            this.symbol = itemView.findViewById(R.id.symbol);
            this.currentprice = itemView.findViewById(R.id.currentprice);
            this.country = itemView.findViewById(R.id.country_primarykey);
            this.price_diff = itemView.findViewById(R.id.price_diff);
            this.percetage_diff = itemView.findViewById(R.id.percetage_diff);

            this.lastupdate = itemView.findViewById(R.id.lastupdate);
            heartIcon = itemView.findViewById(R.id.heart);
            rightLayout = itemView.findViewById(R.id.right_linear_layout);
            rowLayout = itemView.findViewById(R.id.ll1);
        }
    }

    /**
     * One titled section of quote rows for the sectioned adapter: a header that can open a related
     * screen and rows that show a quote, colour it by direction, and toggle it in the watchlist.
     * Every section created here is titled "SGX Indices".
     */
    class ContactsSection extends StatelessSection {

        String title;
        List<StockModel> stockList;

        /**
         * Each construction replaces the activity's database field and opens it for writing, so
         * the database exists before the rows query it; it also resets the shared stock scratch
         * object.
         */
        public ContactsSection(String title, List<StockModel> stockList) {
            super(R.layout.multiple_header, R.layout.list_item);

            this.title = title;
            this.stockList = stockList;
            database = new DataBaseCureency(MainActivity.this);
            database.getWritableDatabase();
            stock = new StockModel();

        }

        @Override
        public int getContentItemsTotal() {
            // The header is added by the adapter, so only the quote rows are counted here.
            return stockList.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        /**
         * Sets the title and a click listener that picks the target screen from the title text.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.tvTitle.setText(title);

            viewHolder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = null;
                    // The title is compared case-insensitively, so "SGX Indices" matches "SGX
                    // indices" and opens Indices; the gainers and losers titles open Watchlist
                    // with "result" set to "gainers" or "losers".
                    if (viewHolder.tvTitle.getText().toString().equalsIgnoreCase("SGX indices")) {
                        intent = new Intent(MainActivity.this, Indices.class);
                    } else if (viewHolder.tvTitle.getText().toString().equalsIgnoreCase("SGX gainers")) {
                        intent = new Intent(MainActivity.this, Watchlist.class);
                        intent.putExtra("result", "gainers");
                    } else if (viewHolder.tvTitle.getText().toString().equalsIgnoreCase("SGX losers")) {
                        intent = new Intent(MainActivity.this, Watchlist.class);
                        intent.putExtra("result", "losers");
                    } else {
                        // Any other title leaves the header without navigation, which keeps intent
                        // from being null at startActivity.
                        return;
                    }

                    startActivity(intent);


                }
            });
        }

        /**
         * Fills one row from stockList at position. The price change and percent turn red with a
         * red block when the percent starts with "-", and black with a green block otherwise. An
         * empty percent shows "NA" in red. The heart icon reflects and toggles watchlist
         * membership, and tapping the row opens the detail page.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.symbol.setText(stockList.get(position).getSymbol());
            itemHolder.currentprice.setText(stockList.get(position).getCurrent_price());
            itemHolder.country.setText(stockList.get(position).getCompany());
            itemHolder.price_diff.setText(stockList.get(position).getPrice_diff());
            // A "%" is appended to the percent text; the empty case below then overwrites it with
            // "NA".
            itemHolder.percetage_diff.setText(stockList.get(position).getPercent_change() + "%");
            itemHolder.lastupdate.setText("Updated By " + stockList.get(position).getLstup());

            // Both tests hold only for an empty string, so the check reduces to an empty percent
            // change.
            if (stockList.get(position).getPercent_change().equals("") && stockList.get(position).getPercent_change().length() <= 0) {
                itemHolder.percetage_diff.setText("NA");
                itemHolder.percetage_diff.setTextColor(Color.parseColor("#FF0000"));
            } else {
                // Direction comes from the leading minus sign of the text only, so "-0.00" counts
                // as falling and "0.00" as rising.
                if (stockList.get(position).getPercent_change().startsWith("-")) {
                    itemHolder.price_diff.setTextColor(Color.parseColor("#FF0000"));
                    itemHolder.percetage_diff.setTextColor(Color.parseColor("#FF0000"));
                    itemHolder.rightLayout.setBackgroundColor(redColor);
                } else {
                    itemHolder.price_diff.setTextColor(Color.parseColor("#000000"));
                    itemHolder.percetage_diff.setTextColor(Color.parseColor("#000000"));
                    itemHolder.rightLayout.setBackgroundColor(greenColor);
                }
            }

            // show whether the stock is already in the watchlist
            if (database.checkerInDb(stockList.get(position).getExg() + ":" + stockList.get(position).getSymbol()) != 1) {
                // Membership is looked up by exchange and symbol joined with ":", for example
                // "EXG:ABC"; a result of 1 shows heart_gf, any other result shows heart_g.
                itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.heart_g));

            } else {
                itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.heart_gf));


            }

            // position is captured when the row is bound, so the handler acts on the stock that
            // was shown at bind time.
            itemHolder.heartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only exchange and symbol are set before deleting; company is added just when
                    // the stock is inserted.
                    stock.setExg(stockList.get(position).getExg());
                    stock.setSymbol(stockList.get(position).getSymbol());

                    // Toggles by trying a delete first: a return of 1 means the stock was removed,
                    // and anything else leads to an insert. The icon and toast follow whichever
                    // branch ran.
                    int checkdelete = database.deleteContact(stock);
                    if (checkdelete != 1) {
                        stock.setCompany(stockList.get(position).getCompany());
                        database.addContact(stock);
                        itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.heart_gf));
                        Log.e("added in list", stockList.get(position).getCompany());
                        Toast.makeText(MainActivity.this, stockList.get(position).getCompany() + " Added into your watchlist", Toast.LENGTH_SHORT).show();
                    } else {
                        itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.heart_g));
                        Toast.makeText(MainActivity.this, stockList.get(position).getCompany() + " Remove from your watchlist", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Opens DetailPageAPIS for the row; both branches choose the same screen whether or
            // not the symbol starts with "^".
            itemHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = stockList.get(position).getExg() + ":" + stockList.get(position).getSymbol();
                    Intent intent;
                    if (stockList.get(position).getSymbol().startsWith("^")) {

                        intent = new Intent(MainActivity.this, DetailPageAPIS.class);
                    } else {
                        intent = new Intent(MainActivity.this, DetailPageAPIS.class);
                    }
                    // The detail screen receives the bare symbol under "url" and the company under
                    // "stockName".
                    intent.putExtra("url", stockList.get(position).getSymbol());
                    intent.putExtra("stockName", stockList.get(position).getCompany());
                    // Starts the detail screen as a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);


                }
            });


        }


    }

    /**
     * Centres the spinner dialog, allows cancelling, and keeps the screen on while it shows;
     * spotsDialog must already be created, which only onBackPressed does.
     */
    private void setCustomAlertDialog() {
        spotsDialog.getWindow().setGravity(Gravity.CENTER);
        spotsDialog.setCancelable(true);
        spotsDialog.setInverseBackgroundForced(false);
        spotsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Scrapes the page at url[0] and parses quote rows out of the embedded data. It first looks
     * for a JSON block after a fixed marker and reads company.related.rows; if that fails it
     * splits the raw HTML on each values array. Either way rows are appended to stocks and the
     * first four are shown in one section.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            URL url1 = null;
            URLConnection connection = null;
            try {
                url1 = new URL(url[0]);
                connection = url1.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");


            try {
                // The page is fetched by Jsoup, independently of the connection opened above, and
                // kept as HTML text for the string-based parsing below.
                Document doc = Jsoup.connect(url[0]).get();
                pageHtml = doc.toString();
                JSONArray jsonArray = null;

                try {
                    String startToken = "google.finance.data = ";
                    // Everything after the first marker is handed to JSONObject, which reads the
                    // first complete object and does not need the rest of the page to be JSON. A
                    // page without the marker throws here and switches to the fallback.
                    String jsonData = pageHtml.split(startToken)[1];
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String response = jsonObject.getString("company");
                    jsonObject = new JSONObject(response);
                    response = jsonObject.getString("related");
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("rows");
                } catch (Exception ex) {
                    // Any parse failure, including a missing marker or missing key, switches to
                    // the raw HTML split below.
                    useFallback = 1;
                }

                String dataValue = null;
                String[] parts1;


                // Normal path: each row's "values" text is split on the "," boundary between
                // quoted fields.
                if (useFallback == 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {


                        dataValue = jsonArray.getJSONObject(i).getString("values");
                        // now I have to parse the string


                        parts1 = dataValue.split("\",\"");

                        // A letter in the third field means the row carries its exchange there.
                        // Then price, change and percent sit at indexes 4, 5 and 7; otherwise they
                        // sit at 2, 3 and 5 and the exchange is at index 8.
                        if (parts1[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stock = new StockModel();
                            // The first field keeps the array's opening bracket and quote, so both
                            // are stripped, and "[\"ABC" becomes "ABC".
                            stock.setSymbol(parts1[0].replace("\"", "").replace("[", ""));
                            stock.setCompany(parts1[1].replace("\"", "").replace("\\u0026", ""));
                            stock.setCurrent_price(parts1[4].replace("\"", ""));
                            stock.setPrice_diff(parts1[5].replace("\"", ""));
                            stock.setPercent_change(parts1[7].replace("\"", ""));
                            stock.setExg(parts1[2].replace("\"", ""));
                            stocks.add(stock);


                        } else {
                            stock = new StockModel();
                            stock.setSymbol(parts1[0].replace("\"", "").replace("[", ""));
                            stock.setCompany(parts1[1].replace("\"", "").replace("\\u0026", ""));
                            stock.setCurrent_price(parts1[2].replace("\"", ""));
                            stock.setPrice_diff(parts1[3].replace("\"", ""));
                            stock.setPercent_change(parts1[5].replace("\"", ""));
                            // In this layout the exchange name is taken from the ninth field.
                            stock.setExg(parts1[8].replace("\"", ""));
                            stocks.add(stock);

                        }

                    }


                } else {
                    // Fallback path: rows are found by splitting the whole HTML on the text that
                    // opens each values array.
                    pageHtml = "";
                    pageHtml = doc.toString();


                    // Splitting on values":[ leaves the text before the first match at index 0, so
                    // row data starts at index 1; with no match only index 0 exists and no rows
                    // are added.
                    String[] parts = pageHtml.split("values\":\\[");

                    // Here the opening bracket is consumed by the split, so only quotes are
                    // stripped from the symbol.
                    for (int i = 1; i < parts.length; i++) {
                        String singleValue = parts[i];
                        parts1 = singleValue.split("\",\"");

                        if (parts1[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stock = new StockModel();
                            stock.setSymbol(parts1[0].replace("\"", ""));
                            stock.setCompany(parts1[1].replace("\"", "").replace("\\u0026", ""));
                            stock.setCurrent_price(parts1[4].replace("\"", ""));
                            stock.setPrice_diff(parts1[5].replace("\"", ""));
                            stock.setPercent_change(parts1[7].replace("\"", ""));
                            stock.setExg(parts1[2].replace("\"", ""));
                            stocks.add(stock);
                        } else {
                            stock = new StockModel();
                            stock.setSymbol(parts1[0].replace("\"", ""));
                            stock.setCompany(parts1[1].replace("\"", "").replace("\\u0026", ""));
                            stock.setCurrent_price(parts1[2].replace("\"", ""));
                            stock.setPrice_diff(parts1[3].replace("\"", ""));
                            stock.setPercent_change(parts1[5].replace("\"", ""));
                            stock.setExg(parts1[8].replace("\"", ""));
                            stocks.add(stock);
                        }

                    }
                }
                // null marks success; the page text is returned only from the catch, and
                // onPostExecute does not look at either.
                return null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // A field index beyond a short row throws and lands here, keeping whatever rows
                // were added before the failure.
                return pageHtml;
            }
        }

        /**
         * Shows the first four entries of stocks; with fewer than four, get throws and the empty
         * catch leaves the current adapter as it is.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                List<StockModel> sgxIndices = new ArrayList<>();
                ArrayList<StockModel> stocksCAD = new ArrayList<StockModel>();
                ArrayList<StockModel> stocksEUR = new ArrayList<StockModel>();
                sectionAdapter = new SectionedRecyclerViewAdapter();
                //intializing the list
                for (int i = 0; i < 4; i++) {
                    sgxIndices.add(stocks.get(i));
                }
                sectionAdapter.addSection(new ContactsSection("SGX Indices", sgxIndices));
                // Just set the Adapter
                recyclerView.setAdapter(sectionAdapter);

            } catch (Exception ex) {
            }


        }
    }


    /**
     * Converts the rate array to CurrencyModel objects with Gson, writes each code's INR unit rate
     * into the currency database, then opens CurrencyActivity and dismisses the dialog. Any
     * exception only dismisses the dialog, so the screen is not opened.
     */
    public void parseJsonArray(JSONArray jsonArray) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CurrencyModel>>() {
            }.getType();
            // The array is turned back into JSON text so Gson can map it with a type token for the
            // generic list.
            List<CurrencyModel> currencyModelList = gson.fromJson(String.valueOf(jsonArray), type);
            DataBaseCureency databaseCureency;
            for (CurrencyModel jms : currencyModelList) {
                // Each update opens a new database helper; updates run in array order, so a
                // duplicate code ends with the later rate.
                databaseCureency = new DataBaseCureency(MainActivity.this);
                databaseCureency.updateContactcc(jms.getCurrency_code(), jms.getInr_unit());
            }
            // Started only after every rate has been written, so the currency screen reads the
            // refreshed values.
            startActivity(new Intent(MainActivity.this, CurrencyActivity.class));
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


        }
    }

    /**
     * Shows the busy dialog and requests the rate array from the base URL through the app-wide
     * request queue, tagged "json_array_req". Success passes the array to parseJsonArray, which
     * opens the currency screen; an error only dismisses the dialog.
     */
    public void updateDatbase() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Constant.BASE_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                AppUtil.logger("get data from server", response.toString());
                // Runs on the main thread, so the database writes in parseJsonArray happen there
                // as well.
                parseJsonArray(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure gives no message; the user stays on this screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "json_array_req");
    }

    /**
     * Asks whether to leave; "Yes" sits on the negative button and finishes the activity, while
     * "Not now" on the positive button only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.logo);
        builder.setMessage("Would you like to exit?");
        //if user clicked OK, then dismiss dialog and finish this activity
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        //if user clicked Cancel, then just dismiss the dialog
        builder.setPositiveButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * With the drawer open, back only closes it. Otherwise the activity is not finished here;
     * leaving depends on the interstitial listener, which finishes the activity when the ad fails
     * to load or after it is dismissed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // A new spinner per back press, styled as the interstitial alert.
            spotsDialog = new SpotsDialog(this, R.style.Interstitial_Alert);
            spotsDialog.show();
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    spotsDialog.dismiss();
                    // The ad is requested only after the spinner closes; onAdLoaded then shows it.
                    interstitialAd.loadAd();
                }
            };

            // 800 ms of spinner before the ad request starts.
            handler.postDelayed(runnable, 800);
        }
    }


    /**
     * Routes taps on the toolbar buttons and the news block; any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.search_view:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.heart_main:
                intent = new Intent(this, Watchlist.class);
                intent.putExtra("result", "watchlist");
                startActivity(intent);
                break;
            case R.id.newsHeader:
                intent = new Intent(this, MarketNews.class);
                startActivity(intent);
                break;
            case R.id.newsLayout:
                intent = new Intent(this, NewsDetail.class);
                // newsUrl comes from the launch intent and may be null if the intent did not carry
                // it.
                intent.putExtra("url", newsUrl);
                intent.putExtra("paper", "Market News");
                startActivity(intent);
                break;
        }

    }

    /**
     * Builds the screen in order: toolbar, news block from intent extras, update check, drawer,
     * quote list, first-run tutorial, the initial quote load, the push receiver, rate prompt and
     * ads. toastView is inflated before the first Volley loader is queued, and stocks and symbols
     * are set just before the quote load, which reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer toggle supplies the navigation icon, so the default home-as-up arrow is
        // turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle("SGX Stock Market");

        // The news block is filled only from these extras; a launch without them leaves the views
        // empty.
        Intent intent = getIntent();
        description = intent.getStringExtra("description");
        newsUrl = intent.getStringExtra("newsUrl");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");

        labels = new ArrayList<>();
        uniqueLabels = new HashSet<>();


        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        dateView = findViewById(R.id.date);
        newsHeader = findViewById(R.id.newsHeader);
        newsLayout = findViewById(R.id.newsLayout);
        newsLayout.setOnClickListener(this);
        newsHeader.setOnClickListener(this);

        titleView.setText(title);
        String noHTMLString = "";
        try {
            // Converts HTML to text, removes newlines, turns any leftover img tag text into a line
            // break, removes U+FFFC, the object replacement character that marks images, and
            // trims. Any exception leaves the description empty.
            noHTMLString = Html.fromHtml(description).toString();
            noHTMLString = noHTMLString.replaceAll("\n", "");
            noHTMLString = noHTMLString.replaceAll("<img.+?>", "\n");
            noHTMLString = noHTMLString.replace("\uFFFC", "");
            noHTMLString = noHTMLString.trim();

        } catch (Exception ex) {

        }
        descriptionView.setText(noHTMLString);
        dateView.setText(date);

        // Started with a main-thread Handler so it can post back to the UI.
        UpdateRunnable updateRunnable = new UpdateRunnable(this, new Handler());
        updateRunnable.start();

        searchButton = findViewById(R.id.search_view);
        heartButton = findViewById(R.id.heart_main);

        searchButton.setOnClickListener(this);
        heartButton.setOnClickListener(this);

        // The toggle is synced after being attached so the icon matches the drawer's current
        // state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        // Nested scrolling is turned off so the list scrolls along with its parent layout.
        recyclerView.setNestedScrollingEnabled(false);


        // The tutorial shows while the stored flag is "yes"; dismissing it stores "no", so it
        // appears only until first dismissed.
        sessionManager = new SessionManager(MainActivity.this);
        if (sessionManager.getShowcaseView().equals("yes")) {
            TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                @Override
                public void onDismissed() {
                    sessionManager.setShowcaseView("no");

                }
            }).setContentView(R.layout.tuto_showcase_tuto_sample)
                    .setFitsSystemWindows(true)
                    .on(R.id.random)
                    .addCircle()
                    .withBorder()
                    .onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }


        // Replaces the field's initial value; google() builds its request from this one.
        baseUrl = "https://finance.google.com/finance/info?infotype=infoquoteall&q=";
        symbols = "";


        // Inflated once here and reused by every error toast of the Volley list loaders.
        toastView = getLayoutInflater().inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        toastMessage = toastView.findViewById(R.id.text);


        // Initialised before the first load so the appending parsers always have a list to add to.
        stocks = new ArrayList<>();
        // The quote load reads this fixed list; it is appended directly to the main URL.
        symbols = "^STI,,ES3.SI,G13.SI,Z74.SI";
        fetchASX(MyConsKtKt.getMain_URL() + symbols);

        // Handles two actions: "registrationComplete" does nothing, and "pushNotification" shows
        // the "message" extra in a long toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // nothing to do once registration completes

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }
        };
        // A NullPointerException from the rate prompt is swallowed so it cannot stop startup.
        try {
            AppRate appRate = new AppRate();
            appRate.app_launched(MainActivity.this);
        } catch (NullPointerException ex) {

        }

        // Marks a device as a test device for the ads SDK so it receives test ads.
        AdSettings.addTestDevice("9fabe1e3-2a24-453c-84d9-e91a02bc0a80");
        // The interstitial's listener drives the exit flow started by back presses.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_intertestial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A failed ad still ends the activity, so back press always leads to finishing.
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Shown as soon as it loads, since loading is only requested when the user is
                // leaving.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
                Log.d(TAG, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                // After the ad closes, CloseActivity opens and this activity finishes.
                startActivity(new Intent(MainActivity.this, CloseActivity.class));
                finish();

            }
        });


        // load a banner ad.
        // Instantiate a AdView object.

        AdSettings.addTestDevice("c73f1769-cc44-4ba5-bbb8-388f0a861bb4");

        // The banner is added to its container before loading, so it shows there once loaded.
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();


    }

    /**
     * Inflates the main menu; returning true makes it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Starts the screen or task for the tapped drawer item, then closes the drawer and returns
     * true so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case R.id.nav_asx:
                intent = new Intent(MainActivity.this, DetailPageAPIS.class);
                intent.putExtra("url", "^STI");
                intent.putExtra("stockName", "STI Index");
                startActivity(intent);
                break;
            case R.id.nav_indices:
                startActivity(new Intent(MainActivity.this, Indices.class));
                break;
            case R.id.most_active:
                // Cleared before each scrape task because the tasks only set errorState on
                // failure.
                errorState = 0;

                // The Singapore list page is scraped; inside the task a fixed Canadian page is
                // only requested and discarded.
                new fetchMostActive().execute("https://sg.finance.yahoo.com/most-active");
                break;
            case R.id.gainers:
                errorState = 0;
                new fetchGainers().execute("https://sg.finance.yahoo.com/gainers");
                break;
            case R.id.losers:
                errorState = 0;
                new fetchLosers().execute("https://sg.finance.yahoo.com/losers");
                break;
            case R.id.nav_watchlist:
                startActivity(new Intent(MainActivity.this, Watchlist.class).putExtra("result", "watchlist"));
                break;
            case R.id.nav_portfolio:
                startActivity(new Intent(MainActivity.this, PortfolioList.class));
                break;
            case R.id.nav_market_news:
                startActivity(new Intent(MainActivity.this, MarketNews.class));
                break;
            case R.id.nav_commodity:
                startActivity(new Intent(MainActivity.this, Commodity.class));
                break;
            case R.id.nav_google_news:
                startActivity(new Intent(MainActivity.this, GoogleNews.class));
                break;


            case R.id.nav_currencies:
                // Refreshes rates first; CurrencyActivity opens only after they are stored.
                updateDatbase();
                break;
            case R.id.nav_worldIndices:
                // Gainer receives a fixed comma-separated list of index symbols with the title
                // "world_stock".
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", "^GSPTSE,^GSPC,^DJI,^IXIC,^NYA,^XAX,^RUT,^VIX,^FTSE,^GDAXI,^FCHI,^STOXX50E,^N100,^BFX,IMOEX.ME,^N225,^HSI,^STI,^AXJO,^AORD,^BSESN,^JKSE,^KLSE,^NZ50,^KS11,^TWII,^BVSP,^MXX,^IPSA,^MERV,^TA125.TA,^CASE30,^JN0U.JO,^NSEI").putExtra("title", "world_stock"));
                break;
            case R.id.nav_emicalculator:
                startActivity(new Intent(MainActivity.this, EmiActivity.class));
                break;
            case R.id.nav_cryptocurrency:
                // Gainer receives a fixed list of crypto pairs with the title "cryptocurrencies".
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", "BTC-USD,XRP-USD,ETH-USD,BCH-USD,XLM-USD,EOS-USD,LTC-USD,ADA-USD,USDT-USD,BNB-USD,XMR-USD,TRX-USD,IOT-USD,DASH-USD,NEO-USD,ETC-USD,ZRX-USD,XEM-USD,ZEC-USD,VEN-USD,DOGE-USD,OMG-USD,BTG-USD,QTUM-USD,AE-USD").putExtra("title", "cryptocurrencies"));
                break;
            case R.id.nav_privacy:
                intent = new Intent(MainActivity.this, NewsDetail.class);
                intent.putExtra("url", "http://policy.example/stock-market-app.html");
                intent.putExtra("paper", "Privacy Policy");
                startActivity(intent);
                break;
            case R.id.nav_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The store link is built from this app's package name, so it stays correct for
                // any build id.
                String shareBody = "Hi, I am using Singapore Stock Market SGX awesome app for share market. you should download it too. https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent = Intent.createChooser(intent, "Share via");
                startActivity(intent);
                break;

            case R.id.nav_rate:
                reviews = new Reviews(this);
                // Shows the rating dialog, kept in a field so it outlives this call.
                reviews.showDefaultDialog();
                break;
            case R.id.nav_send:
                Bundle params = new Bundle();
                // Opens a feedback mail with a fixed address and subject and an empty body.
                FetchEmail.shareToGMail(new String[]{"feedback@mail.example"}, "Singapore Stock Market SGX Feedback", "", this);
                break;
        }

        // Closed after every item, including ones that stay on this screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Item ids are not handled here, so every menu item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public void showInterstitial() {

    }

}
