/*
 * Fetches market index quotes and shows them as cards in a RecyclerView. onCreateView sets up the
 * list and the floating button, which opens a country picker and logs an analytics event, then
 * resets the per-quote lists and starts a background task with a query URL built from queryCodes.
 * The task downloads the page with Jsoup, reads rows from the embedded JSON data or, if that
 * fails, from the raw HTML, and appends one StockModel per row to the shared stocks list. Back on
 * the main thread, stocks is handed to a ListAdapter. A separate Volley path, google(), fills
 * parallel string lists and shows stocks through GSMFragmentAdapter.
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

public class LatinAmerica extends Fragment {

    /**
     * Parallel lists filled by google(), one entry per JSON element, so index i in each describes
     * the same quote; priceChanges and priceChangeList both receive the c_fix value.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> priceChanges;
    ArrayList<String> changePercents;
    ArrayList<String> quoteNames;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> quoteTickers;
    ArrayList<String> exchanges;
    ArrayList<String> priceChangeList;

    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Raw list of StockModel objects: the background task appends to it, and showResults and
     * initViews pass it to an adapter.
     */
    ArrayList stocks;
    /**
     * Together with countryKeys and countryNames, holds seven positional entries set in
     * onCreateView, where position i lines up with position i of queryCodes.
     */
    List<String> tickerSymbols;
    List<String> countryKeys;
    List<String> countryNames;
    FloatingActionButton floatingButton;
    List<String> queryCodes;

    String pageHtml = null;
    /**
     * 0 while the embedded JSON path is in use; parseQuotes sets it to 1 when that extraction
     * throws, which sends row parsing to the string-splitting branch.
     */
    int fallbackFlag = 0;
    /**
     * The most recently built quote; parseQuotes assigns a new StockModel for each row before
     * adding it to stocks.
     */
    StockModel currentStock;

    private void google() {

        // The response listener runs on the main thread, so it may touch the views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://finance.google.com/finance/info?infotype=infoquoteall&q=BCBA:IAR,BCBA:IMV,BCBA:IM25,INDEXBVMF:IBOV,INDEXBVMF:IBXX,INDEXBMV:ME,INDEXSP:SPBLPGPT",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Strips the "// " prefix so the body parses as a JSON array, e.g. "// [
                        // {...} ]" becomes "[ {...} ]".
                        String tmp = response.replace("// [", "[");

                        Log.i("HelloURL", tmp);

                        try {
                            JSONArray jsonArray = new JSONArray(tmp);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jDetail = jsonArray.getJSONObject(i);

                                // getString throws if a key is missing, which skips the remaining
                                // rows and initViews; rows already added stay in the lists.
                                lastPrices.add(jDetail.getString("l"));
                                priceChanges.add(jDetail.getString("c_fix"));
                                priceChangeList.add(jDetail.getString("c_fix"));
                                changePercents.add(jDetail.getString("cp_fix"));
                                quoteNames.add(jDetail.getString("name"));
                                lastTradeTimes.add(jDetail.getString("lt"));
                                quoteTickers.add(jDetail.getString("t"));
                                exchanges.add(jDetail.getString("e"));

                            }

                            // Runs only after every element has been read, so the list sizes match
                            // the row count.
                            initViews();


                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        // Builds a new request queue on each call; getActivity() must be non-null, so the fragment
        // has to be attached.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Rebuilds stocks from prepareData and installs a GSMFragmentAdapter; it needs an attached
     * activity for the application context.
     */
    private void initViews() {

        stocks = prepareData();

        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stocks);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Returns a new list with one entry per priceChanges element, each entry being the
     * currentStock reference at call time; seven price changes give seven references to that one
     * object.
     */
    private ArrayList prepareData() {

        stocks = new ArrayList();

        for (int i = 0; i < priceChanges.size(); i++) {

            stocks.add(currentStock);

        }
        return stocks;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates with no parent, so the container plays no part in the root's layout parameters.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        floatingButton = view.findViewById(R.id.fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // countries and countryKey are positional: index i pairs a display name with its
                // key for GSMCountry, so both must keep the same length and order.
                String countries[] = {"Argentina", "Brazil", "Canada", "Mexico", "Peru", "United States"};

                String[] countryKey = {"argentina", "brazil", "canada", "mexico","peru", "usa"};

                new GSMCountry(getActivity(), countries, countryKey).show();

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Latin America");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

        // Created fresh each time the view is created, so google() appends to empty lists.
        lastPrices = new ArrayList<String>();
        priceChanges = new ArrayList<String>();
        changePercents = new ArrayList<String>();
        quoteNames = new ArrayList<String>();
        lastTradeTimes = new ArrayList<String>();
        quoteTickers = new ArrayList<String>();
        exchanges = new ArrayList<String>();
        priceChangeList = new ArrayList<String>();

        // Cleared before the background task starts appending rows.
        stocks = new ArrayList();

        countryNames = Arrays.asList("Argentina", "Argentina", "Argentina", "Brazil", "Brazil", "Mexico", "Peru");

        countryKeys = Arrays.asList("argentina", "argentina", "argentina", "brazil", "brazil", "mexico","peru");

        tickerSymbols = Arrays.asList("IAR.BA","^MERV","IM25.BA","^BVSP","IBXX.SA","nochart", "nochart");

        // Run the async thread to fetch the index data from google finance

        queryCodes = Arrays.asList("BCBA:IAR", "BCBA:IMV", "BCBA:IM25", "INDEXBVMF:IBOV", "INDEXBVMF:IBXX", "INDEXBMV:ME", "INDEXSP:SPBLPGPT");

        fetchASX backgroundProcess = new fetchASX();

        String query_string = "https://finance.google.com/finance?q=";
        backgroundProcess.execute(new String[]{query_string + TextUtils.join(",", queryCodes)});

        // Return the initialized view
        return view;
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, onPostExecute on the main thread with
     * the returned value.
     */
    private class fetchASX extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // The cast holds because execute is always passed a String[].
            return parseQuotes((String[]) params);

        }

        @Override
        protected void onPostExecute(Object s) {

            // s is null on success, or the page HTML when parsing threw; showResults does not read
            // it.
            showResults((String) s);

        }

        // Parse the quote page and collect the stocks to display
        protected String parseQuotes(String... parameter) {

            URL valuesQuery = null;

            URLConnection yc = null;
            try {
                valuesQuery = new URL(parameter[0]);
                yc = valuesQuery.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            yc.addRequestProperty("http.proxyHost", "proxy server");
            yc.addRequestProperty("http.proxyPort", "proxy port");


            Document doc = null;

            /// We need to query the url for the stock values

            try {
                // Downloads and parses the page; toString re-serializes the parsed HTML, which
                // later steps search as text.
                doc = Jsoup.connect(parameter[0]).get();
                pageHtml = doc.toString();

                String js_text = null;
                JSONObject jObject = null;
                JSONArray jArray = null;

                String valuesStr = null;

                try {

                    // Keeps the text after the marker; if the marker is absent, index 1 throws and
                    // the fallback branch is chosen.
                    js_text = pageHtml.split("google.finance.data = ")[1];

                    jObject = new JSONObject(js_text);

                    // "company" and "related" are read as strings and parsed again as objects
                    // before reaching "rows"; any missing key throws and selects the fallback.
                    String company = jObject.getString("company");
                    String related = (new JSONObject(company)).getString("related");
                    jArray = (new JSONObject(related)).getJSONArray("rows");

                } catch (Exception x) {

                    fallbackFlag = 1;

                }


                if (fallbackFlag == 0) {

                    for (int i = 0; i < jArray.length(); i++) {

                        // Each row's values come back as one string; splitting on
                        // quote-comma-quote yields its fields.
                        valuesStr = (((JSONObject) jArray.get(i)).getString("values"));

                        // The row layout is chosen by whether field 2 holds a letter: if so it is
                        // the exchange, with price, change and percent at 4, 5 and 7; if not, they
                        // sit at 2, 3 and 5 and the exchange at 8. For ["X","Y","12.5","0.3",...
                        // field 2 has no letter, so the price is 12.5 and the change 0.3.
                        if ((valuesStr.split("\",\"")[2].replace("\"", "")).matches(".*[a-zA-Z]+.*")) {

                            currentStock = new StockModel();
                            // Strips quotes and the leading "[" from the symbol; the company name
                            // loses escaped ampersands and backslashes.
                            currentStock.setSymbol(valuesStr.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(valuesStr.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(valuesStr.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(valuesStr.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(valuesStr.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(valuesStr.split("\",\"")[2].replace("\"", ""));

                        } else {

                            currentStock = new StockModel();
                            currentStock.setSymbol(valuesStr.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(valuesStr.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(valuesStr.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(valuesStr.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(valuesStr.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(valuesStr.split("\",\"")[8].replace("\"", ""));

                        }
                        // Appends from the worker thread; fewer fields than an index used above
                        // throws and ends parsing for all later rows.
                        stocks.add(currentStock);
                    }


                } else {


                    // The "try" code failed so use the fallback

                    pageHtml = "";

                    pageHtml = doc.toString();

                    // Splits on the literal text values":[ so that piece 0 is the text before the
                    // first match; the loop therefore starts at 1, and each piece runs on to the
                    // next match.
                    String[] split = pageHtml.split("values\":\\[");

                    for (int i = 1; i < split.length; i++) {
                        valuesStr = split[i];

                        if ((valuesStr.split("\",\"")[2].replace("\"", "")).matches(".*[a-zA-Z]+.*")) {

                            currentStock = new StockModel();
                            // No "[" to strip here, because the split already consumed it.
                            currentStock.setSymbol(valuesStr.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(valuesStr.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(valuesStr.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(valuesStr.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(valuesStr.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(valuesStr.split("\",\"")[2].replace("\"", ""));

                        } else {


                            currentStock = new StockModel();
                            currentStock.setSymbol(valuesStr.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(valuesStr.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(valuesStr.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(valuesStr.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(valuesStr.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(valuesStr.split("\",\"")[8].replace("\"", ""));

                        }
                        stocks.add(currentStock);

                    }
                }

            } catch (Throwable t) {
                // Any failure returns pageHtml, which stays null if the download itself failed;
                // rows added before the failure stay in stocks.
                t.printStackTrace();
                return pageHtml;
            }

            // A null result means parsing finished without throwing.
            return null;
        }

        // Show the collected stocks in the list
        protected void showResults(String output) {


            try {

                    // Any exception while building or attaching the adapter is ignored, and the
                    // list keeps its previous content.
                    ListAdapter adapter = new ListAdapter(getActivity(), stocks);
                    recyclerView.setAdapter(adapter);


            } catch (Exception e) {

            }

        }


    }
}
