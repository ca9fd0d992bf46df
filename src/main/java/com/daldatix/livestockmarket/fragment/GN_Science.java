/*
 * Shows the science section of a Google News RSS feed as a scrolling list of cards. onCreateView
 * prepares the RecyclerView, hides the floating button, creates four empty parallel lists and
 * starts a DownloadXML task. Its background step downloads and parses the feed into itemNodes. Its
 * main-thread step appends each item's fields to the lists and calls initViews, which wraps them
 * in NewsModel objects for a GoogleNewsAdapter.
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GN_Science extends Fragment {
    /**
     * Parallel lists: one entry per feed item at the same index in all four, kept equal in length
     * because parseFeed adds to each together.
     */
    ArrayList<String> pubDates;
    ArrayList<String> descriptions;
    ArrayList<String> titles;
    ArrayList<String> links;
    /**
     * Replaced by prepareData on each initViews call.
     */
    ArrayList newsList;
    NewsModel newsModel;

    public static final String KEY_URL = "link";
    public static final String KEY_DATE = "pubDate";

    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private View view;
    /**
     * Set on the background thread by fetchFeed and read on the main thread by parseFeed; null if
     * fetching failed.
     */
    NodeList itemNodes;
    FloatingActionButton fab;

    /**
     * Reads the first text child of the first descendant named sTag, e.g. <link>u</link> gives
     * "u". A missing tag or one with no content throws inside the chain, and "" is returned.
     */
    private static String getNode(String sTag, Element eElement) {
        String rValue = "";
        try {
            rValue = eElement.getElementsByTagName(sTag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e) {
            // missing or empty tag: keep the empty string
        }
        return rValue;
    }

    private void initViews() {
        // Runs once for each parsed node, so each call swaps in a new adapter listing every item
        // gathered so far.
        newsList = prepareData();
        recyclerView.setAdapter(new GoogleNewsAdapter(getActivity(), newsList));
    }

    /**
     * Creates one NewsModel per entry in titles, reading the same index in the other lists; it
     * relies on the four lists being equally long.
     */
    private ArrayList prepareData() {
        newsList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            newsModel = new NewsModel();
            newsModel.setDate(pubDates.get(i));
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

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        fab = view.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        // Fresh lists before the task starts ensure parseFeed appends to non-null, empty lists for
        // this view.
        pubDates = new ArrayList<>();
        descriptions = new ArrayList<>();
        titles = new ArrayList<>();
        links = new ArrayList<>();
        // Passing a String[] to the raw varargs execute hands that array over unchanged, which is
        // why doInBackground can cast it to String[].
        new DownloadXML().execute(new String[]{"https://news.google.com/news/rss/headlines/section/topic/SCIENCE?ned=en_sg&gl=SG&hl=en-SG"});

        return view;
    }

    /**
     * Raw AsyncTask with Object for every type; the null result only marks that fetchFeed has
     * returned.
     */
    private class DownloadXML extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchFeed((String[]) objects);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Called on the main thread after the background work, where updating the RecyclerView is
         * allowed.
         */
        @Override
        protected void onPostExecute(Object result) {
            parseFeed((Void) result);
        }

        /**
         * Downloads the feed, builds a DOM Document and stores all item elements in itemNodes; on
         * any exception it prints the trace and itemNodes keeps its previous value.
         */
        protected Void fetchFeed(String... params) {
            try {
                URL url = new URL(params[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // do not resolve external entities from the downloaded feed
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                // Keeps entity references as nodes rather than expanding them into text.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                // Joins adjacent text nodes so the first child getNode reads is a tag's complete
                // text.
                doc.getDocumentElement().normalize();
                itemNodes = doc.getElementsByTagName("item");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A null itemNodes makes getLength throw, and the catch stops parsing with no rows. Only
         * element nodes add entries to the lists.
         */
        protected void parseFeed(Void result) {

            try {
                for (int i = 0; i < itemNodes.getLength(); i++) {
                    Node node = itemNodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) node;
                        pubDates.add(getNode(KEY_DATE, eElement));
                        descriptions.add(getNode("description", eElement));
                        titles.add(getNode("title", eElement));
                        links.add(getNode(KEY_URL, eElement));
                    }
                    // Inside the loop, so 10 items mean 10 adapters, the last holding 10 rows.
                    initViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
