/*
 * Shows a list of currency entries as rows in a RecyclerView and reports which entry the user
 * taps. The adapter keeps the caller's list by reference and reads it on demand. getItemCount
 * gives the row count, and onCreateViewHolder inflates a row whose holder caches the row's views.
 * onBindViewHolder fills those views for one position and picks a flag drawable by exact country
 * name. A tap runs the click handler that bind installed for the row's current entry, and that
 * handler passes the entry to the OnItemClickListener given to the constructor.
 */
package com.daldatix.livestockmarket.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;

import java.util.ArrayList;

/**
 * Each row is built from the CurrencyModel at the same index in currencies. RecyclerView reuses
 * holders, so nothing that belongs to one entry may stay in a holder. Every per-row value,
 * including text, click target and flag, is written again in onBindViewHolder each time a holder
 * is shown for a position.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {

    /**
     * Kept from the constructor, but rows are inflated with the parent view's context in
     * onCreateViewHolder, not with this one.
     */
    Context context;
    /**
     * This is the caller's own list object, since the constructor only assigns the reference.
     * Entries added or removed through the caller's reference change what getItemCount and
     * onBindViewHolder see. RecyclerView only redraws rows after it is told through the adapter's
     * notify methods.
     */
    ArrayList<CurrencyModel> currencies;
    /**
     * Receives the tapped entry. The same instance is handed to every bind call, and it must be
     * non-null because the click handler calls it without a check.
     */
    private final OnItemClickListener listener;
    /**
     * Nothing is checked here. A null list makes getItemCount throw NullPointerException on the
     * first layout pass, and a null listener only fails later, when a row is tapped.
     */
    public DialogAdapter(Context c, ArrayList<CurrencyModel> cm,OnItemClickListener listener) {
        context = c;
        currencies = cm;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        // Reads the list's current size on every call, so the count follows changes to the shared
        // list. For an empty list RecyclerView lays out no rows and never calls onBindViewHolder.
        return currencies.size();
    }


    /**
     * Holds direct references to one row's views, so binding a new position does not search the
     * view tree again. It implements View.OnClickListener, but the handler it registers for itself
     * is replaced the first time bind runs on the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView flag;
        TextView countryName, currencyName, currencyCode, unit;
        public ViewHolder(View itemView) {
            // RecyclerView.ViewHolder stores itemView, which the lookups below and bind's click
            // registration both use.
            super(itemView);

            // findViewById returns null when cc_currency_card has no view with the given id. A
            // missing id goes unnoticed here and throws NullPointerException later, when
            // onBindViewHolder writes to that field.
            flag = itemView.findViewById(R.id.flag);
            countryName = itemView.findViewById(R.id.countryname);
            currencyCode = itemView.findViewById(R.id.currencycode);
            currencyName = itemView.findViewById(R.id.currencyname);
            unit = itemView.findViewById(R.id.unit);
            // Registers the holder's own onClick, whose body is empty, so a tap before any bind
            // does nothing. A View keeps a single click listener, so the listener set in bind
            // takes this one's place.
            itemView.setOnClickListener(this);

        }
        /**
         * Ties the row's clicks to one entry. Each call creates a new anonymous listener that
         * captures currency and clickListener. setOnClickListener then replaces whatever listener
         * the row had, so a recycled row reports its current entry and not the one it showed
         * before. Example: a holder bound first to position 0 and later rebound to position 5
         * calls onItemClick with the entry at position 5.
         */
        public void bind(final CurrencyModel currency, final OnItemClickListener clickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Passes the captured model object itself, not its index. The receiver sees
                    // that object's state at the moment of the tap, even if the list has been
                    // reordered since the bind.
                    clickListener.onItemClick(currency);
                }

            });
        }

        /**
         * Reached only while this holder is the registered listener, which is before bind has run
         * on it.
         */
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Fills one recycled row from the entry at position i. It sets all four texts, binds the
     * click, then picks the flag. Every field is set on every call, so no value from the holder's
     * earlier position carries over.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Each currencies.get(i) call reads the shared list again. i comes from RecyclerView and
        // must be within 0 to size minus 1, or get throws IndexOutOfBoundsException.
        viewHolder.countryName.setText(currencies.get(i).getCountryName());
        viewHolder.currencyName.setText(currencies.get(i).getCurrencyName());
        viewHolder.currencyCode.setText(currencies.get(i).getCurrency_code());
        viewHolder.unit.setText(currencies.get(i).getInr_unit());
        // Done on every bind, so the click target always matches the entry whose texts were just
        // written.
        viewHolder.bind(currencies.get(i), this.listener);
        // A Java String switch compares the whole name with equals, so it must match a label
        // exactly, including letter case, spaces and punctuation. Because matching is by equality,
        // the order of the labels never changes which one is chosen, and two identical labels
        // would not compile. A null country name throws NullPointerException here, after the texts
        // and the click have already been set. Example: "Germany" selects c_germany, while
        // "germany" falls to default.
        switch (currencies.get(i).getCountryName()){
            case "Afghanistan":
                // setBackgroundResource loads the drawable and makes it the view's background.
                // This replaces any flag left in the holder from the position it showed before.
                viewHolder.flag.setBackgroundResource(R.drawable.afghanistan);
                break;
            case "Albania":
                viewHolder.flag.setBackgroundResource(R.drawable.albania);
                break;
            case "Algeria":
                viewHolder.flag.setBackgroundResource(R.drawable.algeria);
                break;
            case "Angola":
                viewHolder.flag.setBackgroundResource(R.drawable.angola);
                break;
            // Some drawable fields carry a c_ prefix and others do not. Each label names its
            // drawable field explicitly, so a new case must use the exact R.drawable field name,
            // or the build fails.
            case "Argentina":
                viewHolder.flag.setBackgroundResource(R.drawable.c_argentina);
                break;
            case "Armenia":
                viewHolder.flag.setBackgroundResource(R.drawable.armenia);
                break;
            case "Aruba":
                viewHolder.flag.setBackgroundResource(R.drawable.aruba);
                break;
            case "Australia":
                viewHolder.flag.setBackgroundResource(R.drawable.c_australia);
                break;
            case "Kiribati":
            viewHolder.flag.setBackgroundResource(R.drawable.kiribati);
            break;
            case "Nauru":
                viewHolder.flag.setBackgroundResource(R.drawable.nauru);
                break;
            case "Tuvalu":
                viewHolder.flag.setBackgroundResource(R.drawable.tuvalu);
                break;
            case "Azerbaijan":
                viewHolder.flag.setBackgroundResource(R.drawable.azerbaijan);
                break;
            case "Bahamas":
                viewHolder.flag.setBackgroundResource(R.drawable.bahamas);
                break;
            case "Bahrain":
                viewHolder.flag.setBackgroundResource(R.drawable.bahrain);
                break;
            case "Bangladesh":
                viewHolder.flag.setBackgroundResource(R.drawable.bangladesh);
                break;
            case "Barbados":
                viewHolder.flag.setBackgroundResource(R.drawable.barbados);
                break;
            case "Belarus":
                viewHolder.flag.setBackgroundResource(R.drawable.belarus);
                break;
            case "Belize":
            viewHolder.flag.setBackgroundResource(R.drawable.belize);
            break;
            case "Bhutan":
                viewHolder.flag.setBackgroundResource(R.drawable.bhutan);
                break;
            case "Bolivia":
                viewHolder.flag.setBackgroundResource(R.drawable.bolivia);
                break;
            case "Botswana":
                viewHolder.flag.setBackgroundResource(R.drawable.botswana);
                break;
            case "Brazil":
                viewHolder.flag.setBackgroundResource(R.drawable.c_brazil);
                break;
            case "United Kingdom":
                viewHolder.flag.setBackgroundResource(R.drawable.united_kingdom);
                break;
            case "Brunei":
                viewHolder.flag.setBackgroundResource(R.drawable.brunei);
                break;
            case "Bulgaria":
                viewHolder.flag.setBackgroundResource(R.drawable.bulgaria);
                break;
            case "Burundi":
                viewHolder.flag.setBackgroundResource(R.drawable.burundi);
                break;
            case "Cambodia":
            viewHolder.flag.setBackgroundResource(R.drawable.cambodia);
            break;
            case "Canada":
                viewHolder.flag.setBackgroundResource(R.drawable.c_canada);
            break;
            case "Cayman Islands":
                viewHolder.flag.setBackgroundResource(R.drawable.cayman_islands);
                break;
            case "Equatorial Guinea":
                viewHolder.flag.setBackgroundResource(R.drawable.equatorial_guinea);
                break;
            case "Chad":
                viewHolder.flag.setBackgroundResource(R.drawable.chad);
                break;
            // Matched only by the exact string "Congo". "Congo DR" is its own label further down
            // and never reaches this branch.
            case "Congo":
                viewHolder.flag.setBackgroundResource(R.drawable.republic_of_the_congo);
                break;
            case "Gabon":
                viewHolder.flag.setBackgroundResource(R.drawable.gabon);
                break;
            case "Cameroon":
            viewHolder.flag.setBackgroundResource(R.drawable.cameroon);
            break;
            case "Central African Republic":
                viewHolder.flag.setBackgroundResource(R.drawable.central_african_republic);
                break;
            case "New Caledonia":
                viewHolder.flag.setBackgroundResource(R.drawable.new_caledonia);
                break;
            case "French Polynesia":
                viewHolder.flag.setBackgroundResource(R.drawable.french_polynesia);
                break;
            case "Wallis and Futuna Islands":
                viewHolder.flag.setBackgroundResource(R.drawable.wallis_and_futuna);
                break;
            case "Chile":
                viewHolder.flag.setBackgroundResource(R.drawable.chile);
                break;
            case "China":
                viewHolder.flag.setBackgroundResource(R.drawable.c_china);
                break;
            case "Colombia":
                viewHolder.flag.setBackgroundResource(R.drawable.colombia);
                break;
            case "Comoros":
            viewHolder.flag.setBackgroundResource(R.drawable.comoros);
            break;
            // Kept apart from "Congo" because a string switch compares whole names, so a shared
            // prefix never produces a match.
            case "Congo DR":
                viewHolder.flag.setBackgroundResource(R.drawable.democratic_republic_of_the_congo);
                break;
            case "Costa Rica":
                viewHolder.flag.setBackgroundResource(R.drawable.costa_rica);
                break;
            case "Croatia":
                viewHolder.flag.setBackgroundResource(R.drawable.croatia);
                break;
            case "Czech Republic":
                viewHolder.flag.setBackgroundResource(R.drawable.czech_republic);
                break;
            case "Denmark":
                viewHolder.flag.setBackgroundResource(R.drawable.c_denmark);
                break;
            case "Djibouti":
                viewHolder.flag.setBackgroundResource(R.drawable.djibouti);
                break;
            case "Dominican Republic":
            viewHolder.flag.setBackgroundResource(R.drawable.dominican_republic);
            break;
            case "Anguilla":
                viewHolder.flag.setBackgroundResource(R.drawable.anguilla);
                break;
            case "Grenada":
                viewHolder.flag.setBackgroundResource(R.drawable.grenada);
                break;
            case "Dominica":
                viewHolder.flag.setBackgroundResource(R.drawable.dominica);
                break;
            case "Montserrat":
                viewHolder.flag.setBackgroundResource(R.drawable.montserrat);
                break;
            case "Antigua and Barbuda":
                viewHolder.flag.setBackgroundResource(R.drawable.antigua_and_barbuda);
                break;
            // These island labels use the short form "St." with a period. A model holding "Saint
            // Lucia" spelled out goes to default and shows no flag.
            case "St. Lucia":
            viewHolder.flag.setBackgroundResource(R.drawable.saint_lucia);
            break;
            case "St. Kitts and Nevis":
                viewHolder.flag.setBackgroundResource(R.drawable.saint_kitts_and_nevis);
                break;
            case "St. Vincent and Grenadines":
                viewHolder.flag.setBackgroundResource(R.drawable.saint_vincent_and_the_grenadines);
                break;
            case "Egypt":
                viewHolder.flag.setBackgroundResource(R.drawable.egypt);
                break;
            case "Eritrea":
                viewHolder.flag.setBackgroundResource(R.drawable.eritrea);
                break;
            case "Ethiopia":
                viewHolder.flag.setBackgroundResource(R.drawable.ethiopia);
                break;
            case "Finland":
                viewHolder.flag.setBackgroundResource(R.drawable.c_finland);
                break;
            case "Luxembourg":
                viewHolder.flag.setBackgroundResource(R.drawable.c_luxembourg);
                break;
            case "Portugal":
                viewHolder.flag.setBackgroundResource(R.drawable.c_portugal);
                break;
            case "Slovenia":
                viewHolder.flag.setBackgroundResource(R.drawable.slovenia);
                break;
            case "Estonia":
                viewHolder.flag.setBackgroundResource(R.drawable.c_estonia);
                break;
            case "Belgium":
                viewHolder.flag.setBackgroundResource(R.drawable.belgium);
                break;
            case "Malta":
                viewHolder.flag.setBackgroundResource(R.drawable.c_malta);
                break;
            case "Andorra":
                viewHolder.flag.setBackgroundResource(R.drawable.andorra);
                break;
            case "Spain":
                viewHolder.flag.setBackgroundResource(R.drawable.c_spain);
                break;
            case "Austria":
                viewHolder.flag.setBackgroundResource(R.drawable.c_austria);
                break;
            case "Cyprus":
                viewHolder.flag.setBackgroundResource(R.drawable.cyprus);
                break;
            case "Italy":
                viewHolder.flag.setBackgroundResource(R.drawable.c_italy);
                break;
            case "Germany":
                viewHolder.flag.setBackgroundResource(R.drawable.c_germany);
                break;
            case "France":
                viewHolder.flag.setBackgroundResource(R.drawable.c_france);
                break;
            case "Montenegro":
                viewHolder.flag.setBackgroundResource(R.drawable.montenegro);
                break;
            case "Greece":
                viewHolder.flag.setBackgroundResource(R.drawable.c_greece);
                break;
            case "Ireland":
                viewHolder.flag.setBackgroundResource(R.drawable.c_ireland);
                break;
            case "Netherlands":
                viewHolder.flag.setBackgroundResource(R.drawable.netherlands);
                break;
            case "San Marino":
                viewHolder.flag.setBackgroundResource(R.drawable.san_marino);
                break;
            case "Monaco":
                viewHolder.flag.setBackgroundResource(R.drawable.monaco);
                break;
            case "Slovakia":
                viewHolder.flag.setBackgroundResource(R.drawable.slovakia);
                break;
            case "Lithuania":
                viewHolder.flag.setBackgroundResource(R.drawable.c_lithuania);
                break;
            case "Fiji":
                viewHolder.flag.setBackgroundResource(R.drawable.fiji);
                break;
            case "Gambia":
                viewHolder.flag.setBackgroundResource(R.drawable.gambia);
                break;
            case "Georgia":
            viewHolder.flag.setBackgroundResource(R.drawable.georgia);
            break;
            case "Ghana":
                viewHolder.flag.setBackgroundResource(R.drawable.ghana);
                break;
            case "Gibraltar":
                viewHolder.flag.setBackgroundResource(R.drawable.gibraltar);
                break;
            case "Guatemala":
                viewHolder.flag.setBackgroundResource(R.drawable.guatemala);
                break;
            case "Guinea":
                viewHolder.flag.setBackgroundResource(R.drawable.guinea);
                break;
            case "Guyana":
                viewHolder.flag.setBackgroundResource(R.drawable.guyana);
                break;
            case "Haiti":
                viewHolder.flag.setBackgroundResource(R.drawable.haiti);
                break;
            case "Honduras":
                viewHolder.flag.setBackgroundResource(R.drawable.honduras);
                break;
            case "Hong Kong":
                viewHolder.flag.setBackgroundResource(R.drawable.hong_kong);
                break;
            case "Hungary":
                viewHolder.flag.setBackgroundResource(R.drawable.c_hungary);
                break;
            case "Iceland":
                viewHolder.flag.setBackgroundResource(R.drawable.c_iceland);
                break;
            case "India":
                viewHolder.flag.setBackgroundResource(R.drawable.c_india);
                break;
            case "Indonesia":
                viewHolder.flag.setBackgroundResource(R.drawable.c_indonesia);
                break;
            case "Iran":
            viewHolder.flag.setBackgroundResource(R.drawable.iran);
            break;
            case "Iraq":
                viewHolder.flag.setBackgroundResource(R.drawable.iraq);
                break;
            case "Israel":
                viewHolder.flag.setBackgroundResource(R.drawable.c_israel);
                break;
            case "Jamaica":
                viewHolder.flag.setBackgroundResource(R.drawable.jamaica);
                break;
            case "Japan":
                viewHolder.flag.setBackgroundResource(R.drawable.japan);
                break;
            case "Jordan":
                viewHolder.flag.setBackgroundResource(R.drawable.jordan);
                break;
            case "Kazakhstan":
                viewHolder.flag.setBackgroundResource(R.drawable.kazakhstan);
                break;
            case "Kenya":
                viewHolder.flag.setBackgroundResource(R.drawable.c_kenya);
                break;
            case "Kuwait":
                viewHolder.flag.setBackgroundResource(R.drawable.c_kuwait);
                break;
            case "Kyrgyzstan":
            viewHolder.flag.setBackgroundResource(R.drawable.kyrgyzstan);
            break;
            case "Laos":
                viewHolder.flag.setBackgroundResource(R.drawable.laos);
                break;
            case "Latvia":
                viewHolder.flag.setBackgroundResource(R.drawable.latvia);
                break;
            case "Lebanon":
                viewHolder.flag.setBackgroundResource(R.drawable.lebanon);
                break;
            case "Lesotho":
                viewHolder.flag.setBackgroundResource(R.drawable.lesotho);
                break;
            case "Liberia":
                viewHolder.flag.setBackgroundResource(R.drawable.liberia);
                break;
            case "Libya":
                viewHolder.flag.setBackgroundResource(R.drawable.libya);
                break;
            case "Macau":
                viewHolder.flag.setBackgroundResource(R.drawable.macau);
                break;
            case "Macedonia":
                viewHolder.flag.setBackgroundResource(R.drawable.macedonia);
                break;
            case "Madagascar":
                viewHolder.flag.setBackgroundResource(R.drawable.madagascar);
                break;
            case "Malawi":
                viewHolder.flag.setBackgroundResource(R.drawable.malawi);
                break;
            case "Malaysia":
                viewHolder.flag.setBackgroundResource(R.drawable.malaysia);
                break;
            case "Maldives":
                viewHolder.flag.setBackgroundResource(R.drawable.maldives);
                break;
            case "Mauritania":
                viewHolder.flag.setBackgroundResource(R.drawable.mauritania);
                break;
            case "Mauritius":
                viewHolder.flag.setBackgroundResource(R.drawable.mauritius);
                break;
            case "Mexico":
                viewHolder.flag.setBackgroundResource(R.drawable.c_mexico);
                break;
            case "Moldova":
                viewHolder.flag.setBackgroundResource(R.drawable.moldova);
                break;
            case "Mongolia":
                viewHolder.flag.setBackgroundResource(R.drawable.mongolia);
                break;
            case "Morocco":
                viewHolder.flag.setBackgroundResource(R.drawable.c_morocco);
                break;
            case "Mozambique":
                viewHolder.flag.setBackgroundResource(R.drawable.mozambique);
                break;
            case "Myanmar":
                viewHolder.flag.setBackgroundResource(R.drawable.myanmar);
                break;
            case "Namibia":
                viewHolder.flag.setBackgroundResource(R.drawable.c_namibia);
                break;
            case "Nepal":
                viewHolder.flag.setBackgroundResource(R.drawable.nepal);
                break;
            case "Taiwan":
                viewHolder.flag.setBackgroundResource(R.drawable.c_taiwan);
                break;
            case "New Zealand":
                viewHolder.flag.setBackgroundResource(R.drawable.new_zealand);
                break;
            case "Nicaragua":
                viewHolder.flag.setBackgroundResource(R.drawable.nicaragua);
                break;
            case "Nigeria":
                viewHolder.flag.setBackgroundResource(R.drawable.nigeria);
                break;
            case "North Korea":
                viewHolder.flag.setBackgroundResource(R.drawable.north_korea);
                break;
            case "Norway":
                viewHolder.flag.setBackgroundResource(R.drawable.c_norway);
                break;
            case "Oman":
                viewHolder.flag.setBackgroundResource(R.drawable.oman);
                break;
            case "Tonga":
            viewHolder.flag.setBackgroundResource(R.drawable.tonga);
            break;
            case "Pakistan":
                viewHolder.flag.setBackgroundResource(R.drawable.pakistan);
                break;
            case "Panama":
                viewHolder.flag.setBackgroundResource(R.drawable.panama);
                break;
            case "Papua New Guinea":
                viewHolder.flag.setBackgroundResource(R.drawable.papua_new_guinea);
                break;
            case "Paraguay":
                viewHolder.flag.setBackgroundResource(R.drawable.paraguay);
                break;
            case "Peru":
                viewHolder.flag.setBackgroundResource(R.drawable.c_peru);
                break;
            case "Philippines":
                viewHolder.flag.setBackgroundResource(R.drawable.c_philippines);
                break;
            case "Poland":
                viewHolder.flag.setBackgroundResource(R.drawable.c_poland);
                break;
            case "Qatar":
                viewHolder.flag.setBackgroundResource(R.drawable.c_qatar);
                break;
            case "Romania":
                viewHolder.flag.setBackgroundResource(R.drawable.romania);
                break;
            case "Russia":
                viewHolder.flag.setBackgroundResource(R.drawable.c_russia);
                break;
            case "Rwanda":
                viewHolder.flag.setBackgroundResource(R.drawable.rwanda);
                break;
            case "St. Helena":
                viewHolder.flag.setBackgroundResource(R.drawable.saint_helena);
                break;
            case "Samoa":
                viewHolder.flag.setBackgroundResource(R.drawable.samoa);
                break;
            case "Sao Tome and Principe":
                viewHolder.flag.setBackgroundResource(R.drawable.sao_tome_and_principe);
                break;
            case "Saudi Arabia":
                viewHolder.flag.setBackgroundResource(R.drawable.c_saudi_arabia);
                break;
            case "Serbia":
                viewHolder.flag.setBackgroundResource(R.drawable.serbia);
                break;
            case "Seychelles":
                viewHolder.flag.setBackgroundResource(R.drawable.seychelles);
                break;
            case "Sierra Leone":
                viewHolder.flag.setBackgroundResource(R.drawable.sierra_leone);
                break;
            case "Singapore":
                viewHolder.flag.setBackgroundResource(R.drawable.singapore);
                break;
            case "Solomon Islands":
                viewHolder.flag.setBackgroundResource(R.drawable.solomon_islands);
                break;
            case "Somalia":
                viewHolder.flag.setBackgroundResource(R.drawable.somalia);
                break;
            case "South Africa":
                viewHolder.flag.setBackgroundResource(R.drawable.c_south_africa);
                break;
            case "South Korea":
                viewHolder.flag.setBackgroundResource(R.drawable.south_korea);
                break;
            case "Sri Lanka":
                viewHolder.flag.setBackgroundResource(R.drawable.sri_lanka);
                break;
            case "Sudan":
                viewHolder.flag.setBackgroundResource(R.drawable.sudan);
                break;
            case "South Sudan":
                viewHolder.flag.setBackgroundResource(R.drawable.south_sudan);
                break;
            case "Suriname":
                viewHolder.flag.setBackgroundResource(R.drawable.suriname);
                break;
            case "Swaziland":
                viewHolder.flag.setBackgroundResource(R.drawable.swaziland);
                break;
            case "Sweden":
                viewHolder.flag.setBackgroundResource(R.drawable.c_sweden);
                break;
            case "Liechtenstein":
                viewHolder.flag.setBackgroundResource(R.drawable.liechtenstein);
                break;
            case "Switzerland":
                viewHolder.flag.setBackgroundResource(R.drawable.switzerland);
                break;
            case "Syria":
                viewHolder.flag.setBackgroundResource(R.drawable.syria);
                break;
            case "Tajikistan":
                viewHolder.flag.setBackgroundResource(R.drawable.tajikistan);
                break;
            case "Tanzania":
                viewHolder.flag.setBackgroundResource(R.drawable.tanzania);
                break;
            case "Thailand":
                viewHolder.flag.setBackgroundResource(R.drawable.c_thailand);
                break;
            case "Trinidad and Tobago":
                viewHolder.flag.setBackgroundResource(R.drawable.trinidad_and_tobago);
                break;
            case "Tunisia":
                viewHolder.flag.setBackgroundResource(R.drawable.tunisia);
                break;
            case "Turkey":
                viewHolder.flag.setBackgroundResource(R.drawable.c_turkey);
                break;
            case "Turkmenistan":
                viewHolder.flag.setBackgroundResource(R.drawable.turkmenistan);
                break;
            case "Micronesia":
            viewHolder.flag.setBackgroundResource(R.drawable.micronesia);
            break;
            case "Ecuador":
                viewHolder.flag.setBackgroundResource(R.drawable.ecuador);
                break;
            case "Puerto Rico":
                viewHolder.flag.setBackgroundResource(R.drawable.puerto_rico);
                break;
            case "Palau":
                viewHolder.flag.setBackgroundResource(R.drawable.palau);
                break;
            case "El Salvador":
                viewHolder.flag.setBackgroundResource(R.drawable.el_salvador);
                break;
            case "United Arab Emirates":
                viewHolder.flag.setBackgroundResource(R.drawable.united_arab_emirates);
                break;
            case "Uganda":
                viewHolder.flag.setBackgroundResource(R.drawable.uganda);
                break;
            case "Ukraine":
                viewHolder.flag.setBackgroundResource(R.drawable.ukraine);
                break;
            // The label is the short form "USA", so a model holding "United States" gets no flag.
            case "USA":
                viewHolder.flag.setBackgroundResource(R.drawable.united_states);
                break;
            case "Uruguay":
                viewHolder.flag.setBackgroundResource(R.drawable.uruguay);
                break;
            case "Uzbekistan":
                viewHolder.flag.setBackgroundResource(R.drawable.uzbekistan);
                break;
            case "Vanuatu":
                viewHolder.flag.setBackgroundResource(R.drawable.vanuatu);
                break;
            case "Venezuela":
                viewHolder.flag.setBackgroundResource(R.drawable.venezuela);
                break;
            case "Vietnam":
                viewHolder.flag.setBackgroundResource(R.drawable.vietnam);
                break;
            case "Benin":
                viewHolder.flag.setBackgroundResource(R.drawable.benin);
                break;
            case "Mali":
                viewHolder.flag.setBackgroundResource(R.drawable.mali);
                break;
            case "Togo":
                viewHolder.flag.setBackgroundResource(R.drawable.togo);
                break;
            // Spelled without an apostrophe, so only that exact spelling selects cote_divoire. A
            // name containing an apostrophe goes to default.
            case "Cote dIvoire":
                viewHolder.flag.setBackgroundResource(R.drawable.cote_divoire);
                break;
            case "Guinea-Bissau":
                viewHolder.flag.setBackgroundResource(R.drawable.guinea_bissau);
                break;
            case "Burkina Faso":
                viewHolder.flag.setBackgroundResource(R.drawable.burkina_faso);
                break;
            case "Niger":
                viewHolder.flag.setBackgroundResource(R.drawable.niger);
                break;
            case "Senegal":
                viewHolder.flag.setBackgroundResource(R.drawable.senegal);
                break;
            case "Yemen":
                viewHolder.flag.setBackgroundResource(R.drawable.yemen);
                break;
            case "Zambia":
                viewHolder.flag.setBackgroundResource(R.drawable.zambia);
                break;
            case "Bermuda":
                viewHolder.flag.setBackgroundResource(R.drawable.bermuda);
                break;
            case "Cape Verde":
                viewHolder.flag.setBackgroundResource(R.drawable.cape_verde);
                break;
            // A separate label from "Netherlands", which points to a different drawable. The
            // longer name is matched only in full.
            case "Netherlands Antilles":
                viewHolder.flag.setBackgroundResource(R.drawable.netherlands_antilles);
                break;
            case "Falkland Islands":
                viewHolder.flag.setBackgroundResource(R.drawable.falkland_islands);
                break;
            case "Guernsey":
                viewHolder.flag.setBackgroundResource(R.drawable.guernsey);
                break;
            case "Isle of Man":
                viewHolder.flag.setBackgroundResource(R.drawable.isle_of_man);
                break;
            case "Jersey":
                viewHolder.flag.setBackgroundResource(R.drawable.jersey);
                break;
            // This is the last named label. Each case needs its own break, because without one
            // control falls through to the next case and that case's flag overwrites this one.
            case "Zimbabwe":
            viewHolder.flag.setBackgroundResource(R.drawable.zimbabwe);
            break;
            // A name that matches no case shows no flag, so a reused holder drops the last row's.
            default:
                // setBackgroundResource treats resource id 0 as no background, so the old drawable
                // is cleared rather than replaced.
                viewHolder.flag.setBackgroundResource(0);
                break;
        }

    }

    /**
     * Callback for row taps. It gets the entry that was bound to the row, not the row's position,
     * so callers don't have to map an index back to the list.
     */
    public interface OnItemClickListener {
        void onItemClick(CurrencyModel item);
    }
    /**
     * The view type argument i is ignored, so every row is built from the same cc_currency_card
     * layout.
     */
    @Override
    public DialogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating against viewGroup with attachToRoot false gives the row the parent's layout
        // parameters but leaves it unattached. RecyclerView adds the view itself and throws if the
        // view already has a parent.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_currency_card,viewGroup,false);

        // The holder's constructor caches the child views and sets the first click listener. No
        // entry is shown until onBindViewHolder runs for a position.
        return new DialogAdapter.ViewHolder(view);
    }
}
