/*
 * Holds one quote as plain strings. Symbol, company, price, change, exchange and lstup have both
 * getters and setters. The range, volume and valuation fields have setters only, so callers can
 * write them but this class gives no way to read them back.
 */
package com.daldatix.livestockmarket.model;

/**
 * One quote row. Every value is kept as the text the feed gave, and every field starts as "" so
 * that callers can call equals, length or startsWith on a value that was never set.
 */
public class StockModel {

    /**
     * The "" starting values hold only until a setter runs, because each setter stores its
     * argument as given.
     */
    private String symbol = "";
    private String company = "";
    private String current_price = "";
    private String price_diff = "";
    private String percent_change = "";
    private String exg = "";
    private String lstup = "";
    private String low_price = "";
    private String high_price = "";
    private String wlow_price = "";
    private String whigh_price = "";
    private String prv_c = "";
    private String op = "";
    private String vo = "";
    private String pe = "";
    private String fwpe = "";
    private String beta = "";
    private String eps = "";
    private String shares = "";
    private String instown = "";
    private String mcap = "";

    public String getSymbol() {
        return symbol;
    }

    /**
     * A null argument replaces the "" default, so after setSymbol(null), getSymbol returns null
     * and equals or length calls on it would throw.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returned exactly as the feed wrote it and never parsed here, so any arithmetic on the price
     * must parse the text first.
     */
    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getPrice_diff() {
        return price_diff;
    }

    public void setPrice_diff(String price_diff) {
        this.price_diff = price_diff;
    }

    /**
     * Kept as text with whatever sign and percent mark the feed used; nothing here adds or strips
     * them.
     */
    public String getPercent_change() {
        return percent_change;
    }

    public void setPercent_change(String percent_change) {
        this.percent_change = percent_change;
    }

    public String getExg() {
        return exg;
    }

    public void setExg(String exg) {
        this.exg = exg;
    }

    public String getLstup() {
        return lstup;
    }

    public void setLstup(String lstup) {
        this.lstup = lstup;
    }

    // The values below are only stored; no screen reads them back.

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public void setWlow_price(String wlow_price) {
        this.wlow_price = wlow_price;
    }

    public void setWhigh_price(String whigh_price) {
        this.whigh_price = whigh_price;
    }

    public void setPrv_c(String prv_c) {
        this.prv_c = prv_c;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setVo(String vo) {
        this.vo = vo;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public void setFwpe(String fwpe) {
        this.fwpe = fwpe;
    }

    public void setBeta(String beta) {
        this.beta = beta;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public void setInstown(String instown) {
        this.instown = instown;
    }

    public void setMcap(String mcap) {
        this.mcap = mcap;
    }
}
