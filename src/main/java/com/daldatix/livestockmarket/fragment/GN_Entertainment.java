/*
 * Shows Google News entertainment headlines in a RecyclerView. onCreateView creates the list views
 * and four empty string lists and starts DownloadXML for the feed. doInBackground parses the RSS
 * into the shared items field. onPostExecute collects each item's date, description, title and
 * link into the lists and calls initViews, which builds NewsModel objects through prepareData and
 * binds a GoogleNewsAdapter.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.GoogleNewsAdapter;
import com.daldatix.livestockmarket.model.NewsModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GN_Entertainment extends Fragment {

    private RecyclerView recyclerView;
    private View view;

    /**
     * Tag names looked up through getNode for the item link and the publication date.
     */
    public static final String KEY_URL = "link";
    public static final String KEY_DATE = "pubDate";
    RecyclerView.LayoutManager layoutManager;
    NewsModel newsModel;
    ArrayList newsList;
    FloatingActionButton fab;
    /**
     * Parallel lists filled one entry each per item element; entry i in all four belongs to the
     * same article.
     */
    ArrayList<String> dates;
    ArrayList<String> descriptions;
    ArrayList<String> titles;
    ArrayList<String> links;
    /**
     * Assigned in doInBackground off the main thread and read in onPostExecute; remains null if
     * fetching or parsing threw.
     */
    NodeList items;

    /**
     * Reads the node value of the first child of the first element named tag, so
     * <pubDate>d</pubDate> yields "d". If the tag is missing or empty, the resulting exception is
     * caught and "" comes back.
     */
    private static String getNode(String tag, Element element) {
        try {
            return element.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each call makes a new list and a new adapter holding all entries read so far.
     */
    private void initViews() {
        newsList = prepareData();
        recyclerView.setAdapter(new GoogleNewsAdapter(getActivity(), newsList));
    }


    private ArrayList prepareData() {
        newsList = new ArrayList<>();
        // Loops over titles.size(), assuming dates, descriptions and links are at least that long.
        for (int i = 0; i < titles.size(); i++) {
            newsModel = new NewsModel();
            newsModel.setDate(dates.get(i));
            newsModel.setDescription(descriptions.get(i));
            newsModel.setTitle(titles.get(i));
            newsModel.setLink(links.get(i));

            newsList.add(newsModel);
        }
        return newsList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Hide Floating Action Button
        fab = view.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        dates = new ArrayList<>();
        descriptions = new ArrayList<>();
        titles = new ArrayList<>();
        links = new ArrayList<>();

        new DownloadXML().execute("https://news.google.com/news/rss/headlines/section/topic/ENTERTAINMENT?ned=en_sg&gl=SG&hl=en-SG");

        return view;
    }

    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... Url) {
            try {
                URL url = new URL(Url[0]);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();

                Document doc = builder.parse(new InputSource(url.openStream()));

                // Merges neighbouring text nodes, so getNode's first child covers the full text
                // inside a tag.
                doc.getDocumentElement().normalize();
                items = doc.getElementsByTagName("item"); //<item>

            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                // When items is null after a failed parse, getLength throws into the catch below
                // and no cards appear. initViews is called inside the loop, so the adapter is
                // replaced once per item.
                for (int i = 0; i < items.getLength(); i++) {
                    Node currentItem = items.item(i);
                    if (currentItem.getNodeType() == Node.ELEMENT_NODE) {
                        Element currentElement = (Element) currentItem;

                        dates.add(getNode(KEY_DATE, currentElement));
                        descriptions.add(getNode("description", currentElement));
                        titles.add(getNode("title", currentElement));
                        links.add(getNode(KEY_URL, currentElement));

                    }
                    initViews();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
