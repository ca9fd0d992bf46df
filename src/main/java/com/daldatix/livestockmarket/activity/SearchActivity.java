/*
 * Lets the user search stocks through an autocomplete box and opens DetailPageAPIS for the chosen
 * entry. The selection's name is split on " - " and ":" to get the quote symbol, the exchange
 * suffix after the first dot, and the display name. Each selection also increments a stored
 * counter in SessionManager, and the search screen closes after opening the details.
 */
package com.daldatix.livestockmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.AutocompleteAdapter;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.Country;
import com.google.android.gms.ads.InterstitialAd;

public class SearchActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    SessionManager sessionManager;
    private void showInterstitial() {
        // Shows the ad only if it has finished loading; otherwise the call does nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        sessionManager=new SessionManager(SearchActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        AutoCompleteTextView text = findViewById(R.id.search);
        // Focuses the box and forces the soft keyboard open so the user can type at once.
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        text.setAdapter(new AutocompleteAdapter(this, android.R.layout.simple_dropdown_item_1line));
        text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Counts selections in the session store; the count is read under the name
                // getForAdmob.
                int visitCount = sessionManager.getForAdmob();
                sessionManager.setForAdmob(visitCount + 1);

                Country selectedCountry = (Country) arg0.getItemAtPosition(position);
                Intent intent=null;
                // Names look like "X:ABC.NS - Abc Ltd"; the part between ":" and " - " is the
                // symbol, and a symbol starting with "^" gets no "exg" extra.
                if(selectedCountry.getName().split(" - ")[0].split(":")[1].startsWith("^")){
                    intent = new Intent(SearchActivity.this, DetailPageAPIS.class);
                }else {
                    intent = new Intent(SearchActivity.this, DetailPageAPIS.class);

                    try {
                        // For "ABC.NS" the exchange is "NS"; a symbol with no dot throws
                        // ArrayIndexOutOfBoundsException and gets an empty exchange.
                        intent.putExtra("exg", (selectedCountry.getName().split(" - ")[0]).split(":")[1].split("\\.")[1]);
                    }catch (NullPointerException | ArrayIndexOutOfBoundsException ne){
                        intent.putExtra("exg", "");
                    }

                }



                intent.putExtra("url", selectedCountry.getName().split(" - ")[0].split(":")[1]);
                // With the example above, stockName is "Abc Ltd"; a name without " - " would throw
                // here.
                intent.putExtra("stockName", selectedCountry.getName().split(" - ")[1].trim());
                startActivity(intent);
                // Closes search so that Back from the detail page does not return to it.
                finish();
            }
        });
    }

}
