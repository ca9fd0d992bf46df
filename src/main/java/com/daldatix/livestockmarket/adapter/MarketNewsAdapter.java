/*
 * Fills rows of a news list from NewsModel items and opens the tapped item's link in NewsDetail.
 * onBindViewHolder shows the title as rendered HTML, the date as stored, and a plain-text
 * description built from the item's HTML. A tap runs ViewHolder.onClick, which raises a tap
 * counter kept by SessionManager and, on every tenth tap, starts loading an interstitial ad that
 * showInterstitial displays once loading finishes. The interstitialAd field is shared by those two
 * methods, so showInterstitial acts on whichever ad the field holds when it is called.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.NewsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MarketNewsAdapter extends RecyclerView.Adapter<MarketNewsAdapter.ViewHolder> {

    /**
     * Used to build the ad, read its ad unit id string and start NewsDetail when a row is tapped.
     */
    private Context context;
    /**
     * The caller's list, held by reference, so the rows and getItemCount follow whatever it holds
     * when the list is laid out.
     */
    private ArrayList<NewsModel> news;
    NewsModel newsModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the tap counter that onClick reads, raises by one and reads again.
     */
    SessionManager sessionManager;
    /**
     * Replaced on each tenth tap; showInterstitial reads this field when the load finishes, not
     * the ad that was current at the tap.
     */
    InterstitialAd interstitialAd;

    public MarketNewsAdapter(Context context, ArrayList<NewsModel> news) {
        this.context = context;
        this.news = news;
        newsModel = new NewsModel();
        sessionManager = new SessionManager(context);
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public MarketNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_item, viewGroup, false);
        return new MarketNewsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the title is passed to Html.fromHtml as styled text; the date string is shown as
        // stored.
        holder.titleView.setText(Html.fromHtml(news.get(position).getTitle()));
        holder.dateView.setText(news.get(position).getDate());
        // The raw HTML's newlines are only layout, so they become spaces, and each img tag becomes
        // a <br> before the HTML is rendered: the text keeps its paragraph breaks and a break where
        // each image stood, with no image placeholder. The lazy ".+?" ends each match at the first
        // '>', so separate tags are not merged.
        String desc = news.get(position).getDescription();
        desc = desc.replaceAll("\n", " ");
        desc = desc.replaceAll("<img.+?>", "<br>");
        desc = Html.fromHtml(desc).toString();
        desc=desc.trim();
        holder.descriptionView.setText(desc);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * An inner, not static, class so the click handler can reach the adapter's context,
     * sessionManager, list and ad field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateView, descriptionView, titleView;
        LinearLayout contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            descriptionView = itemView.findViewById(R.id.description);
            titleView = itemView.findViewById(R.id.title);
            contentLayout = itemView.findViewById(R.id.ll1);
            // The whole row is the click target, so onClick runs for a tap anywhere on it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
            Intent intent = new Intent(context, NewsDetail.class);
            // The counter is raised by one and read back, and an ad load starts only when the new
            // value is a multiple of 10: a stored 9 becomes 10 and loads, while 10 becomes 11 and
            // does not.
            int adAdmob = sessionManager.getForNewsAdmob();
            sessionManager.setForNewsAdmob(adAdmob +1);
            if (sessionManager.getForNewsAdmob() % 10 == 0) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.TSX_News_Interstitial));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is attached after loadAd, and when loading finishes it calls
                // showInterstitial. NewsDetail is started below without waiting, so the ad appears
                // over that screen once it is ready.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
            }
            // getAdapterPosition gives the row's position at tap time, so the link belongs to the
            // item the row shows now, even after earlier rows have moved.
            intent.putExtra("url", news.get(getAdapterPosition()).getLink());
            intent.putExtra("paper", "IndicesName");
            context.startActivity(intent);
        }
    }

    /**
     * isLoaded is checked first, so a call for an ad that is not ready does nothing.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
