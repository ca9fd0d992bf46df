package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.model.StockModel;

import java.util.ArrayList;

/**
 * Binds StockModel quotes to commodity_list_item_one rows, showing symbol, company, current price,
 * price difference and a bracketed percent change. Both change fields are coloured by whether the
 * exchange value contains a "-". The list is held by reference from the constructor, and
 * getItemCount reads its size directly.
 */
public class CommodityAdapter_One extends RecyclerView.Adapter<CommodityAdapter_One.ViewHolder>
{
    private ArrayList<StockModel> commodity;
    private Context context;
    StockModel emptyStock;

    public CommodityAdapter_One(Context context, ArrayList<StockModel> commodity) {
        this.context = context;
        this.commodity = commodity;
        emptyStock = new StockModel();
    }

    @Override
    public int getItemCount() {
        return commodity.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Current price, symbol and company are shown as stored; only the percent change and price
        // difference have their quote characters stripped.
        holder.currentPriceView.setText(commodity.get(position).getCurrent_price());

        // The sign test reads getExg, not the percent or price values. Both branches set text
        // colours so a recycled row is always recoloured.
        if(commodity.get(position).getExg().contains("-")) {
            holder.perChangeView.setTextColor(Color.parseColor("#E60909"));
            holder.priceChangeView.setTextColor(Color.parseColor("#E60909"));
            // The percent change is wrapped in brackets after stripping quotes, so "\"1.4\"" is
            // shown as (1.4).
            holder.perChangeView.setText("(" + commodity.get(position).getPercent_change().replace("\"","") + ")");
        } else  {
            holder.perChangeView.setTextColor(Color.parseColor("#14A93B"));
            holder.priceChangeView.setTextColor(Color.parseColor("#14A93B"));
            holder.perChangeView.setText("(" + commodity.get(position).getPercent_change().replace("\"","") + ")");
        }

        holder.priceChangeView.setText(commodity.get(position).getPrice_diff().replace("\"",""));
        holder.symbolView.setText(commodity.get(position).getSymbol());
        holder.companyView.setText(commodity.get(position).getCompany());
    }

    @Override
    public CommodityAdapter_One.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_item_one,parent,false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView symbolView, currentPriceView, priceChangeView, perChangeView, companyView;

        public ViewHolder(View itemView) {
            super(itemView);

            currentPriceView = itemView.findViewById(R.id.currentPrice);
            perChangeView = itemView.findViewById(R.id.perChange);
            priceChangeView = itemView.findViewById(R.id.priceChange);
            // The symbol goes into the commodityName view and the company into commodityFullName.
            symbolView = itemView.findViewById(R.id.commodityName);
            companyView = itemView.findViewById(R.id.commodityFullName);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId())
            {

            }
        }
    }
}
