/*
 * RecyclerView adapter that shows a list of GSMStockModel index quotes. onCreateViewHolder
 * inflates a row and applies the OpenSans font to it. onBindViewHolder fills the texts, looks up a
 * flag drawable by name and colours the change fields from compare_s. Tapping a row opens
 * GraphActivity with that entry's URL and country and logs a Firebase SELECT_CONTENT event.
 */
package com.daldatix.livestockmarket.gsm.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.GraphActivity;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.gsm.GSMStockModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GSMFragmentAdapter extends RecyclerView.Adapter<GSMFragmentAdapter.ViewHolder> {

    /**
     * Pale backgrounds for the right-hand panel: green when compare_s is above zero, red when it
     * is zero or below.
     */
    int greenColor = Color.parseColor("#b9eeb7");
    int redColor = Color.parseColor("#eeb7b9");
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;
    private ArrayList<GSMStockModel> stock;
    GSMStockModel placeholder;

    public GSMFragmentAdapter(Context context, ArrayList<GSMStockModel> stock) {
        this.context = context;
        // The list is kept by reference, and every size and bind call reads it directly.
        this.stock = stock;
        this.placeholder = new GSMStockModel();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView symbolView;
        TextView currentPriceView;
        TextView countryView;
        TextView priceDiffView;
        TextView percentDiffView;
        TextView lastUpdateView;
        ImageView countryImageView;
        LinearLayout layout1,rightLayout;
        ImageView heartView;

        public ViewHolder(View view) {
            super(view);

            symbolView = view.findViewById(R.id.symbol);
            currentPriceView = view.findViewById(R.id.currentprice);
            countryView = view.findViewById(R.id.country_primarykey);
            priceDiffView = view.findViewById(R.id.price_diff);
            percentDiffView = view.findViewById(R.id.percetage_diff);
            lastUpdateView = view.findViewById(R.id.lastupdate);
            countryImageView = view.findViewById(R.id.countryImage);
            layout1 = view.findViewById(R.id.ll1);

            rightLayout = view.findViewById(R.id.right_linear_layout);

            heartView = itemView.findViewById(R.id.heart);
            // With the heart GONE it cannot receive touches, so clicks come through the row's own
            // listener.
            heartView.setVisibility(View.GONE);

            view.setOnClickListener(this);
            heartView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs after the item was removed or before a pending layout; returning
            // avoids stock.get(-1), which would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Only a default branch exists, so every clicked view id opens the graph.
            switch (view.getId()){

                default:
                    Intent intent = new Intent(context, GraphActivity.class);
                    intent.putExtra("url",stock.get(getAdapterPosition()).getUrl_s());
                    intent.putExtra("stockName",stock.get(getAdapterPosition()).getCountry_s());
                    // Needed because context may be an application context (Europe passes one),
                    // and starting an activity from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Go To Graph");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, stock.get(getAdapterPosition()).getIndicename());
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // stock must be non-null, or this throws.
        return stock.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.symbolView.setText(stock.get(i).getIndicename());
        viewHolder.currentPriceView.setText(stock.get(i).getCurrprice_s());
        viewHolder.countryView.setText(stock.get(i).getCountry_s());
        viewHolder.priceDiffView.setText((stock.get(i).getChg_s()));
        viewHolder.percentDiffView.setText((stock.get(i).getPerchg_s())+"%");
        viewHolder.lastUpdateView.setText("Updated By "+stock.get(i).getDatezone_s());
        // countryimage must name an existing drawable, e.g. "france" gives "@drawable/france". For
        // an unknown name getIdentifier returns 0, and getDrawable(0) throws
        // Resources.NotFoundException.
        String str="@drawable/"+stock.get(i).getCountryimage();
        int imageID = context.getResources().getIdentifier(str,null,context.getPackageName());
        viewHolder.countryImageView.setImageDrawable(context.getResources().getDrawable(imageID));

        // compare_s must be non-null and, when non-empty, parse as a float. Above 0 gives black
        // text on green. Zero or below gives red text on red. An empty value shows "NA" in red, with
        // the change in black on no background.
        if(!stock.get(i).getCompare_s().equals("") || stock.get(i).getCompare_s().length()>0) {
            // Examples: "1.2" gives green, "0" and "-0.35" give red.
            if(Float.parseFloat(stock.get(i).getCompare_s())>0) {
                viewHolder.priceDiffView.setTextColor(Color.parseColor("#000000"));
                viewHolder.percentDiffView.setTextColor(Color.parseColor("#000000"));
                viewHolder.rightLayout.setBackgroundColor(greenColor);



            }
            else {
                viewHolder.priceDiffView.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.percentDiffView.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.rightLayout.setBackgroundColor(redColor);

            }
        }

        else {
            // Each branch sets both text colours and the background because holders are recycled;
            // leaving one out would carry over the previous row's colours.
            viewHolder.percentDiffView.setText("NA");
            viewHolder.percentDiffView.setTextColor(Color.parseColor("#FF0000"));
            viewHolder.priceDiffView.setTextColor(Color.parseColor("#000000"));
            viewHolder.rightLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gsm_list_item, viewGroup, false);

        // Runs once per inflated row rather than on every bind, so recycled rows keep the font
        // without repeating the work.
        FontStyleCode fsc = new FontStyleCode(context.getAssets(),"OpenSans-Regular.ttf");
        fsc.replaceFonts((ViewGroup)view);
        return new ViewHolder(view);
    }
}
