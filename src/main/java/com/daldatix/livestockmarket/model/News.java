package com.daldatix.livestockmarket.model;

/**
 * One news item for NewsAdapter, with lower-case accessors. NewsModel extends this class and
 * writes into the same fields, so a NewsModel can be shown wherever a News is expected. Every
 * field starts as "" because the title and description go straight to Html.fromHtml.
 */
public class News {

    private String title = "";
    private String date = "";
    private String desc = "";
    private String url = "";

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String getdesc() {
        return desc;
    }

    public void setdesc(String desc) {
        this.desc = desc;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }
}
