/*
 * Downloads a world-headlines RSS feed on a background task, reads the date, description, title
 * and link of each item element, and shows them as NewsModel cards in a RecyclerView. onCreateView
 * creates the four string lists before it starts DownloadXML, because onPostExecute appends to
 * them on the UI thread. The items field passes the parsed nodes from the background parse to that
 * callback. The lists are parallel: index i in each one belongs to the same feed item, and
 * prepareData joins them into NewsModel objects for GoogleNewsAdapter.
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

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GN_World extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton floatingButton;
    ArrayList newsList;
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    /**
     * Each item adds one entry to all four lists, so they always have the same length, and
     * prepareData can index the other three by the size of titles.
     */
    ArrayList<String>dates,descriptions,titles,links;
    NewsModel newsItem;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread.
     */
    NodeList items;

    /**
     * Returns the text of the first sTag child under eElement, taken from that child's first node,
     * so <title>Rain</title> gives "Rain". A missing tag or an empty element throws inside the try
     * and yields "", so one incomplete item does not stop the loop in onPostExecute.
     */
    private static String getNode(String sTag, Element eElement) {
        try {
            NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue= nlList.item(0);
            return nValue.getNodeValue();
        }
        catch (Exception e){
            return "";
        }
    }


    private void initViews() {
       newsList = prepareData();
        recyclerView.setAdapter(new GoogleNewsAdapter(getActivity(),newsList));
    }

    /**
     * Rebuilds newsList from scratch on each call, so repeated calls give a new list of every item
     * collected so far, with no duplicates.
     */
    private ArrayList prepareData(){
        newsList = new ArrayList();
        for(int i=0;i<titles.size();i++){
            newsItem = new NewsModel();
            newsItem.setDate(dates.get(i));
            newsItem.setDescription(descriptions.get(i));
            newsItem.setTitle(titles.get(i));
            newsItem.setLink(links.get(i));
            newsList.add(newsItem);
        }
        return newsList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gsm_fragment_content,null);

        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        floatingButton = view.findViewById(R.id.fab);
        floatingButton.setVisibility(View.GONE);
        dates = new ArrayList<>();
        descriptions = new ArrayList<>();
        titles = new ArrayList<>();
        links = new ArrayList<>();
        new DownloadXML().execute("https://news.google.com/news/rss/headlines/section/topic/WORLD.en_sg/World?ned=en_sg&hl=en-SG&gl=SG");
        return view;
    }

    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url;
                url = new URL(params[0]);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Do not resolve external entities from the downloaded feed
                builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

                Document doc = builder.parse(new InputSource(url.openStream()));
                // Merges adjacent text nodes, so the first-child lookup in getNode sees the
                // element's whole text in one node instead of a fragment.
                doc.getDocumentElement().normalize();
                items = doc.getElementsByTagName("item");
            } catch (Exception e) {
                // Network or parse failures are only printed here, and items is then left unset
                // for onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the UI thread. initViews is called on every pass, so the adapter is
                // replaced after each item with all the entries read so far: three items show one,
                // then two, then three entries. Any exception leaves the loop, and whatever was
                // shown last stays on screen.
                for (int i = 0; i < items.getLength(); i++) {
                    Node node = items.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        dates.add(getNode(KEY_DATE, element));
                        descriptions.add(getNode("description", element));
                        titles.add(getNode("title", element));
                        links.add(getNode(KEY_URL, element));
                    }
                    initViews();
                }
            } catch (Exception e) {
            }


        }
    }
}
