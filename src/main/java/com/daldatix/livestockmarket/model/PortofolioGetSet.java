package com.daldatix.livestockmarket.model;

/**
 * One row of the portofolio table. Setters store exactly what they are given, so a NULL column
 * read back from the database stays null, and a row saved with a value left unset gets "" (every
 * field starts as ""). PERCHANGE and SIGN are only ever written as "".
 */
public class PortofolioGetSet {

    private int id;
    private String COMPANY = "";
    private String SYMBOL = "";
    private String BSECODE = "";
    private String TRAD_TYPE = "";
    private String UNITS = "";
    private String PUR_DATE = "";
    private String PUR_PRICE = "";
    private String CURRPRICE = "";
    private String EXG = "";
    private String PERCHANGE = "";
    private String SIGN = "";

    public PortofolioGetSet() {
    }

    /**
     * Price update for one stock. BSECODE gets the symbol too, because updatePortfolioList
     * matches on BSECODE when the symbol is all digits.
     */
    public PortofolioGetSet(String symbol, String currPrice) {
        this.SYMBOL = symbol;
        this.BSECODE = symbol;
        this.CURRPRICE = currPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = COMPANY;
    }

    public String getSYMBOL() {
        return SYMBOL;
    }

    public void setSYMBOL(String SYMBOL) {
        this.SYMBOL = SYMBOL;
    }

    public String getBSECODE() {
        return BSECODE;
    }

    public void setBSECODE(String BSECODE) {
        this.BSECODE = BSECODE;
    }

    public String getTRAD_TYPE() {
        return TRAD_TYPE;
    }

    public void setTRAD_TYPE(String TRAD_TYPE) {
        this.TRAD_TYPE = TRAD_TYPE;
    }

    public String getUNITS() {
        return UNITS;
    }

    public void setUNITS(String UNITS) {
        this.UNITS = UNITS;
    }

    public String getPUR_DATE() {
        return PUR_DATE;
    }

    public void setPUR_DATE(String PUR_DATE) {
        this.PUR_DATE = PUR_DATE;
    }

    public String getPUR_PRICE() {
        return PUR_PRICE;
    }

    public void setPUR_PRICE(String PUR_PRICE) {
        this.PUR_PRICE = PUR_PRICE;
    }

    public String getCURRPRICE() {
        return CURRPRICE;
    }

    public void setCURRPRICE(String CURRPRICE) {
        this.CURRPRICE = CURRPRICE;
    }

    public String getEXG() {
        return EXG;
    }

    public void setEXG(String EXG) {
        this.EXG = EXG;
    }

    public String getPERCHANGE() {
        return PERCHANGE;
    }

    public String getSIGN() {
        return SIGN;
    }
}
