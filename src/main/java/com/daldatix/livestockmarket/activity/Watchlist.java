/*
 * Shows a list of stock quotes in a RecyclerView: either the user's saved watchlist, or one of the
 * most-active, gainers and losers screens chosen by the launching intent's "result" extra. In
 * watchlist mode, loadSavedStocks reads saved stocks from the local database and builds
 * symbolArray. The fetchASX method then sends Volley requests whose JSON replies become StockModel
 * rows, shown through a new WatchlistAdapter. Other paths fill the same stockList: google and
 * fetSingleStock parse a JSON quote array, and the fetchASX task scrapes an HTML page with Jsoup.
 * All of them share stockList, currentStock, progressDialog and symbolArray, so loadSavedStocks
 * must run before anything indexes symbolArray.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.WatchlistAdapter;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Registers itself as the click listener for the empty-watchlist tag and the search icon, so one
 * onClick switches on the view id.
 */
public class Watchlist extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * One dialog field shared by every mode and loader; each loader checks that it is non-null and
     * showing before dismissing it.
     */
    ProgressDialog progressDialog;
    ImageView searchView;
    /**
     * Scratch reference for the row being parsed; every parser assigns a fresh StockModel before
     * filling it, so no values leak from one row to the next.
     */
    StockModel currentStock;
    TextView watchlistTag;
    DataBaseCureency db;
    /**
     * Prefix for google()'s request URL, assigned in onCreate before any request can be built.
     */
    String baseUrl = null;
    /**
     * Holds the last page downloaded by the fetchASX task, so downloadPage can return it when
     * parsing throws.
     */
    String pageHtml = null;
    String query;
    String resultType;
    TextView errorText;
    /**
     * Filled by loadSavedStocks with one entry per saved stock, in database order.
     */
    List<String> companyNames;
    /**
     * Holds "EXCHANGE:SYMBOL" pairs; in standard watchlist mode a non-zero size is what starts the
     * first network fetch.
     */
    List<String> exchangeSymbols;
    /**
     * Rows handed to the adapter; the fetchASX method replaces this list on each reply, while the
     * other parsers append to it.
     */
    ArrayList<StockModel> stockList;
    SessionManager sessionManager;
    /**
     * Custom toast layout inflated once in onCreate and reused by google()'s error toast, with
     * errorText as its message view.
     */
    View toastView;
    ArrayList<StockModel> savedStocks;
    /**
     * Set to 1 when the fetchASX task cannot read the embedded JSON block, which switches it to
     * scanning raw HTML; reset to 0 before each task run.
     */
    int parseFailed = 0;
    /**
     * Symbol groups to request, one per fetch; entry i is appended to the quote URL, and the
     * follow-up loops stop at its length.
     */
    String[] symbolArray=null;
    ArrayList<String> symbolNames;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchlist);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if(Build.VERSION.SDK_INT>=21){
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected answers by finishing
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        searchView=findViewById(R.id.search_view);
        searchView.setOnClickListener(this);
        watchlistTag=findViewById(R.id.watchlisttag);
        watchlistTag.setOnClickListener(this);
        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        stockList=new ArrayList<StockModel>();
        sessionManager=new SessionManager(Watchlist.this);
        baseUrl = "https://finance.google.com/finance/info?infotype=infoquoteall&q=";
        // The launching intent must carry a "result" extra; without it resultType is null and the
        // first equalsIgnoreCase call throws.
        resultType=getIntent().getStringExtra("result");
        symbolNames=new ArrayList<String>();
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the toast layout under toast_layout_root so errorText can be looked up once and
        // reused for every error toast.
        toastView = inflater.inflate(R.layout.layout_toast,findViewById(R.id.toast_layout_root));
        errorText=toastView.findViewById(R.id.text);
        // The three market modes differ only in title: each shows a cancelable dialog and clears
        // query, and no request is started here for them.
        if(resultType.equalsIgnoreCase("most_active")){
            getSupportActionBar().setTitle("Most Active");
            progressDialog = new ProgressDialog(Watchlist.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            query="";
        }
        else if(resultType.equalsIgnoreCase("gainers")){
            getSupportActionBar().setTitle("Market Gainers");
            progressDialog = new ProgressDialog(Watchlist.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            query="";
        }
        else if(resultType.equalsIgnoreCase("losers")){
            getSupportActionBar().setTitle("Market Losers");
            progressDialog = new ProgressDialog(Watchlist.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            query="";
        }
        else if(resultType.equalsIgnoreCase("watchlist")){
            getSupportActionBar().setTitle("Watchlist");
            // Must run before the size check and fetch below, because it creates exchangeSymbols
            // and symbolArray.
            loadSavedStocks();
            // Only the "standard" format loads quotes; any other format shows the saved list's tag
            // state and fetches nothing.
            if(sessionManager.getFormat().equalsIgnoreCase("standard")){
                if(exchangeSymbols.size()>0){
                    // Starts the request chain with entry 0 and number 0; for saved symbols ABC
                    // and DEF the URL ends in "ABC,DEF,".
                    fetchASX((MyConstantsKt.getGURL()+symbolArray[0]),0);
                }
                else{
                    watchlistTag.setVisibility(View.VISIBLE);
                }
            }
        }
        // Facebook Audience Network banner of 50dp height, placed in banner_container and loaded
        // in every mode.
        AdView adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    /**
     * Rebuilds the saved-stock lists from the database each call, so repeated calls never
     * duplicate entries.
     */
    void loadSavedStocks(){
        savedStocks=new ArrayList<StockModel>();
        db = new DataBaseCureency(Watchlist.this);
        savedStocks.addAll(db.getAllContacts());
        companyNames=new ArrayList<String>();
        exchangeSymbols=new ArrayList<String>();
        String symbols="";
        for(int i=0;i<savedStocks.size();i++){
            companyNames.add(savedStocks.get(i).getCompany());
            // For a stock saved with exchange XYZ and symbol ABC this adds "XYZ:ABC".
            exchangeSymbols.add(savedStocks.get(i).getExg()+":"+savedStocks.get(i).getSymbol());
            if(symbols!=null){
                // symbols starts as an empty string, so this branch always runs, producing a
                // comma-terminated list such as "ABC,DEF,".
                symbols+=savedStocks.get(i).getSymbol() + ",";
            }
            else{
                symbols=savedStocks.get(i).getSymbol() + ",";
            }
        }
        // The "add stocks" tag shows only when the database returned no rows, inviting the user to
        // search.
        if(savedStocks.size()>0){
            watchlistTag.setVisibility(View.GONE);
        }
        else{
            watchlistTag.setVisibility(View.VISIBLE);
        }
        // The joined string uses commas, not "@@@", so unless a stored symbol contains that marker
        // this yields one element holding the whole list, e.g. ["ABC,DEF,"]; with no saved stocks
        // it yields [""].
        symbolArray=symbols.split("@@@");


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watchlisttag:
                startActivity(new Intent(Watchlist.this,SearchActivity.class));
                break;
            case R.id.addMore:
                startActivity(new Intent(Watchlist.this, SearchActivity.class));
                break;
            case R.id.search_view:
                // Draws a circled, bordered highlight over R.id.random using the tuto_showcase
                // layout; the dismiss and click callbacks do nothing, so the overlay closes on its
                // own terms.
                TutoShowcase.from(this)
                        .setListener(new TutoShowcase.Listener() {
                            @Override
                            public void onDismissed() {
                            }
                        })
                        .setContentView(R.layout.tuto_showcase_tuto_sample)
                        .setFitsSystemWindows(true)
                        .on(R.id.random)
                        .addCircle()
                        .withBorder()
                        .onClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the toolbar up arrow; every item, including home, still goes on to the
        // superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Requests quotes for query as a JSON array and appends one StockModel per element to
     * stockList before rebinding the list.
     */
    private void google() {
        StringRequest stringRequest = null;
        try {
            // Drops the NASDAQ and NYSE prefixes in the three spellings listed before
            // URL-encoding, so "NYSE:ABC" becomes "ABC"; UTF-8 is always supported, so the catch
            // is not expected to run.
            stringRequest = new StringRequest(Request.Method.GET, baseUrl + URLEncoder.encode(query.replace("NASDAQ:","").replace("Nasdaq:","").replace("nasdaq:","").replace("Nyse:","").replace("NYSE:","").replace("nyse:",""), "UTF-8"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The body begins with a "// " marker before the array; removing it from
                        // "// [" lets JSONArray parse the text.
                        String jsonString = response.replace("// [", "[");
                        JSONArray arr = new JSONArray(jsonString);
                        for(int i = 0; i < arr.length(); i++)
                        {
                            JSONObject jsonObj = arr.getJSONObject(i);
                            currentStock=new StockModel();
                            // Each value has quote characters stripped after toString, so values
                            // that arrive as quoted strings are stored bare.
                            currentStock.setSymbol(jsonObj.get("t").toString().replace("\"",""));
                            currentStock.setExg(jsonObj.get("e").toString().replace("\"",""));
                            currentStock.setCurrent_price(jsonObj.get("l").toString().replace("\"",""));
                            currentStock.setPrice_diff(jsonObj.get("c_fix").toString().replace("\"",""));
                            currentStock.setPercent_change(jsonObj.get("cp_fix").toString().replace("\"",""));
                            currentStock.setLow_price(jsonObj.get("lo").toString().replace("\"",""));
                            currentStock.setHigh_price(jsonObj.get("hi").toString().replace("\"",""));
                            currentStock.setWlow_price(jsonObj.get("lo52").toString().replace("\"",""));
                            currentStock.setWhigh_price(jsonObj.get("hi52").toString().replace("\"",""));
                            currentStock.setCompany(jsonObj.get("name").toString().replace("\"",""));
                            currentStock.setPrv_c(jsonObj.get("pcls_fix").toString().replace("\"",""));
                            currentStock.setOp(jsonObj.get("op").toString().replace("\"",""));
                            // Also drops the " GMT+5:30" suffix from the last-trade time, so only
                            // that exact offset text is removed.
                            currentStock.setLstup(jsonObj.get("lt").toString().replace("\"","").replace(" GMT+5:30",""));
                            currentStock.setVo(jsonObj.get("vo").toString().replace("\"",""));
                            currentStock.setPe(jsonObj.get("pe").toString().replace("\"",""));
                            currentStock.setFwpe(jsonObj.get("fwpe").toString().replace("\"",""));
                            currentStock.setBeta(jsonObj.get("beta").toString().replace("\"",""));
                            currentStock.setEps(jsonObj.get("eps").toString().replace("\"",""));
                            currentStock.setShares(jsonObj.get("shares").toString().replace("\"",""));
                            currentStock.setInstown(jsonObj.get("inst_own").toString().replace("\"",""));
                            currentStock.setMcap(jsonObj.get("mc").toString().replace("\"",""));
                            stockList.add(currentStock);
                        }
                        WatchlistAdapter cardViewAdapter = new WatchlistAdapter(getApplicationContext(), stockList);
                        recyclerView.setAdapter(cardViewAdapter);
                        // Only the market modes showed a dialog in onCreate, so only they dismiss
                        // it here.
                        if(!resultType.equalsIgnoreCase("watchlist")){
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures reuse the inflated toast view, centred vertically
                    // and shown long.
                    errorText.setText("Something went wrong , Please try again later!!");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }
            });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The request is queued under the "string_req" tag through the app-wide AppController
        // queue.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Fetches one symbol group's quotes as JSON; number tells whether this is the first reply (0,
     * which binds the list and closes the dialog) or a later one.
     */
    private void fetchASX(String url, int number) {
        // A one-element array so the anonymous listener can increment the count that its follow-up
        // loop starts from.
        final int[] counter = {number};
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each reply starts a fresh list, so the adapter built below shows only this
                // reply's rows, not earlier ones.
                stockList=new ArrayList<StockModel>();
                try {
                    // Expected shape is quoteResponse.result, an array of quote objects; a missing
                    // level throws and falls to the outer catch's toast.
                    JSONObject json = new JSONObject(response);
                    String quoteResponse = json.getString("quoteResponse");
                    json = new JSONObject(quoteResponse);
                    JSONArray rowArray = new JSONArray(json.getString("result"));
                    // Clears query, which google() would otherwise use as its symbol list.
                    query="";
                    for(int i = 0; i < rowArray.length(); i++) {
                        JSONObject jsonObject = rowArray.getJSONObject(i);
                        currentStock=new StockModel();
                        try {
                            // Each field is read in its own try, so a missing key leaves only that
                            // field unset instead of dropping the row.
                            currentStock.setSymbol(jsonObject.getString("symbol"));
                        } catch (Exception e) {

                        }
                        try {
                            currentStock.setCompany(jsonObject.getString("shortName"));
                        } catch (Exception e) {

                        }
                        try {
                            // Price uses the numeric "raw" text, while change and percent use the
                            // preformatted "fmt" text of their nested objects.
                            currentStock.setCurrent_price(new JSONObject(jsonObject.getString("regularMarketPrice")).getString("raw"));
                        } catch (Exception e) {

                        }
                        try {
                            currentStock.setPrice_diff(new JSONObject(jsonObject.getString("regularMarketChange")).getString("fmt"));
                        } catch (Exception e) {

                        }
                        try {
                            currentStock.setPercent_change(new JSONObject(jsonObject.getString("regularMarketChangePercent")).getString("fmt"));
                        } catch (Exception e) {

                        }
                        try {
                            currentStock.setExg(jsonObject.getString("fullExchangeName"));
                        } catch (Exception e) {

                        }
                        stockList.add(currentStock);
                    }
                    try {
                        WatchlistAdapter cardViewAdapter = new WatchlistAdapter(getApplicationContext(), stockList);
                        // The first reply binds the adapter and closes any dialog; later replies
                        // count up and rebind with their own list.
                        if (counter[0] == 0) {
                            recyclerView.setAdapter(cardViewAdapter);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            counter[0]++;
                        }
                        else {

                            counter[0]++;
                            cardViewAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(cardViewAdapter);
                        }
                    }
                    catch (Exception e){}
                    // A reply numbered n moves the counter to n+1 and requests entries n+1 onward;
                    // with the single-element symbolArray from loadSavedStocks, the loop finds
                    // nothing more to fetch.
                    if (counter[0] > 0) {
                        int i = counter[0];
                        // The inner check always holds inside the loop; i is raised first, so
                        // entry i-1 is requested with number i, e.g. counter 1 and length 3
                        // request entries 1 and 2 numbered 2 and 3.
                        while(i < symbolArray.length) {
                            if (i <= symbolArray.length) {
                                i++;
                                fetchASX(MyConstantsKt.getGURL() + symbolArray[i - 1], i);
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON shape errors land here and show the same toast as a network failure.
                    e.printStackTrace();
                    Toast.makeText(Watchlist.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Watchlist.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }
    /**
     * Loads quotes for one URL on a background thread and appends them to stockList; if the reply
     * cannot be parsed it hands over to the fetchASX task.
     */
    private class fetSingleStock extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the shared parse flag that the fetchASX task would read, and shows a
            // non-cancelable dialog that only parseQuotes or the fallback closes.
            parseFailed=0;
            progressDialog = new ProgressDialog(Watchlist.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(Object[] arguments) {
            // doInBackground runs off the UI thread and onPostExecute runs on it, so parsing and
            // binding happen on the UI thread.
            return fetchQuote((String[])arguments);
        }
        @Override
        protected void onPostExecute(Object result) {
            parseQuotes((String)result);
        }
        protected String fetchQuote(String... quotes) {
            // Rush's result is turned into text with every "//" removed, so a leading comment
            // marker no longer blocks JSON parsing.
            return new Rush().fetch(quotes[0]).toString().replace("//","");
        }
        protected void parseQuotes(String result) {
            super.onPostExecute(result);
            JsonParser parser = new JsonParser();
            try {
                // The cast throws if the text parses to anything other than a JSON array, which
                // sends control to the fallback below.
                JsonArray array = (JsonArray)parser.parse(result);
                for (int i=0;i<array.size();i++) {
                    currentStock = new StockModel();
                    // String.valueOf of a Gson element gives its JSON text, quotes included, hence
                    // the quote stripping; a missing key gives "null".
                    currentStock.setSymbol((String.valueOf(((JsonObject)array.get(i)).get("symbol"))).replace("\"",""));
                    currentStock.setCompany((String.valueOf(((JsonObject)array.get(i)).get("name"))).replace("\"",""));
                    currentStock.setCurrent_price((String.valueOf(((JsonObject)array.get(i)).get("l"))).replace("\"",""));
                    currentStock.setPrice_diff((String.valueOf(((JsonObject)array.get(i)).get("c"))).replace("\"",""));
                    currentStock.setPercent_change((String.valueOf(((JsonObject)array.get(i)).get("cp"))).replace("\"",""));
                    currentStock.setExg((String.valueOf(((JsonObject)array.get(i)).get("exchange"))).replace("\"",""));
                    stockList.add(currentStock);
                }
            }
            catch (Exception e){
                // Builds the fallback page URL from entry 0, e.g. "ABC," becomes
                // "...q=ABC,ASX:ASX", and starts the scraper as the first task (index 0) so it
                // shows its own dialog.
                String Url = "https://finance.google.com/finance?q="+symbolArray[0]+"ASX:ASX";
                new fetchASX(0).execute(new String[]{Url});
                return;
            }
            // Closes the dialog before binding, so a binding failure still leaves the screen
            // usable.
            try{
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                WatchlistAdapter cardViewAdapter = new WatchlistAdapter(Watchlist.this, stockList);
                recyclerView.setAdapter(cardViewAdapter);
            }
            catch (Exception e){

            }
        }
    }
    /**
     * Downloads a quote page with Jsoup and extracts rows, either from an embedded JSON block or,
     * failing that, from raw "values" arrays in the HTML.
     */
    private class fetchASX extends AsyncTask {
        /**
         * 0 marks the first task of a chain; only that task shows the dialog and sets the first
         * adapter.
         */
        int index;
        fetchASX(int i){
            index=i;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            parseFailed=0;
            if(index==0) {
                progressDialog = new ProgressDialog(Watchlist.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
        @Override
        protected String doInBackground(Object[] arguments) {
            // Runs on a worker thread and appends straight to the shared stockList, so it must
            // finish before onPostExecute rebinds the list.
            return downloadPage((String[])arguments);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPageLoaded((String)result);
        }
        protected String downloadPage(String... urls) {
            URL url=null;
            URLConnection urlConnection =null;
            try {
                url = new URL(urls[0]);
                urlConnection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");
            try {
                // The whole Jsoup fetch and parse sits in one try, so any failure returns the last
                // stored page instead of crashing the task.
                Document doc = Jsoup.connect(urls[0]).get(    );
                pageHtml = doc.toString();
                JSONObject json = null;
                JSONArray rowArray=null;
                String[] lines=null;
                try{
                    // Takes the text after the "google.finance.data = " marker and walks company,
                    // related, rows; any missing step sets parseFailed.
                    json=new JSONObject(pageHtml.split("google.finance.data = ")[1]);
                    String company=json.getString("company");
                    json=new JSONObject(company);
                    String related=json.getString("related");
                    json=new JSONObject(related);
                    rowArray =json.getJSONArray("rows");
                }
                catch (Exception e){
                    parseFailed=1;
                }
                if(parseFailed==0) {
                    for (int i = 0; i < rowArray.length(); i++) {
                        JSONObject jsonObject = rowArray.getJSONObject(i);
                        String row = jsonObject.getString("values");
                        // Chooses the column layout from field 2: with a letter in it (e.g. "XYZ")
                        // it is the exchange and price, change and percent are fields 4, 5, 7;
                        // with digits only (e.g. "45.10") it is the price, with change 3, percent
                        // 5 and exchange 8.
                        if(row.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // The JSON form starts with "[" on field 0, so that bracket is removed
                            // along with the quotes.
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            // Removes the escaped ampersand sequence and stray backslashes from
                            // the company name.
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(row.split("\",\"")[2].replace("\"", ""));
                            stockList.add(currentStock);
                        }
                        else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(row.split("\",\"")[8].replace("\"", ""));
                            stockList.add(currentStock);
                        }
                    }
                }
                else{
                    // Fallback path: splits the full page text on the literal values":[ marker and
                    // treats each piece after the first as one row.
                    pageHtml="";
                    pageHtml=doc.toString();
                    lines=pageHtml.split("values\":\\[");
                    for(int i=1;i<lines.length;i++){
                        String row=lines[i];
                        // Same two column layouts as the JSON path, chosen again by whether field
                        // 2 contains a letter.
                        if(row.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(row.split("\",\"")[2].replace("\"", ""));
                            stockList.add(currentStock);
                        }
                        else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(row.split("\",\"")[8].replace("\"", ""));
                            stockList.add(currentStock);
                        }
                    }
                }
                // null means success; onPageLoaded does not read the returned text, so success and
                // failure bind the list the same way.
                return null;
            } catch (Throwable t) {
                t.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return pageHtml;
            }
        }
        /**
         * Rebinds stockList and then launches tasks for the remaining symbolArray entries.
         */
        protected void onPageLoaded(String html) {
            try{
                final WatchlistAdapter cardViewAdapter = new WatchlistAdapter(getApplicationContext(), stockList);
                // Only the first task binds and closes the dialog; later tasks raise their index
                // and rebind with the shared list.
                if(index==0) {
                    recyclerView.setAdapter(cardViewAdapter);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    index++;

                }
                else {
                    index++;
                    cardViewAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(cardViewAdapter);
                }
            }
            catch (Exception e){
            }
            // After the increment, index is at least 1; for index 1 and length 3 it starts tasks 2
            // and 3 for entries 1 and 2, and those tasks stop because their raised index is not
            // below the length.
            if (index > 0) {
                int next = index;
                while (next < symbolArray.length) {
                    if (next <= symbolArray.length) {
                        next++;
                        // Later entries use the page URL without the "ASX:ASX" suffix that the
                        // first fallback request appends.
                        new fetchASX(next).execute(new String[]{"https://finance.google.com/finance?q=" + symbolArray[next - 1]});
                    }
                }
            }
        }
    }
}
