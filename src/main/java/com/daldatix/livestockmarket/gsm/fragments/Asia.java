/*
 * Shows quotes for a set of Asian market indexes in a RecyclerView. onCreateView builds the list
 * view and a button that opens a GSMCountry picker and logs a Firebase event, then starts the
 * fetchASX background task with a query URL built from the symbols list. fetchASX downloads the
 * page with Jsoup and reads rows from an embedded data object. If that fails, it sets useFallback
 * and splits the raw page text instead. Either way it appends StockModel entries to the shared
 * stockList, and onPostExecute hands that list to a ListAdapter on the main thread.
 */
package com.daldatix.livestockmarket.gsm.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.daldatix.livestockmarket.gsm.GSMCountry;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Asia extends Fragment {


    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Raw list of StockModel objects, written by the background task on a worker thread and read
     * by showResults on the main thread.
     */
    ArrayList stockList;
    FloatingActionButton fab;
    ArrayList<String> lastPrices;
    ArrayList<String> fixedPrices;
    ArrayList<String> priceChanges;
    ArrayList<String> names;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> times;
    ArrayList<String> exchanges;
    ArrayList<String> changePrices;
    List<String> symbols;
    StockModel currentStock;
    /**
     * Holds the last downloaded page text; fetchQuotes returns it when parsing throws and returns
     * null otherwise.
     */
    String responseText = null;
    /**
     * Stays 0 while the embedded JSON route works; once a fetch fails to extract the rows it
     * becomes 1 and is never set back, so later fetches by this fragment instance go straight to
     * the text-split route.
     */
    int useFallback = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflated without a parent view, so the layout is returned as a standalone view.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parallel arrays of 11 entries each: label i pairs with value i, and "India BSE"
                // and "India NSE" both map to "india".
                String[] countryList = {"China","Hong Kong","India BSE" ,"India NSE", "Indonesia", "Japan", "Malaysia", "Phillipines", "South Korea", "Taiwan", "Thailand"};
                String[] countryVals = {"china","hongkong","india","india","indonesia","japans","malesiya","philippines","southkorea","taiwan","thailand"};


                new GSMCountry(getActivity(),countryList,countryVals).show();

                // Every tap logs a SELECT_CONTENT event with item id "More Button" and item name
                // "Asia".
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"More Button" );
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Asia");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

            }
        });
        // These parallel lists start empty each time the view is created; google() appends to them
        // so that index i in each list refers to the same quote.
        lastPrices = new ArrayList<>();
        fixedPrices = new ArrayList<>();
        priceChanges = new ArrayList<>();
        names = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        times = new ArrayList<>();
        exchanges = new ArrayList<>();
        changePrices = new ArrayList<>();

        // fetchASX appends to stockList without clearing it, so the list is reset here to keep
        // entries from an earlier view from repeating.
        stockList = new ArrayList<>();


        // Twelve symbols; TextUtils.join turns them into a query such as "SHE:399001,TLV:T25,..."
        // appended to the URL below.
        symbols = Arrays.asList("SHE:399001", "TLV:T25", "HKG:HKL", "NSE:NIFTY", "INDEXBOM:SENSEX", "IDX:JII", "INDEXNIKKEI:N500", "INDEXFTSE:FBMEMAS", "TADAWUL:TASI", "KRX:KRX100", "INDEXFTSE:TW50", "INDEXBKK:SETHD");
        // The URL is passed as a one-element String array, which doInBackground receives and
        // passes on as urls[0].
        new fetchASX().execute(new String[]{"https://finance.google.com/finance?q=" + TextUtils.join(",", symbols)});
        return view;
    }

    /**
     * Fetches a quote list through Volley. On success it strips the leading comment marker before
     * the opening bracket so the body parses as a JSON array, fills the parallel lists and calls
     * initViews; errors are ignored.
     */
    private void google() {
        String url = "https://finance.google.com/finance/info?infotype=infoquoteall&q=SHE:399001,SHA:000001,TLV:T25,TLV:TA100,INDEXHANGSENG:HSI,HKG:HKL,NSE:NIFTY,INDEXBOM:SENSEX,IDX:JII,INDEXNIKKEI:N500,INDEXNIKKEI:NI225,INDEXFTSE:FBMEMAS,TADAWUL:TASI,KRX:KRX100,KRX:KOSPI50,KRX:KOSPI,INDEXFTSE:TW50,TPE:TAIEX,INDEXBKK:SET100,INDEXBKK:SET50,INDEXBKK:SET,INDEXBKK:SETHD,INDEXFTSE:WIPHL";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This local responseText hides the field of the same name, so the field
                        // is left unchanged.
                        String responseText = response.replace("// [", "[");
                        Log.i("HelloURL",responseText);
                        try{
                            JSONArray jsonArray = new JSONArray(responseText);

                            for(int i = 0; i<jsonArray.length(); i++){
                                JSONObject current = jsonArray.getJSONObject(i);
                                lastPrices.add(current.getString("l"));
                                fixedPrices.add(current.getString("c_fix"));
                                // fixedPrices and changePrices both receive the same "c_fix"
                                // value.
                                changePrices.add(current.getString("c_fix"));
                                priceChanges.add(current.getString("cp_fix"));
                                names.add(current.getString("name"));
                                lastTradeTimes.add(current.getString("lt"));
                                times.add(current.getString("t"));
                                exchanges.add(current.getString("e"));

                            }
                            initViews();

                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                        catch(Throwable e){
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);

    }

    /**
     * Binds whatever prepareData returns to a GSMFragmentAdapter on the RecyclerView.
     */
    private void initViews(){

        stockList = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stockList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the shared stockList with a new list and returns that same list.
     */
    private ArrayList prepareData(){
        stockList = new ArrayList();
        for(int i = 0; i<fixedPrices.size(); i++){
        }
        return stockList;
    }

    /**
     * Parses the page by splitting the text on a "values:[" marker and taking comma-quote
     * separated fields from each piece.
     */
    private class fetchASX1 extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchQuotes(String... urls) {
            URLConnection urlConn = null;
            try {
                urlConn = new URL(urls[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The page itself is fetched by Jsoup.connect below, which is a separate request from
            // urlConn.
            urlConn.addRequestProperty("http.proxyHost", "proxy server");
            urlConn.addRequestProperty("http.proxyPort", "proxy port");
            try {
                Document document = Jsoup.connect(urls[0]).get();

                responseText = document.toString();
                // Piece 0 is the text before the first marker, so the loop below starts at 1.
                String[] lines = responseText.split("values:\\[");


                stockList = new ArrayList();

                for (int i = 1; i<lines.length; i++){
                    String line = lines[i];
                    currentStock = new StockModel();
                    // Each piece is split on a quote followed by a comma: field 0 is the symbol, 1
                    // the company, 2 the price, 3 the difference, 5 the percent change and 8 the
                    // exchange.
                    currentStock.setSymbol(line.split("\",")[0].replace("\"",""));
                    currentStock.setExg(line.split("\",")[8].replace("\"",""));
                    currentStock.setCurrent_price(line.split("\",")[2].replace("\"",""));
                    currentStock.setPrice_diff(line.split("\",")[3].replace("\"",""));
                    currentStock.setPercent_change(line.split("\",")[5].replace("\"",""));
                    // Removes the escaped ampersand sequence from company names.
                    currentStock.setCompany(line.split("\",")[1].replace("\"","").replace("\\u0026",""));
                    stockList.add(currentStock);
                }


            } catch (Throwable t) {
                try {
                    t.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return responseText;
            }
            return null;
        }

        protected void showResults(String response) {


        }

        @Override
        protected Object doInBackground(Object[] urls) {
            return fetchQuotes((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResults((String) result);
        }

    }


    /**
     * The task that onCreateView starts. It first reads the embedded data object and falls back to
     * plain text splitting, and the same field layout rule applies to both routes.
     */
    private class fetchASX extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchQuotes(String... urls) {
            URLConnection urlConn = null;
            try {
                urlConn = new URL(urls[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConn.addRequestProperty("http.proxyHost", "proxy server");
            urlConn.addRequestProperty("http.proxyPort", "proxy port");
            try {
                Document document = Jsoup.connect(urls[0]).get();

                responseText = document.toString();
                JSONArray arr = null;
                try{
                    // Takes the text after the "google.finance.data = " marker; if the marker is
                    // missing, index 1 is out of range and the catch below switches to the
                    // fallback.
                    String sub = responseText.split("google.finance.data = ")[1];
                    // "company" and then "related" are each read as strings and parsed again as
                    // JSON objects before the "rows" array is taken. A missing key at any step
                    // throws and leads to the fallback.
                    String jsonString = new JSONObject(sub).getString("company");

                    String rel = new JSONObject(jsonString).getString("related");

                    arr = new JSONObject(rel).getJSONArray("rows");

                }
                catch (Exception e){
                    useFallback = 1;

                }


                // arr is non-null here only when every extraction step above succeeded.
                if(useFallback==0) {
                    for (int i = 0; i < arr.length(); i++) {
                        // Each row's "values" array is read back as its JSON text and split on
                        // quote-comma-quote.
                        String val = arr.getJSONObject(i).getString("values");
                        // Field 2 decides the layout. If it contains a letter, it is the exchange,
                        // with price at 4, difference at 5 and percent at 7. If it has no letter,
                        // it is the price, with difference at 3, percent at 5 and exchange at 8.
                        // For example, "NSE" takes the first branch and "10234.5" the second.
                        if (val.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // Field 0 still starts with the array's opening bracket and quote, so
                            // both are stripped from the symbol.
                            currentStock.setSymbol(val.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            // Drops the escaped ampersand sequence and any remaining backslashes
                            // from the company name.
                            currentStock.setCompany(val.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(val.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(val.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(val.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(val.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(val.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(val.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(val.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(val.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(val.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(val.split("\",\"")[8].replace("\"", ""));

                        }
                        stockList.add(currentStock);

                    }

                }

                //fallback
                else{
                    responseText = "";
                    responseText = document.toString();
                    // Splits the raw page on the "values" key and its opening bracket. The split
                    // consumes the bracket, so symbols here need only quotes removed.
                    String[] lines = responseText.split("values\":\\[");

                    // Piece 0 is the text before the first match, so parsing starts at 1.
                    for (int i = 1; i<lines.length; i++){
                        String line = lines[i];
                        if (line.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(line.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(line.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(line.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(line.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(line.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(line.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(line.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(line.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(line.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(line.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(line.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(line.split("\",\"")[8].replace("\"", ""));
                        }
                        stockList.add(currentStock);
                    }
                }



            } catch (Throwable t) {
                try {
                    t.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // The text is returned on failure and null on success; showResults does not use
                // the value either way.
                return responseText;
            }
            return null;
        }

        /**
         * Shows whatever stockList holds at this point, which may be a partial list.
         */
        protected void showResults(String response) {

            try{
                // Any exception from building or setting the adapter is swallowed, which leaves
                // the list unchanged.
                ListAdapter adapter = new ListAdapter(getActivity(), stockList);

                recyclerView.setAdapter(adapter);
            }
            catch(Exception e){

            }


        }

        @Override
        protected Object doInBackground(Object[] urls) {
            // The cast holds because execute is given a String array.
            return fetchQuotes((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, where the RecyclerView may be updated.
            showResults((String) result);
        }

    }


}
