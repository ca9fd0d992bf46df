/*
 * Shows a month-by-month repayment table for an amortizing loan. onCreate reads the principal,
 * per-period rate, month count and instalment from the intent extras set by
 * EmiActivity.scheduler() and passes them to CalculateSchedule. That method first fills four
 * parallel arrays, then adds a header row and one TableRow per month to the layout's TableLayout.
 * Each month's interest is the previous balance times the rate, and the principal repaid is the
 * instalment minus that interest. A back press starts an interstitial ad load whose listener shows
 * the ad once it has loaded.
 */
package com.daldatix.livestockmarket.myemi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daldatix.livestockmarket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class EmiScheduler extends AppCompatActivity {
    TableLayout scheduleTable;
    /**
     * Parallel arrays indexed by month minus one, each of length rowCount, filled by
     * CalculateSchedule.
     */
    Double[] monthNumbers, interestAmounts, principalAmounts, balances;
    Toolbar toolbar;
    /**
     * Number of months shown: the integer part of tenureMonths.
     */
    int rowCount;
    int scheduleIndex = 0;
    private AdView mAdView;
    InterstitialAd interstitialAd;
    /**
     * Called from the ad listener; it shows the ad only if loading succeeded.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /**
     * Builds the schedule from the opening principal. With P = 100000, rate 0.01 and instalment
     * 8884.88, month 1 has interest 1000, principal 7884.88 and balance 92115.12. Month 2 has
     * interest 921.15, principal 7963.73 and balance 84151.39. tenureMonths must be at least 1,
     * since index 0 is written before the loop, and a fractional count such as 7.5 is cut to 7
     * rows.
     */
    public void CalculateSchedule(double principalAmount, double periodicRate, double tenureMonths, double emi){
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        rowCount = (int)tenureMonths;
        monthNumbers = new Double[rowCount];
        interestAmounts = new Double[rowCount];
        principalAmounts = new Double[rowCount];
        balances = new Double[rowCount];
        monthNumbers[0] = (double) 1;
        interestAmounts[0] = principalAmount * periodicRate;
        principalAmounts[0] = emi - interestAmounts[0];
        balances[0] = principalAmount - principalAmounts[0];
        // Each later month starts from balances[i - 1], so the loop must fill the arrays upward
        // from index 1.
        for(int i=1;i<rowCount;i++){
            monthNumbers[i] = (double)i + 1;
            interestAmounts[i] = balances[i - 1] * periodicRate;
            principalAmounts[i] = emi - interestAmounts[i];
            balances[i] = balances[i - 1] - principalAmounts[i];
        }

        // One header row plus rowCount data rows; data row numbers i run from 2 to rowCount + 1
        // and read array index i - 2.
        int rowCountWithHeaderRows = rowCount + 1;
        int hRowCount = 1;   // hRowCount is number of header ROWS
        int column;

        double amount = 0;
        // The header loop runs hRowCount times, once here, and adds four labelled cells in column
        // order.
        for(int i = 1;i <= hRowCount;i++) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (column = 1; column <= 4; column++) {
                if (column == 1) {
                    TextView label_date = new TextView(this);
                    label_date.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_date.setPadding(2, 10, 0, 10);
                    label_date.setText("Mth");
                    label_date.setTextColor(Color.parseColor("#FFFFFF"));
                    label_date.setBackgroundColor(Color.parseColor("#166167"));
                    label_date.setTextSize(16);
                    label_date.setGravity(Gravity.CENTER);
                    row.addView(label_date);
                } else if (column == 2) {
                    TextView label_principal = new TextView(this);
                    label_principal.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_principal.setPadding(2, 10, 2, 10);
                    label_principal.setText("Principal");
                    label_principal.setTextColor(Color.parseColor("#FFFFFF"));
                    label_principal.setBackgroundColor(Color.parseColor("#166167"));
                    label_principal.setTextSize(16);
                    label_principal.setGravity(Gravity.CENTER);
                    row.addView(label_principal);
                } else if (column == 3) {
                    TextView label_interest = new TextView(this);
                    label_interest.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_interest.setPadding(2, 10, 2, 10);
                    label_interest.setText("Interest");
                    label_interest.setTextColor(Color.parseColor("#FFFFFF"));
                    label_interest.setBackgroundColor(Color.parseColor("#166167"));
                    label_interest.setTextSize(16);
                    label_interest.setGravity(Gravity.CENTER);
                    row.addView(label_interest);
                } else {
                    TextView label_balance = new TextView(this);
                    label_balance.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_balance.setPadding(2, 10, 2, 10);
                    label_balance.setText("Balance");
                    label_balance.setTextColor(Color.parseColor("#FFFFFF"));
                    label_balance.setBackgroundColor(Color.parseColor("#166167"));
                    label_balance.setTextSize(16);
                    label_balance.setGravity(Gravity.CENTER);
                    row.addView(label_balance);
                }
            }
            scheduleTable.addView(row);
        }
        // Each data row gets four cells in header order: month, principal repaid, interest and
        // balance.
        for(int i = 2; i <= rowCountWithHeaderRows; i++)
        {
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (column = 1; column <= 4; column++) {
                if (column == 1){
                    // Month numbers are doubles formatted with the same pattern, so 1.0 shows as
                    // 1.
                    amount = monthNumbers[i - 2];
                    TextView label_date = new TextView(this);
                    label_date.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_date.setText(decimalFormat.format(amount));
                    label_date.setTextSize(16);
                    label_date.setPadding(2, 10, 0, 10);
                    label_date.setTextColor(Color.parseColor("#000000"));
                    label_date.setGravity(Gravity.CENTER);
                    row.addView(label_date);
                    // Shading depends only on i: even i gets the tinted color and odd i gets
                    // white. Column 2 tests i % 2 == 0 with its branches swapped, which gives the
                    // same result, so all four cells of a row share one color.
                    if(i % 2 != 0) {
                        label_date.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        label_date.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }
                }else if (column == 2){
                    amount = principalAmounts[i - 2];
                    TextView label_principal = new TextView(this);
                    label_principal.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_principal.setText(decimalFormat.format(amount));
                    label_principal.setTextSize(16);
                    label_principal.setPadding(2, 10, 2, 10);
                    label_principal.setTextColor(Color.parseColor("#000000"));
                    label_principal.setGravity(Gravity.CENTER);
                    row.addView(label_principal);
                    if(i % 2 == 0) {
                        label_principal.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }
                    else {
                        label_principal.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }else if(column == 3) {

                    amount = interestAmounts[i - 2];
                    TextView label_interest = new TextView(this);
                    label_interest.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_interest.setText(decimalFormat.format(amount));
                    label_interest.setTextSize(16);
                    label_interest.setPadding(2, 10, 2, 10);
                    label_interest.setTextColor(Color.parseColor("#000000"));
                    label_interest.setGravity(Gravity.CENTER);
                    row.addView(label_interest);
                    if(i % 2 != 0) {
                        label_interest.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        label_interest.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }

                }
                else if(column == 4){
                    amount = balances[i - 2];
                    TextView label_amount = new TextView(this);
                    label_amount.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    label_amount.setText(decimalFormat.format(amount));
                    label_amount.setTextSize(16);
                    label_amount.setPadding(2, 10, 2, 10);
                    label_amount.setTextColor(Color.parseColor("#000000"));
                    label_amount.setGravity(Gravity.CENTER);
                    row.addView(label_amount);
                    if(i % 2 != 0) {
                        label_amount.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        label_amount.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }
                }
            }
            scheduleTable.addView(row);
        }
    }
    /**
     * Creates a new interstitial on each back press, requests an ad and registers a listener that
     * shows it once loaded. super.onBackPressed() runs right away without waiting for the load.
     */
    @Override
    public void onBackPressed() {
        interstitialAd = new InterstitialAd(EmiScheduler.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Prepare an Interstitial Ad Listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emi_activity_scheduler);
        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Below API 21 the status bar color is not set and the app theme is applied instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        else
        {
            setTheme(R.style.AppTheme);
        }
        // Bundle.getDouble returns 0.0 for a missing key, which would leave zero rows for
        // CalculateSchedule, so this screen depends on EmiActivity.scheduler() supplying all four
        // extras.
        Bundle bundle = getIntent().getExtras();
        Double principalAmount = bundle.getDouble("Double1");
        Double periodicRate = bundle.getDouble("Double2");
        Double tenureMonths = bundle.getDouble("Double");
        Double emi = bundle.getDouble("Double3");
        // The table must be looked up before CalculateSchedule runs, because that method adds rows
        // to it.
        scheduleTable = findViewById(R.id.tableLayout);
        CalculateSchedule(principalAmount,periodicRate,tenureMonths,emi);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts EmiActivity by intent rather than finishing this screen.
                startActivity(new Intent(getApplicationContext(),EmiActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
