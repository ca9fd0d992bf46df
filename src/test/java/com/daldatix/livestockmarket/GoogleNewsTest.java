/*
 * Robolectric test that reaches GoogleNews the way a user does, through MainActivity's navigation
 * drawer, and then pages through its nine ViewPager tabs. It checks each page's row count and
 * first title, the "Fetching News" progress dialog, the asynchronous thumbnail load, and the
 * NewsDetail Intent a row tap starts. The rows helper polls until a page's fragment has created
 * its RecyclerView and laid out at least one row, which every page check relies on.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.daldatix.livestockmarket.activity.GoogleNews;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The nine Google News tabs, each on its stand-in feed (news.txt items tagged with the section). */
@RunWith(RobolectricTestRunner.class)
public class GoogleNewsTest {

    @Before
    public void setUp() {
        // The servers start before any activity launches, so the feeds can be fetched when the
        // pages load.
        TestSupport.startServers();
    }

    @Test
    public void nineTabsShowTheirSectionFeeds() {
        // The database is created before MainActivity launches, which this test assumes it needs.
        new DataBaseCureency(RuntimeEnvironment.getApplication()).createDatabase();
        MainActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_google_news, 0);
        // Launches the Intent that the drawer tap asked MainActivity to start, so GoogleNews
        // actually runs.
        GoogleNews news = TestSupport.launch(TestSupport.nextStarted(home));
        ViewPager pager = news.findViewById(R.id.view_pager);

        // Page 0, Business: items tagged BUSINESS, behind a "Fetching News" dialog; the first has no
        // img, so its thumbnail is the Google News logo, served as an image by the stand-in.
        RecyclerView list = rows(news, 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(List.of("Singapore shares slip as banks weigh on STI", "Fri, 14 Jun 2024 09:40:00 GMT",
                "The Straits Times Index eased 0.38 per cent on Friday, with DBS and UOB among the biggest drags...."),
                TestSupport.texts(list.getChildAt(0)));
        // By the time rows has returned, the dialog must already be dismissed, yet still carry its
        // title.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fetching News", shadowOf(dialog).getTitle().toString());
        assertFalse(dialog.isShowing());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.image_news);
        // The image loads asynchronously, so the test polls for up to 5000 ms until loaded accepts
        // the drawable.
        assertTrue(TestSupport.waitUntil(() -> loaded(thumb.getDrawable()), 5000));

        // First item of each other section, in page order (TOP ... ENTERTAINMENT).
        String[] first = {null, "G7 leaders agree on USD 50 billion loan for Ukraine",
                "New HDB flats launched in Tengah and Kallang", "Wall Street ends mixed as tech offsets rate worries",
                "Dengue cases fall for third straight week", "Astronomers spot earliest known galaxy",
                "Bitcoin slips below 66,000 as ETF inflows slow", "Euro 2024 kicks off in Munich",
                "Inside Out 2 opens to record box office"};
        // Indexed by page; first[0] is null and count[0] is 4, because page 0 was checked above
        // and the loop skips it.
        int[] count = {4, 3, 3, 3, 2, 2, 3, 3, 2};
        for (int page = 1; page < 9; page++) {
            // false switches pages without scrolling, so rows can find the new page right away.
            pager.setCurrentItem(page, false);
            list = rows(news, page);
            assertEquals(first[page], TestSupport.texts(list.getChildAt(0)).get(0));
            assertEquals(count[page], list.getAdapter().getItemCount());
        }
        // Entertainment's first item has an img before its text: the row shows the text, then "...".
        assertTrue(TestSupport.texts(list.getChildAt(0)).get(2).endsWith(" The sequel is tracking for the year's biggest opening...."));

        // After the loop, list is page 8 (Entertainment); row 1 must open NewsDetail with its
        // article url and the "IndicesName" paper extra.
        list.getChildAt(1).performClick();
        Intent article = TestSupport.nextStarted(news);
        assertEquals(NewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.google.com/articles/marina-bay-concerts", article.getStringExtra("url"));
        assertEquals("IndicesName", article.getStringExtra("paper"));
    }

    private static boolean loaded(Drawable d) {
        // Counts the thumbnail as loaded once Glide has replaced the placeholder with its
        // crossfade drawable or its bitmap drawable.
        return d instanceof TransitionDrawable || d instanceof GlideBitmapDrawable;
    }

    private static RecyclerView rows(GoogleNews news, int page) {
        // A one-element array lets the polling lambda hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("page " + page, TestSupport.waitUntil(() -> {
            Fragment f = news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
            // The fragment or its view can still be null while the pager builds the page, so both
            // are checked before the lookup.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.card_recycler_view);
            // Requiring a child keeps getChildAt(0) valid for the callers.
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        return list[0];
    }
}
