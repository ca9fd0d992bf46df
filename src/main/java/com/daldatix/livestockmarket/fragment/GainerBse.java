/*
 * Builds a list of the day's gainers in two network steps. An AsyncTask scrapes an exchange
 * market-watch page and collects the first cell of each row with class TTRow into a
 * comma-separated symbols string. google() then requests quotes for all of those symbols in one
 * Volley request and turns the JSON reply into StockModel rows for ListAdapter. baseUrl must be
 * set before the task starts, because google() reads it together with symbols to build the URL. A
 * failed page fetch is reported by onPostExecute, while a failed quote request or an unreadable
 * reply is reported by the Volley callbacks.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.AsyncTask;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GainerBse extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SessionManager session;
    ArrayList<StockModel> stocks;
    StockModel stock;
    /**
     * symbols is filled by the scrape in the form "A,B," with a trailing comma, and is appended
     * directly to baseUrl to form the query.
     */
    String symbols,baseUrl=null;


    /**
     * Called from doInBackground, so it only builds and enqueues the request; the parsing happens
     * later in the listener.
     */
    private void google(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET, baseUrl + symbols,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Removes the "// " in front of the reply's opening bracket so the text
                        // parses as a JSON array: "// [{...}]" becomes "[{...}]".
                        String json = response.replace("// [", "[");

                        Log.i("HelloURL",json);

                        try{
                            JSONArray quotes = new JSONArray(json);
                            for(int i=0;i<quotes.length();i++){
                                // Each get throws if its key is missing, which jumps to the catch
                                // below. Objects added before that stay in stocks, but no adapter
                                // is set. Every value has its quote characters removed from its
                                // text.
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
                                // The last-update value also loses its " GMT+5:30" suffix, and the
                                // rest of the string is kept as it is.
                                stock.setLstup(obj.get("lt").toString().replace("\"","").replace(" GMT+5:30",""));
                                stock.setVo(obj.get("vo").toString().replace("\"",""));
                                stock.setPe(obj.get("pe").toString().replace("\"",""));
                                stock.setFwpe(obj.get("fwpe").toString().replace("\"",""));
                                stock.setBeta(obj.get("beta").toString().replace("\"",""));
                                stock.setEps(obj.get("eps").toString().replace("\"",""));
                                stock.setShares(obj.get("shares").toString().replace("\"",""));
                                stock.setInstown(obj.get("inst_own").toString().replace("\"",""));
                                stock.setMcap(obj.get("mc").toString().replace("\"",""));
                                // Rows build up in stocks, which onCreateView creates empty for
                                // each new view.
                                stocks.add(stock);
                            }
                            recyclerView.setAdapter(new ListAdapter(getActivity(),stocks));
                        }catch(Exception e){
                            e.printStackTrace();
                            Toast.makeText(view.getContext(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
                        }catch(Throwable e){
                            // Throwables that are not Exceptions are printed without a toast.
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
        stocks = new ArrayList<>();
        session = new SessionManager(getActivity());

        baseUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=";
        // Starts the scrape after baseUrl is set; the task ends by calling google().
        new DownloadJSOUP().execute("http://www.bseindia.com/markets/Equity/EQReports/MktWatchR.aspx?filter=gainer*group$all$a&Page=1");

        return view;
    }

    private class DownloadJSOUP extends AsyncTask<String, Void, Void> {
        /**
         * Set only when Jsoup returns a page. onPostExecute reads it to tell a failed fetch apart
         * from a failure that happens later.
         */
        Document bsePage;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                bsePage = Jsoup.connect(params[0]).get();
                Elements rows = bsePage.getElementsByClass("TTRow");
                // Reset before the loop so the string holds only this page's symbols; two rows "A"
                // and "B" give "A,B,".
                symbols="";
                for(Element row:rows){
                    System.out.println("data from bse server======"+row.child(0).text());
                    symbols = symbols+row.child(0).text()+",";
                }
                // Reached only when the fetch and the row loop did not throw. The quote request is
                // then queued even if no rows matched, with an empty symbol list.
                google();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
                return null;
        }

        /**
         * When the page was fetched but the quote request fails, no toast appears here; that case
         * is left to the callbacks in google().
         */
        @Override
        protected void onPostExecute(Void result) {
            // bsePage stays null when the page could not be fetched.
            if (bsePage == null)
                Toast.makeText(view.getContext(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
