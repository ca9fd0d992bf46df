/*
 * Robolectric tests open the quote page DetailPageAPIS from a home row, from the drawer, or with a
 * direct Intent that carries the symbol under "url" and the name under "stockName". Servers and a
 * freshly built currency database are prepared before each test. Each test waits for the
 * asynchronous loads, then checks the quote fields and colours, the chart point count for each
 * range tab, the related news rows and the article Intent they start, and the empty paths for an
 * unknown symbol. A further test checks the heart that removes and re-adds the watchlist key.
 * Helpers find home rows by symbol, read texts and the heart drawable, and count chart entries.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The quote page DetailPageAPIS: quote fields, range tabs, related news and the
 * watchlist heart, with values worked out from stubs/server/data (symbols.csv, news.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    @Before
    public void setUp() {
        // Servers must be up before any screen fetches, and the database is rebuilt so watchlist
        // counts start from its asset contents.
        TestSupport.startServers();
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
    }

    // A home row (Singtel: 2.490, prev 2.470) opens its quote; the refresh button fetches again.
    @Test
    public void homeRowOpensQuoteAndRefreshRefetches() {
        MainActivity main = openHome();
        // The click goes to the row's ll1 container, which is the part that opens the quote page.
        homeRow(main, "Z74.SI").findViewById(R.id.ll1).performClick();
        Intent next = TestSupport.nextStarted(main);
        assertEquals(DetailPageAPIS.class.getName(), next.getComponent().getClassName());
        // The home row passes its symbol as the "url" extra, and the quote page fetches by that
        // value.
        assertEquals("Z74.SI", next.getStringExtra("url"));
        DetailPageAPIS d = TestSupport.launch(next);
        // The wait is on eps having text; the other quote fields are then asserted without waiting
        // again.
        assertTrue(TestSupport.waitUntil(() -> text(d, R.id.eps).length() > 0));

        // The page shows the symbol without its ".SI" suffix.
        assertEquals("Z74", text(d, R.id.symbol));
        assertEquals("Singapore Telecommunications Limited", text(d, R.id.company_name));
        assertEquals("2.490", text(d, R.id.currentprice));
        assertEquals("0.020 (0.81)", text(d, R.id.price_diff_change)); // +0.020 / 2.470 = 0.81 %
        // A rise takes this colour, while the fall in the watchlist test takes #ff404a.
        assertEquals(Color.parseColor("#16B66E"), ((TextView) d.findViewById(R.id.price_diff_change)).getCurrentTextColor());
        // Expected values follow the order of the views in the list below: open, day low and high,
        // 52-week low and high, volume, pe, beta, instown, market cap and eps.
        assertEquals(Arrays.asList("2.480", "2.459", "2.497", "1.995", "2.922", "17.29M", "41.50", "0.60", "2.489", "41.11B", "0.06"),
                Arrays.asList(text(d, R.id.open), text(d, R.id.dayLow), text(d, R.id.dayHigh), text(d, R.id.w522Low),
                        text(d, R.id.w522High), text(d, R.id.volume), text(d, R.id.pe), text(d, R.id.beta),
                        text(d, R.id.instown), text(d, R.id.mcap), text(d, R.id.eps)));
        // This symbol is not saved, so the heart shows plus_onet.
        assertEquals(R.drawable.plus_onet, icon(d));

        ((TextView) d.findViewById(R.id.currentprice)).setText("");
        // The price was cleared just before this click, so the wait below can only pass once the
        // refetch writes the price again.
        d.findViewById(R.id.fab).performClick();
        assertTrue(TestSupport.waitUntil(() -> text(d, R.id.currentprice).equals("2.490")));
    }

    // The page opens on the 1-day chart; each tab asks for its range and interval.
    @Test
    public void rangeTabsLoadTheirCharts() {
        DetailPageAPIS d = open("D05.SI", "DBS Group Holdings Ltd");
        LineChart chart = d.findViewById(R.id.linechart);
        // 1d at 1m: one 480-minute session, every high inside the day's range 34.97-35.50
        assertTrue(TestSupport.waitUntil(() -> points(chart) == 480));
        // Every one of the 480 minute values must lie inside the day's low and high.
        for (Entry e : chart.getData().getDataSetByIndex(0).getYVals()) {
            assertTrue(e.getVal() >= 34.97f && e.getVal() <= 35.50f);
        }
        // trading days: 1mo = 21 at 1d, 3mo = 63 at 1d, 6mo = 126 at 5d, 1y = 252 and 2y = 504 at 1wk (5 days)
        int[] tabs = {R.id.sevend, R.id.threem, R.id.sixm, R.id.oney, R.id.fivey, R.id.oned};
        int[] lines = {R.id.sevendv, R.id.threemv, R.id.sixmv, R.id.oneyv, R.id.fiveyv, R.id.onedv};
        // The weekly and five-day counts are the day counts divided by 5 and rounded up: 126 / 5 =
        // 25.2 gives 26, 252 / 5 = 50.4 gives 51, and 504 / 5 = 100.8 gives 101. The last tab
        // returns to 1d and must show 480 again.
        int[] expected = {21, 63, 26, 51, 101, 480};
        for (int t = 0; t < tabs.length; t++) {
            d.findViewById(tabs[t]).performClick();
            int want = expected[t];
            // The tab index goes into the assertion message, so a failure names the range that did
            // not load.
            assertTrue("tab " + t, TestSupport.waitUntil(() -> points(chart) == want));
            for (int line : lines) {
                // Only the underline of the tab just clicked is visible; every other underline is
                // gone.
                assertEquals(line == lines[t] ? View.VISIBLE : View.GONE, d.findViewById(line).getVisibility());
            }
            // textData stays hidden while a known symbol returns data; it shows only in the
            // unknown-symbol test.
            assertEquals(View.GONE, d.findViewById(R.id.textData).getVisibility());
        }
    }

    // DBS has its computed item plus the two news.txt items tagged sym:D05.SI; a tap opens the article.
    @Test
    public void relatedNewsRowsOpenTheArticle() {
        DetailPageAPIS d = open("D05.SI", "DBS Group Holdings Ltd");
        RecyclerView list = d.findViewById(R.id.recycler_view);
        // getChildCount counts laid-out rows, so waiting for 3 means all three items are bound and
        // on screen.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3));
        // The first title is built from the quote's name, symbol, percent change and price, not
        // taken from the news file.
        assertEquals("DBS Group Holdings Ltd (D05.SI) falls 0.59% to 35.12", title(list, 0));
        assertEquals("DBS says digital banking outage review complete", title(list, 1));
        assertEquals("Singapore banks face margin pressure as rate cuts near", title(list, 2));
        assertEquals(View.GONE, d.findViewById(R.id.nonews).getVisibility());

        // The second row is a news-file item, and its click starts NewsDetail with that item's
        // article link under "url".
        list.getChildAt(1).performClick();
        Intent article = shadowOf(d).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals("https://sg.finance.yahoo.com/news/dbs-digital-banking-review-081500.html", article.getStringExtra("url"));
        // The "paper" extra is the fixed value "IndicesName" rather than any source name.
        assertEquals("IndicesName", article.getStringExtra("paper"));
    }

    // Empty chart and news paths: a symbol the stand-in does not know has no quote, no news and no chart data.
    @Test
    public void unknownSymbolShowsNoNewsAndNoChartData() {
        DetailPageAPIS d = open("ZZZ9.SI", "Nothing");
        // With no news for the symbol, the nonews notice becomes visible and the list stays empty.
        assertTrue(TestSupport.waitUntil(() -> d.findViewById(R.id.nonews).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) d.findViewById(R.id.recycler_view)).getChildCount());
        // No quote arrives, so the company name stays blank.
        assertEquals("", text(d, R.id.company_name));

        // A range tab asks for chart data; getting none back shows textData and still gives the
        // chart one point.
        d.findViewById(R.id.sevend).performClick();
        LineChart chart = d.findViewById(R.id.linechart);
        assertTrue(TestSupport.waitUntil(() -> d.findViewById(R.id.textData).getVisibility() == View.VISIBLE));
        assertTrue(TestSupport.waitUntil(() -> points(chart) == 1));
        // That single point is exactly 0, hence the zero delta.
        assertEquals(0f, chart.getData().getDataSetByIndex(0).getYVals().get(0).getVal(), 0f);
    }

    // A stock saved from its home row ("SES:^STI") opens on the drawer's STI page with the delete
    // icon once the quote arrives (DetailPageAPIS looks up "exg:symbol" then); the heart then
    // removes and adds it again.
    @Test
    public void savedStockOpensWithDeleteIconAndHeartToggles() {
        MainActivity main = openHome();
        // The heart on the home row saves the exchange-prefixed key before the quote page opens,
        // so the page starts from a saved state.
        homeRow(main, "^STI").findViewById(R.id.heart).performClick();
        DataBaseCureency db = new DataBaseCureency(RuntimeEnvironment.getApplication());
        assertEquals(1, db.checkerInDb("SES:^STI"));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_asx, 0);
        Intent next = TestSupport.nextStarted(main);
        // The drawer item opens the quote page with "^STI" as its symbol.
        assertEquals("^STI", next.getStringExtra("url"));
        DetailPageAPIS d = TestSupport.launch(next);
        // The icon depends on a saved-key lookup that runs once the quote arrives, so the wait is
        // on the company name coming in.
        assertTrue(TestSupport.waitUntil(() -> text(d, R.id.company_name).equals("STI Index")));
        assertEquals("-12.67 (-0.38)", text(d, R.id.price_diff_change)); // 3321.42 - 3334.09
        // A fall takes this colour, unlike the rise's #16B66E.
        assertEquals(Color.parseColor("#ff404a"), ((TextView) d.findViewById(R.id.price_diff_change)).getCurrentTextColor());
        assertEquals(R.drawable.delete_white, icon(d));

        // The first click removes the saved key; the drawable, the toast and a count of 0 together
        // confirm it.
        d.findViewById(R.id.heart).performClick();
        assertEquals(R.drawable.plus_onet, icon(d));
        assertEquals("STI Index removed your watchlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.checkerInDb("SES:^STI"));

        // A second click re-adds the key and restores the delete icon.
        d.findViewById(R.id.heart).performClick();
        assertEquals(R.drawable.delete_white, icon(d));
        assertEquals("STI Index added into your watchlist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.checkerInDb("SES:^STI"));
    }

    private static MainActivity openHome() {
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static View homeRow(MainActivity main, String symbol) {
        // Only laid-out children are searched, so the symbol's row must be on screen.
        RecyclerView rows = main.findViewById(R.id.recyclerview);
        View[] found = new View[1];
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView s = rows.getChildAt(i).findViewById(R.id.symbol);
                if (s != null && s.getText().toString().equals(symbol)) {
                    // found[0] carries the matching row out of the lambda.
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // If the wait gives up, found[0] is still null, and the assertion names the symbol that
        // was not found.
        assertNotNull("home row " + symbol, found[0]);
        return found[0];
    }

    /**
     * A direct launch skips the home screen and passes the same two extras a row or drawer item
     * would.
     */
    private static DetailPageAPIS open(String symbol, String name) {
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), DetailPageAPIS.class)
                .putExtra("url", symbol).putExtra("stockName", name));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    private static int icon(Activity a) {
        // Returns the resource id the heart's drawable was created from, as recorded by its
        // Robolectric shadow.
        return shadowOf(((ImageView) a.findViewById(R.id.heart)).getDrawable()).getCreatedFromResId();
    }

    private static int points(LineChart chart) {
        // Returns -1 before the chart has any data, so a wait for a count never passes early;
        // after that it counts the entries of the first data set.
        return chart.getData() == null ? -1 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }
}
