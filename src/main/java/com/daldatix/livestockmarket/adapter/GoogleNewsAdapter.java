/*
 * Shows news items as rows with date, title, a thumbnail pulled from the item's HTML description,
 * and a shortened description. Tapping a row opens NewsDetail with the item's link. A tap counter
 * kept in SessionManager loads an interstitial ad on every tenth tap, and the ad's load listener
 * calls showInterstitial.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.NewsModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class GoogleNewsAdapter extends RecyclerView.Adapter<GoogleNewsAdapter.ViewHolder>
{
    private ArrayList<NewsModel> news;
    private Context context;
    NewsModel emptyNews;
    /**
     * Set only in onClick; showInterstitial is reached only from the listener attached to that
     * same instance.
     */
    InterstitialAd interstitialAd;
    SessionManager session;

    public GoogleNewsAdapter(Context context, ArrayList<NewsModel> news) {
        this.context = context;
        this.news = news;
        emptyNews = new NewsModel();
        session = new SessionManager(context);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBindViewHolder(GoogleNewsAdapter.ViewHolder holder, int position)
    {
        holder.dateView.setText(news.get(position).getDate());
        holder.titleView.setText(news.get(position).getTitle());

        // The image URL is cut from the raw description. For '<img src="pic.png" alt', the split
        // gives '"pic.png" alt'; splitting on a quote followed by a space gives '"pic.png';
        // removing quotes leaves pic.png. With no "img src=" the array has one element, so index 1
        // throws and the default logo URL is kept.
        String[] imgStringArray = news.get(position).getDescription().split("img src=");
        String image = "https://upload.wikimedia.org/wikipedia/commons/thumb/8/8e/Google_News_Logo.svg/120px-Google_News_Logo.svg.png";
        try {
            if (imgStringArray.length > 0) {
                image = imgStringArray[1].split("\" ")[0].replace("\"", "");
            }
        }
        catch (ArrayIndexOutOfBoundsException imgEx){}
        // Glide shows a half-size thumbnail first, caches on disk with DiskCacheStrategy.ALL, and
        // shows R.drawable.logo until the image arrives.
        Glide.with(context).load(image).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo).into(holder.imageView);

        // Html.fromHtml replaces each image with the U+FFFC object character. Newlines are then
        // removed and any leftover img tags become newlines.
        String text = Html.fromHtml(news.get(position).getDescription()).toString().replaceAll("\n", "").replaceAll("<img.+?>", "\n").trim();
        descriptionParts = text.split("\uFFFC");
        if (descriptionParts.length == 3)
            holder.descriptionView.setText(descriptionParts[2] + "...");
        else
            holder.descriptionView.setText(text + "...");
    }
    /**
     * Shared by all rows and overwritten on every bind.
     */
    String[] descriptionParts = null;
    @Override
    public GoogleNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_news_list_item,parent,false);
        new FontStyleCode(context.getAssets(), "Raleway-SemiBold.ttf").replaceFonts((ViewGroup)view);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView dateView,descriptionView,titleView;
        ImageView imageView;

        public ViewHolder(View itemView)
        {
            super(itemView);

            dateView = itemView.findViewById(R.id.date);
            descriptionView = itemView.findViewById(R.id.description);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image_news);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                default:
                    Intent intent = new Intent(context, NewsDetail.class);
                    // The counter is incremented before the check, so going from 9 to 10 triggers
                    // an ad load, while going from 10 to 11 does not.
                    int i = session.getForNewsAdmob();
                    session.setForNewsAdmob(++i);
                    if (session.getForNewsAdmob()%10 == 0) {
                        interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId(context.getString(R.string.TSX_News_Interstitial));
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        // The ad is shown only after onAdLoaded fires, because showInterstitial
                        // checks isLoaded.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                showInterstitial();
                            }
                        });
                    }
                    // getAdapterPosition gives the holder's current position, so the link matches
                    // the row as it is now bound.
                    intent.putExtra("url", news.get(getAdapterPosition()).getLink());
                    intent.putExtra("paper", "IndicesName");
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
