package com.daldatix.livestockmarket.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.MarketNewsAdapter;
import com.daldatix.livestockmarket.model.NewsModel;
import com.daldatix.livestockmarket.model.Parser;
import com.daldatix.livestockmarket.model.XMLParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the items of an RSS feed (by default the market top stories, the feed SplashScreen
 * reads). A row opens NewsDetail through MarketNewsAdapter. NewsActivity reuses this screen for
 * one symbol's feed by overriding feedUrl().
 */
public class MarketNews extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView emptyView;

    /** The feed this screen lists. */
    protected String feedUrl() {
        return "https://sg.finance.yahoo.com/rss/topstories";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        setTitle("Market News");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.news_empty);
        new DownloadXML().execute(feedUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the feed off the main thread; every <item> becomes one NewsModel. A failed fetch or
     * parse gives an empty list.
     */
    private class DownloadXML extends AsyncTask<String, Void, ArrayList<NewsModel>> {

        @Override
        protected ArrayList<NewsModel> doInBackground(String... params) {
            ArrayList<NewsModel> newsList = new ArrayList<>();
            try {
                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(new Parser().getXml(params[0]));
                NodeList nl = doc.getElementsByTagName("item");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    NewsModel news = new NewsModel();
                    news.setTitle(parser.getValue(e, "title"));
                    news.setDescription(parser.getValue(e, "description"));
                    news.setLink(parser.getValue(e, "link"));
                    news.setDate(parser.getValue(e, "pubDate"));
                    newsList.add(news);
                }
            } catch (RuntimeException e) {
                // No feed (null url or document): the empty text is shown.
            }
            return newsList;
        }

        @Override
        protected void onPostExecute(ArrayList<NewsModel> newsList) {
            if (newsList.isEmpty()) {
                emptyView.setText("No news found");
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setAdapter(new MarketNewsAdapter(MarketNews.this, newsList));
            }
        }
    }
}
