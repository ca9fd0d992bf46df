/*
 * Dialog that lists the names and urls arrays passed to its constructor in a RecyclerView through
 * GSMCountryAdapter, built with the owning Activity as context.
 */
package com.daldatix.livestockmarket.gsm;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;

public class GSMCountry extends Dialog {

    Activity activity;
    String[] names;
    String[] urls;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    public GSMCountry(Activity activity, String[] names, String[] urls) {
        super(activity);
        this.activity = activity;
        this.names = names;
        this.urls = urls;

    }

    /**
     * The Back key just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gsm_country_list);

        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);

        GSMCountryAdapter gsmCountryAdapter = new GSMCountryAdapter(this.activity,names,urls);
        recyclerView.setAdapter(gsmCountryAdapter);
    }
}
