/*
 * Runs a currency converter screen. It loads CurrencyModel rows from DataBaseCureency, shows an
 * upper and a lower currency, and turns the amount typed in rate into converted_rate as amount ×
 * baseRate / inrRate, where each rate is one row's inr_unit value. At start initView seeds the
 * pair from the rows coded CA and IN. A pick in countryDialog replaces baseRate and the upper
 * flag, a pick in countryDialogLower replaces inrRate and the lower flag, and rateWatcher then
 * recomputes on every edit. onCreate also sends one Volley request for a fixed symbol list and
 * fills the shared RecyclerView with StockModel rows, while DownloadXML fills that same
 * RecyclerView with News rows from an XML feed.
 */
package com.daldatix.livestockmarket.currency;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.adapter.NewsAdapter;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.News;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.AppUtil;
import com.daldatix.livestockmarket.utils.MyConsKtKt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CurrencyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created only by DownloadXML.onPreExecute, so it stays null until that task runs. Every
     * dismissal in this class first checks for null and isShowing, because either the quote
     * callbacks or onPostExecute may reach it first.
     */
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private NavigationView nav_view;
    /**
     * Tag names that getNode reads from each feed item in DownloadXML.onPostExecute, alongside the
     * literal "description" and "title" tags.
     */
    public static final String KEY_DATE = "pubDate", KEY_URL = "link";
    /**
     * searchView is an ImageView, not a search widget; onCreate binds it to R.id.search_view, and
     * a tap on it reaches onClick, which starts SearchActivity.
     */
    private ImageView upper_flag, lower_flag,  searchView;
    /**
     * Shows the result. After initView it holds the CA row's inr_unit text as the model returns
     * it; after a dialog pick or an edit it holds a quotient formatted with at most two decimals.
     */
    private TextView converted_rate;
    /**
     * currencyname and currencycode label the upper currency; countrynamel and currencycodel label
     * the lower one.
     */
    private TextView countrynamel, currencyname, currencycode, currencycodel;
    /**
     * The amount field; rateWatcher parses its whole text as an int on every change.
     */
    private EditText rate;
    /**
     * Assigned in onCreate only after initView returns, so it is still null while initView runs.
     * That is harmless only because rateWatcher and countryDialog read it after a user action.
     */
    DecimalFormat decimalFormat;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private RelativeLayout content_home;
    private FloatingActionButton fab;
    /**
     * Item elements written by DownloadXML.doInBackground on a worker thread and read by
     * onPostExecute on the main thread; AsyncTask makes that write visible to the read. A failed
     * parse leaves the previous value, which is null before any success.
     */
    NodeList items;
    /**
     * Scratch reference; each pass of onPostExecute points it at a fresh News before adding that
     * object to newsList.
     */
    News news;
    /**
     * Raw ArrayList of News rows, rebuilt from scratch on each onPostExecute and handed to
     * NewsAdapter.
     */
    ArrayList newsList;
    /**
     * Every row the database returned in onCreate. initView scans it for the start pair, and both
     * dialogs hand it to DialogAdapter as their list.
     */
    ArrayList<CurrencyModel> currencyModels;
    /**
     * Opened in onCreate with the application context and used only there, to read the currency
     * table once.
     */
    DataBaseCureency database = null;
    /**
     * Replaced by a new list on every quote response, so rows from an older response are never
     * merged in.
     */
    ArrayList<StockModel> stockList;
    /**
     * Scratch reference for the StockModel being filled in the current pass of the response loop.
     */
    StockModel stock;

    /**
     * Banner view that onCreate loads once with a default AdRequest.
     */
    private AdView mAdView;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Binds the views, attaches click listeners and the amount watcher, and seeds both currencies.
     * currencyModels must be loaded first: the loop below iterates it and would throw
     * NullPointerException on null.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        upper_flag = findViewById(R.id.upper_flag);
        lower_flag = findViewById(R.id.lower_flag);
        converted_rate = findViewById(R.id.converted_rate);
        content_home = findViewById(R.id.content_home);
        fab = findViewById(R.id.fab);
        nav_view = findViewById(R.id.nav_view);

        // This RecyclerView receives either ListAdapter quotes from fetchASX or NewsAdapter items
        // from DownloadXML; whichever sets its adapter last is what shows.
        recyclerView = findViewById(R.id.card_recycler_view);
        // setHasFixedSize(true) tells RecyclerView that adapter changes will not alter its own
        // size, so it can skip relaying out its parent on updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // The two flags open the currency dialogs through onClick; this activity is the single
        // listener for these views.
        lower_flag.setOnClickListener(this);
        upper_flag.setOnClickListener(this);
        // onCreate later gives fab its own anonymous listener, which replaces this one, so fab
        // taps show a Snackbar instead of reaching onClick.
        fab.setOnClickListener(this);


        rate = findViewById(R.id.rate);
        // A tap on the amount field reaches onClick, whose switch has no case for R.id.rate, so
        // the tap changes nothing; typing is handled by rateWatcher.
        rate.setOnClickListener(this);


        currencyname = findViewById(R.id.currencyname);
        currencycode = findViewById(R.id.currencycode);
        countrynamel = findViewById(R.id.countrynamel);
        currencycodel = findViewById(R.id.currencycodel);


        // Seeds the upper pane from the row coded CA and the lower pane from the row coded IN,
        // comparing without case. If several rows share a code, the last one wins. If no row is
        // coded IN, inrRate stays 0.0, and later divisions by it give Infinity, or NaN when the
        // numerator is also 0.
        for (CurrencyModel model : currencyModels) {
            if (model.getCountryCode().equalsIgnoreCase("CA")) {
                // This does not fire rateWatcher, which is attached only at the end of this
                // method. Attached earlier, the watcher would run while decimalFormat is still
                // null, and its catch would then clear converted_rate.
                rate.setText("1");
                currencyname.setText(model.getCountryName());
                currencycode.setText(model.getCountryCode());
                // Until the amount is edited or a currency is picked, the result field shows this
                // row's inr_unit text as is, not divided by inrRate.
                converted_rate.setText(model.getInr_unit());
                // Double.parseDouble throws NumberFormatException on a non-numeric inr_unit and
                // NullPointerException on null; nothing here catches either, so such a row stops
                // onCreate.
                selectedRate = Double.parseDouble(model.getInr_unit());
                // baseRate is the numerator of every conversion: the upper currency's inr_unit.
                baseRate = selectedRate;
            } else if (model.getCountryCode().equalsIgnoreCase("IN")) {
                System.out.println("Inside IN" + model.getCountryName());
                countrynamel.setText(model.getCountryName());
                // initView fills this label with getCountryCode, while countryDialogLower later
                // writes getCurrency_code into it.
                currencycodel.setText(model.getCountryCode());
                selectedRate = Double.parseDouble(model.getInr_unit());
                // inrRate is the divisor of every conversion: the lower currency's inr_unit.
                // Example: CA at 60 and IN at 80 make one upper unit convert to 60 / 80 = 0.75.
                inrRate = selectedRate;
            }
            System.out.println("heloooo" + model.getCountryName());
        }


        // Attached last so that the seeding above runs without triggering any conversion.
        rate.addTextChangedListener(rateWatcher);

        // Looks up the same view again and sets the same listener. setOnClickListener replaces
        // rather than adds, so a tap on the flag still opens one dialog.
        upper_flag = findViewById(R.id.upper_flag);
        upper_flag.setOnClickListener(this);
    }

    /**
     * Conversion state shared by initView, both dialogs and rateWatcher. baseRate belongs to the
     * upper currency, inrRate to the lower one, and selectedRate holds whichever inr_unit was
     * parsed last. All three start at 0.0.
     */
    double selectedRate, baseRate, inrRate;

    private void submit() {
    }

    /**
     * Opens a full-screen list of all currencies, and the pick becomes the upper currency. The
     * pick relabels the upper pane, resets the amount to 1, shows the one-unit conversion,
     * replaces baseRate, swaps the upper flag and then closes the dialog.
     */
    public void countryDialog() {

        Dialog countryDialog = new Dialog(CurrencyActivity.this);
        // Back still closes the dialog because it is cancelable, but a touch outside it does not.
        countryDialog.setCanceledOnTouchOutside(false);
        countryDialog.setCancelable(true);
        countryDialog.setContentView(R.layout.cc_countory_dialog);

        // The list view belongs to the dialog's own layout, so it is looked up on the dialog
        // rather than on the activity.
        RecyclerView rv_country_dialog = countryDialog.findViewById(R.id.recylerview);

        // The list uses the application context, while the Dialog itself takes the activity, which
        // supplies the window token it needs to show.
        rv_country_dialog.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_country_dialog.setHasFixedSize(true);
        // The lambda gets the picked CurrencyModel from DialogAdapter and runs once for each pick.
        rv_country_dialog.setAdapter(new DialogAdapter(getApplicationContext(), currencyModels, currencyModel -> {
            Toast.makeText(getApplicationContext(), "Item Clicked" + currencyModel.getCountryName(), Toast.LENGTH_LONG).show();
            // The watcher is attached by now, so this call immediately computes 1 × the previous
            // baseRate / inrRate. The lines below then overwrite that result with the new quotient.
            rate.setText("1");
            currencyname.setText(currencyModel.getCountryName());
            // The code label takes getCurrency_code here, while initView filled it with
            // getCountryCode.
            currencycode.setText(currencyModel.getCurrency_code());
            converted_rate.setText(currencyModel.getInr_unit());
            // Throws NumberFormatException on a non-numeric inr_unit; nothing in this callback
            // catches it.
            selectedRate = Double.parseDouble(currencyModel.getInr_unit());
            // One unit of the new upper currency in the lower one. Example: inr_unit 60 with
            // inrRate 80 gives 60 / 80 = 0.75, shown as "0.75".
            converted_rate.setText("" + decimalFormat.format(selectedRate / inrRate));
            // baseRate changes only after the quotient above is shown; from here on rateWatcher
            // multiplies typed amounts by this rate.
            baseRate = selectedRate;

            // Clearing the foreground image lets the background drawable set by setFlagUpper show
            // as the flag. A name with no case there leaves the old background in place.
            upper_flag.setImageResource(0);
            setFlagUpper(currencyModel.getCountryName());

            // Dismissed inside the callback, after the labels and rates are updated.
            countryDialog.dismiss();
        }));

        countryDialog.show();
        // MATCH_PARENT for both width and height makes the dialog fill the screen. It is set
        // after show() so the shown window takes the size.
        countryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the same full-screen currency list, but the pick becomes the lower currency. The pick
     * relabels the lower pane, shows what one upper unit is worth in the new currency, replaces
     * inrRate and swaps the lower flag. Unlike countryDialog, this method sets the adapter after
     * show().
     */
    public void countryDialogLower() {

        Dialog countryDialog = new Dialog(CurrencyActivity.this);
        countryDialog.setCanceledOnTouchOutside(false);
        countryDialog.setCancelable(true);
        countryDialog.setContentView(R.layout.cc_countory_dialog);

        RecyclerView rv_country_dialog = countryDialog.findViewById(R.id.recylerview);

        rv_country_dialog.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_country_dialog.setHasFixedSize(true);


        // The dialog is shown before the adapter is set, and the list fills in once the adapter is
        // attached below.
        countryDialog.show();


        rv_country_dialog.setAdapter(new DialogAdapter(getApplicationContext(), currencyModels, model -> {

            AppUtil.logger("lowerflag", model.getCountryName());
            String flg = model.getCountryName();
            // The labels take the country name and currency code of the pick, the same getters
            // countryDialog uses for the upper pane.
            countrynamel.setText(model.getCountryName());
            currencycodel.setText(model.getCurrency_code());
            // Parsed into selectedRate first so the quotient below can use the new rate while
            // inrRate still holds the old one.
            selectedRate = Double.parseDouble(model.getInr_unit());

            // A local formatter with the same "#.##" pattern as decimalFormat: at most two
            // fraction digits and no trailing zeros, so 2.50 prints as "2.5".
            DecimalFormat f = new DecimalFormat("#.##");

            // Fires the watcher with 1 × baseRate / the previous inrRate first; the next line then
            // replaces that text.
            rate.setText("1");
            // One upper unit in the new lower currency, baseRate / new rate. Example: baseRate 60
            // and a pick with inr_unit 120 give 0.5, shown as "0.5".
            converted_rate.setText(f.format(1 * baseRate / selectedRate));
            // inrRate is replaced only after the line above, so typed amounts from now on are
            // divided by the new rate.
            inrRate = selectedRate;
            // As in countryDialog, clearing the image lets the background that setFlagLower sets
            // show through.
            lower_flag.setImageResource(0);
            setFlagLower(flg);
            countryDialog.dismiss();

        }));

        // Set after show() and after the adapter, so the shown window fills the screen.
        countryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.upper_flag:
                countryDialog();
                break;
            case R.id.lower_flag:
                countryDialogLower();
                break;
            case R.id.fab:
                break;
            case R.id.search_view:
                // Starts SearchActivity on top of this one; the Intent carries no extras.
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_home);
        // The table is read before initView because initView iterates currencyModels.
        database = new DataBaseCureency(getApplicationContext());
        currencyModels = database.getdatafromTable();
        initView();
        // getSupportActionBar() returns the toolbar only after this call, so the three calls below
        // depend on this line.
        setSupportActionBar(findViewById(R.id.toolbar));
        // Shows the up arrow; a press arrives in onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Currency Converter");
        // The search icon is bound here, after initView, and routed through the shared onClick.
        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);
        // Created after initView, which works only because nothing reads decimalFormat until a
        // dialog pick or an edit of the amount.
        decimalFormat = new DecimalFormat("#.##");
        // setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices keep their
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // A local that finds the same view as the fab field; the listener set here replaces the
        // one initView attached.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing a null listener to setAction makes Snackbar hide the action button, so
                // only the message shows.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads once per onCreate with a default request.
        mAdView.loadAd(adRequest);


        // Base address for the quote request; the first symbol is appended to it directly, with no
        // separator added.
        String main_url =MyConsKtKt.getMain_URL();

        // Each string is one quote symbol sent as is; the variable names are labels inside this
        // method only and are never sent.
        String SGD = "SGD=X";
        String MYR = "SGDMYR=X";
        String GBP = "GBPSGD=X";
        String EUR = "EURSGD=X";
        String JPY = "SGDJPY=X";
        String HKD = "SGDHKD=X";
        String IDR = "SGDIDR=X";
        String CNY = "SGDCNY=X";
        String PHP = "SGDPHP=X";
        String THB = "SGDTHB=X";
        String INR = "SGDINR=X";
        String VND = "SGDVND=X";
        String KRW = "SGDKRW=X";
        String AUD = "AUDSGD=X";
        String NZD = "NZDSGD=X";
        String GBP_USD = "GBPUSD=X";
        String JPY_USD = "JPY=X";
        String HKD_USD = "HKD=X";
        String MYR_USD = "MYR=X";
        String INR_USD = "INR=X";
        String CNY_USD = "CNY=X";
        String PHP_USD = "PHP=X";
        String IDR_USD = "IDR=X";
        String THB_USD = "THB=X";
        String CHF_USD = "CHF=X";
        String MXN_USD = "MXN=X";
        String AUD_USD = "AUDUSD=X";
        String NZD_USD = "NZDUSD=X";
        String KRW_USD = "KRW=X";
        String VND_USD = "VND=X";
        String CAD_USD = "CAD=X";
        String EURJPY = "EURJPY=X";
        String GPBJPY = "GBPJPY=X";

        String EURGBP = "EURGBP=X";
        String EURSEK = "EURSEK=X";
        String EURCHF = "EURCHF=X";
        String EURHUF = "EURHUF=X";
        String EURCZK = "EURCZK=X";


        // Joins the 38 symbols above with commas into a single URL, so one request returns every
        // quote. A symbol declared above is requested only once it is also added to this
        // concatenation.
        fetchASX(main_url
                + SGD + "," + MYR + "," + GBP + ","
                + EUR + "," + JPY + "," + HKD + "," + IDR
                + "," + CNY + "," + PHP + "," + THB + "," + INR + ","
                + VND + "," + KRW + "," + AUD + "," + NZD + ","
                + GBP_USD + "," + JPY_USD + "," + HKD_USD + "," + MYR_USD + "," + INR_USD + "," + CNY_USD + "," + PHP_USD + ","
                + IDR_USD + "," + THB_USD + "," + CHF_USD + "," + MXN_USD + "," + AUD_USD + "," + NZD_USD + "," + KRW_USD + "," + VND_USD + "," + CAD_USD + ","
                + EURJPY + "," + GPBJPY + "," + EURGBP + ","
                + EURSEK + "," + EURCHF + "," + EURHUF + "," + EURCZK
        );

    }


    /**
     * Loads the quotes at url and shows them as StockModel rows through ListAdapter. A failed
     * request leaves the list as it was, closes progressDialog and says so in a toast.
     */
    private void fetchASX(String url) {

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A fresh list for each response; if parsing fails part way, this partial list is
                // never shown.
                stockList = new ArrayList<>();
                try {
                    // Parses the body, reads quoteResponse back as a string and parses that again;
                    // getString on a nested object returns its JSON text, so the second parse
                    // gives back the same object.
                    JSONObject root = new JSONObject(response);
                    String result = root.getString("quoteResponse");

                    JSONObject quoteResponse = new JSONObject(result);
                    // The result array holds one object per returned symbol, and each pass below
                    // turns one of them into a StockModel.
                    JSONArray array = new JSONArray(quoteResponse.getString("result"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject j = array.getJSONObject(i);
                        stock = new StockModel();
                        // Each field sits in its own try, so a missing or mistyped key leaves only
                        // that StockModel field unset, and the row is still added.
                        try {
                            stock.setSymbol(j.getString("symbol"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setCompany(j.getString("shortName"));
                        } catch (Exception e) {
                        }

                        try {
                            // regularMarketPrice is an object of its own; its "raw" member is
                            // stored, while the change fields below take their "fmt" member.
                            JSONObject inside_current_price = new JSONObject(j.getString("regularMarketPrice"));
                            stock.setCurrent_price(inside_current_price.getString("raw"));

                        } catch (Exception e) {
                        }
                        try {
                            JSONObject inside_change = new JSONObject(j.getString("regularMarketChange"));
                            stock.setPrice_diff(inside_change.getString("fmt"));
                        } catch (Exception e) {
                        }
                        try {
                            JSONObject inside_change_percent = new JSONObject(j.getString("regularMarketChangePercent"));
                            stock.setPercent_change(inside_change_percent.getString("fmt"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setExg(j.getString("fullExchangeName"));
                        } catch (Exception e) {
                        }
                        // Added even when every field above failed, so the list holds one row for
                        // each entry the loop reaches.
                        stockList.add(stock);
                    }
                    try {


                        // Looks up the RecyclerView again and gives it a new LinearLayoutManager
                        // on every response; it is the same view initView set up.
                        recyclerView = findViewById(R.id.card_recycler_view);
                        recyclerView.setHasFixedSize(true);
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);

                        // progressDialog is null unless DownloadXML has run, hence the null check
                        // before dismissing.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // ListAdapter replaces whatever adapter the RecyclerView held, including a
                        // NewsAdapter set by DownloadXML.
                        ListAdapter adapter = new ListAdapter(CurrencyActivity.this, stockList);
                        recyclerView.setAdapter(adapter);
                    }catch (Exception e){}
                } catch (Exception e) {
                    // A body that is not the expected JSON ends here: the stack trace prints and
                    // the list keeps its previous adapter.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here; the list keeps its old contents and the
                // user gets a short toast.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(CurrencyActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley.newRequestQueue creates and starts a new queue on each call; onCreate calls this
        // method once.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }


    /**
     * Returns the text of the first descendant element named tag, for example "Hello" for
     * <title>Hello</title>. It throws NullPointerException when no such element exists or when
     * that element has no child, as with <title/>, and it returns null when the first child is
     * itself an element.
     */
    private static String getNode(String tag, Element element) {
        return element.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sets upper_flag's background to the drawable whose case label equals country exactly, case
     * and punctuation included. A name with no label leaves the background unchanged, and a null
     * name throws NullPointerException from the string switch.
     */
    public void setFlagUpper(String country) {

        switch (country) {


            case "Afghanistan":
                upper_flag.setBackgroundResource(R.drawable.afghanistan);
                break;
            case "Albania":
                upper_flag.setBackgroundResource(R.drawable.albania);
                break;
            case "Algeria":
                upper_flag.setBackgroundResource(R.drawable.algeria);
                break;
            case "Angola":
                upper_flag.setBackgroundResource(R.drawable.angola);
                break;
            case "Argentina":
                upper_flag.setBackgroundResource(R.drawable.c_argentina);
                break;
            case "Armenia":
                upper_flag.setBackgroundResource(R.drawable.armenia);
                break;
            case "Aruba":
                upper_flag.setBackgroundResource(R.drawable.aruba);
                break;
            case "Australia":
                upper_flag.setBackgroundResource(R.drawable.c_australia);
                break;
            case "Kiribati":
                upper_flag.setBackgroundResource(R.drawable.kiribati);
                break;
            case "Nauru":
                upper_flag.setBackgroundResource(R.drawable.nauru);
                break;
            case "Tuvalu":
                upper_flag.setBackgroundResource(R.drawable.tuvalu);
                break;
            case "Azerbaijan":
                upper_flag.setBackgroundResource(R.drawable.azerbaijan);
                break;
            case "Bahamas":
                upper_flag.setBackgroundResource(R.drawable.bahamas);
                break;
            case "Bahrain":
                upper_flag.setBackgroundResource(R.drawable.bahrain);
                break;
            case "Bangladesh":
                upper_flag.setBackgroundResource(R.drawable.bangladesh);
                break;
            case "Barbados":
                upper_flag.setBackgroundResource(R.drawable.barbados);

                break;
            case "Belarus":
                upper_flag.setBackgroundResource(R.drawable.belarus);
                break;
            case "Belize":
                upper_flag.setBackgroundResource(R.drawable.belize);
                break;
            case "Bhutan":
                upper_flag.setBackgroundResource(R.drawable.bhutan);
                break;
            case "Bolivia":
                upper_flag.setBackgroundResource(R.drawable.bolivia);

                break;
            case "Botswana":
                upper_flag.setBackgroundResource(R.drawable.botswana);
                break;
            case "Brazil":
                upper_flag.setBackgroundResource(R.drawable.c_brazil);
                break;
            case "United Kingdom":
                upper_flag.setBackgroundResource(R.drawable.united_kingdom);
                break;
            case "Brunei":
                upper_flag.setBackgroundResource(R.drawable.brunei);
                break;
            case "Bulgaria":
                upper_flag.setBackgroundResource(R.drawable.bulgaria);
                break;
            case "Burundi":
                upper_flag.setBackgroundResource(R.drawable.burundi);
                break;
            case "Cambodia":
                upper_flag.setBackgroundResource(R.drawable.cambodia);
                break;
            case "Canada":
                upper_flag.setBackgroundResource(R.drawable.c_canada);
                break;
            case "Cayman Islands":
                upper_flag.setBackgroundResource(R.drawable.cayman_islands);
                break;
            case "Equatorial Guinea":
                upper_flag.setBackgroundResource(R.drawable.equatorial_guinea);
                break;
            case "Chad":
                upper_flag.setBackgroundResource(R.drawable.chad);
                break;
            // "Congo" and "Congo DR" are separate labels; a string switch compares whole strings,
            // so "Congo DR" never lands in this case.
            case "Congo":
                upper_flag.setBackgroundResource(R.drawable.republic_of_the_congo);
                break;
            case "Gabon":
                upper_flag.setBackgroundResource(R.drawable.gabon);
                break;
            case "Cameroon":
                upper_flag.setBackgroundResource(R.drawable.cameroon);
                break;
            case "Central African Republic":
                upper_flag.setBackgroundResource(R.drawable.central_african_republic);
                break;
            case "New Caledonia":
                upper_flag.setBackgroundResource(R.drawable.new_caledonia);
                break;
            case "French Polynesia":
                upper_flag.setBackgroundResource(R.drawable.french_polynesia);
                break;
            case "Wallis and Futuna Islands":
                upper_flag.setBackgroundResource(R.drawable.wallis_and_futuna);
                break;
            case "Chile":
                upper_flag.setBackgroundResource(R.drawable.chile);
                break;
            case "China":
                upper_flag.setBackgroundResource(R.drawable.c_china);
                break;
            case "Colombia":
                upper_flag.setBackgroundResource(R.drawable.colombia);
                break;
            case "Comoros":
                upper_flag.setBackgroundResource(R.drawable.comoros);
                break;
            case "Congo DR":
                upper_flag.setBackgroundResource(R.drawable.democratic_republic_of_the_congo);
                break;
            case "Costa Rica":
                upper_flag.setBackgroundResource(R.drawable.costa_rica);

                break;
            case "Croatia":
                upper_flag.setBackgroundResource(R.drawable.croatia);
                break;
            case "Czech Republic":
                upper_flag.setBackgroundResource(R.drawable.czech_republic);
                break;
            case "Denmark":
                upper_flag.setBackgroundResource(R.drawable.c_denmark);
                break;
            case "Djibouti":
                upper_flag.setBackgroundResource(R.drawable.djibouti);
                break;
            case "Dominican Republic":
                upper_flag.setBackgroundResource(R.drawable.dominican_republic);

                break;
            case "Anguilla":
                upper_flag.setBackgroundResource(R.drawable.anguilla);

                break;
            case "Grenada":
                upper_flag.setBackgroundResource(R.drawable.grenada);
                break;
            case "Dominica":
                upper_flag.setBackgroundResource(R.drawable.dominica);
                break;
            case "Montserrat":
                upper_flag.setBackgroundResource(R.drawable.montserrat);
                break;
            case "Antigua and Barbuda":
                upper_flag.setBackgroundResource(R.drawable.antigua_and_barbuda);

                break;
            case "St. Lucia":
                upper_flag.setBackgroundResource(R.drawable.saint_lucia);

                break;
            case "St. Kitts and Nevis":
                upper_flag.setBackgroundResource(R.drawable.saint_kitts_and_nevis);
                break;
            // The label uses the abbreviated "St." form; a name spelled out with "Saint" matches
            // no case and leaves the flag unchanged.
            case "St. Vincent and Grenadines":
                upper_flag.setBackgroundResource(R.drawable.saint_vincent_and_the_grenadines);
                break;
            case "Egypt":
                upper_flag.setBackgroundResource(R.drawable.egypt);
                break;
            case "Eritrea":
                upper_flag.setBackgroundResource(R.drawable.eritrea);
                break;
            case "Ethiopia":
                upper_flag.setBackgroundResource(R.drawable.ethiopia);
                break;
            case "Finland":
                upper_flag.setBackgroundResource(R.drawable.c_finland);
                break;
            case "Luxembourg":
                upper_flag.setBackgroundResource(R.drawable.c_luxembourg);
                break;
            case "Portugal":
                upper_flag.setBackgroundResource(R.drawable.c_portugal);
                break;
            case "Slovenia":
                upper_flag.setBackgroundResource(R.drawable.slovenia);

                break;
            case "Estonia":
                upper_flag.setBackgroundResource(R.drawable.c_estonia);
                break;
            case "Belgium":
                upper_flag.setBackgroundResource(R.drawable.belgium);

                break;
            case "Malta":
                upper_flag.setBackgroundResource(R.drawable.c_malta);
                break;
            case "Andorra":
                upper_flag.setBackgroundResource(R.drawable.andorra);

                break;
            case "Spain":
                upper_flag.setBackgroundResource(R.drawable.c_spain);
                break;
            case "Austria":
                upper_flag.setBackgroundResource(R.drawable.c_austria);
                break;
            case "Cyprus":
                upper_flag.setBackgroundResource(R.drawable.cyprus);
                break;
            case "Italy":
                upper_flag.setBackgroundResource(R.drawable.c_italy);
                break;
            case "Germany":
                upper_flag.setBackgroundResource(R.drawable.c_germany);
                break;
            case "France":
                upper_flag.setBackgroundResource(R.drawable.c_france);
                break;
            case "Montenegro":
                upper_flag.setBackgroundResource(R.drawable.montenegro);
                break;
            case "Greece":
                upper_flag.setBackgroundResource(R.drawable.c_greece);
                break;
            case "Ireland":
                upper_flag.setBackgroundResource(R.drawable.c_ireland);

                break;
            case "Netherlands":
                upper_flag.setBackgroundResource(R.drawable.netherlands);
                break;
            case "San Marino":
                upper_flag.setBackgroundResource(R.drawable.san_marino);
                break;
            case "Monaco":
                upper_flag.setBackgroundResource(R.drawable.monaco);
                break;
            case "Slovakia":
                upper_flag.setBackgroundResource(R.drawable.slovakia);

                break;
            case "Lithuania":
                upper_flag.setBackgroundResource(R.drawable.c_lithuania);
                break;
            case "Fiji":
                upper_flag.setBackgroundResource(R.drawable.fiji);

                break;
            case "Gambia":
                upper_flag.setBackgroundResource(R.drawable.gambia);
                break;
            case "Georgia":
                upper_flag.setBackgroundResource(R.drawable.georgia);

                break;
            case "Ghana":
                upper_flag.setBackgroundResource(R.drawable.ghana);

                break;
            case "Gibraltar":
                upper_flag.setBackgroundResource(R.drawable.gibraltar);
                break;
            case "Guatemala":
                upper_flag.setBackgroundResource(R.drawable.guatemala);

                break;
            case "Guinea":
                upper_flag.setBackgroundResource(R.drawable.guinea);
                break;
            case "Guyana":
                upper_flag.setBackgroundResource(R.drawable.guyana);
                break;
            case "Haiti":
                upper_flag.setBackgroundResource(R.drawable.haiti);
                break;
            case "Honduras":
                upper_flag.setBackgroundResource(R.drawable.honduras);
                break;
            case "Hong Kong":
                upper_flag.setBackgroundResource(R.drawable.hong_kong);
                break;
            case "Hungary":
                upper_flag.setBackgroundResource(R.drawable.c_hungary);
                break;
            case "Iceland":
                upper_flag.setBackgroundResource(R.drawable.c_iceland);
                break;
            case "India":
                upper_flag.setBackgroundResource(R.drawable.c_india);
                break;
            case "Indonesia":
                upper_flag.setBackgroundResource(R.drawable.c_indonesia);
                break;
            case "Iran":
                upper_flag.setBackgroundResource(R.drawable.iran);
                break;
            case "Iraq":
                upper_flag.setBackgroundResource(R.drawable.iraq);
                break;
            case "Israel":
                upper_flag.setBackgroundResource(R.drawable.c_israel);
                break;
            case "Jamaica":
                upper_flag.setBackgroundResource(R.drawable.jamaica);
                break;
            case "Japan":
                upper_flag.setBackgroundResource(R.drawable.japan);
                break;
            case "Jordan":
                upper_flag.setBackgroundResource(R.drawable.jordan);

                break;
            case "Kazakhstan":
                upper_flag.setBackgroundResource(R.drawable.kazakhstan);

                break;
            case "Kenya":
                upper_flag.setBackgroundResource(R.drawable.c_kenya);

                break;
            case "Kuwait":
                upper_flag.setBackgroundResource(R.drawable.c_kuwait);
                break;
            case "Kyrgyzstan":
                upper_flag.setBackgroundResource(R.drawable.kyrgyzstan);
                break;
            case "Laos":
                upper_flag.setBackgroundResource(R.drawable.laos);

                break;
            case "Latvia":
                upper_flag.setBackgroundResource(R.drawable.latvia);
                break;
            case "Lebanon":
                upper_flag.setBackgroundResource(R.drawable.lebanon);
                break;
            case "Lesotho":
                upper_flag.setBackgroundResource(R.drawable.lesotho);
                break;
            case "Liberia":
                upper_flag.setBackgroundResource(R.drawable.liberia);
                break;
            case "Libya":
                upper_flag.setBackgroundResource(R.drawable.libya);
                break;
            case "Macau":
                upper_flag.setBackgroundResource(R.drawable.macau);

                break;
            case "Macedonia":
                upper_flag.setBackgroundResource(R.drawable.macedonia);
                break;
            case "Madagascar":
                upper_flag.setBackgroundResource(R.drawable.madagascar);
                break;
            case "Malawi":
                upper_flag.setBackgroundResource(R.drawable.malawi);
                break;
            case "Malaysia":
                upper_flag.setBackgroundResource(R.drawable.malaysia);
                break;
            case "Maldives":
                upper_flag.setBackgroundResource(R.drawable.maldives);
                break;
            case "Mauritania":
                upper_flag.setBackgroundResource(R.drawable.mauritania);

                break;
            case "Mauritius":
                upper_flag.setBackgroundResource(R.drawable.mauritius);
                break;
            case "Mexico":
                upper_flag.setBackgroundResource(R.drawable.c_mexico);

                break;
            case "Moldova":
                upper_flag.setBackgroundResource(R.drawable.moldova);
                break;
            case "Mongolia":
                upper_flag.setBackgroundResource(R.drawable.mongolia);

                break;
            case "Morocco":
                upper_flag.setBackgroundResource(R.drawable.c_morocco);
                break;
            case "Mozambique":
                upper_flag.setBackgroundResource(R.drawable.mozambique);
                break;
            case "Myanmar":
                upper_flag.setBackgroundResource(R.drawable.myanmar);
                break;
            case "Namibia":
                upper_flag.setBackgroundResource(R.drawable.c_namibia);
                break;
            case "Nepal":
                upper_flag.setBackgroundResource(R.drawable.nepal);
                break;
            case "Taiwan":
                upper_flag.setBackgroundResource(R.drawable.c_taiwan);
                break;
            case "New Zealand":
                upper_flag.setBackgroundResource(R.drawable.new_zealand);
                break;
            case "Nicaragua":
                upper_flag.setBackgroundResource(R.drawable.nicaragua);
                break;
            case "Nigeria":
                upper_flag.setBackgroundResource(R.drawable.nigeria);
                break;
            case "North Korea":
                upper_flag.setBackgroundResource(R.drawable.north_korea);

                break;
            case "Norway":
                upper_flag.setBackgroundResource(R.drawable.c_norway);
                break;
            case "Oman":
                upper_flag.setBackgroundResource(R.drawable.oman);

                break;
            case "Tonga":
                upper_flag.setBackgroundResource(R.drawable.tonga);

                break;
            case "Pakistan":
                upper_flag.setBackgroundResource(R.drawable.pakistan);

                break;
            case "Panama":
                upper_flag.setBackgroundResource(R.drawable.panama);
                break;
            case "Papua New Guinea":
                upper_flag.setBackgroundResource(R.drawable.papua_new_guinea);

                break;
            case "Paraguay":
                upper_flag.setBackgroundResource(R.drawable.paraguay);

                break;
            case "Peru":
                upper_flag.setBackgroundResource(R.drawable.c_peru);
                break;
            case "Philippines":
                upper_flag.setBackgroundResource(R.drawable.c_philippines);
                break;
            case "Poland":
                upper_flag.setBackgroundResource(R.drawable.c_poland);
                break;
            case "Qatar":
                upper_flag.setBackgroundResource(R.drawable.c_qatar);
                break;
            case "Romania":
                upper_flag.setBackgroundResource(R.drawable.romania);
                break;
            case "Russia":
                upper_flag.setBackgroundResource(R.drawable.c_russia);
                break;
            case "Rwanda":
                upper_flag.setBackgroundResource(R.drawable.rwanda);

                break;
            case "St. Helena":
                upper_flag.setBackgroundResource(R.drawable.saint_helena);

                break;
            case "Samoa":
                upper_flag.setBackgroundResource(R.drawable.samoa);

                break;
            case "Sao Tome and Principe":
                upper_flag.setBackgroundResource(R.drawable.sao_tome_and_principe);
                break;
            case "Saudi Arabia":
                upper_flag.setBackgroundResource(R.drawable.c_saudi_arabia);
                break;
            case "Serbia":
                upper_flag.setBackgroundResource(R.drawable.serbia);

                break;
            case "Seychelles":
                upper_flag.setBackgroundResource(R.drawable.seychelles);
                break;
            case "Sierra Leone":
                upper_flag.setBackgroundResource(R.drawable.sierra_leone);
                break;
            case "Singapore":
                upper_flag.setBackgroundResource(R.drawable.singapore);
                break;
            case "Solomon Islands":
                upper_flag.setBackgroundResource(R.drawable.solomon_islands);

                break;
            case "Somalia":
                upper_flag.setBackgroundResource(R.drawable.somalia);

                break;
            case "South Africa":
                upper_flag.setBackgroundResource(R.drawable.c_south_africa);
                break;
            case "South Korea":
                upper_flag.setBackgroundResource(R.drawable.south_korea);

                break;
            case "Sri Lanka":
                upper_flag.setBackgroundResource(R.drawable.sri_lanka);

                break;
            case "Sudan":
                upper_flag.setBackgroundResource(R.drawable.sudan);

                break;
            case "South Sudan":
                upper_flag.setBackgroundResource(R.drawable.south_sudan);

                break;
            case "Suriname":
                upper_flag.setBackgroundResource(R.drawable.suriname);

                break;
            case "Swaziland":
                upper_flag.setBackgroundResource(R.drawable.swaziland);
                break;
            case "Sweden":
                upper_flag.setBackgroundResource(R.drawable.c_sweden);

                break;
            case "Liechtenstein":
                upper_flag.setBackgroundResource(R.drawable.liechtenstein);

                break;
            case "Switzerland":
                upper_flag.setBackgroundResource(R.drawable.switzerland);

                break;
            case "Syria":
                upper_flag.setBackgroundResource(R.drawable.syria);

                break;
            case "Tajikistan":
                upper_flag.setBackgroundResource(R.drawable.tajikistan);

                break;
            case "Tanzania":
                upper_flag.setBackgroundResource(R.drawable.tanzania);
                break;
            case "Thailand":
                upper_flag.setBackgroundResource(R.drawable.c_thailand);
                break;
            case "Trinidad and Tobago":
                upper_flag.setBackgroundResource(R.drawable.trinidad_and_tobago);

                break;
            case "Tunisia":
                upper_flag.setBackgroundResource(R.drawable.tunisia);
                break;
            case "Turkey":
                upper_flag.setBackgroundResource(R.drawable.c_turkey);
                break;
            case "Turkmenistan":
                upper_flag.setBackgroundResource(R.drawable.turkmenistan);
                break;
            case "Micronesia":
                upper_flag.setBackgroundResource(R.drawable.micronesia);
                break;
            case "Ecuador":
                upper_flag.setBackgroundResource(R.drawable.ecuador);
                break;
            case "Puerto Rico":
                upper_flag.setBackgroundResource(R.drawable.puerto_rico);
                break;
            case "Palau":
                upper_flag.setBackgroundResource(R.drawable.palau);
                break;
            case "El Salvador":
                upper_flag.setBackgroundResource(R.drawable.el_salvador);
                break;
            case "United Arab Emirates":
                upper_flag.setBackgroundResource(R.drawable.united_arab_emirates);
                break;
            case "Uganda":
                upper_flag.setBackgroundResource(R.drawable.uganda);
                break;
            case "Ukraine":
                upper_flag.setBackgroundResource(R.drawable.ukraine);
                break;
            // The label is "USA"; the model's country name must be exactly that string for this
            // drawable to show.
            case "USA":
                upper_flag.setBackgroundResource(R.drawable.united_states);
                break;
            case "Uruguay":
                upper_flag.setBackgroundResource(R.drawable.uruguay);

                break;
            case "Uzbekistan":
                upper_flag.setBackgroundResource(R.drawable.uzbekistan);
                break;
            case "Vanuatu":
                upper_flag.setBackgroundResource(R.drawable.vanuatu);

                break;
            case "Venezuela":
                upper_flag.setBackgroundResource(R.drawable.venezuela);

                break;
            case "Vietnam":
                upper_flag.setBackgroundResource(R.drawable.vietnam);

                break;
            case "Benin":
                upper_flag.setBackgroundResource(R.drawable.benin);
                break;
            case "Mali":
                upper_flag.setBackgroundResource(R.drawable.mali);
                break;
            case "Togo":
                upper_flag.setBackgroundResource(R.drawable.togo);
                break;
            // Spelled without an apostrophe, so a name written with one matches no case.
            case "Cote dIvoire":
                upper_flag.setBackgroundResource(R.drawable.cote_divoire);
                break;
            case "Guinea-Bissau":
                upper_flag.setBackgroundResource(R.drawable.guinea_bissau);
                break;
            case "Burkina Faso":
                upper_flag.setBackgroundResource(R.drawable.burkina_faso);
                break;
            case "Niger":
                upper_flag.setBackgroundResource(R.drawable.niger);
                break;
            case "Senegal":
                upper_flag.setBackgroundResource(R.drawable.senegal);
                break;
            case "Yemen":
                upper_flag.setBackgroundResource(R.drawable.yemen);
                break;
            case "Zambia":
                upper_flag.setBackgroundResource(R.drawable.zambia);

                break;
            case "Bermuda":
                upper_flag.setBackgroundResource(R.drawable.bermuda);

                break;
            case "Cape Verde":
                upper_flag.setBackgroundResource(R.drawable.cape_verde);

                break;
            case "Netherlands Antilles":
                upper_flag.setBackgroundResource(R.drawable.netherlands_antilles);

                break;
            case "Falkland Islands":
                upper_flag.setBackgroundResource(R.drawable.falkland_islands);

                break;
            case "Guernsey":
                upper_flag.setBackgroundResource(R.drawable.guernsey);
                break;
            case "Isle of Man":
                upper_flag.setBackgroundResource(R.drawable.isle_of_man);
                break;
            case "Jersey":
                upper_flag.setBackgroundResource(R.drawable.jersey);

                break;
            case "Zimbabwe":
                upper_flag.setBackgroundResource(R.drawable.zimbabwe);


                break;

        }

    }

    /**
     * Does the same kind of lookup for lower_flag, after showing the country name in a long toast
     * on every call. An unmatched name leaves the background as it was, and null throws from the
     * switch.
     */
    public void setFlagLower(String country) {

        Toast.makeText(getApplicationContext(), country, Toast.LENGTH_LONG).show();

        // The string switch matches by hash and then equals, so letters, spaces and punctuation
        // must all match a label exactly.
        switch (country) {

            case "Afghanistan":
                lower_flag.setBackgroundResource(R.drawable.afghanistan);
                break;
            case "Albania":
                lower_flag.setBackgroundResource(R.drawable.albania);
                break;
            case "Algeria":
                lower_flag.setBackgroundResource(R.drawable.algeria);
                break;
            case "Angola":
                lower_flag.setBackgroundResource(R.drawable.angola);
                break;
            case "Argentina":
                lower_flag.setBackgroundResource(R.drawable.c_argentina);
                break;
            case "Armenia":
                lower_flag.setBackgroundResource(R.drawable.armenia);
                break;
            case "Aruba":
                lower_flag.setBackgroundResource(R.drawable.aruba);
                break;
            case "Australia":
                lower_flag.setBackgroundResource(R.drawable.c_australia);
                break;
            case "Kiribati":
                lower_flag.setBackgroundResource(R.drawable.kiribati);
                break;
            case "Nauru":
                lower_flag.setBackgroundResource(R.drawable.nauru);
                break;
            case "Tuvalu":
                lower_flag.setBackgroundResource(R.drawable.tuvalu);
                break;
            case "Azerbaijan":
                lower_flag.setBackgroundResource(R.drawable.azerbaijan);
                break;
            case "Bahamas":
                lower_flag.setBackgroundResource(R.drawable.bahamas);
                break;
            case "Bahrain":
                lower_flag.setBackgroundResource(R.drawable.bahrain);
                break;
            case "Bangladesh":
                lower_flag.setBackgroundResource(R.drawable.bangladesh);
                break;
            case "Barbados":
                lower_flag.setBackgroundResource(R.drawable.barbados);
                break;
            case "Belarus":
                lower_flag.setBackgroundResource(R.drawable.belarus);
                break;
            case "Belize":
                lower_flag.setBackgroundResource(R.drawable.belize);
                break;
            case "Bhutan":
                lower_flag.setBackgroundResource(R.drawable.bhutan);
                break;
            case "Bolivia":
                lower_flag.setBackgroundResource(R.drawable.bolivia);
                break;
            case "Botswana":
                lower_flag.setBackgroundResource(R.drawable.botswana);
                break;
            case "Brazil":
                lower_flag.setBackgroundResource(R.drawable.c_brazil);
                break;
            case "United Kingdom":
                lower_flag.setBackgroundResource(R.drawable.united_kingdom);
                break;
            case "Brunei":
                lower_flag.setBackgroundResource(R.drawable.brunei);
                break;
            case "Bulgaria":
                lower_flag.setBackgroundResource(R.drawable.bulgaria);
                break;
            case "Burundi":
                lower_flag.setBackgroundResource(R.drawable.burundi);
                break;
            case "Cambodia":
                lower_flag.setBackgroundResource(R.drawable.cambodia);
                break;
            case "Canada":
                lower_flag.setBackgroundResource(R.drawable.c_canada);
                break;
            case "Cayman Islands":
                lower_flag.setBackgroundResource(R.drawable.cayman_islands);
                break;
            case "Equatorial Guinea":
                lower_flag.setBackgroundResource(R.drawable.equatorial_guinea);
                break;
            case "Chad":
                lower_flag.setBackgroundResource(R.drawable.chad);
                break;
            case "Congo":
                lower_flag.setBackgroundResource(R.drawable.republic_of_the_congo);
                break;
            case "Gabon":
                lower_flag.setBackgroundResource(R.drawable.gabon);
                break;
            case "Cameroon":
                lower_flag.setBackgroundResource(R.drawable.cameroon);
                break;
            case "Central African Republic":
                lower_flag.setBackgroundResource(R.drawable.central_african_republic);
                break;
            case "New Caledonia":
                lower_flag.setBackgroundResource(R.drawable.new_caledonia);
                break;
            case "French Polynesia":
                lower_flag.setBackgroundResource(R.drawable.french_polynesia);
                break;
            case "Wallis and Futuna Islands":
                lower_flag.setBackgroundResource(R.drawable.wallis_and_futuna);
                break;
            case "Chile":
                lower_flag.setBackgroundResource(R.drawable.chile);
                break;
            case "China":
                lower_flag.setBackgroundResource(R.drawable.c_china);
                break;
            case "Colombia":
                lower_flag.setBackgroundResource(R.drawable.colombia);
                break;
            case "Comoros":
                lower_flag.setBackgroundResource(R.drawable.comoros);
                break;
            case "Congo DR":
                lower_flag.setBackgroundResource(R.drawable.democratic_republic_of_the_congo);
                break;
            case "Costa Rica":
                lower_flag.setBackgroundResource(R.drawable.costa_rica);
                break;
            case "Croatia":
                lower_flag.setBackgroundResource(R.drawable.croatia);
                break;
            case "Czech Republic":
                lower_flag.setBackgroundResource(R.drawable.czech_republic);
                break;
            case "Denmark":
                lower_flag.setBackgroundResource(R.drawable.c_denmark);
                break;
            case "Djibouti":
                lower_flag.setBackgroundResource(R.drawable.djibouti);
                break;
            case "Dominican Republic":
                lower_flag.setBackgroundResource(R.drawable.dominican_republic);
                break;
            case "Anguilla":
                lower_flag.setBackgroundResource(R.drawable.anguilla);
                break;
            case "Grenada":
                lower_flag.setBackgroundResource(R.drawable.grenada);
                break;
            case "Dominica":
                lower_flag.setBackgroundResource(R.drawable.dominica);
                break;
            case "Montserrat":
                lower_flag.setBackgroundResource(R.drawable.montserrat);
                break;
            case "Antigua and Barbuda":
                lower_flag.setBackgroundResource(R.drawable.antigua_and_barbuda);
                break;
            case "St. Lucia":
                lower_flag.setBackgroundResource(R.drawable.saint_lucia);
                break;
            case "St. Kitts and Nevis":
                lower_flag.setBackgroundResource(R.drawable.saint_kitts_and_nevis);
                break;
            case "St. Vincent and Grenadines":
                lower_flag.setBackgroundResource(R.drawable.saint_vincent_and_the_grenadines);
                break;
            case "Egypt":
                lower_flag.setBackgroundResource(R.drawable.egypt);
                break;
            case "Eritrea":
                lower_flag.setBackgroundResource(R.drawable.eritrea);
                break;
            case "Ethiopia":
                lower_flag.setBackgroundResource(R.drawable.ethiopia);
                break;
            case "Finland":
                lower_flag.setBackgroundResource(R.drawable.c_finland);
                break;
            case "Luxembourg":
                lower_flag.setBackgroundResource(R.drawable.c_luxembourg);
                break;
            case "Portugal":
                lower_flag.setBackgroundResource(R.drawable.c_portugal);
                break;
            case "Slovenia":
                lower_flag.setBackgroundResource(R.drawable.slovenia);
                break;
            case "Estonia":
                lower_flag.setBackgroundResource(R.drawable.c_estonia);
                break;
            case "Belgium":
                lower_flag.setBackgroundResource(R.drawable.belgium);
                break;
            case "Malta":
                lower_flag.setBackgroundResource(R.drawable.c_malta);
                break;
            case "Andorra":
                lower_flag.setBackgroundResource(R.drawable.andorra);
                break;
            case "Spain":
                lower_flag.setBackgroundResource(R.drawable.c_spain);
                break;
            case "Austria":
                lower_flag.setBackgroundResource(R.drawable.c_austria);
                break;
            case "Cyprus":
                lower_flag.setBackgroundResource(R.drawable.cyprus);
                break;
            case "Italy":
                lower_flag.setBackgroundResource(R.drawable.c_italy);
                break;
            case "Germany":
                lower_flag.setBackgroundResource(R.drawable.c_germany);
                break;
            case "France":
                lower_flag.setBackgroundResource(R.drawable.c_france);
                break;
            case "Montenegro":
                lower_flag.setBackgroundResource(R.drawable.montenegro);
                break;
            case "Greece":
                lower_flag.setBackgroundResource(R.drawable.c_greece);
                break;
            case "Ireland":
                lower_flag.setBackgroundResource(R.drawable.c_ireland);
                break;
            case "Netherlands":
                lower_flag.setBackgroundResource(R.drawable.netherlands);
                break;
            case "San Marino":
                lower_flag.setBackgroundResource(R.drawable.san_marino);
                break;
            case "Monaco":
                lower_flag.setBackgroundResource(R.drawable.monaco);
                break;
            case "Slovakia":
                lower_flag.setBackgroundResource(R.drawable.slovakia);
                break;
            case "Lithuania":
                lower_flag.setBackgroundResource(R.drawable.c_lithuania);
                break;
            case "Fiji":
                lower_flag.setBackgroundResource(R.drawable.fiji);
                break;
            case "Gambia":
                lower_flag.setBackgroundResource(R.drawable.gambia);
                break;
            case "Georgia":
                lower_flag.setBackgroundResource(R.drawable.georgia);
                break;
            case "Ghana":
                lower_flag.setBackgroundResource(R.drawable.ghana);
                break;
            case "Gibraltar":
                lower_flag.setBackgroundResource(R.drawable.gibraltar);
                break;
            case "Guatemala":
                lower_flag.setBackgroundResource(R.drawable.guatemala);
                break;
            case "Guinea":
                lower_flag.setBackgroundResource(R.drawable.guinea);
                break;
            case "Guyana":
                lower_flag.setBackgroundResource(R.drawable.guyana);
                break;
            case "Haiti":
                lower_flag.setBackgroundResource(R.drawable.haiti);
                break;
            case "Honduras":
                lower_flag.setBackgroundResource(R.drawable.honduras);
                break;
            case "Hong Kong":
                lower_flag.setBackgroundResource(R.drawable.hong_kong);
                break;
            case "Hungary":
                lower_flag.setBackgroundResource(R.drawable.c_hungary);
                break;
            case "Iceland":
                lower_flag.setBackgroundResource(R.drawable.c_iceland);
                break;
            // Only the drawable is set here; the lower pane's rate and labels were already updated
            // by countryDialogLower before this call.
            case "India":
                lower_flag.setBackgroundResource(R.drawable.c_india);
                break;
            case "Indonesia":
                lower_flag.setBackgroundResource(R.drawable.c_indonesia);
                break;
            case "Iran":
                lower_flag.setBackgroundResource(R.drawable.iran);
                break;
            case "Iraq":
                lower_flag.setBackgroundResource(R.drawable.iraq);
                break;
            case "Israel":
                lower_flag.setBackgroundResource(R.drawable.c_israel);
                break;
            case "Jamaica":
                lower_flag.setBackgroundResource(R.drawable.jamaica);
                break;
            case "Japan":
                lower_flag.setBackgroundResource(R.drawable.japan);
                break;
            case "Jordan":
                lower_flag.setBackgroundResource(R.drawable.jordan);
                break;
            case "Kazakhstan":
                lower_flag.setBackgroundResource(R.drawable.kazakhstan);
                break;
            case "Kenya":
                lower_flag.setBackgroundResource(R.drawable.c_kenya);
                break;
            case "Kuwait":
                lower_flag.setBackgroundResource(R.drawable.c_kuwait);
                break;
            case "Kyrgyzstan":
                lower_flag.setBackgroundResource(R.drawable.kyrgyzstan);
                break;
            case "Laos":
                lower_flag.setBackgroundResource(R.drawable.laos);
                break;
            case "Latvia":
                lower_flag.setBackgroundResource(R.drawable.latvia);
                break;
            case "Lebanon":
                lower_flag.setBackgroundResource(R.drawable.lebanon);
                break;
            case "Lesotho":
                lower_flag.setBackgroundResource(R.drawable.lesotho);
                break;
            case "Liberia":
                lower_flag.setBackgroundResource(R.drawable.liberia);
                break;
            case "Libya":
                lower_flag.setBackgroundResource(R.drawable.libya);
                break;
            case "Macau":
                lower_flag.setBackgroundResource(R.drawable.macau);
                break;
            case "Macedonia":
                lower_flag.setBackgroundResource(R.drawable.macedonia);
                break;
            case "Madagascar":
                lower_flag.setBackgroundResource(R.drawable.madagascar);
                break;
            case "Malawi":
                lower_flag.setBackgroundResource(R.drawable.malawi);
                break;
            case "Malaysia":
                lower_flag.setBackgroundResource(R.drawable.malaysia);
                break;
            case "Maldives":
                lower_flag.setBackgroundResource(R.drawable.maldives);
                break;
            case "Mauritania":
                lower_flag.setBackgroundResource(R.drawable.mauritania);
                break;
            case "Mauritius":
                lower_flag.setBackgroundResource(R.drawable.mauritius);
                break;
            case "Mexico":
                lower_flag.setBackgroundResource(R.drawable.c_mexico);
                break;
            case "Moldova":
                lower_flag.setBackgroundResource(R.drawable.moldova);
                break;
            case "Mongolia":
                lower_flag.setBackgroundResource(R.drawable.mongolia);
                break;
            case "Morocco":
                lower_flag.setBackgroundResource(R.drawable.c_morocco);
                break;
            case "Mozambique":
                lower_flag.setBackgroundResource(R.drawable.mozambique);
                break;
            case "Myanmar":
                lower_flag.setBackgroundResource(R.drawable.myanmar);
                break;
            case "Namibia":
                lower_flag.setBackgroundResource(R.drawable.c_namibia);
                break;
            case "Nepal":
                lower_flag.setBackgroundResource(R.drawable.nepal);
                break;
            case "Taiwan":
                lower_flag.setBackgroundResource(R.drawable.c_taiwan);
                break;
            case "New Zealand":
                lower_flag.setBackgroundResource(R.drawable.new_zealand);
                break;
            case "Nicaragua":
                lower_flag.setBackgroundResource(R.drawable.nicaragua);
                break;
            case "Nigeria":
                lower_flag.setBackgroundResource(R.drawable.nigeria);
                break;
            case "North Korea":
                lower_flag.setBackgroundResource(R.drawable.north_korea);
                break;
            case "Norway":
                lower_flag.setBackgroundResource(R.drawable.c_norway);
                break;
            case "Oman":
                lower_flag.setBackgroundResource(R.drawable.oman);
                break;
            case "Tonga":
                lower_flag.setBackgroundResource(R.drawable.tonga);
                break;
            case "Pakistan":
                lower_flag.setBackgroundResource(R.drawable.pakistan);
                break;
            case "Panama":
                lower_flag.setBackgroundResource(R.drawable.panama);
                break;
            case "Papua New Guinea":
                lower_flag.setBackgroundResource(R.drawable.papua_new_guinea);
                break;
            case "Paraguay":
                lower_flag.setBackgroundResource(R.drawable.paraguay);
                break;
            case "Peru":
                lower_flag.setBackgroundResource(R.drawable.c_peru);
                break;
            case "Philippines":
                lower_flag.setBackgroundResource(R.drawable.c_philippines);
                break;
            case "Poland":
                lower_flag.setBackgroundResource(R.drawable.c_poland);
                break;
            case "Qatar":
                lower_flag.setBackgroundResource(R.drawable.c_qatar);
                break;
            case "Romania":
                lower_flag.setBackgroundResource(R.drawable.romania);
                break;
            case "Russia":
                lower_flag.setBackgroundResource(R.drawable.c_russia);
                break;
            case "Rwanda":
                lower_flag.setBackgroundResource(R.drawable.rwanda);
                break;
            case "St. Helena":
                lower_flag.setBackgroundResource(R.drawable.saint_helena);
                break;
            case "Samoa":
                lower_flag.setBackgroundResource(R.drawable.samoa);
                break;
            case "Sao Tome and Principe":
                lower_flag.setBackgroundResource(R.drawable.sao_tome_and_principe);
                break;
            case "Saudi Arabia":
                lower_flag.setBackgroundResource(R.drawable.c_saudi_arabia);
                break;
            case "Serbia":
                lower_flag.setBackgroundResource(R.drawable.serbia);
                break;
            case "Seychelles":
                lower_flag.setBackgroundResource(R.drawable.seychelles);
                break;
            case "Sierra Leone":
                lower_flag.setBackgroundResource(R.drawable.sierra_leone);
                break;
            case "Singapore":
                lower_flag.setBackgroundResource(R.drawable.singapore);
                break;
            case "Solomon Islands":
                lower_flag.setBackgroundResource(R.drawable.solomon_islands);
                break;
            case "Somalia":
                lower_flag.setBackgroundResource(R.drawable.somalia);
                break;
            case "South Africa":
                lower_flag.setBackgroundResource(R.drawable.c_south_africa);
                break;
            case "South Korea":
                lower_flag.setBackgroundResource(R.drawable.south_korea);
                break;
            case "Sri Lanka":
                lower_flag.setBackgroundResource(R.drawable.sri_lanka);
                break;
            case "Sudan":
                lower_flag.setBackgroundResource(R.drawable.sudan);
                break;
            case "South Sudan":
                lower_flag.setBackgroundResource(R.drawable.south_sudan);
                break;
            case "Suriname":
                lower_flag.setBackgroundResource(R.drawable.suriname);
                break;
            case "Swaziland":
                lower_flag.setBackgroundResource(R.drawable.swaziland);
                break;
            case "Sweden":
                lower_flag.setBackgroundResource(R.drawable.c_sweden);
                break;
            case "Liechtenstein":
                lower_flag.setBackgroundResource(R.drawable.liechtenstein);
                break;
            case "Switzerland":
                lower_flag.setBackgroundResource(R.drawable.switzerland);
                break;
            case "Syria":
                lower_flag.setBackgroundResource(R.drawable.syria);
                break;
            case "Tajikistan":
                lower_flag.setBackgroundResource(R.drawable.tajikistan);
                break;
            case "Tanzania":
                lower_flag.setBackgroundResource(R.drawable.tanzania);
                break;
            case "Thailand":
                lower_flag.setBackgroundResource(R.drawable.c_thailand);
                break;
            case "Trinidad and Tobago":
                lower_flag.setBackgroundResource(R.drawable.trinidad_and_tobago);
                break;
            case "Tunisia":
                lower_flag.setBackgroundResource(R.drawable.tunisia);
                break;
            case "Turkey":
                lower_flag.setBackgroundResource(R.drawable.c_turkey);
                break;
            case "Turkmenistan":
                lower_flag.setBackgroundResource(R.drawable.turkmenistan);
                break;
            case "Micronesia":
                lower_flag.setBackgroundResource(R.drawable.micronesia);
                break;
            case "Ecuador":
                lower_flag.setBackgroundResource(R.drawable.ecuador);
                break;
            case "Puerto Rico":
                lower_flag.setBackgroundResource(R.drawable.puerto_rico);
                break;
            case "Palau":
                lower_flag.setBackgroundResource(R.drawable.palau);
                break;
            case "El Salvador":
                lower_flag.setBackgroundResource(R.drawable.el_salvador);
                break;
            case "United Arab Emirates":
                lower_flag.setBackgroundResource(R.drawable.united_arab_emirates);
                break;
            case "Uganda":
                lower_flag.setBackgroundResource(R.drawable.uganda);
                break;
            case "Ukraine":
                lower_flag.setBackgroundResource(R.drawable.ukraine);
                break;
            case "USA":
                lower_flag.setBackgroundResource(R.drawable.united_states);
                break;
            case "Uruguay":
                lower_flag.setBackgroundResource(R.drawable.uruguay);
                break;
            case "Uzbekistan":
                lower_flag.setBackgroundResource(R.drawable.uzbekistan);
                break;
            case "Vanuatu":
                lower_flag.setBackgroundResource(R.drawable.vanuatu);
                break;
            case "Venezuela":
                lower_flag.setBackgroundResource(R.drawable.venezuela);
                break;
            case "Vietnam":
                lower_flag.setBackgroundResource(R.drawable.vietnam);
                break;
            case "Benin":
                lower_flag.setBackgroundResource(R.drawable.benin);
                break;
            case "Mali":
                lower_flag.setBackgroundResource(R.drawable.mali);
                break;
            case "Togo":
                lower_flag.setBackgroundResource(R.drawable.togo);
                break;
            case "Cote dIvoire":
                lower_flag.setBackgroundResource(R.drawable.cote_divoire);
                break;
            case "Guinea-Bissau":
                lower_flag.setBackgroundResource(R.drawable.guinea_bissau);
                break;
            case "Burkina Faso":
                lower_flag.setBackgroundResource(R.drawable.burkina_faso);
                break;
            case "Niger":
                lower_flag.setBackgroundResource(R.drawable.niger);
                break;
            case "Senegal":
                lower_flag.setBackgroundResource(R.drawable.senegal);
                break;
            case "Yemen":
                lower_flag.setBackgroundResource(R.drawable.yemen);
                break;
            case "Zambia":
                lower_flag.setBackgroundResource(R.drawable.zambia);
                break;
            case "Bermuda":
                lower_flag.setBackgroundResource(R.drawable.bermuda);
                break;
            case "Cape Verde":
                lower_flag.setBackgroundResource(R.drawable.cape_verde);
                break;
            case "Netherlands Antilles":
                lower_flag.setBackgroundResource(R.drawable.netherlands_antilles);
                break;
            case "Falkland Islands":
                lower_flag.setBackgroundResource(R.drawable.falkland_islands);
                break;
            case "Guernsey":
                lower_flag.setBackgroundResource(R.drawable.guernsey);
                break;
            case "Isle of Man":
                lower_flag.setBackgroundResource(R.drawable.isle_of_man);
                break;
            case "Jersey":
                lower_flag.setBackgroundResource(R.drawable.jersey);
                break;
            case "Zimbabwe":
                lower_flag.setBackgroundResource(R.drawable.zimbabwe);
                break;


        }

    }

    /**
     * Created with the activity instance, before onCreate, so it already exists when initView
     * attaches it. Only onTextChanged does work: it recomputes converted_rate from the full text
     * on each edit, using baseRate and inrRate as they stand at that moment.
     */
    TextWatcher rateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                // Parses the whole field as an int (the field takes digits only). Empty text throws
                // NumberFormatException, and the catch clears converted_rate rather than leave the
                // last result beside an empty amount.
                int amount = Integer.parseInt(charSequence.toString());
                // The typed amount is converted as the dialogs convert one unit: baseRate /
                // inrRate. For example, 5 with baseRate 60 and inrRate 80 shows "3.75".
                converted_rate.setText("" + decimalFormat.format(amount * baseRate / inrRate));
                // Debug output only; it multiplies by selectedRate, the last parsed rate, not by
                // the baseRate / inrRate pair shown above.
                System.out.println("textwatcher===" + amount * selectedRate);
            } catch (Exception e) {
                // Prints a trace for every rejected edit, including each time the field is
                // emptied.
                e.printStackTrace();
                // Out-of-range amounts also end here: 3000000000 exceeds int's maximum of
                // 2147483647, so parseInt throws and the result is cleared.
                converted_rate.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

//---------------------------------------------------------------------------------------NEWS


    private class DownloadXML extends AsyncTask<String, Void, Void> {

        /**
         * DownloadXML fetches an XML feed off the main thread and lists its item elements as News
         * rows. This step runs on the main thread before the download and shows the shared
         * progressDialog, which onPostExecute or a quote callback later dismisses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(CurrencyActivity.this);
            progressDialog.setTitle("Fetching News");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                // normalize() merges adjacent text nodes, so getNode's first-child read gets an
                // element's whole text rather than a fragment of it.
                doc.getDocumentElement().normalize();
                // getElementsByTagName searches the whole document in document order, so items
                // nested at any depth are included.
                items = doc.getElementsByTagName("item");
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            newsList = new ArrayList();
            for (int i = 0; i < items.getLength(); i++) {
                Node c = items.item(i);
                if (c.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) c;
                    // A new News for each item, so every list entry is its own object rather than
                    // the same one added repeatedly.
                    news = new News();
                    news.setdate(getNode(KEY_DATE, e));
                    news.setdesc(getNode("description", e));
                    news.settitle(getNode("title", e));
                    news.seturl(getNode(KEY_URL, e));
                    newsList.add(news);
                }
                // The adapter is rebuilt and set on each pass, so after the last pass the
                // RecyclerView shows all of newsList; with zero items it keeps its previous
                // adapter, possibly the quote list.
                NewsAdapter adapter = new NewsAdapter(CurrencyActivity.this, newsList);
                recyclerView.setAdapter(adapter);
            }
            // Closes the dialog shown by onPreExecute, unless a quote callback has already
            // dismissed it.
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
        }

    }
}
