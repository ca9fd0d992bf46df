/*
 * Fragment that shows a list of European stock index quotes and opens a country picker from its
 * floating button. onCreateView sets up the RecyclerView and the button, creates the lists, and
 * starts fetchASX with a quote page URL built from the symbols list. On a background thread the
 * task downloads the page with Jsoup and adds one StockModel per quote row to the shared stocks
 * list. It first reads the JSON block that follows a script marker, and falls back to cutting up
 * the raw HTML. When the task finishes, onPostExecute binds stocks to a ListAdapter on the main
 * thread. A separate path, google(), fills eight parallel lists from a Volley JSON request and
 * then binds a GSMFragmentAdapter through initViews.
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

public class Europe extends Fragment {

    RecyclerView.LayoutManager layoutManager;
    private View view;
    private RecyclerView recyclerView;
    /**
     * Serialised HTML of the fetched page, shared by both parse paths and returned by fetchQuotes
     * when it throws.
     */
    String pageHtml=null;
    /**
     * 0 selects the JSON path and 1 the raw-HTML path; a failure while extracting the JSON sets it
     * to 1, and the class never sets it back to 0.
     */
    int useFallbackParse=0;
    /**
     * Raw list of quotes: fetchASX appends StockModel objects on its worker thread, and the
     * adapter reads them later on the main thread.
     */
    ArrayList stocks;
    List<String> symbols;
    StockModel currentStock;
    FloatingActionButton fab;

    /**
     * Parallel lists filled by google(): index i in each list holds one field of the i-th quote
     * object, so all eight grow together.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> priceChanges;
    ArrayList<String> changePercents;
    ArrayList<String> names;
    ArrayList<String> localTimes;
    ArrayList<String> tickers;
    ArrayList<String> exchanges;
    ArrayList<String> priceChangeCopies;

    /**
     * Queues a single GET for a fixed set of index symbols; Volley delivers the response to the
     * listener on the main thread.
     */
    private void google() {
        String URL="https://finance.google.com/finance/info?infotype=infoquoteall&q=INDEXFTSE:AIM1,INDEXFTSE:ASX,INDEXFTSE:MCX,INDEXFTSE:AXX,INDEXFTSE:AIM5,INDEXFTSE:NMX,INDEXFTSE:UKX,INDEXIST:XU100,INDEXIST:XU030,INDEXSWX:SMI,INDEXSWX:SMIEUR,INDEXNASDAQ:OMXS30,INDEXNASDAQ:OMXSPI,INDEXNASDAQ:OMXS60,INDEXBME:IB,INDEXBME:INDDN,INDEXEURO:PSI20,INDEXEURO:PSITR,WSE:WIG20,WSE:WIG30,INDEXEURO:AEX,INDEXEURO:VAEX,INDEXBIT:FTSEMIB,INDEXFTSE:ITLMS,INDEXFTSE:WIIRL,INDEXFTSE:WIGRC,INDEXDB:CDAX,INDEXDB:HDAX,INDEXDB:MIDK,INDEXDB:SDXP,INDEXDB:DAX,INDEXDB:MDAX,INDEXEURO:CACT,INDEXEURO:PX1,INDEXFTSE:UPRA,INDEXNASDAQ:OMXC20,INDEXEURO:BEL20,INDEXVIE:ATX,INDEXVIE:ATXS,TAL:OMXTGI,INDEXNASDAQ:OMXH25,INDEXNASDAQ:OMXHPI,INDEXNASDAQ:OMXHBPI,INDEXNASDAQ:OMXHCAPPI,INDEXNASDAQ:OMXHMCPI,INDEXNASDAQ:OMXHSCPI,INDEXFTSE:WIHUN,INDEXNASDAQ:OMXIPI,INDEXNASDAQ:OMXIGI,INDEXNASDAQ:OMXI8,INDEXNASDAQ:OMXIMCPI,INDEXNASDAQ:OMXISCPI,INDEXNASDAQ:OMXRGI,INDEXNASDAQ:OMXVGI,INDEXDJX:DWLU,INDEXFTSE:LUPFAND01,INDEXDJX:DWMLT,INDEXNASDAQ:OMXO20PI,MCX:MICEXINDEXCF,MCX:MICEX10INDEX";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Strips the leading comment marker so the body becomes a plain JSON array
                        // that JSONArray can parse, e.g. "// [{...}]" becomes "[{...}]".
                        response=response.replace("// [","[");
                        Log.i("HelloURL",response);
                        try {

                            // parse JSON
                            JSONArray jsonArray = new JSONArray(response);

                            for(int i=0;i<jsonArray.length();i++){  //traversing JSONArray
                                JSONObject jsonObject = jsonArray.getJSONObject(i);  //getting each JSONObject

                                // getString throws if a key is missing. The catch below then ends
                                // the loop, leaving the lists partly filled and skipping
                                // initViews.
                                lastPrices.add(jsonObject.getString("l"));
                                priceChanges.add(jsonObject.getString("c_fix"));
                                priceChangeCopies.add(jsonObject.getString("c_fix"));
                                changePercents.add(jsonObject.getString("cp_fix"));
                                names.add(jsonObject.getString("name"));
                                localTimes.add(jsonObject.getString("lt"));
                                tickers.add(jsonObject.getString("t"));
                                exchanges.add(jsonObject.getString("e"));
                            }
                            // Runs only after every entry parsed without an exception.
                            initViews();
                        }
                        catch (Exception en){
                            en.printStackTrace();

                        }
                        catch (Throwable e){
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // A new request queue is built on each call, and getActivity() must be non-null here, so
        // the fragment must still be attached.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds stocks and swaps in a GSMFragmentAdapter; getActivity() is dereferenced, so this
     * needs an attached fragment.
     */
    private void initViews(){
        stocks = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(),stocks);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the stocks field with a new list and returns that same list.
     */
    private ArrayList prepareData(){

        stocks = new ArrayList<>();

        for(int i=0;i<priceChanges.size();i++){
        }
        return stocks;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout params from the XML are not applied
        // against a container.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);

        // Tells the RecyclerView that its size does not depend on the adapter's contents, so item
        // changes need no relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // items and urls each hold 25 entries in the same country order, so entry i of one
                // lines up with entry i of the other.
                final String[] items ={"Austria","Belgium","Denmark","Estonia","Finland","France","Germany","Hungary","Iceland","Ireland","Italy","Latvia","Lithunia","Luxembourg","Malta","Nitherlands","Norway","Poland","Portugal","Russia","Spain","Sweden","Switzerland","Turkey","United Kingdom"};
                final String[] urls = {"austria","belgiums","denmark","estonia","finland","france","germany","hungary","iceland","ireland","italy","lativa","lithuania","luxembourg","malta","netherland","norway","poland","portugal","russia","spain","sweden","switzerlands","turkey","unitedkingdomf"};

                new GSMCountry(getActivity(), items, urls).show();

                // Each tap logs a SELECT_CONTENT event tagged with the button and this region.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Europe");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

        // The lists must exist before either fetch path appends to them, which is why they are
        // created before the task starts.
        lastPrices = new ArrayList<>();
        priceChanges = new ArrayList<>();
        changePercents = new ArrayList<>();
        names = new ArrayList<>();
        localTimes = new ArrayList<>();
        tickers = new ArrayList<>();
        exchanges = new ArrayList<>();
        priceChangeCopies = new ArrayList<>();

        // Created empty here so the adapter can read the list before the background task adds
        // rows.
        stocks = new ArrayList<>();
        // Arrays.asList gives a fixed-size list, so adding or removing symbols at runtime would
        // throw.
        symbols = Arrays.asList(
                "INDEXFTSE:AIM1",
                "INDEXIST:XU100",
                "INDEXSWX:SMI",
                "INDEXNASDAQ:OMXS30",
                "INDEXVIE:ATXS",
                "TAL:OMXTGI",
                "INDEXNASDAQ:OMXH25",
                "INDEXNASDAQ:OMXHSCPI",
                "INDEXFTSE:WIHUN",
                "INDEXNASDAQ:OMXIPI",
                "INDEXNASDAQ:OMXIGI",
                "INDEXNASDAQ:OMXI8",
                "INDEXNASDAQ:OMXIMCPI",
                "INDEXNASDAQ:OMXISCPI"
        );


        // The joined symbols give a URL ending "?q=INDEXFTSE:AIM1,INDEXIST:XU100,...". Passing a
        // String[] to the raw Object... parameter hands over the array itself, which is why
        // doInBackground can cast it back to String[].
        new fetchASX().execute(new String[]{"https://finance.google.com/finance?q="+TextUtils.join(",", symbols)});

        return view;

    }


    /**
     * Raw AsyncTask: the params, progress and result types are all Object, so the overrides below
     * cast them.
     */
    private class fetchASX extends AsyncTask {

        /**
         * Runs on the worker thread and writes only to stocks, pageHtml and useFallbackParse. It
         * returns null when parsing finishes and pageHtml when any Throwable escapes.
         */
        protected String fetchQuotes(String... urls) {
            URL pageUrl=null;
            URLConnection conn=null;
            try {
                pageUrl = new URL(urls[0]);
                conn = pageUrl.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // set the proxy environment
            conn.addRequestProperty("http.proxyHost", "proxy server");
            conn.addRequestProperty("http.proxyPort", "proxy port");

            try {
                // Jsoup fetches and parses the page. toString re-serialises it, and the marker
                // searches below run on that text.
                Document doc = Jsoup.connect(urls[0]).get();
                pageHtml=doc.toString();
                JSONArray rows=null;
                try {
                    // Takes the text after the first occurrence of the marker. If the marker is
                    // absent, index 1 does not exist and the resulting exception switches to the
                    // fallback.
                    JSONObject jsonObj = new JSONObject(pageHtml.split("google.finance.data = ")[1]);
                    // getString returns a nested value as text, so each level is parsed again into
                    // a JSONObject before descending.
                    JSONObject company = new JSONObject(jsonObj.getString("company"));
                    JSONObject related = new JSONObject(company.getString("related"));
                    rows = related.getJSONArray("rows");
                }
                catch (Exception e) {
                    // Any failure in the chain above, including a missing key, selects the
                    // raw-HTML path.
                    useFallbackParse=1;
                }

                if(useFallbackParse==0) {
                    for (int i=0; i < rows.length(); i++) {
                        JSONObject company = rows.getJSONObject(i);
                        // For an array value, getString returns its JSON text, e.g. ["ABC","Some
                        // Name","LON",...]. Splitting on "," then leaves a leading [" on field 0,
                        // which is why quotes and [ are stripped there.
                        String values = company.getString("values");
                        // Any ASCII letter counts as text. "LON" picks the first layout (price 4,
                        // change 5, percent 7, exchange 2), while "1,234.5" has no letter and
                        // picks the second (price 2, change 3, percent 5, exchange 8).
                        if (values.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")) {
                            // third field is text: it holds the exchange, prices follow later
                            currentStock= new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"","").replace("[",""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"",""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"",""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"",""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"",""));
                        }
                        else {
                            currentStock= new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"","").replace("[",""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"",""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"",""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"",""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"",""));
                        }

                        // A row with fewer fields than an index above throws
                        // ArrayIndexOutOfBoundsException, caught by the outer Throwable handler.
                        // That ends the loop, but rows added before it stay in stocks.
                        stocks.add(currentStock);
                    }
                }
                else {
                    pageHtml="";
                    pageHtml=doc.toString();
                    // Each piece after the first begins just past a values":[ occurrence, so the
                    // loop starts at 1 to skip the page text before the first match. The split
                    // consumes the [, so field 0 needs only quotes removed.
                    String[] dta=pageHtml.split("values\":\\[");
                    for (int i=1; i < dta.length; i++) {
                        String values = dta[i];
                        if (values.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")) {
                            // third field is text: it holds the exchange, prices follow later
                            currentStock= new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"",""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"",""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"",""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"",""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"",""));
                        }
                        else {
                            currentStock= new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"",""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"",""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"",""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"",""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"",""));
                        }

                        stocks.add(currentStock);
                    }
                }


            }
            catch (Throwable e) {
                e.printStackTrace();
                return pageHtml;
            }
            return null;
        }

        /**
         * The result is not used; the method always rebinds a new ListAdapter over whatever stocks
         * holds by now. An exception during creation or binding leaves the previous adapter in
         * place.
         */
        protected void updateAdapter(String result) {
            try {
                ListAdapter adapter = new ListAdapter(getActivity(), stocks);
                recyclerView.setAdapter(adapter);
            }
            catch (Exception e) {

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Succeeds because execute was called with a String[], which becomes the params array
            // unchanged.
            return fetchQuotes((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, so the RecyclerView can be changed here.
            updateAdapter((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
