/*
 * Shows market quotes for a fixed set of African index symbols in a scrolling list. onCreateView
 * inflates the layout, wires a button that opens a country picker and logs an analytics event,
 * resets the shared lists and starts a background task with a query URL built from the six
 * symbols. The task fetches the page with Jsoup and turns each data row into a StockModel in the
 * shared stocks list, either from JSON embedded after a marker or by splitting the raw text. Back
 * on the UI thread it binds that list to a ListAdapter. google() is a separate Volley path that
 * fills parallel string lists instead.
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

public class Africa extends Fragment {

    private RecyclerView recyclerView;
    private View view;
    StockModel current_stock;
    /**
     * Filled by the background task and read in onPostExecute to build the adapter, so it must be
     * created before the task starts.
     */
    ArrayList<StockModel> stocks;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the text of the last fetched page so the failure branch of the task can return it.
     */
    String page_source = null;
    /**
     * Set to 1 when the embedded JSON cannot be read, which selects the text-splitting path; only
     * ever set to 1 here, so once set, every later task run on this instance takes that path.
     */
    int skip = 0;
    /**
     * flags, countries and links hold one entry per symbol in stocks_links, at the same index, so
     * Kenya and Morocco appear twice.
     */
    List<String> flags;
    List<String> countries;
    List<String> links;
    List<String> stocks_links;
    FloatingActionButton fab;
    /**
     * These lists are parallel: google() appends one entry to each per quote, so index i across
     * all of them describes the same quote.
     */
    ArrayList<String> prices;
    ArrayList<String> priceDiffs;
    ArrayList<String> changePercents;
    ArrayList<String> companies;
    ArrayList<String> updateTimes;
    ArrayList<String> symbols;
    ArrayList<String> exchanges;
    ArrayList<String> changes;


    /**
     * Requests all six symbols in one Volley GET and, when the response arrives, appends each
     * quote's fields to the parallel lists and then calls initViews; errors are dropped by the
     * empty error listener.
     */
    private void google() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://finance.google.com/finance/info?infotype=infoquoteall&q=INDEXFTSE:WIMAR,INDEXFTSE:FCSELIQ,INDEXFTSE:N098,INDEXFTSE:FNKEN2,INDEXFTSE:FNKEN1,JSE:JSE",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The body starts with a comment prefix that is not valid JSON, so "//
                        // [{...}]" becomes "[{...}]" before parsing.
                        String newResp = response.replace("// [", "[");
                        Log.i("HelloURL", newResp);

                        try {
                            JSONArray jsonArray = new JSONArray(newResp);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                // Keys map as l to price, c_fix to both priceDiffs and changes,
                                // cp_fix to percent change, lt to update time, t to symbol and e
                                // to exchange; a missing key throws and stops the loop at that
                                // quote.
                                prices.add(obj.getString("l"));
                                priceDiffs.add(obj.getString("c_fix"));
                                changes.add(obj.getString("c_fix"));
                                changePercents.add(obj.getString("cp_fix"));
                                companies.add(obj.getString("name"));
                                updateTimes.add(obj.getString("lt"));
                                symbols.add(obj.getString("t"));
                                exchanges.add(obj.getString("e"));

                            }
                            // Runs only after every quote has been appended, but its body is
                            // empty, so nothing is drawn from these lists.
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

        // A new request queue is built on each call, using the hosting activity as context.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    private void initViews() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to the container here.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        // The layout manager takes the application context rather than the activity.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order must match flags_names below: GSMCountry receives both arrays and pairs
                // name and flag by position.
                String[] countries_names = new String[]{"Morocoo",
                        "Namibia",
                        "Kenya",
                        "South Africa"
                };

                String[] flags_names = new String[]{"morocco",
                        "namibia",
                        "kenya",
                        "south_africa"
                };

                new GSMCountry(getActivity(), countries_names, flags_names).show();

                // Logs a select_content event naming the button and this region on every tap.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "More Button");
                bundle.putString("item_name", "Africa");
                mFirebaseAnalytics.logEvent("select_content", bundle);

            }
        });


        // Created on each onCreateView, so recreating the view discards earlier results.
        prices = new ArrayList<String>();
        priceDiffs = new ArrayList<String>();
        changePercents = new ArrayList<String>();
        companies = new ArrayList<String>();
        updateTimes = new ArrayList<String>();
        symbols = new ArrayList<String>();
        exchanges = new ArrayList<String>();
        changes = new ArrayList<String>();


        // initialize arraylists
        stocks = new ArrayList<StockModel>();


        // set countries details

        // flags
        flags = Arrays.asList("morocco",
                "morocco",
                "namibia",
                "kenya",
                "kenya",
                "south_africa"
        );

        // countries here
        countries = Arrays.asList("Morocoo",
                "Morocoo",
                "Namibia",
                "Kenya",
                "Kenya",
                "South Africa"

        );

        // links here
        links = Arrays.asList("morocco",
                "morocco",
                "namibia",
                "kenya",
                "kenya",
                "south_africa"
        );

        // stocks links here
        stocks_links = Arrays.asList("INDEXFTSE:WIMAR",
                "INDEXFTSE:FCSELIQ",
                "INDEXFTSE:N098",
                "INDEXFTSE:FNKEN2",
                "INDEXFTSE:FNKEN1",
                "JSE:JSE"
        );

        // request the stocks here
        new fetchASX().execute(new String[]{"https://finance.google.com/finance?q=" + TextUtils.join(",", stocks_links)});

        // Returned before the task finishes; the list stays empty until onPostExecute sets the
        // adapter.
        return view;

    }


    // load the stocks data here
    private class fetchASX extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * execute is handed a String[], which Java passes as the varargs array itself, so the cast
         * back to String[] succeeds.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return getASXMARKETDATA((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Gets null on success or the page text on failure, but updateStockList ignores it and
            // binds whatever is in stocks either way.
            updateStockList((String) o);
        }

        // url fetches the data part parsing json stuff;
        // returns null on success and the page source on failure
        protected String getASXMARKETDATA(String... url) {
            URLConnection urlConnection = null;
            try {
                urlConnection = new URL(url[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");

            try {
                // fetch the page
                Document doc = Jsoup.connect(url[0]).get();
                // Stored in the field before parsing so the catch block can return the page even
                // when parsing throws.
                page_source = doc.toString();

                JSONObject response;
                JSONObject dataInfo;
                JSONObject companyDatas;
                JSONArray rowsData = null;

                try {
                    // Takes the text after the marker and walks company, then related, then rows;
                    // any failure on the way, including a missing marker, sets skip instead of
                    // throwing.
                    response = new JSONObject(page_source.split("google.finance.data = ")[1]);
                    dataInfo = new JSONObject(response.getString("company"));
                    companyDatas = new JSONObject(dataInfo.getString("related"));
                    rowsData = companyDatas.getJSONArray("rows");
                } catch (Exception e) {
                    skip = 1;
                }
                if (skip == 0) {
                    for (int i = 0; i < rowsData.length(); i++) {
                        // Each row's values are a quoted list, split below on the three-character
                        // separator quote, comma, quote.
                        String current_values = rowsData.getJSONObject(i).getString("values");
                        // third field holds the exchange name
                        if (current_values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            current_stock = new StockModel();
                            // The first field still carries the opening bracket and quote, which
                            // are removed here.
                            current_stock.setSymbol(current_values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            // Drops the literal escape sequence for an ampersand and any leftover
                            // backslashes from the company name.
                            current_stock.setCompany(current_values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            current_stock.setCurrent_price(current_values.split("\",\"")[4].replace("\"", ""));
                            current_stock.setPrice_diff(current_values.split("\",\"")[5].replace("\"", ""));
                            current_stock.setPercent_change(current_values.split("\",\"")[7].replace("\"", ""));
                            current_stock.setExg(current_values.split("\",\"")[2].replace("\"", ""));
                        } else {  // exchange name in the ninth field
                            current_stock = new StockModel();
                            current_stock.setSymbol(current_values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            current_stock.setCompany(current_values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            current_stock.setCurrent_price(current_values.split("\",\"")[2].replace("\"", ""));
                            current_stock.setPrice_diff(current_values.split("\",\"")[3].replace("\"", ""));
                            current_stock.setPercent_change(current_values.split("\",\"")[5].replace("\"", ""));
                            current_stock.setExg(current_values.split("\",\"")[8].replace("\"", ""));
                        }

                        // add new stock
                        stocks.add(current_stock);

                    }
                } else {

                    // Fallback used when the embedded JSON could not be read: the page text is
                    // split on the values key so each piece after the first begins with one row's
                    // fields.
                    page_source = "";

                    page_source = doc.toString();

                    String[] page_contents_split = page_source.split("values\":\\[");

                    // Starts at 1 because piece 0 is the text before the first values key; a page
                    // without that key adds no stocks.
                    for (int i = 1; i < page_contents_split.length; i++) {

                        String current_values = page_contents_split[i];

                        // third field holds the exchange name
                        if (current_values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            current_stock = new StockModel();
                            // No bracket to strip here, since the split already consumed it.
                            current_stock.setSymbol(current_values.split("\",\"")[0].replace("\"", ""));
                            current_stock.setCompany(current_values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            current_stock.setCurrent_price(current_values.split("\",\"")[4].replace("\"", ""));
                            current_stock.setPrice_diff(current_values.split("\",\"")[5].replace("\"", ""));
                            current_stock.setPercent_change(current_values.split("\",\"")[7].replace("\"", ""));
                            current_stock.setExg(current_values.split("\",\"")[2].replace("\"", ""));
                        } else {  // exchange name in the ninth field
                            current_stock = new StockModel();
                            current_stock.setSymbol(current_values.split("\",\"")[0].replace("\"", ""));
                            current_stock.setCompany(current_values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            current_stock.setCurrent_price(current_values.split("\",\"")[2].replace("\"", ""));
                            current_stock.setPrice_diff(current_values.split("\",\"")[3].replace("\"", ""));
                            current_stock.setPercent_change(current_values.split("\",\"")[5].replace("\"", ""));
                            current_stock.setExg(current_values.split("\",\"")[8].replace("\"", ""));
                        }

                        // add new stock
                        stocks.add(current_stock);

                    }
                }

                // Reached only after every row has been added.
                return null;
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure, including a row with too few fields, ends up here with the page
                // text, and rows added before the failure stay in stocks.
                return page_source;
            }
        }

        // updates the stock list
        protected void updateStockList(String data) {
            try {
                // Any exception while building or setting the adapter is swallowed, leaving the
                // list as it was.
                ListAdapter listAdapt = new ListAdapter(getActivity(), stocks);
                recyclerView.setAdapter(listAdapt);
            } catch (Exception e) {
            }
        }

    }

}
