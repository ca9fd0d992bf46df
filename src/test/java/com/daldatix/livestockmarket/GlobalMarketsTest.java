/*
 * Robolectric tests for the GlobalMarkets screen: its region tabs, each tab's country picker
 * dialog, and the GSMSingleCountry screen a pick opens. setUp starts the servers, creates the
 * currency database and launches GlobalMarkets, keeping its ViewPager for later page changes. Each
 * test waits for a tab's RecyclerView to be filled, then compares rows flattened to
 * "symbol|price|company|change|percent" strings. It opens the picker through the tab's button and
 * checks the picked country's analytics log line and the Intent the activity then starts. The
 * helpers depend on each other: openPicker shows the page, tabList finds its fragment, and shown,
 * row and countries read the rows.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.gsm.GSMSingleCountry;
import com.daldatix.livestockmarket.gsm.GlobalMarkets;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The six region tabs of GlobalMarkets, their country picker and the single-country list. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMarketsTest {

    /**
     * Shared by the Intents built here and by the drawable lookup that checks the flags.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private GlobalMarkets markets;
    private ViewPager pager;

    @Before
    public void setUp() {
        // The servers are started and the database created before the launch, so whatever the
        // activity loads while starting already exists.
        TestSupport.startServers();
        new DataBaseCureency(app).createDatabase();
        markets = TestSupport.launch(new Intent(app, GlobalMarkets.class));
        pager = markets.findViewById(R.id.view_pager);
    }

    /** Each tab lists its symbols' quotes from the stand-in's Google Finance page; its button opens the picker. */
    @Test
    public void regionTabsListTheirQuotesAndOpenThePicker() {
        // tab title, rows, first row (symbol|price|company|change|percent), picker countries
        String[][] tabs = {
                {"USA", "11", "JX|570.30|S&P/TSX Venture Composite|-1.77|-0.31%", "Argentina,Brazil,Canada,Mexico,Peru,United States"},
                {"Latin America", "7", "IAR|82,140.46|MERVAL Argentina|-1761.95|-2.10%", "Argentina,Brazil,Canada,Mexico,Peru,United States"},
                {"Europe", "14", "AIM1|4,113.72|FTSE AIM UK 50|-34.01|-0.82%", "Austria,Belgium,Denmark,Estonia,Finland,France,Germany,"
                        + "Hungary,Iceland,Ireland,Italy,Latvia,Lithunia,Luxembourg,Malta,Nitherlands,Norway,Poland,Portugal,Russia,Spain,"
                        + "Sweden,Switzerland,Turkey,United Kingdom"},
                {"Asia", "12", "399001|9,320.27|SZSE Component Index|-9.33|-0.10%", "China,Hong Kong,India BSE,India NSE,Indonesia,Japan,"
                        + "Malaysia,Phillipines,South Korea,Taiwan,Thailand"},
                {"Australia", "10", "XJO|7,724.41|S&P/ASX 200|-33.36|-0.43%", "Austraila,New Zealand"},
                {"Africa", "6", "WIMAR|611.30|FTSE Morocco|+1.89|0.31%", "Morocoo,Namibia,Kenya,South Africa"},
        };
        TabLayout tabLayout = markets.findViewById(R.id.tabs);
        // The loop index is the tab index, the pager position and the fragment tag position alike,
        // so tabs must stay in the same order as the activity's tabs.
        for (int i = 0; i < tabs.length; i++) {
            String[] tab = tabs[i];
            // The tab is selected before tabList looks up its fragment, so that page is the one
            // being shown.
            tabLayout.getTabAt(i).select();
            assertEquals(tab[0], tabLayout.getTabAt(i).getText().toString());
            RecyclerView list = tabList(i);
            // The list fills in asynchronously, so the test polls until the adapter has rows; the
            // tab title is the failure message.
            assertTrue(tab[0], TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            assertEquals(tab[0], Integer.parseInt(tab[1]), list.getAdapter().getItemCount());
            assertEquals(tab[0], tab[2], row(list, 0));

            // The picker is opened through the tab's button; the analytics line must carry the
            // tab's title as item_name, e.g. "USA" for tab 0.
            Dialog picker = openPicker(i);
            assertEquals(tab[0], Arrays.asList(tab[3].split(",")), countries(picker));
            assertEquals("logEvent select_content {item_id=More Button, item_name=" + tab[0] + "}", lastAnalytics());
            // The picker is dismissed so that the next openPicker finds only its own dialog
            // showing.
            picker.dismiss();
        }
    }

    /** The Africa picker shows each country with its flag; a pick logs it and opens GSMSingleCountry with its index symbols. */
    @Test
    public void pickerListsFlagsAndAPickOpensTheCountry() {
        // Position 5 is Africa, whose picker lists Morocoo, Namibia, Kenya and South Africa in
        // that order.
        Dialog picker = openPicker(5);
        RecyclerView rows = picker.findViewById(R.id.card_recycler_view);
        // Drawable names follow the picker's order; getIdentifier turns each name into a resource
        // id, which must equal the id the flag was created from.
        String[] flags = {"morocco", "namibia", "kenya", "south_africa"};
        for (int i = 0; i < flags.length; i++) {
            ImageView flag = TestSupport.bound(rows, i).findViewById(R.id.country_img);
            assertEquals(app.getResources().getIdentifier(flags[i], "drawable", app.getPackageName()),
                    shadowOf(flag.getDrawable()).getCreatedFromResId());
        }

        // Position 2 is Kenya.
        shown(rows, 2).performClick();
        assertEquals("logEvent select_content {item_id=Single GSMCountry, item_name=Kenya}", lastAnalytics());
        // The three array extras run in parallel, one entry per index: here two symbols, each with
        // the name "Kenya" and the image "kenya".
        Intent next = TestSupport.nextStarted(markets);
        assertEquals(GSMSingleCountry.class.getName(), next.getComponent().getClassName());
        assertEquals("Kenya", next.getStringExtra("country"));
        assertEquals(Arrays.asList("INDEXFTSE:FNKEN2", "INDEXFTSE:FNKEN1"), next.getStringArrayListExtra("URL"));
        assertEquals(Arrays.asList("Kenya", "Kenya"), next.getStringArrayListExtra("Indicename"));
        assertEquals(Arrays.asList("kenya", "kenya"), next.getStringArrayListExtra("CountryImage"));
    }

    /** Picking "Austraila" in the Australia tab lists the quotes of its indices the stand-in knows (5 of 9); "Austria" in the Europe tab lists Vienna's. */
    @Test
    public void pickedCountryListsItsIndexQuotes() {
        // Tab 4 is Australia; its picker row 0 is "Austraila", spelled as the picker lists it.
        Dialog picker = openPicker(4);
        shown(picker.findViewById(R.id.card_recycler_view), 0).performClick();
        // The captured Intent is launched so that GSMSingleCountry actually runs and loads its
        // list.
        GSMSingleCountry single = TestSupport.launch(TestSupport.nextStarted(markets));
        assertEquals("Austraila", single.getSupportActionBar().getTitle());
        RecyclerView list = single.findViewById(R.id.card_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("XJO|7,724.41|S&P/ASX 200|-33.36|-0.43%", row(list, 0));
        assertEquals("XKO|7,681.50|S&P/ASX 300|-33.95|-0.44%", row(list, 4));
        // The latest dialog is the progress dialog, which must already be hidden once the five
        // rows are in.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());

        // "Austria" in the Europe tab lists its Vienna index the stand-in knows, not Australia's.
        shown(openPicker(2).findViewById(R.id.card_recycler_view), 0).performClick();
        // Europe's row 0 is Austria; its list must hold 1 row, which shows that it did not reuse
        // Australia's 5.
        GSMSingleCountry austria = TestSupport.launch(TestSupport.nextStarted(markets));
        assertEquals("Austria", austria.getSupportActionBar().getTitle());
        RecyclerView vienna = austria.findViewById(R.id.card_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> vienna.getAdapter() != null));
        assertEquals(1, vienna.getAdapter().getItemCount());
        assertEquals("ATXS|1,873.20|ATX Prime|-26.98|-1.42%", row(vienna, 0));
    }

    private RecyclerView tabList(int position) {
        // Looks up the fragment by the tag FragmentPagerAdapter gives each page,
        // "android:switcher:<pager id>:<position>"; if that page was never created, f is null and
        // the next line throws.
        Fragment f = markets.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f.getView().findViewById(R.id.card_recycler_view);
    }

    /** Shows the tab and taps its button; returns the dialog it opened. */
    private Dialog openPicker(int position) {
        // false skips the smooth scroll, so the page changes at once and its button can be tapped
        // in the next line.
        pager.setCurrentItem(position, false);
        ((View) tabList(position).getParent()).findViewById(R.id.fab).performClick();
        // The newest dialog is taken to be the picker, so no other dialog may open between the tap
        // and this call.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        return picker;
    }

    /** The row on screen at the position (to tap it). */
    private static View shown(RecyclerView list, int position) {
        // The wait's result is ignored: if no view holder appears within 3000 ms, the next line
        // throws NullPointerException.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads every adapter position, not only the rows on screen, so the whole country list can be
     * compared in order.
     */
    private static List<String> countries(Dialog picker) {
        RecyclerView rows = picker.findViewById(R.id.card_recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(((TextView) TestSupport.bound(rows, i).findViewById(R.id.country_name)).getText().toString());
        }
        return out;
    }

    private static String row(RecyclerView list, int position) {
        View v = TestSupport.bound(list, position);
        // Field order for the joined string, e.g. "XJO|7,724.41|S&P/ASX 200|-33.36|-0.43%"; the
        // company name comes from the country_primarykey view.
        int[] ids = {R.id.symbol, R.id.currentprice, R.id.country_primarykey, R.id.price_diff, R.id.percetage_diff};
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // A "|" goes before every field except when nothing has been written yet, so an empty
            // symbol would also drop the separator after it.
            b.append(b.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
        }
        return b.toString();
    }

    /**
     * Returns the newest FirebaseAnalytics log message, or null when nothing has been logged.
     */
    private static String lastAnalytics() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
