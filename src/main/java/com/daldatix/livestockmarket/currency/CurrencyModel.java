package com.daldatix.livestockmarket.currency;

/**
 * One currency row of the world_currency table, also filled by Gson from the rate feed. Gson
 * matches JSON keys to these field names, so the feed's "currency_code" and "inr_unit" keys land
 * in currency_code and inr_unit; do not rename those two fields. inr_unit is the currency's value
 * as text and is parsed with Double.parseDouble by the currency screen.
 */
public class CurrencyModel {

    private String countryCode = "";
    private String countryName = "";
    private String currency_code = "";
    private String currencyName = "";
    private String inr_unit = "";

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getInr_unit() {
        return inr_unit;
    }

    public void setInr_unit(String inr_unit) {
        this.inr_unit = inr_unit;
    }
}
