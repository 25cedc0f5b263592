/*
 * Stores tile assignments and a set of hidden app packages in a local SQLite database. A caller
 * constructs it with a Context, must call open() before any query or update, and calls close()
 * when done. open() builds the private DbHelper, whose getWritableDatabase call creates the schema
 * on first use or rebuilds it when VERSION changes. The tile table maps a tile number to an app
 * name and a package string, starts with nine seeded rows, is read into DefaultApps by
 * getAllAppInfo and is rewritten per tile by updateAppTileInfo. The hidden table holds one package
 * per row: insertAppToLock adds rows, getAllHiddenApp lists them and removeHideApp removes them.
 */
package com.cyroza.nextgenerationlauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseConn {

    // TABLE NAMES
    private static final String TAB_APP_TILE_INFO = "TAB_TILE_INFO";
    /**
     * onUpgrade drops this table but onCreate never creates it, and DROP TABLE IF EXISTS makes the
     * drop harmless when it is absent.
     */
    private static final String RECENT_CONTACTS = "RECENT_CONTACTS";
    private static final String TAB_HIDDEN_APPS = "TAB_HIDDEN_APPS";


    // FIELD NAMES

    private static final String COL_TILE_NO = "TILE_NO";
    private static final String COL_APP_NAME = "APP_NAME";
    private static final String COL_PACKAGE_NAME = "PACKAGE_NAME";


    private static final String SI_NO = "SI_NO";
    private static final String NAME = "NAME";
    private static final String PHONE_NUMBER = "PHONE_NUMBER";
    private static final String TYPE = "TYPE";
    private static final String DURATION = "DURATION";
    private static final String DATE = "DATE";
    private static final String COL_HIDDEN_APPS_SEQ = "COL_HIDDEN_APPS_SEQ";
    private static final String COL_HIDDEN_APPS_PACKG = "COL_HIDDEN_APPS_PACKG";


    //  Database Name & Version
    private static final String DATABASE_NAME = "com_cyroza_nextgenerationlauncher.db";
    /**
     * Raising this number makes the next open() run onUpgrade, which drops every table and reseeds
     * the defaults, so saved tiles and hidden apps are lost.
     */
    private static final int VERSION = 7;

    /**
     * Stays null until open(), and every query method uses it, so they all need open() first.
     */
    private SQLiteDatabase ourDatabase;
    private final Context ourContext;
    private DbHelper ourHelper;

    public DatabaseConn(Context c) {
        ourContext = c;
    }

    /**
     * Closes through the helper, so this too needs a prior open().
     */
    public void close() {
        ourHelper.close();
    }

    public List<DefaultApps> getAllAppInfo() {
        String[] columns = new String[]{COL_TILE_NO, COL_APP_NAME, COL_PACKAGE_NAME};
        // DISTINCT merges rows that match in all three columns, and rows come back in tile-number
        // order. The getInt and getString indices 0 to 2 follow the order of the columns array.
        Cursor resultSet = ourDatabase.query(true, TAB_APP_TILE_INFO, columns,
                null, null, null, null, COL_TILE_NO + " ASC", null);
        // Returns null, not an empty list, when the tile table is empty.
        if (resultSet.getCount() == 0) {
            resultSet.close();
            return null;
        }
        List<DefaultApps> appList = new ArrayList<DefaultApps>();
        for (resultSet.moveToFirst(); !resultSet.isAfterLast(); resultSet.moveToNext()) {
            DefaultApps appInfo = new DefaultApps();
            appInfo.setTileNo(resultSet.getInt(0));
            appInfo.setAppName(resultSet.getString(1));
            appInfo.setPackageName(resultSet.getString(2));
            appList.add(appInfo);
        }
        resultSet.close();
        return appList;
    }

    public ArrayList<String> getAllHiddenApp() {
        String[] columns = new String[]{COL_HIDDEN_APPS_PACKG};
        // DISTINCT means a package that was inserted several times is listed once.
        Cursor cur = ourDatabase.query(true, TAB_HIDDEN_APPS, columns,
                null, null, null, null, null, null);
        // An empty table gives an empty list.
        if(cur.getCount() ==0 ){
            cur.close();
            return new ArrayList<String>();
        }
        ArrayList<String> arrayList= new ArrayList<>();
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
            arrayList.add(cur.getString(0));
        }
        cur.close();
        return arrayList;
    }

    /**
     * Nothing checks for an existing row, so calling this twice for one package stores two rows,
     * each with its own auto-incremented sequence number.
     */
    public void insertAppToLock(String packageName){
        ContentValues values = new ContentValues();
        values.put(COL_HIDDEN_APPS_PACKG,packageName);
        ourDatabase.insert(TAB_HIDDEN_APPS, null, values);
        Log.e("value inserted","insert");
    }

    /**
     * Each call makes a new helper, and getWritableDatabase runs onCreate for a new database file
     * or onUpgrade when the stored version is below VERSION. It returns this so that construction
     * and open can be chained.
     */
    public DatabaseConn open() throws SQLException {
        ourHelper = new DbHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    public void removeHideApp(String pkg){

        String [] columns = {COL_HIDDEN_APPS_PACKG};
        String where = COL_HIDDEN_APPS_PACKG+"=?";
        // Acts as an existence probe: value stays null unless at least one row matches pkg.
        Cursor cur = ourDatabase.query(true, TAB_HIDDEN_APPS, columns,
                where, new String[]{pkg}, null, null, null, null);

        String value = null;
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
            value = cur.getString(0);
        }
        cur.close();
        if(value!=null) {
            // The delete removes every row for pkg, so any duplicates left by insertAppToLock go
            // together. pkg is bound as a parameter rather than joined into the SQL text.
            String deleteStmt = "delete from "+TAB_HIDDEN_APPS+" where "+COL_HIDDEN_APPS_PACKG+" =?";
            ourDatabase.execSQL(deleteStmt, new Object[]{pkg});
            Log.e("value deleted", "deleted");
        }

    }



    public void updateAppTileInfo(int tileno, String appName,
                                  String packageName) {
        ContentValues cv = new ContentValues();
        cv.put(COL_APP_NAME, appName);
        cv.put(COL_PACKAGE_NAME, packageName);
        // The condition is built straight from the int, so every row with that tile number
        // changes. A number with no row changes nothing, because update never inserts.
        ourDatabase.update(TAB_APP_TILE_INFO, cv, COL_TILE_NO + "=" + tileno,
                null);

    }

    /**
     * Opens the database file with the fixed name and VERSION. Its onCreate and onUpgrade
     * callbacks are reached through getWritableDatabase in open().
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context c) {
            super(c, DATABASE_NAME, null, VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            // Exceptions are printed to standard output instead of being rethrown, so open() still
            // returns normally if table creation or seeding fails.
            try {
                Log.i("create sql tables: ", "create");
                // SQLite accepts types such as VARCHAR2(200) through type affinity and does not
                // enforce the length.
                String datatable = "CREATE TABLE [" + TAB_APP_TILE_INFO + "] ([" + COL_TILE_NO
                        + "] Integer,[" + COL_APP_NAME + "] VARCHAR2(200), [" + COL_PACKAGE_NAME
                        + "] VARCHAR2(200));";
                db.execSQL(datatable);


                // The sequence column numbers itself, and the package column has no unique
                // constraint.
                String hiddenApp = "CREATE TABLE [" + TAB_HIDDEN_APPS + "] ([" + COL_HIDDEN_APPS_SEQ
                        + "] INTEGER PRIMARY KEY AUTOINCREMENT, [" + COL_HIDDEN_APPS_PACKG+"] VARCHAR2(200));";

                db.execSQL(hiddenApp);
                insertDefaultTiles(db);

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Discards all data instead of migrating it, then rebuilds through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + TAB_APP_TILE_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + RECENT_CONTACTS);
            db.execSQL("DROP TABLE IF EXISTS " + TAB_HIDDEN_APPS);
            onCreate(db);
        }

        /**
         * Seeds tiles 1 to 9, and tiles 1 and 9 get the same name and package. Several rows pack
         * more than one candidate into a single package string: candidates are separated by '|',
         * and each is written as a class name, then '##', then a package name.
         */
        private void insertDefaultTiles(SQLiteDatabase db) {
            String dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(1,'Maps','com.google.android.apps.maps');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(2,'Contacts',"
                    + "'com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(3,'Instagram','com.instagram.android');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(4,'Calculator',"
                    + "'com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(5,'Phone',"
                    + "'com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(6,'Gmail',"
                    + "'com.google.android.gm');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(7,'Chrome',"
                    + "'com.android.chrome');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(8,'Google Play Store',"
                    + "'com.android.vending');";

            db.execSQL(dataStmt);

            dataStmt = "insert into "
                    + TAB_APP_TILE_INFO
                    + "("
                    + COL_TILE_NO
                    + ","
                    + COL_APP_NAME
                    + ","
                    + COL_PACKAGE_NAME
                    + ") values(9,'Maps',"
                    + "'com.google.android.apps.maps');";

            db.execSQL(dataStmt);

        }
    }
}
