/*
 * Robolectric tests drive the commodity screen, reached from the main drawer or launched directly,
 * against servers that TestSupport.startServers starts before each test. Each test waits with
 * TestSupport.waitUntil for the asynchronous loads, then reads rows back per adapter position
 * through the rows and colour helpers. The quote list is checked for its symbol order, its
 * formatted figures and its heart, which writes a key into the currency database. The five tab
 * pages are checked for their CSV rows and first-row colours, and a recreated Energy page is
 * checked for a single set of rows.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.activity.Commodity;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.fragment.CM_Energy;
import com.daldatix.livestockmarket.fragment.CM_Grains;
import com.daldatix.livestockmarket.fragment.CM_LiveStock;
import com.daldatix.livestockmarket.fragment.CM_Metals;
import com.daldatix.livestockmarket.fragment.CM_Softs;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Commodity quotes and its five CSV tabs. */
@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

    /**
     * Built in setUp on the test application, so a test can ask checkerInDb whether the heart
     * stored its key.
     */
    private DataBaseCureency db;

    @Before
    public void setUp() {
        // Servers come up before the database is built, so any activity launched later finds both
        // ready.
        TestSupport.startServers();
        db = new DataBaseCureency(RuntimeEnvironment.getApplication());
        db.createDatabase();
    }

    /** Each row of the list bound by its own adapter, as the texts of the given views. */
    private static List<String> rows(RecyclerView rv, int... ids) {
        // Reads one row per adapter position through TestSupport.bound, so the count follows
        // getItemCount and not the laid-out children. Each row's texts are joined in the order of
        // ids, as in "Gold Aug 24 2348.41 +33.34 +1.44%" for name, price, change and percent.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = TestSupport.bound(rv, i);
            StringBuilder b = new StringBuilder();
            for (int id : ids) {
                // The space goes in only once the builder already holds text, so a row never
                // starts with a separator.
                b.append(b.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            out.add(b.toString());
        }
        return out;
    }

    /** The colour of row i's percent change. */
    private static int colour(RecyclerView rv, int i) {
        // Binds row i afresh and returns the percent field's ARGB colour, which the tab test
        // compares against raw int values.
        return ((TextView) TestSupport.bound(rv, i).findViewById(R.id.perChange)).getCurrentTextColor();
    }

    @Test
    public void commodityListsQuotesAndItsHeartSavesTheExchangeKey() {
        MainActivity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_commodity, 0);
        // nextStarted returns the Intent that the drawer action started, and launch brings it up,
        // so this path also checks the menu wiring that starts Commodity.
        Commodity commodity = TestSupport.launch(TestSupport.nextStarted(main));
        assertEquals("Commodity", commodity.getSupportActionBar().getTitle().toString());
        // the tab pages hold lists with the same id; the quote list is the one after the pager
        ViewGroup screen = (ViewGroup) commodity.findViewById(R.id.view_pager).getParent();
        RecyclerView rv = (RecyclerView) screen.getChildAt(screen.indexOfChild(commodity.findViewById(R.id.view_pager)) + 1);
        // Rows bind only after the quote fetch returns, so nothing is read until position 0 has a
        // holder.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(Arrays.asList("GC=F", "SI=F", "PL=F", "HG=F", "PA=F", "CL=F", "NG=F", "ZC=F", "ZW=F", "KC=F", "CC=F",
                "SB=F", "CT=F", "LE=F", "HE=F"), rows(rv, R.id.symbol));
        // TestSupport.texts gives the row's texts in view order; the change is 2348.40 − 2315.06 =
        // 33.34, and 33.34 / 2315.06 ≈ 1.44 %.
        View gold = rv.findViewHolderForAdapterPosition(0).itemView;
        // GC=F 2348.40 from 2315.06
        assertEquals(Arrays.asList("GC=F", "Gold Aug 24", "Updated By ", "2,348.40", "33.34", "1.44%"), TestSupport.texts(gold));

        // One click must do three things: show the toast, swap the drawable to heart_gf and store
        // the exchange-prefixed key, which checkerInDb then counts once.
        ImageView heart = gold.findViewById(R.id.heart);
        heart.performClick();
        assertEquals("Gold Aug 24 Added into your watchlist", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.heart_gf, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(1, db.checkerInDb("COMEX:GC=F"));
    }

    @Test
    public void commodityTabsShowTheirCsvRows() {
        Commodity commodity = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), Commodity.class));
        // The progress dialog is captured right after launch, before any tab loads, so its
        // dismissal can be checked once all five pages are read.
        Dialog fetching = ShadowDialog.getLatestDialog();
        assertEquals("Fetching Data", shadowOf(fetching).getTitle());
        ViewPager pager = commodity.findViewById(R.id.view_pager);
        // Page classes in pager order; the expected lists below follow this order, with Energy at
        // position 0.
        Class<?>[] pages = {CM_Energy.class, CM_Metals.class, CM_Grains.class, CM_LiveStock.class, CM_Softs.class};
        List<List<String>> shown = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            // Without smooth scrolling the page becomes current at once, so its fragment is
            // created before the wait begins.
            pager.setCurrentItem(i, false);
            Class<?> page = pages[i];
            // The pages all hold a list with the same id, so the list is found through the
            // fragment of this page's class; the one-slot array carries it out of the lambda.
            RecyclerView[] list = new RecyclerView[1];
            TestSupport.waitUntil(() -> {
                for (Fragment f : commodity.getSupportFragmentManager().getFragments()) {
                    if (f.getClass() == page && f.getView() != null) {
                        list[0] = f.getView().findViewById(R.id.card_recycler_view);
                    }
                }
                // The wait ends only once an adapter is set, because the list exists before its
                // CSV rows arrive.
                return list[0] != null && list[0].getAdapter() != null;
            });
            shown.add(rows(list[0], R.id.commodityName, R.id.currentPrice, R.id.priceChange, R.id.perChange));
            // Only row 0's colour is kept per page, which gives five colours in page order.
            colours.add(colour(list[0], 0));
        }
        // All five pages have loaded by now, so the fetching dialog must already have closed.
        assertFalse(fetching.isShowing());
        // 29 symbols asked; HO=F has no quote, and its short line "HO=F,N/A" gets no card
        assertEquals(28, shown.get(0).size());
        assertEquals("Gold Aug 24 2348.41 +33.34 +1.44%", shown.get(0).get(0));
        assertEquals("Mont Belvieu LDH Propane (OPIS) 0.7263 +0.0061 +0.85%", shown.get(0).get(11));
        assertEquals(Arrays.asList("Gold Aug 24 2348.41 +33.34 +1.44%", "Gold 100oz Aug 24 2349.11 +32.66 +1.41%",
                "Silver Jul 24 29.58 +0.44 +1.51%", "Silver 5000oz Jul 24 29.59 +0.43 +1.48%", "Platinum Jul 24 951.21 -7.57 -0.79%",
                "Copper Jul 24 4.472 -0.063 -1.39%", "Palladium Sep 24 914.51 +31.01 +3.51%"), shown.get(1));
        assertEquals(Arrays.asList("Corn Futures Jul 24 445.26 -4.27 -0.95%", "Oat Futures Jul 24 332.76 -5.75 -1.70%",
                "KC HRW Wheat Futures Jul 24 618.51 -15.73 -2.48%", "Rough Rice Jul 24 18.23 +0.10 +0.55%",
                "Soybean Meal Jul 24 352.61 -2.31 -0.65%", "Soybean Oil Jul 24 44.08 -0.54 -1.21%",
                "Soybean Jul 24 1176.26 -6.27 -0.53%"), shown.get(2));
        assertEquals(Arrays.asList("Feeder Cattle Aug 24 260.78 +0.88 +0.34%", "Lean Hogs Jul 24 102.81 -0.32 -0.31%",
                "Live Cattle Aug 24 183.46 +0.40 +0.22%"), shown.get(3));
        assertEquals(Arrays.asList("Cocoa Sep 24 9480.01 -470.67 -4.73%", "Coffee Sep 24 227.86 +0.95 +0.42%",
                "Cotton Jul 24 72.32 -0.30 -0.41%", "Random Length Lumber Jul 24 495.51 -2.99 -0.60%",
                "Orange Juice Jul 24 425.31 +8.26 +1.98%", "Sugar #11 Oct 24 19.30 +0.33 +1.74%"), shown.get(4));
        // first rows: gold, gold, corn, feeder cattle rise (green), cocoa falls (red)
        assertEquals(Arrays.asList(0xff14a93b, 0xff14a93b, 0xffe60909, 0xff14a93b, 0xffe60909), colours);
    }

    @Test
    public void energyTabRecreatedDuringItsDownloadShowsItsRowsOnceAndNoDialog() {
        Commodity commodity = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), Commodity.class));
        ViewPager pager = commodity.findViewById(R.id.view_pager);
        // two tabs away drops the Energy page's view and coming back makes a new one; the second return comes
        // while the download that the first return started still runs
        for (int trip = 0; trip < 2; trip++) {
            pager.setCurrentItem(2, false);
            pager.setCurrentItem(0, false);
        }
        // The fragment is looked up after both trips, so the list belongs to the latest Energy
        // view and not to one that was destroyed.
        RecyclerView list = commodity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CM_Energy)
                .findFirst().get().getView().findViewById(R.id.card_recycler_view);
        // The wait needs both an adapter and no showing dialog, since a download still running can
        // keep a dialog up after the list is set.
        TestSupport.waitUntil(() -> list.getAdapter() != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // 28 rows and not 56 shows that the two downloads did not both add their rows to the same
        // list.
        assertEquals(28, list.getAdapter().getItemCount());
    }
}
