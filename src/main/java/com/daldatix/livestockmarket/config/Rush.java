package com.daldatix.livestockmarket.config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET used from AsyncTask.doInBackground. Never call it on the main thread.
 */
public class Rush {

    /**
     * GETs urls[0] and returns the body (UTF-8) with every line followed by "\n" (callers split
     * on it). Only the first URL is used. Any failure (bad URL, network error, a status other
     * than 2xx) gives an empty buffer; this method never returns null and never throws.
     */
    public StringBuffer fetch(String... urls) {
        StringBuffer body = new StringBuffer();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() / 100 == 2) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append("\n");
                }
                reader.close();
            }
            connection.disconnect();
        } catch (Exception e) {
            // A half-read body is worth nothing to the callers' parsers.
            return new StringBuffer();
        }
        return body;
    }
}
