/*
 * Keeps one SQLite file, copied once from the app's assets, and runs the reads and writes for
 * three tables: a watchlist table (news) whose url column holds an exchange and a symbol joined by
 * a colon, a portfolio table of bought stocks, and a world_currency table of per-currency unit
 * values. createDatabase has to run before anything else opens the helper, because the copy is
 * skipped once any file exists at the database path. Most methods get their connection from
 * getReadableDatabase or getWritableDatabase. openDatabase opens the same path into myDataBase,
 * and getdatafromTable reassigns myDataBase to the helper's handle, so closeDataBase closes both.
 * Version 4 makes SQLiteOpenHelper run onUpgrade, which adds the news and portfolio tables to a
 * copied file that lacks them.
 */
package com.daldatix.livestockmarket.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.daldatix.livestockmarket.currency.CurrencyModel;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database named by DATABASE_NAME; the file is copied from the app asset of the same
 * name, and the news and portfolio tables are added later by onUpgrade.
 */
public class DataBaseCureency extends SQLiteOpenHelper {


    /**
     * One name is used for both the asset to copy and the database file in the app's database
     * directory.
     */
    private static final String DATABASE_NAME = "currency";
    private static final String TABLE_NEWS = "news";
    private static final String KEY_INDICES_NAME = "Indicename";
    /**
     * Values have the form exchange:symbol, and because url is the primary key each pair is stored
     * at most once.
     */
    private static final String KEY_URL = "url";

    /**
     * SQLiteOpenHelper calls onUpgrade when the file's stored version is lower than this. Both
     * statements there use IF NOT EXISTS, so running them again keeps existing rows.
     */
    private static final int DATABASE_VERSION = 4;
    String newsTableSql = "CREATE TABLE IF NOT EXISTS news(Indicename TEXT,url TEXT PRIMARY KEY)";

    public static final String TABLE_PORTFOLIO = "portofolio";
    /**
     * getStcoksPortfolio reads columns by position (0 to 8, then 11), so the column order here
     * must not change. Every column except _id is TEXT, so prices and units are stored as strings.
     */
    private static final String CREATE_PORTFOLIO = "CREATE TABLE IF NOT EXISTS portofolio (_id INTEGER PRIMARY KEY AUTOINCREMENT, compnay TEXT , symbol TEXT , bsecode TEXT, trade_type TEXT, unit TEXT, purchase_date TEXT, purchase_price TEXT, curr_price TEXT, per_change TEXT, sign TEXT, exg TEXT);";


    /**
     * Set by openDatabase and getdatafromTable, and closed by closeDataBase.
     */
    private SQLiteDatabase myDataBase;

    private final Context context;

    /**
     * Nothing is opened or created here; the file is opened on the first getReadableDatabase or
     * getWritableDatabase.
     */
    public DataBaseCureency(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Copies the asset only when no file is found at the app's database path; an existing file, even a
     * partly copied one, is left alone.
     */
    public void createDatabase() {
        if (checkDataBase()) {
            // database already exists
            AppUtil.logger("DB Exists", "db exists");
        }
        if (!checkDataBase()) {

            // Opening once makes the helper create the database directory and an empty file.
            // FileOutputStream cannot create missing parent folders, so the copy depends on this.
            // The handle is closed before the file is overwritten.
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();

            } catch (IOException e) {
                // The IOException is rethrown as an unchecked Error, so callers need no throws
                // clause.
                throw new Error("Error copying database");
            }
        }
    }

    // Open database
    public void openDatabase() {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        myDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    // Close database
    public synchronized void closeDataBase() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * Tests only whether the file exists, not what it contains.
     */
    private boolean checkDataBase() {
        boolean exists = false;
        try {
            String path = context.getDatabasePath(DATABASE_NAME).getPath();
            exists = new File(path).exists();
        } catch (SQLiteException e) {
        }
        return exists;
    }

    private void copyDataBase() throws IOException {

        // Path to the just created empty database
        String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();
        // Open the empty database as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // The asset is copied in 1024-byte chunks; for example, a 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only logs, so a new empty file gets no tables from the helper itself.
        Log.d("sampledev", "onCreate");
    }

    // Creates the news and portfolio tables if they are missing
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any old version below 4, whatever its value, because no branch checks
        // oldVersion.
        db.execSQL(newsTableSql);
        db.execSQL(CREATE_PORTFOLIO);
        Log.d("sampledev", "onUpgrade");
    }

    // Getting All Contacts
    public List<StockModel> getAllContacts() {
        // Each news row becomes a StockModel: column 0 is the company, and column 1 is split at
        // the colon into exchange and symbol.
        List<StockModel> contactList = new ArrayList<StockModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NEWS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StockModel contact = new StockModel();
                contact.setCompany(cursor.getString(0));
                // For example, "NSE:INFY" gives exg "NSE" and symbol "INFY". A stored url without
                // a colon makes index 1 throw ArrayIndexOutOfBoundsException.
                String exg = cursor.getString(1).split(":")[0];
                String symbol = cursor.getString(1).split(":")[1];
                contact.setExg(exg);
                contact.setSymbol(symbol);

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Adding new contact
    public boolean addContact(StockModel stock) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_INDICES_NAME, stock.getCompany());
        // Builds the same exchange:symbol key that deleteContact and getAllContacts expect.
        values.put("url", stock.getExg() + ":" + stock.getSymbol());
        // Inserting Row
        db.insert(TABLE_NEWS, null, values);
        //2nd argument is String containing nullColumnHack
        return true;
    }

    // Getting contacts Count
    public int getContactsCount() {
        // The count is the row count of a full select on news.
        String countQuery = "SELECT  * FROM " + TABLE_NEWS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();

        // return count
        return cnt;
    }

    // Deleting contact
    public int deleteContact(StockModel stock) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Matches on the exchange:symbol key. Because url is the primary key, the result is 0 or
        // 1.
        int cnt = db.delete(TABLE_NEWS, KEY_URL + " = ?",
                new String[]{stock.getExg() + ":" + stock.getSymbol()});
        // This closes the helper's shared connection; the next getReadableDatabase or
        // getWritableDatabase opens it again.
        db.close();
        return cnt;

    }


    /**
     * Expects a key in exchange:symbol form and returns 0 or 1, since url is unique.
     */
    public int checkerInDb(String url) {
        String countQuery = "SELECT url FROM " + TABLE_NEWS + " where url = ?";
        int count;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{url});
        count = cursor.getCount();
        cursor.close();

        return count;


    }

    /* ============================================================================================
    * PORTFOLIO Functions
    * ===========================================================================================*/

    public void addStocksPortfolio(PortofolioGetSet portofolio) {
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            // The portfolio size is taken from the row count of a full select.
            Cursor portfolioCursor = db.rawQuery("SELECT * FROM " + TABLE_PORTFOLIO, null);
            // The insert is allowed while there are fewer than 100 rows; at 100 the toast shows.
            if (portfolioCursor.getCount() < 100) {
                // The cursor is closed before the insert, so it is released on both branches.
                portfolioCursor.close();
                ContentValues values = new ContentValues();
                values.put("compnay", portofolio.getCOMPANY());
                values.put("symbol", portofolio.getSYMBOL());
                values.put("bsecode", portofolio.getBSECODE());
                values.put("trade_type", portofolio.getTRAD_TYPE());
                values.put("unit", portofolio.getUNITS());
                values.put("purchase_date", portofolio.getPUR_DATE());
                values.put("purchase_price", portofolio.getPUR_PRICE());
                values.put("curr_price", portofolio.getCURRPRICE());
                values.put("per_change", portofolio.getPERCHANGE());
                values.put("sign", portofolio.getSIGN());
                values.put("exg", portofolio.getEXG());

                // Inserting Row
                db.insert(TABLE_PORTFOLIO, null, values);
                db.close(); // Closing database connection
            } else {
                portfolioCursor.close();
                Toast.makeText(context, "Couldn't be added more than 100 stocks to watchlist. Kindly contact to administrator.", Toast.LENGTH_SHORT).show();
            }
        } catch (SQLiteException e) {
        }
    }

    // Getting all portfolio stocks
    public List<PortofolioGetSet> getStcoksPortfolio() {
        List<PortofolioGetSet> stocksList = new ArrayList<PortofolioGetSet>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_PORTFOLIO;
        try {


            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PortofolioGetSet portofoli = new PortofolioGetSet();
                    // _id is read as a string and parsed back to an int, which deletePortfolio and
                    // updatePortfolioUnits later take as the row key.
                    portofoli.setId(Integer.parseInt(cursor.getString(0)));
                    portofoli.setCOMPANY(cursor.getString(1));
                    portofoli.setSYMBOL(cursor.getString(2));
                    portofoli.setBSECODE(cursor.getString(3));
                    portofoli.setTRAD_TYPE(cursor.getString(4));
                    portofoli.setUNITS(cursor.getString(5));
                    portofoli.setPUR_DATE(cursor.getString(6));
                    portofoli.setPUR_PRICE(cursor.getString(7));
                    portofoli.setCURRPRICE(cursor.getString(8));
                    // Columns 9 (per_change) and 10 (sign) are not copied into the object.
                    portofoli.setEXG(cursor.getString(11));
                    // Adding stock to list
                    stocksList.add(portofoli);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        } catch (Exception e) {
            // Any failure is logged, and the rows read so far are returned.
            Log.i("error", e + "");
        }
        // return stock list
        return stocksList;
    }

    // Delete the Portfolio
    public void deletePortfolio(int indexid) {

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
        } catch (SQLiteException e) {
        }
        try {
            // Removes the single row whose _id came from getStcoksPortfolio.
            db.delete(TABLE_PORTFOLIO, "_id=?", new String[]{String.valueOf(indexid)});
            db.close();
        } catch (SQLiteException e) {
        }
    }

    // Update Portfolio
    public void updatePortfolioList(PortofolioGetSet details) {

        // Only curr_price changes, and every matching row is updated, so several buys of one stock
        // all get the new price.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("curr_price", details.getCURRPRICE());

            // SINGLE WHERECLAUSE
            if (onlyContainsNumbers(details.getSYMBOL())) {
                db.update(DataBaseCureency.TABLE_PORTFOLIO, values, "bsecode=?",
                        new String[]{String.valueOf(details.getBSECODE())});
            } else {
                db.update(DataBaseCureency.TABLE_PORTFOLIO, values, "symbol=? COLLATE NOCASE",
                        new String[]{String.valueOf(details.getSYMBOL())});
            }
        } catch (Exception e) {
        }
    }

    /**
     * True when Long.parseLong accepts the text: "500325" and "-5" give true, while "INFY", null
     * and numbers outside the long range give false.
     */
    private boolean onlyContainsNumbers(String text) {
        try {
            Long.parseLong(text);
        } catch (NumberFormatException ex) {
            // Not a number.
            return false;
        }
        return true;
    }

    // Delete portfolio rows with an empty price or unit
    public void deleteNullPortfolio() {
        SQLiteDatabase db = this.getWritableDatabase();
        // trim also removes values that contain only spaces; for example, a row whose unit is "  "
        // is deleted.
        String selectQuery = "DELETE FROM " + TABLE_PORTFOLIO + " WHERE " + "curr_price IS NULL OR trim(curr_price) = '' OR purchase_price IS NULL OR trim(purchase_price) = '' OR unit IS NULL OR trim(unit) = ''";
        db.execSQL(selectQuery);
    }

    /**
     * Overwrites the price, unit and date of one row found by _id and leaves curr_price as it is.
     */
    public void updatePortfolioUnits(int INDEX_ID,
                                     String PURCHASE, String UNITS, String DATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("purchase_price", PURCHASE);
        values.put("unit", UNITS);
        values.put("purchase_date", DATE);
        try {
            db.update(DataBaseCureency.TABLE_PORTFOLIO, values, "_id" + " = ?",
                    new String[]{String.valueOf(INDEX_ID)});
        } catch (Exception e) {
        }
    }

    /**
     * Reads world_currency columns 0 to 4 by position into CurrencyModel objects. If the table has
     * no rows, the list is empty.
     */
    public ArrayList<CurrencyModel> getdatafromTable() {
        CurrencyModel details;
        Cursor Cr = null;
        AppUtil.logger("ggggggggggggggggg/////", "hhhhhhhhhhhhhhhhhh1");
        ArrayList<CurrencyModel> array_list = new ArrayList<>();
        try {

            // Reassigning the shared field lets closeDataBase later close this handle.
            myDataBase = this.getWritableDatabase();
            Cr = myDataBase.rawQuery("Select * from world_currency", null);


            if (Cr.moveToFirst()) {

                do {

                    details = new CurrencyModel();

                    details.setCountryCode(Cr.getString(0));
                    details.setCountryName(Cr.getString(1));
                    details.setCurrency_code(Cr.getString(2));
                    details.setCurrencyName(Cr.getString(3));
                    details.setInr_unit(Cr.getString(4));

                    AppUtil.logger("county code", "c_code=" + " " + Cr.getString(1) + "Unit = " + Cr.getString(4));
                    array_list.add(details);


                } while (Cr.moveToNext());

            }
        } catch (Exception e) {

        } finally {
            Cr.close();
        }

        return array_list;

    }
    /**
     * Sets Unit on the rows whose CurrencyCode equals the first argument, then closes the helper's
     * connection.
     */
    public void updateContactcc(String country, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String where;

        where = "CurrencyCode" + " = ?";

        values.put("Unit", value);
        // updating row
        db.update("world_currency", values, where,
                new String[]{String.valueOf(country)});
        db.close();
    }
}
