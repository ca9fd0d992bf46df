/*
 * Draws one day of minute-by-minute prices for a single symbol as a filled line chart. onCreate
 * reads the symbol from the Intent extra "url", styles the chart and starts the Graph task with a
 * Yahoo Finance chart URL. Graph fetches the response off the main thread. Back on the main
 * thread, parseChart turns each minute that has a high price into an "HH:mm" label and a float,
 * and appends both to the shared timeLabels and prices lists. plotchart then either refills the
 * existing data set or builds and styles a new one, and redraws.
 */
package com.daldatix.livestockmarket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.app.MyMarkerView;
import com.daldatix.livestockmarket.app.MyYAxisFormatter;
import com.daldatix.livestockmarket.config.Rush;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphPage extends AppCompatActivity implements View.OnClickListener{

    /**
     * Symbol read from the Intent extra "url"; it becomes the path segment of the chart request
     * built in onCreate.
     */
    String url;
    private LineChart chart;
    /**
     * Created anew for every timestamp inside parseChart, so labels use the device's default time
     * zone and locale.
     */
    SimpleDateFormat dateFormat;
    /**
     * timeLabels and prices are parallel lists: parseChart appends to both in the same step, so
     * index i of one matches index i of the other and becomes x index i on the chart.
     */
    ArrayList<String> timeLabels;
    ArrayList<Float> prices;
    String stockName;

    // GRAPH -----------------------------------------------

    // PLOT
    private void plotchart(ArrayList<String> timestamp, ArrayList<Float> priceList){

        // Entries use their list position as the x index, so the x axis is evenly spaced by sample
        // rather than by clock time, and a minute skipped by parseChart leaves no gap. The labels
        // are copied into a new list that both the chart data and the marker view use.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < timestamp.size(); i++) {
            xVals.add(timestamp.get(i));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < priceList.size(); i++) {
            yVals.add(new Entry(priceList.get(i), i));
        }

        // When the chart already holds a data set, its values and labels are swapped in place so
        // the styling below is kept; otherwise a new styled set is built. The marker view is
        // rebuilt in both branches so it looks up labels in the current list.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0){

            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);

            set1.setYVals(yVals);
            chart.getData().setXVals(xVals);

            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,xVals);
            chart.setMarkerView(mv);

            chart.getData().notifyDataChanged();

        }else{

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.BLACK);
            // Zero circle radius and zero value text size hide the per-point dots and numbers,
            // leaving only the thin line and its fill.
            set1.setCircleRadius(0f);
            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);

            set1.setDrawFilled(true);

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.BLACK);
            }
            if (Build.VERSION.SDK_INT < 21){
                chart.setHardwareAccelerationEnabled(false);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData dataNext = new LineData(xVals, dataSets);

            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,xVals);
            chart.setMarkerView(mv);

            // set data
            chart.setData(dataNext);
        }

        // Both calls are needed after either branch: the first makes the chart recompute its
        // ranges from the new data, the second redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    //--------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_activity);

        Intent intent = getIntent();
        // url must be supplied by the caller, because it is dereferenced without a check when the
        // request URL is built.
        url = intent.getStringExtra("url");
        stockName = intent.getStringExtra("stockName");

        timeLabels = new ArrayList<String>();
        prices = new ArrayList<Float>();


        chart = findViewById(R.id.linechart);

        assert chart != null;
        chart.animateX(4000);
        // Empty no-data texts keep the chart blank until plotchart supplies data, including when
        // loading fails.
        chart.setNoDataText("");
        chart.setDescription("");
        chart.setNoDataTextDescription("");
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        chart.setDrawGridBackground(false);

        chart.getAxisRight().setEnabled(false);

        chart.setDrawMarkerViews(true);

        // Zero viewport offsets let the plot fill the whole view, which is why both axes draw
        // their labels inside the chart area (BOTTOM_INSIDE and INSIDE_CHART).
        chart.setViewPortOffsets(0,0,0,0);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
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

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setValueFormatter(new MyYAxisFormatter());
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Forces exactly five evenly spaced y labels whatever the price range, each passed through
        // MyYAxisFormatter.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(Color.parseColor("#000000"));
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setYOffset(6f);

        //Live
        String CHART = "https://query1.finance.yahoo.com/v8/finance/chart/" + url.replace("^","%5E") + "?range=1d&includePrePost=false&interval=1m&corsDomain=finance.yahoo.com&.tsrc=finance";

        // The URL asks for one day of one-minute bars without pre- or post-market data, and "^" in
        // index symbols is percent-encoded, so "^STI" becomes "%5ESTI". The task is started once
        // per onCreate, so the shared lists are empty when it begins.
        new Graph().execute(new String[]{CHART});

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Raw AsyncTask: the String[] passed to execute arrives as doInBackground's Object[] (a
     * String[] is an Object[]), which is why the cast back to String[] succeeds. The Object result
     * is the response text.
     */
    private class Graph extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void parseChart(String htmlString) {

            Log.d("ramvin",htmlString);

            // Any parse or format failure ends here without plotting. Because the no-data texts
            // are empty, the chart then stays blank, and a toast says why.
            try{

                // Each level is read as a string and reparsed, following chart.result[0].timestamp
                // and chart.result[0].indicators.quote[0]. A missing key throws and lands in the
                // catch below.
                JSONObject chart = new JSONObject(new JSONObject(htmlString).getString("chart"));
                JSONArray result = new JSONArray(chart.getString("result"));
                JSONObject JSchartPrice = result.getJSONObject(0);
                JSONArray TS = new JSONArray(JSchartPrice.getString("timestamp"));

                JSONObject INDI = new JSONObject(JSchartPrice.getString("indicators"));
                JSONArray quote = new JSONArray(INDI.getString("quote"));
                JSONObject val = quote.getJSONObject(0);

                JSONArray open = new JSONArray(val.getString("open"));
                JSONArray close = new JSONArray(val.getString("close"));
                JSONArray high = new JSONArray(val.getString("high"));
                JSONArray low = new JSONArray(val.getString("low"));

                Log.d("tinbin",TS.length()+"_"+high.length());

                for (int x = 0; x < TS.length(); x++){

                    // Timestamps are Unix seconds, so they are multiplied by 1000 to get the
                    // milliseconds Date expects; for example, 60 s becomes 60000 ms.
                    long unixSeconds = Long.parseLong(TS.getString(x));
                    // convert seconds to milliseconds
                    Date date = new Date(unixSeconds*1000L);
                    // format of the date
                    dateFormat = new SimpleDateFormat("HH:mm");

                    String formattedDate = dateFormat.format(date);

                    // Minutes with no trade hold JSON null in the high series, whose toString is
                    // "null". Skipping such a minute together with its label keeps the two lists
                    // the same length. For example, highs [10.5, null, 10.7] give labels for the
                    // first and third minutes and entries (10.5, x 0) and (10.7, x 1).
                    if (!high.get(x).toString().equals("null")){

                        timeLabels.add(dateFormat.format(date));
                        prices.add(Float.parseFloat(high.get(x).toString()));
                    }

                }
                plotchart(timeLabels,prices);
            }
            catch (Exception e){
                Toast.makeText(GraphPage.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            }
        }

        // network calls
        protected String fetchChart(String... requestLinks) {

            // The fetch result is turned into its string form, which parseChart then reads as
            // JSON.
            return (new Rush().fetch(requestLinks)).toString();

        }

        @Override
        protected Object doInBackground(Object[] requestLinks) {

            return fetchChart((String[])requestLinks);
        }

        @Override
        protected void onPostExecute(Object htmlString) {

            // Runs on the main thread, so parseChart can show a toast and touch the chart
            // directly.
            parseChart((String)htmlString);
        }

    }
}
