/*
 * Drives the portfolio screens end to end under Robolectric. Each test opens PortfolioList from
 * the drawer of a fresh MainActivity and adds holdings, either through the Portfolio form or
 * straight into the portofolio table with hold. It then reads the cards, the totals, the toasts,
 * the logs and the table rows. A form's result travels back by hand: fill taps Save, deliver
 * checks that the form finished with RESULT_OK and passes its result to the list, and
 * waitForRefresh lets the background quote fetch finish before prices are read. cards must be
 * called before any row is read, because it lays out the RecyclerView so that its rows exist as
 * children.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.Portfolio;
import com.daldatix.livestockmarket.activity.PortfolioList;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Portfolio. Stand-in quotes: D05.SI 35.12, Z74.SI 2.49. Holdings used: D05.SI bought
 * 100 @ 30.00 (invested 3000) and Z74.SI 1000 @ 2.60 (invested 2600), bought or sold; a sale
 * gains when the price falls. Totals and percentages below are worked by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    /**
     * Home activity that openList starts from, so it must be fully set up before any test body
     * runs.
     */
    private MainActivity main;

    /**
     * Runs before each test, so every test starts from an empty portfolio and a new MainActivity.
     */
    @Before
    public void setUp() {
        // The quote fetches that each list load makes go to the servers started here, so this must
        // come before any activity is built.
        TestSupport.startServers();
        // Creates the app database first, so the portofolio table exists before hold writes to it
        // or a list reads it.
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Both add buttons open the form for result 124; a saved form comes back as a card. */
    @Test
    public void addTwoHoldingsThroughTheForm() {
        // With no holdings yet, the list shows its empty view and hides the totals summary.
        PortfolioList list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.summary).getVisibility());

        // The add button starts the form for a result with request code 124 and no extras, which
        // the form treats as add mode.
        list.findViewById(R.id.add).performClick();
        IntentForResult first = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(124, first.requestCode);
        assertEquals(Portfolio.class.getName(), first.intent.getComponent().getClassName());
        assertNull(first.intent.getExtras());
        Portfolio form = TestSupport.launch(first.intent);
        assertEquals("Add Stock", form.getTitle().toString());
        // A buy of 100 units at 30.00 gives this card an invested amount of 100 × 30.00 = 3000.0.
        fill(form, "D05.SI", "SES", "DBS Group Holdings Ltd", false, "100", "30.00", "01-03-2024");
        deliver(list, first, form);
        // Saving reloads the list, which fetches quotes in the background, so prices are read only
        // after the progress bar is gone.
        waitForRefresh(list);

        assertEquals(1, cards(list).getChildCount());
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.summary).getVisibility());

        // addport is the second add button; it starts the same form with the same request code.
        list.findViewById(R.id.addport).performClick();
        IntentForResult second = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(124, second.requestCode);
        assertEquals(Portfolio.class.getName(), second.intent.getComponent().getClassName());
        form = TestSupport.launch(second.intent);
        // sell = true taps the sell button, so this card reads Sold @ instead of Bought @; 1000 ×
        // 2.60 = 2600.0 is invested.
        fill(form, "Z74.SI", "SES", "Singapore Telecommunications Limited", true, "1000", "2.60", "02-03-2024");
        deliver(list, second, form);
        waitForRefresh(list);

        RecyclerView rv = cards(list);
        assertEquals(2, rv.getChildCount());
        // Cards follow the order of saving, so the first holding is row 0.
        View dbs = rv.getChildAt(0), singtel = rv.getChildAt(1);
        assertEquals("D05.SI", text(dbs, R.id.symbol));
        assertEquals("(SES)", text(dbs, R.id.exg));
        assertEquals("DBS Group Holdings Ltd", text(dbs, R.id.company));
        assertEquals("Bought @", text(dbs, R.id.bought));
        assertEquals("30.00", text(dbs, R.id.boughtprc));
        assertEquals("100", text(dbs, R.id.qty));
        assertEquals("01-03-2024", text(dbs, R.id.date));
        assertEquals("3000.0", text(dbs, R.id.invstdamt));
        assertEquals("Z74.SI", text(singtel, R.id.symbol));
        assertEquals("Sold @", text(singtel, R.id.bought));
        assertEquals("2.60", text(singtel, R.id.boughtprc));
        assertEquals("1000", text(singtel, R.id.qty));
        assertEquals("2600.0", text(singtel, R.id.invstdamt));
        // Each load fetched the quotes: 100 × 35.12 + 1000 × 2.49.
        assertEquals("2.49", text(singtel, R.id.currentprice));
        // Totals worked through: 3000 + 2600 = 5600 invested, and a market value of 3512 + 2490 =
        // 6002.
        assertEquals("Total Invested Amt. : 5600.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Current Mkt. Value : 6002.0", text(list, R.id.Curr_mkt_val));
    }

    /** The form refuses what it checks for, with its message, and stays open; the 101st holding is refused. */
    @Test
    public void formRefusesWrongEntries() {
        PortfolioList list = openList();
        list.findViewById(R.id.addport).performClick();
        // One form instance is refilled for each wrong entry, because a refusal leaves it open.
        Portfolio form = TestSupport.launch(shadowOf(list).getNextStartedActivityForResult().intent);

        // Each row gives the symbol, the units, the price and the expected toast: an empty symbol,
        // fractional units, then an empty price.
        String[][] wrong = {
                {"", "10", "5", "Please enter the stock symbol"},
                {"D05.SI", "2.5", "5", "Units must be a whole number above 0"},
                {"D05.SI", "10", "", "Price must be a number above 0"},
        };
        for (String[] w : wrong) {
            fill(form, w[0], "SES", "", false, w[1], w[2], "01-03-2024");
            assertEquals(w[3], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        // None of the refused saves reached the table.
        assertEquals(0, new DataBaseCureency(form).getStcoksPortfolio().size());

        // The table holds at most 100 holdings.
        SQLiteDatabase db = new DataBaseCureency(form).getWritableDatabase();
        // The 100 rows go in through plain SQL in one transaction and bypass the form's checks, so
        // the next save tests only the limit.
        db.beginTransaction();
        for (int i = 0; i < 100; i++) {
            db.execSQL("INSERT INTO portofolio (compnay, symbol, bsecode, trade_type, unit, purchase_date, purchase_price, curr_price, exg)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{"Stock " + i, "S" + i, "S" + i, "Buy", "1", "01-03-2024", "1.00", "1.00", "SES"});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // This entry is otherwise valid, so the count of rows already stored is the only reason
        // the form can refuse it.
        fill(form, "D05.SI", "SES", "", false, "10", "30", "01-03-2024");
        assertEquals("Couldn't be added more than 100 stocks to watchlist. Kindly contact to administrator.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(100, new DataBaseCureency(form).getStcoksPortfolio().size());
    }

    /** Each card and the totals, one holding in profit and one at a loss (by hand). */
    @Test
    public void listShowsHoldingsAndTotals() {
        // The stored current prices equal the quotes, so the cards read the same before and after
        // the background refresh ends.
        hold("D05.SI", "DBS Group Holdings Ltd", "Buy", "100", "30.00", "35.12");
        hold("Z74.SI", "Singapore Telecommunications Limited", "Buy", "1000", "2.60", "2.49");
        PortfolioList list = openList();
        RecyclerView rv = cards(list);
        assertEquals(2, rv.getChildCount());
        View dbs = rv.getChildAt(0), singtel = rv.getChildAt(1);
        // 100 × 35.12 = 3512 against 3000: profit 512 (17.07 %).
        assertEquals("35.12", text(dbs, R.id.currentprice));
        assertEquals("3512.0", text(dbs, R.id.mktamt));
        // A card rounds its percentage to one decimal: 512 / 3000 = 17.07 % shows as 17.1%, and a
        // profit takes the mktup colour.
        assertEquals("Profit : 512.0(17.1%)", text(dbs, R.id.lstxt));
        assertEquals(color(R.color.mktup), ((TextView) dbs.findViewById(R.id.lstxt)).getCurrentTextColor());
        // 1000 × 2.49 = 2490 against 2600: loss 110 (4.23 %).
        assertEquals("2490.0", text(singtel, R.id.mktamt));
        // A bought holding that lost value reads Loss: 110 / 2600 = 4.23 % shows as 4.2% in the
        // mktdown colour.
        assertEquals("Loss : 110.0(4.2%)", text(singtel, R.id.lstxt));
        assertEquals(color(R.color.mktdown), ((TextView) singtel.findViewById(R.id.lstxt)).getCurrentTextColor());
        // 5600 invested, 6002 now: overall profit 402 = 7.18 % of 5600.
        assertEquals("Total Invested Amt. : 5600.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Current Mkt. Value : 6002.0", text(list, R.id.Curr_mkt_val));
        // The overall line keeps two decimals: 402 / 5600 = 7.18 %.
        assertEquals("Overall Profit : 402.0(7.18%)", text(list, R.id.plttl));
        assertEquals(color(R.color.mktup), ((TextView) list.findViewById(R.id.plttl)).getCurrentTextColor());
        // Lets the refresh started by the load finish before the test ends.
        waitForRefresh(list);
    }

    /** Each load fetches its holdings' prices (one holding too), stores them in curr_price and shows them. */
    @Test
    public void refreshStoresQuotesAndShowsThem() {
        // The stored current price equals the purchase price, so a shown 35.12 can only come from
        // the fetch.
        hold("D05.SI", "DBS Group Holdings Ltd", "Buy", "100", "30.00", "30.00");
        PortfolioList one = openList();
        waitForRefresh(one);
        // The fetched quote was written back to curr_price, not only shown.
        assertEquals("35.12", currPrice("D05.SI"));
        assertEquals("35.12", text(cards(one).getChildAt(0), R.id.currentprice));
        assertEquals("Current Mkt. Value : 3512.0", text(one, R.id.Curr_mkt_val));

        // A second holding, this time a sale, so the next load has two symbols to fetch.
        hold("Z74.SI", "Singapore Telecommunications Limited", "Sell", "1000", "2.60", "2.60");
        PortfolioList next = openList();
        waitForRefresh(next);
        // One request per load (the fetch logs its URL under "sunnilogs").
        List<ShadowLog.LogItem> asked = ShadowLog.getLogsForTag("sunnilogs");
        // The first load's URL names only D05.SI, and the second load's URL, the third entry under
        // the tag, names both symbols, each followed by a comma.
        assertTrue(asked.get(0).msg.endsWith("/v7/finance/quote?lang=en-US&formatted=true&symbols=D05.SI,"));
        assertTrue(asked.get(2).msg.endsWith("/v7/finance/quote?lang=en-US&formatted=true&symbols=D05.SI,Z74.SI,"));
        // Exactly two URLs were logged across the two loads, so each load made a single request
        // for all its symbols.
        assertEquals(2, asked.stream().filter(l -> l.msg.startsWith("https://")).count());
        assertEquals("35.12", currPrice("D05.SI"));
        assertEquals("2.49", currPrice("Z74.SI"));
        RecyclerView rv = cards(next);
        assertEquals("35.12", text(rv.getChildAt(0), R.id.currentprice));
        assertEquals("3512.0", text(rv.getChildAt(0), R.id.mktamt));
        assertEquals("2490.0", text(rv.getChildAt(1), R.id.mktamt));
        // Sold at 2.60, now 2.49: a profit of 110, and 512 on D05.SI: 622 = 11.11 % of 5600.
        assertEquals("Profit : 110.0(4.2%)", text(rv.getChildAt(1), R.id.lstxt));
        assertEquals("Current Mkt. Value : 6002.0", text(next, R.id.Curr_mkt_val));
        assertEquals("Overall Profit : 622.0(11.11%)", text(next, R.id.plttl));
    }

    /** A card opens the form with its values; units, price and date change. */
    @Test
    public void editHoldingFromItsCard() {
        hold("D05.SI", "DBS Group Holdings Ltd", "Buy", "100", "30.00", "35.12");
        PortfolioList list = openList();
        // Tapping a card opens the same form with request code 124 and carries the holding in
        // extras.
        cards(list).getChildAt(0).findViewById(R.id.mycard).performClick();
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(124, edit.requestCode);
        Intent i = edit.intent;
        assertEquals(Portfolio.class.getName(), i.getComponent().getClassName());
        assertEquals("D05.SI", i.getStringExtra("symbol"));
        // The exchange extra is wrapped in parentheses as the card shows it, while the form field
        // below shows it bare.
        assertEquals("(SES)", i.getStringExtra("exg"));
        assertEquals("DBS Group Holdings Ltd", i.getStringExtra("company"));
        assertEquals("Buy", i.getStringExtra("tradetype"));
        assertEquals("100", i.getStringExtra("unit"));
        // curr_price carries the stored quote, apart from the purchase price sent as price.
        assertEquals("35.12", i.getStringExtra("curr_price"));
        assertEquals("30.00", i.getStringExtra("price"));
        assertEquals("01-03-2024", i.getStringExtra("date"));

        Portfolio form = TestSupport.launch(i);
        // Extras put the form in edit mode, with the symbol field locked.
        assertEquals("Edit Stock", form.getTitle().toString());
        assertEquals("D05.SI", text(form, R.id.pf_symbol));
        assertEquals("SES", text(form, R.id.pf_exchange));
        assertFalse(form.findViewById(R.id.pf_symbol).isEnabled());
        // null keeps the symbol, exchange, company and trade type as loaded; only the units, price
        // and date change.
        fill(form, null, null, null, false, "150", "31.50", "05-04-2024");
        // No waitForRefresh here, because the card already shows the new values once the result is
        // handled.
        deliver(list, edit, form);

        View card = cards(list).getChildAt(0);
        assertEquals("150", text(card, R.id.qty));
        assertEquals("31.50", text(card, R.id.boughtprc));
        assertEquals("05-04-2024", text(card, R.id.date));
        // 150 × 31.50 = 4725 invested, 150 × 35.12 = 5268 now: profit 543 (11.49 %).
        assertEquals("4725.0", text(card, R.id.invstdamt));
        assertEquals("5268.0", text(card, R.id.mktamt));
        assertEquals("Total Invested Amt. : 4725.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Overall Profit : 543.0(11.49%)", text(list, R.id.plttl));
        // The edit replaced the row in place, so no second holding was added.
        assertEquals(1, new DataBaseCureency(list).getStcoksPortfolio().size());
    }

    /** Swipe a card open and delete it; the last deletion shows the empty view. */
    @Test
    public void swipeAndDeleteHoldings() {
        hold("D05.SI", "DBS Group Holdings Ltd", "Buy", "100", "30.00", "35.12");
        hold("Z74.SI", "Singapore Telecommunications Limited", "Buy", "1000", "2.60", "2.49");
        PortfolioList list = openList();
        waitForRefresh(list);

        // Deletes the top card, D05.SI, through its swipe menu.
        delete(list, 0);
        assertEquals("Deleted D05.SI", ShadowToast.getTextOfLatestToast());
        // The delete also logs an analytics event that names the symbol.
        assertEquals("logEvent select_content {eventAction=Delete, eventCategory=Watchlist, eventLabel=D05.SI}",
                lastLog("FirebaseAnalytics"));
        assertEquals(1, cards(list).getChildCount());
        assertEquals("Z74.SI", text(cards(list).getChildAt(0), R.id.symbol));
        // One holding remains, so the summary stays visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.summary).getVisibility());
        // The totals are those of Z74.SI alone: 2490 against 2600, a loss of 110 = 4.23 %.
        assertEquals("Total Invested Amt. : 2600.0", text(list, R.id.ttl_Pur_Val));
        assertEquals("Current Mkt. Value : 2490.0", text(list, R.id.Curr_mkt_val));
        // When the current value is below the amount invested, the overall line switches to Loss
        // in the mktdown colour.
        assertEquals("Overall Loss : 110.0(4.23%)", text(list, R.id.plttl));
        assertEquals(color(R.color.mktdown), ((TextView) list.findViewById(R.id.plttl)).getCurrentTextColor());
        List<PortofolioGetSet> left = new DataBaseCureency(list).getStcoksPortfolio();
        assertEquals(1, left.size());
        assertEquals("Z74.SI", left.get(0).getSYMBOL());

        // Deleting the last card empties both the list and the table.
        delete(list, 0);
        assertEquals("Deleted Z74.SI", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards(list).getChildCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.summary).getVisibility());
        assertEquals(0, new DataBaseCureency(list).getStcoksPortfolio().size());
    }

    /** A holding saved without its purchase price is dropped when the list loads; the others show. */
    @Test
    public void holdingWithoutPriceIsDropped() {
        // D05.SI has an empty purchase price, while the other holding is complete.
        hold("D05.SI", "DBS Group Holdings Ltd", "Buy", "100", "", "35.12");
        hold("Z74.SI", "Singapore Telecommunications Limited", "Buy", "1000", "2.60", "2.49");
        PortfolioList list = openList();
        assertEquals(1, cards(list).getChildCount());
        assertEquals("Z74.SI", text(cards(list).getChildAt(0), R.id.symbol));
        // The load removed the row from the table, not just from the list.
        assertEquals(1, new DataBaseCureency(list).getStcoksPortfolio().size());
    }

    // ---- helpers ----

    private PortfolioList openList() {
        // Opens the portfolio from the drawer as a user would; MainActivity starts PortfolioList,
        // and that Intent is taken and launched here.
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_portfolio, 0);
        Intent next = TestSupport.nextStarted(main);
        assertEquals(PortfolioList.class.getName(), next.getComponent().getClassName());
        PortfolioList list = TestSupport.launch(next);
        // The condition holds at once, so this runs exactly one 40 ms looper pass and flushes the
        // work the list posted while starting.
        TestSupport.waitUntil(() -> true);
        return list;
    }

    /**
     * Writes a holding through the database helper and skips the form; the exchange is always SES,
     * the BSE code repeats the symbol and the purchase date is fixed.
     */
    private void hold(String symbol, String company, String type, String units, String price, String current) {
        PortofolioGetSet s = new PortofolioGetSet();
        s.setSYMBOL(symbol);
        s.setBSECODE(symbol);
        s.setEXG("SES");
        s.setCOMPANY(company);
        s.setTRAD_TYPE(type);
        s.setUNITS(units);
        s.setPUR_PRICE(price);
        s.setCURRPRICE(current);
        s.setPUR_DATE("01-03-2024");
        new DataBaseCureency(RuntimeEnvironment.getApplication()).addStocksPortfolio(s);
    }

    /** Fills the fields given (null = leave as is) and taps Save. */
    private void fill(Portfolio form, String symbol, String exg, String company, boolean sell,
                      String units, String price, String date) {
        // A null symbol leaves the identity fields and the buy/sell choice as they are, which the
        // edit test needs because its symbol field is disabled.
        if (symbol != null) {
            ((TextView) form.findViewById(R.id.pf_symbol)).setText(symbol);
            ((TextView) form.findViewById(R.id.pf_exchange)).setText(exg);
            ((TextView) form.findViewById(R.id.pf_company)).setText(company);
            form.findViewById(sell ? R.id.pf_sell : R.id.pf_buy).performClick();
        }
        ((TextView) form.findViewById(R.id.pf_units)).setText(units);
        ((TextView) form.findViewById(R.id.pf_price)).setText(price);
        ((TextView) form.findViewById(R.id.pf_date)).setText(date);
        // Save is tapped last, so it sees every field set above.
        form.findViewById(R.id.pf_save).performClick();
    }

    /** The form saved and finished with RESULT_OK; hands its result back as the framework would. */
    private void deliver(PortfolioList list, IntentForResult request, Portfolio form) {
        // The form must already have finished with RESULT_OK, so a refused save fails here.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form was built on its own, so its result code and Intent are handed by hand to the
        // list's pending request, matched by the request Intent.
        shadowOf(list).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // One looper pass lets the list handle the result and redraw.
        TestSupport.waitUntil(() -> true);
    }

    private void delete(PortfolioList list, int row) {
        View card = cards(list).getChildAt(row);
        SwipeLayout swipe = card.findViewById(R.id.swipe);
        // Opens the card from its right edge, which reveals the delete button in bottom_wrapper1.
        swipe.open(SwipeLayout.DragEdge.Right);
        assertTrue(swipe.isOpen());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bottom_wrapper1).getVisibility());
        card.findViewById(R.id.btnDelete).performClick();
        // One looper pass lets the list remove the row and recompute its totals.
        TestSupport.waitUntil(() -> true);
    }

    private void waitForRefresh(PortfolioList list) {
        // Waits up to 15 s for the progress bar to hide, which marks the end of a quote refresh;
        // the assert fails if it never hides.
        assertTrue(TestSupport.waitUntil(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE));
    }

    private String currPrice(String symbol) {
        // Reads the column directly to prove the fetch stored the quote; moveToFirst asserts that
        // a row exists, and only the first match is returned.
        try (Cursor c = new DataBaseCureency(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT curr_price FROM portofolio WHERE symbol = ?", new String[]{symbol})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private static RecyclerView cards(PortfolioList list) {
        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        // Robolectric does not lay out views by itself, so an exact 1080 × 4000 measure and layout
        // makes the RecyclerView create a child for each row that fits; callers run it again after
        // each change so that new rows appear.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int color(int res) {
        // Resolves the colour resource to the int form that getCurrentTextColor returns.
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Fails with a clear message instead of indexing an empty list.
        assertFalse(logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }
}
