/*
 * Lists cryptocurrency quotes scraped from an HTML table. onCreate prepares the RecyclerView,
 * toolbar and an AdMob banner, then runs fetchMostActive. Its onPreExecute shows the shared
 * progressDialog, and loadCoins scrapes table rows into StockModel items in stocks on a worker
 * thread. showCoins then runs on the main thread, dismisses the dialog and installs a ListAdapter
 * over whatever was collected.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CryptoCurrency extends AppCompatActivity implements View.OnClickListener {
	private RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;
	ArrayList<StockModel> stocks;
	StockModel currentStock;
	/**
	 * Created in onPreExecute and dismissed in showCoins; null until the task starts.
	 */
	ProgressDialog progressDialog;
	AdView bannerAd;

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any of these three ids opens SearchActivity; other views do nothing.
		if (id == R.id.addMore || id == R.id.search_view || id == R.id.watchlisttag)
			startActivity(new Intent(this, SearchActivity.class));
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watchlist);
		recyclerView = findViewById(R.id.card_recycler_view);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		stocks = new ArrayList<>();
		
		bannerAd = findViewById(R.id.banner_AdView);
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Cryptocurrencies");
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		
		bannerAd.loadAd(adRequest);
		new fetchMostActive().execute(new String[]{"https://au.finance.yahoo.com/cryptocurrencies"});
	}
	
	private class fetchMostActive extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built here on the main thread so it shows before the scrape begins.
			progressDialog = new ProgressDialog(CryptoCurrency.this);
			progressDialog.setTitle("Fetching News");
			progressDialog.setMessage("Please Wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.show();
		}
		
		
		protected Void loadCoins(String... params) {
			URLConnection connection = null;
			try {
				connection = new URL(MyConstantsKt.getCOMMO()).openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
			connection.addRequestProperty("http.proxyHost", "proxy server");
			connection.addRequestProperty("http.proxyPort", "proxy port");

			try {
			
			String url = "https://au.finance.yahoo.com/cryptocurrencies";
			
			// Jsoup downloads and parses the page in one call; a network failure throws
			// IOException, which is handled by the catch below.
			Document doc = Jsoup.connect(url).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").get();
			
			// $= matches attribute values ending in "80", so data-reactid values "80" and "180"
			// are both selected.
			Elements elms = doc.select("tbody[data-reactid$=80]");
			String title = doc.title();
				
			Elements trTems = elms.select("tr");
				
				// Each row needs at least five td cells; a shorter row throws
				// IndexOutOfBoundsException, which the IOException catch does not handle.
				for (Element element : trTems) {
					Elements tds = element.select("td");
					Map<String, String> tmp = new HashMap<>();
					// Rows whose name cell reads exactly "LFIN" are skipped.
					if(!tds.get(1).text().equals("LFIN")) {
						currentStock = new StockModel();
						// Cells map by position: 0 symbol, 1 name, 2 price, 3 change.
						currentStock.setSymbol(tds.get(0).text());
						currentStock.setCompany(tds.get(1).text());
						currentStock.setCurrent_price(tds.get(2).text());
						currentStock.setPrice_diff(tds.get(3).text());
						// The page's "% change" cell carries its own "%", which ListAdapter adds again.
						currentStock.setPercent_change(tds.get(4).text().replace("%", ""));
						currentStock.setExg(tds.get(4).text());
						stocks.add(currentStock);
					}
				}
			} catch (IOException e) {
				// The list stays empty, and a toast says why.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(CryptoCurrency.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// The result is always null; showCoins reads the shared stocks list instead.
			return null;
		}
		
		@Override
		protected void onPostExecute(Object jObject) {
			showCoins((Void) jObject);
		}
		
		
		protected void showCoins(Void s) {
			// The dialog may already be closed, so it is dismissed only while showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The adapter is installed even after a failure, so the list is empty or partial
			// rather than missing.
			ListAdapter mAdapter = new ListAdapter(CryptoCurrency.this, stocks);
			recyclerView.setAdapter(mAdapter);
		}
		
		@Override
		protected Object doInBackground(Object[] objects) {
			// execute was given a String[], so this cast holds.
			return loadCoins((String[]) objects);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
