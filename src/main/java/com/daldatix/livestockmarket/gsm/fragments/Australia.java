/*
 * Shows a scrolling list of Australian and New Zealand index quotes. onCreateView inflates the
 * layout and hooks the floating button to a country picker and an analytics event. It also resets
 * the per-quote lists, builds four index-aligned symbol lists and starts the fetchASX background
 * task with a quote page URL made from the joined symbols. The task downloads the page with Jsoup
 * and turns each quote row into a StockModel appended to the shared stockList, then binds that
 * list to the RecyclerView on the main thread. A separate Volley path, google(), fills parallel
 * string lists from a JSON feed and rebuilds the adapter through initViews.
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

public class Australia extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    FloatingActionButton fab;
    /**
     * Holds the downloaded page as text; fetchQuotes returns it when parsing throws.
     */
    String pageHtml = null;
    RecyclerView.LayoutManager layoutManager;
    StockModel currentStock;
    /**
     * Shared between the background task, which appends rows, and the adapters, which read it on
     * the main thread.
     */
    ArrayList stockList;
    /**
     * 0 means the embedded JSON was read; set to 1 when that read fails, which switches
     * fetchQuotes to splitting the raw page text.
     */
    int parseFallback = 0;

    /**
     * These four lists are index-aligned, with one entry per quote, so position i in each
     * describes the same index.
     */
    List<String> countryNames;
    List<String> chartSymbols;
    List<String> countryKeys;
    List<String> googleSymbols;

    /**
     * Filled by google(), with one entry per JSON object, so index i in every list refers to the
     * same quote.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> fixedChanges;
    ArrayList<String> changePercents;
    ArrayList<String> quoteNames;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> timeStamps;
    ArrayList<String> exchanges;
    ArrayList<String> fixedChangeCopies;


    /**
     * Requests a JSON feed for the same ten symbols; on success it appends each object's fields to
     * the parallel lists and then calls initViews, while errors are ignored.
     */
    private void google() {
        String url = "https://finance.google.com/finance/info?infotype=infoquoteall&q=INDEXASX:XJO,INDEXASX:XTL,INDEXASX:XFL,INDEXASX:XAO,INDEXASX:XKO,NZE:ALLC,NZE:NZ50G,NZE:T10G,NZE:NZ20C,NZE:T10C";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body starts with a "// [" prefix; replacing it lets JSONArray parse
                        // the text, e.g. "// [{...}]" becomes "[{...}]".
                        String res = response.replace("// [", "[");
                        Log.i("HelloURL", res);
                        try {
                            JSONArray array = new JSONArray(res);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                lastPrices.add(object.getString("l"));
                                fixedChanges.add(object.getString("c_fix"));
                                fixedChangeCopies.add(object.getString("c_fix"));
                                changePercents.add(object.getString("cp_fix"));
                                quoteNames.add(object.getString("name"));
                                lastTradeTimes.add(object.getString("lt"));
                                timeStamps.add(object.getString("t"));
                                exchanges.add(object.getString("e"));
                            }
                            // Reached only after every object parsed; a missing key throws first,
                            // so the views stay as they were.
                            initViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        // A new request queue is built from the activity for each call.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Rebuilds stockList through prepareData and installs a GSMFragmentAdapter over it, using the
     * application context.
     */
    private void initViews(){

        stockList = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(),stockList);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList prepareData(){


        // Replaces the shared list, so rows added earlier by fetchASX are no longer referenced
        // here.
        stockList = new ArrayList<>();

        for (int i = 0; i < fixedChanges.size(); i++){

        }
        return stockList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrays are paired by position, so label 0 goes with key 0 in the dialog.
                final String[] countries = {"Austraila", "New Zealand"};
                final String[] countryKeys = {"australia", "newzealands"};
                new GSMCountry(getActivity(), countries, countryKeys).show();
                // Logs a SELECT_CONTENT event naming the button and this screen.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Australia");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // Recreated on every view creation, so entries from an earlier view are dropped rather
        // than appended to.
        lastPrices = new ArrayList<>();
        fixedChanges = new ArrayList<>();
        changePercents = new ArrayList<>();
        quoteNames = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        timeStamps = new ArrayList<>();
        exchanges = new ArrayList<>();
        fixedChangeCopies = new ArrayList<>();
        stockList = new ArrayList<>();

        // Ten entries each: positions 0 to 4 are the Australian indices and 5 to 9 the New Zealand
        // ones.
        countryNames = Arrays.asList("Austraila", "Austraila","Austraila", "Austraila","Austraila","New Zealand", "New Zealand", "New Zealand", "New Zealand", "New Zealand");
        countryKeys = Arrays.asList("australia", "australia","australia", "australia","australia","newzealands", "newzealands", "newzealands", "newzealands", "newzealands");
        chartSymbols = Arrays.asList("^AXJO","^ATLI","^AFLI","^AORD","^AXKO","nochart","^NZ50","^NZ10G", "NZ20C.NZ", "^NZ10");
        googleSymbols = Arrays.asList("INDEXASX:XJO","INDEXASX:XTL","INDEXASX:XFL","INDEXASX:XAO","INDEXASX:XKO","NZE:ALLC","NZE:NZ50G","NZE:T10G", "NZE:NZ20C", "NZE:T10C");

        // The query joins googleSymbols with commas, e.g. "...?q=INDEXASX:XJO,INDEXASX:XTL,...",
        // and passes the URL as a String[] so doInBackground can cast it back.
        new fetchASX().execute(new String[]{"https://finance.google.com/finance?q=" + TextUtils.join(",", googleSymbols)});

        return view;
    }

    /**
     * doInBackground runs fetchQuotes on a worker thread; onPostExecute then calls showResults on
     * the main thread, which ignores the returned string.
     */
    private class fetchASX extends AsyncTask {
        protected String fetchQuotes(String... url) {
            URL urL = null;
            URLConnection urlConnection = null;
            try {
                urL = new URL(url[0]);
                urlConnection = urL.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");


            try {
                Document doc;
                // Jsoup performs the download and parse; the serialized document is kept in
                // pageHtml for both parsing paths.
                doc = Jsoup.connect(url[0]).get();
                pageHtml = doc.toString();
                JSONArray array = null;
                try {
                    // The JSON follows a script assignment marker; the path goes data.company,
                    // then related, then rows, with company and related stored as strings that are
                    // parsed again as objects.
                    String[] aray = pageHtml.split("google.finance.data = ");
                    JSONObject object = new JSONObject(aray[1]);
                    String json = object.getString("company");
                    JSONObject company = new JSONObject(json);
                    json = company.getString("related");
                    JSONObject related = new JSONObject(json);
                    array = related.getJSONArray("rows");
                }
                catch (Exception e) {
                    // Any failure in the chain, such as a missing marker that leaves aray[1] out
                    // of range, lands here.
                    parseFallback = 1;
                }
                if (parseFallback==0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // The values text is split on the quote-comma-quote between adjacent
                        // elements; e.g. the first piece ["XJO becomes XJO after quotes and the
                        // bracket are removed.
                        String values = object.getString("values");
                        // a letter in the third column means the row carries an exchange name there
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            // In this layout the exchange sits at piece 2, and price, change and
                            // percent are at pieces 4, 5 and 7.
                            currentStock = new StockModel();
                            currentStock.setSymbol((values.split("\",\"")[0]).replace("\"","").replace("[",""));
                            currentStock.setCompany((values.split("\",\"")[1]).replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price((values.split("\",\"")[4]).replace("\"",""));
                            currentStock.setPrice_diff((values.split("\",\"")[5]).replace("\"",""));
                            currentStock.setPercent_change((values.split("\",\"")[7]).replace("\"",""));
                            currentStock.setExg((values.split("\",\"")[2]).replace("\"",""));
                        } else {
                            // Without an exchange in piece 2, price, change and percent are at
                            // pieces 2, 3 and 5, and the exchange is read from piece 8.
                            currentStock = new StockModel();
                            currentStock.setSymbol((values.split("\",\"")[0]).replace("\"","").replace("[",""));
                            currentStock.setCompany((values.split("\",\"")[1]).replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price((values.split("\",\"")[2]).replace("\"",""));
                            currentStock.setPrice_diff((values.split("\",\"")[3]).replace("\"",""));
                            currentStock.setPercent_change((values.split("\",\"")[5]).replace("\"",""));
                            currentStock.setExg((values.split("\",\"")[8]).replace("\"",""));
                        }
                        // Appended to the shared list that showResults later hands to the adapter.
                        stockList.add(currentStock);
                    }
                }
                else {
                    // embedded JSON could not be read: split the raw page on each "values" array
                    pageHtml = "";
                    pageHtml = doc.toString();


                    // Piece 0 is the text before the first values array, so the loop starts at 1.
                    String[] aray = pageHtml.split("values\":\\[");
                    for (int i = 1; i < aray.length; i++) {
                        String values = aray[i];
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // No bracket removal is needed here because the split pattern already
                            // consumed the opening bracket.
                            currentStock.setSymbol((values.split("\",\"")[0]).replace("\"",""));
                            currentStock.setCompany((values.split("\",\"")[1]).replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price((values.split("\",\"")[4]).replace("\"",""));
                            currentStock.setPrice_diff((values.split("\",\"")[5]).replace("\"",""));
                            currentStock.setPercent_change((values.split("\",\"")[7]).replace("\"",""));
                            currentStock.setExg((values.split("\",\"")[2]).replace("\"",""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol((values.split("\",\"")[0]).replace("\"",""));
                            currentStock.setCompany((values.split("\",\"")[1]).replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price((values.split("\",\"")[2]).replace("\"",""));
                            currentStock.setPrice_diff((values.split("\",\"")[3]).replace("\"",""));
                            currentStock.setPercent_change((values.split("\",\"")[5]).replace("\"",""));
                            currentStock.setExg((values.split("\",\"")[8]).replace("\"",""));
                        }
                        stockList.add(currentStock);
                    }
                }

                // Null signals that parsing finished without a throw.
                return null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return pageHtml;
            }
        }

        /**
         * Binds a ListAdapter over whatever stockList holds, with exceptions from the binding
         * swallowed.
         */
        protected void showResults(String result) {
            try {

                ListAdapter adapter = new ListAdapter(getActivity(), stockList);

                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because execute received the String[] itself as its varargs array.
            return fetchQuotes((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResults((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
