/*
 * Robolectric tests open the currency converter from the main drawer, after local servers and the
 * asset database are prepared. They check the stored rates, the two-sided conversion, the country
 * picker dialogs, the FX quote list and the floating button. openConverter is the common entry
 * point; openDialogRow and click drive a flag's picker dialog, and bind reads adapter rows through
 * one reused holder per list kept in spare. unit reads rates back from the world_currency table,
 * so a test sees what the drawer action wrote before the converter started.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.currency.CurrencyActivity;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Currency converter. The stand-in's rate feed (rupees per unit) gives CAD 60.7711,
 * INR 1.0000, USD 83.5420, GBP 106.4498, EUR 89.4026; the asset database had CAD at 61.50.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    /**
     * Keyed by list, so each RecyclerView gets one holder, created on its first bind and bound
     * again for every later position; each test's instance starts with it empty.
     */
    private final Map<RecyclerView, RecyclerView.ViewHolder> spare = new HashMap<>();

    @Before
    public void setUp() {
        TestSupport.startServers();
        // Rebuilding from the asset file each time gives every test the same starting rates before
        // the drawer action overwrites them.
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
    }

    /** The drawer item stores the served rates, then opens the converter on CA → IN. */
    @Test
    public void drawerStoresRatesAndOpensConverter() {
        CurrencyActivity cc = openConverter();
        assertEquals("60.7711", unit("CAD"));
        assertEquals("1.0000", unit("INR"));
        assertEquals("83.5420", unit("USD"));
        // DISTINCT with a count of one checks that every EUR row now holds the same served unit,
        // not only the first row found.
        try (Cursor c = new DataBaseCureency(cc).getReadableDatabase()
                .rawQuery("SELECT DISTINCT Unit FROM world_currency WHERE CurrencyCode = ?", new String[]{"EUR"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("89.4026", c.getString(0));
        }
        assertEquals("Currency Converter", cc.getSupportActionBar().getTitle().toString());
        assertEquals("Canada", text(cc, R.id.currencyname));
        assertEquals("CA", text(cc, R.id.currencycode));
        assertEquals("India", text(cc, R.id.countrynamel));
        assertEquals("IN", text(cc, R.id.currencycodel));
        // With amount 1 and India below, the result equals Canada's unit: 1 × 60.7711 / 1 =
        // 60.7711.
        assertEquals("1", text(cc, R.id.rate));
        assertEquals("60.7711", text(cc, R.id.converted_rate));
    }

    /** Each flag opens the full list; a row sets that side, resets the amount and converts. */
    @Test
    public void pickLowerAndUpperCurrency() {
        CurrencyActivity cc = openConverter();
        ((TextView) cc.findViewById(R.id.rate)).setText("7");
        // The amount was set to 7 first, so the reset to 1 after picking a country is visible.
        click(openDialogRow(cc, R.id.lower_flag, "United Kingdom"));
        assertEquals("United Kingdom", text(cc, R.id.countrynamel));
        assertEquals("GBP", text(cc, R.id.currencycodel));
        assertEquals("1", text(cc, R.id.rate));
        assertEquals("0.57", text(cc, R.id.converted_rate));           // 60.7711 / 106.4498
        // The flag background changes along with the name and code; the shadow reports the
        // drawable's resource id.
        assertEquals(R.drawable.united_kingdom, shadowOf(cc.findViewById(R.id.lower_flag).getBackground()).getCreatedFromResId());

        // Before the click, the picker row itself shows the name, code and unit read from the
        // table, here 83.5420 for USD.
        View usa = openDialogRow(cc, R.id.upper_flag, "USA");
        assertEquals("US Dollar", text(usa, R.id.currencyname));
        assertEquals("USD", text(usa, R.id.currencycode));
        assertEquals("83.5420", text(usa, R.id.unit));
        click(usa);
        // The toast appends the country name with no space.
        assertEquals("Item ClickedUSA", ShadowToast.getTextOfLatestToast());
        assertEquals("USA", text(cc, R.id.currencyname));
        assertEquals("USD", text(cc, R.id.currencycode));
        assertEquals("1", text(cc, R.id.rate));
        // Picking a side resets the amount to 1 again, so the result is just the ratio of the two
        // units.
        assertEquals("0.78", text(cc, R.id.converted_rate));           // 83.542 / 106.4498
        assertEquals(R.drawable.united_states, shadowOf(cc.findViewById(R.id.upper_flag).getBackground()).getCreatedFromResId());
    }

    /** Amount × upper unit / lower unit, with INR and with another lower currency. */
    @Test
    public void convertTypedAmount() {
        CurrencyActivity cc = openConverter();
        TextView rate = cc.findViewById(R.id.rate);
        rate.setText("3");
        assertEquals("182.31", text(cc, R.id.converted_rate));         // 3 × 60.7711 / 1

        // Switching the lower side to USD keeps the amount at 1, since a pick resets it.
        click(openDialogRow(cc, R.id.lower_flag, "USA"));
        assertEquals("0.73", text(cc, R.id.converted_rate));           // 60.7711 / 83.542
        rate.setText("12");
        assertEquals("8.73", text(cc, R.id.converted_rate));           // 12 × 60.7711 / 83.542
        // Only whole amounts are read (the field takes digits only); a cleared amount shows no result.
        rate.setText("");
        // An empty amount leaves the result empty rather than showing zero.
        assertEquals("", text(cc, R.id.converted_rate));
    }

    /** 38 FX quote rows, each pair once, EUR/CZK asked as EURCZK=X. */
    @Test
    public void fxQuoteRows() {
        CurrencyActivity cc = openConverter();
        RecyclerView rv = cc.findViewById(R.id.card_recycler_view);
        // waitUntil returns whether the condition held, so a list that never fills fails here
        // rather than at the count.
        assertTrue(TestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        assertEquals(38, rv.getAdapter().getItemCount());
        List<String> symbols = new ArrayList<>();
        View row = null;
        for (int i = 0; i < 38; i++) {
            // Every position is bound into the spare holder, and row keeps the last one, position
            // 37, for the field checks below.
            symbols.add(text(row = bind(rv, i), R.id.symbol));
        }
        // 38 distinct symbols means no pair is listed twice; EURJPY=X is also counted by name as
        // an example.
        assertEquals(38, symbols.stream().distinct().count());
        assertEquals(1, Collections.frequency(symbols, "EURJPY=X"));
        assertEquals("SGD=X", symbols.get(0));
        assertEquals("EURCZK=X", symbols.get(37));
        assertEquals("EUR/CZK", text(row, R.id.country_primarykey));
        // The price shows as 24.722, with its trailing zero dropped, while the difference keeps
        // four places.
        assertEquals("24.722", text(row, R.id.currentprice));
        assertEquals("0.0272", text(row, R.id.price_diff));           // 24.7220 − 24.6948
        assertEquals("0.11%", text(row, R.id.percetage_diff));        // 0.0272 / 24.6948
    }

    /** The fab shows the placeholder Snackbar. */
    @Test
    public void fabShowsSnackbar() {
        CurrencyActivity cc = openConverter();
        cc.findViewById(R.id.fab).performClick();
        View decor = cc.getWindow().getDecorView();
        // The Snackbar shows asynchronously, so the decor view's texts are polled for up to 3000
        // ms.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(decor).contains("Replace with your own action"), 3000));
    }

    // ---- helpers ----

    private CurrencyActivity openConverter() {
        // setup creates, starts and resumes MainActivity, so the drawer item can act at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_currencies, 0);
        Intent next = TestSupport.nextStarted(main);
        assertNotNull(next);
        // The drawer action must have started the converter class and not some other screen.
        assertEquals(CurrencyActivity.class.getName(), next.getComponent().getClassName());
        // The loading dialog has to be closed before the converter launches, so the rates are
        // stored before the converter reads them.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CurrencyActivity cc = TestSupport.launch(next);
        TestSupport.waitUntil(() -> true);
        return cc;
    }

    /** Taps the flag and returns the dialog's row showing that country, laid out in the list. */
    private View openDialogRow(CurrencyActivity cc, int flag, String country) {
        // The flag's click opens a picker dialog of all 37 countries.
        cc.findViewById(flag).performClick();
        TestSupport.waitUntil(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rv = dialog.findViewById(R.id.recylerview);
        assertEquals(37, rv.getAdapter().getItemCount());
        for (int i = 0; i < 37; i++) {
            // Each row is bound into the spare holder only to read its name while searching for
            // the country.
            if (text(bind(rv, i), R.id.countryname).equals(country)) {
                // The spare holder is not attached to the list, so the list is scrolled and laid
                // out at 1080 × 1920 to create a real holder; its itemView is returned so that a
                // click reaches the dialog's listener.
                rv.scrollToPosition(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // A country missing from all 37 rows fails the test.
        throw new AssertionError("no row " + country);
    }

    private void click(View dialogRow) {
        // The dialog is captured before the click, because picking a row must close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialogRow.performClick();
        TestSupport.waitUntil(() -> true);
        assertFalse(dialog.isShowing());
    }

    /** Row i as the list's adapter shows it, bound into one spare holder per list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bind(RecyclerView rv, int i) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The view type comes from the first position bound for this list, so every later row
        // reuses a holder of that type.
        RecyclerView.ViewHolder holder = spare.computeIfAbsent(rv, r -> adapter.createViewHolder(r, adapter.getItemViewType(i)));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private String unit(String code) {
        // Opens a new helper on the application context; moveToFirst fails the test when the code
        // has no row.
        try (Cursor c = new DataBaseCureency(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT Unit FROM world_currency WHERE CurrencyCode = ?", new String[]{code})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * One overload reads under a given row view, the other under the activity's whole screen.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(CurrencyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
