package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.Gainer;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.activity.SplashScreen;
import com.daldatix.livestockmarket.config.SessionManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

/** The symbol search as the home toolbar opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
    }

    @Test
    public void typedLettersSuggestSymbolsAndPickOpensQuote_evenAfterMostActiveScrape() {
        Activity splash = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        MainActivity main = TestSupport.launch(TestSupport.nextStarted(splash));

        // a most-active scrape first, in the same process: it sets no process-wide proxy, so the
        // search that follows still reaches its server
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.most_active, 0);
        Intent gainer = TestSupport.nextStarted(main);
        assertEquals(Gainer.class.getName(), gainer.getComponent().getClassName());
        // .SI symbols of symbols.csv by volume: Y92.SI 20766864 is the largest
        assertTrue(gainer.getStringExtra("parameter"), gainer.getStringExtra("parameter").startsWith("Y92.SI,"));

        main.findViewById(R.id.search_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = TestSupport.launch(open);

        AutoCompleteTextView field = search.findViewById(R.id.search);
        field.setText("ov");
        assertTrue(TestSupport.waitUntil(() -> field.getAdapter().getCount() > 0, 5000));
        // the framework opens the drop-down once filtering is done, but only in a visible window, and
        // Robolectric reports every window as GONE: open it as the framework would
        field.showDropDown();
        assertTrue(field.isPopupShowing());
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // symbols.csv entries whose symbol or name contains "ov", in file order
        assertEquals(List.of("SES:O39.SI - Oversea-Chinese Banking Corporation Limited",
                "SES:U11.SI - United Overseas Bank Limited", "Sao Paolo:^BVSP - IBOVESPA"), TestSupport.texts(list));

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent quote = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailPageAPIS.class.getName(), quote.getComponent().getClassName());
        assertEquals("U11.SI", quote.getStringExtra("url"));
        assertEquals("United Overseas Bank Limited", quote.getStringExtra("stockName"));
        assertEquals(1, new SessionManager(search).getForAdmob());
        assertTrue(search.isFinishing());
    }
}
