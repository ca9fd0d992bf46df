/*
 * Robolectric tests open BseNseMarkets while the servers from TestSupport.startServers are
 * running. Each test finds a tab's RecyclerView through its pager fragment, binds every row and
 * joins six TextViews with "|", so whole rows can be compared as strings. The BSE tabs come from
 * scraped pages; the NSE tabs quote codes stored in shared preferences.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.activity.BseNseMarkets;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The BSE/NSE gainer and loser tabs of BseNseMarkets. */
@RunWith(RobolectricTestRunner.class)
public class BseNseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BseNseMarkets markets;

    /**
     * Runs before each test, so every launch finds the servers running and the currency database
     * already created.
     */
    @Before
    public void setUp() {
        TestSupport.startServers();
        new DataBaseCureency(app).createDatabase();
    }

    /** The codes scraped from the stand-in's BSE gainer and loser pages, with their Google quotes, in page order. */
    @Test
    public void bseTabsListTheScrapedGainersAndLosers() {
        launch();
        TabLayout tabs = markets.findViewById(R.id.tabs);
        assertEquals("BSE Gainers", tabs.getTabAt(0).getText().toString());
        assertEquals("BSE Losers", tabs.getTabAt(1).getText().toString());
        RecyclerView gainers = tabList(0);
        RecyclerView losers = tabList(1);
        // A non-null adapter marks a finished load. If waitUntil gives up, it returns false and
        // assertTrue fails the test.
        assertTrue(TestSupport.waitUntil(() -> gainers.getAdapter() != null && losers.getAdapter() != null));

        // Gainers run from the largest percent rise (2.08%) down to 0.44%, and losers from the
        // largest fall (-1.87%) up to -0.35%, in the order the pages list them.
        assertEquals(Arrays.asList(
                "500875|429.70|ITC Limited|8.76|2.08%|Updated By Jun 14, 2:30PM",
                "532454|1,408.10|Bharti Airtel Limited|21.63|1.56%|Updated By Jun 14, 2:30PM",
                "500325|2,955.90|Reliance Industries Limited|35.34|1.21%|Updated By Jun 14, 2:30PM",
                "500180|1,595.35|HDFC Bank Limited|13.60|0.86%|Updated By Jun 14, 2:30PM",
                "532174|1,117.80|ICICI Bank Limited|4.90|0.44%|Updated By Jun 14, 2:30PM"), rows(gainers));
        assertEquals(Arrays.asList(
                "507685|488.30|Wipro Limited|-9.31|-1.87%|Updated By Jun 14, 2:30PM",
                "500209|1,493.60|Infosys Limited|-17.22|-1.14%|Updated By Jun 14, 2:30PM",
                "532540|3,841.20|Tata Consultancy Services Limited|-23.96|-0.62%|Updated By Jun 14, 2:30PM",
                "500696|2,491.05|Hindustan Unilever Limited|-12.77|-0.51%|Updated By Jun 14, 2:30PM",
                "500112|842.55|State Bank of India|-2.96|-0.35%|Updated By Jun 14, 2:30PM"), rows(losers));
        // Only the first row of each list is checked, against its own expected right-block colour.
        assertEquals(Color.parseColor("#b9eeb7"), block(TestSupport.bound(gainers, 0)));
        assertEquals(Color.parseColor("#eeb7b9"), block(TestSupport.bound(losers, 0)));
    }

    /** The NSE tabs quote the codes stored in SessionManager's gainer and loser sets. */
    @Test
    public void nseTabsListTheStoredCodes() {
        // commit writes synchronously, so the sets are stored before launch reads them; the file
        // name and keys must match what the NSE tabs read.
        app.getSharedPreferences("LiveStockMarketSession", Context.MODE_PRIVATE).edit()
                .putStringSet("GainerList", new HashSet<>(Arrays.asList("NSE:ITC", "NSE:BHARTIARTL")))
                .putStringSet("LoserList", new HashSet<>(Arrays.asList("NSE:WIPRO")))
                .commit();
        launch();
        RecyclerView gainers = nseTab(2);
        RecyclerView losers = nseTab(3);

        // A HashSet keeps no order, so for the gainers only the row count and membership are
        // checked; the single loser row can be compared as a list.
        List<String> gained = rows(gainers);
        assertEquals(2, gained.size());
        assertTrue(gained.toString(), gained.containsAll(Arrays.asList(
                "ITC|429.66|ITC Limited|8.67|2.06%|Updated By Jun 14, 2:30PM",
                "BHARTIARTL|1,408.38|Bharti Airtel Limited|21.77|1.57%|Updated By Jun 14, 2:30PM")));
        assertEquals(Arrays.asList("WIPRO|488.35|Wipro Limited|-9.20|-1.85%|Updated By Jun 14, 2:30PM"), rows(losers));
    }

    /** With no stored sets, the NSE tabs' quote request asks for nothing and both tabs show empty lists. */
    @Test
    public void nseTabsWithNothingStoredAreEmpty() {
        // nseTab also waits for each adapter, so a count of 0 means an answered request with
        // nothing in it, not a list still loading.
        launch();
        assertEquals(0, nseTab(2).getAdapter().getItemCount());
        assertEquals(0, nseTab(3).getAdapter().getItemCount());
    }

    private void launch() {
        markets = TestSupport.launch(new Intent(app, BseNseMarkets.class));
    }

    /** Opens the NSE tab and returns its list once its quote request has been answered. */
    private RecyclerView nseTab(int position) {
        ((ViewPager) markets.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // The page's fragment may not exist until the pager moves to it. This wait is not
        // asserted, and if it times out the list is null and the next wait cannot pass.
        TestSupport.waitUntil(() -> tabList(position) != null);
        RecyclerView list = tabList(position);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null));
        return list;
    }

    private RecyclerView tabList(int position) {
        // The lookup uses the tag format FragmentPagerAdapter gives its pages. It returns null for
        // a page not created yet or one with no view.
        androidx.fragment.app.Fragment f = markets.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.card_recycler_view);
    }

    private static List<String> rows(RecyclerView list) {
        // Column order of each joined row: code, price, company name, change, percent change, last
        // update.
        int[] ids = {R.id.symbol, R.id.currentprice, R.id.country_primarykey, R.id.price_diff, R.id.percetage_diff, R.id.lastupdate};
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = TestSupport.bound(list, i);
            StringBuilder b = new StringBuilder();
            for (int id : ids) {
                // The separator depends on the builder being non-empty, so an empty first column
                // makes the second one join without a leading "|".
                b.append(b.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
            }
            out.add(b.toString());
        }
        return out;
    }

    /**
     * The cast fails unless the right block's background is a plain ColorDrawable.
     */
    private static int block(View row) {
        return ((ColorDrawable) row.findViewById(R.id.right_linear_layout).getBackground()).getColor();
    }
}
