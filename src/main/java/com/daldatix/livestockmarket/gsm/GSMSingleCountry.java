/*
 * Activity that shows quote rows for the codes passed in its Intent. onCreate reads four
 * string-list extras and a title, joins the "URL" list into a comma list and, when that list is
 * not empty, stores a JSON quote URL in url and starts fetchASX on the HTML page for the same
 * codes. fetchASX downloads the page with Jsoup off the main thread and builds StockModel entries
 * from either the embedded data object or a raw split of the HTML; onPostExecute then binds stocks
 * to a ListAdapter. google() is a separate Volley path that fills parallel string lists and then
 * calls initViews. Both paths share the progressDialog field.
 */
package com.daldatix.livestockmarket.gsm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.gsm.fragments.GSMFragmentAdapter;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GSMSingleCountry extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    StockModel stock;
    FloatingActionButton fab;
    List<String> indiceNames;
    List<String> yahooCodes;
    List<String> countryImages;
    List<String> urlList;
    private AdView mAdView;

    String url;
    ProgressDialog progressDialog;
    String joinedUrls = "";

    /**
     * Parallel lists filled only by google(): index i in each list comes from the same JSON
     * element. Both priceDiffs and changes receive "c_fix".
     */
    ArrayList<String> prices;
    ArrayList<String> priceDiffs;
    ArrayList<String> changePercents;
    ArrayList<String> changes;
    ArrayList<String> companies;
    ArrayList<String> updateTimes;
    ArrayList<String> symbols;
    ArrayList<String> exchanges;

    String pageHtml = null;
    /**
     * Raw list of StockModel filled by fetchASX on its background thread; initViews replaces it
     * through prepareData.
     */
    ArrayList stocks;
    /**
     * 0 means the embedded data object was parsed; it is set to 1 when that parsing throws, which
     * makes fetchData scan the raw page instead.
     */
    int fallbackFlag = 0;

    /**
     * Shows its own ProgressDialog, replacing the reference in progressDialog, and builds a new
     * RequestQueue on each call.
     */
    private void google() {
        progressDialog = new ProgressDialog(GSMSingleCountry.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Strip the "// " prefix so the body parses as a JSON array
                String correctString = response.replace("// [", "[");
                Log.i("HelloURL", correctString);

                try {
                    JSONArray array = new JSONArray(correctString);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // getString throws a JSONException for a missing key; the catch below then
                        // skips initViews, and the lists keep whatever was added before the
                        // failure.
                        prices.add(obj.getString("l"));
                        priceDiffs.add(obj.getString("c_fix"));
                        changes.add(obj.getString("c_fix"));
                        changePercents.add(obj.getString("cp_fix"));
                        companies.add(obj.getString("name"));
                        updateTimes.add(obj.getString("lt"));
                        symbols.add(obj.getString("t"));
                        exchanges.add(obj.getString("e"));
                    }
                    // The dialog is closed only after the views have been set up.
                    initViews();
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(GSMSingleCountry.this);
        requestQueue.add(stringRequest);

    }


    /**
     * Rebuilds stocks through prepareData and installs a GSMFragmentAdapter, replacing any adapter
     * that showResults set earlier.
     */
    private void initViews() {
        stocks = prepareData();
        GSMFragmentAdapter gsmAdapter = new GSMFragmentAdapter(GSMSingleCountry.this, stocks);
        recyclerView.setAdapter(gsmAdapter);

    }

    /**
     * Assigns a new list to stocks and returns that same list.
     */
    private ArrayList prepareData() {
        stocks = new ArrayList<>();
        for (int i = 0; i < priceDiffs.size(); i++) {
        }
        return stocks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsm_singlecountry);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdView = findViewById(R.id.banner_AdView);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        stocks = new ArrayList<>();
        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(GSMSingleCountry.this);
        recyclerView.setLayoutManager(layoutManager);
        fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        Intent intent = getIntent();
        // These extra keys must match what the starting Intent used; the "URL" list is required
        // because its size() is read below.
        indiceNames = intent.getStringArrayListExtra("Indicename");
        yahooCodes = intent.getStringArrayListExtra("Yahoo");
        countryImages = intent.getStringArrayListExtra("CountryImage");
        urlList = intent.getStringArrayListExtra("URL");
        getSupportActionBar().setTitle(intent.getStringExtra("country"));
        joinedUrls = "";
        // For example, ["A","B"] gives "A,B," with a trailing comma.
        for (int i = 0; i < urlList.size(); i++) {
            joinedUrls = joinedUrls + urlList.get(i) + ",";
        }

        prices = new ArrayList<>();
        priceDiffs = new ArrayList<>();
        changePercents = new ArrayList<>();
        companies = new ArrayList<>();
        updateTimes = new ArrayList<>();
        symbols = new ArrayList<>();
        exchanges = new ArrayList<>();
        changes = new ArrayList<>();

        // With no codes, nothing is requested and the list stays empty; only the ad loads.
        if (urlList.size() >= 1) {
            url = "https://finance.google.com/finance/info?infotype=infoquoteall&q=" + joinedUrls;
            // url is only stored here for google(); what runs now is the HTML page fetch for the
            // same codes.
            new fetchASX().execute(new String[]{"https://finance.google.com/finance?q=" + joinedUrls});
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // With no break, the call below still runs after finish().
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raw AsyncTask, so parameters and results are plain Objects; doInBackground and onPostExecute
     * cast them to String[] and String.
     */
    private class fetchASX extends AsyncTask {

        /**
         * Runs on the background thread and returns null on success, or pageHtml after any
         * Throwable. showResults ignores that value, so both outcomes bind whatever stocks holds.
         */
        protected String fetchData(String... uri) {
            URL u = null;
            URLConnection uc = null;


            try {
                // An IOException from building or opening the URL is only logged.
                u = new URL(uri[0]);
                uc = u.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Setting Proxy服务器IP
            uc.addRequestProperty("http.proxyHost", "proxy server");
            uc.addRequestProperty("http.proxyPort", "proxy port");
            // 服务器开始连接后台数据
            try {

                JSONArray rows = null;
                JSONObject jObjectCompany;
                JSONObject jObjectRelated;
                String jsonData;
                // Jsoup.connect().get() makes a blocking HTTP GET and parses the HTML; it runs on
                // the worker thread, so it does not stall the UI.
                Document document = Jsoup.connect(uri[0]).get();


                pageHtml = document.toString();
                try {
                    // Index 1 is everything after the first marker; if there is no marker, the
                    // index is out of bounds and the catch switches to the fallback. "company" and
                    // then "related" are each read as strings and parsed again to reach "rows".
                    jsonData = pageHtml.split("google.finance.data = ")[1];
                    JSONObject jObject = new JSONObject(jsonData);
                    jsonData = jObject.getString("company");
                    jObjectCompany = new JSONObject(jsonData);

                    jsonData = jObjectCompany.getString("related");
                    jObjectRelated = new JSONObject(jsonData);
                    rows = jObjectRelated.getJSONArray("rows");
                } catch (Exception e) {
                    // Embedded data not found; fall back to scanning the raw page
                    fallbackFlag = 1;
                }

                if (fallbackFlag == 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        jsonData = rows.getJSONObject(i).getString("values");

                        // Each row is split on the "," separators between quoted fields. If the
                        // third field contains a letter, it is taken as the exchange, with price,
                        // change and percent at 4, 5 and 7; otherwise price, change and percent
                        // are at 2, 3 and 5 and the exchange is at 8. For example, a third field
                        // "EX" takes the first layout and "12.50" takes the second.
                        if (jsonData.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stock = new StockModel();
                            stock.setSymbol(jsonData.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            stock.setCompany(jsonData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(jsonData.split("\",\"")[4].replace("\"", ""));
                            stock.setPrice_diff(jsonData.split("\",\"")[5].replace("\"", ""));
                            stock.setPercent_change(jsonData.split("\",\"")[7].replace("\"", ""));
                            stock.setExg(jsonData.split("\",\"")[2].replace("\"", ""));
                        } else {
                            stock = new StockModel();
                            stock.setSymbol(jsonData.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            stock.setCompany(jsonData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(jsonData.split("\",\"")[2].replace("\"", ""));
                            stock.setPrice_diff(jsonData.split("\",\"")[3].replace("\"", ""));
                            stock.setPercent_change(jsonData.split("\",\"")[5].replace("\"", ""));
                            stock.setExg(jsonData.split("\",\"")[8].replace("\"", ""));

                        }

                        // Rows are only collected here; the adapter sees them when onPostExecute
                        // runs after this method returns.
                        stocks.add(stock);
                    }
                } else {
                    pageHtml = "";
                    pageHtml = document.toString();
                    // segs[0] is the page text before the first marker, so the loop starts at 1.
                    // The split already consumes the "[", so the symbol below needs no "["
                    // removal.
                    String[] segs = pageHtml.split("values\":\\[");
                    for (int i = 1; i < segs.length; i++) {

                        jsonData = segs[i];

                        if (jsonData.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stock = new StockModel();
                            stock.setSymbol(jsonData.split("\",\"")[0].replace("\"", ""));
                            stock.setCompany(jsonData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(jsonData.split("\",\"")[4].replace("\"", ""));
                            stock.setPrice_diff(jsonData.split("\",\"")[5].replace("\"", ""));
                            stock.setPercent_change(jsonData.split("\",\"")[7].replace("\"", ""));
                            stock.setExg(jsonData.split("\",\"")[2].replace("\"", ""));
                        } else {
                            stock = new StockModel();
                            stock.setSymbol(jsonData.split("\",\"")[0].replace("\"", ""));
                            stock.setCompany(jsonData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(jsonData.split("\",\"")[2].replace("\"", ""));
                            stock.setPrice_diff(jsonData.split("\",\"")[3].replace("\"", ""));
                            stock.setPercent_change(jsonData.split("\",\"")[5].replace("\"", ""));
                            stock.setExg(jsonData.split("\",\"")[8].replace("\"", ""));
                        }

                        stocks.add(stock);

                    }
                }
                return null;

            } catch (Throwable e) {
                e.printStackTrace();
                // On any failure, the dialog is closed here and the HTML read so far is returned;
                // rows already added to stocks still get shown.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                return pageHtml;
            }

        }

        protected void showResults(String result) {
            try {

                // Binds every row that fetchData collected; any exception while binding is dropped
                // silently.
                ListAdapter listAdapter = new ListAdapter(GSMSingleCountry.this, stocks);
                recyclerView.setAdapter(listAdapter);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


            } catch (Exception e) {
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because execute was given a String[], which the varargs call passes
            // through as the Object[] itself.
            return fetchData((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            // s is null after a successful fetch.
            showResults((String) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is showing before the
            // download starts; it replaces any dialog still held in progressDialog.
            progressDialog = new ProgressDialog(GSMSingleCountry.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
