/*
 * Shows a list of gainers whose symbols come from the gainer set stored in SessionManager rather
 * than from a scraped page. onCreateView joins that set into a comma-separated symbols string and
 * calls google() directly. google() queues one Volley request for all the quotes and turns the
 * JSON reply into StockModel rows for ListAdapter. The request is kept in a field so that
 * onDestroyView can cancel it.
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

public class GainerNse extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SessionManager session;
    ArrayList<StockModel> stocks;
    StockModel stock;
    String symbols,baseUrl=null;
    /**
     * Assigned on every google() call and kept so that onDestroyView can cancel the queued
     * request.
     */
    StringRequest stringRequest;


    /**
     * Runs on the main thread from onCreateView. baseUrl and symbols must already be set, because
     * they are joined here to form the request URL.
     */
    private void google(){

        stringRequest = new StringRequest(Request.Method.GET, baseUrl + symbols,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Removes the "// " before the opening bracket so the body parses as a
                        // JSON array: "// [{...}]" becomes "[{...}]".
                        String json = response.replace("// [", "[");

                        // Logs the request URL, not the reply body.
                        Log.i("HelloURL",baseUrl+symbols);

                        try{
                            JSONArray quotes = new JSONArray(json);
                            for(int i=0;i<quotes.length();i++){
                                // A missing key makes get throw and jumps to the catch below,
                                // which shows a toast. Quotes read before that stay in stocks but
                                // are not shown. Every value has its quote characters stripped.
                                JSONObject obj = quotes.getJSONObject(i);
                                stock = new StockModel();
                                stock.setSymbol(obj.get("t").toString().replace("\"",""));
                                stock.setExg(obj.get("e").toString().replace("\"",""));
                                stock.setCurrent_price(obj.get("l").toString().replace("\"",""));
                                stock.setPrice_diff(obj.get("c_fix").toString().replace("\"",""));
                                stock.setPercent_change(obj.get("cp_fix").toString().replace("\"",""));
                                stock.setLow_price(obj.get("lo").toString().replace("\"",""));
                                stock.setHigh_price(obj.get("hi").toString().replace("\"",""));
                                stock.setWlow_price(obj.get("lo52").toString().replace("\"",""));
                                stock.setWhigh_price(obj.get("hi52").toString().replace("\"",""));
                                stock.setCompany(obj.get("name").toString().replace("\"",""));
                                stock.setPrv_c(obj.get("pcls_fix").toString().replace("\"",""));
                                stock.setOp(obj.get("op").toString().replace("\"",""));
                                // The last-update text also drops its " GMT+5:30" suffix.
                                stock.setLstup(obj.get("lt").toString().replace("\"","").replace(" GMT+5:30",""));
                                stock.setVo(obj.get("vo").toString().replace("\"",""));
                                stock.setPe(obj.get("pe").toString().replace("\"",""));
                                stock.setFwpe(obj.get("fwpe").toString().replace("\"",""));
                                stock.setBeta(obj.get("beta").toString().replace("\"",""));
                                stock.setEps(obj.get("eps").toString().replace("\"",""));
                                stock.setShares(obj.get("shares").toString().replace("\"",""));
                                stock.setInstown(obj.get("inst_own").toString().replace("\"",""));
                                stock.setMcap(obj.get("mc").toString().replace("\"",""));
                                stocks.add(stock);
                            }
                            // The adapter is set only after every quote has parsed, so a reply
                            // that fails partway shows nothing new.
                            recyclerView.setAdapter(new ListAdapter(getActivity(),stocks));
                        }catch(Exception e){
                            e.printStackTrace();
                            Toast.makeText(view.getContext(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
                        }catch(Throwable e){
                            // Throwables that are not Exceptions are only printed.
                            e.printStackTrace();
                        }
                        }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(view.getContext(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gainerlooser,null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A new list for each view, which the listener in google() appends to.
        stocks = new ArrayList<>();
        session = new SessionManager(getActivity());
        baseUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=";
        // Starts empty so the loop builds only this view's query.
        symbols="";
        Set gainerList = session.getGainerList();
        // Copied into a list so it can be read by index, in the set's iteration order. An empty
        // set leaves symbols as "", and google() still sends the request with no symbols.
        List list = new ArrayList(gainerList);
        for(int i=0;i<list.size();i++){
            // Each symbol is followed by a comma, so "X" and "Y" give "X,Y,".
            symbols = symbols+list.get(i)+",";
        }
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
