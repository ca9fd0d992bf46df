package com.daldatix.livestockmarket.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Blocking HTTP GET used from AsyncTask.doInBackground. Never call it on the main thread.
 */
public class Rush {

    private static final int TIMEOUT_MS = 15000;
    /**
     * HttpURLConnection does not follow a redirect that changes protocol (http to https), so
     * redirects are followed here, up to this many hops.
     */
    private static final int MAX_REDIRECTS = 5;

    /**
     * GETs urls[0] and returns the body with every line followed by "\n" (callers split on it).
     * Only the first URL is used. Any failure (no URL, bad URL, network error, a status other
     * than 2xx) gives an empty buffer; this method never returns null and never throws.
     */
    public StringBuffer SNRush(String... urls) {
        StringBuffer body = new StringBuffer();
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return body;
        }
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urls[0].trim());
            for (int hop = 0; ; hop++) {
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) LiveStockMarket");
                int code = connection.getResponseCode();
                if (code >= 300 && code < 400 && hop < MAX_REDIRECTS) {
                    String location = connection.getHeaderField("Location");
                    if (location == null) {
                        return body;
                    }
                    url = new URL(url, location);
                    connection.disconnect();
                    continue;
                }
                if (code < 200 || code >= 300) {
                    return body;
                }
                break;
            }
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in, charsetOf(connection.getContentType())));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append("\n");
            }
            return body;
        } catch (Exception e) {
            // A half-read body is worth nothing to the callers' parsers.
            return new StringBuffer();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // The charset named in the Content-Type header, or UTF-8 when none (or an unknown one) is
    // given.
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }
}
