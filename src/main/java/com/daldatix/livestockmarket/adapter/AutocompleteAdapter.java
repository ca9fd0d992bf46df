/*
 * Suggests matches for an autocomplete field by sending the typed text to a search endpoint and
 * showing each result as "exchange:symbol - name". The Filter from getFilter fetches on its worker
 * thread through DownloadCountry, then publishResults swaps in the new list and notifies the view.
 * getCount, getItem and getView all read mCountry, so they reflect whatever list was last
 * published.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.model.Country;
import com.daldatix.livestockmarket.utils.MyConsKtKt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteAdapter extends ArrayAdapter implements Filterable {
    /**
     * Current suggestion list, replaced as a whole in publishResults rather than edited in place.
     */
    private ArrayList<Country> mCountry = new ArrayList<>();
    private String COUNTRY_URL = "http://finance.google.com/finance/match?matchtype=matchall&q=";

    public AutocompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        try {
            return mCountry.size();
        } catch (Exception mex) {
            return 0;
        }
    }

    @Override
    public Country getItem(int position) {
        // Positions index straight into mCountry, so they only match the list from the most recent
        // publish.
        return mCountry.get(position);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint, such as a cleared field, returns an empty FilterResults with
                // count 0, which leads publishResults to the invalidate branch.
                if (constraint != null) {
                    ArrayList<Country> found = mCountry;
                    try {
                        // performFiltering runs on the Filter's worker thread, and get() waits
                        // there until the download task returns its list. If the download throws,
                        // the previous suggestions are kept. mCountry itself is replaced only in
                        // publishResults, on the UI thread that reads it.
                        found = (ArrayList) new DownloadCountry().execute(new String[]{constraint.toString()}).get();
                    } catch (Exception mex) {
                    }
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                mCountry = (ArrayList<Country>) results.values;
                // A positive count refreshes the dropdown with notifyDataSetChanged; a count of
                // zero calls notifyDataSetInvalidated instead, marking the data as no longer
                // valid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        try {
            // A fresh row is inflated on every call because convertView is never reused.
            v = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_layout, parent, false);
            Country itemName = getItem(position);
            TextView countryName = v.findViewById(R.id.countryName);
            // Set their text
            countryName.setHint("search symbol");
            countryName.setText(itemName.getName());
        }
        catch (Exception mex) {
            return null;
        }
        return v;
    }

    /**
     * Because this is a raw AsyncTask, doInBackground receives the String[] passed to execute as
     * an Object[] and casts it back.
     */
    private class DownloadCountry extends AsyncTask {

        protected ArrayList fetchCountries(String... param) {
            HttpURLConnection urlConnection = null;
            try {
                // The query is URL-encoded as UTF-8 before being appended to the base from
                // MyConsKtKt.getSearch_URL, so "ab c" is sent as "ab+c".
                String URLString = MyConsKtKt.getSearch_URL() + URLEncoder.encode(param[0], "UTF-8");
                urlConnection = (HttpURLConnection) new URL(URLString).openConnection();
                urlConnection.setRequestMethod("GET");
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = null;

                StringBuilder result = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    // readLine strips line terminators, so each line gets "\n" added back.
                    result.append(line).append("\n");
                }
                String tempString = result.toString();
                // Removing the callback prefix and the closing ");" leaves the bare JSON object,
                // which JSONObject can then parse.
                tempString = tempString.replace("YAHOO.Finance.SymbolSuggest.ssCallback(", "");
                tempString = tempString.replace(");", "");
                JSONObject jsonObject = new JSONObject(tempString);
                ArrayList<Country> countries = new ArrayList<>();
                // The parsed shape must be {"ResultSet":{"Result":[...]}}. A missing key or field
                // throws JSONException, and that ends in the catch below.
                JSONObject resultSet = jsonObject.getJSONObject("ResultSet");
                JSONArray results = resultSet.getJSONArray("Result");
                int length = results.length();

                for (int i = 0; i < length; i++) {
                    JSONObject resultObj = results.getJSONObject(i);
                    Country country = new Country();
                    // For example, exch "X", symbol "ABC" and name "Abc Corp" become "X:ABC - Abc
                    // Corp".
                    country.setName(resultObj.getString("exch") + ":" + resultObj.getString("symbol") + " - " + resultObj.getString("name"));
                    countries.add(country);
                }
                return countries;
            } catch (Exception mex) {
                // Any network, encoding or JSON failure produces null in place of a list.
                return null;
            } finally {
                // Disconnecting closes the response stream the reader wraps, on every path.
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchCountries((String[]) objects);
        }

    }
}
