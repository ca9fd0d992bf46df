package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.model.CommodityModal;

import java.util.ArrayList;

/**
 * Binds CommodityModal quotes to commodity_list_item rows, showing price, change, percent change
 * and name with double-quote characters removed. The colour of both change fields follows the sign
 * found in the percent change. The list is kept by reference from the constructor, so the caller's
 * later edits show up once the adapter is notified.
 */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.ViewHolder>
{
    private ArrayList<CommodityModal> commodity;
    private Context context;
    CommodityModal emptyModel;

    public CommodityAdapter(Context context, ArrayList<CommodityModal> commodity) {
        this.context = context;
        this.commodity = commodity;
        emptyModel = new CommodityModal();
    }

    @Override
    public int getItemCount() {
        return commodity.size();
    }

    @Override
    public void onBindViewHolder(CommodityAdapter.ViewHolder holder, int position) {

        // Quote characters are stripped, so the raw value "\"12.5\"" is displayed as 12.5.
        holder.priceView.setText(commodity.get(position).getPrice().replace("\"",""));
        // A "-" anywhere in the percent change marks the row as falling; for example, "\"-0.8%\""
        // shows -0.8% in the negative colour. Both branches set the colours so a recycled row
        // never keeps the previous item's colour.
        if(commodity.get(position).getPerChange().contains("-"))
        {
            holder.perChangeView.setTextColor(Color.parseColor("#E60909"));
            holder.priceChangeView.setTextColor(Color.parseColor("#E60909"));
        }
        else
        {
            holder.perChangeView.setTextColor(Color.parseColor("#14A93B"));
            holder.priceChangeView.setTextColor(Color.parseColor("#14A93B"));
        }
        holder.perChangeView.setText(commodity.get(position).getPerChange().replace("\"",""));
        holder.priceChangeView.setText(commodity.get(position).getPriceChnage().replace("\"",""));
        holder.nameView.setText(commodity.get(position).getName().replace("\"",""));
    }

    @Override
    public CommodityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_item,parent,false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView priceView,perChangeView,priceChangeView,nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            priceView = itemView.findViewById(R.id.currentPrice);
            perChangeView = itemView.findViewById(R.id.perChange);
            priceChangeView = itemView.findViewById(R.id.priceChange);
            nameView = itemView.findViewById(R.id.commodityName);

        }

        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {

            }
        }
    }
}
