/*
 * Shows a list of stock quotes for the symbols that SessionManager keeps as its loser list.
 * onCreateView sets up the RecyclerView, joins the saved symbols into one comma-separated query
 * and calls google(), which sends a single Volley GET through the app-wide AppController queue.
 * The reply is trimmed, parsed as a JSON array and turned into one StockModel per element,
 * appended to stocks. Once the whole array is parsed, the RecyclerView gets a new ListAdapter over
 * that list. Failures show a toast, and onDestroyView cancels the request kept in stringRequest.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.StockModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoserNse extends Fragment {

    /**
     * Created fresh in each onCreateView and only appended to by the response handler, so it holds
     * the parsed quotes in the order the reply lists them.
     */
    ArrayList<StockModel> stocks;
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    StockModel stock;
    private View view;
    SessionManager sessionManager;


    /**
     * Comma-joined query built in onCreateView with a trailing comma, e.g. a set holding A and B
     * gives "A,B," (order follows the Set's iteration); an empty set leaves it "" so the URL ends
     * at "q=".
     */
    String symbols;
    String baseUrl = null;
    StringRequest stringRequest;

    private void google() {


        // The URL is plain concatenation with no encoding, and it relies on onCreateView having
        // set baseUrl and symbols before this runs.
        stringRequest = new StringRequest(Request.Method.GET, baseUrl + symbols, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Strip the "// " prefix so the body parses as a JSON array
                String correctString = response.replace("// [","[");
                Log.i("HelloURL",correctString);

                try {
                    JSONArray array = new JSONArray(correctString);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        stock = new StockModel();
                        // Each value is read with get(), turned to text and stripped of every
                        // double quote. A missing key makes get() throw a JSONException, caught
                        // below: parsing stops, entries already added stay in stocks, but no
                        // adapter is set and the toast appears.
                        stock.setSymbol(obj.get("t").toString().replace("\"", ""));
                        stock.setExg(obj.get("e").toString().replace("\"", ""));
                        stock.setCurrent_price(obj.get("l").toString().replace("\"", ""));
                        stock.setPrice_diff(obj.get("c_fix").toString().replace("\"", ""));
                        stock.setPercent_change(obj.get("cp_fix").toString().replace("\"", ""));
                        stock.setLow_price(obj.get("lo").toString().replace("\"", ""));
                        stock.setHigh_price(obj.get("hi").toString().replace("\"", ""));
                        stock.setWlow_price(obj.get("lo52").toString().replace("\"", ""));
                        stock.setWhigh_price(obj.get("hi52").toString().replace("\"", ""));

                        stock.setCompany(obj.get("name").toString().replace("\"", ""));
                        stock.setPrv_c(obj.get("pcls_fix").toString().replace("\"", ""));
                        stock.setOp(obj.get("op").toString().replace("\"", ""));
                        // The " GMT+5:30" suffix is removed so only the time text is kept.
                        stock.setLstup(obj.get("lt").toString().replace("\"", "").replace(" GMT+5:30", ""));
                        stock.setVo(obj.get("vo").toString().replace("\"", ""));
                        stock.setPe(obj.get("pe").toString().replace("\"", ""));
                        stock.setFwpe(obj.get("fwpe").toString().replace("\"", ""));
                        stock.setBeta(obj.get("beta").toString().replace("\"", ""));
                        stock.setEps(obj.get("eps").toString().replace("\"", ""));
                        stock.setShares(obj.get("shares").toString().replace("\"", ""));
                        stock.setInstown(obj.get("inst_own").toString().replace("\"", ""));
                        stock.setMcap(obj.get("mc").toString().replace("\"", ""));

                        stocks.add(stock);
                    }
                    // The adapter is built only after the whole array has been parsed, so the list
                    // appears in one step rather than row by row.
                    recyclerView.setAdapter(new ListAdapter(getActivity(), stocks));

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
                } catch (Throwable e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley network and HTTP errors land here and show the same message as a parse
                // failure.
                Toast.makeText(view.getContext(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            }
        });
        // The "string_req" tag is what the shared queue knows this request by.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gainerlooser, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        stocks = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());
        baseUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=";
        symbols = "";
        // The Set is copied into a List so the loop below can index it.
        Set<String> loserList = sessionManager.getLoserList();

        List<String> arrayList=new ArrayList<>(loserList);
        for (int i=0;i<arrayList.size();i++){
            symbols = symbols + arrayList.get(i)+",";
        }
        // The request starts after the RecyclerView and the empty list are ready; the view is
        // returned at once and filled when the reply arrives.
        google();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still on its way would fill the next view's list as well.
        stringRequest.cancel();
    }
}
