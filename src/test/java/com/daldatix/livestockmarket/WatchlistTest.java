/*
 * Robolectric tests that drive the home list, the watchlist, the indices list and the graph screen
 * through taps on their heart icons. They check the icons, the toasts, the started intents and the
 * rows stored through DataBaseCureency. setUp starts the test servers and creates the database
 * before each test, so db can read back what the screens write. home() and row() wait until a row
 * is bound before returning it, because the lists fill asynchronously. The first test fills and
 * then empties the watchlist; the second checks that one entry's saved state agrees across three
 * screens.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.activity.GraphActivity;
import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.activity.Watchlist;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The watchlist, and the heart that adds and removes a stock on it. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    /**
     * Read back after taps: getAllContacts gives every saved row, and checkerInDb gives 1 for a
     * saved key and 0 for an absent one, as the asserts expect.
     */
    private DataBaseCureency db;

    @Before
    public void setUp() {
        TestSupport.startServers();
        db = new DataBaseCureency(RuntimeEnvironment.getApplication());
        db.createDatabase();
    }

    private static MainActivity home() {
        MainActivity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Position 4 is the last of the five home rows (header plus four stocks), so every row a
        // test taps is already bound.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(4) != null);
        return main;
    }

    /** Row i of the screen's list, waiting until it is laid out. */
    private static View row(AppCompatActivity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so reading
        // itemView without this wait would throw.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int icon(View v) {
        // Tells the filled heart from the empty one by the resource id the drawable was built
        // from.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static int count(AppCompatActivity a) {
        RecyclerView rv = a.findViewById(R.id.card_recycler_view);
        // The list has no adapter until its data arrives, which counts as 0 rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void watchlistShowsSavedStocksAndDropsRemovedOnes() {
        MainActivity main = home();
        // home rows: 0 is the "SGX Indices" header, then ^STI, ES3.SI, G13.SI, Z74.SI
        row(main, R.id.recyclerview, 1).findViewById(R.id.heart).performClick();
        row(main, R.id.recyclerview, 4).findViewById(R.id.heart).performClick();
        main.findViewById(R.id.heart_main).performClick();
        Intent started = TestSupport.nextStarted(main);
        assertEquals("watchlist", started.getStringExtra("result"));
        Watchlist watchlist = TestSupport.launch(started);
        // The rows load asynchronously, so wait for both saved stocks before reading them.
        TestSupport.waitUntil(() -> count(watchlist) == 2);
        assertEquals("Watchlist", watchlist.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, watchlist.findViewById(R.id.watchlisttag).getVisibility());
        View first = row(watchlist, R.id.card_recycler_view, 0);
        // Row texts in order: symbol, name, the "Updated By " label, price, change and percent
        // change.
        assertEquals(Arrays.asList("^STI", "STI Index", "Updated By ", "3321.42", "-12.67", "(-0.38%)"), TestSupport.texts(first));
        assertEquals(Arrays.asList("Z74.SI", "Singapore Telecommunications Limited", "Updated By ", "2.49", "0.020", "(0.81%)"),
                TestSupport.texts(row(watchlist, R.id.card_recycler_view, 1)));
        assertEquals(R.drawable.heart_gf, icon(first.findViewById(R.id.heart)));
        first.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailPageAPIS.class.getName(), detail.getComponent().getClassName());
        assertEquals("^STI", detail.getStringExtra("url"));

        first.findViewById(R.id.heart).performClick();
        assertEquals("STI Index Removed from your watchlist", ShadowToast.getTextOfLatestToast());
        // A tap on the row while its removal is still pending opens nothing.
        first.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The removal takes effect only later, so the count drops from 2 to 1 after a wait.
        TestSupport.waitUntil(() -> count(watchlist) == 1);
        TextView left = row(watchlist, R.id.card_recycler_view, 0).findViewById(R.id.symbol);
        assertEquals("Z74.SI", left.getText().toString());
        row(watchlist, R.id.card_recycler_view, 0).findViewById(R.id.heart).performClick();
        TestSupport.waitUntil(() -> count(watchlist) == 0);
        // Removing the last row also empties the database.
        assertEquals(0, db.getAllContacts().size());

        // with nothing saved, the drawer's watchlist shows the empty state, whose tap opens the search
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_watchlist, 0);
        // Opened from the drawer with nothing saved, so the Watchlist shows its empty state.
        Watchlist empty = TestSupport.launch(TestSupport.nextStarted(main));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.watchlisttag).getVisibility());
        assertEquals(0, count(empty));
        empty.findViewById(R.id.watchlisttag).performClick();
        assertEquals(SearchActivity.class.getName(), TestSupport.nextStarted(empty).getComponent().getClassName());
    }

    @Test
    public void heartTogglesTheSameEntryOnEveryScreen() {
        MainActivity main = home();
        View homeHeart = row(main, R.id.recyclerview, 1).findViewById(R.id.heart);
        // Empty heart before the first tap, because setUp starts each test with nothing saved.
        assertEquals(R.drawable.heart_g, icon(homeHeart));
        homeHeart.performClick();
        assertEquals(R.drawable.heart_gf, icon(homeHeart));
        assertEquals("STI Index Added into your watchlist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.checkerInDb("SES:^STI"));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_indices, 0);
        // Row 0 of the indices list is the same ^STI entry, so it must already show the filled
        // heart.
        AppCompatActivity indices = TestSupport.launch(TestSupport.nextStarted(main));
        View listHeart = row(indices, R.id.card_recycler_view, 0).findViewById(R.id.heart);
        assertEquals(R.drawable.heart_gf, icon(listHeart));
        assertEquals(R.drawable.heart_g, icon(row(indices, R.id.card_recycler_view, 1).findViewById(R.id.heart)));
        listHeart.performClick();
        assertEquals(R.drawable.heart_g, icon(listHeart));
        // This screen's toast reads "Remove", while the watchlist and graph screens say "Removed".
        assertEquals("STI Index Remove from your watchlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.checkerInDb("SES:^STI"));

        // Saves ^STI again, so the graph screen opens with it already in the watchlist.
        listHeart.performClick();
        GraphActivity graph = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class)
                .putExtra("url", "SES:^STI").putExtra("stockName", "STI Index"));
        View graphHeart = graph.findViewById(R.id.heart);
        // On the graph screen, favourite marks a saved stock and favourite_b an unsaved one.
        assertEquals(R.drawable.favourite, icon(graphHeart));
        graphHeart.performClick();
        assertEquals(R.drawable.favourite_b, icon(graphHeart));
        assertEquals("STI Index Removed from your watchlist",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertEquals(0, db.checkerInDb("SES:^STI"));
    }
}
