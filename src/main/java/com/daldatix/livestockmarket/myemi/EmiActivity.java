/*
 * Implements a loan instalment calculator screen. Principal, rate and tenure are read from three
 * text fields, and values() converts them to a month count and a per-period rate. evaluate() then
 * prices the loan with the standard amortizing instalment formula, writes the instalment, total
 * interest, total payable and principal into text views, draws a two-slice pie chart, and stores
 * its inputs and result in fields. scheduler() runs the same path and then hands those stored
 * fields to EmiScheduler through intent extras, so evaluate() must have run before the intent is
 * built. The tenure toggle and the interest spinner only record state (tenureType,
 * interestTypeIndex) that values() reads at calculation time.
 */
package com.daldatix.livestockmarket.myemi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.utils.AppUtil;
import com.facebook.ads.AdSize;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener for the buttons, tenure toggles, total payable view and search
 * icon, dispatching by view id in onClick, and as the spinner's selection listener.
 */
public class EmiActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private NavigationView nav_view;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Button calculate;
    private Button reset;
    private Button share;
    private Button schedule;
    private Toolbar toolbar;
    private EditText pa;
    private EditText ir;
    private EditText repayment;
    private TextView total_i_p;
    private TextView total_principal;
    private TextView total_payable;
    /**
     * 1 means the tenure field is in years and values() multiplies it by 12; 0 means months and it
     * is used as is. initView() starts it at 1.
     */
    int tenureType;

    Spinner interestSpinner;
    String[] interestOptions;
    private TextView tenure_monthly;
    private TextView tenure_year;
    private TextView monthlyEmi;
    private LinearLayout Pamountlaout;
    private LinearLayout interestlayout;
    private LinearLayout Repaymentlayout;
    /**
     * Position chosen in the spinner; values() maps positions 0 to 3 to a divisor, and the field's
     * default of 0 applies until a selection is reported.
     */
    int interestTypeIndex;
    String tenureLabel;
    String interestType;
    ImageView searchView;
    /**
     * Set by evaluate() on every run: the principal, the per-period rate as a fraction, the month
     * count and the instalment. scheduler() sends these four to EmiScheduler.
     */
    double emi, principalAmount, periodicRate, tenureMonths;
    /**
     * Whole-number percentages of the total payable, each produced by Math.round in evaluate().
     */
    double principalPercent, interestPercent;
    private PieChart chart_container;
    int mode = 0;

    private RelativeLayout content_emi;

    /**
     * Binds views and listeners; it must run after setContentView and before
     * setSupportActionBar(toolbar), which reads the toolbar field assigned here.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        pa = findViewById(R.id.pa);
        Pamountlaout = findViewById(R.id.Pamountlaout);
        ir = findViewById(R.id.ir);
        interestlayout = findViewById(R.id.interestlayout);
        repayment = findViewById(R.id.repayment);
        Repaymentlayout = findViewById(R.id.Repaymentlayout);
        calculate = findViewById(R.id.calculate);
        reset = findViewById(R.id.reset);
        schedule = findViewById(R.id.schedule);
        interestSpinner = findViewById(R.id.spinner);
        content_emi = findViewById(R.id.content_emi);
        nav_view = findViewById(R.id.nav_view);

        calculate.setOnClickListener(this);
        reset.setOnClickListener(this);
        schedule.setOnClickListener(this);

        interestSpinner.setOnItemSelectedListener(this);

        // Spinner entries come from a string array resource; their positions must line up with the
        // four divisor branches in values().
        interestOptions = getResources().getStringArray(R.array.interest_spinner_array);

        ArrayAdapter<String> interestAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, interestOptions);

        interestAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        interestSpinner.setAdapter(interestAdapter);

        tenure_year = findViewById(R.id.tenure_year);
        tenure_year.setOnClickListener(this);
        tenure_monthly = findViewById(R.id.tenure_monthly);
        tenure_monthly.setOnClickListener(this);
        // Years is the initial tenure unit, matching tenureType = 1 set just below.
        tenure_year.setTextColor(Color.parseColor("#166167"));

        tenureLabel = tenure_year.getText().toString().trim();
        tenureType = 1;

        monthlyEmi = findViewById(R.id.monthlyEmi);
        total_i_p = findViewById(R.id.total_i_p);
        total_principal = findViewById(R.id.total_principal);
        total_payable = findViewById(R.id.total_payable);
        total_payable.setOnClickListener(this);
        chart_container = findViewById(R.id.chart_container);
        chart_container.setOnClickListener(this);

        share = findViewById(R.id.share);
        share.setOnClickListener(this);
    }


    /**
     * Asks an app that handles an image view action to show the saved JPEG, addressed by a file
     * Uri.
     */
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);

    }

    /**
     * Captures the whole window, not only the calculator views, writes it as a quality-100 JPEG to
     * the external storage root and then opens it. Any throwable during capture or writing is
     * printed, and in that case the viewer is not opened.
     */
    private void takeScreenshot() {
        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image path on external storage, named after the current date
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View rootView = getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only around the capture; createBitmap builds the bitmap
            // from the cache while it is on, and the cache is switched off again right after.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            openScreenshot(imageFile);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The checks run in order: empty or non-numeric fields, zero amount, zero tenure, zero rate, rate above 50.
     * The first one that fails shows its message and nothing is computed. Rejecting a zero rate
     * keeps evaluate() from dividing by zero.
     */
    public void calculate() {
        // matches("") is true only for a completely empty field. Whitespace-only input passes this
        // check and is rejected by the parse below instead, because trim() leaves an empty string
        // that parseDouble cannot read.
        if (pa.getText().toString().matches("") || ir.getText().toString().matches("") || repayment.getText().toString().matches("")) {
            AppUtil.showToast(getApplicationContext(), "Please Enter Values");
        } else {
            double pVal, Rval, Nval;
            try {
                pVal = Double.parseDouble(pa.getText().toString().trim());
                Rval = Double.parseDouble(ir.getText().toString().trim());
                Nval = Double.parseDouble(repayment.getText().toString().trim());
            } catch (NumberFormatException e) {
                // A field holding only "." (which the decimal keyboard allows) is no number.
                AppUtil.showToast(getApplicationContext(), "Please Enter Values");
                return;
            }
            // The checks compare the values as typed, so the limit of 50 applies to the entered
            // percentage before values() divides it.
            if (pVal == 0) {
                Toast.makeText(this, "Amount cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (Nval == 0) {
                Toast.makeText(this, "Repayment Tenure cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (Rval == 0) {
                Toast.makeText(this, "Interest Rate cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (Rval > 50) {
                Toast.makeText(this, "Interest Rate must be equal or less than 50%", Toast.LENGTH_SHORT).show();
            } else {
                // The keyboard is hidden only once the input is valid, so it stays up while a
                // toast asks for a correction.
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


                // values() converts the units and evaluate() fills in the results; scheduler()
                // reaches the same code through getScheduler().
                values(pVal, Rval, Nval);
            }
        }


    }

    /**
     * Renders two slices, principal first and interest second. With setUsePercentValues(true) the
     * chart shows each value as its share of the sum of both, so inputs of 94 and 6 display as 94%
     * and 6%.
     */
    public void createPieChart(double principalPercent, double interestPercent) {

        chart_container.setVisibility(View.VISIBLE);
        Log.i("HelloAKS11", "" + interestPercent);
        Log.i("HelloAKS12", "" + principalPercent);

        double percentages[] = {principalPercent, interestPercent};
        String xaxis[] = {"Total Principal", "Total Interest"};


        chart_container.setUsePercentValues(true);
        chart_container.setDrawHoleEnabled(false);
        chart_container.setRotationAngle(0);
        chart_container.setDescriptionColor(Color.WHITE);
        chart_container.getLegend().setEnabled(false);

        ArrayList<Entry> entry_Data_Set = new ArrayList<>();

        // The second Entry argument is its x index, which pairs the entry with the label at the
        // same position in valueXaxis and with the color at that position in the list below.
        for (int i = 0; i < percentages.length; i++) {
            entry_Data_Set.add(new Entry((float) percentages[i], i));
        }


        ArrayList<String> valueXaxis = new ArrayList<>();
        for (int i = 0; i < xaxis.length; i++) {
            valueXaxis.add(xaxis[i]);
        }

        PieDataSet dataSet = new PieDataSet(entry_Data_Set, "");

        dataSet.setSliceSpace(0);
        ArrayList<Integer> color = new ArrayList<>();

        // By entry order, the first color goes to the principal slice and the second to the
        // interest slice.
        color.add(Color.parseColor("#D73925"));
        color.add(Color.parseColor("#15B670"));

        dataSet.setColors(color);

        // PieData takes the labels and the data set together; both hold two items here.
        PieData data = new PieData(valueXaxis, dataSet);


        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);

        chart_container.setData(data);


        chart_container.setVisibility(View.VISIBLE);
        chart_container.setBackgroundColor(Color.WHITE);
        // This listener does nothing and replaces the activity as the chart's click listener, so
        // chart clicks no longer reach onClick.
        chart_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        chart_container.invalidate();

    }

    /**
     * Computes EMI = P·R·(1+R)^N / ((1+R)^N − 1), where R is the per-period rate as a fraction and
     * N is the number of months. Example: P = 100000, R = 0.01 and N = 12 give (1.01)^12 ≈
     * 1.126825 and a multiple of about 8.8849. That makes the instalment ≈ 8884.88, the total
     * payable ≈ 106618.55 and the interest ≈ 6618.55. R must not be 0, since er would then be 0;
     * calculate() and scheduler() reject a zero rate first.
     */
    public void evaluate(double P, double R, double N) {

        double r = Math.pow((1 + R), N);

        double er = Math.pow((1 + R), N) - 1;
        double emi_multiple = (r / er);
        double emi = (P * R) * (emi_multiple);
        double totalamount = emi * N;

        // I = total interest paid. N = Total number of payment months.
        double totaltin = totalamount - P;

        // Stored for scheduler(), which reads these fields right after this call returns.
        principalAmount = P;
        periodicRate = R;
        tenureMonths = N;

        // The local emi shadows the field, so this.emi is needed to store the result.
        this.emi = emi;


        // The pattern #,###.## groups thousands and keeps at most two decimals, so 8884.8817 shows
        // as 8,884.88 and whole numbers show no decimal point.
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        monthlyEmi.setText(decimalFormat.format(emi));
        total_i_p.setText(decimalFormat.format(totaltin));
        total_payable.setText(decimalFormat.format(totalamount));
        total_principal.setText(decimalFormat.format(P));

        AppUtil.logger("total  ====", totaltin + "totalamount--" + totalamount + "--" + r + "Den::" + er + "Emi::" + emi);

        // Create Pie Chart

        principalPercent = Math.round((P / totalamount) * 100);
        // With the example above, 100000 / 106618.55 rounds to 94 and 6618.55 / 106618.55 rounds
        // to 6; each share is rounded on its own.
        interestPercent = Math.round((totaltin / totalamount) * 100);

        createPieChart(principalPercent, interestPercent);

    }

    /**
     * Entry point used by scheduler(). It runs the full conversion and evaluation, so the results
     * on screen and the chart update as well.
     */
    public void getScheduler(double principal, double rate, double period) {
        values(principal, rate, period);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    @Override
    public void onClick(View v) {
        // Read once for the tenure toggles, which use setBackgroundDrawable below API 16 and
        // setBackground from API 16 on.
        int sdkInt = Build.VERSION.SDK_INT;
        switch (v.getId()) {
            case R.id.calculate:
                calculate();


                break;
            // Clears inputs and results. createPieChart(0, 0) replaces the chart data and makes
            // the chart visible, which is why it is hidden again afterwards.
            case R.id.reset:
                pa.setText("");
                ir.setText("");
                repayment.setText("");
                monthlyEmi.setText("");
                total_i_p.setText("");
                total_payable.setText("");
                total_principal.setText("");
                createPieChart(0, 0);
                chart_container.setVisibility(View.GONE);
                break;
            case R.id.schedule:
                scheduler();
                break;
            // Switches to years: it highlights this toggle, dims the months toggle and sets
            // tenureType to 1, which values() turns into period * 12. Results already on screen
            // are not recomputed until calculate or schedule is pressed.
            case R.id.tenure_year:
                tenure_year.setTextColor(Color.parseColor("#FFFFFF"));
                tenure_monthly.setTextColor(Color.parseColor("#696969"));
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
                    tenure_year.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_black_colorfill));
                    tenure_monthly.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_black_box));
                } else {
                    tenure_year.setBackground(getResources().getDrawable(R.drawable.edittext_black_colorfill));
                    tenure_monthly.setBackground(getResources().getDrawable(R.drawable.edittext_black_box));
                }
                tenureLabel = tenure_year.getText().toString().trim();
                tenureType = 1;
                AppUtil.logger("xxxxxxx", "" + tenureType);
                break;
            // Months: tenureType 0 leaves the entered tenure unchanged in values().
            case R.id.tenure_monthly:
                tenure_monthly.setTextColor(Color.parseColor("#FFFFFF"));
                tenure_year.setTextColor(Color.parseColor("#696969"));
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
                    tenure_monthly.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_black_colorfill));
                    tenure_year.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_black_box));
                } else {
                    tenure_monthly.setBackground(getResources().getDrawable(R.drawable.edittext_black_colorfill));
                    tenure_year.setBackground(getResources().getDrawable(R.drawable.edittext_black_box));
                }
                tenureLabel = tenure_monthly.getText().toString().trim();
                tenureType = 0;
                break;
            case R.id.share:
                takeScreenshot();
                break;
            // The search icon's listener is attached in onCreate, not in initView().
            case R.id.search_view:
                startActivity(new Intent(EmiActivity.this, SearchActivity.class));
                break;

        }
    }

    /**
     * The layout is set before initView() looks up views, and the banner container must exist in
     * that layout before the banner ad view is added to it and loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emi_activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar() returns the toolbar that was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Emi Calculator");

        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item position equals the position argument here; nothing is recomputed
        // until the next calculate or schedule.
        interestTypeIndex = parent.getSelectedItemPosition();
        interestType = interestOptions[interestTypeIndex];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow finishes this activity and returns to whatever started it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveRecentViewInDb(double pVal, double Nval) {


    }

    /**
     * Runs the same validation as calculate(), evaluates, and passes the four stored fields to
     * EmiScheduler. The extra keys are "Double" for the tenure in months, "Double1" for the
     * principal, "Double2" for the per-period rate and "Double3" for the instalment;
     * EmiScheduler.onCreate reads the same keys.
     */
    public void scheduler() {
        if (pa.getText().toString().matches("") || ir.getText().toString().matches("") || repayment.getText().toString().matches("")) {
            AppUtil.showToast(getApplicationContext(), "Please Enter Values");
        } else {
            double pVal, Rval, Nval;
            try {
                pVal = Double.parseDouble(pa.getText().toString().trim());
                Rval = Double.parseDouble(ir.getText().toString().trim());
                Nval = Double.parseDouble(repayment.getText().toString().trim());
            } catch (NumberFormatException e) {
                // A field holding only "." (which the decimal keyboard allows) is no number.
                AppUtil.showToast(getApplicationContext(), "Please Enter Values");
                return;
            }
            // These checks mirror those in calculate(), so both sets have to be kept in step.
            if (pVal == 0) {
                Toast.makeText(this, "Amount cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (Nval == 0) {
                Toast.makeText(this, "Repayment Tenure cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (Rval == 0) {
                Toast.makeText(this, "Interest Rate cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (Rval > 50) {
                Toast.makeText(this, "Interest Rate must be equal or less than 50%", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    getScheduler(pVal, Rval, Nval);
                    // Shows the converted month count, for example 12 for a tenure of 1 entered in
                    // years.
                    AppUtil.showToast(getApplicationContext(), "" + tenureMonths);
                    Intent intent = new Intent(EmiActivity.this, EmiScheduler.class);
                    intent.putExtra("Double", tenureMonths);
                    intent.putExtra("Double1", principalAmount);
                    intent.putExtra("Double2", periodicRate);
                    intent.putExtra("Double3", emi);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Turns the entered figures into what evaluate() expects: tenure in months and the rate as a
     * fraction. The percentage is divided by 100 times 12, 6, 4 or 1 according to spinner
     * positions 0 to 3. For example, 12 at position 0 gives 0.01 and at position 2 gives 0.03, and
     * a tenure of 2 in years becomes 24.
     */
    public void values(double principal, double rate, double period) {

        if (tenureType == 0) {
            period = 1 * period;
        }
        if (tenureType == 1) {
            period = period * 12;
        }
        if (interestTypeIndex == 0) {
            rate = rate / 1200;
        }
        if (interestTypeIndex == 1) {
            rate = rate / 600;
        }
        if (interestTypeIndex == 2) {
            rate = rate / 400;
        }
        if (interestTypeIndex == 3) {
            rate = rate / 100;
        }
        evaluate(principal, rate, period);

    }

}
