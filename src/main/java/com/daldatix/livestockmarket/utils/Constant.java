/*
 * Holds app-wide values as public static fields: keys and ids for push-notification handling, a
 * database name, two server URLs, HTTP-style response codes kept as strings, and a table of
 * per-country RSS news feed URLs plus a base quote URL. There are no methods and no instance
 * state, so callers simply read the fields by class name. The final fields set from literals are
 * compile-time constants that the Java compiler copies into every class that reads them. The
 * non-final fields are read at runtime, so any reassignment is seen by every later reader.
 */
package com.daldatix.livestockmarket.utils;

/**
 * The class declares only static members but keeps Java's implicit public constructor and is not
 * final, so it can still be instantiated or extended; neither gives access to anything beyond the
 * static fields.
 */
public class Constant {

    /**
     * Each of these five fields is a static final String set from a literal, so it is a
     * compile-time constant. Every class that reads it gets its own inlined copy, and changing a
     * value here needs those readers recompiled as well. Their intended use as keys or labels
     * shows nowhere in these fields, so rely on the field itself rather than on its value.
     */
    public static final String TOKEN = "";
    public static final String NAME = "";
    public static final String MOBILE = "";
    public static final String DOMAIN = "";
    public static final String DP = "";


    /**
     * A compile-time constant naming a database. Code that opens a database under this name would
     * open or create a different store if the literal changed, and data saved under the old name
     * would no longer be found through this constant.
     */
    public static final String DBNAME = "EmiCalculator";

    /**
     * The two notification ids are distinct ints. Android replaces a shown notification when
     * another is posted with the same id, so posting under these two ids keeps the plain and
     * big-image kinds as separate notifications. If a third kind shared one of these numbers, it
     * would overwrite the other kind instead of appearing alongside it.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    /**
     * These two values act as string keys, so a sender and a receiver match only if they use
     * identical text. Referring to the constant on both sides keeps them in step. Copying the
     * literal into one side means a later edit here would silently break the match.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    /**
     * The field name and the stored text differ; only the literal matters at runtime. Renaming the
     * field is harmless, but changing the literal would stop code from finding anything already
     * saved under the old key.
     */
    public static final String GCM_TOKEN = "device_token";

    /**
     * A plain topic label with no leading path or prefix. Any code that subscribes and sends to
     * this topic must both read it from here so the two names agree.
     */
    public static final String TOPIC_GLOBAL = "global";

    /**
     * This field is not final, so any code can replace it at runtime. It uses https, so the
     * credentials and tokens sent to it are encrypted. It already ends with '/', so a path joined
     * to it by concatenation must not start with '/', or the result contains "//".
     */
    public static String BASE_URL_LOGIN = "https://203.0.113.10/api/";
    /**
     * Like the other static final literals, this is inlined into readers at compile time, unlike
     * the two non-final URL fields around it, which are looked up when read.
     */
    public static final String CATEGORY_LIST = "";
    //Livestock Market Report URL
    public static String BASE_URL = "https://www.livestock-report.example/android_app/wcc_latest.php";

    /**
     * These codes are held as Strings, not ints, and are not final, so they are neither
     * compile-time constants nor usable as switch case labels. They must be compared with equals,
     * since == on strings tests identity. Any code can reassign them, which would change every
     * later comparison that reads them.
     */
    public static String RES_CODE_200 = "200";
    public static String RES_CODE_201 = "201";
    public static String RES_CODE_400 = "400";
    public static String RES_CODE_404 = "404";
    /**
     * Only 200 and 201 fall in the success range here; the other four are 4xx or 5xx values. Code
     * that treats a response as an error just because it is not 200 would also reject a 201.
     */
    public static String RES_CODE_500 = "500";
    public static String RES_CODE_501 = "501";


    //Flags - Start
    public static final String Afghanistan = "https://www.google.com/finance/company_news?q=AFNCAD&output=rss";
    /**
     * Each country constant below is a complete feed URL of one form: a path taking a q parameter
     * that names a symbol, plus output=rss asking for an RSS response. The field name is the only
     * link between a country and its feed. A caller that picks a country's feed has to map its own
     * choice to one of these names, because no lookup structure is defined here.
     */
    public static final String Belarus = "https://www.google.com/finance/company_news?q=BYREUR&output=rss";
    /**
     * The host part is not the same for every constant in this table. Code that splits or checks
     * these URLs by host must read each one as it stands rather than assume a single fixed prefix.
     */
    public static final String Albania = "http://www.google.ca/finance/company_news?q=ALLGBP&output=rss";
    /**
     * A q value in the form CURRENCY%3AXXX is percent-encoded, and %3A decodes to ':'. So this
     * form and the raw-colon form a few lines below reach the server as the same kind of query,
     * even though the two strings are not equal in Java.
     */
    public static final String Algeria = "https://www.google.com/finance/company_news?q=CURRENCY%3ADZD&output=rss";

    /**
     * Most six-letter q values are written without a separator, as two three-letter codes run
     * together, e.g. KWD followed by EUR. Code that splits such a value must cut it at character
     * 3; the colon-prefixed forms do not follow this shape.
     */
    public static final String Kuwait = "https://www.google.com/finance/company_news?q=KWDEUR&output=rss";
    /**
     * This entry uses a raw ':' where many others use %3A. Decoded, the two forms are the same,
     * but String.equals sees them as different, so comparing feed URLs as text can report two
     * equivalent queries as unequal.
     */
    public static final String Kyrgyzstan = "https://www.google.com/finance/company_news?q=CURRENCY:KGS&output=rss";
    public static final String Swaziland = "https://www.google.com/finance/company_news?q=CURRENCY%3ASZL&output=rss";

    public static final String Taiwan = "https://www.google.com/finance/company_news?q=TWDUSD&output=rss";
    public static final String Madagascar = "https://www.google.com/finance/company_news?q=CURRENCY%3AMGA&output=rss";
    public static final String Somalia = "https://www.google.com/finance/company_news?q=CURRENCY%3ASOS&output=rss";
    public static final String Liberia = "https://www.google.com/finance/company_news?q=LRDCHF&output=rss";
    public static final String Liechtenstein = "https://www.google.com/finance/company_news?q=CHFUSD&output=rss";
    /**
     * Several constants hold exactly the same URL text; this EURUSD feed alone is shared by more
     * than a dozen country fields. Because the values are not unique, a feed URL cannot be turned
     * back into a single country. A map keyed by these values would keep only one entry for all of
     * them.
     */
    public static final String Andorra = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Angola = "https://www.google.com/finance/company_news?q=AOACNY&output=rss";
    public static final String Anguilla = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String Antigua_and_Barbuda = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String Argentina = "https://www.google.com/finance/company_news?q=ARSUSD&output=rss";
    public static final String Armenia = "https://www.google.com/finance/company_news?q=AMDCAD&output=rss";
    /**
     * Besides currency pairs and CURRENCY: queries, some q values have an EXCHANGE:SYMBOL shape
     * with the colon percent-encoded. Code that parses q has to allow this third shape and cannot
     * assume every value names a currency.
     */
    public static final String Aruba = "https://www.google.com/finance/company_news?q=NASDAQ%3AARUN&output=rss";
    public static final String Australia = "https://www.google.com/finance/company_news?q=AUDUSD&output=rss";
    public static final String Austria = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Azerbaijan = "https://www.google.com/finance/company_news?q=AZNCAD&output=rss";
    public static final String Bahamas = "https://www.google.com/finance/company_news?q=CURRENCY%3ABSD&output=rss";
    public static final String Bahrain = "https://www.google.com/finance/company_news?q=CURRENCY%3ABHD&output=rss";
    public static final String Bangladesh = "https://www.google.com/finance/company_news?q=CURRENCY%3ABDT&output=rss";
    public static final String Barbados = "https://www.google.com/finance/company_news?q=BBDJPY&output=rss";
    public static final String Belgium = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Belize = "https://www.google.com/finance/company_news?q=CURRENCY%3ABZD&output=rss";
    public static final String Benin = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Bermuda = "https://www.google.com/finance/company_news?q=BMDCHF&output=rss";
    public static final String Bhutan = "https://www.google.com/finance/company_news?q=BTNCHF&output=rss";
    /**
     * The trailing lowercase notes next to some entries repeat a three-letter code. They are
     * comments only, so nothing at runtime reads them or checks them against the URL.
     */
    public static final String Bolivia = "https://www.google.com/finance/company_news?q=BOBUSD&output=rss";  //bob
    public static final String Botswana = "https://www.google.com/finance/company_news?q=BWPZAR&output=rss"; //bwp
    public static final String Brazil = "https://www.google.com/finance/company_news?q=CURRENCY%3ABRL&output=rss";
    public static final String Brunei = "https://www.google.com/finance/company_news?q=BNDEUR&output=rss";  //bnd
    public static final String Bulgaria = "https://www.google.com/finance/company_news?q=BGNusd&output=rss";
    public static final String Burkina_Faso = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Burundi = "https://www.google.com/finance/company_news?q=BIFUSD&output=rss";
    public static final String Cambodia = "https://www.google.com/finance/company_news?q=CURRENCY%3AKHR&output=rss";
    public static final String Cameroon = "https://www.google.com/finance/company_news?q=XAFEUR&output=rss";
    public static final String Canada = "https://www.google.com/finance/company_news?q=CADINR&output=rss";
    public static final String Cape_Verde = "https://www.google.com/finance/company_news?q=CVEGBP&output=rss";
    public static final String Cayman_Islands = "https://www.google.com/finance/company_news?q=CURRENCY%3AKYD&output=rss";
    public static final String Central_African_Republic = "https://www.google.com/finance/company_news?q=CURRENCY:XAF&output=rss";
    public static final String Chad = "https://www.google.com/finance/company_news?q=NYSEARCA%3ACHAD&output=rss";
    public static final String Chile = "https://www.google.com/finance/company_news?q=CLPUSD&output=rss";
    /**
     * Letter case in q varies between entries, e.g. lowercase here and uppercase for most others.
     * String.equals is case-sensitive, so code comparing or deduplicating these values must not
     * assume one case. Whether the server treats the cases alike cannot be known from this code.
     */
    public static final String China = "https://www.google.com/finance/company_news?q=cnyusd&output=rss";
    public static final String Colombia = "https://www.google.com/finance/company_news?q=COPUSD&output=rss";
    public static final String Comoros = "https://www.google.com/finance/company_news?q=KMFJPY&output=rss";
    public static final String Congo = "https://www.google.com/finance/company_news?q=CURRENCY%3ACDF&output=rss";
    public static final String Congo_DR = "https://www.google.com/finance/company_news?q=CURRENCY%3ACDF&output=rss";
    public static final String Costa_Rica = "https://www.google.com/finance/company_news?q=CURRENCY%3ACRC&output=rss";
    public static final String Cote_dIvoire = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Croatia = "https://www.google.com/finance/company_news?q=HRKUSD&output=rss";
    public static final String Cyprus = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Czech_Republic = "https://www.google.com/finance/company_news?q=CURRENCY%3ACZK&output=rss";
    public static final String Denmark = "https://www.google.com/finance/company_news?q=DKKUSD&output=rss"; //dkk
    public static final String Djibouti = "https://www.google.com/finance/company_news?q=CURRENCY%3ADJF&output=rss";
    public static final String Dominica = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String Dominican_Republic = "https://www.google.com/finance/company_news?q=CURRENCY%3ADOP&output=rss";
    /**
     * The lowercase query currency%3Ausd appears for several countries, so like EURUSD it is
     * shared and cannot name one country on its own.
     */
    public static final String Ecuador = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String Egypt = "https://www.google.com/finance/company_news?q=EGPUSD&output=rss";
    public static final String El_Salvador = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String Equatorial_Guinea = "https://www.google.com/finance/company_news?q=CURRENCY:XOF&output=rss";
    public static final String Eritrea = "https://www.google.com/finance/company_news?q=CURRENCY%3AERN&output=rss";
    /**
     * A constant's value can be read only as the literal here. The note beside it and the field
     * name are not checked against each other by anything in this class.
     */
    public static final String Estonia = "https://www.google.com/finance/company_news?q=FIMEUR&output=rss"; //fim
    public static final String Ethiopia = "https://www.google.com/finance/company_news?q=CURRENCY%3AETB&output=rss";
    public static final String Falkland_Islands = "https://www.google.com/finance/company_news?q=FKPINR&output=rss"; //fkp
    public static final String Fiji = "https://www.google.com/finance/company_news?q=Fjdrub&output=rss";
    public static final String Finland = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    /**
     * The same XPFAUD query appears again further down under another country name, another case
     * where two fields share identical text.
     */
    public static final String France = "https://www.google.com/finance/company_news?q=XPFAUD&output=rss";//xpf
    public static final String French_Polynesia = "https://www.google.com/finance/company_news?q=XPFUSD&output=rss";
    public static final String Gabon = "https://www.google.com/finance/company_news?q=OTCMKTS%3AELFGF&output=rss";
    public static final String Gambia = "https://www.google.com/finance/company_news?q=GMDUSD&output=rss";
    public static final String Georgia = "https://www.google.com/finance/company_news?q=CURRENCY%3AGEL&output=rss";
    public static final String Germany = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Ghana = "https://www.google.com/finance/company_news?q=GHSCHF&output=rss";
    public static final String Gibraltar = "https://www.google.com/finance/company_news?q=GBPEUR&output=rss";//gbp
    public static final String Greece = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Grenada = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String Guatemala = "https://www.google.com/finance/company_news?q=GTQUSD&output=rss";//gtq
    public static final String Guernsey = "https://www.google.com/finance/company_news?q=gbpeur&output=rss";
    public static final String Guinea = "https://www.google.com/finance/company_news?q=CURRENCY%3AGNF&output=rss";
    public static final String Guinea_Bissau = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Guyana = "https://www.google.com/finance/company_news?q=GYDJPY&output=rss";
    public static final String Haiti = "https://www.google.com/finance/company_news?q=CURRENCY%3AHTG&output=rss";
    public static final String Honduras = "https://www.google.com/finance/company_news?q=HNLUSD&output=rss";
    public static final String Hong_Kong = "https://www.google.com/finance/company_news?q=HKDUSD&output=rss";//hkd
    public static final String Hungary = "https://www.google.com/finance/company_news?q=HUFUSD&output=rss";  //huf
    public static final String Iceland = "https://www.google.com/finance/company_news?q=ISKUSD&output=rss";   //isk
    public static final String India = "https://www.google.com/finance/company_news?q=INRUSD&output=rss";
    public static final String Indonesia = "https://www.google.com/finance/company_news?q=IDRUSD&output=rss";
    public static final String Iran = "https://www.google.com/finance/company_news?q=CURRENCY%3AIRR&output=rss";
    public static final String Iraq = "https://www.google.com/finance/company_news?q=CURRENCY%3AIQD&output=rss";
    public static final String Ireland = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Isle_of_Man = "https://www.google.com/finance/company_news?q=gbpeur&output=rss";
    public static final String Israel = "https://www.google.com/finance/company_news?q=ILSUSD&output=rss";
    public static final String Italy = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Jamaica = "https://www.google.com/finance/company_news?q=JMDUSD&output=rss";
    public static final String Japan = "https://www.google.com/finance/company_news?q=jpyusd&output=rss";//jpy
    public static final String Jersey = "https://www.google.com/finance/company_news?q=gbpeur&output=rss";
    public static final String Jordan = "https://www.google.com/finance/company_news?q=CURRENCY%3AJOD&output=rss";
    public static final String Kazakhstan = "https://www.google.com/finance/company_news?q=KZTUSD&output=rss";
    public static final String Kenya = "https://www.google.com/finance/company_news?q=KESUSD&output=rss";//kes
    public static final String Kiribati = "https://www.google.com/finance/company_news?q=CURRENCY:SBD&output=rss";
    public static final String Laos = "https://www.google.com/finance/company_news?q=LAKAUD&output=rss";//lak
    public static final String Latvia = "https://www.google.com/finance/company_news?q=eurusd&output=rss";
    public static final String Lebanon = "https://www.google.com/finance/company_news?q=CURRENCY%3ALBP&output=rss";
    public static final String Lesotho = "http://www.google.ca/finance/company_news?q=LSLCHF&output=rss"; //lsl

    public static final String Libya = "https://www.google.com/finance/company_news?q=LYDCAD&output=rss";
    public static final String Lithuania = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Luxembourg = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Macau = "https://www.google.com/finance/company_news?q=CURRENCY%3AMOP&output=rss";
    public static final String Macedonia = "https://www.google.com/finance/company_news?q=MKDusd&output=rss"; //mkd
    public static final String Malawi = "https://www.google.com/finance/company_news?q=MWKHKD&output=rss";
    public static final String Malaysia = "https://www.google.com/finance/company_news?q=MYRUSD&output=rss";
    public static final String Maldives = "http://www.google.ca/finance/company_news?q=MVRCAD&output=rss";
    public static final String Mali = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Malta = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Mauritania = "https://www.google.com/finance/company_news?q=MROJPY&output=rss";
    public static final String Mauritius = "https://www.google.com/finance/company_news?q=MUREUR&output=rss";
    public static final String Mexico = "https://www.google.com/finance/company_news?q=MXNUSD&output=rss";
    public static final String Micronesia = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String Myanmar = "https://www.google.com/finance/company_news?q=CURRENCY%3AMMK&output=rss";
    public static final String Moldova = "https://www.google.com/finance/company_news?q=MDLEUR&output=rss";
    public static final String Monaco = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Mongolia = "https://www.google.com/finance/company_news?q=CURRENCY%3AMNT&output=rss";
    public static final String Montenegro = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Montserrat = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String Morocco = "https://www.google.com/finance/company_news?q=currency%3Amad&output=rss";  //mad
    public static final String Mozambique = "https://www.google.com/finance/company_news?q=CURRENCY%3AMZN&output=rss";
    public static final String Namibia = "https://www.google.com/finance/company_news?q=NADEUR&output=rss"; //nad
    public static final String Nauru = "https://www.google.com/finance/company_news?q=AUDUSD&output=rss"; //aud
    public static final String Nepal = "https://www.google.com/finance/company_news?q=NPRCHF&output=rss";

    public static final String Netherlands = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String North_Korea = "https://www.google.com/finance/company_news?q=KRWUSD&output=rss";
    public static final String Norway = "https://www.google.com/finance/company_news?q=NOKUSD&output=rss";
    public static final String Netherlands_Antilles = "https://www.google.com/finance/company_news?q=CURRENCY%3AANG&output=rss";
    public static final String New_Caledonia = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String New_Zealand = "https://www.google.com/finance/company_news?q=NZDUSD&output=rss";
    public static final String Nicaragua = "https://www.google.com/finance/company_news?q=CURRENCY%3ANIO&output=rss";
    public static final String Niger = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Nigeria = "https://www.google.com/finance/company_news?q=ngnusd&output=rss";
    /**
     * Some q values are a bare three-letter code with no pair or CURRENCY: prefix. Code that
     * expects at least six characters, or a colon, in q would mishandle this entry and the few
     * others like it.
     */
    public static final String Oman = "https://www.google.com/finance/company_news?q=OMR&output=rss"; //omr
    public static final String Pakistan = "https://www.google.com/finance/company_news?q=CURRENCY:PKR&output=rss";
    public static final String Palau = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String Panama = "https://www.google.com/finance/company_news?q=USDCNY&output=rss";  //usd
    public static final String Papua_New_Guinea = "https://www.google.com/finance/company_news?q=CURRENCY%3APGK&output=rss";
    public static final String Paraguay = "https://www.google.com/finance/company_news?q=pygusd&output=rss";
    public static final String Peru = "https://www.google.com/finance/company_news?q=CURRENCY%3APEN&output=rss";
    public static final String Philippines = "https://www.google.com/finance/company_news?q=PHPUSD&output=rss";
    public static final String Poland = "https://www.google.com/finance/company_news?q=plnusd&output=rss";//pln
    public static final String Portugal = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Puerto_Rico = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String Qatar = "https://www.google.com/finance/company_news?q=CURRENCY%3AQAR&output=rss";
    public static final String Romania = "https://www.google.com/finance/company_news?q=RONUSD&output=rss";//ron
    public static final String Russia = "https://www.google.com/finance/company_news?q=rubusd&output=rss";//rub
    public static final String Rwanda = "https://www.google.com/finance/company_news?q=rwfusd&output=rss";//rwf
    public static final String Samoa = "https://www.google.com/finance/company_news?q=WSTusd&output=rss";  //wst
    public static final String San_Marino = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Sao_Tome_and_Principe = "https://www.google.com/finance/company_news?q=CURRENCY:STD&output=rss";
    public static final String Saudi_Arabia = "https://www.google.com/finance/company_news?q=SAREUR&output=rss";  //sar
    public static final String Senegal = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Serbia = "https://www.google.com/finance/company_news?q=RSDEUR&output=rss";  //rsd
    public static final String Seychelles = "https://www.google.com/finance/company_news?q=SCRAUD&output=rss";  //scr
    public static final String Sierra_Leone = "https://www.google.com/finance/company_news?q=SLLUSD&output=rss";
    public static final String Singapore = "https://www.google.com/finance/company_news?q=SGDUSD&output=rss"; //sgd
    public static final String Slovakia = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Slovenia = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Solomon_Islands = "https://www.google.com/finance/company_news?q=SBDINR&output=rss"; //sbd
    public static final String South_Africa = "https://www.google.com/finance/company_news?q=zarusd&output=rss";
    public static final String South_Korea = "https://www.google.com/finance/company_news?q=KRWUSD&output=rss";
    public static final String South_Sudan = "https://www.google.com/finance/company_news?q=CURRENCY:SDG&output=rss";
    public static final String Spain = "https://www.google.com/finance/company_news?q=EURUSD&output=rss";
    public static final String Sri_Lanka = "https://www.google.com/finance/company_news?q=CURRENCY%3ALKR&output=rss";
    public static final String St_Helena = "http://www.google.co.uk/finance/company_news?q=SHPCAD&output=rss";
    public static final String St_Kitts_and_Nevis = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String St_Lucia = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String St_Vincent_and_Grenadines = "https://www.google.com/finance/company_news?q=CURRENCY%3AXCD&output=rss";
    public static final String Sudan = "https://www.google.com/finance/company_news?q=CURRENCY:SDG&output=rss";
    /**
     * Another bare three-letter q value, like the one noted above, so any length or format check
     * on q has to accept this shorter form.
     */
    public static final String Suriname = "https://www.google.com/finance/company_news?q=SRD&output=rss";

    public static final String Sweden = "https://www.google.com/finance/company_news?q=SEKUSD&output=rss";//sek
    public static final String Switzerland = "https://www.google.com/finance/company_news?q=CHFUSD&output=rss";
    public static final String Syria = "https://www.google.com/finance/company_news?q=CURRENCY%3ASYP&output=rss";
    public static final String Tajikistan = "https://www.google.com/finance/company_news?q=CURRENCY%3ATJS&output=rss";
    /**
     * This URL has an extra parameter between q and output. Parameters are therefore not always in
     * the same positions, and code that pulls output or q out of these strings should look them up
     * by name, not by index.
     */
    public static final String Turkmenistan = "https://www.google.com/finance/company_news?q=TMTGBP&authuser=0&output=rss";
    public static final String Tanzania = "https://www.google.com/finance/company_news?q=CURRENCY%3ATZS&output=rss";
    public static final String Thailand = "https://www.google.com/finance/company_news?q=THBUSD&output=rss";
    public static final String Togo = "https://www.google.com/finance/company_news?q=CURRENCY%3AXOF&output=rss";
    public static final String Tonga = "https://www.google.com/finance/company_news?q=TOPCHF&output=rss";
    public static final String Trinidad_and_Tobago = "https://www.google.com/finance/company_news?q=TTD&output=rss";
    public static final String Tunisia = "https://www.google.com/finance/company_news?q=TNDEUR&output=rss";
    public static final String Turkey = "https://www.google.com/finance/company_news?q=tryusd&output=rss";//try
    public static final String Tuvalu = "https://www.google.com/finance/company_news?q=OTCMKTS%3ATRKNY&output=rss";
    public static final String Uganda = "https://www.google.com/finance/company_news?q=CURRENCY%3AUGX&output=rss";
    public static final String Ukraine = "https://www.google.com/finance/company_news?q=UAHUSD&output=rss";
    public static final String United_Arab_Emirates = "https://www.google.com/finance/company_news?q=AEDUSD&output=rss";//aed
    public static final String United_Kingdom = "https://www.google.com/finance/company_news?q=GBPUSD&output=rss";//gbp
    public static final String USA = "https://www.google.com/finance/company_news?q=currency%3Ausd&output=rss";
    public static final String Uruguay = "https://www.google.com/finance/company_news?q=CURRENCY%3AUYU&output=rss";
    /**
     * Here q is a phrase rather than a code; %20 decodes to a space. This is the only entry shown
     * whose query holds an encoded space, so anything that splits q on spaces after decoding would
     * see two words.
     */
    public static final String Uzbekistan = "https://www.google.com/finance/company_news?q=uzbekistan%20som&output=rss";//uzs
    public static final String Vanuatu = "https://www.google.com/finance/company_news?q=VUVINR&output=rss";//vuv
    public static final String Venezuela = "https://www.google.com/finance/company_news?q=VEFUSD&output=rss";
    public static final String Vietnam = "https://www.google.com/finance/company_news?q=CURRENCY%3AVND&output=rss";
    /**
     * The text matches an earlier XPFAUD entry exactly, so both country fields point at one feed.
     */
    public static final String Wallis_and_Futuna_Islands = "https://www.google.com/finance/company_news?q=XPFAUD&output=rss";
    public static final String Yemen = "https://www.google.com/finance/company_news?q=YERCHF&output=rss";//yer
    public static final String Zambia = "https://www.google.com/finance/company_news?q=CURRENCY%3AZMW&output=rss";
    /**
     * The last country entry. The list runs mostly in alphabetical order by field name but not
     * strictly, since a few entries sit out of place. Code that needs sorted order should sort for
     * itself rather than rely on declaration order, which reflection does not promise to keep
     * anyway.
     */
    public static final String Zimbabwe = "https://www.google.com/finance/company_news?q=CURRENCY%3ABWP&output=rss";
    /**
     * Unlike the full feed URLs above, this value ends in "q=" and is only a prefix. A caller
     * appends a symbol directly, e.g. appending EURUSD completes the q parameter. Any character
     * that is not valid in a query, such as a space, must be percent-encoded by the caller first,
     * because simple concatenation does no encoding.
     */
    public static final String GURL = "https://finance.google.com/finance?q=";

   // Flags - End
}
