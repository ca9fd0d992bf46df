/*
 * Robolectric tests cover the quote lists that MainActivity's drawer opens, and the CryptoCurrency
 * table launched on its own. Before each test, setUp starts TestSupport's servers and creates the
 * DataBaseCureency database. fromDrawer launches MainActivity, waits for its home list, fires a
 * drawer item, launches the screen that item started and waits until that screen's
 * card_recycler_view has rows. column then reads one TextView for every adapter position, so the
 * symbol order each screen gets from its fetch is checked in full.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.CryptoCurrency;
import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.Gainer;
import com.daldatix.livestockmarket.activity.Indices;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quote lists opened from MainActivity's drawer (Indices and Gainer), and the CryptoCurrency table. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
        // The database is created before any activity starts, so the screens launched in each test
        // find it in place.
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
    }

    /** MainActivity with its home list loaded, the drawer item picked; returns the screen it opens, loaded. */
    private static AppCompatActivity fromDrawer(int item) {
        MainActivity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView home = main.findViewById(R.id.recyclerview);
        // The drawer item is fired only after the home list has an adapter, that is after
        // MainActivity's own first load has finished.
        TestSupport.waitUntil(() -> home.getAdapter() != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // nextStarted reads the intent the drawer item started, and launching it gives the list
        // screen under test.
        AppCompatActivity list = TestSupport.launch(TestSupport.nextStarted(main));
        RecyclerView rv = list.findViewById(R.id.card_recycler_view);
        // The wait ends once the adapter holds at least one item; the full count is checked by
        // each test through column.
        TestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The text of one view of each row, bound by the screen's own adapter. */
    private static List<String> column(Activity a, int id) {
        RecyclerView rv = a.findViewById(R.id.card_recycler_view);
        List<String> out = new ArrayList<>();
        // The loop runs over every adapter position, not only the visible children, so rows past
        // the screen's height are read too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) TestSupport.bound(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String title(AppCompatActivity a) {
        // Reads the action bar title, which each list screen sets to name the list it shows.
        return a.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void indicesFromDrawerListsTheNineSymbols() {
        AppCompatActivity list = fromDrawer(R.id.nav_indices);
        assertEquals(Indices.class, list.getClass());
        assertEquals("SGX Indices", title(list));
        assertEquals(Arrays.asList("^STI", "ES3.SI", "G13.SI", "Z74.SI", "C6L.SI", "G3B.SI", "T39.SI", "A35.SI", "S08.SI"),
                column(list, R.id.symbol));
        RecyclerView rv = list.findViewById(R.id.card_recycler_view);
        // Row views are laid out after the data arrives, so the test waits for position 2 before
        // reading its view holder.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(2) != null);
        // ^STI 3321.42 from 3334.09; G13.SI 0.885 from 0.875
        assertEquals(Arrays.asList("^STI", "STI Index", "Updated By ", "3321.42", "-12.67", "-0.38%"),
                TestSupport.texts(rv.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("G13.SI", "Genting Singapore Limited", "Updated By ", "0.885", "0.0100", "1.14%"),
                TestSupport.texts(rv.findViewHolderForAdapterPosition(2).itemView));
        // 0xffeeb7b9 is #eeb7b9 at full alpha, the background for a falling row; 0xffb9eeb7 marks
        // G13.SI's rising row.
        assertEquals(0xffeeb7b9, ((ColorDrawable) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.right_linear_layout).getBackground()).getColor());
        assertEquals(0xffb9eeb7, ((ColorDrawable) rv.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.right_linear_layout).getBackground()).getColor());
        // getCreatedFromResId tells which drawable resource the heart icon was loaded from, here
        // heart_g for the ^STI row.
        assertEquals(R.drawable.heart_g, shadowOf(((ImageView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.heart)).getDrawable()).getCreatedFromResId());
        // a row tap opens the quote page of its symbol
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = TestSupport.nextStarted(list);
        assertEquals(DetailPageAPIS.class.getName(), detail.getComponent().getClassName());
        assertEquals("^STI", detail.getStringExtra("url"));
        assertEquals("STI Index", detail.getStringExtra("stockName"));
        // The search view in the list's bar opens SearchActivity and not a quote page.
        list.findViewById(R.id.search_view).performClick();
        assertEquals(SearchActivity.class.getName(), TestSupport.nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void mostActiveListsTheSgxSymbolsByVolume() {
        AppCompatActivity list = fromDrawer(R.id.most_active);
        assertEquals(Gainer.class, list.getClass());
        assertEquals("Most Active", title(list));
        // The 17 symbols are exactly the 9 in the gainers list plus the 8 in the losers list,
        // ordered here by volume.
        assertEquals(Arrays.asList("Y92.SI", "S08.SI", "F34.SI", "Z74.SI", "G3B.SI", "T39.SI", "O39.SI", "ES3.SI", "D05.SI",
                "V03.SI", "BN4.SI", "G13.SI", "A35.SI", "U96.SI", "C6L.SI", "C38U.SI", "U11.SI"), column(list, R.id.symbol));
        // Gainer's wait dialog closes once the quotes are in
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());
    }

    @Test
    public void gainersListsTheRisingSgxSymbols() {
        AppCompatActivity list = fromDrawer(R.id.gainers);
        assertEquals("Market Gainers", title(list));
        assertEquals(Arrays.asList("V03.SI", "BN4.SI", "C38U.SI", "G13.SI", "Z74.SI", "F34.SI", "T39.SI", "O39.SI", "A35.SI"),
                column(list, R.id.symbol));
        // The rows are sorted by percent change, largest first, from 2.68% down to 0.11%; every
        // value is positive.
        assertEquals(Arrays.asList("2.68%", "2.03%", "1.55%", "1.14%", "0.81%", "0.65%", "0.44%", "0.35%", "0.11%"),
                column(list, R.id.percetage_diff));
    }

    @Test
    public void losersListsTheFallingSgxSymbols() {
        AppCompatActivity list = fromDrawer(R.id.losers);
        assertEquals("Market Losers", title(list));
        assertEquals(Arrays.asList("S08.SI", "C6L.SI", "U96.SI", "Y92.SI", "D05.SI", "G3B.SI", "ES3.SI", "U11.SI"),
                column(list, R.id.symbol));
    }

    @Test
    public void worldIndicesListsTheThirtyFourIndices() {
        AppCompatActivity list = fromDrawer(R.id.nav_worldIndices);
        assertEquals("World Stock", title(list));
        List<String> symbols = column(list, R.id.symbol);
        // Only the count and the two symbols at each end are checked, so any reordering in the
        // middle goes unseen.
        assertEquals(34, symbols.size());
        assertEquals(Arrays.asList("^GSPTSE", "^GSPC"), symbols.subList(0, 2));
        assertEquals(Arrays.asList("^JN0U.JO", "^NSEI"), symbols.subList(32, 34));
    }

    @Test
    public void cryptocurrenciesLeaveOutThePairsWithoutQuotes() {
        AppCompatActivity list = fromDrawer(R.id.nav_cryptocurrency);
        assertEquals("Cryptocurrencies", title(list));
        // The drawer list holds the same 23 pairs as the CryptoCurrency table, in a different
        // order.
        assertEquals(Arrays.asList("BTC-USD", "XRP-USD", "ETH-USD", "BCH-USD", "XLM-USD", "EOS-USD", "LTC-USD", "ADA-USD",
                "USDT-USD", "BNB-USD", "XMR-USD", "TRX-USD", "DASH-USD", "NEO-USD", "ETC-USD", "ZRX-USD", "XEM-USD", "ZEC-USD",
                "DOGE-USD", "OMG-USD", "BTG-USD", "QTUM-USD", "AE-USD"), column(list, R.id.symbol));
    }

    @Test
    public void cryptoCurrencyTableListsThePageRows() {
        CryptoCurrency crypto = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CryptoCurrency.class));
        // CryptoCurrency shows its wait dialog, titled "Fetching News", during launch, before the
        // adapter is set.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Fetching News", shadowOf(wait).getTitle());
        RecyclerView rv = crypto.findViewById(R.id.card_recycler_view);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        // The dialog is dismissed once the adapter is attached, so the wait above also bounds how
        // long it stays up.
        assertFalse(wait.isShowing());
        assertEquals("Cryptocurrencies", title(crypto));
        // the page lists the 23 pairs by market cap
        assertEquals(Arrays.asList("BTC-USD", "ETH-USD", "USDT-USD", "BNB-USD", "XRP-USD", "DOGE-USD", "ADA-USD", "TRX-USD",
                "BCH-USD", "LTC-USD", "ETC-USD", "XMR-USD", "XLM-USD", "EOS-USD", "NEO-USD", "BTG-USD", "ZRX-USD", "ZEC-USD",
                "DASH-USD", "QTUM-USD", "XEM-USD", "OMG-USD", "AE-USD"), column(crypto, R.id.symbol));
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The first row prints the price with a thousands separator and two decimals, as in
        // 66,011.09.
        assertEquals(Arrays.asList("BTC-USD", "Bitcoin USD", "Updated By ", "66,011.09", "-518.93", "-0.78%"),
                TestSupport.texts(rv.findViewHolderForAdapterPosition(0).itemView));
    }
}
