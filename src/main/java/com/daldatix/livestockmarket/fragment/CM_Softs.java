/*
 * Shows quotes for six soft-commodity futures symbols as cards. onCreateView prepares the
 * RecyclerView and launches a DownloadFilesTask, which reads the CSV reply on a worker thread
 * through downloadRemoteTextFileContent. On the main thread, printCVSContent builds one
 * CommodityModal per row with at least 14 fields, adds it to commodities and binds that list to a
 * CommodityAdapter.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.CommodityAdapter;
import com.daldatix.livestockmarket.model.CommodityModal;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class CM_Softs extends Fragment {

    private RecyclerView recyclerView;
    private View view;

    /**
     * Each reply line holds the fields chosen by the f parameter, in that order. printCVSContent
     * picks them by index, so editing f means updating those indices.
     */
    private static final String PATH_TO_SERVER = "https://download.finance.yahoo.com/d/quotes.csv?s=CC=F+KC=F+CT=F+LB=F+OJ=F+SB=F&f=sabc1d1t1ghjkl1nopp2va2yj1&e=.csv";

    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton fab;
    CommodityModal commodity;
    /**
     * Raw list shared with the adapter; a fresh one is made in every onCreateView, so each new
     * view starts empty.
     */
    ArrayList commodities;
    DownloadFilesTask downloadTask;

    /**
     * Splits every line on all commas. String.split removes trailing empty strings, so "x,y,,"
     * yields two fields, and a quoted value containing a comma splits in two and moves later
     * fields up by one. On IOException the trace is printed and the rows gathered so far are
     * returned, which may be none.
     */
    private List<String[]> downloadRemoteTextFileContent()
    {
        URL url = null;
        List<String[]> csvRowList = new ArrayList<String[]>();

        try {
            url = new URL(PATH_TO_SERVER);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            URLConnection connection = url.openConnection();

            try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;

                while ((line = br.readLine()) != null) {
                    String[] row = line.split(",");
                    csvRowList.add(row);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return csvRowList;
    }

    /**
     * Field 1 is taken as the price, 3 as the change and 11 as the name. The adapter is created
     * once, after all rows, and is bound even when no row qualified.
     */
    private void printCVSContent(List<String[]> csvRowList) {
        String textToPrint = "";
        String[] splitSingleRow;

        for (int i = 0; i < csvRowList.size(); i++) {
            splitSingleRow = csvRowList.get(i);
            // An error body or a short line lacks fields 11 and 13 and gets no card.
            if (splitSingleRow.length < 14) continue;

            textToPrint = textToPrint + splitSingleRow[1] + " " + splitSingleRow[3] + " " + splitSingleRow[11] + " " + splitSingleRow[13] + "\n";

            commodity = new CommodityModal();
            commodity.setPrice(splitSingleRow[1]);
            commodity.setPriceChnage(splitSingleRow[3]);

            // The last field containing "%" wins: if index 6 holds "-0.3%" and index 10 holds
            // "0.8%", perChange ends as "0.8%". Rows without a percent sign never set it.
            for(int j = 0; j < splitSingleRow.length; j++) {
                if(splitSingleRow[j].contains("%"))
                    commodity.setPerChange(splitSingleRow[j]);
            }

            commodity.setName(splitSingleRow[11]);
            commodities.add(commodity);
        }

        recyclerView.setAdapter(new CommodityAdapter(getActivity(), commodities));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        commodities = new ArrayList();
        // Hide Floating Action Button
        fab = view.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        downloadTask = new DownloadFilesTask();
        downloadTask.execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A download still running would fill the next view's list as well.
        downloadTask.cancel(true);
    }

    /**
     * Network reading happens in doInBackground off the main thread; results reach the views only
     * through onPostExecute on the main thread.
     */
    private class DownloadFilesTask extends AsyncTask<URL, Void, List<String[]>>
    {
        protected List<String[]> doInBackground(URL... param)
        {
            return downloadRemoteTextFileContent();
        }

        /**
         * AsyncTask skips this callback for a cancelled task and calls onCancelled instead, so a
         * view that is gone is not filled.
         */
        protected void onPostExecute(List<String[]> result)
        {
            // After download is finished, print file downloaded
            if(result != null)
                printCVSContent(result);
            // No lines: the download failed or the reply was empty.
            if(result.isEmpty())
                Toast.makeText(getActivity(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
