package com.daldatix.livestockmarket.gsm;

/**
 * One index row for GSMFragmentAdapter. Nothing fills these rows, so every value is the ""
 * it starts with. url_s is an "EXCH:SYM" symbol, countryimage a drawable name, and compare_s a
 * number as text ("" is shown as "NA").
 */
public class GSMStockModel {

    private String url_s = "";
    private String country_s = "";
    private String indicename = "";
    private String currprice_s = "";
    private String chg_s = "";
    private String perchg_s = "";
    private String datezone_s = "";
    private String countryimage = "";
    private String compare_s = "";

    public String getUrl_s() {
        return url_s;
    }

    public String getCountry_s() {
        return country_s;
    }

    public String getIndicename() {
        return indicename;
    }

    public String getCurrprice_s() {
        return currprice_s;
    }

    public String getChg_s() {
        return chg_s;
    }

    public String getPerchg_s() {
        return perchg_s;
    }

    public String getDatezone_s() {
        return datezone_s;
    }

    public String getCountryimage() {
        return countryimage;
    }

    public String getCompare_s() {
        return compare_s;
    }
}
