/*
 * Shows a quote list whose heading and query come from the intent extras "title" and "parameter".
 * onCreate shows a progress dialog and calls fetchASX(String), which queues a Volley GET for
 * MyConsKtKt.getMain_URL() plus parameter on the AppController queue. The response listener parses
 * quoteResponse.result into StockModel rows, sets up the RecyclerView and closes the dialog; the
 * error listener closes it and shows a toast. The inner AsyncTask fetchASX fills the same stocks,
 * recyclerView and progressDialog fields from scraped HTML. It reads rows either from an embedded
 * google.finance.data JSON block or by splitting the raw page text.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.app.AppController;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConsKtKt;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Gainer extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Query suffix taken from the intent; set to "" once a response parses.
	 */
	String parameter;
	String title;
	
	StockModel currentStock;
	
	RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;
	
	ImageView searchView;
	
	ProgressDialog progressDialog;
	
	ArrayList<StockModel> stocks;
	
	/**
	 * Text of the last scraped page, returned by loadStocks only when parsing throws.
	 */
	String pageHtml = null;
	/**
	 * 0 until the embedded-JSON parse fails, then 1; it is never set back to 0, so later runs of
	 * the task go straight to the split-based path.
	 */
	int parseFailed = 0;
	
	private void fetchASX(String url) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// Replacing the list on every response keeps rows from piling up across responses.
				stocks = new ArrayList<>();
				try {
					// getString returns the nested object as JSON text, which is parsed again; a
					// missing quoteResponse or result throws into the Throwable catch below.
					String quoteResponse = new JSONObject(s).getString("quoteResponse");
					JSONObject jsonObject = new JSONObject(quoteResponse);
					JSONArray main = new JSONArray(jsonObject.getString("result"));
					parameter = "";
					for (int i = 0; i < main.length(); i++) {
						JSONObject stock = main.getJSONObject(i);
						
						currentStock = new StockModel();
						// Each field is read in its own try, so a missing or malformed field only
						// leaves that property unset and the row is still added.
						try {
							currentStock.setSymbol(stock.getString("symbol"));
						} catch (Exception e) {
						}
						try {
							currentStock.setCompany(stock.getString("shortName"));
						} catch (Exception e) {
						}
						try {
							String reg_price = stock.getString("regularMarketPrice");
							JSONObject obj_reg_price = new JSONObject(reg_price);
							// Price takes the "raw" value, while change and percent below take
							// "fmt".
							currentStock.setCurrent_price(obj_reg_price.getString("raw"));
						} catch (Exception e) {
						}
						
						try {
							String reg_change = stock.getString("regularMarketChange");
							JSONObject obj_reg_change = new JSONObject(reg_change);
							currentStock.setPrice_diff(obj_reg_change.getString("fmt"));
						} catch (Exception e) {
						}
						
						
						try {
							String reg_changeper = stock.getString("regularMarketChangePercent");
							JSONObject obj_reg_changeper = new JSONObject(reg_changeper);
							currentStock.setPercent_change(obj_reg_changeper.getString("fmt"));
						} catch (Exception e) {
						}
						
						
						try {
							currentStock.setExg(stock.getString("fullExchangeName"));
						} catch (Exception e) {
						}
						stocks.add(currentStock);
					}
					
					
					try {
						// The RecyclerView is configured here rather than in onCreate, with a new
						// layout manager on each response; errors in this block are swallowed.
						recyclerView = findViewById(R.id.card_recycler_view);
						recyclerView.setHasFixedSize(true);
						layoutManager = new LinearLayoutManager(getApplicationContext());
						recyclerView.setLayoutManager(layoutManager);
						
						if (progressDialog != null && progressDialog.isShowing())
							progressDialog.dismiss();
						ListAdapter mAdapter = new ListAdapter(Gainer.this, stocks);
						recyclerView.setAdapter(mAdapter);
					} catch (Exception e) {
					}
					
					
				} catch (Throwable t) {
					t.printStackTrace();
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(Gainer.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			// On a failed request the dialog closes and a toast says why.
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				Toast.makeText(Gainer.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
			}
		});
		
		// Volley runs the request off the main thread and calls the listeners above on it;
		// "string_req" is the tag the request is queued under.
		AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watchlist);
		// 21 is Lollipop, the first level with setStatusBarColor.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();

			window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));

		}
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		actionBar.setDisplayShowHomeEnabled(true);
		
		searchView = findViewById(R.id.search_view);
		searchView.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Both extras are read as they are; a missing "title" gives null, and the title checks
		// below then throw NullPointerException.
		parameter = intent.getStringExtra("parameter");
		title = intent.getStringExtra("title");
		
		// Shown before the request is queued and closed by either listener; it is cancelable, so
		// back can dismiss it early.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(true);
		progressDialog.show();
		stocks = new ArrayList<>();
		
		// Matching ignores case, so "GAINERS" selects Market Gainers; an unmatched title keeps the
		// default toolbar title.
		if (title.equalsIgnoreCase("most_active"))
			getSupportActionBar().setTitle("Most Active");
		else if (title.equalsIgnoreCase("gainers"))
			getSupportActionBar().setTitle("Market Gainers");
		else if (title.equalsIgnoreCase("losers"))
			getSupportActionBar().setTitle("Market Losers");
		else if (title.equalsIgnoreCase("world_stock"))
			getSupportActionBar().setTitle("World Stock");
		else if (title.equalsIgnoreCase("mutual_fund"))
			getSupportActionBar().setTitle("Top Mutual Fund");
		else if (title.equalsIgnoreCase("cryptocurrencies"))
			getSupportActionBar().setTitle("Cryptocurrencies");
		// Plain concatenation: a missing parameter extra appends the text "null" to the base URL.
		fetchASX(MyConsKtKt.getMain_URL() + parameter);
		AdView adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
		// Find the Ad Container
		LinearLayout adContainer = findViewById(R.id.banner_container);
		
		// Add the ad view to your activity layout
		adContainer.addView(adView);
		
		// Request an ad
		adView.loadAd();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class fetchASX extends AsyncTask {
		
		protected String loadStocks(String... strings) {
			String main;
			URLConnection connection = null;
			try {
				connection = new URL(strings[0]).openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				connection.addRequestProperty("http.proxyHost", "proxy server");
				connection.addRequestProperty("http.proxyPort", "proxy port");
			} catch (Exception ignored) {
			}
			try {
				
				Document document = Jsoup.connect(strings[0]).get();
				pageHtml = document.toString();
				JSONArray dataArray = null;
				try {
					// Takes the text after the first "google.finance.data = " marker; with no
					// marker, [1] throws, which sets parseFailed and falls back to splitting.
					String company = new JSONObject(pageHtml.split("google.finance.data = ")[1]).getString("company");
					// company and related are nested objects read as JSON text and parsed again to
					// reach the rows array.
					String related = new JSONObject(company).getString("related");
					dataArray = new JSONObject(related).getJSONArray("rows");
				} catch (Exception e) {
					parseFailed = 1;
				}
				if (parseFailed == 0) {
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject stock = dataArray.getJSONObject(i);
						// values is read as raw JSON text and cut on the quote-comma-quote
						// sequence below.
						String s = stock.getString("values");
						// Rows whose third value holds letters carry the exchange there, so the prices sit further right
						if (s.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
							// Example: values ["AB","Ab
							// Co","NYSE","x","12.3","0.4","y","3.1%","z"] splits into 9 pieces.
							// Piece 0, ["AB, loses its quote and bracket to give AB. With NYSE at
							// index 2, price 12.3, change 0.4 and percent 3.1% come from pieces 4,
							// 5 and 7.
							currentStock = new StockModel();
							currentStock.setSymbol(s.split("\",\"")[0].replace("\"", "").replace("[", ""));
							currentStock.setCompany(s.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
							currentStock.setCurrent_price(s.split("\",\"")[4].replace("\"", ""));
							currentStock.setPrice_diff(s.split("\",\"")[5].replace("\"", ""));
							currentStock.setPercent_change(s.split("\",\"")[7].replace("\"", ""));
							currentStock.setExg(s.split("\",\"")[2].replace("\"", ""));
						} else {
							currentStock = new StockModel();
							currentStock.setSymbol(s.split("\",\"")[0].replace("\"", "").replace("[", ""));
							currentStock.setCompany(s.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
							currentStock.setCurrent_price(s.split("\",\"")[2].replace("\"", ""));
							currentStock.setPrice_diff(s.split("\",\"")[3].replace("\"", ""));
							currentStock.setPercent_change(s.split("\",\"")[5].replace("\"", ""));
							// This layout needs at least nine pieces; fewer throws
							// ArrayIndexOutOfBoundsException, which is caught as Throwable at the
							// end.
							currentStock.setExg(s.split("\",\"")[8].replace("\"", ""));
						}
						stocks.add(currentStock);
					}
				} else {
					pageHtml = "";
					pageHtml = document.toString();
					
					// Splits on the literal values":[ text. Piece 0 is the page before the first
					// row, so the loop starts at 1. The split consumes the bracket, so symbols
					// here need no "[" removal.
					String[] pages = pageHtml.split("values\":\\[");
					for (int i = 1; i < pages.length; i++) {
						main = pages[i];
						if (main.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
							currentStock = new StockModel();
							currentStock.setSymbol(main.split("\",\"")[0].replace("\"", ""));
							currentStock.setCompany(main.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
							currentStock.setCurrent_price(main.split("\",\"")[4].replace("\"", ""));
							currentStock.setPrice_diff(main.split("\",\"")[5].replace("\"", ""));
							currentStock.setPercent_change(main.split("\",\"")[7].replace("\"", ""));
							currentStock.setExg(main.split("\",\"")[2].replace("\"", ""));
						} else {
							currentStock = new StockModel();
							currentStock.setSymbol(main.split("\",\"")[0].replace("\"", ""));
							currentStock.setCompany(main.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
							currentStock.setCurrent_price(main.split("\",\"")[2].replace("\"", ""));
							currentStock.setPrice_diff(main.split("\",\"")[3].replace("\"", ""));
							currentStock.setPercent_change(main.split("\",\"")[5].replace("\"", ""));
							currentStock.setExg(main.split("\",\"")[8].replace("\"", ""));
						}
						stocks.add(currentStock);
					}
				}
				
				
			} catch (Throwable t) {
				// Any failure closes the dialog and returns the page text; rows added before the
				// failure stay in stocks and are still shown.
				t.printStackTrace();
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
				return pageHtml;
			}
			// null on success; showStocks ignores its argument either way.
			return null;
		}
		
		@Override
		protected void onPostExecute(Object s) {
			showStocks((String) s);
		}
		
		/**
		 * Runs on the main thread and shows stocks whatever loadStocks returned, swallowing any
		 * error.
		 */
		protected void showStocks(String s) {
			try {
				recyclerView = findViewById(R.id.card_recycler_view);
				recyclerView.setHasFixedSize(true);
				layoutManager = new LinearLayoutManager(getApplicationContext());
				recyclerView.setLayoutManager(layoutManager);
				
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				ListAdapter mAdapter = new ListAdapter(Gainer.this, stocks);
				recyclerView.setAdapter(mAdapter);
			} catch (Exception e) {
			}
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Object doInBackground(Object[] objects) {
			// The cast holds only if execute is given a String[] as its varargs array.
			return loadStocks((String[]) objects);
		}
	}
}
