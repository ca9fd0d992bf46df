/*
 * Fills a RecyclerView with one row per country, showing the label from countryNames and a
 * drawable looked up by the name at the same index in imageNames. A tap on a row launches
 * GSMSingleCountry. onCreateViewHolder inflates each row and builds a ViewHolder, which registers
 * itself as the row's click listener, and onBindViewHolder then fills that holder by position. On
 * a tap, the holder reads the row's label and walks a long case-insensitive if/else chain that
 * picks hard-coded symbol strings and display values. It then logs a select-content event to
 * Firebase Analytics and passes four string lists plus the label to the new screen as intent
 * extras. The holder shares state with the adapter: it reads context and countryNames and writes
 * the four list fields declared here.
 */
package com.daldatix.livestockmarket.gsm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter over two parallel arrays: countryNames sets the row count and is the key for the click
 * chain, and imageNames gives one drawable entry name per row at the same index.
 */
public class GSMCountryAdapter extends RecyclerView.Adapter<GSMCountryAdapter.ViewHolder> {

    /**
     * Row labels and click keys. getItemCount returns this array's length, so it must be non-null,
     * and every index below its length must also exist in imageNames.
     */
    String[] countryNames;
    /**
     * Drawable entry names, read only by position in onBindViewHolder; each must name an existing
     * drawable resource.
     */
    String[] imageNames;
    /**
     * Only onClick sets these four lists, and it then copies them into the launch intent. Because
     * they are fields rather than locals, after a click they keep the values of the last branch
     * that matched until another branch overwrites them.
     */
    List<String> indicatorNames;
    /**
     * Strings of the form PREFIX:CODE, sent to the next screen under the extra key "URL".
     */
    List<String> indexSymbols;
    List<String> countryImages;
    /**
     * Sent under the extra key "Yahoo". Its case varies by branch: for example "usa" for United
     * States but "Japan" for Japan.
     */
    List<String> yahooSymbols;

    /**
     * Used for the resource lookup in onBindViewHolder and as the source context for startActivity
     * in onClick.
     */
    private Context context;
    /**
     * Obtained once in the constructor and reused for every click's analytics event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Stores both arrays by reference, with no copy, so changes the caller later makes to them
     * show up when rows are rebound. The coutryNames parameter is what becomes the countryNames
     * field.
     */
    public GSMCountryAdapter(Context context, String[] coutryNames, String[] imageNames) {
        this.context = context;
        this.countryNames = coutryNames;
        this.imageNames = imageNames;

        // Fetching the analytics instance here means onClick only has to build and log a Bundle.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The row count comes from countryNames alone. If imageNames is shorter, binding a row past
     * its end throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return countryNames.length;
    }

    /**
     * A non-static inner class, so each holder can read the adapter's context, countryNames and
     * analytics instance and can assign the adapter's list fields. RecyclerView reuses one holder
     * for many positions, which is why onClick calls getAdapterPosition at tap time instead of
     * keeping a position from binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView countryName;
        ImageView countryImage;
        LinearLayout profileLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so each later bind only sets their contents.
            countryName = itemView.findViewById(R.id.country_name);
            countryImage = itemView.findViewById(R.id.country_img);

            profileLayout = itemView.findViewById(R.id.list_item_profile);

            // The listener is set on the whole row view, so a tap anywhere on the row calls
            // onClick with itemView as v.
            itemView.setOnClickListener(this);
        }

        /**
         * Runs on each row tap: it resolves the tapped label, fills the four lists, logs an event
         * and starts GSMSingleCountry. getAdapterPosition must be a valid index into countryNames
         * at that moment. The method reads the same position again for the analytics name and the
         * "country" extra.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.list_item_profile:

                    break;
                default:break;
            }

            // The intent is built before any list is chosen; its extras are attached only after
            // the chain below has run.
            Intent intent = new Intent(context, GSMSingleCountry.class);


            // The chain tests branches top to bottom and stops at the first case-insensitive
            // match, so a label is served only by the first branch with that spelling. A label
            // that matches no branch leaves the four fields as they were. Example: a row labelled
            // "mexico" fails the Argentina, Brazil and Canada tests and stops at the Mexico test.
            if(countryNames[getAdapterPosition()].equalsIgnoreCase("Argentina")){
                // Each branch puts that country's symbols in indexSymbols and fills the other
                // three lists with one repeated value, so every position in them carries the same
                // label, Yahoo value and image name.
                indexSymbols = Arrays.asList("BCBA:IM25", "BCBA:IAR", "BCBA:IMV");
                indicatorNames = Arrays.asList("Argentina","Argentina","Argentina");
                // In this branch all three repeated lists have three entries, so the intent
                // receives Yahoo = [argentina, argentina, argentina] alongside the three symbols.
                yahooSymbols = Arrays.asList("argentina","argentina","argentina");
                countryImages = Arrays.asList("argentina","argentina","argentina");

            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Brazil")){

                // Fifteen symbols, all sharing the INDEXBVMF prefix; the Yahoo and image values
                // here are the lower-case "brazil".
                indexSymbols = Arrays.asList("INDEXBVMF:IBOV", "INDEXBVMF:IBXL", "INDEXBVMF:IGCX", "INDEXBVMF:IBXX", "INDEXBVMF:ITAG", "INDEXBVMF:IBRA", "INDEXBVMF:MLCX", "INDEXBVMF:SMLL", "INDEXBVMF:IMAT", "INDEXBVMF:IEEX", "INDEXBVMF:INDX", "INDEXBVMF:ICON", "INDEXBVMF:IFNC", "INDEXBVMF:UTIL", "INDEXBVMF:IMOB");
                indicatorNames = Arrays.asList("Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil");
                yahooSymbols = Arrays.asList("brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil");
                countryImages = Arrays.asList("brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Canada")){

                // Ten symbols, all with the INDEXTSI prefix.
                indexSymbols = Arrays.asList("INDEXTSI:OSPTX", "INDEXTSI:TXEI", "INDEXTSI:TXCT", "INDEXTSI:TTUT", "INDEXTSI:JS", "INDEXTSI:TXDC", "INDEXTSI:STNC", "INDEXTSI:TXGM", "INDEXTSI:TXEW", "INDEXTSI:TXOE");
                indicatorNames = Arrays.asList("Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada");
                yahooSymbols = Arrays.asList("canada","canada","canada","canada","canada","canada","canada","canada","canada","canada");
                countryImages = Arrays.asList("canada","canada","canada","canada","canada","canada","canada","canada","canada","canada");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Mexico")){
                // Three symbols, with three copies each of "Mexico", "mexico" and "mexico" in the
                // repeated lists.
                indexSymbols = Arrays.asList("INDEXBMV:ME", "INDEXBMV:IM", "INDEXBMV:CP");
                indicatorNames = Arrays.asList("Mexico","Mexico","Mexico");
                yahooSymbols = Arrays.asList("mexico","mexico","mexico");
                countryImages = Arrays.asList("mexico","mexico","mexico");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Peru")){


                // Twelve symbols, all with the INDEXSP prefix; the Yahoo and image values are
                // lower-case "peru".
                indexSymbols = Arrays.asList("INDEXSP:SPBLPGPT", "INDEXSP:SPBLBGPT", "INDEXSP:SPBL25PT", "INDEXSP:SPBLPSPT", "INDEXSP:SPBLFPT", "INDEXSP:SPBLNPT", "INDEXSP:SPBLCPT", "INDEXSP:SPBLEPT", "INDEXSP:SPBLIPT", "INDEXSP:SPBLJPT", "INDEXSP:SPBLMPT", "INDEXSP:SPBLSPT");
                indicatorNames = Arrays.asList("Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru");
                yahooSymbols = Arrays.asList("peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru");
                countryImages = Arrays.asList("peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("United States")){

                // Thirteen symbols that span several prefixes (INDEXDJX, INDEXNASDAQ, INDEXSP,
                // INDEXCBOE, INDEXNYSEGIS, INDEXCME). The Yahoo and image value is "usa", not the
                // label "United States" that indicatorNames carries.
                indexSymbols = Arrays.asList("INDEXDJX:.DJI", "INDEXNASDAQ:NDX", "INDEXNASDAQ:.IXIC", "INDEXSP:.INX", "INDEXCBOE:VIX", "INDEXDJX:DJC", "INDEXDJX:DJT", "INDEXDJX:DJU", "INDEXNYSEGIS:XAX", "INDEXNYSEGIS:NYA", "INDEXCME:OTCQX30", "INDEXCME:OTCDR", "INDEXSP:SP100");
                indicatorNames = Arrays.asList("United States","United States","United States","United States","United States","United States","United States","United States","United States","United States","United States","United States","United States");
                yahooSymbols = Arrays.asList("usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa");
                countryImages = Arrays.asList("usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Austraila")){

                indexSymbols = Arrays.asList("INDEXASX:XJO", "INDEXASX:XTL", "INDEXASX:XFL", "INDEXASX:XAO", "INDEXASX:XKO", "INDEXASX:XSO", "INDEXASX:XAT", "INDEXASX:XAF", "INDEXASX:XMD");
                indicatorNames = Arrays.asList("Australia","Australia","Australia","Australia","Australia","Australia","Australia","Australia","Australia");
                // Here yahooSymbols holds "Australia" with a capital letter, unlike the
                // all-lower-case Yahoo values of the branches above it.
                yahooSymbols = Arrays.asList("Australia","Australia","Australia","Australia","Australia","Australia","Australia","Australia","Australia");
                countryImages = Arrays.asList("australia","australia","australia","australia","australia","australia","australia","australia","australia");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("China")) {//3

                indexSymbols = Arrays.asList("INDEXFTSE:XIN9", "INDEXFTSE:XINC", "INDEXFTSE:XIN3");
                indicatorNames = Arrays.asList("China","China","China");
                yahooSymbols = Arrays.asList("China","China","China");
                countryImages = Arrays.asList("china", "china","china");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Hong Kong")) {//4

                // A single branch can mix prefixes; here INDEXHANGSENG and INDEXFTSE symbols sit
                // in one list. The image value "hongkong" has no space, while the label keeps
                // "Hong Kong".
                indexSymbols = Arrays.asList("INDEXHANGSENG:HSI", "INDEXFTSE:XIN0", "INDEXHANGSENG:HSCCI", "INDEXHANGSENG:HSCEI");
                indicatorNames = Arrays.asList("Hong Kong","Hong Kong","Hong Kong","Hong Kong");
                yahooSymbols = Arrays.asList("Hong Kong","Hong Kong","Hong Kong","Hong Kong");
                countryImages = Arrays.asList("hongkong","hongkong","hongkong","hongkong");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("India BSE")){//13

                // India BSE and India NSE are separate rows with different symbol sets. Both send
                // "India" as the label and Yahoo value and "india" as the image name, so only the
                // symbols and the "country" extra tell them apart.
                indexSymbols = Arrays.asList("INDEXBOM:BSE-SMLCAP", "INDEXBOM:BSE-100", "INDEXBOM:BSE-500", "INDEXBOM:BSE-200", "INDEXBOM:BSE-REALTY", "INDEXBOM:BSE-OILGAS", "INDEXBOM:BSE-POWER", "INDEXBOM:BSE-METAL", "INDEXBOM:BSE-BANK", "INDEXBOM:BSE-TECK", "INDEXBOM:DOLLEX30", "INDEXBOM:DOLLEX100", "INDEXBOM:DOLLEX200");
                indicatorNames = Arrays.asList("India","India","India","India","India","India","India","India","India","India","India","India","India");
                yahooSymbols = Arrays.asList("India","India","India","India","India","India","India","India","India","India","India","India","India");
                countryImages = Arrays.asList("india","india","india","india","india","india","india","india","india","india","india","india","india");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("india NSE")){

                indexSymbols = Arrays.asList("NSE:NIFTY", "NSE:NIFTYJR", "NSE:NIFTYMIDCAP50", "NSE:BANKNIFTY", "NSE:CNXFMCG", "NSE:CNXIT", "NSE:CNXPHARMA", "NSE:CNXPSUBANK", "NSE:NIFTYPVTBANK", "NSE:CNXREALTY");
                indicatorNames = Arrays.asList("India","India","India","India","India","India","India","India","India","India");
                yahooSymbols = Arrays.asList("India","India","India","India","India","India","India","India","India","India");
                countryImages = Arrays.asList("india","india","india","india","india","india","india","india","india","india");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Indonesia")){

                indexSymbols = Arrays.asList("IDX:PEFINDO25", "IDX:KOMPAS100", "INDEXFTSE:WIIDN", "IDX:LQ45");
                indicatorNames = Arrays.asList("Indonesia","Indonesia","Indonesia","Indonesia","Indonesia");
                yahooSymbols = Arrays.asList("Indonesia","Indonesia","Indonesia","Indonesia","Indonesia");
                countryImages = Arrays.asList("indonesia","indonesia","indonesia","indonesia","indonesia");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Japan")){//8

                // The symbols combine INDEXNIKKEI and INDEXTOPIX prefixes; the image value is
                // "japans".
                indexSymbols = Arrays.asList("INDEXNIKKEI:NI225", "INDEXNIKKEI:NJ1K", "INDEXNIKKEI:N300", "INDEXNIKKEI:N500", "INDEXTOPIX:TOPIX", "INDEXTOPIX:TOPIX100", "INDEXTOPIX:TOPIX1000", "INDEXTOPIX:TOPIX500");
                indicatorNames = Arrays.asList("Japan","Japan","Japan","Japan","Japan","Japan","Japan","Japan");
                yahooSymbols = Arrays.asList("Japan","Japan","Japan","Japan","Japan","Japan","Japan","Japan");
                countryImages = Arrays.asList("japans","japans","japans","japans","japans","japans","japans","japans");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Malaysia")){//4

                indexSymbols = Arrays.asList("INDEXFTSE:WIMAL", "INDEXFTSE:FBMMES", "INDEXFTSE:FBM70", "INDEXFTSE:FBM100");
                indicatorNames = Arrays.asList("Malaysia","Malaysia","Malaysia","Malaysia");
                yahooSymbols = Arrays.asList("Malaysia","Malaysia","Malaysia","Malaysia");
                countryImages = Arrays.asList("malesiya","malesiya","malesiya","malesiya");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("New Zealand")){//8

                indexSymbols = Arrays.asList("NZE:ALLC", "NZE:ALLC", "NZE:NZ50G", "NZE:NZ50C", "NZE:T10G", "NZE:T10C", "NZE:NZ20C", "NZE:NZ20G");
                indicatorNames = Arrays.asList("New Zealand","New Zealand","New Zealand","New Zealand","New Zealand","New Zealand","New Zealand","New Zealand");
                yahooSymbols = Arrays.asList("New Zealand","New Zealand","New Zealand","New Zealand","New Zealand","New Zealand","New Zealand","New Zealand");
                countryImages = Arrays.asList("newzealands","newzealands","newzealands","newzealands","newzealands","newzealands","newzealands","newzealands");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Phillipines")){

                // Single-symbol branches build one-element lists. Arrays.asList with one argument
                // still returns a List, so the same copying code below handles them.
                indexSymbols = Arrays.asList("INDEXFTSE:WIPHL");
                indicatorNames = Arrays.asList("Phillipines");
                yahooSymbols = Arrays.asList("philippines");
                countryImages = Arrays.asList("philippines");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("South Korea")) {

                // The largest branch, with twenty-five symbols. The first uses the KRX prefix and
                // the rest use KOSDAQ.
                indexSymbols = Arrays.asList("KRX:KOSPI", "KOSDAQ:KOSDAQ-152", "KOSDAQ:KOSDAQ-65", "KOSDAQ:KOSDAQ-158", "KOSDAQ:KOSDAQ-156", "KOSDAQ:KOSDAQ-26", "KOSDAQ:KOSDAQ-27", "KOSDAQ:KOSDAQ-72", "KOSDAQ:KOSDAQ-37", "KOSDAQ:KOSDAQ-31", "KOSDAQ:KOSDAQ-56", "KOSDAQ:KOSDAQ-153", "KOSDAQ:KOSDAQ-153", "KOSDAQ:KOSDAQ-160", "KOSDAQ:KOSDAQ-42", "KOSDAQ:KOSDAQ-70", "KOSDAQ:KOSDAQ-24", "KOSDAQ:KOSDAQ-74", "KOSDAQ:KOSDAQ-66", "KOSDAQ:KOSDAQ-159", "KOSDAQ:KOSDAQ-41", "KOSDAQ:KOSDAQ-151", "KOSDAQ:KOSDAQ-58", "KOSDAQ:KOSDAQ-29", "KOSDAQ:KOSDAQ-75");
                indicatorNames = Arrays.asList("South Korea", "South Korea","South Korea","South Korea","South Korea","South Korea","South Korea","South Korea","South Korea", "South Korea","South Korea","South Korea","South Korea","South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea");
                yahooSymbols = Arrays.asList("South Korea", "South Korea","South Korea","South Korea","South Korea","South Korea","South Korea","South Korea","South Korea", "South Korea","South Korea","South Korea","South Korea","South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea", "South Korea");
                countryImages = Arrays.asList("southkorea","southkorea","southkorea","southkorea","southkorea","southkorea","southkorea","southkorea","southkorea", "southkorea","southkorea","southkorea","southkorea","southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea", "southkorea");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Thailand")){//4

                // All symbols share the INDEXBKK prefix; the Yahoo value keeps the capitalised
                // "Thailand".
                indexSymbols = Arrays.asList("INDEXBKK:SET100", "INDEXBKK:SET50", "INDEXBKK:SET", "INDEXBKK:SETHD");
                indicatorNames = Arrays.asList("Thailand","Thailand","Thailand","Thailand");
                yahooSymbols = Arrays.asList("Thailand","Thailand","Thailand","Thailand");
                countryImages = Arrays.asList("thailand","thailand","thailand","thailand");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Taiwan")){//2

                // Two symbols from different prefixes, with "taiwan" as both the Yahoo and the
                // image value.
                indexSymbols = Arrays.asList("INDEXFTSE:WITWN", "TPE:TAIEX");
                indicatorNames = Arrays.asList("Taiwan","Taiwan");
                yahooSymbols = Arrays.asList("taiwan","taiwan");
                countryImages = Arrays.asList("taiwan","taiwan");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Argentina")){

                indexSymbols = Arrays.asList("BCBA:IM25", "BCBA:IAR", "BCBA:IMV");
                indicatorNames = Arrays.asList("Argentina","Argentina","Argentina");
                yahooSymbols = Arrays.asList("Argentina","Argentina","Argentina");
                countryImages = Arrays.asList("argentina","argentina","argentina");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Brazil")){

                indexSymbols = Arrays.asList("INDEXBVMF:IBOV", "INDEXBVMF:IBXL", "INDEXBVMF:IGCX", "INDEXBVMF:IBXX", "INDEXBVMF:ITAG", "INDEXBVMF:IBRA", "INDEXBVMF:MLCX", "INDEXBVMF:SMLL", "INDEXBVMF:IMAT", "INDEXBVMF:IEEX", "INDEXBVMF:INDX", "INDEXBVMF:ICON", "INDEXBVMF:IFNC", "INDEXBVMF:UTIL", "INDEXBVMF:IMOB");
                indicatorNames = Arrays.asList("Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil");
                yahooSymbols = Arrays.asList("Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil","Brazil");
                countryImages = Arrays.asList("brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Canada")){

                indexSymbols = Arrays.asList("INDEXTSI:OSPTX", "INDEXTSI:TXEI", "INDEXTSI:TXCT", "INDEXTSI:TTUT", "INDEXTSI:JS", "INDEXTSI:TXDC", "INDEXTSI:STNC", "INDEXTSI:TXGM", "INDEXTSI:TXEW", "INDEXTSI:TXOE");
                indicatorNames = Arrays.asList("Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada");
                yahooSymbols = Arrays.asList("Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada","Canada");
                countryImages = Arrays.asList("canada","canada","canada","canada","canada","canada","canada","canada","canada","canada");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Mexico")){

                indexSymbols = Arrays.asList("INDEXBMV:ME", "INDEXBMV:IM", "INDEXBMV:CP");
                indicatorNames = Arrays.asList("Mexico","Mexico","Mexico");
                yahooSymbols = Arrays.asList("Mexico","Mexico","Mexico");
                countryImages = Arrays.asList("mexico","mexico","mexico");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Peru")){

                indexSymbols = Arrays.asList("INDEXSP:SPBLPGPT", "INDEXSP:SPBLBGPT", "INDEXSP:SPBL25PT", "INDEXSP:SPBLPSPT", "INDEXSP:SPBLFPT", "INDEXSP:SPBLNPT", "INDEXSP:SPBLCPT", "INDEXSP:SPBLEPT", "INDEXSP:SPBLIPT", "INDEXSP:SPBLJPT", "INDEXSP:SPBLMPT", "INDEXSP:SPBLSPT");
                indicatorNames = Arrays.asList("Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru");
                yahooSymbols = Arrays.asList("Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru","Peru");
                countryImages = Arrays.asList("peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Austria")){//2

                // All symbols share the INDEXVIE prefix; label and Yahoo value are both "Austria".
                indexSymbols = Arrays.asList("INDEXVIE:ATX", "INDEXVIE:ATXS");
                indicatorNames = Arrays.asList("Austria","Austria");
                yahooSymbols = Arrays.asList("Austria","Austria");
                countryImages = Arrays.asList("austria","austria");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Belgium")){//5

                // All symbols use INDEXEURO; the image value is "belgiums".
                indexSymbols = Arrays.asList("INDEXEURO:BEL20", "INDEXEURO:BEL2I", "INDEXEURO:BEL2P", "INDEXEURO:BELM", "INDEXEURO:BELS");
                indicatorNames = Arrays.asList("Belgium","Belgium","Belgium","Belgium","Belgium");
                yahooSymbols = Arrays.asList("Belgium","Belgium","Belgium","Belgium","Belgium");
                countryImages = Arrays.asList("belgiums","belgiums","belgiums","belgiums","belgiums");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Denmark")){//5

                // All symbols use the INDEXNASDAQ prefix.
                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXC20", "INDEXNASDAQ:OMXCGI", "INDEXNASDAQ:OMXCBGI", "INDEXNASDAQ:OMXCMCPI", "INDEXNASDAQ:OMXCSCPI");
                indicatorNames = Arrays.asList("Denmark","Denmark","Denmark","Denmark","Denmark");
                yahooSymbols = Arrays.asList("Denmark","Denmark","Denmark","Denmark","Denmark");
                countryImages = Arrays.asList("denmark","denmark","denmark","denmark","denmark");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Estonia")){//1

                // One symbol with the TAL prefix; the Yahoo and image values are lower-case
                // "estonia".
                indexSymbols = Arrays.asList("TAL:OMXTGI");
                indicatorNames = Arrays.asList("Estonia");
                yahooSymbols = Arrays.asList("estonia");
                countryImages = Arrays.asList("estonia");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Finland")) {//6

                // All symbols use INDEXNASDAQ; every value in the repeated lists is "Finland" or
                // "finland".
                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXH25", "INDEXNASDAQ:OMXHPI", "INDEXNASDAQ:OMXHBPI", "INDEXNASDAQ:OMXHCAPPI", "INDEXNASDAQ:OMXHMCPI", "INDEXNASDAQ:OMXHSCPI");
                indicatorNames = Arrays.asList("Finland","Finland","Finland","Finland","Finland","Finland");
                yahooSymbols = Arrays.asList("Finland","Finland","Finland","Finland","Finland","Finland");
                countryImages = Arrays.asList("finland","finland","finland","finland","finland","finland");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("France")){//9

                // All symbols use INDEXEURO.
                indexSymbols = Arrays.asList("INDEXEURO:PX1", "INDEXEURO:PAX", "INDEXEURO:CACT", "INDEXEURO:CACLG", "INDEXEURO:CACMS", "INDEXEURO:CACMD", "INDEXEURO:CN20", "INDEXEURO:CACS", "INDEXEURO:PX4");
                indicatorNames = Arrays.asList("France","France","France","France","France","France","France","France","France");
                yahooSymbols = Arrays.asList("France","France","France","France","France","France","France","France","France");
                countryImages = Arrays.asList("france","france","france","france","france","france","france","france","france");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Germany")){//8

                // All symbols use the INDEXDB prefix.
                indexSymbols = Arrays.asList("INDEXDB:DAX", "INDEXDB:CLXP", "INDEXDB:MDAX", "INDEXDB:MIDP", "INDEXDB:HDAX", "INDEXDB:PXAP", "INDEXDB:SDXP", "INDEXDB:TDXP");
                indicatorNames = Arrays.asList("Germany","Germany","Germany","Germany","Germany","Germany","Germany","Germany");
                yahooSymbols = Arrays.asList("Germany","Germany","Germany","Germany","Germany","Germany","Germany","Germany");
                countryImages = Arrays.asList("germany","germany","germany","germany","germany","germany","germany","germany");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Hungary")) {//1

                // One symbol; here the Yahoo value keeps the capitalised "Hungary" while the image
                // is "hungary".
                indexSymbols = Arrays.asList("INDEXFTSE:WIHUN");
                indicatorNames = Arrays.asList("Hungary");
                yahooSymbols = Arrays.asList("Hungary");
                countryImages = Arrays.asList("hungary");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Iceland")){//5

                // All symbols use INDEXNASDAQ.
                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXIPI", "INDEXNASDAQ:OMXIGI", "INDEXNASDAQ:OMXI8", "INDEXNASDAQ:OMXIMCPI", "INDEXNASDAQ:OMXISCPI");
                indicatorNames = Arrays.asList("Iceland","Iceland","Iceland","Iceland","Iceland");
                yahooSymbols = Arrays.asList("Iceland","Iceland","Iceland","Iceland","Iceland");
                countryImages = Arrays.asList("iceland","iceland","iceland","iceland","iceland");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Ireland")){//1

                indexSymbols = Arrays.asList("INDEXFTSE:WIIRL");
                indicatorNames = Arrays.asList("Ireland");
                yahooSymbols = Arrays.asList("ireland");
                countryImages = Arrays.asList("ireland");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Italy")){//4

                // The first symbol uses INDEXBIT and the others INDEXFTSE, another branch that
                // mixes prefixes.
                indexSymbols = Arrays.asList("INDEXBIT:FTSEMIB", "INDEXFTSE:ITLMS", "INDEXFTSE:ITMC", "INDEXFTSE:ITSC");
                indicatorNames = Arrays.asList("Italy","Italy","Italy","Italy");
                yahooSymbols = Arrays.asList("Italy","Italy","Italy","Italy");
                countryImages = Arrays.asList("italy","italy","italy","italy");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Latvia")){//1

                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXRGI");
                indicatorNames = Arrays.asList("Lativa");
                yahooSymbols = Arrays.asList("lativa");
                countryImages = Arrays.asList("lativa");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Lithunia")) {//2

                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXVGI", "INDEXDJX:DWLU");
                indicatorNames = Arrays.asList("Lithunia","Lithunia");
                yahooSymbols = Arrays.asList("Lithunia","Lithunia");
                countryImages = Arrays.asList("lithuania","lithuania");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Luxembourg")){//1

                indexSymbols = Arrays.asList("INDEXFTSE:LUPFAND01");
                indicatorNames = Arrays.asList("Luxembourg");
                yahooSymbols = Arrays.asList("luxembourg");
                countryImages = Arrays.asList("luxembourg");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Malta")){//1

                indexSymbols = Arrays.asList("INDEXDJX:DWMLT");
                indicatorNames = Arrays.asList("Malta");
                yahooSymbols = Arrays.asList("malta");
                countryImages = Arrays.asList("malta");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Nitherlands")){//4

                indexSymbols = Arrays.asList("INDEXEURO:AEX", "INDEXEURO:AAX", "INDEXEURO:VAEX", "INDEXEURO:AMX");
                indicatorNames = Arrays.asList("Netherlands","Netherlands","Netherlands","Netherlands");
                yahooSymbols = Arrays.asList("Netherlands","Netherlands","Netherlands","Netherlands");
                countryImages = Arrays.asList("netherland","netherland","netherland","netherland");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Norway")){//1

                // One INDEXNASDAQ symbol, with lower-case "norway" for both Yahoo and image.
                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXO20PI");
                indicatorNames = Arrays.asList("Norway");
                yahooSymbols = Arrays.asList("norway");
                countryImages = Arrays.asList("norway");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Poland")){//5

                // All symbols use the WSE prefix.
                indexSymbols = Arrays.asList("WSE:WIG20", "WSE:WIG30", "WSE:MWIG40", "WSE:SWIG80", "WSE:WIG");
                indicatorNames = Arrays.asList("Poland","Poland","Poland","Poland","Poland");
                yahooSymbols = Arrays.asList("Poland","Poland","Poland","Poland","Poland");
                countryImages = Arrays.asList("poland","poland","poland","poland","poland");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Portugal")){//2

                // Both symbols use INDEXEURO, with lower-case "portugal" for Yahoo and image.
                indexSymbols = Arrays.asList("INDEXEURO:PSI20", "INDEXEURO:BVLGR");
                indicatorNames = Arrays.asList("Portugal","Portugal");
                yahooSymbols = Arrays.asList("portugal","portugal");
                countryImages = Arrays.asList("portugal","portugal");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Russia")){//2

                // Both symbols use the MCX prefix.
                indexSymbols = Arrays.asList("MCX:MICEXINDEXCF", "MCX:MICEX10INDEX");
                indicatorNames = Arrays.asList("Russia","Russia");
                yahooSymbols = Arrays.asList("Russia","Russia");
                countryImages = Arrays.asList("russia","russia");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Spain")){//4

                // All symbols use the INDEXBME prefix.
                indexSymbols = Arrays.asList("INDEXBME:IB", "INDEXBME:LX", "INDEXBME:IC", "INDEXBME:IS");
                indicatorNames = Arrays.asList("Spain","Spain","Spain","Spain");
                yahooSymbols = Arrays.asList("Spain","Spain","Spain","Spain");
                countryImages = Arrays.asList("spain","spain","spain","spain");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Sweden")){//6

                // All symbols use INDEXNASDAQ.
                indexSymbols = Arrays.asList("INDEXNASDAQ:OMXS30", "INDEXNASDAQ:OMXN40", "INDEXNASDAQ:OMXSPI", "INDEXNASDAQ:OMXSBPI", "INDEXNASDAQ:OMXSMCPI", "INDEXNASDAQ:OMXSSCPI");
                indicatorNames = Arrays.asList("Sweden","Sweden","Sweden","Sweden","Sweden","Sweden");
                yahooSymbols = Arrays.asList("Sweden","Sweden","Sweden","Sweden","Sweden","Sweden");
                countryImages = Arrays.asList("sweden","sweden","sweden","sweden","sweden","sweden");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Switzerland")){//4

                // INDEXSWX and INDEXFTSE symbols mixed; the image value is "switzerlands".
                indexSymbols = Arrays.asList("INDEXSWX:SMI", "INDEXFTSE:WICHE", "INDEXSWX:SSIRT", "INDEXSWX:SMIM");
                indicatorNames = Arrays.asList("Switzerland","Switzerland","Switzerland","Switzerland");
                yahooSymbols = Arrays.asList("Switzerland","Switzerland","Switzerland","Switzerland");
                countryImages = Arrays.asList("switzerlands","switzerlands","switzerlands","switzerlands");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Turkey")){//6

                // All symbols use the INDEXIST prefix.
                indexSymbols = Arrays.asList("INDEXIST:XU100", "INDEXIST:XYUZO", "INDEXIST:XU030", "INDEXIST:XU050", "INDEXIST:XUTUM", "INDEXIST:XTUMY");
                indicatorNames = Arrays.asList("Turkey","Turkey","Turkey","Turkey","Turkey","Turkey");
                yahooSymbols = Arrays.asList("Turkey","Turkey","Turkey","Turkey","Turkey","Turkey");
                countryImages = Arrays.asList("turkey","turkey","turkey","turkey","turkey","turkey");
            }

            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("United Kingdom")){//7

                // All symbols use INDEXFTSE; the image value is "unitedkingdomf".
                indexSymbols = Arrays.asList("INDEXFTSE:UKX", "INDEXFTSE:MCX", "INDEXFTSE:NMX", "INDEXFTSE:AXX", "INDEXFTSE:ASX", "INDEXFTSE:SMX", "INDEXFTSE:T1X");
                indicatorNames = Arrays.asList("United Kingdom","United Kingdom","United Kingdom","United Kingdom","United Kingdom","United Kingdom","United Kingdom");
                yahooSymbols = Arrays.asList("United Kingdom","United Kingdom","United Kingdom","United Kingdom","United Kingdom","United Kingdom","United Kingdom");
                countryImages = Arrays.asList("unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Qatar")){//2

                // Both symbols use INDEXFTSE.
                indexSymbols = Arrays.asList("INDEXFTSE:DQAT", "INDEXFTSE:DQAS");
                indicatorNames = Arrays.asList("Qatar","Qatar");
                yahooSymbols = Arrays.asList("Qatar","Qatar");
                countryImages = Arrays.asList("qatar","qatar");
            }

            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Morocoo")){//2

                indexSymbols = Arrays.asList("INDEXFTSE:WIMAR", "INDEXFTSE:FCSELIQ");
                indicatorNames = Arrays.asList("Morocoo","Morocoo");
                yahooSymbols = Arrays.asList("Morocoo","Morocoo");
                countryImages = Arrays.asList("morocco","morocco");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Namibia")){//1

                // One INDEXFTSE symbol, with lower-case "namibia" for Yahoo and image.
                indexSymbols = Arrays.asList("INDEXFTSE:N098");
                indicatorNames = Arrays.asList("Namibia");
                yahooSymbols = Arrays.asList("namibia");
                countryImages = Arrays.asList("namibia");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Kenya")){//2

                // Both symbols use INDEXFTSE.
                indexSymbols = Arrays.asList("INDEXFTSE:FNKEN2", "INDEXFTSE:FNKEN1");
                indicatorNames = Arrays.asList("Kenya","Kenya");
                yahooSymbols = Arrays.asList("Kenya","Kenya");
                countryImages = Arrays.asList("kenya","kenya");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("South Africa")){//1

                // One symbol. Both the Yahoo and image values use the underscore form
                // "south_africa", while the label keeps a space.
                indexSymbols = Arrays.asList("JSE:JSE");
                indicatorNames = Arrays.asList("South Africa");
                yahooSymbols = Arrays.asList("south_africa");
                countryImages = Arrays.asList("south_africa");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Israel")){//2

                // Both symbols use the TLV prefix.
                indexSymbols = Arrays.asList("TLV:T25", "TLV:TA100");
                indicatorNames = Arrays.asList("Israel","Israel");
                yahooSymbols = Arrays.asList("Israel","Israel");
                countryImages = Arrays.asList("israel","israel");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Kuwait")){//2

                // Both symbols use INDEXFTSE.
                indexSymbols = Arrays.asList("INDEXFTSE:DKUW", "INDEXFTSE:DKUS");
                indicatorNames = Arrays.asList("Kuwait","Kuwait");
                yahooSymbols = Arrays.asList("Kuwait","Kuwait");
                countryImages = Arrays.asList("kuwait","kuwait");
            }
            else if(countryNames[getAdapterPosition()].equalsIgnoreCase("Saudi Arabia")){

                // Seven symbols; the image value uses the underscore form "saudi_arabia".
                indexSymbols = Arrays.asList("TADAWUL:TBFSI", "TADAWUL:TASI", "TADAWUL:TBCSI", "TADAWUL:TEUSI", "TADAWUL:THTSI", "INDEXBKK:MEDIA", "TADAWUL:TMISI");
                indicatorNames = Arrays.asList("Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia");
                yahooSymbols = Arrays.asList("Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia");
                countryImages = Arrays.asList("saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia");
            }

            // ITEM_ID is the fixed string "Single GSMCountry" for every tap, and ITEM_NAME carries
            // the tapped row's label, so events differ only by that name.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Single GSMCountry");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, countryNames[getAdapterPosition()]);
            // Logged before the activity starts, whichever branch matched.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            // putStringArrayListExtra takes an ArrayList, and Arrays.asList returns a fixed-size
            // list of a different class, so each list is copied into a new ArrayList first. The
            // four keys are "URL", "Indicename", "Yahoo" and "CountryImage".
            intent.putStringArrayListExtra("URL",new ArrayList<String>(indexSymbols));
            intent.putStringArrayListExtra("Indicename",new ArrayList<String>(indicatorNames));
            intent.putStringArrayListExtra("Yahoo",new ArrayList<String>(yahooSymbols));
            intent.putStringArrayListExtra("CountryImage",new ArrayList<String>(countryImages));
            // The raw row label is sent, not the indicator name. For example, "India NSE" arrives
            // as "country" while "Indicename" holds "India".
            intent.putExtra("country",countryNames[getAdapterPosition()]);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is an application or
            // other non-Activity context, which Android otherwise rejects. setFlags replaces any
            // flags already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );

            // Starts the screen with the extras above; no result comes back to this adapter.
            context.startActivity(intent);

        }
    }


    /**
     * Called for each position as it becomes visible and again when a recycled holder is reused;
     * it sets only the label and image, because the click path reads the position on its own at
     * tap time.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.countryName.setText(countryNames[position]);

        // Builds a name in type/entry form. For imageNames[position] = "canada" this gives
        // "@drawable/canada", which getIdentifier can resolve with defType null because the type
        // is part of the name and the package is this app's.
        String rPath = "@drawable/" + this.imageNames[position];

        // getIdentifier returns 0 when no resource matches, and getDrawable(0) then throws
        // Resources.NotFoundException, so each imageNames entry must name an existing drawable.
        int imgResId = context.getResources().getIdentifier(rPath,null,context.getPackageName());

        // The lookup by name runs on every bind, including rebinds of recycled holders as rows
        // scroll back into view.
        holder.countryImage.setImageDrawable(context.getResources().getDrawable(imgResId));
    }

    /**
     * Inflates one row with attachToRoot false because RecyclerView attaches the view itself. The
     * parent is still passed so the row's layout params are resolved against it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gsm_country_item_list,parent,false);

        // The new holder finds its child views and registers its click listener in its
        // constructor, so it is ready for onBindViewHolder.
        return new ViewHolder(v);
    }
}
