package com.daldatix.livestockmarket.model;

import com.daldatix.livestockmarket.config.Rush;

/**
 * Fetches a feed as text for XMLParser. Blocking, so call it off the main thread.
 */
public class Parser {

    /**
     * Returns the body of a GET on url, or "" when the request fails for any reason; it never
     * throws. The fetch itself is Rush's, so lines come back joined with "\n".
     */
    public String getXml(String url) {
        return new Rush().fetch(url).toString();
    }
}
