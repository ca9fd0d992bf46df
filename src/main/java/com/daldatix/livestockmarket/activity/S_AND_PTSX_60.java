/*
 * Shows the detail screen for one stock: its quote figures, a price line chart, a news list and a
 * watchlist toggle. The stock comes from the "url" intent extra, in a two-part form split on ":".
 * onCreate starts three independent loads. fetchASX scrapes the quote page's market-data-div, and
 * when that fails its onPostExecute falls back to google(), which reads the same figures from a
 * JSON quote endpoint. Graph downloads a text price series and plots it, while DownloadXML reads
 * an RSS feed into four parallel lists that initViews turns into cards. The period tabs in onClick
 * rewrite chartUrl, period and parseState before each new Graph run, and Graph.onPostExecute reads
 * those same fields.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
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
import java.util.List;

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
 * A single onClick serves every clickable view on the screen: the eight period tabs, the heart
 * icon, the floating search button and the bottom news panel. It dispatches on the view id, so any
 * new clickable view needs both a setOnClickListener call in onCreate and a case in that switch.
 */
public class S_AND_PTSX_60 extends AppCompatActivity implements View.OnClickListener {

    /**
     * RSS tag names that getNode looks up inside each feed item; their text becomes the card's
     * date and link.
     */
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";

    /**
     * stockUrl holds the "url" extra in a form split on ":": part [0] becomes the x parameter and
     * the exchange saved to the watchlist, and part [1] becomes the q parameter and the symbol.
     * chartUrl is the price series address that Graph fetches; each tab tap replaces it before
     * starting a new Graph.
     */
    String stockUrl, stockName, chartUrl, infoUrl;
    StockModel stockModel;
    /**
     * Rows of the most recent price response, split on newlines; set back to null once the chart
     * has been drawn.
     */
    String[] lines = null;
    /**
     * Watchlist storage. checkerInDb decides the first heart icon, and deleteContact/addContact
     * toggle the entry when the heart is tapped.
     */
    DataBaseCureency db;
    /**
     * labels and values are parallel lists: index i holds the x-axis text and the price of the
     * same chart point. Graph.onPostExecute fills them and plotchart reads them.
     */
    ArrayList<String> labels;
    /**
     * Four parallel lists, one entry per RSS item element, appended together in
     * DownloadXML.onPostExecute so their sizes stay equal. prepareData pairs them up by index.
     */
    ArrayList<String> dateList, descriptionList, titleList, linkList;
    ArrayList<Float> values;
    /**
     * Seconds per step of a row's offset column, taken from the INTERVAL line.
     */
    int interval;
    /**
     * Unix seconds of the current "a" row; later rows are labelled by their offset from it.
     */
    int startTime;
    /**
     * period is set by the tab that was tapped and picks the label format in Graph.onPostExecute:
     * "day" gives hour:minute, any value containing "month" gives day and month name, and every
     * other value gives day, month name and year.
     */
    TextView newsClickText;
    LineChart chart;
    String period = "day";
    /**
     * 0 until the "a" start row of the current series is seen, then 5. Each parse starts it at
     * 0.
     */
    int parseState = 0;
    ImageView heartIcon;
    /**
     * Prefix that googleList appends symbolList to, giving one request for several symbols.
     */
    String baseUrl = null;
    /**
     * Shown by fetchASX.onPreExecute and dismissed once the page fetch has either succeeded or
     * failed.
     */
    ProgressDialog progressDialog;
    /**
     * Written by DownloadXML.doInBackground and read by its onPostExecute. If the download or
     * parse fails it is never assigned, and the resulting exception in onPostExecute shows the
     * connection toast.
     */
    NodeList rssItems;
    ArrayList<StockModel> stockList;
    /**
     * Markup of the market-data-div element. fetchASX.onPostExecute cuts each figure out of it by
     * splitting on fixed markup fragments.
     */
    String marketHtml = null;
    /**
     * 1 when the quote page or its market-data-div cannot be read, which selects the JSON
     * fallback.
     */
    int htmlError = 0;
    /**
     * Comma-terminated list of "ASX:" prefixed codes built by printCVSContent and appended to
     * baseUrl in googleList.
     */
    String symbolList;
    /**
     * One inflated custom toast layout shared by every toast on this screen; each use sets
     * toastText and then attaches toastView to a new Toast.
     */
    TextView toastText;
    View toastView;

    AdView mAdView, mAdView4;
    private GraphicalView mChartView;

    private TextView day, month, threemonth, sixmonth, oneyear, twoyear, fiveyear, tenyear;
    AdView mAdView1;
    FloatingActionButton fab;
    /**
     * recyclerView1 shows the news cards, laid out vertically with nested scrolling turned off so
     * it scrolls together with the rest of the page.
     */
    private RecyclerView recyclerView, recyclerView1;
    private RecyclerView.LayoutManager layoutManager;

    // Array list for list view
    ArrayList newsList;
    NewsModel newsModel;
    String rssUrl;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Order matters only in part. The views, the lists and the chart setup are all created before
     * the three tasks are started, and the tasks' onPostExecute callbacks run on the main thread
     * after onCreate returns. By then labels, values and the four news lists already exist for the
     * callbacks to fill. Ads are requested last and independently of the data loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensex_nifty);
        // The font swap is best effort: if the asset cannot be loaded, the exception is swallowed
        // and the views keep their default fonts.
        try {
            FontStyleCode fontChange = new FontStyleCode(getAssets(), "OpenSans-Regular.ttf");
            fontChange.replaceFonts(this.findViewById(android.R.id.content));
        } catch (Exception e) {
        }
        // Setting the status bar color needs API 21 or above, so older devices keep the theme's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        stockUrl = intent.getStringExtra("url");
        stockName = intent.getStringExtra("stockName");
        // URLEncoder turns the ":" into "%3A", so a key "X:Y" is sent as q=X%3AY. If encoding
        // throws, infoUrl stays null.
        try {
            // The quote endpoint that google() asks when the page has no market-data-div.
            infoUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q="
                    + URLEncoder.encode(stockUrl, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        day = findViewById(R.id.day);
        month = findViewById(R.id.month);
        threemonth = findViewById(R.id.threemonth);
        sixmonth = findViewById(R.id.sixmonth);
        fab = findViewById(R.id.fab);
        oneyear = findViewById(R.id.year);
        twoyear = findViewById(R.id.twoyear);
        fiveyear = findViewById(R.id.fiveyear);
        tenyear = findViewById(R.id.tenyear);

        getSupportActionBar().setTitle(stockName);
        stockList = new ArrayList<StockModel>();


        heartIcon = findViewById(R.id.heart);

        // Used only by googleList, which appends the comma-separated symbolList to it.
        baseUrl = "https://finance.google.com/finance/info?infotype=infoquoteall&q=";

        stockModel = new StockModel();

        day.setOnClickListener(this);
        month.setOnClickListener(this);
        threemonth.setOnClickListener(this);
        sixmonth.setOnClickListener(this);
        oneyear.setOnClickListener(this);
        twoyear.setOnClickListener(this);
        fiveyear.setOnClickListener(this);
        tenyear.setOnClickListener(this);
        heartIcon.setOnClickListener(this);
        fab.setOnClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        toastText = toastView.findViewById(R.id.text);

        // The chart is configured once here. Later loads either reuse this styling or replace only
        // the data, so these settings hold for every period.
        chart = findViewById(R.id.linechart);
        assert chart != null;
        // Empty no-data texts keep the chart area blank instead of showing a message while the
        // first series is still loading.
        chart.setNoDataText("");
        chart.setDescription("");
        chart.setNoDataTextDescription("");
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setEnabled(false);
        chart.setDrawMarkerViews(true);
        // With zero viewport offsets there is no margin around the plot, which is why the x labels
        // sit at BOTTOM_INSIDE and the y labels at INSIDE_CHART.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis xl = chart.getXAxis();
        xl.setEnabled(true);
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl.setTextColor(Color.parseColor("#000000"));
        xl.isDrawLabelsEnabled();
        xl.setDrawAxisLine(true);
        xl.setAxisLineColor(Color.BLACK);
        xl.setSpaceBetweenLabels(9);
        xl.setAvoidFirstLastClipping(true);
        xl.setXOffset(4f);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setValueFormatter(new MyYAxisFormatter());

        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Passing true forces exactly five evenly spaced y labels, whatever the price range;
        // MyYAxisFormatter decides how each one is written.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(Color.parseColor("#000000"));
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setYOffset(6f);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        db = new DataBaseCureency(S_AND_PTSX_60.this);


        // The favourite drawable is used when checkerInDb returns 1, and favourite_b for any other
        // result. The heart case in onClick switches between the same two drawables.
        if (db.checkerInDb(stockUrl) != 1) {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
        } else {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
        }
        labels = new ArrayList<String>();
        values = new ArrayList<Float>();
        LinearLayout linearLayout = findViewById(R.id.bottom_linear);
        linearLayout.setOnClickListener(this);

        newsClickText = findViewById(R.id.newsClick);
        newsClickText.setText("Recent News : " + stockName);
        // Only the ":" is escaped in this page address, as "%3A". The rest of stockUrl is used as
        // is.
        new fetchASX().execute("https://finance.google.com/finance?q=" + stockUrl.replace(":", "%3A"));
        try {
            // This is the first chart, for the "day" period, which matches the field's initial
            // value. If stockUrl has no ":", split(":")[1] throws, which is caught here, so no
            // Graph is started and the chart stays blank.
            chartUrl = "https://finance.google.com/finance/getprices?q=" + stockUrl.split(":")[1] + "&x=" + stockUrl.split(":")[0] + "&i=180&p=1d&f=d,c";
            new Graph().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView1 = findViewById(R.id.banner_AdView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        recyclerView1 = findViewById(R.id.card_recycler_view);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setNestedScrollingEnabled(false);
        dateList = new ArrayList<String>();
        descriptionList = new ArrayList<String>();
        titleList = new ArrayList<String>();
        linkList = new ArrayList<String>();

        try {
            // The feed address takes the URL-encoded stock key and asks for RSS output.
            // DownloadXML runs only if encoding succeeds.
            rssUrl = "https://finance.google.com/finance/company_news?q=" + URLEncoder.encode(stockUrl, "UTF-8")
                    + "&ei=lel3V5CgOdKyuwTUmJaQDg&output=rss";
            new DownloadXML().execute(rssUrl);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        mAdView4 = findViewById(R.id.banner_AdView4);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);


    }

    /**
     * This is the fallback quote loader that fetchASX uses when the page scrape fails. It sends a
     * queued GET for infoUrl and fills the same TextViews from fixed keys of the first JSON
     * object. Each field has its own try block, so a missing key leaves only that view as it was.
     * A network error is ignored and leaves every view as it was.
     */
    private void google() {
        StringRequest strReq = new StringRequest(Request.Method.GET, infoUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The response carries a leading "// [" before the array. Removing the "//
                        // " lets JSONArray parse it: for example "// [ {...} ]" becomes "[ {...}
                        // ]".
                        response = response.replace("// [", "[");

                        try {
                            JSONArray companyJson = new JSONArray(response);

                            // Only index 0 is read. An empty array makes getJSONObject throw, and
                            // the outer catch leaves the screen unchanged.
                            for (int i = 0; i < 1; i++) {

                                JSONObject object = companyJson.getJSONObject(i);
                                try {
                                    TextView currentPrice = findViewById(R.id.currentprice);

                                    currentPrice.setText(object.getString("l"));

                                } catch (Exception e) {
                                }
                                try {
                                    TextView changeView = findViewById(R.id.price_diff_change);

                                    String change = object.getString("c");
                                    String changePercent = object.getString("cp");
                                    // Unlike the page scrape, no space is put before the bracket:
                                    // c "+1.20" and cp "0.85" show as "+1.20(0.85)".
                                    changeView.setText(change + "" + "(" + changePercent + ")");

                                } catch (Exception e) {
                                }
                                try {
                                    TextView prevCloseView = findViewById(R.id.prevClose);

                                    prevCloseView.setText("-");

                                } catch (Exception e) {
                                }
                                try {
                                    TextView openView = findViewById(R.id.open);

                                    String open = object.getString("op").trim();
                                    openView.setText(open);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView dayLowView = findViewById(R.id.dayLow);

                                    String dayLow = object.getString("lo");
                                    dayLowView.setText("Day Low " + dayLow);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView dayHighView = findViewById(R.id.dayHigh);

                                    String dayHigh = object.getString("hi");
                                    dayHighView.setText("Day High " + dayHigh);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView week52LowView = findViewById(R.id.w522Low);

                                    String week52Low = object.getString("lo52");
                                    week52LowView.setText(week52Low);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView week52HighView = findViewById(R.id.w522High);

                                    String week52High = object.getString("hi52");
                                    week52HighView.setText(week52High);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView lastTxtView = findViewById(R.id.lasttxt);

                                    lastTxtView.setText("-");

                                } catch (Exception e) {
                                }
                                // volume,mc,range,pe,eps,shares,beta,inst_own
                                try {
                                    // The color follows the sign of cp: above zero gives green,
                                    // while zero or negative gives red. A cp that cannot be parsed
                                    // as a float leaves the current color.
                                    float cp = Float.parseFloat(object.getString("cp"));
                                    if (cp > 0) {
                                        TextView changeView = findViewById(R.id.price_diff_change);
                                        changeView.setTextColor(Color.parseColor("#009900"));
                                    } else {
                                        TextView changeView = findViewById(R.id.price_diff_change);
                                        changeView.setTextColor(Color.parseColor("#FF0000"));
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    TextView volumeView = findViewById(R.id.volume);

                                    String volume = object.getString("vo");
                                    volumeView.setText(volume);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView marketCapView = findViewById(R.id.mc);

                                    String marketCap = object.getString("mc");
                                    marketCapView.setText(marketCap);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView rangeView = findViewById(R.id.range);

                                    String range = object.getString("");
                                    rangeView.setText(range);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView peView = findViewById(R.id.pe);

                                    String pe = object.getString("pe");
                                    peView.setText(pe);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView epsView = findViewById(R.id.eps);

                                    String eps = object.getString("eps");
                                    epsView.setText(eps);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView sharesView = findViewById(R.id.shares);

                                    String shares = object.getString("shares");
                                    sharesView.setText(shares);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView betaView = findViewById(R.id.beta);

                                    String beta = object.getString("beta");
                                    betaView.setText(beta);

                                } catch (Exception e) {
                                }
                                try {
                                    TextView instOwnView = findViewById(R.id.inst_own);

                                    String instOwn = object.getString("inst_own");
                                    instOwnView.setText(instOwn);

                                } catch (Exception e) {
                                }

                            }
                        } catch (final Exception e) {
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
        // The request goes on the app-wide Volley queue; the listener runs later on the main
        // thread, so the views can be updated directly.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Requests every symbol in symbolList at once and turns each element of the JSON array into a
     * new StockModel. Quote characters are stripped from every value, and " GMT+5:30" is removed
     * from the last-trade time. A missing key throws, which ends the loop; models added before it
     * stay in stockList.
     */
    private void googleList() {
        StringRequest strReq = new StringRequest(Request.Method.GET, baseUrl + symbolList,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        response = response.replace("// [", "[");

                        Log.i("HelloURL", response);
                        try {
                            JSONArray companyJson = new JSONArray(response);

                            for (int i = 0; i < companyJson.length(); i++) {

                                JSONObject object = companyJson.getJSONObject(i);

                                stockModel = new StockModel();

                                // get(...).toString() yields the raw value, and replace removes
                                // any quote characters, so each setter receives plain text.
                                stockModel.setSymbol(object.get("t").toString().replace("\"", ""));

                                stockModel.setExg(object.get("e").toString().replace("\"", ""));
                                stockModel.setCurrent_price(object.get("l").toString().replace("\"", ""));
                                stockModel.setPrice_diff(object.get("c_fix").toString().replace("\"", ""));
                                stockModel.setPercent_change(object.get("cp_fix").toString().replace("\"", ""));
                                stockModel.setLow_price(object.get("lo").toString().replace("\"", ""));
                                stockModel.setHigh_price(object.get("hi").toString().replace("\"", ""));
                                stockModel.setWlow_price(object.get("lo52").toString().replace("\"", ""));
                                stockModel.setWhigh_price(object.get("hi52").toString().replace("\"", ""));
                                stockModel.setCompany(object.get("name").toString().replace("\"", ""));
                                stockModel.setPrv_c(object.get("pcls_fix").toString().replace("\"", ""));
                                stockModel.setOp(object.get("op").toString().replace("\"", ""));
                                stockModel.setLstup(object.get("lt").toString().replace("\"", "").replace(" GMT+5:30", ""));
                                stockModel.setVo(object.get("vo").toString().replace("\"", ""));

                                stockModel.setPe(object.get("pe").toString().replace("\"", ""));
                                stockModel.setFwpe(object.get("fwpe").toString().replace("\"", ""));
                                stockModel.setBeta(object.get("beta").toString().replace("\"", ""));
                                stockModel.setEps(object.get("eps").toString().replace("\"", ""));
                                stockModel
                                        .setShares(object.get("shares").toString().replace("\"", ""));
                                stockModel
                                        .setInstown(object.get("inst_own").toString().replace("\"", ""));
                                stockModel.setMcap(object.get("mc").toString().replace("\"", ""));

                                // stockModel is the same field the heart case in onClick writes
                                // to; each element here assigns a new StockModel to it before
                                // filling it.
                                stockList.add(stockModel);

                            }

                            ListAdapter adapter = new ListAdapter(getApplicationContext(), stockList);
                            recyclerView.setAdapter(adapter);
                        } catch (final Exception e) {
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
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Returns the text of the first child element with the given tag, e.g. <title>Foo</title>
     * gives "Foo". A missing tag or an empty element makes the chain throw, and "" is returned
     * instead, so one absent field does not drop the whole item.
     */
    private static String getNode(String tag, Element element) {

        try {
            return element.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception ex) {

            return "";

        }

    }

    /**
     * Builds a new NewsAdapter from all collected items each time it is called, replacing the list
     * shown in recyclerView1.
     */
    private void initViews() {

        newsList = prepareData();
        NewsAdapter adapter = new NewsAdapter(this, newsList);
        recyclerView1.setAdapter(adapter);

    }

    /**
     * Copies the parallel lists into new ones and uses each point's index as its x position:
     * labels ["09:15","09:18"] with values [101.5, 102.0] become entries (101.5, 0) and (102.0,
     * 1). Because of the copy, the caller can clear its lists afterwards. If the chart already has
     * a dataset, only its data is replaced so the styling stays; otherwise a styled dataset is
     * created.
     */
    private void plotchart(ArrayList<String> labels1, ArrayList<Float> values1) {
        LineData data = null;


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < labels1.size(); i++) {
            xVals.add((labels1.get(i)));
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < values1.size(); i++) {
            float val = values1.get(i);
            yVals.add(new Entry(val, i));
        }


        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // Reuses dataset 0, so the color, line width and fill set on the first load carry over
            // to later periods.
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setYVals(yVals);
            chart.getData().setXVals(xVals);
            // The marker receives the new x labels so that a touched point can show its own label;
            // it is rebuilt on each call to match the new series.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);
            chart.getData().notifyDataChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.BLACK);
            // A radius of 0 and a text size of 0 hide the point circles and value labels, leaving
            // only the thin line and the area fill.
            set1.setCircleRadius(0f);
            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            // Drawable fills need API 18 or above; older devices get a plain black fill.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                chart.setHardwareAccelerationEnabled(false);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            data = new LineData(xVals, dataSets);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);

            // set data
            chart.setData(data);
        }
        // Both calls are needed: notifyDataSetChanged recomputes ranges from the new data, and
        // invalidate makes the view redraw.
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * Pairs the four RSS lists by index, up to the size of titleList, into one NewsModel each. The
     * lists are appended together, so every index exists in all four. The result is also stored in
     * the newsList field.
     */
    private ArrayList prepareData() {

        newsList = new ArrayList();
        for (int i = 0; i < titleList.size(); i++) {
            newsModel = new NewsModel();
            newsModel.setDate(dateList.get(i));
            newsModel.setDescription(descriptionList.get(i));
            newsModel.setTitle(titleList.get(i));
            newsModel.setLink(linkList.get(i));
            newsList.add(newsModel);

        }
        return newsList;
    }

    // Custom AsyncTask
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {

            try {
                URL url = new URL(args[0]);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                try {
                    // Turns off resolution of external general and parameter entities, so
                    // references in the feed are not loaded. A parser that does not support these
                    // features throws, which is ignored, and parsing continues with its defaults.
                    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException e) {
                    // the parser does not support these features
                }
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

                // openStream does a blocking network read; that is why this runs in
                // doInBackground.
                Document document = documentBuilder.parse(new InputSource(url.openStream()));
                // normalize merges adjacent text nodes, so the single first child that getNode
                // reads holds the whole text of a tag.
                document.getDocumentElement().normalize();

                // Store all nodes that have tag = item
                rssItems = document.getElementsByTagName("item");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {


            try {
                // Non-element nodes add no fields. A null rssItems, left by a failed download,
                // throws here and shows the connection toast instead of any news.
                for (int j = 0; j < rssItems.getLength(); j++) {
                    // Store each node inside rssItems in a variable
                    Node rssItem = rssItems.item(j);

                    // Check for node type
                    if (rssItem.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) rssItem;
                        dateList.add(getNode(KEY_DATE, element));
                        descriptionList.add(getNode("description", element));
                        titleList.add(getNode("title", element));
                        linkList.add(getNode(KEY_URL, element));
                    }
                    // Adapter
                    initViews();
                }
            } catch (Exception e) {
                // The toast reuses the shared custom layout inflated in onCreate; only its text
                // changes.
                toastText.setText("Please Check your internet connection");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            }
        }
    }

    // first AsyncTask
    private class fetchASX extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable, so the user can dismiss the dialog; this does not stop the task.
            progressDialog = new ProgressDialog(S_AND_PTSX_60.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {
            URLConnection c = null;
            try {
                c = new URL(urls[0]).openConnection();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            c.addRequestProperty("http.proxyHost", "proxy server");
            c.addRequestProperty("http.proxyPort", "proxy port");

            try {
                c.getInputStream().close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                // Jsoup performs its own GET of the page and parses it; the markup read below
                // comes from this call alone.
                org.jsoup.nodes.Document doc = Jsoup.connect(urls[0]).get();

                try {
                    // getElementById returns null when the div is absent, so toString throws and
                    // htmlError selects the JSON fallback.
                    marketHtml = doc.getElementById("market-data-div").toString();

                } catch (Exception e) {
                    htmlError = 1;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (Throwable e) {
                e.printStackTrace();
                htmlError = 1;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return marketHtml;

            }
            return null;

        }

        /**
         * Each figure is cut out of marketHtml by splitting on literal markup fragments and taking
         * fixed pieces. A fragment that is not present makes an index out of range, which the
         * field's own try block catches, leaving only that view unchanged. The splits are
         * case-sensitive and match the first occurrence.
         */
        @Override
        protected void onPostExecute(String t) {

            if (htmlError == 0) {
                try {
                    TextView currentPrice = findViewById(R.id.currentprice);
                    // Trace: "<span id=\"p\">1,234.50</span> </span>" is cut before "</span>
                    // </span>", then after the "<span id=\"" marker, then after the second ">",
                    // which gives "1,234.50" once &nbsp; is removed.
                    String getcurrentPrice = marketHtml.split("</span> </span>")[0]
                            .split("<span id=\"")[1].split(">")[1].replace("&nbsp;", "").trim();
                    currentPrice.setText(getcurrentPrice);

                } catch (Exception e) {
                }
                try {
                    TextView changeView = findViewById(R.id.price_diff_change);

                    // change is the text after "\">" in the fourth piece split on "<span
                    // class=\"", up to its first "</span>", e.g. "chg\">+12.30" gives "+12.30".
                    // changePercent is the text between the first ">(" and the next ")", e.g.
                    // "0.85%". The view then shows "+12.30 (0.85%)".
                    String change = marketHtml.split("<span class=\"")[3].split("</span>")[0]
                            .split("\">")[1].trim();
                    String changePercent = marketHtml.split(">\\(")[1].split("\\)")[0]
                            .replace("&nbsp;", "").trim();
                    changeView.setText(change + " (" + changePercent + ")");

                } catch (Exception e) {
                }
                try {
                    TextView prevCloseView = findViewById(R.id.prevClose);

                    prevCloseView.setText("-");

                } catch (Exception e) {
                }
                try {
                    TextView openView = findViewById(R.id.open);

                    // The text after "Open </td>" up to the next "</td>", with the value cell's
                    // opening tag removed, e.g. " <td class=\"val\">1,220.00" gives "1,220.00".
                    String open = marketHtml.split("Open </td>")[1].split("</td>")[0]
                            .replace("<td class=\"val\">", "").replace("&nbsp;", "").trim();
                    openView.setText(open);

                } catch (Exception e) {

                }
                try {
                    TextView dayLowView = findViewById(R.id.dayLow);

                    // The range cell is split on "-": "1,210.00 - 1,240.00" gives "1,210.00" as
                    // the low here and "1,240.00" as the high in the next block.
                    String dayLow = marketHtml.split("Range </td> ")[1].split("</td>")[0]
                            .replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim();
                    dayLowView.setText("Day Low " + dayLow);

                } catch (Exception e) {
                }
                try {
                    TextView dayHighView = findViewById(R.id.dayHigh);

                    String dayHigh = marketHtml.split("Range </td>")[1].split("</td>")[0]
                            .replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim();
                    dayHighView.setText("Day High " + dayHigh);

                } catch (Exception e) {
                }
                try {
                    TextView week52LowView = findViewById(R.id.w522Low);

                    // Same cut as the day range, applied to the cell after "52 week </td>"; piece
                    // [0] is the low and piece [1] the high.
                    String week52Low = marketHtml.split("52 week </td>")[1].split("</td>")[0]
                            .replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim();
                    week52LowView.setText(week52Low);

                } catch (Exception e) {
                }
                try {
                    TextView week52HighView = findViewById(R.id.w522High);

                    String week52High = marketHtml.split("52 week </td>")[1].split("</td>")[0]
                            .replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim();
                    week52HighView.setText(week52High);

                } catch (Exception e) {
                }
                try {
                    TextView lastTxtView = findViewById(R.id.lasttxt);

                    lastTxtView.setText("-");

                } catch (Exception e) {
                }
                // volume,mc,range,pe,eps,shares,beta,inst_own
                try {
                    // The percentage from the ">(" cut, with brackets and "%" removed: "0.85%"
                    // gives 0.85 and green, while "-0.40%" or "0.00%" give red. Text that does not
                    // parse leaves the color unchanged.
                    float cp = Float.parseFloat(marketHtml.split(">\\(")[1].split("\\)")[0]
                            .replace("(", "").replace(")", "").replace("%", "").trim());

                    if (cp > 0) {
                        TextView changeView = findViewById(R.id.price_diff_change);
                        changeView.setTextColor(Color.parseColor("#009900"));
                    } else {

                        TextView changeView = findViewById(R.id.price_diff_change);
                        changeView.setTextColor(Color.parseColor("#FF0000"));
                    }

                } catch (Exception e) {

                }

                try {
                    TextView volumeView = findViewById(R.id.volume);

                    // After "vol_and_avg", the text following the next class="val" up to "</td>"
                    // is cut before "/", e.g. ">1.2M/3.4M" shows "1.2M".
                    String volume = marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].split("/")[0].replace(">", "").replace("&nbsp;", "")
                            .trim();
                    volumeView.setText(volume);

                } catch (Exception e) {
                    try {
                        TextView volumeView = findViewById(R.id.volume);

                        String volume = marketHtml.split("vol_and_avg")[1]
                                .split("class=\"val\"")[1].split("</td>")[0].replace(">", "")
                                .replace("&nbsp;", "").trim();
                        volumeView.setText(volume);

                    } catch (Exception ex) {
                    }
                }
                try {
                    TextView marketCapView = findViewById(R.id.mc);

                    // The same pattern serves market cap, range, P/E, EPS, shares, beta and
                    // institutional ownership: find the first occurrence of the key text anywhere
                    // in marketHtml, take what follows the next class="val", cut at "</td>", and
                    // drop ">" and &nbsp;.
                    String marketCap = marketHtml.split("market_cap")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    marketCapView.setText(marketCap);

                } catch (Exception e) {
                }
                try {
                    TextView rangeView = findViewById(R.id.range);

                    String range = marketHtml.split("range")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    rangeView.setText(range);

                } catch (Exception e) {
                }
                try {
                    TextView peView = findViewById(R.id.pe);

                    String pe = marketHtml.split("pe_ratio")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    peView.setText(pe);

                } catch (Exception e) {
                }
                try {
                    TextView epsView = findViewById(R.id.eps);

                    String eps = marketHtml.split("eps")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    epsView.setText(eps);

                } catch (Exception e) {
                }
                try {
                    TextView sharesView = findViewById(R.id.shares);

                    String shares = marketHtml.split("shares")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    sharesView.setText(shares);

                } catch (Exception e) {
                }
                try {
                    TextView betaView = findViewById(R.id.beta);

                    String beta = marketHtml.split("beta")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    betaView.setText(beta);

                } catch (Exception e) {
                }
                try {
                    TextView instOwnView = findViewById(R.id.inst_own);

                    String instOwn = marketHtml.split("inst_own")[1].split("class=\"val\"")[1]
                            .split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim();
                    instOwnView.setText(instOwn);

                } catch (Exception e) {
                }
            } else {
                // htmlError is 1, meaning the page or its div could not be read, so the same views
                // are filled from the JSON quote instead.
                google();
            }
        }

    }

    // Second AsyncTask
    private class Graph extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... urls) {


            Rush rush = new Rush();
            // chartUrl is read when the background work starts, not when execute is called, so a
            // later tap that rewrites the field first changes which series this run fetches.
            StringBuffer chartBuffer = rush.fetch(chartUrl.replace("www", "finance"));

            return chartBuffer.toString();

        }

        @Override
        protected void onPostExecute(String bigdata) {
            /* Parsing the big string data */
            try {
                // The series is read line by line. An INTERVAL line sets the step in seconds, an
                // "a"-prefixed line sets the absolute start time, and every later line is a data
                // row. Rows are collected only once parseState reaches 5, so header lines before
                // the "a" line are never plotted. Each response starts from 0 and empty lists,
                // whatever an earlier response (or a parse that threw) left behind.
                parseState = 0;
                labels.clear();
                values.clear();
                lines = bigdata.split("\n");
                for (int k = 0; k < lines.length; k++) {
                    if (lines[k].startsWith("INTERVAL")) {
                        bigdata = lines[k];
                        // For example, "INTERVAL=180" gives interval = 180, so rows whose offsets
                        // differ by 1 are labelled 3 minutes apart.
                        interval = Integer.parseInt(bigdata.split("=")[1]);
                    }

                    if (lines[k].startsWith("a")) {
                        parseState = 5;
                        // replace strips every "a" from the line, not only the prefix. The first
                        // comma field is then read as Unix seconds, e.g. "a1500000000,101.5" gives
                        // startTime 1500000000. The row is also the series' first point.
                        bigdata = lines[k].replace("a", "");
                        startTime = Integer.parseInt(bigdata.split(",")[0]);
                    }

                    // The first field of a later row counts intervals since the "a" row (which
                    // is 0), so gaps such as weekends keep their place.
                    if (parseState == 5 && !lines[k].startsWith("TIMEZONE_OFFSET")) {
                        String year, month, day, hour, minute;

                        int offset = lines[k].startsWith("a") ? 0 : Integer.parseInt(lines[k].split(",")[0]);
                        // The (long) cast makes the product and the sum long before the
                        // multiplication by 1000; startTime 1500000000 times 1000 would overflow
                        // an int. Example: offset 3 with interval 180 gives 1500000540 seconds.
                        Date date = new Date((startTime + (long) offset * interval) * 1000L); // *1000 is to convert seconds to milliseconds
                        // The pattern uses "-" as its only separator, so splitting gives exactly
                        // five fields: year, short month name, day, hour and minute. The month
                        // name follows the default locale, and the time follows the device time
                        // zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd-HH-mm"); // the format of your date
                        String formattedDate = sdf.format(date);

                        year = formattedDate.split("\\-")[0];
                        month = formattedDate.split("\\-")[1];
                        day = formattedDate.split("\\-")[2];
                        hour = formattedDate.split("\\-")[3];
                        minute = formattedDate.split("\\-")[4];
                        // Actual PArsing
                        if (period.equals("day")) {
                            labels.add(String.valueOf(hour + ":" + minute));
                            values.add(Float.parseFloat(lines[k].split(",")[1]));

                        } else if (period.contains("sixmonth") || period.contains("threemonth") || period.contains("month")) {
                            labels.add(String.valueOf(day + " " + month));
                            values.add(Float.parseFloat(lines[k].split(",")[1]));

                        } else {

                            labels.add(
                                    String.valueOf(day + " " + month + " " + year));
                            values.add(Float.parseFloat(lines[k].split(",")[1]));
                        }


                    }

                }

                // plotchart copies labels and values into new lists, so clearing the fields right
                // after does not empty the chart.
                plotchart(labels, values);
                labels.clear();
                values.clear();
                lines = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips row 0 and adds the first column of each later row as "ASX:" plus the code followed by
     * a comma: rows [["Code"],["AAA"],["BBB"]] give "ASX:AAA,ASX:BBB,". It then requests quotes
     * for that list through googleList.
     */
    private void printCVSContent(List<String[]> row) {
        String codes = "";
        symbolList = "";

        for (int i = 0; i < (row.size()); i++) {

            String[] rowVal1 = row.get(i);

            if (i != 0) {
                codes = codes + rowVal1[0] + "\n";
                symbolList = symbolList + "ASX:" + rowVal1[0] + ",";
            }
        }

        googleList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each period tab follows the same steps. It logs a select-content event, sets period, resets
     * parseState and rebuilds chartUrl with the URL-encoded symbol and exchange plus its own
     * period parameters. It then starts a new Graph and highlights itself with the edittext_box
     * background while greying the other tabs.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.fab:
                Intent toSearch = new Intent(this, SearchActivity.class);
                startActivity(toSearch);
                break;
            // Logs the news tap, then opens NewsActivity with the stock key under "url" and the
            // display name under "stockNameIndex".
            case R.id.bottom_linear:
                Bundle param10 = new Bundle();
                param10.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param10.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " News");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param10);

                Intent newsIntent = new Intent(this, NewsActivity.class);
                newsIntent.putExtra("url", stockUrl);
                newsIntent.putExtra("stockNameIndex", stockName);
                startActivity(newsIntent);
                break;

            case R.id.day:
                Bundle param2 = new Bundle();
                param2.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param2.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " Day");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param2);
                period = "day";
                // Graph.onPostExecute also sets parseState back to 0 before it parses, so a run
                // that finishes after another one still skips the lines before its "a" row.
                parseState = 0;
                try {
                    // The day series asks for i=180 and p=1d, matching the chart loaded in
                    // onCreate, except that here both parts of the key are URL-encoded.
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                parseState = 0;
                // Only the selected tab gets the boxed background; the other tabs are set to the
                // flat grey color #EAEAEA.
                day.setTextColor(Color.parseColor("#000000"));
                day.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));

                break;
            case R.id.threemonth:
                Bundle param3 = new Bundle();
                param3.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param3.putString(FirebaseAnalytics.Param.ITEM_NAME, "Three Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param3);

                period = "threemonth";
                parseState = 0;
                try {
                    // No i parameter is sent here, so the row spacing comes only from the INTERVAL
                    // line of the response.
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=3M&f=d,c";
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
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));

                break;
            case R.id.month:
                Bundle param1 = new Bundle();
                param1.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param1);
                period = "month";
                parseState = 0;
                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=1M&f=d,c";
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
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));

                break;
            case R.id.sixmonth:
                Bundle param4 = new Bundle();
                param4.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param4.putString(FirebaseAnalytics.Param.ITEM_NAME, "Six Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param4);

                period = "sixmonth";
                parseState = 0;
                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=6M&f=d,c";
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
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                break;
            case R.id.year:
                Bundle param5 = new Bundle();
                param5.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param5.putString(FirebaseAnalytics.Param.ITEM_NAME, "One Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param5);

                period = "year";
                parseState = 0;
                try {
                    // The yearly periods send i=129600 together with their p value;
                    // Graph.onPostExecute still takes the step from the INTERVAL line of the
                    // response.
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=1Y&f=d,c";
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
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                break;
            case R.id.twoyear:
                Bundle param6 = new Bundle();
                param6.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param6.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param6);
                period = "twoyear";
                parseState = 0;
                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=2Y&f=d,c";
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
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                break;
            case R.id.fiveyear:
                Bundle param7 = new Bundle();
                param7.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param7.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param7);
                period = "fiveyear";
                parseState = 0;
                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=5Y&f=d,c";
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
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tenyear:
                Bundle param8 = new Bundle();
                param8.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                param8.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param8);
                period = "tenyear";
                parseState = 0;
                try {
                    chartUrl = "https://finance.google.com/finance/getprices?q="
                            + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x="
                            + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=10Y&f=d,c";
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
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));

                break;
            // Reuses the stockModel field and overwrites its exchange and symbol from stockUrl.
            // The delete is tried first: a result of 1 means the entry existed and was removed, so
            // the icon becomes favourite_b. Any other result means nothing was removed, so the
            // stock is added with stockName as company and the icon becomes favourite.
            case R.id.heart:

                stockModel.setExg(stockUrl.split(":")[0]);
                stockModel.setSymbol(stockUrl.split(":")[1]);


                if (db.deleteContact(stockModel) != 1) {
                    stockModel.setCompany(stockName);
                    db.addContact(stockModel);
                    heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
                    Log.e("added in list", stockUrl + "_" + stockName);
                    toastText.setText(stockName + " Added into your watchlist");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();

                } else {

                    heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
                    Log.e("remove from  list", stockUrl + "_" + stockName);
                    toastText.setText(stockName + " Removed from your watchlist");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }
                break;
        }
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, closes this screen; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
