/*
 * Robolectric tests cover the news screens: MarketNews opened from the home screen, the NewsDetail
 * pages its rows open, NewsActivity for one symbol reached from a quote page or GraphActivity, the
 * empty state, and the interstitial asked for on every tenth article tap. home() creates the
 * database and launches MainActivity directly, without the splash. rows() waits until a list has
 * children and fails the test if it never gets any. assertPage launches a NewsDetail intent and
 * checks its title and WebView URL, and interstitialRequests counts the interstitial load lines
 * under the "Ads" log tag.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.GraphActivity;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.MarketNews;
import com.daldatix.livestockmarket.activity.NewsActivity;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** NewsDetail, the news interstitial, MarketNews and NewsActivity, on the stand-in's news.txt. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
    }

    @Test
    public void marketNewsListsTopStoriesAndRowOpensArticle() {
        MainActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_market_news, 0);
        assertEquals(MarketNews.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());

        home.findViewById(R.id.newsHeader).performClick();
        MarketNews news = TestSupport.launch(TestSupport.nextStarted(home));
        RecyclerView list = rows(news, R.id.news_list);
        // Four stories load; the first row shows title, date and description in that order.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(List.of("Singapore shares slip as banks weigh on STI", "Fri, 14 Jun 2024 09:40:00 GMT",
                "The Straits Times Index eased 0.38 per cent on Friday, with DBS and UOB among the biggest drags."),
                TestSupport.texts(list.getChildAt(0)));

        // A row opens its own link, titled as the rows send it.
        list.getChildAt(2).performClick();
        assertPage(TestSupport.nextStarted(news), "IndicesName", "https://sg.finance.yahoo.com/news/sia-may-traffic-060500.html");
    }

    @Test
    public void everyTenthNewsTapRequestsAnInterstitial() {
        MarketNews news = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MarketNews.class));
        RecyclerView list = rows(news, R.id.news_list);
        for (int tap = 1; tap <= 9; tap++) {
            // tap % 3 cycles the taps over rows 1, 2 and 0; every tap still opens NewsDetail, and
            // nine taps request no interstitial.
            list.getChildAt(tap % 3).performClick();
            assertEquals(NewsDetail.class.getName(), TestSupport.nextStarted(news).getComponent().getClassName());
        }
        assertEquals(0, interstitialRequests());
        // The count outlives the screen: the tenth tap, on a new one, asks for the ad; the stand-in has
        // none to show, and the article opens all the same.
        news.finish();
        MarketNews again = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MarketNews.class));
        rows(again, R.id.news_list).getChildAt(0).performClick();
        assertEquals(NewsDetail.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
        assertEquals(1, interstitialRequests());
        // SessionManager stores the count, so it reads 10 after the tenth tap on the new screen.
        assertEquals(10, new SessionManager(again).getForNewsAdmob());
    }

    @Test
    public void symbolNewsFromQuotePage() {
        // The quote page is launched without MainActivity, so this test creates the database
        // itself.
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
        DetailPageAPIS quote = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), DetailPageAPIS.class)
                .putExtra("url", "D05.SI").putExtra("stockName", "DBS Group Holdings Ltd"));
        // The news button on the quote page sends the symbol as "url" to NewsActivity.
        quote.findViewById(R.id.newsid).performClick();
        Intent next = TestSupport.nextStarted(quote);
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D05.SI", next.getStringExtra("url"));
        NewsActivity news = TestSupport.launch(next);
        RecyclerView list = rows(news, R.id.news_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("DBS Group Holdings Ltd (D05.SI) falls 0.59% to 35.12", TestSupport.texts(list.getChildAt(0)).get(0));
        // The description's two paragraphs stay apart.
        assertEquals("DBS Group Holdings Ltd closed at 35.12, -0.21 (-0.59%) from the previous close of 35.33.\n\nDay range 34.97 - 35.50; volume 9,201,449.",
                TestSupport.texts(list.getChildAt(0)).get(2));
        assertEquals("DBS says digital banking outage review complete", TestSupport.texts(list.getChildAt(1)).get(0));
        // Besides the rows, the screen shows the company's name, which came in the quote page's
        // "stockName" extra.
        assertTrue(TestSupport.texts(news.getWindow().getDecorView()).contains("DBS Group Holdings Ltd"));

        // The Google quote page's bottom bar sends "EXCH:SYM": the company-news feed for it.
        GraphActivity google = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class)
                .putExtra("url", "NSE:RELIANCE").putExtra("stockName", "Reliance"));
        // The bottom bar sends the "EXCH:SYM" value it got as "url", and the started screen lists
        // two stories.
        google.findViewById(R.id.bottom_linear).performClick();
        RecyclerView company = rows(TestSupport.launch(TestSupport.nextStarted(google)), R.id.news_list);
        assertEquals(2, company.getAdapter().getItemCount());
        assertEquals("Reliance Industries shares rise on retail unit listing talk", TestSupport.texts(company.getChildAt(1)).get(0));
    }

    @Test
    public void symbolWithoutNewsShowsNoNewsFound() {
        NewsActivity none = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("url", "NOPE.SI").putExtra("stockNameIndex", "Nope"));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(none.findViewById(R.id.news_empty)).contains("No news found")));
        // With no stories the list has no children, and only the news_empty view carries text.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.news_list)).getChildCount());
    }

    private static MainActivity home() {
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The assertion fails the test if the list has no child views by the time waitUntil
        // returns.
        assertTrue(TestSupport.waitUntil(() -> list.getChildCount() > 0));
        return list;
    }

    private static void assertPage(Intent intent, String title, String url) {
        NewsDetail page = TestSupport.launch(intent);
        assertTrue(TestSupport.texts(page.getWindow().getDecorView()).contains(title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static long interstitialRequests() {
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(l -> l.msg.startsWith("gms InterstitialAd.loadAd unit=ca-app-pub-0000000000000000/0000000000")).count();
    }
}
