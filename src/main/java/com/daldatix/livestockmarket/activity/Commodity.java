/*
 * Shows commodity quotes in two ways: a tab strip bound to a CommodityViewPager, and a
 * RecyclerView list filled from a JSON quote feed. onCreate wires the pager, tabs, toolbar, search
 * icon and a Facebook banner, then starts fetSingleStock with the URL from
 * MyConstantsKt.getCommodity_New(). The task fetches the text through Rush on a worker thread. On
 * the main thread it parses that text into StockModel rows, appends them to stocks and installs a
 * new ListAdapter.
 */
package com.daldatix.livestockmarket.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.CommodityViewPager;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Scratch row used by showQuotes; it is replaced by a new StockModel for each result item, so
	 * earlier rows live only in the list.
	 */
	StockModel currentStock;
	private RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Only index 0 is read, as the action bar title.
	 */
	private String[] pageTitle = {"Commodity"};
	ImageView searchView;
	
	ArrayList<StockModel> stocks;
	ArrayList stockList;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// Only the search icon reacts; clicks from any other view are ignored.
		int id = v.getId();
		if (id == R.id.search_view)
			startActivity(new Intent(this, SearchActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_activity);
		
		viewPager = findViewById(R.id.view_pager);
		// The five CM_* commodity tabs; CommodityViewPager has no page titles, so they are given here.
		viewPager.setAdapter(new CommodityViewPager(getSupportFragmentManager()) {
			@Override
			public CharSequence getPageTitle(int position) {
				// position must be 0 to 4; any other index throws ArrayIndexOutOfBoundsException,
				// and the array is rebuilt on every call.
				return new String[]{"Energy", "Metals", "Grains", "Livestock", "Softs"}[position];
			}
		});
		tabLayout = findViewById(R.id.tabs);
		// Tab labels come from getPageTitle of the adapter set just above, so the adapter must be
		// attached first.
		tabLayout.setupWithViewPager(viewPager);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		stocks = new ArrayList<>();
		// The action bar configured here is the toolbar installed just above.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle(pageTitle[0]);
		setSupportActionBar(toolbar);
		
		// Window.setStatusBarColor exists only from API 21, hence the guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
		}
		stockList = new ArrayList();
		
		//RecyclerView setup
		recyclerView = findViewById(R.id.card_recycler_view);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		searchView = findViewById(R.id.search_view);
		searchView.setOnClickListener(this);
		AdView adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
		// Find the Ad Container
		LinearLayout adContainer = findViewById(R.id.banner_container);
		
		// Add the ad view to your activity layout
		adContainer.addView(adView);
		
		// Request an ad
		adView.loadAd();
		// execute receives a String[] as its varargs array, so the cast from Object[] to String[]
		// in doInBackground succeeds; strings[0] is this URL.
		new fetSingleStock().execute(new String[]{MyConstantsKt.getCommodity_New()});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	private class fetSingleStock extends AsyncTask {
		
		@Override
		protected Object doInBackground(Object[] objects) {
			return loadQuotes((String[]) objects);
		}
		
		
		protected String loadQuotes(String... strings) {
			
			Rush rush = new Rush();
			return rush.fetch(strings[0]).toString().replace("//", "");
		}
		
		@Override
		protected void onPostExecute(Object s) {
			showQuotes((String) s);
		}
		
		protected void showQuotes(String q) {
			super.onPostExecute(q);
			
			
			try {
				// Expects {"quoteResponse":{"result":[...]}}; a missing key or non-JSON text
				// throws JSONException into the catch below.
				JSONArray res = new JSONObject(q).getJSONObject("quoteResponse").getJSONArray("result");
				
				for (int i = 0; i < res.length(); i++) {
					currentStock = new StockModel();
					JSONObject stock = res.getJSONObject(i);
					// These three fields must be objects holding "fmt"; one bad item aborts the
					// loop, which keeps the rows added before it in stocks but skips the adapter
					// setup.
					JSONObject prcdiff = stock.getJSONObject("regularMarketChange");
					JSONObject prcper = stock.getJSONObject("regularMarketChangePercent");
					JSONObject current = stock.getJSONObject("regularMarketPrice");
					currentStock.setSymbol(stock.getString("symbol"));
					currentStock.setCompany(stock.getString("shortName"));
					currentStock.setCurrent_price(current.getString("fmt"));
					currentStock.setPrice_diff(prcdiff.getString("fmt"));
					currentStock.setPercent_change(prcper.getString("fmt"));
					// optString yields "" when the exchange name is absent, so this is the only
					// optional field.
					currentStock.setExg(stock.optString("fullExchangeName"));
					stocks.add(currentStock);
				}
				// A fresh adapter is built over the whole list once parsing finishes.
				ListAdapter mAdapter = new ListAdapter(Commodity.this, stocks);
				recyclerView.setAdapter(mAdapter);
			} catch (JSONException e) {
				// On failure the list keeps whatever adapter it had, none on first load, and
				// nothing is shown to the user.
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
