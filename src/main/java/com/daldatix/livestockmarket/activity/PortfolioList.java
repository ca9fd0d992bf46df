/*
 * Shows the user's stored stock holdings, refreshes their prices from a remote quote service and
 * opens the Portfolio screen to add holdings. loadList reads the holdings from DataBaseCureency,
 * turns each into a string map for the StockPortfolioList adapter, and appends every symbol to a
 * base URL. That URL is split on "@@@" into chunks, and fetchASX fetches the first chunk in the
 * background and writes each returned price into the database. Its onPostExecute copies the stored
 * prices back into the row maps, rebuilds the adapter and starts fetches for the later chunks. The
 * fields lists, db and params are shared between loadList and these tasks, and loadList runs again
 * on return from Portfolio and on a new intent.
 */
package com.daldatix.livestockmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.StockPortfolioList;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.DividerItemDecoration;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.daimajia.swipe.util.Attributes;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortfolioList extends Activity {


    /**
     * One map per holding, keyed by names such as "id" and "current_price"; fetchASX.onPostExecute
     * finds rows here by the "id" value and updates them in place.
     */
    private ArrayList<HashMap<String, String>> lists;
    /**
     * Replaced by a new instance on every loadList call, and also used by the background fetch.
     */
    private DataBaseCureency db;
    private StockPortfolioList mAdapter;
    StockModel stockModel;
    private RecyclerView mRecyclerView;
    /**
     * Request URLs made by splitting the built URL on "@@@"; fetchASX instances index into this
     * array.
     */
    private String[] params;
    private LinearLayout tvEmptyView,summary;
    private List<PortofolioGetSet> portfoliolist;
    private StringBuffer sb;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ProgressBar progressBar = null;
    SessionManager sessionManager;
    String result = null;
    int counter = 0;
    /**
     * Request code for the Portfolio screen; onActivityResult checks only this code, so the list
     * reloads whether the user saved or backed out.
     */
    private int REQ_CODE = 124;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE) {
            loadList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_list);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Firebase counts a session only after 20000 ms, that is 20 seconds, of activity.
        mFirebaseAnalytics.setMinimumSessionDuration(20000);

        sessionManager=new SessionManager(this);
        // The tutorial overlay shows while the session flag is "yes"; dismissing it stores "no",
        // so it appears once unless replayed from the refresh button.
        if(sessionManager.getShowcasePortfolio().equals("yes")){
            TutoShowcase.from(PortfolioList.this)
                    .setListener(new TutoShowcase.Listener() {
                        @Override
                        public void onDismissed() {
                            sessionManager.setShowcasePortfolio("no");
                        }
                    })
                    .setContentView(R.layout.tuto_showcase_tuto_portfolio)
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
        }




        progressBar = findViewById(R.id.progressBar);
        // Hidden until a price fetch begins in fetchASX.onPreExecute.
        progressBar.setVisibility(View.GONE);
        tvEmptyView = findViewById(R.id.empty_view);
        summary=findViewById(R.id.summary);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        ImageView addport=findViewById(R.id.addport);
        addport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("eventCategory", "PortfolioList");
                params.putString("eventAction", "Add Stock");
                params.putString("eventLabel", null);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                Intent portfolio = new Intent(PortfolioList.this, Portfolio.class);
                // Started for a result so that onActivityResult reloads the list when Portfolio
                // closes.
                startActivityForResult(portfolio,REQ_CODE);
            }
        });
        // Button in the empty-list view; it opens the same screen but logs a different analytics
        // action and label.
        ImageView add=findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("eventCategory", "PortfolioList");
                params.putString("eventAction", "Add Stock Empty");
                params.putString("eventLabel", "Empty List Clicked");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                Intent portfolio = new Intent(PortfolioList.this, Portfolio.class);
                startActivityForResult(portfolio,REQ_CODE);
            }
        });

        ImageView exit=findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("eventCategory", "PortfolioList");
                params.putString("eventAction", "Exit");
                params.putString("eventLabel", null);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                finish();
            }
        });
        // Runs only after the list, empty view and summary views are looked up, because loadList
        // changes their visibility.
        loadList();
        final ImageView reload=findViewById(R.id.refresh);
        // The refresh icon replays the tutorial overlay whatever the session flag says; it does
        // not refetch prices.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TutoShowcase.from(PortfolioList.this)
                        .setListener(new TutoShowcase.Listener() {
                            @Override
                            public void onDismissed() {
                                sessionManager.setShowcasePortfolio("no");
                            }
                        })
                        .setContentView(R.layout.tuto_showcase_tuto_portfolio)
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
            }
        });

        AdView adView = new AdView(PortfolioList.this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadList();
    }

    /**
     * Rebuilds the rows from the database, starts the first price fetch and switches between the
     * list and the empty view. Any exception is swallowed, leaving the screen as it was.
     */
    private void loadList() {
        try {
            lists = new ArrayList<>();
            db = new DataBaseCureency(this);
            // Removes incomplete holdings before reading; the note in fetchASX ties a null current
            // price to this removal.
            db.deleteNullPortfolio();
            sb = null;
            sb = new StringBuffer(MyConstantsKt.getGURL());
            // If the read throws NullPointerException, portfoliolist keeps its earlier value; on a
            // first run it stays null, the loop below throws, and the outer catch ends the load.
            try {
                portfoliolist = db.getStcoksPortfolio();
            } catch (NullPointerException ne) {

            }

            lists.clear();
            for (PortofolioGetSet stock : portfoliolist) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(stock.getId()));
                map.put("compnay", stock.getCOMPANY());
                map.put("symbol", stock.getSYMBOL());
                map.put("exg", stock.getEXG());
                map.put("bsecode", stock.getBSECODE());
                map.put("trade_type", stock.getTRAD_TYPE());
                map.put("unit", stock.getUNITS().replace("\\)", ""));
                map.put("purchase_date", stock.getPUR_DATE());
                map.put("purchase_price", stock.getPUR_PRICE());
                map.put("current_price", stock.getCURRPRICE());
                map.put("per_change", stock.getPERCHANGE());
                map.put("sign", stock.getSIGN());
                lists.add(map);
                // Each symbol is encoded for & and space and followed by a comma; for example "A&B
                // X" adds "A%26B%20X,". The comma after the last symbol stays.
                sb.append(stock.getSYMBOL().replace("&", "%26").replace(" ", "%20") + ",");
            }
            // If the URL contains no "@@@", this gives one element holding the whole URL.
            params = sb.toString().split("@@@");
            // A fetch is started only when there is at least one holding.
            if (lists.size() > 0) {
                new fetchASX(0).execute(params[0]);
            }

            if (lists.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                tvEmptyView.setVisibility(View.VISIBLE);
                summary.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmptyView.setVisibility(View.GONE);
                summary.setVisibility(View.VISIBLE);
            }
            // The adapter is built again rather than updated; it also receives the empty view and
            // summary layouts.
            mAdapter = new StockPortfolioList(PortfolioList.this, lists, tvEmptyView,summary);
            // Swipe-library mode that lets only one row be swiped open at a time.
            mAdapter.setMode(Attributes.Mode.Single);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
        }
    }


    /**
     * Fetches quotes for one URL chunk; index is this chunk's position and decides which chunks
     * onPostExecute starts next.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        int index;

        fetchASX(int index) {
            this.index = index;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Rush rush = new Rush();

            Log.i("sunnilogs", params[0]);
            try {
                // Expects a body like
                // {"quoteResponse":{"result":[{"symbol":"ABC","regularMarketPrice":{"raw":12.5}}]}},
                // which stores the price "12.5" against ABC.
                JSONObject jobj = new JSONObject(rush.fetch(params[0]).toString());
                String quoteResponse = jobj.getString("quoteResponse");
                JSONObject object = new JSONObject(quoteResponse);
                JSONArray mainArray= new JSONArray(object.getString("result"));
                for (int i=0; i<mainArray.length(); i++) {
                    JSONObject jsonObject=mainArray.getJSONObject(i);
                    stockModel =new  StockModel();
                    String comp_id=null,last_price=null;
                    try {
                        // A missing symbol or price field leaves the value null instead of
                        // aborting the whole batch.
                        comp_id=jsonObject.getString("symbol");
                    }catch (Exception e){}
                    try {
                        last_price=new JSONObject(jsonObject.getString("regularMarketPrice")).getString("raw");
                    }catch (Exception e){}
                    Log.i("sunnilogs",comp_id +" : " +last_price );
                    // A quote without a price is skipped, since a null curr_price gets the holding
                    // deleted at the next load. This runs on the background thread, using the db
                    // opened by the latest loadList call.
                    if (last_price != null)
                        db.updatePortfolioList(new PortofolioGetSet(comp_id,last_price));


                }

            } catch (Exception e) {
                // A network or parse failure leaves stored prices unchanged; onPostExecute still
                // runs and redraws from the database.
                e.printStackTrace();
            }


            // onPostExecute ignores this value; new prices reach the UI only through the database.
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Moves index to the next chunk; for the first task 0 becomes 1.
            index++;
            // The fetch wrote the new prices to the database; copy them into the rows and rebuild
            // the adapter, whose constructor works out the totals.
            for (PortofolioGetSet stock : db.getStcoksPortfolio()) {
                // Rows are matched by id compared as strings, so a holding that is in the database
                // but not in lists is skipped.
                for (HashMap<String, String> map : lists) {
                    if (map.get("id").equals(String.valueOf(stock.getId()))) map.put("current_price", stock.getCURRPRICE());
                }
            }
            mAdapter = new StockPortfolioList(PortfolioList.this, lists, tvEmptyView, summary);
            mAdapter.setMode(Attributes.Mode.Single);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mAdapter);
            progressBar.setVisibility(View.GONE);
            // Start a fetch for each remaining chunk of symbols
            if (index > 0) {
                for (int i = index; i < params.length; i++) {
                    if (i <= params.length) {
                        new fetchASX(i + 1).execute(params[i]);
                    }
                }
            }
        }
    }

    /**
     * True only if the whole text parses as a long: "-12" gives true, while "1.5", "" and values
     * beyond the long range give false.
     */
    private boolean onlyContainsNumbers(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Fetches one quote URL and, in updateStocks, writes each returned last trade price to the
     * database, then reloads the list.
     */
    private class fetSingleStock extends AsyncTask {
        PortfolioList activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        protected String fetchStock(String... params) {
            return new Rush().fetch(params[0]).toString();
        }


        protected void updateStocks(String res) {
            super.onPostExecute(res);

            activity.progressBar.setVisibility(View.GONE);
            JsonParser parser = new JsonParser();

            try {
                // Expects a JSON array of objects with LASTTRADEPRICE, CLOSE and
                // INSTRUMENTIDENTIFIER; any failure is swallowed, keeping whatever updates were
                // already written.
                JsonArray arr = (JsonArray) parser.parse(res);
                for (int i = 0; i < arr.size(); i++) {
                    float previous=0;
                    float last = Float.parseFloat(arr.get(i).getAsJsonObject().get("LASTTRADEPRICE").toString());
                    previous = Float.parseFloat(arr.get(i).getAsJsonObject().get("CLOSE").toString());

                    // JsonElement.toString keeps the quotes of a JSON string, so they are stripped
                    // to get the bare symbol.
                    String symbol = arr.get(i).getAsJsonObject().get("INSTRUMENTIDENTIFIER").toString().replace("\"", "");
                    activity.db.updatePortfolioList(new PortofolioGetSet(symbol, String.valueOf(last)));
                }
                // Reloading rebuilds the rows from the updated database and starts the chunked
                // fetch again.
                activity.loadList();


            } catch (Exception e) {

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchStock((String[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            updateStocks((String) object);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the same Exit event as the exit button, after the default back handling has already
        // begun finishing the activity.
        Bundle params = new Bundle();
        params.putString("eventCategory", "PortfolioList");
        params.putString("eventAction", "Exit");
        params.putString("eventLabel", null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
