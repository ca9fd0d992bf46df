package com.daldatix.livestockmarket.model;

/**
 * One commodity row for CommodityAdapter. The values are kept as text, and every field starts
 * as "" because the adapter calls replace and contains on them.
 */
public class CommodityModal {

    private String name = "";
    private String price = "";
    private String priceChnage = "";
    private String perChange = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceChnage() {
        return priceChnage;
    }

    public void setPriceChnage(String priceChnage) {
        this.priceChnage = priceChnage;
    }

    public String getPerChange() {
        return perChange;
    }

    public void setPerChange(String perChange) {
        this.perChange = perChange;
    }
}
