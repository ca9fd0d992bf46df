package com.daldatix.livestockmarket.model;

/**
 * One RSS item (title, pubDate, description, link). The values live in the News fields, so
 * getTitle and gettitle, getDescription and getdesc, getLink and geturl read the same thing, and
 * a list of NewsModel can be handed to NewsAdapter as well as to MarketNewsAdapter.
 */
public class NewsModel extends News {

    public String getTitle() {
        return gettitle();
    }

    public void setTitle(String title) {
        settitle(title);
    }

    public String getDate() {
        return getdate();
    }

    public void setDate(String date) {
        setdate(date);
    }

    public String getDescription() {
        return getdesc();
    }

    public void setDescription(String description) {
        setdesc(description);
    }

    public String getLink() {
        return geturl();
    }

    public void setLink(String link) {
        seturl(link);
    }
}
