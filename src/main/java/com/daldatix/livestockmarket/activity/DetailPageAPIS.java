/*
 * Shows one stock's detail screen: a quote panel, a price line chart with range tabs, a watchlist
 * toggle and a news list. onCreate reads the symbol from the "url" extra and sets up the chart,
 * ads and listeners. It then calls fetchASX, whose Volley response fills the quote views, sets
 * trendColor and starts a Graph task for the one-day chart. Graph downloads chart JSON on a worker
 * thread and parses it on the main thread into label and value lists for plotchart. The range tabs
 * in onClick start new Graph tasks for other ranges, reusing trendColor and the existing chart
 * dataset. A GetRSSDataTask started 10 ms after onCreate queues a news feed request and fills the
 * RecyclerView from its items.
 */
package com.daldatix.livestockmarket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.MarketNewsAdapter;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.app.MyMarkerView;
import com.daldatix.livestockmarket.app.MyYAxisFormatter;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.NewsModel;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.daldatix.livestockmarket.model.XMLParser;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity is its own chart gesture, chart value-selection and click listener. One onClick
 * serves the exit icon, the news link and the six range tabs.
 */
@SuppressLint("SimpleDateFormat")
public class DetailPageAPIS extends Activity implements
        OnChartGestureListener, OnChartValueSelectedListener, View.OnClickListener {

    /**
     * Tag names for the news feed: each item element becomes one NewsModel, and its title,
     * description, link and pubDate children are read through XMLParser.getValue.
     */
    private static final String KEY_ITEM = "item";

    private static final String KEY_TITLE = "title";

    private static final String KEY_DESC = "description";

    private static final String KEY_URL = "link";
    private static final String KEY_DATE = "pubDate";
    private String signs = null;
    private int hour;
    private int hourIn = 9;
    private int hourOut = 16;
    SimpleDateFormat dayFormat;
    private String stockNameIndex;
    /**
     * Symbol from the "url" extra. It is appended as is to the quote URL and used as the watchlist
     * symbol. It has "^" escaped as "%5E" in chart URLs and is URL-encoded for the news URL.
     */
    private String urlSingle;
    private LineChart mChart;
    private CandleStickChart cChart;
    StockModel watchedStock;
    ArrayList<StockModel> stockList;
    /**
     * Exchange name from the last quote response, with any name starting with "Nasdaq" collapsed
     * to "NASDAQ". It stays null until the first response arrives, and it forms the watchlist key
     * together with urlSingle.
     */
    private String exg;
    TextView noDataView;
    boolean loaded = false;
    /**
     * The one chart this screen draws into. plotchart fills it, and onCreate configures it.
     */
    LineChart priceChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    SimpleDateFormat timeFormat;
    /**
     * Parallel lists rebuilt by every parseChart call: label i belongs to value i, so points are
     * added to both or neither.
     */
    ArrayList<String> dateLabels;
    ArrayList<Float> highValues;
    private RecyclerView recyclerView;
    private MarketNewsAdapter adapter;
    private ArrayList<NewsModel> newsList;
    Date lastUpdated;
    /**
     * "red" when the formatted day change starts with "-", otherwise "green". It is null until the
     * first quote response, and every Graph started from a range tab passes its current value to
     * plotchart.
     */
    String trendColor;
    private Handler mHandler;
    /**
     * Read by onValueSelected at the selected entry's x index, so each list must hold at least as
     * many items as the plotted series.
     */
    private ArrayList<String> time;
    private ArrayList<Float> price;
    private ArrayList<Float> open;
    private ArrayList<Float> high;
    private ArrayList<Float> low;
    private float maxValue;
    private float minValue;
    /**
     * Chooses the marker text in onValueSelected: true gives the open/high/low/close form, false
     * gives the price-and-time form.
     */
    private boolean flagtype = false;

    /**
     * Queues a Volley GET for the quote JSON at asxcode on the app's shared request queue. The
     * listener runs on the main thread, so it updates views directly. It reads the first element
     * of quoteResponse.result, and its last step starts the one-day chart. Both onCreate and the
     * refresh button call it.
     */
    private void fetchASX(String asxcode) {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, asxcode,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new empty list on every response; this method adds nothing to it.
                        stockList = new ArrayList<>();
                        try {
                            // getString on a nested object returns that object's JSON text, which
                            // is then parsed again. A missing key or an empty result array throws
                            // here and lands in the outer catch, so no view changes and no chart
                            // is started.
                            String quoteResponse = new JSONObject(response).getString("quoteResponse");
                            JSONObject jInner = new JSONObject(quoteResponse);

                            JSONArray jArray = new JSONArray(jInner.getString("result"));
                            JSONObject jObjectstock = jArray.getJSONObject(0);
                            String fullExcahngeName = jObjectstock.getString("fullExchangeName");

                            // For example "NasdaqGS" becomes "NASDAQ"; any name not starting with
                            // "Nasdaq" is kept as it comes.
                            exg = fullExcahngeName.startsWith("Nasdaq") ? "NASDAQ" : jObjectstock.getString("fullExchangeName");
                            // A result of 1 means the "exg:symbol" entry is already on the watchlist, and the remove icon is
                            // shown.
                            int idCheck = new DataBaseCureency(DetailPageAPIS.this).checkerInDb(exg + ":" + urlSingle);
                            if (idCheck == 1) {
                                ((ImageView) findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
                            } else {
                                ((ImageView) findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.plus_onet));
                            }
                            // Falls back to shortName when longName is missing. If shortName is
                            // also missing, that second exception reaches the outer catch and the
                            // fields and chart below are skipped.
                            try {
                                ((TextView) findViewById(R.id.company_name)).setText(jObjectstock.getString("longName"));
                            } catch (Exception e) {
                                ((TextView) findViewById(R.id.company_name)).setText(jObjectstock.getString("shortName"));
                            }
                            // Each field has its own try, so a missing key or a value without
                            // "fmt" leaves only that TextView unchanged and the others still fill.
                            // The preformatted "fmt" strings are shown exactly as received.
                            try {
                                ((TextView) findViewById(R.id.currentprice)).setText(jObjectstock.getJSONObject("regularMarketPrice").getString("fmt"));
                            } catch (Exception e) {
                            }
                            // Joins change and percent change, for example "-1.20" and "-0.85%"
                            // give "-1.20 (-0.85%)". If either part is missing, the text stays as
                            // it was.
                            try {
                                ((TextView) findViewById(R.id.price_diff_change)).setText(jObjectstock.getJSONObject("regularMarketChange").getString("fmt") + " (" + jObjectstock.getJSONObject("regularMarketChangePercent").getString("fmt") + ")");
                            } catch (Exception e) {

                            }
                            try {
                                ((TextView) findViewById(R.id.open)).setText(jObjectstock.getJSONObject("regularMarketOpen").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.dayLow)).setText(jObjectstock.getJSONObject("regularMarketDayLow").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.dayHigh)).setText(jObjectstock.getJSONObject("regularMarketDayHigh").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.w522Low)).setText(jObjectstock.getJSONObject("fiftyTwoWeekLow").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.w522High)).setText(jObjectstock.getJSONObject("fiftyTwoWeekHigh").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.volume)).setText(jObjectstock.getJSONObject("regularMarketVolume").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.pe)).setText(jObjectstock.getJSONObject("trailingPE").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.beta)).setText(jObjectstock.getJSONObject("beta").getString("fmt"));
                            } catch (Exception e) {
                            }
                            // The view with id instown is filled from the "bid" field.
                            try {
                                ((TextView) findViewById(R.id.instown)).setText(jObjectstock.getJSONObject("bid").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.mcap)).setText(jObjectstock.getJSONObject("marketCap").getString("fmt"));
                            } catch (Exception e) {
                            }
                            try {
                                ((TextView) findViewById(R.id.eps)).setText(jObjectstock.getJSONObject("epsTrailingTwelveMonths").getString("fmt"));
                            } catch (Exception e) {
                            }
                            // Unlike the fields above, this read has no guard of its own: a
                            // missing regularMarketChange goes to the outer catch, and no chart is
                            // loaded. Any value not starting with "-", "0.00" included, counts as
                            // green.
                            if ((jObjectstock.getJSONObject("regularMarketChange").getString("fmt")).startsWith("-")) {
                                ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#ff404a"));
                                trendColor = "red";
                            } else {
                                ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#16B66E"));
                                trendColor = "green";
                            }
                            // The first chart is built only after the quote has set trendColor.
                            // Escaping "^" keeps index symbols valid in the URL path, and this
                            // request asks for one day at one-minute intervals.
                            String gurl = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1d&includePrePost=false&interval=1m&" + MyConstantsKt.getGRAPHPART_2() + "";
                            // Graph reads the URL given to its constructor; the range key "1d"
                            // selects hour:minute labels in parseChart.
                            new Graph("1d", trendColor, gurl).execute(new String[0]);
                            Log.d("QuoteGraphApi", gurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so the screen keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Builds x labels and chart entries from two parallel lists. Each price becomes Entry(value,
     * position), so the lists should have equal length. For example, times ["09:30","09:31"] and
     * prices [101.5, 101.7] give entries (101.5, 0) and (101.7, 1). The first call creates and
     * styles the dataset; later calls swap the values and labels into that same dataset.
     */
    private void plotchart(ArrayList<String> timearray, ArrayList<Float> pricearray, final String colorMy) {
        ArrayList<String> xVals = new ArrayList<String>();
        int i;
        for (i = 0; i < timearray.size(); i++) {
            xVals.add(timearray.get(i));
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        float val;
        Entry entry;
        for (i = 0; i < pricearray.size(); i++) {
            val = pricearray.get(i);
            entry = new Entry(val, i);
            yVals.add(entry);
        }
        // Reuse branch for range switches and refreshes. Color and fill are set only in the else
        // branch, so colorMy has effect only on the first plot and later plots keep the fill
        // chosen then.
        if (priceChart.getData() != null && priceChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) priceChart.getData().getDataSetByIndex(0)).setYVals(yVals);
            priceChart.getData().setXVals(xVals);
            // The marker view is rebuilt with the new labels, so a touched point shows a label
            // from the current range.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            priceChart.setMarkerView(mv);
            // The data object recalculates its bounds first, then the chart recomputes its axes
            // from them; the redraw comes at the end of the method.
            priceChart.getData().notifyDataChanged();
            priceChart.notifyDataSetChanged();

        } else {

            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.BLACK);
            // A zero circle radius and zero value text size hide the point dots and value labels,
            // leaving only the thin line and its fill.
            set1.setCircleRadius(0f);
            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            // Fill drawables are used from API 18 on; older devices get a plain black fill
            // instead.
            if (Utils.getSDKInt() >= 18) {
                // Only the exact string "green" picks colorfill; "red", null or anything else
                // picks colorfill_red.
                Drawable drawable = ContextCompat.getDrawable(this, "green".equals(colorMy) ? R.drawable.colorfill : R.drawable.colorfill_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            // Below Lollipop, hardware acceleration is turned off for this chart view.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                priceChart.setHardwareAccelerationEnabled(false);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(xVals, dataSets);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            priceChart.setMarkerView(mv);
            priceChart.setData(data);

            priceChart.notifyDataSetChanged();
            // The four-second sweep runs only when the dataset is first created, not when later
            // ranges replace its values.
            priceChart.animateX(4000);
        }
        priceChart.invalidate();
    }

    /**
     * Shows or hides a value view together with its label, chosen by a one-letter key: null or
     * empty val hides both, any other text shows both. For example ('m', "") hides mcap and
     * txtmcap. Keys other than p, f, e, s, m, i and b change nothing.
     */
    private void setMyVisibility(Character fieldKey, String val) {
        if (val == null || val.isEmpty()) {
            switch (fieldKey) {
                case 'p':
                    findViewById(R.id.pe).setVisibility(View.GONE);
                    findViewById(R.id.txtpe).setVisibility(View.GONE);
                    break;
                case 'f':
                    findViewById(R.id.fwpe).setVisibility(View.GONE);
                    findViewById(R.id.txtfwpe).setVisibility(View.GONE);
                    break;
                case 'e':
                    findViewById(R.id.eps).setVisibility(View.GONE);
                    findViewById(R.id.txteps).setVisibility(View.GONE);
                    break;
                case 's':
                    findViewById(R.id.shares).setVisibility(View.GONE);
                    findViewById(R.id.txtshares).setVisibility(View.GONE);
                    break;
                case 'm':
                    findViewById(R.id.mcap).setVisibility(View.GONE);
                    findViewById(R.id.txtmcap).setVisibility(View.GONE);
                    break;
                case 'i':
                    findViewById(R.id.instown).setVisibility(View.GONE);
                    findViewById(R.id.txtinstown).setVisibility(View.GONE);
                    break;
                case 'b':
                    findViewById(R.id.beta).setVisibility(View.GONE);
                    findViewById(R.id.txtbeta).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            switch (fieldKey) {
                case 'p':
                    findViewById(R.id.pe).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtpe).setVisibility(View.VISIBLE);
                    break;
                case 'f':
                    findViewById(R.id.fwpe).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtfwpe).setVisibility(View.VISIBLE);
                    break;
                case 'e':
                    findViewById(R.id.eps).setVisibility(View.VISIBLE);
                    findViewById(R.id.txteps).setVisibility(View.VISIBLE);
                    break;
                case 's':
                    findViewById(R.id.shares).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtshares).setVisibility(View.VISIBLE);
                    break;
                case 'm':
                    findViewById(R.id.mcap).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtmcap).setVisibility(View.VISIBLE);
                    break;
                case 'i':
                    findViewById(R.id.instown).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtinstown).setVisibility(View.VISIBLE);
                    break;
                case 'b':
                    findViewById(R.id.beta).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtbeta).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Chart gesture callbacks take no action here; the drag and pinch zoom enabled in onCreate are
     * handled by the chart itself.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                             float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Handles the exit icon, the news link and the six range tabs. A range tab colors its own
     * label with cal_underline and the others midnight_blue, and shows only its own underline
     * view. It then starts a Graph with a range and interval in the URL plus a range key that
     * parseChart uses to pick the label format.
     */
    @Override
    public void onClick(View v) {
        // Stays empty for the exit and news cases, which return before any chart request.
        String url = "";
        switch (v.getId()) {
            case R.id.flag:
                Bundle paramsns = new Bundle();
                paramsns.putString("eventCategory", "BSE Page");
                paramsns.putString("eventAction", "BSE Detail");
                paramsns.putString("eventLabel", "Exit");

                // Closes the screen right away; the Bundle built above is not passed anywhere in
                // this code.
                this.finish();
                return;

            case R.id.newsid:
                Bundle paramsnn = new Bundle();
                paramsnn.putString("eventCategory", "Detail Page");
                paramsnn.putString("eventAction", "Indices Detail");
                paramsnn.putString("eventLabel", "News List");

                // The news screen gets the same symbol and the stockName extra this screen was
                // opened with.
                Intent intent = new Intent(this, NewsActivity.class);
                intent.putExtra("url", urlSingle);
                intent.putExtra("stockNameIndex", getIntent().getStringExtra("stockName"));
                startActivity(intent);
                return;

            case R.id.oned:
                Bundle params = new Bundle();
                params.putString("eventCategory", "Detail Page");
                params.putString("eventAction", "Indices Detail");
                params.putString("eventLabel", "1 day");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.VISIBLE);
                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);

                // One day at one-minute intervals, with key "1d" for hour:minute labels. If
                // trendColor is still null because no quote has arrived, a first plot uses the red
                // fill.
                url = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1d&includePrePost=false&interval=1m&" + MyConstantsKt.getGRAPHPART_2() + "";
                new Graph("1d", trendColor, url).execute(new String[0]);
                Log.d("QuoteGraphApi", url);
                break;
            case R.id.sevend:
                Bundle paramss = new Bundle();
                paramss.putString("eventCategory", "Detail Page");
                paramss.putString("eventAction", "Indices Detail");
                paramss.putString("eventLabel", "7 day");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.GONE);
                findViewById(R.id.sevendv).setVisibility(View.VISIBLE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);

                // This tab requests one month at daily intervals, and key "1M" gives day-month
                // labels.
                url = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1mo&includePrePost=false&interval=1d&" + MyConstantsKt.getGRAPHPART_2() + "";
                new Graph("1M", trendColor, url).execute(new String[0]);

                break;
            case R.id.threem:
                Bundle paramst = new Bundle();
                paramst.putString("eventCategory", "Detail Page");
                paramst.putString("eventAction", "Indices Detail");
                paramst.putString("eventLabel", "3 month");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.GONE);
                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.VISIBLE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);


                // Three months at daily intervals; key "3M" gives day-month labels.
                url = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=3mo&includePrePost=false&interval=1d&" + MyConstantsKt.getGRAPHPART_2() + "";
                new Graph("3M", trendColor, url).execute(new String[0]);
                break;
            case R.id.sixm:
                Bundle paramssi = new Bundle();
                paramssi.putString("eventCategory", "Detail Page");
                paramssi.putString("eventAction", "Indices Detail");
                paramssi.putString("eventLabel", "6 month");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.GONE);
                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.VISIBLE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);


                // Six months at five-day intervals; key "6M" gives day-month labels.
                url = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=6mo&includePrePost=false&interval=5d&" + MyConstantsKt.getGRAPHPART_2() + "";
                new Graph("6M", trendColor, url).execute(new String[0]);
                break;
            case R.id.oney:
                Bundle paramsn = new Bundle();
                paramsn.putString("eventCategory", "Detail Page");
                paramsn.putString("eventAction", "Indices Detail");
                paramsn.putString("eventLabel", "1 year");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.GONE);
                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.VISIBLE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);

                // One year at weekly intervals; key "1Y" adds a two-digit year to the labels.
                url = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1y&includePrePost=false&interval=1wk&" + MyConstantsKt.getGRAPHPART_2() + "";
                new Graph("1Y", trendColor, url).execute(new String[0]);
                break;

            case R.id.fivey:
                Bundle paramsx = new Bundle();
                paramsx.putString("eventCategory", "Detail Page");
                paramsx.putString("eventAction", "Indices Detail");
                paramsx.putString("eventLabel", "2 year");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.cal_underline));
                findViewById(R.id.onedv).setVisibility(View.GONE);
                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.VISIBLE);


                // This tab requests two years at weekly intervals, and key "2Y" gives
                // day-month-year labels.
                url = MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=2y&includePrePost=false&interval=1wk&" + MyConstantsKt.getGRAPHPART_2() + "";
                new Graph("2Y", trendColor, url).execute(new String[0]);

                break;
        }
    }

    /**
     * Sets the layout and status bar, reads the extras and wires the buttons and ads. It
     * configures the chart before the quote request, because that request's response starts a
     * Graph that plots into priceChart. The news request is posted last, 10 ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bse_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Intent i = getIntent();
        // Both extras are read once. The symbol extra must be present: with null, the split call
        // further down throws before the quote is requested.
        urlSingle = i.getStringExtra("url");
        stockNameIndex = i.getStringExtra("stockName");

        findViewById(R.id.search_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailPageAPIS.this, SearchActivity.class));
            }
        });

        // Toggles the watchlist entry for exchange plus symbol. A delete is tried first: a result
        // of 1 counts as removed and shows the add icon. Any other result adds the entry with the
        // company name and shows the remove icon. Because exg is null until a quote arrives, a tap
        // before then uses a null exchange.
        findViewById(R.id.heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchedStock = new StockModel();
                try {
                    watchedStock.setExg(exg);
                    watchedStock.setSymbol(urlSingle);

                } catch (ArrayIndexOutOfBoundsException ae) {
                }

                int idCheck = new DataBaseCureency(DetailPageAPIS.this).deleteContact(watchedStock);

                if (idCheck == 1) {
                    ((ImageView) findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.plus_onet));
                    Toast.makeText(DetailPageAPIS.this, stockNameIndex + " removed your watchlist", Toast.LENGTH_SHORT).show();
                } else {
                    watchedStock.setCompany(stockNameIndex);
                    new DataBaseCureency(DetailPageAPIS.this).addContact(watchedStock);
                    ((ImageView) findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
                    Toast.makeText(DetailPageAPIS.this, stockNameIndex + " added into your watchlist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Three banners with the same placement string, one in each container.
        AdView adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container0);
        adContainer.addView(adView);
        adView.loadAd();
        AdView adView1 = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = findViewById(R.id.banner_container1);
        adContainer1.addView(adView1);
        adView1.loadAd();
        AdView adView2 = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.banner_container2);
        adContainer2.addView(adView2);
        adView2.loadAd();

        noDataView = findViewById(R.id.textData);
        // The refresh button repeats the quote request, which refills the quote views and starts a
        // new one-day Graph even while another range tab is highlighted.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchASX(MyConstantsKt.getGURL() + urlSingle);
            }
        });

        ((TextView) findViewById(R.id.symbol)).setText(urlSingle.split("\\.")[0]);

        findViewById(R.id.flag).setOnClickListener(this);
        findViewById(R.id.newsid).setOnClickListener(this);

        priceChart = findViewById(R.id.linechart);
        assert priceChart != null;
        // Built-in no-data text is blanked because noDataView shows that state instead.
        priceChart.setNoDataText("");
        priceChart.setDescription("");
        priceChart.setNoDataTextDescription("");
        priceChart.setBackgroundColor(Color.parseColor("#FFFFFF"));

        priceChart.setTouchEnabled(true);
        priceChart.setDragEnabled(true);
        priceChart.setScaleEnabled(true);
        priceChart.setPinchZoom(true);
        priceChart.setDrawGridBackground(false);
        priceChart.getAxisRight().setEnabled(false);
        priceChart.setDrawMarkerViews(true);
        // Zero viewport offsets let the plot fill the whole view, which is why both axes draw
        // their labels inside the chart area.
        priceChart.setViewPortOffsets(0f, 0f, 0f, 0f);
        priceChart.getLegend().setEnabled(false);

        // X axis
        XAxis xAxis = priceChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setTextColor(Color.parseColor("#000000"));
        xAxis.isDrawLabelsEnabled();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setSpaceBetweenLabels(9);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setXOffset(4f);

        // Left axis values pass through MyYAxisFormatter; the right axis was disabled above, so
        // this is the only value axis.
        YAxis leftAxis = priceChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setValueFormatter(new MyYAxisFormatter());

        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Forces exactly five evenly spaced labels on the value axis, whatever the data range.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(Color.parseColor("#000000"));
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setYOffset(6f);

        findViewById(R.id.flag).setOnClickListener(this);
        findViewById(R.id.newsid).setOnClickListener(this);
        // The range tabs share the activity's onClick, which switches on the view id.
        findViewById(R.id.oned).setOnClickListener(this);
        findViewById(R.id.sevend).setOnClickListener(this);
        findViewById(R.id.threem).setOnClickListener(this);
        findViewById(R.id.sixm).setOnClickListener(this);
        findViewById(R.id.oney).setOnClickListener(this);
        findViewById(R.id.fivey).setOnClickListener(this);

        lastUpdated = new Date();
        dayFormat = new SimpleDateFormat("E");
        mHandler = new Handler();
        // The quote request goes out only after the chart is configured, because its response
        // starts the first Graph.
        fetchASX(MyConstantsKt.getGURL() + urlSingle);
        findViewById(R.id.symbol).requestFocus();
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null here; GetRSSDataTask sets a new adapter once the feed returns
        // items.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The news URL is built from the TOPNEWS format with the URL-encoded symbol, so "^"
        // becomes "%5E". UTF-8 is always supported, so the ignored encoding exception does not
        // occur.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new GetRSSDataTask().execute(new String[]{String.format(MyConstantsKt.getTOPNEWS(), URLEncoder.encode(urlSingle, "UTF-8"))});
                } catch (UnsupportedEncodingException e) {
                }
            }
        }, 10);

    }

    /**
     * Shows the marker text for a chosen point, using the entry's x index in the time, price,
     * open, high and low lists. For example, with flagtype false and index 3, it shows " Price: "
     * plus price(3) and " Time: " plus time(3).
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        findViewById(R.id.marker).setVisibility(View.VISIBLE);
        if (flagtype) {

            ((TextView) findViewById(R.id.marker)).setText(time.get(e.getXIndex()) + "  O: " + open.get(e.getXIndex()) + " H: " + high.get(e.getXIndex()) + " L: " + low.get(e.getXIndex()) + " C: " + price.get(e.getXIndex()));
        } else {
            ((TextView) findViewById(R.id.marker)).setText(" Price: " + price.get(e.getXIndex()) + " Time: " + time.get(e.getXIndex()));

        }

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * doInBackground only queues a Volley request and returns at once; parsing happens in the
     * Volley listener on the main thread, so it may touch views. The raw AsyncTask receives
     * Object[], and the String[] cast works because execute is called with a String[] that varargs
     * passes through unchanged.
     */
    private class GetRSSDataTask extends AsyncTask {

        @Override
        protected Void doInBackground(Object... params) {

            StringRequest stringRequest = new StringRequest(((String[]) params)[0],
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Each response replaces the list, so a repeated request shows fresh
                            // items and does not append.
                            newsList = new ArrayList<NewsModel>();
                            newsList.clear();
                            XMLParser parser = new XMLParser();

                            Document doc = parser.getDomElement(response); // getting DOM element

                            // Every item element in the feed becomes one NewsModel, in document
                            // order.
                            NodeList nl = doc.getElementsByTagName(KEY_ITEM);
                            for (int i = 0; i < nl.getLength(); i++) {
                                Element e = (Element) nl.item(i);

                                NewsModel news = new NewsModel();
                                news.setDate(parser.getValue(e, KEY_DATE));
                                news.setDescription(parser.getValue(e, KEY_DESC));
                                news.setLink(parser.getValue(e, KEY_URL));
                                news.setTitle(parser.getValue(e, KEY_TITLE));
                                newsList.add(news);
                            }
                            // The adapter is replaced only when the feed has items; otherwise the
                            // "no news" view is shown and the list stays empty.
                            if (newsList.size() > 0) {
                                adapter = new MarketNewsAdapter(DetailPageAPIS.this, newsList);
                                recyclerView.setAdapter(adapter);
                            } else {
                                findViewById(R.id.nonews).setVisibility(View.VISIBLE);
                            }

                        }
                    }, new Response.ErrorListener() {
                // On a network error neither the list nor the "no news" view changes.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads one chart range. The constructor runs on the calling main thread and hides noDataView.
     * doInBackground downloads the text from the constructor's URL, and onPostExecute parses it on
     * the main thread and calls plotchart. With the default execute(), tasks run one at a time, so
     * the range clicked last is plotted last.
     */
    private class Graph extends AsyncTask {
        String url, range;
        String trend;

        Graph(String range, String trend, String url) {
            this.url = url;
            this.range = range;
            this.trend = trend;
            noDataView.setVisibility(View.GONE);
        }

        /**
         * Downloads from the url field set in the constructor; the array argument is not read. The
         * result is the toString of what Rush.fetch returns.
         */
        protected String fetchChartData(String... f_url) {
            // Fetch chart data from URL
            Rush r = new Rush();

            return r.fetch(url).toString();

        }

        /**
         * Reads chart.result[0]: timestamp, and open/close/high/low under indicators.quote[0].
         * Only timestamps and highs are plotted. A point whose high is JSON null is skipped in
         * both lists, so labels and values stay paired. For example, highs [10.5, null, 10.7] give
         * two points, labeled from timestamps 0 and 2.
         */
        @SuppressLint("SimpleDateFormat")
        protected void parseChart(String sr) {
            dateLabels = new ArrayList<>();
            highValues = new ArrayList<>();
            JSONObject jInner, jIndicatorsObject;
            try {

                String chartJson = new JSONObject(sr).getString("chart");

                jInner = new JSONObject(chartJson);

                JSONArray jArray = new JSONArray(jInner.getString("result"));

                JSONObject jObject = jArray.getJSONObject(0);
                JSONArray jTime = new JSONArray(jObject.getString("timestamp"));

                String jIndicators = jObject.getString("indicators");

                jIndicatorsObject = new JSONObject(jIndicators);

                JSONArray jArray1 = new JSONArray(jIndicatorsObject.getString("quote"));

                JSONObject jQuote = jArray1.getJSONObject(0);

                JSONArray jOpen = new JSONArray(jQuote.getString("open"));
                JSONArray jClose = new JSONArray(jQuote.getString("close"));
                JSONArray jHigh = new JSONArray(jQuote.getString("high"));
                JSONArray jLow = new JSONArray(jQuote.getString("low"));

                Log.d("tinbin", jTime.length() + "_" + jHigh.length());

                for (int i = 0; i < jTime.length(); i++) {

                    long unixSeconds = Long.parseLong(jTime.getString(i));
                    Date date = new Date(unixSeconds * 1000L); // *1000 is to convert seconds to milliseconds

                    // format of the date
                    if (range.equals("1d"))
                        timeFormat = new SimpleDateFormat("HH:mm"); // HH for 24 hour format
                    // A range key outside the listed ones leaves timeFormat as set by an earlier
                    // task; on the very first task it is null, and the format call then throws
                    // into the catch below. Formats use the device's default locale and time zone.
                    if (range.equals("1M") || range.equals("3M") || range.equals("6M"))
                        timeFormat = new SimpleDateFormat("dd MMM");

                    if (range.equals("1Y") || range.equals("2Y"))
                        timeFormat = new SimpleDateFormat("dd MMM yy");

                    String formattedDate = timeFormat.format(date);
                    // JSON null prints as "null", so this string test catches gaps in the high
                    // series.
                    if (!jHigh.get(i).toString().equals("null")) {

                        dateLabels.add(timeFormat.format(date));
                        highValues.add(Float.parseFloat(jHigh.get(i).toString()));
                    }

                }

                // With no usable points, the message is shown, and plotchart still runs with empty
                // lists, which clears an existing dataset.
                if (dateLabels.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
                plotchart(dateLabels, highValues, trend);
            } catch (Exception e) {
                // After a parse failure, a single zero point labeled "0" is plotted only if
                // nothing had been collected. If the failure came after some points were added,
                // nothing is plotted and the chart keeps its earlier data.
                if (dateLabels.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    dateLabels.add("0");
                    highValues.add(0f);
                    plotchart(dateLabels, highValues, trend);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Object doInBackground(Object... f_url) {
            // Cast works because execute is called with a String[]; fetchChartData does not read
            // the array.
            return fetchChartData((String[]) f_url);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object sr) {
            // Runs on the main thread, so parseChart and plotchart may update views directly.
            parseChart((String) sr);
        }
    }

    // Fetches a single quote.
    private class fetSingleStock extends AsyncTask {
        fetSingleStock() {
        }

        /**
         * Fetches the first execute argument and logs the raw text under the "SingleQuote" tag.
         * Calling execute with no arguments makes the index 0 read throw on the worker thread.
         */
        protected String fetchQuote(String... f_url) {

            // Fetch stock quote from URL
            Rush r = new Rush();

            String sr = r.fetch(f_url[0]).toString();
            Log.i("SingleQuote", sr);
            return sr;

        }

        protected void handleQuote(String sr) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The execute arguments must be a String[] whose first item is the quote URL, for the cast
         * and for fetchQuote.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected Object doInBackground(Object... f_url) {
            return fetchQuote((String[]) f_url);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object sr) {
            handleQuote((String) sr);
        }
    }
}
