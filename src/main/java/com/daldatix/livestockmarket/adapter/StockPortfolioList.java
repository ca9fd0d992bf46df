/*
 * Shows stock holdings, each a map of string fields such as unit, purchase_price, current_price
 * and trade_type, as swipeable rows, and writes portfolio totals into views of the hosting
 * Activity. The constructor walks all holdings once, summing invested and current value and adding
 * each holding's unsigned profit or loss to profitTotal or lossTotal while rewriting the summary
 * labels. onBindViewHolder fills one row, colours it by profit or loss, colours the overall label
 * from those two sums and opens Portfolio on a tap. A button revealed by swiping deletes the
 * holding from DataBaseCureency and from the list, then builds a new adapter over the remaining
 * rows to recompute the totals. The context is cast to Activity throughout, so it must be the
 * Activity whose layout holds the summary ids.
 */
package com.daldatix.livestockmarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.Portfolio;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class StockPortfolioList extends RecyclerSwipeAdapter<StockPortfolioList.SimpleViewHolder> {

    /**
     * The caller's list, kept by reference; a delete removes from it, so the caller's list shrinks
     * too.
     */
    private ArrayList<HashMap<String,String>> objects;
    private Context mContext;
    View rootView;
    /**
     * Switched by the delete handler: the list is hidden and the empty view shown once no rows are
     * left.
     */
    LinearLayout listLayout,emptyLayout;
    Float totalInvested =null;
    Float totalCurrentValue =null;
    Float totalGain= null;
    Float overallPercent=null,overallProfit= null;
    Float percentChange=null;
    /**
     * Unsigned profit and loss amounts summed over the holdings by the constructor; whichever is
     * larger picks the Profit or Loss wording and the colour of the overall label.
     */
    float lossTotal = 0,profitTotal=0;
    public StockPortfolioList(Context context, ArrayList<HashMap<String,String>> holdings, LinearLayout emptyListLayout,LinearLayout layoutList) {
        mContext = context;
        objects = holdings;
        emptyLayout =emptyListLayout;
        listLayout =layoutList;

        // Boxed totals start at zero here, because the null initialisers would make the first
        // addition throw.
        totalInvested=0.0F;
        totalCurrentValue=0.0F;
        percentChange=0.0F;
        totalGain=0.0F;
        overallPercent= 0.0F;
        overallProfit= 0.0F;
        for(int i=0;i<holdings.size();i++) {
            // unit is parsed as an int, so a fractional value like "2.5" throws
            // NumberFormatException; only current_price has commas removed, so "1,234.50" is read
            // as 1234.50 there but would fail as a purchase_price.
            totalInvested = totalInvested + Integer.parseInt(holdings.get(i).get("unit")) * Float.parseFloat(holdings.get(i).get("purchase_price"));
            totalCurrentValue = totalCurrentValue + ((Integer.parseInt(holdings.get(i).get("unit")) * Float.parseFloat(holdings.get(i).get("current_price").replace(",", ""))));
            totalGain = totalGain + (totalCurrentValue - totalInvested);
            // The holding's purchase value minus its current value, rounded to 2 places, with any
            // minus sign removed from its text to give the magnitude; 10 units bought at 5 and now
            // 6.5 give 50 - 65 = -15, stored as 15.0.
            float gainAndLosse = Float.parseFloat(String.valueOf(round((Integer.parseInt(holdings.get(i).get("unit")) * Float.parseFloat(holdings.get(i).get("purchase_price")) - Float.parseFloat(holdings.get(i).get("unit")) * Float.parseFloat(holdings.get(i).get("current_price").replace(",", "")))
                    , 2)).replace("-",""));
            ((TextView)((Activity)mContext).findViewById(R.id.ttl_Pur_Val)).setText("Total Invested Amt. : "+round(totalInvested,2));
            ((TextView)((Activity)mContext).findViewById(R.id.Curr_mkt_val)).setText("Current Mkt. Value : "+round(totalCurrentValue,2));
            // Map.get returns null for a missing trade_type key, so the equals call would then
            // throw.
            if(holdings.get(i).get("trade_type").equals("Sell")){

                // For a Sell the gain is inverted: it counts as profit when the current value,
                // rounded to 2 places, is below the sale value. Sold 10 at 5 and now 4 gives 40
                // below 50, so a profit of 10.
                if (!(round(((Integer.parseInt(holdings.get(i).get("unit"))*Float.parseFloat(holdings.get(i).get("current_price").replace(",", ""))))
                , 2)>=round(((Integer.parseInt(holdings.get(i).get("unit"))*Float.parseFloat(holdings.get(i).get("purchase_price").replace(",", "")))),2))) {
                    // Divides by the running totalInvested, which covers only the holdings read so
                    // far; onBindViewHolder later overwrites this field with a per-row figure.
                    percentChange = gainAndLosse / totalInvested * 100.0F;
                    overallProfit = overallProfit + gainAndLosse;
                    // overallProfit is signed, adding gains and subtracting losses. The label
                    // wording follows the totals so far, and the number is printed without its
                    // sign.
                    overallPercent = overallProfit / totalInvested * 100.0F;
                    profitTotal = profitTotal + gainAndLosse;
                    ((TextView) ((Activity) mContext).findViewById(R.id.plttl)).setText((lossTotal > profitTotal ? "Overall Loss : " : "Overall Profit : ") + String.valueOf(round(overallProfit, 2)).replace("-", "") + "(" + String.valueOf(round(overallPercent, 2)).replace("-", "") + "%)");
                } else {
                    // Loss side for a Sell: the current value is at or above the sale value, so
                    // the magnitude is subtracted from overallProfit.
                    percentChange = gainAndLosse / totalInvested * 100.0F;
                    overallProfit = overallProfit - gainAndLosse;
                    overallPercent = overallProfit / totalInvested * 100.0F;
                    lossTotal = lossTotal + gainAndLosse;
                    ((TextView) ((Activity) mContext).findViewById(R.id.plttl)).setText((lossTotal > profitTotal ? "Overall Loss : " : "Overall Profit : ") + String.valueOf(round(overallProfit, 2)).replace("-", "") + "(" + String.valueOf(round(overallPercent, 2)).replace("-", "") + "%)");
                }
            }else {
                // For a Buy, profit needs the current value strictly above the purchase value;
                // equal values fall to the loss side with a magnitude of 0, leaving lossTotal
                // unchanged.
                if (!((Integer.parseInt(holdings.get(i).get("unit")) * Float.parseFloat(holdings.get(i).get("current_price").replace(",", "")))
                <= (Integer.parseInt(holdings.get(i).get("unit")) * Float.parseFloat(holdings.get(i).get("purchase_price").replace(",", ""))))) {
                // Profit side for a Buy, e.g. 10 units bought at 5 and now 6.5 add 15 to
                // overallProfit and profitTotal.
                percentChange = gainAndLosse/totalInvested*100.0F;
                overallProfit = overallProfit + gainAndLosse;
                overallPercent = overallProfit/totalInvested*100.0F;
                profitTotal = profitTotal + gainAndLosse;
                ((TextView)((Activity)mContext).findViewById(R.id.plttl)).setText((lossTotal > profitTotal ? "Overall Loss : " : "Overall Profit : ")+String.valueOf(round(overallProfit,2)).replace("-","")+"("+String.valueOf(round(overallPercent,2)).replace("-","")+"%)");
                } else {
                // Loss side for a Buy, e.g. 10 units bought at 5 and now 4 take 10 off
                // overallProfit and add 10 to lossTotal.
                percentChange = gainAndLosse/totalInvested*100.0F;
                overallProfit = overallProfit - gainAndLosse;
                overallPercent = overallProfit/totalInvested*100.0F;
                lossTotal = lossTotal + gainAndLosse;
                ((TextView)((Activity)mContext).findViewById(R.id.plttl)).setText((lossTotal > profitTotal ? "Overall Loss : " : "Overall Profit : ")+String.valueOf(round(overallProfit,2)).replace("-","")+"("+String.valueOf(round(overallPercent,2)).replace("-","")+"%)");
                }
            }
        }
    }

    /**
     * Goes through Float.toString so the printed decimal digits are rounded rather than the
     * float's binary expansion: 2.675f becomes "2.675" and rounds half up to 2.68. Halves round
     * away from zero, so -1.005 gives -1.01. A NaN or infinite input makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public static float round(float d, int decimal) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd=bd.setScale(decimal,BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * rootView keeps only the last row inflated; each holder holds its own row.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rootView keeps only the most recently inflated row; each holder keeps its own row.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.portfolio_row_list, parent, false);

        return new SimpleViewHolder(rootView);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row's swipe layout has the same id, whatever the position; the swipe adapter looks
        // it up by this id.
        return R.id.swipe;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

        // This hidden id is read back by the delete handler to know which database row to remove.
        holder.idView.setText(objects.get(position).get("id"));
        holder.symbolView.setText(objects.get(position).get("symbol"));
        holder.currentPriceView.setText(objects.get(position).get("current_price"));
        holder.quantityView.setText(objects.get(position).get("unit"));
        // Invested amount is units times purchase price rounded to 2 places, e.g. 10 at 5.125
        // shows 51.25.
        holder.investedAmountView.setText(String.valueOf(round((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price")))
                , 2)));
        holder.boughtPriceView.setText(objects.get(position).get("purchase_price"));
        holder.exchangeView.setText("("+objects.get(position).get("exg")+")");
        // Market amount is units times the comma-stripped current price, rounded to 2 places.
        holder.marketAmountView.setText(String.valueOf(round(((Integer.parseInt(objects.get(position).get("unit"))*Float.parseFloat(objects.get(position).get("current_price").replace(",", "")))),2)));
        holder.dateView.setText(objects.get(position).get("purchase_date"));
        holder.companyView.setText(objects.get(position).get("compnay"));
        // The row's change against its own purchase price, e.g. bought at 5 and now 6.5 gives (6.5
        // - 5) / 5 * 100 = 30.
        percentChange = (Float.parseFloat(objects.get(position).get("current_price").replace(",", "")) - Float.parseFloat(objects.get(position).get("purchase_price"))) / Float.parseFloat(objects.get(position).get("purchase_price")) * 100.0F;
        // A Sell row gets the "Sold @" label and the same inverted profit test the constructor
        // applies.
        if(objects.get(position).get("trade_type").equals("Sell")){
            holder.boughtLabelView.setText("Sold @");
            if (!(round(((Integer.parseInt(objects.get(position).get("unit"))*Float.parseFloat(objects.get(position).get("current_price").replace(",", ""))))
                    , 2)>=round(((Integer.parseInt(objects.get(position).get("unit"))*Float.parseFloat(objects.get(position).get("purchase_price").replace(",", "")))),2))) {
                holder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktup));
                holder.currentPriceView.setTextColor(mContext.getResources().getColor(R.color.mktup));
                holder.statusView.setTextColor(mContext.getResources().getColor(R.color.mktup));
                // The percentage shown is this row's change against its purchase price, set above.
                holder.statusView.setText("Profit : " + String.valueOf(round(((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"))) - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")))), 2)).replace("-","")+"("+String.valueOf(round(percentChange,1)).replace("-","") + "%)");
            } else {
                holder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktdown));
                holder.currentPriceView.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                holder.statusView.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                // Loss text for a Sell: the current value is at or above the sale value, and the
                // amount is printed without its sign.
                holder.statusView.setText("Loss : " + String.valueOf(round(((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"))) - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")))), 2)).replace("-","")+"("+String.valueOf(round(percentChange,1)).replace("-","") + "%)");
            }
        } else {
            holder.boughtLabelView.setText("Bought @");
            // A Buy row is in profit only when the current value is strictly above what was paid;
            // equal values show as a Loss of 0.
            if (!((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")))
                    <= (Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price").replace(",", ""))))) {
                holder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktup));
                holder.currentPriceView.setTextColor(mContext.getResources().getColor(R.color.mktup));
                holder.statusView.setTextColor(mContext.getResources().getColor(R.color.mktup));
                holder.statusView.setText("Profit : " + String.valueOf(round(((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"))) - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")))), 2)).replace("-","")+"("+String.valueOf(round(percentChange,1)).replace("-","") + "%)");
            } else {
                holder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktdown));
                holder.currentPriceView.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                holder.statusView.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                holder.statusView.setText("Loss : " + String.valueOf(round(((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"))) - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")))), 2)).replace("-","")+"("+String.valueOf(round(percentChange,1)).replace("-","") + "%)");
            }
        }
        // Colours the overall label on each bind from the sums the constructor computed; these
        // change only when a delete replaces them.
        if(lossTotal>profitTotal)
            ((TextView)((Activity)mContext).findViewById(R.id.plttl)).setTextColor(mContext.getResources().getColor(R.color.mktdown));
        else ((TextView)((Activity)mContext).findViewById(R.id.plttl)).setTextColor(mContext.getResources().getColor(R.color.mktup));
        // position is captured at bind time, so the notifyItemRangeChanged call after a delete is
        // what rebinds later rows with their shifted positions.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Portfolio.class);
                intent.putExtra("id", objects.get(position).get("id"));
                intent.putExtra("symbol", objects.get(position).get("symbol"));
                intent.putExtra("exg", "("+objects.get(position).get("exg")+")");
                intent.putExtra("company", objects.get(position).get("compnay"));
                intent.putExtra("tradetype", objects.get(position).get("trade_type"));
                intent.putExtra("unit", objects.get(position).get("unit"));
                intent.putExtra("curr_price", objects.get(position).get("current_price"));
                intent.putExtra("price", objects.get(position).get("purchase_price"));
                intent.putExtra("date", objects.get(position).get("purchase_date"));

                ((Activity) mContext).startActivityForResult(intent, 124);
            }
        });
        //swipe layout
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // Drag From Left
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper));

        // Drag From Right
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper1));

        // Handling different events when swiping
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {
                //when the SurfaceView totally cover the BottomView.
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                //you are swiping.
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                //when the BottomView totally show.
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                //when user's hand released.
            }
        });

        // re-fetch the swipe layout from this holder's own row and animate the delete button on open
        holder.swipeLayout = holder.itemView.findViewById(getSwipeLayoutResourceId(position));
        // Plays a Tada animation on the delete button each time the row is fully swiped open,
        // lasting 500 ms after a 100 ms delay.
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.btnDelete));
            }
        });

        //handling Button event deleteclick
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is deleted first, using the id text bound into this row.
                new DataBaseCureency(mContext).deletePortfolio(Integer.parseInt(holder.idView.getText().toString().trim()));
                // Order matters: the open layout is dropped from the item manager, the entry is
                // removed, the removal and the shift of later rows are announced, and then any
                // rows still open are closed.
                mItemManger.removeShownLayouts(holder.swipeLayout);
                objects.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, objects.size());
                mItemManger.closeAllItems();
                // A new adapter over the rows left writes the summary totals again; its loss and
                // profit sums replace these and colour the overall label.
                StockPortfolioList remaining = new StockPortfolioList(mContext, objects, emptyLayout, listLayout);
                lossTotal = remaining.lossTotal;
                profitTotal = remaining.profitTotal;
                ((TextView)((Activity)mContext).findViewById(R.id.plttl)).setTextColor(mContext.getResources().getColor(lossTotal > profitTotal ? R.color.mktdown : R.color.mktup));

                // Shows the empty view once the last holding is deleted, and the list otherwise.
                if (objects.size() == 0) {
                    listLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

                // Logs the delete as a select_content analytics event labelled with the row's
                // symbol, then confirms it in a toast.
                Bundle params = new Bundle();
                params.putString("eventCategory", "Watchlist");
                params.putString("eventAction", "Delete");
                params.putString("eventLabel", holder.symbolView.getText().toString());
                FirebaseAnalytics.getInstance(mContext).logEvent("select_content", params);
                Toast.makeText(view.getContext(), "Deleted " + holder.symbolView.getText().toString(), Toast.LENGTH_SHORT).show();

            }
        });

        // Registers the row with the swipe adapter's item manager under this position so its open
        // or closed state follows the position.
        mItemManger.bindView(holder.itemView, position);
    }

    //ViewHolder class
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initialisers run just after super(itemView), so itemView is already set when this
         * lookup runs.
         */
        SwipeLayout swipeLayout = itemView.findViewById(R.id.swipe);
        TextView idView, symbolView, currentPriceView, boughtPriceView, exchangeView, marketAmountView;
        TextView boughtLabelView, statusView;
        LinearLayout cardLayout, statusLayout;
        TextView dateView, quantityView, companyView, investedAmountView;
        ImageButton deleteButton;

        /**
         * Looks up each view once so binds reuse the references; all ids come from
         * portfolio_row_list.
         */
        public SimpleViewHolder(View itemView) {
            super(itemView);
            idView = itemView.findViewById(R.id.ids);
            symbolView = itemView.findViewById(R.id.symbol);
            currentPriceView = itemView.findViewById(R.id.currentprice);
            boughtPriceView = itemView.findViewById(R.id.boughtprc);
            exchangeView = itemView.findViewById(R.id.exg);
            marketAmountView = itemView.findViewById(R.id.mktamt);
            boughtLabelView = itemView.findViewById(R.id.bought);
            statusView = itemView.findViewById(R.id.lstxt);
            dateView = itemView.findViewById(R.id.date);
            quantityView = itemView.findViewById(R.id.qty);
            companyView = itemView.findViewById(R.id.company);
            investedAmountView = itemView.findViewById(R.id.invstdamt);
            cardLayout = itemView.findViewById(R.id.mycard);
            statusLayout = itemView.findViewById(R.id.mktstatus);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }

    }
}
