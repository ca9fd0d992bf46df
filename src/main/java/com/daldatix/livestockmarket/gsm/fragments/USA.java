/*
 * Shows a list of stock index quotes in a RecyclerView, built from a finance web page fetched when
 * the view is created. onCreateView sets up the list and the country-picker button, resets the
 * shared lists, and starts fetchASX. fetchASX downloads the page with Jsoup on a background thread
 * and turns each quote row into a StockModel in stockModels. It then installs a ListAdapter over
 * that list on the main thread. Row parsing first reads a JSON block embedded in the page and
 * falls back to splitting the raw text. A second path, google(), reads a JSON quote feed with
 * Volley into parallel string lists and shows them through initViews and prepareData.
 */
package com.daldatix.livestockmarket.gsm.fragments;

import android.app.ProgressDialog;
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

public class USA  extends Fragment {

    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Parallel lists filled by google(): the entries at one index all come from the same feed
     * quote.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> exchangeNames;
    ArrayList<String> priceChanges;
    ArrayList<String> percentChanges;
    ArrayList<String> changeAmounts;
    ArrayList<String> companyNames;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> tickerSymbols;
    /**
     * Raw list shared between the background parse, which appends StockModels, and the adapters;
     * onCreateView replaces it with an empty list before each fetch, and prepareData replaces it
     * again.
     */
    ArrayList stockModels;
    /**
     * Holds the most recently parsed row; each parse iteration assigns a new StockModel, so after
     * a fetch it refers to the last row.
     */
    StockModel currentStock;
    ProgressDialog progressDialog;

    private View view;
    /**
     * Page text from the last Jsoup fetch; the task also returns it when parsing throws.
     */
    String pageSource = null;
    /**
     * 0 means the embedded JSON is parsed; it is set to 1 when that fails and never back to 0, so
     * later fetches by this fragment instance go straight to text splitting.
     */
    int useAlternateParse = 0;

    FloatingActionButton fab;

    /**
     * Fetches the quote feed with Volley and, on success, adds one entry per JSON array element to
     * each parallel list before building the list through initViews. The progress dialog cannot be
     * cancelled and is dismissed only after parsing and initViews both finish.
     */
    private void google() {
        String url = "https://finance.google.com/finance/info?infotype=infoquoteall&q=INDEXTSI:JX,INDEXTSI:OSPTX,INDEXNYSEGIS:NYA,INDEXDJX:.DJI,INDEXNASDAQ:.IXIC,INDEXSP:.INX,INDEXSP:SP100,INDEXCBOE:VIX,INDEXDJX:DJC,INDEXNASDAQ:NDX,INDEXSP:SP400";
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Turns the "// [" sequence into "[" so the body parses as a JSON array;
                        // replace acts on every occurrence, not just the leading one.
                        String json = response.replace("// [","[");
                        Log.i("HelloURL", json);

                        try {

                            JSONArray jarray = new JSONArray(json);
                            for (int i =0; i< jarray.length(); i++){

                                JSONObject jsonQuote = jarray.getJSONObject(i);

                                lastPrices.add(jsonQuote.getString("l"));
                                // priceChanges and changeAmounts both receive c_fix, so the two
                                // lists hold the same values.
                                priceChanges.add(jsonQuote.getString("c_fix"));
                                changeAmounts.add(jsonQuote.getString("c_fix"));
                                percentChanges.add(jsonQuote.getString("cp_fix"));
                                companyNames.add(jsonQuote.getString("name"));
                                lastTradeTimes.add(jsonQuote.getString("lt"));
                                tickerSymbols.add(jsonQuote.getString("t"));
                                exchangeNames.add(jsonQuote.getString("e"));

                            }

                            // An exception from any getString jumps to the catch, skipping both
                            // initViews and the dismissal below.
                            initViews();

                            if ((progressDialog != null) && progressDialog.isShowing()) {
                                progressDialog.dismiss();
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
            }
        });
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    //to initialize or instantiate all views
    private void initViews(){

        // Builds the model list from prepareData and hands it to a GSMFragmentAdapter created with
        // the application context.
        stockModels = prepareData();
        GSMFragmentAdapter adapter = new
                GSMFragmentAdapter(getActivity().getApplicationContext(),stockModels);
        recyclerView.setAdapter(adapter);
    }

    //fills the list with the current stock model, one entry per price change
    private ArrayList prepareData(){
        // Replaces the shared field with a new list, dropping anything fetchASX appended. The loop
        // adds the same currentStock reference priceChanges.size() times: 11 feed quotes give 11
        // entries pointing to one object, and zero quotes give an empty list.
        stockModels = new ArrayList<>();
        StockModel stockModel = null;
        for(int i=0;i<priceChanges.size();i++){
            stockModel = currentStock;
            stockModels.add(stockModel);
        }
        return stockModels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // With a null parent the root's XML layout parameters are not applied; the fragment
        // framework attaches the returned view itself.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Names and codes are paired by index, e.g. index 5 pairs United States with usa.
                String masterCountryNames[] = {"Argentina","Brazil","Canada","Mexico","Peru","United States"};
                String masterCountryCodes[] = {"argentina","brazil","canada","mexico","peru","usa"};

                new GSMCountry(getActivity(), masterCountryNames, masterCountryCodes).show();

                // Records the button tap as a SELECT_CONTENT event identified as the More Button
                // on the USA screen.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "USA");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

        // All lists are recreated on each onCreateView, so a recreated view starts empty rather
        // than appending to the previous fetch.
        lastPrices = new ArrayList<>();
        priceChanges = new ArrayList<>();
        percentChanges = new ArrayList<>();
        companyNames = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        tickerSymbols = new ArrayList<>();
        exchangeNames = new ArrayList<>();
        changeAmounts = new ArrayList<>();
        stockModels = new ArrayList<>();

        // Four index-aligned lists of 11 entries, e.g. index 3 is USA, usa, ^DJI and
        // INDEXDJX:.DJI.
        countryNames = Arrays.asList("Canada", "Canada", "USA", "USA", "USA", "USA", "USA", "USA", "USA", "USA", "USA");
        countryCodes = Arrays.asList("canada", "canada", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa");
        indexSymbols = Arrays.asList("^SPCDNX", "^GSPTSE", "^NYA", "^DJI", "^IXIC", "^GSPC", "^SP100", "^VIX", "^DJA", "^NDX", "^MID");
        quoteSymbols = Arrays.asList("INDEXTSI:JX", "INDEXTSI:OSPTX", "INDEXNYSEGIS:NYA", "INDEXDJX:.DJI", "INDEXNASDAQ:.IXIC", "INDEXSP:.INX", "INDEXSP:SP100", "INDEXCBOE:VIX", "INDEXDJX:DJC", "INDEXNASDAQ:NDX", "INDEXSP:SP400");

        // The quote symbols are joined with commas into the q parameter, giving
        // ?q=INDEXTSI:JX,INDEXTSI:OSPTX,... with all 11 symbols in list order.
        new fetchASX().execute("https://finance.google.com/finance?q=" + TextUtils.join(",", quoteSymbols));

        return view;
    }

    List<String> countryNames;
    List<String> indexSymbols;
    List<String> countryCodes;
    List<String> quoteSymbols;

    /**
     * Runs the page fetch and parse off the main thread with raw Object parameters; params[0] must
     * be the URL string, and the result is a String or null.
     */
    private class fetchASX extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String finalStr = null;
            URL url = null;
            try {
                url = new URL(((String) params[0]));
            } catch (IOException e) {
                e.printStackTrace();
            }
            URLConnection connection = null;
            try {
                connection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");


            try {
                // Jsoup downloads the page separately from the connection opened above, and its
                // serialized HTML becomes pageSource.
                Document doc = Jsoup.connect((String) params[0]).get();
                pageSource = doc.toString();

                //JSON Parsing of Text
                JSONArray jsonArray = null;

                try {
                    // Takes the text after the first google.finance.data marker; split treats the
                    // marker as a regex, so each dot matches any character. A missing marker
                    // throws here and lands in the catch below.
                    String data = pageSource.split("google.finance.data = ")[1];
                    JSONObject jObj = new JSONObject(data);
                    String company = jObj.getString("company");
                    // getString returns a value's text form even for a nested object, so company
                    // and related can each be re-parsed as objects.
                    JSONObject companyObj = new JSONObject(company);
                    String related = companyObj.getString("related");
                    JSONObject relatedObj = new JSONObject(related);
                    jsonArray = relatedObj.getJSONArray("rows");

                } catch (Exception e) {
                    // Any failure along the company, related and rows path switches to the
                    // text-splitting branch.
                    useAlternateParse = 1;
                }

                if (useAlternateParse == 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonOBJ = jsonArray.getJSONObject(i);
                        String values = jsonOBJ.getString("values");

                        // Fields come from splitting on a quote-comma-quote sequence. For a row
                        // like ["ABC","Alpha Co","NYSE",...] field 2 is NYSE, which has letters,
                        // so price, change and percent come from fields 4, 5 and 7. If field 2
                        // were 12.50, they come from 2, 3 and 5, and the exchange from 8.
                        boolean thirdFieldHasLetters = values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*");  //Checking whether the third field contains letters

                        if (thirdFieldHasLetters) {                       //the third field is the exchange, prices start at the fifth field
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));
                        }

                        // Each row is appended at once, so rows parsed before a later row throws
                        // stay in the list.
                        stockModels.add(currentStock);

                    }
                } else {
                    pageSource = "";
                    pageSource = doc.toString();

                    // Splitting on the values":[ marker leaves the text before the first row at
                    // index 0, so the loop starts at 1. Each piece runs to the next marker, and
                    // only its leading fields are read.
                    String[] arrStr = pageSource.split("values\":\\[");
                    for (int i = 1; i < arrStr.length; i++) {

                        String values = arrStr[i];

                        // A piece needs at least eight fields when field 2 has letters and nine
                        // otherwise; fewer throws on the index read and ends the parse through the
                        // outer catch.
                        boolean thirdFieldHasLetters = values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*");  //Checking whether the third field contains letters

                        if (thirdFieldHasLetters) {                       //the third field is the exchange, prices start at the fifth field
                            currentStock = new StockModel();
                            // The split marker already consumed the opening bracket, so only
                            // quotes are stripped from the symbol.
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));
                        }

                        stockModels.add(currentStock);

                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                finalStr = pageSource;
            }

            return finalStr;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread after doInBackground finishes.
            displayStocks((String) o);
        }

        /**
         * Ignores its argument and builds the ListAdapter from stockModels, so rows parsed before
         * a failure are still shown; any exception while creating or setting the adapter is
         * discarded.
         */
        private void displayStocks(String o) {

            try {
                ListAdapter adapter = new ListAdapter(getActivity(), stockModels);
                recyclerView.setAdapter(adapter);
            } catch (Exception exc) {
            }
        }
    }


}
