package com.daldatix.livestockmarket.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Small app settings kept in one SharedPreferences file. Every instance opened with any Context
 * of the app reads the same file. Setters use apply(), which updates the in-memory values before
 * it returns, so a value set here is read back at once, even through another instance.
 */
public class SessionManager {

    private static final String PREF_NAME = "LiveStockMarketSession";

    private static final String KEY_SHOWCASE_VIEW = "ShowcaseView";
    private static final String KEY_SHOWCASE_PORTFOLIO = "ShowcasePortfolio";
    private static final String KEY_FORMAT = "Format";
    private static final String KEY_FOR_ADMOB = "ForAdmob";
    private static final String KEY_FOR_NEWS_ADMOB = "ForNewsAdmob";
    private static final String KEY_GAINER_LIST = "GainerList";
    private static final String KEY_LOSER_LIST = "LoserList";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "yes" until the home-screen tutorial has been dismissed once; callers then store "no".
     */
    public String getShowcaseView() {
        return pref.getString(KEY_SHOWCASE_VIEW, "yes");
    }

    public void setShowcaseView(String value) {
        pref.edit().putString(KEY_SHOWCASE_VIEW, value).apply();
    }

    /**
     * "yes" until the portfolio tutorial has been dismissed once; callers then store "no".
     */
    public String getShowcasePortfolio() {
        return pref.getString(KEY_SHOWCASE_PORTFOLIO, "yes");
    }

    public void setShowcasePortfolio(String value) {
        pref.edit().putString(KEY_SHOWCASE_PORTFOLIO, value).apply();
    }

    /**
     * The watchlist loads quotes only in the "standard" format, and nothing sets another one.
     */
    public String getFormat() {
        return pref.getString(KEY_FORMAT, "standard");
    }

    /**
     * Number of detail pages opened; starts at 0.
     */
    public int getForAdmob() {
        return pref.getInt(KEY_FOR_ADMOB, 0);
    }

    public void setForAdmob(int count) {
        pref.edit().putInt(KEY_FOR_ADMOB, count).apply();
    }

    /**
     * Number of news rows tapped; starts at 0.
     */
    public int getForNewsAdmob() {
        return pref.getInt(KEY_FOR_NEWS_ADMOB, 0);
    }

    public void setForNewsAdmob(int count) {
        pref.edit().putInt(KEY_FOR_NEWS_ADMOB, count).apply();
    }

    /**
     * Saved gainer symbols; an empty set when none are saved. The result is a copy, so changing
     * it does not change what is stored.
     */
    public Set<String> getGainerList() {
        return new HashSet<String>(pref.getStringSet(KEY_GAINER_LIST, new HashSet<String>()));
    }

    /**
     * Saved loser symbols; an empty set when none are saved. The result is a copy, so changing
     * it does not change what is stored.
     */
    public Set<String> getLoserList() {
        return new HashSet<String>(pref.getStringSet(KEY_LOSER_LIST, new HashSet<String>()));
    }
}
