package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.GraphActivity;
import com.daldatix.livestockmarket.activity.GraphPage;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.activity.S_AND_PTSX_60;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The Google-Finance quote screens GraphActivity and its copy S_AND_PTSX_60 (nothing in
 * the app starts them, so each is started as GSMFragmentAdapter would, with url "EXCH:SYM" and
 * stockName) and the one-day chart GraphPage, with values worked out from
 * stubs/server/data (symbols.csv, news.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
    }

    // TCS (3840.79, prev 3863.97, eps 127.40, 6.77B shares) falls; Reliance (2955.82, prev 2920.77, eps 102.90) rises.
    @Test
    public void quoteFromTheGooglePage() {
        Activity tcs = start(GraphActivity.class, "NSE:TCS", "TCS");
        assertEquals("TCS", ((AppCompatActivity) tcs).getSupportActionBar().getTitle());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf((ProgressDialog) wait).getMessage().toString());
        assertTrue(TestSupport.waitUntil(() -> text(tcs, R.id.inst_own).length() > 0));
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList("3,840.79", "-23.18 (-0.60%)", "3,858.09", "Day Low 3,828.81", "Day High 3,876.74", "3,202.58",
                "4,111.66", "4.01M", "26.00T", "3,828.81 - 3,876.74", "30.15", "127.40", "6.77B", "0.90", "-"), quote(tcs));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) tcs.findViewById(R.id.price_diff_change)).getCurrentTextColor());

        Activity rel = start(S_AND_PTSX_60.class, "NSE:RELIANCE", "Reliance");
        assertTrue(TestSupport.waitUntil(() -> text(rel, R.id.inst_own).length() > 0));
        assertEquals(Arrays.asList("2,955.82", "+35.05 (+1.20%)", "2,928.74", "Day Low 2,910.17", "Day High 2,961.86", "2,508.03",
                "3,462.28", "5.00M", "20.01T", "2,910.17 - 2,961.86", "28.73", "102.90", "6.77B", "0.90", "-"), quote(rel));
        assertEquals(Color.parseColor("#009900"), ((TextView) rel.findViewById(R.id.price_diff_change)).getCurrentTextColor());
    }

    // Each tile asks getprices for its period; the first "a" row is the series' first point, so a
    // chart holds one point per row served: 1d at 180 s = 160 rows; 1M, 3M, 6M = 21, 63, 126 trading
    // days; 1Y, 2Y at 129600 s = 2-day steps (126, 252 rows); 5Y, 10Y = 1260, 2520 days, which the
    // stand-in serves in 3- and 5-day steps to stay under 600 rows (420, 504).
    @Test
    public void periodTilesLoadTheirCharts() {
        int[] tiles = {R.id.month, R.id.threemonth, R.id.sixmonth, R.id.twoyear, R.id.year, R.id.fiveyear, R.id.tenyear, R.id.day};
        int[] expected = {21, 63, 126, 252, 126, 420, 504, 160};
        for (Class<? extends Activity> screen : Arrays.asList(GraphActivity.class, S_AND_PTSX_60.class)) {
            Activity a = start(screen, "NSE:TCS", "TCS");
            LineChart chart = a.findViewById(R.id.linechart);
            assertTrue(TestSupport.waitUntil(() -> points(chart) == 160));
            for (int t = 0; t < tiles.length; t++) {
                a.findViewById(tiles[t]).performClick();
                int want = expected[t];
                assertTrue(screen.getSimpleName() + " tile " + t, TestSupport.waitUntil(() -> points(chart) == want));
                for (int tile : tiles) {
                    if (tile == tiles[t]) {
                        assertEquals(R.drawable.edittext_box, shadowOf(a.findViewById(tile).getBackground()).getCreatedFromResId());
                    } else {
                        assertEquals(0xFFEAEAEA, ((ColorDrawable) a.findViewById(tile).getBackground()).getColor());
                    }
                }
            }
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                    .anyMatch(l -> l.msg.equals("logEvent select_content {item_id=GraphActivity TCS, item_name=TCS Day}")));
        }
    }

    // A row's first column counts intervals from the "a" row, so the 1M chart of the 21 trading
    // days up to Fri 14 Jun 2024 runs from Fri 17 May and skips weekends; and when two tiles are
    // tapped at once, the later response is parsed from its own header and drawn in full.
    @Test
    public void chartRowsKeepTheirDatesAndQuickTapsDrawTheLastTile() {
        for (Class<? extends Activity> screen : Arrays.asList(GraphActivity.class, S_AND_PTSX_60.class)) {
            Activity a = start(screen, "NSE:TCS", "TCS");
            LineChart chart = a.findViewById(R.id.linechart);
            assertTrue(TestSupport.waitUntil(() -> points(chart) == 160));
            a.findViewById(R.id.month).performClick();
            assertTrue(screen.getSimpleName(), TestSupport.waitUntil(() -> points(chart) == 21));
            java.util.List<String> days = chart.getData().getXVals();
            assertEquals(Arrays.asList("17 May", "20 May", "21 May"), days.subList(0, 3));
            assertEquals(Arrays.asList("10 Jun", "11 Jun", "12 Jun", "13 Jun", "14 Jun"), days.subList(16, 21));

            a.findViewById(R.id.month).performClick();
            a.findViewById(R.id.threemonth).performClick();
            assertTrue(screen.getSimpleName(), TestSupport.waitUntil(() -> points(chart) == 63));
            assertEquals(63, chart.getData().getXValCount());
            assertEquals("14 Jun", chart.getData().getXVals().get(62));
        }
    }

    // An index page has no market-data div, so the quote comes from the JSON quote endpoint
    // (symbols.csv: Nikkei 225 38814.56 against 38721.63; Hang Seng 17941.78 against 18112.03).
    @Test
    public void quoteWithoutMarketDataDivComesFromTheQuoteEndpoint() {
        Activity nikkei = start(GraphActivity.class, "INDEXNIKKEI:NI225", "Nikkei 225");
        assertTrue(TestSupport.waitUntil(() -> text(nikkei, R.id.currentprice).length() > 0));
        assertEquals(Arrays.asList("38,814.56", "+92.93(0.24)", "38,739.39", "Day Low 38,608.49", "Day High 38,899.19",
                "31,169.55", "41,746.60", "119.24M"), quote(nikkei).subList(0, 8));
        assertEquals(Color.parseColor("#009900"), ((TextView) nikkei.findViewById(R.id.price_diff_change)).getCurrentTextColor());

        Activity hsi = start(S_AND_PTSX_60.class, "INDEXHANGSENG:HSI", "Hang Seng Index");
        assertTrue(TestSupport.waitUntil(() -> text(hsi, R.id.currentprice).length() > 0));
        assertEquals(Arrays.asList("17,941.78", "-170.25(-0.94)", "17,999.29", "Day Low 17,866.01", "Day High 18,135.31",
                "14,933.43", "21,314.27", "57.14M"), quote(hsi).subList(0, 8));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) hsi.findViewById(R.id.price_diff_change)).getCurrentTextColor());
    }

    // Reliance has its computed item plus the news.txt item tagged sym:NSE:RELIANCE. NewsAdapter
    // is fed NewsModel items: the rows bind, and a tap opens the article.
    @Test
    public void companyNewsRowsOpenTheArticle() {
        for (Class<? extends Activity> screen : Arrays.asList(GraphActivity.class, S_AND_PTSX_60.class)) {
            Activity a = start(screen, "NSE:RELIANCE", "Reliance");
            assertEquals("Recent News : Reliance", text(a, R.id.newsClick));
            RecyclerView list = a.findViewById(R.id.card_recycler_view);
            assertTrue(TestSupport.waitUntil(() -> list.getChildCount() == 2));
            assertEquals("Reliance Industries Limited (NSE:RELIANCE) rises 1.20% to 2,955.82", title(list, 0));
            // The description's two paragraphs stay apart.
            assertEquals("Reliance Industries Limited closed at 2,955.82, +35.05 (+1.20%) from the previous close of 2,920.77.\n\n"
                    + "Day range 2,910.17 - 2,961.86; volume 5,002,166.", ((TextView) list.getChildAt(0).findViewById(R.id.description)).getText().toString());
            assertEquals("Reliance Industries shares rise on retail unit listing talk", title(list, 1));

            list.getChildAt(1).performClick();
            Intent article = shadowOf(a).getNextStartedActivity();
            assertEquals(NewsDetail.class.getName(), article.getComponent().getClassName());
            assertEquals("https://sg.finance.yahoo.com/news/reliance-retail-listing-100000.html", article.getStringExtra("url"));
            assertEquals("IndicesName", article.getStringExtra("paper"));
        }
    }

    // One 480-minute session of ^STI, every high inside the day's range 3305.25-3351.30.
    @Test
    public void graphPageShowsTheOneDayChart() {
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), GraphPage.class).putExtra("url", "^STI"));
        LineChart chart = a.findViewById(R.id.linechart);
        assertTrue(TestSupport.waitUntil(() -> points(chart) == 480));
        for (Entry e : chart.getData().getDataSetByIndex(0).getYVals()) {
            assertTrue(e.getVal() >= 3305.25f && e.getVal() <= 3351.30f);
        }
    }

    private static Activity start(Class<? extends Activity> screen, String url, String name) {
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url).putExtra("stockName", name));
    }

    private static java.util.List<String> quote(Activity a) {
        int[] ids = {R.id.currentprice, R.id.price_diff_change, R.id.open, R.id.dayLow, R.id.dayHigh, R.id.w522Low, R.id.w522High,
                R.id.volume, R.id.mc, R.id.range, R.id.pe, R.id.eps, R.id.shares, R.id.beta, R.id.inst_own};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = text(a, ids[i]);
        }
        return Arrays.asList(out);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    private static int points(LineChart chart) {
        return chart.getData() == null ? -1 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }
}
