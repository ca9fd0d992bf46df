/*
 * Binds StockModel rows to list_item: symbol, price, company, price difference, percent change and
 * the update source. Colours follow the sign of the price difference, and a heart icon shows
 * whether the stock is in the DataBaseCureency watchlist, keyed by exchange and symbol. Tapping a
 * row increments an ad counter in SessionManager and opens DetailPageAPIS with the symbol and
 * company. Tapping the heart toggles watchlist membership, changing the icon and showing a toast.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private ArrayList<StockModel> stock;
    private Context context;
    StockModel selectedStock;
    DataBaseCureency currencyDb;
    InterstitialAd interstitialAd;
    SessionManager session;
    /**
     * Parsed once and used as the background of rightLayout for rising and falling rows.
     */
    int greenColor = Color.parseColor("#b9eeb7");
    int redColor = Color.parseColor("#eeb7b9");
    View toastView;
    TextView toastText;

    public ListAdapter(Context context, ArrayList<StockModel> stock) {
        // Any exception in these steps is swallowed, so the fields set after the failing step stay
        // null.
        try {
            this.context = context;
            this.stock = stock;
            currencyDb = new DataBaseCureency(context);
            currencyDb.getWritableDatabase();
            selectedStock = new StockModel();
            session = new SessionManager(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.layout_toast, null);
            toastText = toastView.findViewById(R.id.text);
        } catch (Exception adex) {

        }
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return stock.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.symbolView.setText(stock.get(position).getSymbol());
        holder.currentPriceView.setText(stock.get(position).getCurrent_price());
        holder.companyView.setText(stock.get(position).getCompany());
        holder.priceDiffView.setText(stock.get(position).getPrice_diff());
        // A "%" is appended, so "1.2" shows as 1.2%; the empty case below replaces this with NA.
        holder.percentChangeView.setText(stock.get(position).getPercent_change() + "%");
        holder.lastUpdateView.setText("Updated By " + stock.get(position).getLstup());
        // Both tests hold only for the empty string. In that case priceDiffView and the background
        // go back to the row's neutral look, so a recycled row keeps no earlier stock's colours.
        if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length() <= 0) {
            holder.percentChangeView.setText("NA");
            holder.percentChangeView.setTextColor(Color.parseColor("#FF0000"));
            holder.priceDiffView.setTextColor(Color.parseColor("#000000"));
            holder.rightLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            String priceDiff = stock.get(position).getPrice_diff();
            // The sign comes from the price difference: "-0.35" gives red text on redColor, while
            // "0.35" gives black text on greenColor.
            if (priceDiff.startsWith("-")) {
                holder.priceDiffView.setTextColor(Color.parseColor("#FF0000"));
                holder.percentChangeView.setTextColor(Color.parseColor("#FF0000"));
                holder.rightLayout.setBackgroundColor(redColor);
            } else {
                holder.priceDiffView.setTextColor(Color.parseColor("#000000"));
                holder.percentChangeView.setTextColor(Color.parseColor("#000000"));
                holder.rightLayout.setBackgroundColor(greenColor);
            }
        }
        // The lookup key is exchange, colon, symbol, for example "X:ABC". A result of 1 shows the
        // filled heart and any other result the outline; both cases are set so recycled rows are
        // correct.
        if (currencyDb.checkerInDb(stock.get(position).getExg()+":"+stock.get(position).getSymbol()) != 1) {
            holder.heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
        } else {
            holder.heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        new FontStyleCode(context.getAssets(), "OpenSans-Regular.ttf").replaceFonts((ViewGroup) view);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView symbolView, currentPriceView, companyView, priceDiffView, percentChangeView, lastUpdateView;
        ImageView countryImageView;
        LinearLayout ll1Layout, rightLayout;
        ImageView heartView;

        public ViewHolder(View itemView) {
            super(itemView);

            symbolView = itemView.findViewById(R.id.symbol);
            currentPriceView = itemView.findViewById(R.id.currentprice);
            companyView = itemView.findViewById(R.id.country_primarykey);
            priceDiffView = itemView.findViewById(R.id.price_diff);
            percentChangeView = itemView.findViewById(R.id.percetage_diff);
            lastUpdateView = itemView.findViewById(R.id.lastupdate);
            countryImageView = itemView.findViewById(R.id.countryImage);
            ll1Layout = itemView.findViewById(R.id.ll1);
            rightLayout = itemView.findViewById(R.id.right_linear_layout);
            heartView = itemView.findViewById(R.id.heart);
            itemView.setOnClickListener(this);
            // The row and the heart share this holder as their listener, and onClick tells them
            // apart by view id.
            heartView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            if (view.getId() != R.id.heart) {
                // The counter in SessionManager is incremented on every row tap; this method shows
                // no ad itself.
                int i = session.getForAdmob();
                session.setForAdmob(++i);
                if (stock.get(getAdapterPosition()).getSymbol().startsWith("^")) {
                    intent = new Intent(context, DetailPageAPIS.class);
                } else
                    intent = new Intent(context, DetailPageAPIS.class);
                intent.putExtra("url", stock.get(getAdapterPosition()).getSymbol());
                intent.putExtra("stockName", stock.get(getAdapterPosition()).getCompany());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                selectedStock.setExg(stock.get(getAdapterPosition()).getExg());
                selectedStock.setSymbol(stock.get(getAdapterPosition()).getSymbol());
                // Deletion is tried first, using the exchange and symbol. Any result other than 1
                // is treated as the stock being absent, so the company is filled in and the stock
                // is added. selectedStock is a single reused instance.
                if (currencyDb.deleteContact(selectedStock) != 1) {
                    selectedStock.setCompany(stock.get(getAdapterPosition()).getCompany());
                    currencyDb.addContact(selectedStock);
                    // The icon is changed directly on this holder instead of through a notify, so
                    // the row updates at once.
                    heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                    Toast.makeText(context, stock.get(getAdapterPosition()).getCompany() + " Added into your watchlist", Toast.LENGTH_SHORT).show();
                } else {
                    heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                    Toast.makeText(context, stock.get(getAdapterPosition()).getCompany() + " Remove from your watchlist", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
