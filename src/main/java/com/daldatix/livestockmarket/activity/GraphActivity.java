/*
 * Shows one stock chosen by the caller. onCreate reads the symbol and name from the intent and
 * starts three background loads. fetchASX scrapes the quote page for price and statistics; when it
 * cannot, google() fills the same views from a JSON quote. Graph fetches a price series, turns its
 * rows into parallel label and value lists and passes them to plotchart, while DownloadXML reads
 * the news feed into four parallel lists that prepareData turns into adapter rows. The period
 * tiles in onClick rebuild chartUrl and chartPeriod and rerun Graph, which reads both fields.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.NewsAdapter;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.app.MyMarkerView;
import com.daldatix.livestockmarket.app.MyYAxisFormatter;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.NewsModel;
import com.daldatix.livestockmarket.model.StockModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements OnClickListener itself, so one onClick switch serves the eight period tiles, the
 * heart, the news strip and the search button. Every view registered in onCreate is routed there
 * by its view id.
 */
public class GraphActivity extends AppCompatActivity implements View.OnClickListener {



    /**
     * Tag names that getNode reads from each feed item. The date and link go into newsDates and
     * newsLinks, which must stay index-aligned with the titles and descriptions.
     */
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    /**
     * Custom toast layout, inflated once in onCreate and reused as the view of every toast.
     * messageText is its text view, so each toast sets that text just before it is shown.
     */
    View toastView;

    private FirebaseAnalytics mFirebaseAnalytics;

    RecyclerView.LayoutManager layoutManager;
    private AdView mAdView;

    TextView messageText;
    ImageView favouriteIcon;
    private AdView mAdView1;
    private AdView mAdView4;
    private GraphicalView mChartView;
    /**
     * Seconds per step of a row's offset column, taken from the response's INTERVAL line. Kept
     * across loads until a new INTERVAL line replaces it.
     */
    int intervalSeconds;
    /**
     * Epoch seconds from the latest "a" row of the price response. A later row's time is this
     * value plus its offset column times intervalSeconds, and a new "a" row replaces it.
     */
    int currentTimestamp;
    private TextView day;
    private TextView month;
    private TextView threemonth;
    private TextView sixmonth;
    private TextView oneyear;
    private TextView twoyear;
    private TextView fiveyear;
    private TextView tenyear;
    /**
     * Parallel lists filled by Graph.onPostExecute: the label at index i belongs to the value at
     * index i. They are created once in onCreate before the first Graph runs, cleared at the start
     * of each parse and cleared again after plotting.
     */
    ArrayList<String> chartLabels;
    ArrayList<Float> chartValues;
    /**
     * Holds the response split into lines during a Graph parse. It is set back to null after a
     * successful plot.
     */
    String[] lines = null;
    /**
     * Period key set by the tiles in onClick and read only when a Graph response arrives, to pick
     * the label format. It starts as "day" to match the 1-day URL that onCreate loads first.
     */
    String chartPeriod = "day";
    /**
     * Becomes 5 once the first "a" row has been seen, after which rows are plotted. Each parse
     * starts it at 0.
     */
    int parseState = 0;
    TextView recentNewsHeader;
    /**
     * marketData holds the market-data div as HTML text once fetchASX has found it, and stays null
     * until then. Its onPostExecute parses every quote view out of it. newsFeedUrl is the feed
     * address built in onCreate.
     */
    String marketData = null, newsFeedUrl;
    /**
     * Shown by fetchASX before its page load and dismissed once that load ends or fails.
     */
    ProgressDialog progressDialog;
    private LineChart chart;
    FloatingActionButton fabButton;
    /**
     * chartUrl is rebuilt by onCreate and by each period tile, and Graph reads it when its
     * background step runs. stockSymbol comes from the "url" extra and must hold an exchange and a
     * symbol separated by ":", because index 0 and index 1 of its split are used throughout.
     */
    String chartUrl, stockSymbol, stockName;
    StockModel stockModel;
    /**
     * Rows for the news adapter. prepareData rebuilds them from the four news lists each time
     * initViews runs.
     */
    ArrayList newsList;
    NewsModel newsItem;
    /**
     * Watchlist store. checkerInDb sets the heart icon in onCreate, and deleteContact and
     * addContact toggle the entry in onClick.
     */
    DataBaseCureency currencyDb;
    /**
     * Four parallel lists filled by populateNews, each gaining one entry per feed item, so index i
     * across them describes one article. prepareData relies on all four being as long as
     * newsTitles.
     */
    ArrayList<String> newsDates;
    ArrayList<String> newsDescriptions;
    ArrayList<String> newsTitles;
    ArrayList<String> newsLinks;
    /**
     * Item elements of the last parsed feed. It stays null when parseFeed fails, which makes
     * populateNews throw and show the connection toast.
     */
    NodeList feedItems;
    /**
     * Set to 1 when the quote page or its market-data div could not be read. fetchASX runs once
     * per activity, so the value holds for the whole screen.
     */
    String quoteUrl; int marketDataFailed = 0;


    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_activity);

        // Font replacement walks the whole content view. Any failure is ignored and the views keep
        // their default font.
        try {
            new FontStyleCode(getAssets(), "OpenSans-Regular.ttf").replaceFonts(this.findViewById(android.R.id.content));
        }catch (Exception e){

        }

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // change the status bar color
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Toolbar toolbar;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its press arrives in onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            /*
            *  Getting the stock details passed in the intent
            * */
        Intent getStockDetails = getIntent();
        // Expected in the form "EXCHANGE:SYMBOL". The chart URLs, the watchlist entry and the news
        // feed all split or encode this value.
        stockSymbol = getStockDetails.getStringExtra("url");

        stockName = getStockDetails.getStringExtra("stockName");

        /*
        * Initialising the quote url of the stock
        * */
        try {
            // URLEncoder turns the ":" into %3A, so "X:ABC" becomes "X%3AABC". This URL is used
            // only by google(), the fallback for the quote views.
            quoteUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=" + URLEncoder.encode(stockSymbol, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        /* Initialise the bottom tiles from xml layout
        * */
        day = findViewById(R.id.day);
        month = findViewById(R.id.month);
        threemonth = findViewById(R.id.threemonth);
        sixmonth = findViewById(R.id.sixmonth);
        fabButton = findViewById(R.id.fab);
        fabButton.setOnClickListener(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated once here and kept in toastView, so the watchlist toasts and the news-error
        // toast can all reuse it.
        toastView = inflater.inflate(R.layout.layout_toast,
                this.findViewById(R.id.toast_layout_root));
        messageText = toastView.findViewById(R.id.text);
        oneyear = findViewById(R.id.year);
        twoyear = findViewById(R.id.twoyear);
        fiveyear = findViewById(R.id.fiveyear);
        tenyear = findViewById(R.id.tenyear);
        getSupportActionBar().setTitle(stockName);


        favouriteIcon = findViewById(R.id.heart);
        /*
        * Initialising stock model for inserting the data into database
        * */
        stockModel = new StockModel();
        // All nine views register the activity itself, and onClick tells them apart by view id.
        day.setOnClickListener(this);
        month.setOnClickListener(this);
        threemonth.setOnClickListener(this);
        sixmonth.setOnClickListener(this);
        oneyear.setOnClickListener(this);
        twoyear.setOnClickListener(this);
        fiveyear.setOnClickListener(this);
        tenyear.setOnClickListener(this);
        favouriteIcon.setOnClickListener(this);
        chart = findViewById(R.id.linechart);
        assert chart != null;
        // Empty no-data texts keep the chart blank until Graph delivers its first series.
        chart.setNoDataText("");
        chart.setDescription("");
        chart.setNoDataTextDescription("");
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);  // if disabled, scaling can be done on x- and y-axis separately
        chart.setDrawGridBackground(false);
        // Only the left axis carries value labels; the right axis is turned off.
        chart.getAxisRight().setEnabled(false);
        chart.setDrawMarkerViews(true);
        // With all viewport offsets at zero the plot fills the whole view. This is why both axes
        // draw their labels inside the chart area below.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        Legend lineChartLegend = chart.getLegend();
        // A single unnamed dataset needs no legend.
        lineChartLegend.setEnabled(false);


        XAxis lineChartXAxis;
        lineChartXAxis = chart.getXAxis();
        lineChartXAxis.setEnabled(true);
        lineChartXAxis.setDrawGridLines(false);
        lineChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        lineChartXAxis.setTextColor(Color.parseColor("#000000"));
        lineChartXAxis.isDrawLabelsEnabled();
        lineChartXAxis.setDrawAxisLine(true);
        lineChartXAxis.setAxisLineColor(Color.BLACK);
        lineChartXAxis.setSpaceBetweenLabels(9);
        // Keeps the first and last x labels from being clipped at the chart edges, which matters
        // when the offsets are zero.
        lineChartXAxis.setAvoidFirstLastClipping(true);

        lineChartXAxis.setXOffset(4f);

        YAxis leftAxis;
        leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        // MyYAxisFormatter produces the label text for each left-axis value.
        leftAxis.setValueFormatter(new MyYAxisFormatter());
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // With force set to true, the axis shows exactly five evenly spaced labels between its
        // minimum and maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(Color.parseColor("#000000"));
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setYOffset(6f);

      /*
      * Getting current instance for firebase
      * */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /* get the instance for database
        * */

        currencyDb = new DataBaseCureency(this);
        // A result of 1 means the symbol is stored and is shown with the favourite drawable; any
        // other value shows favourite_b. onClick swaps between the same two drawables.
        if(currencyDb.checkerInDb(stockSymbol)!=1)
        {
            favouriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));

        }else {

            favouriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));

        }


        // These must exist before Graph is started below, because its onPostExecute clears and
        // fills them.
        chartLabels = new ArrayList<String>();
        chartValues = new ArrayList<Float>();
        LinearLayout getNews;
        getNews = findViewById(R.id.bottom_linear);
        getNews.setOnClickListener(this);
        recentNewsHeader = findViewById(R.id.newsClick);
        recentNewsHeader.setText("Recent News : "+stockName);
        // Only the ":" is encoded here, by hand, so "X:ABC" becomes "X%3AABC". Any other
        // characters pass through unchanged.
        String marketUrl = "https://finance.google.com/finance?q=" + stockSymbol.replace(":", "%3A");
        // Runs in the background. Its onPostExecute fills the quote views, or calls google() if
        // the market-data div could not be read.
        new fetchASX().execute(marketUrl);
        /* Fetching the data to plot the graph in xml layout
        * */
        try {
            // Index 1 of the split is the symbol and index 0 the exchange. A value without ":"
            // throws here, the catch below swallows it, and no chart is loaded. The i=180 and p=1d
            // parameters match the day tile in onClick, so the first chart agrees with chartPeriod
            // "day".
            chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";
            new Graph().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of the three banners gets its own ad request.
        mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mAdView1 = findViewById(R.id.banner_AdView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
      recyclerView1 = findViewById(R.id.card_recycler_view);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView1.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the news list scrolls with its parent instead of on its own.
        recyclerView1.setNestedScrollingEnabled(false);
        // Created before DownloadXML starts, because populateNews appends to them.
        newsDates = new ArrayList<String>();
        newsDescriptions = new ArrayList<String>();
        newsTitles = new ArrayList<String>();
        newsLinks = new ArrayList<String>();
        try {
            newsFeedUrl = "https://finance.google.com/finance/company_news?q=" + URLEncoder.encode(stockSymbol, "UTF-8") + "&ei=lel3V5CgOdKyuwTUmJaQDg&output=rss";
            // A String[] passed to execute(Object...) becomes the varargs array itself, so
            // doInBackground can cast its Object[] argument back to String[]. Wrapping the array
            // in a further array would make that cast fail.
            new DownloadXML().execute(new String[]{newsFeedUrl});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        mAdView4 = findViewById(R.id.banner_AdView4);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);
    }



    /**
     * Loads the quote page for the stock and fills the price and statistics views from its
     * market-data div. It falls back to google() when the page or the div cannot be read. args[0]
     * must be the page URL string.
     */
    private class fetchASX extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user can dismiss it with back while the page loads.
            progressDialog = new ProgressDialog(GraphActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Object[] args) {

            // args[0] is the page URL that onCreate passes to execute.
            String url = (String) args[0];
            URLConnection urlConnection = null;
            try {
                urlConnection = new URL(url).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            /*
            * proxy parameters
            * */
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");
            try {
                // The stream opened here is closed unread. The page text used below comes from
                // the separate Jsoup request.
                urlConnection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                org.jsoup.nodes.Document document;

               // Jsoup downloads and parses the page. A network or parse error lands in the
               // Throwable catch below and marks the load as failed.
               document = Jsoup.connect(url).get();
                //                <div id="market-data-div">
               try {
                   // getElementById returns null when the div is absent, so toString throws and
                   // the flag is set. marketData then keeps its previous value, which is null on
                   // the first load.
                   marketData = document.getElementById("market-data-div").toString();
               }catch (Exception e1)
               {
                   marketDataFailed=1;
               }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }catch (Throwable e) {
                e.printStackTrace();
                marketDataFailed=1;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // onPostExecute does not use this value; it reads the marketData and marketDataFailed
            // fields directly.
            return marketData;
        }

        @Override
        protected void onPostExecute(Object args) {

            String resState = (String) args;



                // Each view is filled in its own try block. If the markup breaks one lookup, that
                // view is left as it was and the others are still filled.
                if(marketDataFailed==0) {
                        try {
                            TextView ltp = findViewById(R.id.currentprice);
                            // Takes the text after the first span id's closing ">" up to the
                            // nested span end, with &nbsp; removed.
                            ltp.setText(marketData.split("</span> </span>")[0].split("<span id=\"")[1].split(">")[1].replace("&nbsp;","").trim());
                        } catch (Exception e) {

                        }
                    try {
                        TextView changeView = findViewById(R.id.price_diff_change);
                        // The amount is the text of the third span whose tag starts with a class
                        // attribute. The percent is the text between the first ">(" and the next
                        // ")". With "0.30" and ">(1.25%)" the view reads "0.30 (1.25%)".
                        changeView.setText(marketData.split("<span class=\"")[3].split("</span>")[0].split("\">")[1].trim()+" ("+marketData.split(">\\(")[1].split("\\)")[0].replace("&nbsp;","").trim()+")" );
                    } catch (Exception e) {

                    }
                    try {
                        TextView prevCloseView = findViewById(R.id.prevClose);
                        prevCloseView.setText("-");
                    } catch (Exception e) {

                    }
                    try {
                        TextView openView = findViewById(R.id.open);
                        // Takes the cell after the Open label. For "Open </td><td
                        // class=\"val\">12.50&nbsp;</td>", the first split leaves the value cell
                        // and the second cuts it at its end. Removing the cell tag and &nbsp; then
                        // gives "12.50".
                        openView.setText(marketData.split("Open </td>")[1].split("</td>")[0].replace("<td class=\"val\">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView dayLowView = findViewById(R.id.dayLow);
                        // Low and high come from one range cell such as "10.00 - 12.00". Index 0
                        // of the hyphen split gives "Day Low 10.00" here, and index 1 gives "Day
                        // High 12.00" below. The split assumes the hyphen between them is the only
                        // one in the cell.
                        dayLowView.setText("Day Low "+marketData.split("Range </td> ")[1].split("</td>")[0].replace("<td class=\"val\">","").split("-")[0].replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView dayHighView = findViewById(R.id.dayHigh);
                        dayHighView.setText("Day High "+marketData.split("Range </td>")[1].split("</td>")[0].replace("<td class=\"val\">","").split("-")[1].replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView week52LowView = findViewById(R.id.w522Low);
                        // Uses the same hyphen split as the day range, applied to the 52-week
                        // cell.
                        week52LowView.setText(marketData.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">","").split("-")[0].replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView week52HighView = findViewById(R.id.w522High);
                        week52HighView.setText(marketData.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">","").split("-")[1].replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView lastTxtView = findViewById(R.id.lasttxt);
                        lastTxtView.setText("-");
                    } catch (Exception e) {

                    }
                    try {
                        TextView changeView = findViewById(R.id.price_diff_change);



                        // The percent between the parentheses, stripped of "%", sets the colour.
                        // "1.25" is above zero and turns green; "0" or "-0.40" turn red. Text that
                        // does not parse as a float leaves the colour unchanged.
                        if(Float.parseFloat(marketData.split(">\\(")[1].split("\\)")[0].replace("(","").replace(")","").replace("%","").trim())>0f)
                        {
                            changeView.setTextColor(Color.parseColor("#009900"));
                        }else
                            changeView.setTextColor(Color.parseColor("#FF0000"));

                    } catch (Exception e) {

                    }

                    try {
                        TextView volumeView = findViewById(R.id.volume);
                        // For a cell reading class="val">1.2M/3.4M</td>, the text after
                        // class="val" is cut at </td> and split at "/" to keep the first figure.
                        // Its leading ">" is then removed, giving "1.2M".
                        volumeView.setText(marketData.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].split("/")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {
                        try {
                            TextView volumeView = findViewById(R.id.volume);
                            // Retries the same lookup without the "/" split, keeping the whole
                            // cell text.
                            volumeView.setText(marketData.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                        } catch (Exception e1) {

                        }

                    }
                    try {
                        TextView marketCapView = findViewById(R.id.mc);
                        // Each remaining statistic follows the same pattern. It finds the first
                        // occurrence of the key text anywhere in the div, then takes the next
                        // class="val" cell with its ">" and &nbsp; removed. An earlier, unrelated
                        // occurrence of the key text would select a different cell.
                        marketCapView.setText(marketData.split("market_cap")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }

                    try {
                        TextView rangeView = findViewById(R.id.range);
                        rangeView.setText(marketData.split("range")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView peView = findViewById(R.id.pe);
                        peView.setText(marketData.split("pe_ratio")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView epsView = findViewById(R.id.eps);
                        epsView.setText(marketData.split("eps")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView sharesView = findViewById(R.id.shares);
                        sharesView.setText(marketData.split("shares")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView betaView = findViewById(R.id.beta);
                        betaView.setText(marketData.split("beta")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }
                    try {
                        TextView instOwnView = findViewById(R.id.inst_own);
                        instOwnView.setText(marketData.split("inst_own")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e) {

                    }

                }else {

                    // Reached only when the page or its div could not be read.
                    google();
                }
        }
    }

    /**
     * JSON fallback for the quote views, used only when the page div could not be read. Asks the
     * quote endpoint (quoteUrl) and fills the same views from the first object of the response
     * array.
     */
    private void google() {

        // Volley runs the request off the main thread and delivers onResponse and onErrorResponse
        // on it, so both listeners may touch views directly.
        StringRequest stringRequest = new StringRequest(quoteUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String responseBody =response;

                            // The body begins with "// [" before the JSON array. Replacing that
                            // prefix with "[" leaves text that JSONArray can parse; a body without
                            // the prefix is parsed as it is.
                            String jsonResponse=responseBody.replace("// [","[");

                            JSONArray quoteJsonArray = new JSONArray(jsonResponse);
                            // Only the first object is read: the loop bound is 1 and the break
                            // ends the loop after one pass. An empty array makes getJSONObject(0)
                            // throw; the exception is caught below and every view is left as it
                            // was.
                            for (int i = 0; i < 1; i++) {
                                JSONObject quoteObject = quoteJsonArray.getJSONObject(i);

                                // Each key is read in its own try block, so a missing key only
                                // skips the view it fills.
                                try {
                                    TextView ltp = findViewById(R.id.currentprice);
                                    ltp.setText(quoteObject.getString("l"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView changeView = findViewById(R.id.price_diff_change);
                                    changeView.setText(quoteObject.getString("c")+"("+quoteObject.getString("cp") + ")");
                                } catch (Exception e) {

                                }
                                try {
                                    TextView prevCloseView = findViewById(R.id.prevClose);
                                    prevCloseView.setText("-");
                                } catch (Exception e) {

                                }
                                try {
                                    TextView openView = findViewById(R.id.open);
                                    openView.setText(quoteObject.getString("op").trim());
                                } catch (Exception e) {

                                }
                                try {
                                    TextView dayLowView = findViewById(R.id.dayLow);
                                    dayLowView.setText("Day Low "+quoteObject.getString("lo"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView dayHighView = findViewById(R.id.dayHigh);
                                    dayHighView.setText("Day High "+quoteObject.getString("hi"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView week52LowView = findViewById(R.id.w522Low);
                                    week52LowView.setText(quoteObject.getString("lo52"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView week52HighView = findViewById(R.id.w522High);
                                    week52HighView.setText(quoteObject.getString("hi52"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView lastTxtView = findViewById(R.id.lasttxt);
                                    lastTxtView.setText("-");
                                } catch (Exception e) {

                                }
                                try {
                                    TextView changeView = findViewById(R.id.price_diff_change);



                                    // A "cp" value such as "1.25" is above zero and turns the
                                    // change text green, while zero or a negative value turns it
                                    // red. A value that does not parse leaves the colour
                                    // unchanged.
                                    if(Float.parseFloat(quoteObject.getString("cp"))>0)
                                    {
                                        changeView.setTextColor(Color.parseColor("#009900"));
                                    }else
                                        changeView.setTextColor(Color.parseColor("#FF0000"));

                                } catch (Exception e) {

                                }

                                try {
                                    TextView volumeView = findViewById(R.id.volume);
                                    volumeView.setText(quoteObject.getString("vo"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView marketCapView = findViewById(R.id.mc);
                                    marketCapView.setText(quoteObject.getString("mc"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView rangeView = findViewById(R.id.range);
                                    rangeView.setText(quoteObject.getString(""));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView peView = findViewById(R.id.pe);
                                    peView.setText(quoteObject.getString("pe"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView epsView = findViewById(R.id.eps);
                                    epsView.setText(quoteObject.getString("eps"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView sharesView = findViewById(R.id.shares);
                                    sharesView.setText(quoteObject.getString("shares"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView betaView = findViewById(R.id.beta);
                                    betaView.setText(quoteObject.getString("beta"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView instOwnView = findViewById(R.id.inst_own);
                                    instOwnView.setText(quoteObject.getString("inst_own"));
                                } catch (Exception e) {

                                }

                                break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so a failed request leaves the quote views as they were.
            @Override
            public void onErrorResponse(VolleyError error) {



            }
        });
        // The shared AppController queue sends the request, queued under the tag "string_req".
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Returns the text of the first child of the first nodeName element inside feedElement; for
     * example, <title>Headline</title> gives "Headline". A missing or empty element makes the
     * chain throw and yields "" instead. Each feed item therefore still adds one entry to every
     * list.
     */
    private static String getNode(String nodeName, Element feedElement)
    {
        try {
            return feedElement.getElementsByTagName(nodeName).item(0).getChildNodes().item(0).getNodeValue();
        }catch (Exception e)
        {

            return "";
        }
    }

    /**
     * Downloads and parses the news feed off the main thread, then fills the news list on the main
     * thread. feedItems carries the parsed items between the two steps.
     */
    private class DownloadXML extends AsyncTask {

        @Override
        protected Void doInBackground(Object[] args) {

            return parseFeed((String[]) args);
        }

        /**
         * Parses urls[0] into a DOM document and keeps its item elements in feedItems. Any failure
         * is printed and leaves feedItems as it was.
         */
        protected Void parseFeed(String... urls) {
            try {

                URL url = new URL(urls[0]);

                DocumentBuilderFactory parserFactory = DocumentBuilderFactory.newInstance();
                try {
                    // Turns off external general and parameter entities, so parsing the feed does
                    // not fetch other files or URLs that it names.
                    parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException e) {
                    // the platform parser does not support these features
                }
                DocumentBuilder parser = parserFactory.newDocumentBuilder();
                Document feed = parser.parse(new InputSource(url.openStream()));
                // normalize merges adjacent text nodes, so getNode's first child holds an
                // element's whole text and not just a fragment of it.
                feed.getDocumentElement().normalize();
                feedItems = feed.getElementsByTagName("item");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object args) {

            // doInBackground always returns null. The items travel through feedItems, not through
            // this argument.
            populateNews((Void) args);


        }

        /**
         * Copies each item's date, description, title and link into the four lists and rebuilds
         * the adapter. A null feedItems, or any other exception, shows the connection toast
         * instead.
         */
        protected void populateNews(Void result)
        {
            try {

                for (int k = 0; k < feedItems.getLength(); k++) {
                    Node feedNode = feedItems.item(k);

                    // Only element nodes are read. Any other node adds nothing to the lists, which
                    // keeps all four the same length.
                    if (feedNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element feedElement = (Element) feedNode;

                        String date = getNode(KEY_DATE, feedElement);

                        newsDates.add(date);
                        String description = getNode("description", feedElement);
                        newsDescriptions.add(description);
                        String title = getNode("title", feedElement);
                        newsTitles.add(title);
                        String newsLink = getNode(KEY_URL, feedElement);
                        newsLinks.add(newsLink);

                    }
                    // Runs after every item, so the adapter is rebuilt with all items gathered so
                    // far and the last pass shows them all. An empty feed never sets an adapter.
                    initViews();
                }
            }catch (Exception e)
            {
                messageText.setText("Please Check your internet connection");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }
    }



    /**
     * Replaces the recycler's adapter with a new NewsAdapter over the rows prepareData builds from
     * the current lists.
     */
    private void initViews() {

        newsList = prepareData();
        NewsAdapter Adapter = new NewsAdapter(GraphActivity.this, newsList);
        recyclerView1.setAdapter(Adapter);
    }

    /**
     * Feeds the chart from the parallel lists. Value i becomes an Entry at x index i and label i
     * becomes x value i, so [10.0, 10.5] with ["09:00", "09:03"] gives entries (10.0, 0) and
     * (10.5, 1).
     */
    private void plotchart(ArrayList<String> chartLabels, ArrayList<Float> chartValues) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < chartLabels.size(); i++) {
            xVals.add(chartLabels.get(i));
        }

        ArrayList<Entry> yVals;


        yVals = new ArrayList<Entry>();
        for (int i = 0; i < chartValues.size(); i++) {
            yVals.add(new Entry(chartValues.get(i), i));
        }

        // Once the chart holds data, its first dataset is reused. Its y values and the x labels
        // are replaced, a marker view is built over the new labels, and notifyDataChanged
        // recomputes the data's ranges. The styling below is applied only on the first plot.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setYVals(yVals);
            chart.getData().setXVals(xVals);
            MyMarkerView mv = new MyMarkerView(GraphActivity.this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);
            chart.getData().notifyDataChanged();

        } else {
            LineDataSet set1;

            set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.BLACK);
            // A zero circle radius and zero value text size draw the series as a bare line, with
            // no point markers and no value labels.
            set1.setCircleRadius(0f);
            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);

            set1.setDrawFilled(true);
            // The drawable fill is used from API 18 on; older devices get a plain black fill.
            if (Utils.getSDKInt() >= 18) {

                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                chart.setHardwareAccelerationEnabled(false);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets


            // create a data object with the datasets
            LineData data;

            // In this chart API the x labels are stored in the LineData itself. That is why xVals
            // is passed here on the first plot and through setXVals on later plots.
            data = new LineData(xVals, dataSets);


            // set data
            MyMarkerView mv = new MyMarkerView(GraphActivity.this, R.layout.custom_marker_view, xVals);

            chart.setMarkerView(mv);
            chart.setData(data);

        }
        // notifyDataSetChanged makes the chart recompute from its data, and invalidate redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Builds one NewsModel per title from the four lists at the same index and returns a new list
     * on each call. The newsList and newsItem fields are overwritten along the way.
     */
    private ArrayList prepareData() {
        newsList = new ArrayList<>();
        for (int i = 0; i < newsTitles.size(); i++) {
            newsItem = new NewsModel();
            newsItem.setDate(newsDates.get(i));
            newsItem.setDescription(newsDescriptions.get(i));
            newsItem.setTitle(newsTitles.get(i));
            newsItem.setLink(newsLinks.get(i));
            newsList.add(newsItem);
        }

        return newsList;
    }


    /**
     * Loads the price series for chartUrl in the background, then parses and plots it on the main
     * thread.
     */
    private class Graph extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            Rush rushobj = new Rush();
            // The result of Rush's fetch is turned into a string and handed to onPostExecute as
            // its argument.
            return rushobj.fetch(chartUrl.replace("www", "finance")).toString();
        }

        @Override
        protected void onPostExecute(Object resState) {
            // A malformed row anywhere throws, lands in the catch below and skips plotting, so the
            // chart keeps its previous series.
            String res = (String) resState;

            try {
                String line;
                lines = res.split("\n");
                Date dt;
                // Each response is parsed from its own header and rows, whatever an earlier
                // response (or a parse that threw) left behind.
                parseState = 0;
                chartLabels.clear();
                chartValues.clear();

                for (int i = 0; i < lines.length; i++) {
                    // An "INTERVAL=180" line sets intervalSeconds to 180. A line without "="
                    // throws and aborts the parse.
                    if (lines[i].startsWith("INTERVAL")) {
                        line = lines[i] + "";

                        String value = line.split("=")[1];
                        intervalSeconds = Integer.parseInt(value);
                    }
                    // A row starting with "a" carries an absolute epoch timestamp in seconds
                    // before the first comma. It resets the base time, and from then on it and
                    // every later row are treated as data.
                    if (lines[i].startsWith("a")) {
                        parseState = 5;
                        // replace removes every "a" in the row, so "a1000,12.5" becomes
                        // "1000,12.5" and the row's time is 1000. Its value still comes from
                        // column 1 of the original line.
                        line = lines[i].replace("a", "");
                        String timestamp = line.split(",")[0];
                        currentTimestamp = Integer.parseInt(timestamp);
                    }
                    if (parseState == 5) {
                        // Header lines before the first "a" row never reach this point. After it,
                        // TIMEZONE_OFFSET lines are the only ones skipped, so every other line
                        // must be "offset,value" with numeric fields.
                        if (!lines[i].startsWith("TIMEZONE_OFFSET")) {
                            // The first column of a later row counts intervals since the "a"
                            // row (which is 0). With INTERVAL=180 and "a1000", rows "1" and "3"
                            // are labelled at 1180 and 1540. The 1000L widens to long before
                            // multiplying, so the int seconds value cannot overflow the product.
                            int offset = lines[i].startsWith("a") ? 0 : Integer.parseInt(lines[i].split(",")[0]);
                            dt = new Date((currentTimestamp + (long) offset * intervalSeconds) * 1000L);
                            // The format uses the device's default locale and time zone. Hyphens
                            // separate the fields so the splits below can pick out year, month
                            // name, day, hour and minute.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd-HH-mm");

                            String datetime = sdf.format(dt);

                            String year = datetime.split("\\-")[0];
                            String month = datetime.split("\\-")[1];
                            String day = datetime.split("\\-")[2];
                            String hour = datetime.split("\\-")[3];
                            String min = datetime.split("\\-")[4];
                            // The order of the checks matters: "sixmonth" and "threemonth" are
                            // tested before "month", which both of them contain. Day gives "HH:mm"
                            // labels, the month periods give "dd MMM", and every year tile falls
                            // through to "dd MMM yyyy".
                            if (chartPeriod.equals("day")) {
                                chartLabels.add(String.valueOf(hour + ":" + min));
                                // Column 1 of the row is the plotted value; column 0 was the
                                // offset used for its time.
                                chartValues.add(Float.parseFloat(lines[i].split(",")[1]));
                            } else if (chartPeriod.contains("sixmonth")) {
                                chartLabels.add(String.valueOf(day + " " + month));
                                chartValues.add(Float.parseFloat(lines[i].split(",")[1]));
                            } else if (chartPeriod.contains("threemonth")) {
                                chartLabels.add(String.valueOf(day + " " + month));
                                chartValues.add(Float.parseFloat(lines[i].split(",")[1]));
                            } else if (chartPeriod.contains("month")) {
                                chartLabels.add(String.valueOf(day + " " + month));
                                chartValues.add(Float.parseFloat(lines[i].split(",")[1]));
                            } else {
                                chartLabels.add(String.valueOf(day + " " + month + " " + year));
                                chartValues.add(Float.parseFloat(lines[i].split(",")[1]));
                            }
                        }
                    }
                }
                // plotchart copies both lists before handing them to the chart, so they can be
                // cleared right after.
                plotchart(chartLabels, chartValues);
                chartLabels.clear();
                chartValues.clear();

                lines = null;

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Every period tile follows one sequence: log a SELECT_CONTENT event, set chartPeriod, rebuild
     * chartUrl, start Graph, then restyle all eight tiles with the chosen one boxed and the rest
     * grey. chartPeriod must be set before the response arrives, because Graph reads it only then.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.day:
                // Analytics receives the screen and stock through ITEM_ID and the chosen period
                // through ITEM_NAME.
                Bundle params5 = new Bundle();
                params5.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params5.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " Day");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params5);

                chartPeriod = "day";
                parseState = 0;

                try {
                    // Same day request as in onCreate, so reselecting this tile reloads what the
                    // screen showed first.
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                parseState = 0;

                // Each case sets the style of all eight tiles, so a new tile has to be added to
                // the restyling in every case.
                day.setTextColor(Color.parseColor("#000000"));
                day.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.month:

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


                chartPeriod = "month";
                parseState = 0;

                try {
                    // The month request sends no i parameter. Label times still follow the
                    // INTERVAL line of the response.
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&p=1M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                month.setTextColor(Color.parseColor("#000000"));
                month.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.threemonth:

                Bundle params1 = new Bundle();
                params1.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Three Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);

                chartPeriod = "threemonth";
                parseState = 0;


                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&p=3M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                threemonth.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.sixmonth:

                Bundle params2 = new Bundle();
                params2.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params2.putString(FirebaseAnalytics.Param.ITEM_NAME, "Six Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params2);

                chartPeriod = "sixmonth";
                parseState = 0;

                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&p=6M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                sixmonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.year:

                Bundle params3 = new Bundle();
                params3.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params3.putString(FirebaseAnalytics.Param.ITEM_NAME, "One Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params3);

                chartPeriod = "year";
                parseState = 0;

                try {
                    // The year tiles share i=129600 and differ only in p. The row times are still
                    // worked out from the response's own INTERVAL line.
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&i=129600&p=1Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                oneyear.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.twoyear:
                Bundle params4 = new Bundle();
                params4.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params4.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params4);

                chartPeriod = "twoyear";
                parseState = 0;

                try {

                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&i=129600&p=2Y&f=d,c";

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                twoyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.fiveyear:

                Bundle params6 = new Bundle();
                params6.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params6.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params6);

                chartPeriod = "fiveyear";
                parseState = 0;

                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&i=129600&p=5Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                fiveyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.tenyear:

                Bundle params7 = new Bundle();
                params7.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params7.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params7);

                chartPeriod = "tenyear";
                parseState = 0;

                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q=" + URLEncoder.encode(stockSymbol.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockSymbol.split(":")[0], "UTF-8") + "&i=129600&p=10Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                tenyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.heart:
                // Index 0 of the symbol is stored as the exchange and index 1 as the symbol,
                // matching the split used for the chart URLs.
                stockModel.setExg(stockSymbol.split(":")[0]);
                stockModel.setSymbol(stockSymbol.split(":")[1]);
                Toast toast;
                // deleteContact doubles as the membership test. A result of 1 takes the removal
                // branch; any other result adds the stock with its company name and shows the
                // favourite drawable.
                if (currencyDb.deleteContact(stockModel) != 1) {
                    stockModel.setCompany(stockName);
                    currencyDb.addContact(stockModel);
                    favouriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
                    // messageText belongs to the shared toastView, so its text is set before that
                    // view is handed to the toast.
                    messageText.setText(stockName + " Added into your watchlist");
                     toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                } else {
                    favouriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
                    messageText.setText(stockName + " Removed from your watchlist");
                    toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }
                break;
            case R.id.bottom_linear:
                Bundle params8 = new Bundle();
                params8.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params8.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " News");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params8);

                // NewsActivity receives the symbol under "url" and the name under
                // "stockNameIndex".
                Intent news   = new Intent(this,NewsActivity.class);
                news.putExtra("url",stockSymbol);
                news.putExtra("stockNameIndex",stockName);
                startActivity(news);
                break;

            case R.id.fab:
                Intent search   = new Intent(this,SearchActivity.class);
                startActivity(search);

                break;

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
