/*
 * Binds a list of StockModel rows to the expendable_list_item1 layout, showing symbol and company
 * with the industry field hidden, and a heart that mirrors whether the stock's "exg:symbol" key is
 * stored in DataBaseCureency. One click handler in ViewHolder serves both the row and the heart
 * and tells them apart by view id. A row tap increments the SessionManager ad counter and opens
 * DetailPageAPIS. A heart tap toggles the stock in the database through a single reused
 * StockModel, then shows a custom toast whose view is inflated once in the constructor and shared
 * by every toast.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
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

public class TempAdapter extends RecyclerView.Adapter<TempAdapter.ViewHolder>{
    private Context context;
    private ArrayList<StockModel> stock;
    InterstitialAd interstitialAd;
    View toastView;
    TextView toastMessage;
    DataBaseCureency database;
    StockModel selectedStock;
    int upColor = Color.parseColor("#b9eeb7");
    int downColor = Color.parseColor("#eeb7b9");
    SessionManager session;

    public TempAdapter(Context context, ArrayList<StockModel> stock) {
        this.context = context;
        this.stock = stock;
        database = new DataBaseCureency(context);
        // The returned database handle is not kept; all later reads and writes go through
        // DataBaseCureency's own methods.
        database.getWritableDatabase();
        selectedStock=new StockModel();
        session = new SessionManager(context);
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent and reused by every toast this adapter shows; each toast
        // sets its text before showing it.
        toastView=inflater.inflate(R.layout.layout_toast,null);
        toastMessage=toastView.findViewById(R.id.text);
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
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.symbolText.setText(stock.get(position).getSymbol());

        holder.companyText.setText(stock.get(position).getCompany());
        // Key is exchange and symbol joined by a colon, e.g. exg "NSE" and symbol "TCS" give
        // "NSE:TCS"; only a result of 1 counts as stored and shows the filled heart, any other
        // value shows the outline.
        if(database.checkerInDb(stock.get(position).getExg()+":"+stock.get(position).getSymbol())!=1)
        {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
        }
        else
        {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.expendable_list_item1, parent, false);
        // Fonts are swapped once per created row view, so rebinding a recycled row does not repeat
        // the work.
        new FontStyleCode(context.getAssets(),"OpenSans-Regular.ttf").replaceFonts((ViewGroup) listItem);
        return new TempAdapter.ViewHolder(listItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView symbolText,companyText,industryText;
        LinearLayout rowLayout;
        ImageView heartIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            symbolText= itemView.findViewById(R.id.symbol);
            companyText= itemView.findViewById(R.id.company);
            industryText= itemView.findViewById(R.id.industry);
            industryText.setVisibility(View.GONE);
            heartIcon=itemView.findViewById(R.id.heart);
            rowLayout=itemView.findViewById(R.id.ll1);
            // The row and the heart share this listener, so onClick must branch on the clicked
            // view's id.
            itemView.setOnClickListener(this);
            heartIcon.setOnClickListener(this);
        }
        // click event handler
        public void onClick(View v) {
            if(v.getId()!=R.id.heart) {
                // Each opening of the detail page adds one to the persisted counter.
                int count = session.getForAdmob();
                session.setForAdmob(count + 1);
                String url = stock.get(getAdapterPosition()).getExg() + ":" + stock.get(getAdapterPosition()).getSymbol();
                //call the detail page

                Intent i = null;
                if (stock.get(getAdapterPosition()).getSymbol().startsWith("^")) {
                    i = new Intent(context, DetailPageAPIS.class);
                } else {
                    i = new Intent(context, DetailPageAPIS.class);
                }
                // The "url" extra carries the bare symbol, not the "exg:symbol" key used for the
                // database.
                i.putExtra("url", stock.get(getAdapterPosition()).getSymbol());
                i.putExtra("stockName", stock.get(getAdapterPosition()).getCompany());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
                // an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);


            }
            else
            {
                selectedStock.setExg(stock.get(getAdapterPosition()).getExg());
                selectedStock.setSymbol(stock.get(getAdapterPosition()).getSymbol());
                // The delete doubles as the membership test: a result of 1 means the stock was
                // stored and is now removed; any other result means it was absent, so it is added
                // instead.
                if (database.deleteContact(selectedStock)!=1)
                {
                    // Company is set only on the add path, since the delete needs only exchange
                    // and symbol.
                    selectedStock.setCompany(stock.get(getAdapterPosition()).getCompany());
                    database.addContact(selectedStock);
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                    toastMessage.setText( stock.get(getAdapterPosition()).getCompany()+" Added into your watchlist");
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();

                }
                else
                {
                    // deleted
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                    toastMessage.setText(stock.get(getAdapterPosition()).getCompany()+" Remove from your watchlist");
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }
            }
        }

    }

}
