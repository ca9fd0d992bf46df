/*
 * Binds watchlist stocks to the list_item layout, showing price, company, price difference, a
 * bracketed percent change and the last-update source, with text and background colours chosen
 * from the price difference. Colouring runs twice per bind: first from the sign of the difference
 * text, then from its parsed numeric value, and the second pass wins whenever the number parses.
 * Each bind attaches a heart listener that removes the stock from both the database and the
 * backing list, then notifies the adapter so the following rows rebind. A row tap increments the
 * SessionManager ad counter and opens DetailPageAPIS with the symbol and company.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class WatchlistAdapter extends RecyclerView.Adapter<WatchlistAdapter.ViewHolder> {
    private Context context;
    private ArrayList<StockModel> stock;
    SessionManager session;
    InterstitialAd interstitialAd;
    DataBaseCureency database;
    StockModel selectedStock;
    View toastView;
    TextView toastMessage;
    int upColor = Color.parseColor("#b9eeb7");
    int downColor = Color.parseColor("#eeb7b9");

    public WatchlistAdapter(Context context, ArrayList<StockModel> stock) {
        // Any exception during setup is caught here, so fields assigned after the failing step
        // stay null.
        try {
            this.context = context;
            this.stock = stock;
            database = new DataBaseCureency(context);
            database.getWritableDatabase();
            selectedStock = new StockModel();
            session = new SessionManager(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.layout_toast, null);
            toastMessage = toastView.findViewById(R.id.text);
        }catch (Exception e){}
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return stock.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WatchlistAdapter.ViewHolder holder, final int position) {

        holder.symbolText.setText(stock.get(position).getSymbol());
        holder.currentPriceText.setText(stock.get(position).getCurrent_price());
        holder.companyText.setText(stock.get(position).getCompany());
        holder.priceDiffText.setText(stock.get(position).getPrice_diff());
        // Shown in brackets with a percent sign, e.g. "1.25" becomes "(1.25%)".
        holder.percentChangeText.setText("("+stock.get(position).getPercent_change()+"%)");
        holder.lastUpdateText.setText("Updated By "+stock.get(position).getLstup());
        // An empty percent change shows "NA" in red, on the row's neutral look (black price
        // difference, no background), so a recycled row keeps no earlier stock's colours.
        if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length()>=0){
            holder.percentChangeText.setText("NA");
            holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
            holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
            holder.rightLayout.setBackgroundColor(Color.TRANSPARENT);
        }else {
            // The sign is read from the text alone: "-3.40" turns red on downColor, while "2.10"
            // or "0" turn black on upColor.
            if (stock.get(position).getPrice_diff().startsWith("-")) {
                holder.priceDiffText.setTextColor(Color.parseColor("#FF0000"));
                holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
                holder.rightLayout.setBackgroundColor(downColor);
            } else {
                holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
                holder.percentChangeText.setTextColor(Color.parseColor("#000000"));
                holder.rightLayout.setBackgroundColor(upColor);
            }
        }

        // Same "exg:symbol" key as the stored entries; only a result of 1 shows the filled heart.
        if (database.checkerInDb(stock.get(position).getExg() + ":" + stock.get(position).getSymbol()) != 1) {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
        } else {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
        }
        // The heart gets a fresh listener on every bind; the ViewHolder constructor registers its
        // own listener only on the row view.
        holder.heartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which stays correct only because
                // removals trigger a rebind of the rows that follow.
                selectedStock.setExg(stock.get(position).getExg());
                selectedStock.setSymbol(stock.get(position).getSymbol());

                // A local DataBaseCureency instance, separate from the adapter's field, performs
                // the delete.
                final DataBaseCureency database = new DataBaseCureency(context);
                // Only a successful delete changes the list; otherwise the tap does nothing, and
                // nothing is ever added from here.
                if (database.deleteContact(selectedStock) == 1) {

                    Toast.makeText(context, stock.get(position).getCompany() + " Removed from your watchlist", Toast.LENGTH_SHORT).show();
                    // The item leaves the backing list before the notify calls, so getItemCount
                    // already reports the new size.
                    stock.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows from the removed index onward so their heart listeners
                    // capture shifted positions; e.g. removing index 2 of 5 makes the old index 3
                    // rebind as 2.
                    notifyItemRangeChanged(position, stock.size());
                }
            }
        });
        // Second colouring pass, which overrides the first when the difference parses as a number.
        if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length()<=0){
            holder.percentChangeText.setText("NA");
            holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
        }else {
            try {
                // Only values above zero count as up, so "0" ends red on downColor even though the
                // sign check gave it black on upColor; text that does not parse, such as "abc",
                // throws and leaves the first pass's colours.
                if (Float.parseFloat(stock.get(position).getPrice_diff()) > 0) {
                    holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
                    holder.percentChangeText.setTextColor(Color.parseColor("#000000"));
                    holder.rightLayout.setBackgroundColor(upColor);
                } else {
                    holder.priceDiffText.setTextColor(Color.parseColor("#FF0000"));
                    holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
                    holder.rightLayout.setBackgroundColor(downColor);
                }
            }catch (Exception e){

            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        // Fonts are applied once per created row view, not on every bind.
        new FontStyleCode(context.getAssets(), "OpenSans-Regular.ttf").replaceFonts((ViewGroup) listItem);
        return new ViewHolder(listItem);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView symbolText, priceDiffText, percentChangeText, lastUpdateText, companyText,currentPriceText;
        ImageView countryImage, heartIcon;
        LinearLayout ll1Layout, rightLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            symbolText = itemView.findViewById(R.id.symbol);
            currentPriceText = itemView.findViewById(R.id.currentprice);
            companyText = itemView.findViewById(R.id.country_primarykey);
            priceDiffText = itemView.findViewById(R.id.price_diff);
            percentChangeText = itemView.findViewById(R.id.percetage_diff);
            lastUpdateText = itemView.findViewById(R.id.lastupdate);
            countryImage = itemView.findViewById(R.id.countryImage);
            ll1Layout = itemView.findViewById(R.id.ll1);
            rightLayout = itemView.findViewById(R.id.right_linear_layout);
            heartIcon = itemView.findViewById(R.id.heart);
            itemView.setOnClickListener(this);
        }

        // click event handler
        public void onClick(View v) {
            // While a removal or other update is pending the row has no position; the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Taps reaching this handler come from the row view.
            if (v.getId() != R.id.heart) {
                int count = session.getForAdmob();
                session.setForAdmob(count + 1);
                // call the detail page
                Intent i = null;
                if (stock.get(getAdapterPosition()).getSymbol().startsWith("^")) {
                    i = new Intent(context, DetailPageAPIS.class);
                } else {
                    i = new Intent(context, DetailPageAPIS.class);
                }
                i.putExtra("url", stock.get(getAdapterPosition()).getSymbol());
                i.putExtra("stockName", stock.get(getAdapterPosition()).getCompany());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                selectedStock.setExg(stock.get(getAdapterPosition()).getExg());
                selectedStock.setSymbol(stock.get(getAdapterPosition()).getSymbol());
                // The delete doubles as the membership test: 1 means the stock was removed;
                // anything else means it was absent, so it is added with its company.
                if (database.deleteContact(selectedStock) != 1) {
                    selectedStock.setCompany(stock.get(getAdapterPosition()).getCompany());
                    database.addContact(selectedStock);
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                    Toast.makeText(context, stock.get(getAdapterPosition()).getCompany() + " Added into your watchlist", Toast.LENGTH_SHORT).show();
                } else {
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                    Toast.makeText(context, stock.get(getAdapterPosition()).getCompany() + " Remove from your watchlist", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
