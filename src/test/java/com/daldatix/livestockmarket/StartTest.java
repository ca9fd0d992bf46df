/*
 * Starts the app from the launcher activity its manifest declares and checks the two paths it
 * takes. Online, the splash copies the asset database and opens MainActivity with the first top
 * story in its extras. Offline, it shows a message that Back cannot dismiss and finishes by itself
 * without opening anything. Util's cached instance is cleared by reflection before and after each
 * test, because every test gets a new Application. launchSplash resolves the launcher by an Intent
 * query, not by class name, so the manifest entry is what gets tested.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.daldatix.livestockmarket.activity.MainActivity;
import com.daldatix.livestockmarket.config.Util;
import com.daldatix.livestockmarket.databases.DataBaseCureency;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The launcher the manifest names, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Application of the current test, which Robolectric creates anew for every test; this is
     * why Util must be reset.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        // Clearing Util before the splash runs makes it take this test's application, not one kept
        // from an earlier test.
        resetUtil();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again afterwards, so a later test does not inherit this application.
        resetUtil();
    }

    /** Util keeps the first application it was given; each test has its own. */
    private static void resetUtil() throws Exception {
        // Sets Util's private static field to null; if Util renames it, getDeclaredField throws
        // and the test fails at setup.
        Field instance = Util.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private Activity launchSplash() {
        // A MAIN/LAUNCHER Intent limited to this package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must match, or there would be no single entry point to
        // start.
        assertEquals(1, found.size());
        return TestSupport.launch(launcher.setClassName(app, found.get(0).activityInfo.name));
    }

    @Test
    public void onlineFetchesTopStoryCopiesDatabaseAndOpensHome() {
        Activity splash = launchSplash();
        // Waits up to 15 s for the splash to start its next activity, while its fetch and database
        // copy run in the background.
        Intent next = TestSupport.nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the first <item> of the stand-in's topstories feed (news.txt, first "topstories" line)
        assertEquals("Singapore shares slip as banks weigh on STI", next.getStringExtra("title"));
        assertEquals("Fri, 14 Jun 2024 09:40:00 GMT", next.getStringExtra("date"));
        assertEquals("https://sg.finance.yahoo.com/news/singapore-shares-slip-banks-094000.html", next.getStringExtra("newsUrl"));
        assertEquals("The Straits Times Index eased 0.38 per cent on Friday, with DBS and UOB among the biggest drags.",
                next.getStringExtra("description"));
        assertTrue(splash.isFinishing());

        // the asset database was copied: its world_currency rows, plus the two tables the helper adds
        SQLiteDatabase db = new DataBaseCureency(app).getReadableDatabase();
        List<String> tables = new ArrayList<>();
        // Lists every table by name from sqlite_master, so the check covers both the copied tables
        // and those the helper creates.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertTrue(tables.toString(), tables.containsAll(List.of("world_currency", "news", "portofolio")));
        try (Cursor c = db.rawQuery("SELECT CurrencyName FROM world_currency WHERE CountryCode=?", new String[]{"CA"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Canadian Dollar", c.getString(0));
        }
    }

    @Test
    public void offlineShowsMessageAndClosesAfterEightSeconds() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network as the active one, so the splash's connectivity
        // check finds no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        Activity splash = launchSplash();
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(List.of("Oops!!!", "Network unavailable. Try again later."),
                TestSupport.texts(message.getWindow().getDecorView()));
        // Back leaves the message showing, so the user cannot dismiss it.
        message.onBackPressed();
        assertTrue("Back does not close the message", message.isShowing());

        // Moves the looper clock to 7.9 s and then to 8.1 s; the splash finishes between the two,
        // about eight seconds after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        // Offline, the splash opens no next screen before it closes.
        assertNull("nothing is opened offline", shadowOf(splash).getNextStartedActivity());
    }
}
