/*
 * Collects a holding in a form and writes it to DataBaseCureency. With no id extra it inserts a
 * new row; with one, it updates only that row's units, price and date. onCreate picks the mode
 * from the id extra and locks the fixed fields in edit mode. save checks every input before it
 * touches the database, so a rejected entry leaves the database unchanged and the screen open.
 */
package com.daldatix.livestockmarket.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.PortofolioGetSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adds a holding (no extras) or edits one (extras id, symbol, exg "(X)", company, tradetype,
 * unit, curr_price, price, date; only units, price and date can change). Started for result
 * 124 by PortfolioList and StockPortfolioList; a valid save sets RESULT_OK and finishes.
 * PortfolioList reads unit with Integer.parseInt and the prices with Float.parseFloat, so they
 * are checked here before saving.
 */
public class Portfolio extends AppCompatActivity {

    EditText symbol, exchange, company, units, price, date;
    RadioButton sell;
    /**
     * Null means add mode. In edit mode, save parses this with Integer.parseInt, so it must be a
     * decimal integer string.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        symbol = findViewById(R.id.pf_symbol);
        exchange = findViewById(R.id.pf_exchange);
        company = findViewById(R.id.pf_company);
        units = findViewById(R.id.pf_units);
        price = findViewById(R.id.pf_price);
        date = findViewById(R.id.pf_date);
        sell = findViewById(R.id.pf_sell);

        id = getIntent().getStringExtra("id");
        if (id == null) {
            setTitle("Add Stock");
            // Add mode fills in today's date as day-month-year with dashes. The user may overwrite
            // it, and save stores the text without checking it.
            date.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        } else {
            setTitle("Edit Stock");
            symbol.setText(getIntent().getStringExtra("symbol"));
            // Edit mode needs the exg extra, because replace is called on it directly; "(X)" is
            // shown as "X".
            exchange.setText(getIntent().getStringExtra("exg").replace("(", "").replace(")", ""));
            company.setText(getIntent().getStringExtra("company"));
            // Only the exact string "Sell" checks the sell button; any other value, null included,
            // leaves it unchecked.
            sell.setChecked("Sell".equals(getIntent().getStringExtra("tradetype")));
            units.setText(getIntent().getStringExtra("unit"));
            price.setText(getIntent().getStringExtra("price"));
            date.setText(getIntent().getStringExtra("date"));
            // The holding itself stays fixed; only units, price and date are updated.
            symbol.setEnabled(false);
            exchange.setEnabled(false);
            company.setEnabled(false);
            findViewById(R.id.pf_buy).setEnabled(false);
            sell.setEnabled(false);
        }

        findViewById(R.id.pf_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String sym = symbol.getText().toString().trim();
        String unit = units.getText().toString().trim();
        // Commas are removed before parsing, so "1,250.50" is checked and saved as "1250.50".
        String prc = price.getText().toString().trim().replace(",", "");
        if (sym.isEmpty()) {
            Toast.makeText(this, "Please enter the stock symbol", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Integer.parseInt rejects decimals, blanks and values outside the int range, so "2.5"
            // and "" both reach the catch. Throwing again for n <= 0 sends zero and negatives to
            // the same toast.
            int n = Integer.parseInt(unit);
            if (n <= 0) {
                throw new NumberFormatException();
            }
            // Converting back to a string normalises the text, so "007" is stored as "7".
            unit = String.valueOf(n);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Units must be a whole number above 0", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            float p = Float.parseFloat(prc);
            // !(p > 0) is also true for NaN, so "NaN" is refused along with zero and negatives.
            // Infinity, for example from "1e40", is refused separately.
            if (!(p > 0) || Float.isInfinite(p)) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Price must be a number above 0", Toast.LENGTH_SHORT).show();
            return;
        }

        DataBaseCureency db = new DataBaseCureency(this);
        if (id == null) {
            String cmp = company.getText().toString().trim();
            PortofolioGetSet stock = new PortofolioGetSet();
            stock.setSYMBOL(sym);
            stock.setBSECODE(sym);
            stock.setEXG(exchange.getText().toString().trim());
            // A blank company name falls back to the symbol.
            stock.setCOMPANY(cmp.isEmpty() ? sym : cmp);
            stock.setTRAD_TYPE(sell.isChecked() ? "Sell" : "Buy");
            stock.setUNITS(unit);
            stock.setPUR_PRICE(prc);
            // No quote yet: the purchase price stands in until PortfolioList refreshes prices.
            stock.setCURRPRICE(prc);
            stock.setPUR_DATE(date.getText().toString().trim());
            db.addStocksPortfolio(stock);
        } else {
            db.updatePortfolioUnits(Integer.parseInt(id), prc, unit, date.getText().toString().trim());
        }
        // RESULT_OK is set only after a completed save; Up and back finish with the default
        // canceled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
