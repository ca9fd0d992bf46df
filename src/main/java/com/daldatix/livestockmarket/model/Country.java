package com.daldatix.livestockmarket.model;

/**
 * One search suggestion, named "EXCH:SYMBOL - Name". The AutoCompleteTextView fills its field
 * with toString() after a pick, so toString() returns the name alone.
 */
public class Country {

    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
