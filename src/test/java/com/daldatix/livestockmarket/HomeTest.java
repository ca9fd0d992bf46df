/*
 * Robolectric tests drive the home screen as the splash screen opens it, covering its top story
 * card, its quote list, the drawer's items, Back handling, the first-run tutorial, the rating
 * prompt and the banner. Each test starts TestSupport's servers in setUp and reaches MainActivity
 * through home(), which launches the splash and then follows the intent the splash starts. Drawer
 * items fire through the NavigationView menu, and the main looper is idled before the started
 * intent is read from the activity's shadow. Ad, analytics and version-check calls are seen only
 * as ShadowLog messages, so those assertions match exact log text.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.Indices;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.activity.Portfolio;
import com.daldatix.livestockmarket.activity.PortfolioList;
import com.daldatix.livestockmarket.activity.SplashScreen;
import com.daldatix.livestockmarket.config.SessionManager;
import com.google.android.material.navigation.NavigationView;

import dmax.dialog.SpotsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The home screen as the splash opens it, its drawer, Back, and what runs at start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Builds the expected store and share links, so it must equal the application id that
     * MainActivity writes into them.
     */
    private static final String PACKAGE = "com.daldatix.livestockmarket";
    /**
     * Matched as a whole string against every text in the decor view, so any change in the
     * overlay's wording makes the first-run test fail.
     */
    private static final String TUTORIAL = "Tap the search icon to find any SGX stock, and the heart to open your watchlist.";

    /**
     * SharedPreferences and SessionManager opened on this application read the same storage the
     * launched activities write, which lets tests check and edit that stored state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, because each test launches activities whose lists and cards are
        // filled from fetched data.
        TestSupport.startServers();
    }

    /** The splash, then the home screen it opens. */
    private MainActivity home() {
        // MainActivity is not launched directly here: the splash is launched first and the intent
        // it starts is launched next, so each test sees the same start path as a real launch.
        Activity splash = TestSupport.launch(new Intent(app, SplashScreen.class));
        return TestSupport.launch(TestSupport.nextStarted(splash));
    }

    /** A drawer item clicked through the NavigationView; returns what it started. */
    private Intent drawer(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Flag 0 makes the menu dispatch the item as a tap would, so the activity's own item
        // handler runs.
        nav.getMenu().performIdentifierAction(item, 0);
        // Idling runs work the handler posted to the main looper, so a start that happens after a
        // post is recorded before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the item starts nothing; the rate item shows a dialog instead, and
        // rateItemAsksThenOpensStore relies on that null.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the drawer's slide as frames would (Robolectric draws none) until it is shut. */
    private static boolean closes(DrawerLayout drawer) {
        return TestSupport.waitUntil(() -> {
            // Without this call the drawer's settle step never advances, because no frames are
            // drawn, and the drawer would be reported open for the whole wait.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        }, 3000);
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView, which fails the calling
        // test at that point.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int colour(View row, int id) {
        // Reads the colour the TextView currently uses, which is what the adapter set for a rising
        // or falling quote.
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void topStoryCardShowsStoryAndOpensIt() {
        MainActivity main = home();
        assertEquals("SGX Stock Market", main.getSupportActionBar().getTitle().toString());
        // findViewById on the decor returns the first match in the tree, so these ids resolve to
        // the top story card's views.
        assertEquals("Singapore shares slip as banks weigh on STI", text(main.getWindow().getDecorView(), R.id.title));
        assertEquals("Fri, 14 Jun 2024 09:40:00 GMT", text(main.getWindow().getDecorView(), R.id.date));
        assertEquals("The Straits Times Index eased 0.38 per cent on Friday, with DBS and UOB among the biggest drags.",
                text(main.getWindow().getDecorView(), R.id.description));

        // A tap on the card starts NewsDetail with the story's link in "url" and the screen title
        // in "paper".
        main.findViewById(R.id.newsLayout).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals("https://sg.finance.yahoo.com/news/singapore-shares-slip-banks-094000.html", article.getStringExtra("url"));
        assertEquals("Market News", article.getStringExtra("paper"));
        // Launching the started intent checks the far end: the page takes its title from "paper"
        // and loads exactly the "url" extra in its WebView.
        Activity page = TestSupport.launch(article);
        assertEquals("Market News", page.getTitle().toString());
        assertEquals(article.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void quoteListShowsSgxIndicesAndOpensThem() {
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Five children are one header row and four quote rows; the wait covers the list filling
        // after its fetch finishes.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 5));
        assertEquals("SGX Indices", text(list.getChildAt(0), R.id.tvTitle));

        // symbols.csv: price, and change/percent against the previous close (^STI 3321.42 vs 3334.09,
        // ES3.SI 3.380 vs 3.390, G13.SI 0.8850 vs 0.8750, Z74.SI 2.490 vs 2.470); the stand-in rounds
        // the percent to 4 places before showing 2 (ES3.SI -0.2950 → -0.30)
        String[][] rows = {
                {"^STI", "STI Index", "3321.42", "-12.67", "-0.38%"},
                {"ES3.SI", "SPDR Straits Times Index ETF", "3.38", "-0.010", "-0.30%"},
                {"G13.SI", "Genting Singapore Limited", "0.885", "0.0100", "1.14%"},
                {"Z74.SI", "Singapore Telecommunications Limited", "2.49", "0.020", "0.81%"}};
        for (int i = 0; i < rows.length; i++) {
            // Quote rows start at child 1 because child 0 is the header, so rows[i] pairs with
            // child i+1.
            View row = list.getChildAt(i + 1);
            assertArrayEquals(rows[i], new String[]{text(row, R.id.symbol), text(row, R.id.country_primarykey),
                    text(row, R.id.currentprice), text(row, R.id.price_diff), text(row, R.id.percetage_diff)});
            // The sign of the price change picks the style: ^STI at -12.67 gets red text and the
            // #eeb7b9 background, and G13.SI at 0.0100 gets black text and #b9eeb7.
            boolean down = rows[i][3].startsWith("-");
            assertEquals(down ? Color.RED : Color.BLACK, colour(row, R.id.percetage_diff));
            assertEquals(down ? Color.RED : Color.BLACK, colour(row, R.id.price_diff));
            assertEquals(Color.parseColor(down ? "#eeb7b9" : "#b9eeb7"),
                    ((ColorDrawable) row.findViewById(R.id.right_linear_layout).getBackground()).getColor());
        }

        // Child 3 is the third quote row, G13.SI; tapping its ll1 area sends the symbol as "url"
        // and the company name as "stockName".
        list.getChildAt(3).findViewById(R.id.ll1).performClick();
        Intent quote = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageAPIS.class.getName(), quote.getComponent().getClassName());
        assertEquals("G13.SI", quote.getStringExtra("url"));
        assertEquals("Genting Singapore Limited", quote.getStringExtra("stockName"));

        // The header row opens the full Indices list rather than a single quote.
        list.getChildAt(0).findViewById(R.id.header).performClick();
        assertEquals(Indices.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesDrawerFirstThenLeavesThroughInterstitial() {
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the next assertion needs no
        // wait.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Clearing the log leaves only this Back sequence's ad messages for ads() to find later.
        ShadowLog.clear();

        // The first Back only closes the drawer, and the activity keeps running; closes() is
        // needed because the close animates.
        main.onBackPressed();
        assertTrue(closes(drawer));
        assertFalse(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SpotsDialog);

        // The dialog's spots animate without end; the host's frames follow the clock, as a device's do.
        ShadowChoreographer.setPaused(true);
        // With the drawer shut, the second Back shows the SpotsDialog instead of finishing at
        // once.
        main.onBackPressed();
        Dialog spots = ShadowDialog.getLatestDialog();
        assertTrue(spots instanceof SpotsDialog && spots.isShowing());
        assertEquals("Loading…", ((TextView) spots.findViewById(dmax.dialog.R.id.dmax_spots_title)).getText().toString());
        // After 790 ms the dialog is still up and the activity is alive, so the step that leaves
        // has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(790));
        assertTrue(spots.isShowing());
        assertFalse(main.isFinishing());

        // 20 ms more, 810 ms in all, and the dialog is gone, so the dismissal falls between 790
        // and 810 ms after the second Back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(spots.isShowing());
        assertTrue(ads().contains("facebook InterstitialAd.loadAd placement=0000000000000000_0000000000000001 (no fill)"));
        // no ad: the activity just finishes (CloseActivity comes only after a shown ad)
        assertTrue(main.isFinishing());
        // Finishing without a fill starts no other screen, so nothing is left on the shadow.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tutorialShowsOnFirstRunOnly() {
        MainActivity main = home();
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains(TUTORIAL));

        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The overlay is the decor's last child; a click on it dismisses it and stores "no" as the
        // showcase flag.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertFalse(TestSupport.texts(main.getWindow().getDecorView()).contains(TUTORIAL));
        assertEquals("no", new SessionManager(app).getShowcaseView());

        // A second splash-to-home launch in the same test reads the stored flag, so the overlay
        // does not come back.
        MainActivity again = home();
        assertFalse(TestSupport.texts(again.getWindow().getDecorView()).contains(TUTORIAL));
    }

    @Test
    public void privacyItemOpensPolicyPage() {
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened first so that this test can check the item closes it again.
        drawer.openDrawer(GravityCompat.START, false);
        Intent page = drawer(main, R.id.nav_privacy);
        assertEquals(NewsDetail.class.getName(), page.getComponent().getClassName());
        assertEquals("http://policy.example/stock-market-app.html", page.getStringExtra("url"));
        assertEquals("Privacy Policy", page.getStringExtra("paper"));
        // The item starts its page and then closes the drawer with an animation, which closes()
        // runs to the end.
        assertTrue(closes(drawer));
    }

    @Test
    public void shareItemOffersStoreLink() {
        Intent chooser = drawer(home(), R.id.nav_share);
        // The share item wraps its SEND intent in a chooser, so the test unwraps EXTRA_INTENT
        // before checking the message.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String link = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        // The store link travels twice: alone as the subject, and at the end of the message text.
        assertEquals(link, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi, I am using Singapore Stock Market SGX awesome app for share market. you should download it too. " + link,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateItemAsksThenOpensStore() {
        MainActivity main = home();
        // Null proves the rate item starts nothing on its own; it only shows the dialog.
        assertNull(drawer(main, R.id.nav_rate));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());

        // The positive button starts the store intent and closes the dialog; idling lets any
        // posted part of that work run first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackItemWritesMail() {
        Intent mail = drawer(home(), R.id.nav_send);
        // The mail intent is started directly, with no chooser around it, so its action and type
        // are read on the intent itself.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Singapore Stock Market SGX Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void startChecksVersionAndAsksForRatingOnlyAfterSevenLaunchesOverThreeDays() {
        home();
        // The version check logs under "UpdateRunnable" after the launch, so the test waits for
        // that line before judging that no dialog came up.
        assertTrue(TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("UpdateRunnable").stream()
                .anyMatch(l -> l.msg.equals("installed version 1.0")), 3000));
        assertNull("no update is offered and no rating asked on the first launch", ShadowAlertDialog.getLatestAlertDialog());

        SharedPreferences rate = app.getSharedPreferences("AppRate", Context.MODE_PRIVATE);
        // The first launch stores its time here; it is read so the later edit can move it back by
        // a known amount.
        long first = rate.getLong("date_firstlaunch", 0);
        assertEquals(1, rate.getLong("launch_count", 0));
        // launches 2–6 happened on the same day: the 7th is too early
        rate.edit().putLong("launch_count", 6).apply();
        TestSupport.launch(new Intent(app, MainActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the first launch was 4 days ago: the 8th asks
        rate.edit().putLong("date_firstlaunch", first - 4 * 24 * 3600 * 1000L).apply();
        TestSupport.launch(new Intent(app, MainActivity.class));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(ask).getTitle().toString());
        // The negative button is the "No, Thanks" choice, and the last check shows it ends
        // prompting for good.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());

        // Reset clears the last recorded dialog, so the null that follows comes only from this new
        // launch.
        ShadowAlertDialog.reset();
        TestSupport.launch(new Intent(app, MainActivity.class));
        assertNull("\"No, Thanks\" stops the prompt for good", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeBannerIsRequested() {
        MainActivity main = home();
        LinearLayout container = main.findViewById(R.id.banner_container);
        // MainActivity puts exactly one ad view in the banner container; the log line shows the
        // load it requested and that it got no fill.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(ads().contains("facebook AdView.loadAd placement=0000000000000000_0000000000000000 size=-1x50 (no fill)"));
    }

    @Test
    public void portfolioAddStockIsLogged() {
        Intent open = drawer(home(), R.id.nav_portfolio);
        PortfolioList portfolio = TestSupport.launch(open);
        // Cleared after PortfolioList has launched, so the list compared holds only the event from
        // the add button.
        ShadowLog.clear();
        portfolio.findViewById(R.id.addport).performClick();

        assertEquals(List.of("logEvent select_content {eventAction=Add Stock, eventCategory=PortfolioList, eventLabel=null}"),
                ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList()));
        // The add button starts Portfolio for a result with request code 124, which PortfolioList
        // must also use when it handles the returned result.
        ShadowActivity.IntentForResult add = shadowOf(portfolio).getNextStartedActivityForResult();
        assertEquals(Portfolio.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(124, add.requestCode);
    }

    private static List<String> ads() {
        // Messages come back in the order they were logged, and tests look for one exact line
        // among them with contains.
        return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
