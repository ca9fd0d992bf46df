/*
 * Shows a list of Singapore index and stock quotes with a search shortcut and a banner ad.
 * onCreate prepares the RecyclerView and an empty stockList, then calls the Volley-based fetchASX
 * with a symbol list appended to MyConsKtKt.getMain_URL(). Its listener turns the
 * quoteResponse.result array into StockModel rows and installs a new ListAdapter. Two other
 * loaders fill the same shared stockList: the fetchASX AsyncTask scrapes an HTML page with Jsoup,
 * and google() parses a quote array from googleUrl. All three build each row in the shared stock
 * field and set a new adapter on recyclerView when they succeed.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConsKtKt;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Indices extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<StockModel> stockList;
    /**
     * Scratch row shared by every loader: each row gets a fresh StockModel here before its fields
     * are set and it is appended to stockList.
     */
    StockModel stock;
    ProgressDialog progressDialog;
    private View view;
    ImageView searchView;

    /**
     * Set in onCreate to a Google Finance query of comma-separated TSE: symbols, and read only by
     * google().
     */
    String googleUrl = null;
    /**
     * Page text from the AsyncTask fetch; it is returned as the task's result only when the fetch
     * or parse throws.
     */
    String pageHtml = null;
    /**
     * 0 means the embedded data object was parsed; 1, set only by the catch in the AsyncTask,
     * switches the scrape to splitting the raw page text. Nothing shown sets it back to 0.
     */
    int fallbackMode = 0;

    /**
     * Scrapes quote rows from the page at url[0] on a background thread and appends them to
     * stockList; onPostExecute then shows the whole list.
     */
    private class fetchASX extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... url) {
            URLConnection uc = null;
            try {
                uc = new URL(url[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            uc.addRequestProperty("http.proxyHost", "proxy server");
            uc.addRequestProperty("http.proxyPort", "proxy port");


            try {
                // Jsoup downloads and parses the page, and its serialized HTML is the text both
                // parsing paths read.
                Document doc = Jsoup.connect(url[0]).get();
                pageHtml = doc.toString();

                JSONArray DATA = null;

                try{

                    // Primary path: the text after "google.finance.data = " is parsed as a JSON
                    // object, and company.related.rows gives one row per related stock. Any
                    // failure here, including a missing marker (index 1 out of range), switches to
                    // fallbackMode 1 instead of aborting.
                    String companyStr = new JSONObject(pageHtml.split("google.finance.data = ")[1]).getString("company");
                    String relatedStr = new JSONObject(companyStr).getString("related");
                    DATA = new JSONObject(relatedStr).getJSONArray("rows");

                }
                catch (Exception e){

                    fallbackMode = 1;

                }




                if (fallbackMode == 0){

                    for (int x = 0; x < DATA.length(); x++){

                        // values is read as a string holding a JSON array. Splitting on the
                        // quote-comma-quote between fields yields the fields with stray quotes
                        // left in them, and a leading "[" in the first one, which the setters
                        // strip.
                        String VALUES = DATA.getJSONObject(x).getString("values");


                        // The row layout is chosen by the third field. If it contains a letter, it
                        // is the exchange, and price, change and percent sit at fields 4, 5 and 7;
                        // otherwise they sit at 2, 3 and 5 and the exchange is at 8. For example,
                        // fields [SYM, Name, SGX, _, 1.20, 0.05, _, 4.3%] give exchange SGX and
                        // price 1.20.
                        if (VALUES.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")){

                            stock = new StockModel();
                            stock.setSymbol(VALUES.split("\",\"")[0].replace("\"","").replace("[",""));
                            stock.setCompany(VALUES.split("\",\"")[1].replace("\"","").replace("\\u0026",""));
                            stock.setCurrent_price(VALUES.split("\",\"")[4].replace("\"",""));
                            stock.setPrice_diff(VALUES.split("\",\"")[5].replace("\"",""));
                            stock.setPercent_change(VALUES.split("\",\"")[7].replace("\"",""));
                            stock.setExg(VALUES.split("\",\"")[2].replace("\"",""));
                            stockList.add(stock);
                        }
                        else{

                            stock = new StockModel();
                            stock.setSymbol(VALUES.split("\",\"")[0].replace("\"","").replace("[",""));
                            stock.setCompany(VALUES.split("\",\"")[1].replace("\"","").replace("\\u0026",""));
                            stock.setCurrent_price(VALUES.split("\",\"")[2].replace("\"",""));
                            stock.setPrice_diff(VALUES.split("\",\"")[3].replace("\"",""));
                            stock.setPercent_change(VALUES.split("\",\"")[5].replace("\"",""));
                            stock.setExg(VALUES.split("\",\"")[8].replace("\"",""));
                            stockList.add(stock);
                        }
                    }

                }

                else{

                    pageHtml = "";
                    pageHtml = doc.toString();

                    // Fallback: the page is cut at each values":[ marker. Piece 0 comes before the
                    // first marker and is skipped, and each later piece starts with that row's
                    // fields. The same two layouts apply, but the "[" has already been consumed by
                    // the split.
                    String[] stockData = pageHtml.split("values\":\\[");

                    for (int x = 1; x < stockData.length; x++){

                        String st = stockData[x];

                        if (st.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")){

                            stock = new StockModel();
                            stock.setSymbol(st.split("\",\"")[0].replace("\"",""));
                            stock.setCompany(st.split("\",\"")[1].replace("\"","").replace("\\u0026",""));
                            stock.setCurrent_price(st.split("\",\"")[4].replace("\"",""));
                            stock.setPrice_diff(st.split("\",\"")[5].replace("\"",""));
                            stock.setPercent_change(st.split("\",\"")[7].replace("\"",""));
                            stock.setExg(st.split("\",\"")[2].replace("\"",""));
                            stockList.add(stock);
                        }
                        else{

                            stock = new StockModel();
                            stock.setSymbol(st.split("\",\"")[0].replace("\"",""));
                            stock.setCompany(st.split("\",\"")[1].replace("\"","").replace("\\u0026",""));
                            stock.setCurrent_price(st.split("\",\"")[2].replace("\"",""));
                            stock.setPrice_diff(st.split("\",\"")[3].replace("\"",""));
                            stock.setPercent_change(st.split("\",\"")[5].replace("\"",""));
                            stock.setExg(st.split("\",\"")[8].replace("\"",""));
                            stockList.add(stock);
                        }
                    }
                }
                // A complete parse returns null and any Throwable returns pageHtml. onPostExecute
                // ignores the value either way and shows whatever rows were added before a
                // failure.
                return null;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return pageHtml;

        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread, so it can replace the adapter with one over the current
            // stockList.
            ListAdapter adapter = new ListAdapter(Indices.this, stockList);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Requests a quote list from URL_DATA through the app's shared Volley queue. The listener runs
     * on the main thread, builds a fresh stockList and shows it.
     */
    private void fetchASX(String URL_DATA) {
        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // stockList is replaced, not appended to, so each response shows only its
                        // own rows. A failed parse leaves the field empty while the screen keeps
                        // its old adapter.
                        stockList = new ArrayList<>();
                        try {
                            //Converting the string to json object
                            JSONObject jsonObject = new JSONObject(response);
                            // quoteResponse and its result are read as strings and reparsed; a
                            // missing key or bad JSON throws to the outer catch, which logs it and
                            // shows nothing new.
                            JSONObject quoteData  = new JSONObject(jsonObject.getString("quoteResponse"));
                            //Traversing through all the items in json array
                            JSONArray DATA  = new JSONArray(quoteData.getString("result"));

                            for (int i = 0; i < DATA.length(); i++) {
                                JSONObject stockData = DATA.getJSONObject(i);

                                stock  = new StockModel();

                                // Each field is read in its own try, so a missing key leaves only
                                // that field unset and the row is still added.
                                try{
                                    stock.setSymbol(stockData.getString("symbol"));
                                }
                                catch (Exception e){

                                }

                                try{
                                    stock.setCompany(stockData.getString("shortName"));
                                }
                                catch (Exception e){

                                }

                                try{
                                    // The three price fields are objects: the current price takes
                                    // the "raw" number text, while change and percent take the
                                    // "fmt" display text.
                                    stock.setCurrent_price(new JSONObject(stockData.getString("regularMarketPrice")).getString("raw"));
                                }
                                catch (Exception e){

                                }

                                try{
                                    stock.setPrice_diff(new JSONObject(stockData.getString("regularMarketChange")).getString("fmt"));
                                }
                                catch (Exception e){

                                }

                                try{
                                    stock.setPercent_change(new JSONObject(stockData.getString("regularMarketChangePercent")).getString("fmt"));
                                }
                                catch (Exception e){

                                }

                                try{
                                    stock.setExg(stockData.getString("fullExchangeName"));

                                }
                                catch (Exception e){

                                }

                                stockList.add(stock);
                            }
                            try{
                                // The view lookup and layout setup repeat what onCreate did. Any
                                // failure in this block is swallowed, so the list on screen stays
                                // as it was.
                                recyclerView = findViewById(R.id.card_recycler_view);
                                recyclerView.setHasFixedSize(true);

                                layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);

                                // A progress dialog is dismissed only if one exists and is
                                // showing, so a null field is tolerated.
                                if(progressDialog !=null && progressDialog.isShowing()){

                                    progressDialog.dismiss();
                                }

                                ListAdapter adapter = new ListAdapter(Indices.this, stockList);
                                recyclerView.setAdapter(adapter);
                            }catch (Exception e){}
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // On a network error the list keeps whatever it last showed, and a toast
                    // says why.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(Indices.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
                    }
                });


        // Queued under the tag "string_req", which google() uses for its request too.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Loads full quote details for the symbols in googleUrl. Unlike the Volley fetchASX, it
     * appends to the existing stockList and fills extra fields such as the day and 52-week range,
     * P/E, beta and market cap.
     */
    private void google(){

        //Making a request to url and getting response
        StringRequest stringRequest = new StringRequest(Request.Method.GET, googleUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        String quotesJson = response;
                        // The response has "// " in front of the array; dropping it leaves text
                        // that JSONArray can parse, so "// [{...}]" becomes "[{...}]".
                        quotesJson = quotesJson.replace("// [","[");

                        Log.i("HelloURL",quotesJson);
                        //Creating a json array from the response
                        JSONArray gogleArray = null;
                        try {
                            gogleArray = new JSONArray(quotesJson);

                            //Iterating through the elements of the json array
                            for (int i = 0; i < gogleArray.length(); i++) {
                                //Getting json object
                                JSONObject gogle = gogleArray.getJSONObject(i);

                                //Creating a StockModel object and giving them the values from json object
                                stock = new StockModel();

                                // get() throws on any missing key, so one absent field ends the
                                // loop: rows already appended stay in stockList, but the adapter
                                // below is not set. Double quotes are removed from each value.
                                stock.setSymbol(gogle.get("t").toString().replace("\"", ""));
                                stock.setExg(gogle.get("e").toString().replace("\"", ""));

                                stock.setCurrent_price(gogle.get("l").toString().replace("\"", ""));
                                stock.setPrice_diff(gogle.get("c_fix").toString().replace("\"", ""));
                                stock.setPercent_change(gogle.get("cp_fix").toString().replace("\"", ""));

                                stock.setLow_price(gogle.get("lo").toString().replace("\"", ""));
                                stock.setHigh_price(gogle.get("hi").toString().replace("\"", ""));

                                stock.setWlow_price(gogle.get("lo52").toString().replace("\"", ""));
                                stock.setWhigh_price(gogle.get("hi52").toString().replace("\"", ""));

                                stock.setCompany(gogle.get("name").toString().replace("\"", ""));
                                stock.setPrv_c(gogle.get("pcls_fix").toString().replace("\"", ""));
                                stock.setOp(gogle.get("op").toString().replace("\"", ""));

                                // The last-trade time has its " GMT+5:30" suffix removed, so
                                // "4:00PM GMT+5:30" becomes "4:00PM".
                                stock.setLstup(gogle.get("lt").toString().replace("\"", "").replace(" GMT+5:30", ""));
                                stock.setVo(gogle.get("vo").toString().replace("\"", ""));
                                stock.setPe(gogle.get("pe").toString().replace("\"", ""));
                                stock.setFwpe(gogle.get("fwpe").toString().replace("\"", ""));
                                stock.setBeta(gogle.get("beta").toString().replace("\"", ""));

                                stock.setEps(gogle.get("eps").toString().replace("\"", ""));
                                stock.setShares(gogle.get("shares").toString().replace("\"",""));
                                stock.setInstown(gogle.get("inst_own").toString().replace("\"",""));
                                stock.setMcap(gogle.get("mc").toString().replace("\"",""));

                                //Adding the stock to the list
                                stockList.add(stock);
                            }

                            //Creating adapter object and setting it to recyclerview
                            ListAdapter adapter = new ListAdapter(getApplicationContext(), stockList);
                            // Built with the application context, whereas the other loaders pass
                            // the activity.
                            recyclerView.setAdapter(adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored here, so the list stays as it was.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");

    }

    @Override
    public void onClick(View v) {

        // Only the search icon is registered with this listener; it opens SearchActivity on top of
        // this screen.
        if (v.getId() == R.id.search_view){

            Intent in = new Intent(Indices.this,SearchActivity.class);
            startActivity(in);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsenselayout);

        // The RecyclerView and an empty stockList are set up before any request is sent, so the
        // callbacks that set an adapter find both ready.
        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        stockList = new ArrayList<>();

        // Setting the status bar color needs API 21 or later, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home/up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);

        getSupportActionBar().setTitle("SGX Indices");

        googleUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=TSE:XIU,TSE:XIC,TSE:XGD,TSE:HGU,TSE:XRE,TSE:XEG,TSE:HXU,TSE:XFN,TSE:HXD,TSE:HGD,TSE:CPD,TSE:XMA,TSE:CMW,TSE:HEU,TSE:HFD,TSE:HMU,TSE:HED,TSE:HFU,TSE:XMD,TSE:HEW,TSE:HXT,TSE:XIT,TSE:HMD,TSE:XUT,TSE:TTGD,TSE:OSP60,TSE:HIF,TSE:XVX,TSE:XST,TSE:TXMC,TSE:T00C,TSE:TX20,TSE:VXTC,TSE:XBM,TSE:OSP40,TSE:VXTU";
        // The comma-separated symbols, the ^STI index followed by .SI shares, are appended to the
        // base URL as they are, without encoding.
        fetchASX(MyConsKtKt.getMain_URL()+"^STI,ES3.SI,G13.SI,Z74.SI,C6L.SI,G3B.SI,T39.SI,A35.SI,S08.SI");

        //FbAdds
        final AdView adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // The banner ad, 50 dp high with the placement id from R.string.fb_banner, is added to
        // banner_container and loaded after the list request has been queued.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity; super is still called so other items get the default
        // handling.
        if (id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
