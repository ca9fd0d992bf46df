/*
 * Robolectric tests reach the EMI calculator from the main drawer in setUp and drive it through
 * its fields and buttons. The enter helper fills amount, rate and tenure and moves focus to the
 * tenure field. A click on calculate, schedule, reset or share is then checked against the
 * formatted results, the pie chart, toasts, started Intents and the saved screenshot. The schedule
 * test launches EmiScheduler with the Intent the calculator built and checks its table rows. A
 * further test leaves the schedule by Up and by Back.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.myemi.EmiActivity;
import com.daldatix.livestockmarket.myemi.EmiScheduler;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * EMI calculator. EMI = P·R·(1+R)^N / ((1+R)^N − 1), worked by hand:
 * P 250000 at 9 % a year monthly (R 0.0075) over 2 years (N 24): EMI 11421.1856, paid
 * 274108.4537, interest 24108.4537 (principal 91.2 %, interest 8.8 % of the total).
 */
@RunWith(RobolectricTestRunner.class)
public class EmiTest {

    /**
     * Holds the calculator launched through the drawer in setUp, so every test begins on a fresh
     * one.
     */
    private EmiActivity emi;

    @Before
    public void setUp() {
        TestSupport.startServers();
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
        // setup brings MainActivity to resumed before the drawer item is triggered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_emicalculator, 0);
        Intent next = TestSupport.nextStarted(main);
        // The drawer item must start EmiActivity before that Intent is launched.
        assertEquals(EmiActivity.class.getName(), next.getComponent().getClassName());
        emi = TestSupport.launch(next);
    }

    /** Results, the pie chart, and the month toggle with the quarterly rate option. */
    @Test
    public void calculateEmi() {
        assertEquals("Emi Calculator", emi.getSupportActionBar().getTitle().toString());
        // The chart stays hidden until a calculation succeeds.
        assertEquals(View.GONE, emi.findViewById(R.id.chart_container).getVisibility());
        enter("250000", "9", "2");
        emi.findViewById(R.id.calculate).performClick();
        assertEquals("11,421.19", text(R.id.monthlyEmi));
        assertEquals("24,108.45", text(R.id.total_i_p));
        // The principal shows without decimals, while the other results keep two places with
        // grouping.
        assertEquals("250,000", text(R.id.total_principal));
        assertEquals("274,108.45", text(R.id.total_payable));
        PieChart chart = emi.findViewById(R.id.chart_container);
        assertEquals(View.VISIBLE, chart.getVisibility());
        PieData data = chart.getData();
        assertEquals(List.of("Total Principal", "Total Interest"), data.getXVals());
        // The pie holds whole percentages, so 91.2 becomes 91 and 8.8 becomes 9.
        assertEquals(91f, data.getDataSet().getYVals().get(0).getVal(), 0f);
        assertEquals(9f, data.getDataSet().getYVals().get(1).getVal(), 0f);

        // Tenure in months and the "Quarterly" rate (÷ 400): 500000 at 8 → R 0.02 over N 36:
        // EMI 19616.4263, paid 706191.3468.
        emi.findViewById(R.id.tenure_monthly).performClick();
        ((Spinner) emi.findViewById(R.id.spinner)).setSelection(2);
        TestSupport.waitUntil(() -> true);
        enter("500000", "8", "36");
        emi.findViewById(R.id.calculate).performClick();
        assertEquals("19,616.43", text(R.id.monthlyEmi));
        assertEquals("706,191.35", text(R.id.total_payable));
        // Interest is the amount paid less the amount borrowed: 706191.35 − 500000 = 206191.35.
        assertEquals("206,191.35", text(R.id.total_i_p));
    }

    /** Calculate's checks (and Schedule's copy of them): each wrong input shows its one message, nothing else. */
    @Test
    public void inputChecksShowTheirMessageOnce() {
        // Each row holds amount, rate, tenure and the single toast expected. A lone "." counts as
        // empty, and 51 is refused while 50, tried after the loops, is allowed.
        String[][] wrong = {
                {"", "9", "2", "Please Enter Values"},
                {".", "9", "2", "Please Enter Values"},
                {"0", "9", "2", "Amount cannot be zero"},
                {"250000", "9", "0", "Repayment Tenure cannot be zero"},
                {"250000", "0", "2", "Interest Rate cannot be zero"},
                {"250000", "51", "2", "Interest Rate must be equal or less than 50%"},
        };
        // Both buttons are played through the same table, since Schedule checks its inputs as
        // Calculate does.
        for (int button : new int[]{R.id.calculate, R.id.schedule}) {
            for (String[] w : wrong) {
                enter(w[0], w[1], w[2]);
                // Counting toasts before and after the click proves exactly one was shown.
                int before = ShadowToast.shownToastCount();
                emi.findViewById(button).performClick();
                assertEquals(w[3], before + 1, ShadowToast.shownToastCount());
                assertEquals(w[3], ShadowToast.getTextOfLatestToast());
                // An empty result, a hidden chart and no started activity show that nothing ran
                // past the failed check.
                assertEquals("", text(R.id.monthlyEmi));
                assertEquals(View.GONE, emi.findViewById(R.id.chart_container).getVisibility());
                assertNull(shadowOf(emi).getNextStartedActivity());
            }
        }
        // At exactly 50 % the check passes and the chart appears.
        enter("250000", "50", "2");
        emi.findViewById(R.id.calculate).performClick();
        assertEquals(View.VISIBLE, emi.findViewById(R.id.chart_container).getVisibility());
    }

    /** Reset clears inputs and results and hides the chart. */
    @Test
    public void resetClears() {
        enter("250000", "9", "2");
        emi.findViewById(R.id.calculate).performClick();
        emi.findViewById(R.id.reset).performClick();
        // Inputs and all four results must be empty after reset.
        for (int id : new int[]{R.id.pa, R.id.ir, R.id.repayment, R.id.monthlyEmi, R.id.total_i_p,
                R.id.total_principal, R.id.total_payable}) {
            assertEquals("", text(id));
        }
        assertEquals(View.GONE, emi.findViewById(R.id.chart_container).getVisibility());
    }

    /** The schedule gets the loan as Double extras; its rows repay the principal. */
    @Test
    public void repaymentSchedule() {
        enter("250000", "9", "2");
        // Schedule also runs the calculation, so monthlyEmi is filled, and it toasts the tenure in
        // months as a double: 2 years gives 24.0.
        emi.findViewById(R.id.schedule).performClick();
        assertEquals("24.0", ShadowToast.getTextOfLatestToast());
        assertEquals("11,421.19", text(R.id.monthlyEmi));
        Intent i = shadowOf(emi).getNextStartedActivity();
        assertEquals(EmiScheduler.class.getName(), i.getComponent().getClassName());
        // The extras carry months, principal, monthly rate and EMI under "Double" to "Double3";
        // the rate is 9 / 1200 = 0.0075.
        assertEquals(24.0, i.getDoubleExtra("Double", 0), 0);
        assertEquals(250000.0, i.getDoubleExtra("Double1", 0), 0);
        assertEquals(0.0075, i.getDoubleExtra("Double2", 0), 1e-12);
        // The EMI extra is the unrounded value, so it is compared to four places.
        assertEquals(11421.1856, i.getDoubleExtra("Double3", 0), 1e-4);

        EmiScheduler sched = TestSupport.launch(i);
        TableLayout table = sched.findViewById(R.id.tableLayout);
        // 25 children: one header row plus one row for each of the 24 months.
        assertEquals(25, table.getChildCount());
        assertEquals(List.of("Mth", "Principal", "Interest", "Balance"), cells(table, 0));
        // Month 1: interest 250000 × 0.0075 = 1875, principal 11421.19 − 1875, balance the rest.
        assertEquals(List.of("1", "9,546.19", "1,875", "240,453.81"), cells(table, 1));
        // The last row is month 24, and the balance reaches exactly 0.
        assertEquals("24", cells(table, 24).get(0));
        assertEquals("0", cells(table, 24).get(3));
        double principal = 0;
        for (int r = 1; r <= 24; r++) {
            // Each row's shown principal is read with its commas removed, and the sum must return
            // 250000 within 0.12, since each shown value is rounded.
            principal += Double.parseDouble(cells(table, r).get(1).replace(",", ""));
        }
        assertEquals(250000.0, principal, 0.12);
    }

    /** Up opens a new calculator over the schedule; Back requests an interstitial and closes. */
    @Test
    public void leavingSchedule() {
        enter("250000", "9", "2");
        emi.findViewById(R.id.schedule).performClick();
        EmiScheduler sched = TestSupport.launch(shadowOf(emi).getNextStartedActivity());
        shadowOf(sched).clickMenuItem(android.R.id.home);
        // Up starts a new EmiActivity without finishing the schedule.
        Intent up = shadowOf(sched).getNextStartedActivity();
        assertEquals(EmiActivity.class.getName(), up.getComponent().getClassName());
        assertFalse(sched.isFinishing());

        sched.onBackPressed();
        // Back logs an interstitial request under the Ads tag; only the latest entry is checked,
        // then the schedule finishes.
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
        assertEquals("gms InterstitialAd.loadAd unit=ca-app-pub-0000000000000000/0000000000 (no fill)",
                ads.get(ads.size() - 1).msg);
        assertTrue(sched.isFinishing());
    }

    /**
     * The screen is saved as a JPEG in the external-storage root and offered to a viewer as
     * a file:// URI. Android refuses such a URI at targetSdk ≥ 24 (the code swallows that); the
     * host does not, so the started Intent is seen here.
     */
    @Test
    public void shareScreenshot() throws Exception {
        enter("250000", "9", "2");
        emi.findViewById(R.id.calculate).performClick();
        // Share runs after a calculation, and the Intent it starts views the saved image.
        emi.findViewById(R.id.share).performClick();
        Intent view = shadowOf(emi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("file", view.getData().getScheme());
        // The file path comes from the Intent's URI; it sits directly in the external-storage root
        // and ends in .jpg.
        File shot = new File(view.getData().getPath());
        assertEquals(Environment.getExternalStorageDirectory(), shot.getParentFile());
        assertTrue(shot.getName().endsWith(".jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(shot)) {
            assertEquals(2, in.read(head));
        }
        // FF D8 is the JPEG start-of-image marker, so the saved file holds a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // Sharing leaves the calculator open.
        assertFalse(emi.isFinishing());
    }

    // ---- helpers ----

    private void enter(String amount, String rate, String tenure) {
        ((TextView) emi.findViewById(R.id.pa)).setText(amount);
        ((TextView) emi.findViewById(R.id.ir)).setText(rate);
        ((TextView) emi.findViewById(R.id.repayment)).setText(tenure);
        // The field typed in holds the focus (Robolectric reports none unless told).
        shadowOf(emi).setCurrentFocus(emi.findViewById(R.id.repayment));
    }

    private String text(int id) {
        return ((TextView) emi.findViewById(id)).getText().toString();
    }

    /**
     * Reads every cell of one table row as text, where row 0 is the header; the returned list is
     * immutable.
     */
    private static List<String> cells(TableLayout table, int row) {
        ViewGroup r = (ViewGroup) table.getChildAt(row);
        String[] out = new String[r.getChildCount()];
        for (int c = 0; c < out.length; c++) {
            out[c] = ((TextView) r.getChildAt(c)).getText().toString();
        }
        return List.of(out);
    }
}
