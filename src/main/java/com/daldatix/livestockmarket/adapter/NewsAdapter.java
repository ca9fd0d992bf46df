/*
 * Binds News items into rows of the shared news_list_item layout and opens the tapped item's URL
 * in NewsDetail. Titles are rendered from HTML, dates are shown as stored, and descriptions are
 * reduced from HTML to plain text. Each tap goes through ViewHolder.onClick, which increments a
 * tap count kept through SessionManager's getForNewsAdmob and setForNewsAdmob and, on each tenth
 * tap, creates and loads an interstitial ad. The adapter's interstitialAd field connects that load
 * to showInterstitial, which displays the ad once it reports loaded.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.News;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Creates the ad, resolves the ad unit id string and launches NewsDetail from a row tap.
     */
    private Context context;
    /**
     * Kept by reference from the caller; the row count and every bind read it as it is at that
     * moment.
     */
    private ArrayList<News> news;
    News newsItem;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Source of the tap counter that decides when an ad is loaded.
     */
    SessionManager sessionManager;
    /**
     * Overwritten on every tenth tap; showInterstitial uses whatever ad is stored here when the
     * load completes.
     */
    InterstitialAd interstitialAd;

    public NewsAdapter(Context context, ArrayList<News> news) {
        this.context = context;
        this.news = news;
        newsItem = new News();
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(context);
        sessionManager = new SessionManager(context);
    }

    @NonNull
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_item, viewGroup, false);
        return new NewsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The title keeps its HTML styling as a Spanned; the date is set as a plain string.
        holder.titleView.setText(Html.fromHtml(news.get(position).gettitle()));
        holder.dateView.setText(news.get(position).getdate());
        // The raw HTML's newlines are only layout, so they become spaces, and each img tag becomes
        // a <br> before the HTML is rendered: the text keeps its paragraph breaks and a break where
        // each image stood, with no image placeholder. The lazy ".+?" ends each match at the first
        // '>', so separate tags are not merged.
        String desc = news.get(position).getdesc();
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
     * Non-static so the click handler can use the adapter's context, list, sessionManager and ad
     * field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateView, descriptionView, titleView;
        public ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            descriptionView = itemView.findViewById(R.id.description);
            titleView = itemView.findViewById(R.id.title);
            // Registering on itemView makes a tap anywhere in the row open the detail screen.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
            Intent intent = new Intent(context,NewsDetail.class);
            // The count is read, stored one higher and read again. A load starts only when the
            // stored value divides by 10, so taps raising the count to 10, 20 or 30 load an ad and
            // the taps in between do not.
            int adAdmob = sessionManager.getForNewsAdmob();
            sessionManager.setForNewsAdmob(adAdmob +1);
            if (sessionManager.getForNewsAdmob() % 10 == 0) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.TSX_News_Interstitial));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // Set after loadAd is called; once loading finishes, showInterstitial shows the
                // ad. The detail screen is started right away, so the ad opens on top of it later.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
            }
            // The position comes from getAdapterPosition at tap time, so the URL is taken from the
            // item the row shows when tapped.
            intent.putExtra("url",news.get(getAdapterPosition()).geturl());
            intent.putExtra("paper","IndicesName");
            context.startActivity(intent);
        }
    }

    /**
     * Shows the ad only if it reports loaded, so a call before loading completes has no effect.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
