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

/**
 * Downloads one quotes CSV for the grain futures in PATH_TO_SERVER and shows one card per line.
 */
public class CM_Grains extends Fragment {

    /**
     * The f parameter sets the column order, and printCVSContent reads fields by position, so any
     * change to f moves them.
     */
    private static final String PATH_TO_SERVER = "https://download.finance.yahoo.com/d/quotes.csv?s=C=F+O=F+KW=F+RR=F+SM=F+BO=F+S=F&f=sabc1d1t1ghjkl1nopp2va2yj1&e=.csv";

    private RecyclerView recyclerView;
    ArrayList commodities;
    CommodityModal commodity;
    RecyclerView.LayoutManager layoutManager;

    FloatingActionButton fab;
    DownloadFilesTask downloadTask;

    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        commodities = new ArrayList();

        fab = view.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        // Runs again each time the view is created, filling the new commodities list made above.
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


    //Downloads the quotes CSV and splits each line into its columns
    private  List<String[]> downloadRemoteTextFileContent(){
        //Initialize the lines that going to hold the csv file rows

        List<String[]> lines= new ArrayList<>();



        URL url = null;

        try {
            //Set the connection string to the url object

            url = new URL(PATH_TO_SERVER);

            URLConnection conn = null;
            //try to open connection
            conn = url.openConnection();
            //if connection successful then read the text file
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(conn.getInputStream())
            )) {

                String line;
                while ((line = br.readLine()) != null)
                {
                    //split the line using comma as delimeter
                    //result is a single row
                    String[] row = line.split(",");
                    lines.add(row);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Return whatever you read
        return lines;

    }

    //Shows the given csv rows in the list
    private void printCVSContent(List<String[]> lines){
        String text = "";
        //Iterate through lines and build a commodity from every line
        for (int i = 0; i < lines.size(); i++){

            String[] row = lines.get(i);
            // An error body or a short line lacks fields 11 and 13 and gets no card.
            if (row.length < 14) continue;
            text += row[1] +" "+ row[3] +" "+row[11]+" "+row[13] +"\n";

            commodity = new CommodityModal();

            commodity.setPrice(row[1]);
            commodity.setPriceChnage(row[3]);
            for (int j = 0; j < row.length; j++) {
                // When several fields contain "%", the last one wins.
                if (row[j].contains("%")){

                    commodity.setPerChange(row[j]);
                }
            }
            commodity.setName(row[11]);
            commodities.add(commodity);

        }

        recyclerView.setAdapter(new CommodityAdapter(getActivity(), commodities));


    }
    private class DownloadFilesTask extends AsyncTask<URL, Integer, List<String[]>> {

        /**
         * Runs off the main thread, where the network read is allowed.
         */
        protected List<String[]> doInBackground(URL... urls) {
            return downloadRemoteTextFileContent();
        }

        /**
         * Runs on the main thread, so it may set the adapter.
         */
        protected void onPostExecute(List<String[]> result) {
            //Show the remote CSV file

            if(result!=null)
                printCVSContent(result);
            // No lines: the download failed or the reply was empty.
            if(result.isEmpty())
                Toast.makeText(getActivity(), "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
