/*
 * Stores ArzBazar, ArzMarja, Sekke, Tala and DateTime rows in a local SQLite file, one table each.
 * Every public method gets the database from the helper, runs one insert, update, count or full
 * read, and closes it before returning, so no connection is held between calls. Writes run inside
 * a transaction that commits only if the statement returns without throwing. Reads map columns by
 * position, so the column order in onCreate and the index order in the read methods must change
 * together.
 */
package com.etebarian.hamid.mesghal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices holding an older file, which
     * discards every stored row.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "arzDB.db";
    // Table Names
    private static final String TABLE_ARZBAZAR = "arzbazar";
    private static final String TABLE_ARZMARJA = "arzmarja";
    private static final String TABLE_SEKKE = "sekke";
    private static final String TABLE_TALA = "tala";
    private static final String TABLE_DATE = "date";
    // ArzBazar Table - column names
    private static final String COLUMN_AB_ID = "_id";
    private static final String COLUMN_AB_KHARID = "kharid";
    private static final String COLUMN_AB_FOROSH = "forosh";
    private static final String COLUMN_AB_ARZ = "arz";
    private static final String COLUMN_AB_FLAG = "flag";
    // ArzMarja Table - column names
    private static final String COLUMN_AM_ID = "_id";
    private static final String COLUMN_AM_FOROSH = "forosh";
    private static final String COLUMN_AM_ARZ = "arz";
    private static final String COLUMN_AM_FLAG = "flag";
    // Sekke Table - column names
    private static final String COLUMN_S_ID = "_id";
    private static final String COLUMN_S_KHARID = "kharid";
    private static final String COLUMN_S_FOROSH = "forosh";
    private static final String COLUMN_S_ARZ = "arz";
    // Tala Table - column names
    private static final String COLUMN_T_ID = "_id";
    private static final String COLUMN_T_FOROSH = "forosh";
    private static final String COLUMN_T_ARZ = "arz";
    // Date Table - column names
    private static final String COLUMN_D_ID = "_id";
    /**
     * Date columns carry a leading underscore; each holds one integer part of the saved DateTime.
     */
    private static final String COLUMN_D_YEAR = "_year";
    private static final String COLUMN_D_MONTH = "_month";
    private static final String COLUMN_D_DAY = "_day";
    private static final String COLUMN_D_HOUR = "_hour";
    private static final String COLUMN_D_MINUTE = "_minute";
    private static final String COLUMN_D_SECOND = "_second";

    /**
     * Nothing is opened here: SQLiteOpenHelper creates or upgrades the file on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when arzDB.db does not yet exist, and from onUpgrade. Every table gets an autoincrement
     * _id first, and the columns after it define the positions 1, 2, 3 and so on that
     * getAllArzBazar and the other read methods use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Create arzbazar table
        String CREATE_TABLE_ARZBAZAR = "CREATE TABLE " + TABLE_ARZBAZAR + "("
                + COLUMN_AB_ID + " INTEGER PRIMARY KEY autoincrement," + COLUMN_AB_KHARID
                + " TEXT," + COLUMN_AB_FOROSH + " TEXT," + COLUMN_AB_ARZ
                + " TEXT," + COLUMN_AB_FLAG + " INTEGER" +  ")";

        // Create arzmarja table
        String CREATE_TABLE_ARZMARJA = "CREATE TABLE " + TABLE_ARZMARJA + "("
                + COLUMN_AM_ID + " INTEGER PRIMARY KEY autoincrement," + COLUMN_AM_FOROSH
                + " TEXT," + COLUMN_AM_ARZ
                + " TEXT," + COLUMN_AM_FLAG + " INTEGER" +  ")";

        // Create sekke table
        String CREATE_TABLE_SEKKE = "CREATE TABLE " + TABLE_SEKKE + "("
                + COLUMN_S_ID + " INTEGER PRIMARY KEY autoincrement," + COLUMN_S_KHARID
                + " TEXT," + COLUMN_S_FOROSH + " TEXT," + COLUMN_S_ARZ + " TEXT"
                +  ")";

        // Create tala table
        String CREATE_TABLE_TALA = "CREATE TABLE " + TABLE_TALA + "("
                + COLUMN_T_ID + " INTEGER PRIMARY KEY autoincrement," + COLUMN_T_FOROSH
                + " TEXT," + COLUMN_T_ARZ + " TEXT"
                + ")";

        // Create date table
        String CREATE_TABLE_DATE = "CREATE TABLE " + TABLE_DATE + "("
                + COLUMN_D_ID + " INTEGER PRIMARY KEY autoincrement," + COLUMN_D_YEAR
                + " INTEGER," + COLUMN_D_MONTH + " INTEGER," + COLUMN_D_DAY + " INTEGER,"
                + COLUMN_D_HOUR + " INTEGER," + COLUMN_D_MINUTE + " INTEGER," + COLUMN_D_SECOND + " INTEGER"
                + ")";

        // creating tables
        db.execSQL(CREATE_TABLE_ARZBAZAR);
        // Each statement creates one independent table; no table refers to another, so their order
        // carries no dependency.
        db.execSQL(CREATE_TABLE_ARZMARJA);
        db.execSQL(CREATE_TABLE_SEKKE);
        db.execSQL(CREATE_TABLE_TALA);
        db.execSQL(CREATE_TABLE_DATE);

    }

    /**
     * Does not migrate anything: whatever oldVersion and newVersion are, it drops all five tables
     * and rebuilds them empty through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARZBAZAR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARZMARJA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEKKE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TALA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATE);

        // Create tables again
        onCreate(db);

    }

    // Adding new arzbazar
    public void addArzBazar(ArzBazar arzbazar) {

        // Inserts one row; the object's id is not written, so the object keeps whatever id it had
        // and does not learn the new _id.
        SQLiteDatabase db = this.getWritableDatabase();

        // The row is kept only if setTransactionSuccessful runs; if anything before it throws,
        // endTransaction in the finally block rolls the insert back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_AB_KHARID, arzbazar.getKharid());
            values.put(COLUMN_AB_FOROSH, arzbazar.getForosh());
            values.put(COLUMN_AB_ARZ, arzbazar.getArz());
            values.put(COLUMN_AB_FLAG, arzbazar.getFlag());

            // _id is left out of the values so the autoincrement key assigns the next number.
            db.insert(TABLE_ARZBAZAR, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Closing here means the next call reopens the database; the class keeps no handle between
        // calls.
        db.close();
    }

    // Adding new arzmarja
    public void addArzMarja(ArzMarja arzmarja) {

        // Same steps as addArzBazar, for the arzmarja table, which has no kharid column.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_AM_FOROSH, arzmarja.getForosh());
            values.put(COLUMN_AM_ARZ, arzmarja.getArz());
            values.put(COLUMN_AM_FLAG, arzmarja.getFlag());

            db.insert(TABLE_ARZMARJA, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    // Adding new sekke
    public void addSekke(Sekke sekke) {

        // Same steps as addArzBazar, without the flag column.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_S_KHARID, sekke.getKharid());
            values.put(COLUMN_S_FOROSH, sekke.getForosh());
            values.put(COLUMN_S_ARZ, sekke.getArz());

            db.insert(TABLE_SEKKE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    // Adding new tala
    public void addTala(Tala tala) {

        // Writes only forosh and arz; tala has no kharid or flag column.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_T_FOROSH, tala.getForosh());
            values.put(COLUMN_T_ARZ, tala.getArz());

            db.insert(TABLE_TALA, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    // Adding a date
    public void addDate(DateTime dt) {

        // Adds a date row built from six integer parts; getDate reads back only one row, the first
        // its query returns.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_D_YEAR, dt.getYear());
            values.put(COLUMN_D_MONTH, dt.getMonth());
            values.put(COLUMN_D_DAY, dt.getDay());
            values.put(COLUMN_D_HOUR, dt.getHour());
            values.put(COLUMN_D_MINUTE, dt.getMinute());
            values.put(COLUMN_D_SECOND, dt.getSecond());

            db.insert(TABLE_DATE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    //getting arzbazar count
    @SuppressWarnings("nls")
    public int getArzBazarCount() {
        // Counts by running SELECT * and taking the cursor's row count, so every row is fetched.
        // This is the only count method that catches NullPointerException and reports 0; the
        // others let it propagate.
        try {
            String countQuery = "SELECT * FROM " + TABLE_ARZBAZAR;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            int count = cursor.getCount();
            cursor.close();
            // The cursor is closed before the database it reads from, and both are closed before
            // the count is returned.
            db.close();

            return count;
        }
        catch (NullPointerException e) {
            return 0;
        }
    }

    //getting arzmarja count
    @SuppressWarnings("nls")
    public int getArzMarjaCount() {
        // Same SELECT * count as getArzBazarCount, without the NullPointerException fallback; 0
        // means the table is empty.
        String countQuery = "SELECT * FROM " + TABLE_ARZMARJA;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    //getting sekke count
    @SuppressWarnings("nls")
    public int getSekkeCount() {
        // Row count of sekke, found the same way.
        String countQuery = "SELECT * FROM " + TABLE_SEKKE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    //getting tala count
    @SuppressWarnings("nls")
    public int getTalaCount() {
        // Row count of tala, found the same way.
        String countQuery = "SELECT * FROM " + TABLE_TALA;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    //getting date count
    @SuppressWarnings("nls")
    public int getDateCount() {
        // Row count of the date table; 0 means getDate will return a DateTime with nothing set
        // from the database.
        String countQuery = "SELECT * FROM " + TABLE_DATE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    //updating single arzbazar
    public int updateArzBazar(ArzBazar arzbazar) {

        // Overwrites the four data columns of the row whose _id equals arzbazar.getID() and
        // returns how many rows changed. That is 1 on a match and 0 if no row has that id. For
        // example, an object built with the id-less constructor has id 0, and autoincrement keys
        // start at 1, so nothing matches.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        int i = 0;

        db.beginTransaction();
        try {

            values.put(COLUMN_AB_KHARID, arzbazar.getKharid());
            values.put(COLUMN_AB_FOROSH, arzbazar.getForosh());
            values.put(COLUMN_AB_ARZ, arzbazar.getArz());
            values.put(COLUMN_AB_FLAG, arzbazar.getFlag());

            // The id is bound as a String; the column's integer affinity converts it before
            // comparing, so "5" matches _id 5.
            i = db.update(TABLE_ARZBAZAR, values, COLUMN_AB_ID
                    + " = ?", new String[]{String.valueOf(arzbazar.getID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        // With _id as the primary key, this count is never more than 1.
        return i;
    }

    //updating single arzmarja
    public int updateArzMarja(ArzMarja arzmarja) {

        // Same keyed update as updateArzBazar, for arzmarja's three data columns.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        int i = 0;

        db.beginTransaction();
        try {

            values.put(COLUMN_AM_FOROSH, arzmarja.getForosh());
            values.put(COLUMN_AM_ARZ, arzmarja.getArz());
            values.put(COLUMN_AM_FLAG, arzmarja.getFlag());

            i = db.update(TABLE_ARZMARJA, values, COLUMN_AM_ID
                    + " = ?", new String[]{String.valueOf(arzmarja.getID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return i;
    }

    //updating single sekke
    public int updateSekke(Sekke sekke) {

        // Same keyed update, for sekke's kharid, forosh and arz.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        int i = 0;

        db.beginTransaction();
        try {

            values.put(COLUMN_S_KHARID, sekke.getKharid());
            values.put(COLUMN_S_FOROSH, sekke.getForosh());
            values.put(COLUMN_S_ARZ, sekke.getArz());

            i = db.update(TABLE_SEKKE, values, COLUMN_S_ID
                    + " = ?", new String[]{String.valueOf(sekke.getID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return i;
    }

    //updating single tala
    public int updateTala(Tala tala) {

        // Same keyed update, for tala's forosh and arz.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        int i = 0;

        db.beginTransaction();
        try {

            values.put(COLUMN_T_FOROSH, tala.getForosh());
            values.put(COLUMN_T_ARZ, tala.getArz());

            i = db.update(TABLE_TALA, values, COLUMN_T_ID
                    + " = ?", new String[]{String.valueOf(tala.getID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return i;
    }

    //updating date
    public int updateDate(DateTime dt) {

        // Replaces all six parts of the date row whose _id is dt.getId() and returns the number of
        // rows changed, 0 when no row has that id. getDate is where a stored id is set on a
        // DateTime.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        int i = 0;

        db.beginTransaction();
        try {

            values.put(COLUMN_D_YEAR, dt.getYear());
            values.put(COLUMN_D_MONTH, dt.getMonth());
            values.put(COLUMN_D_DAY, dt.getDay());
            values.put(COLUMN_D_HOUR, dt.getHour());
            values.put(COLUMN_D_MINUTE, dt.getMinute());
            values.put(COLUMN_D_SECOND, dt.getSecond());

            i = db.update(TABLE_DATE, values, COLUMN_D_ID
                    + " = ?", new String[]{String.valueOf(dt.getId())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return i;
    }

    // Getting All ArzBazar
    public List<ArzBazar> getAllArzBazar() {
        // A new list is built on each call; it stays empty when the table has no rows.
        List<ArzBazar> arzbazarlist = new ArrayList<>();

        // Select All Query

        String selectQuery = "SELECT * FROM " + TABLE_ARZBAZAR;

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in CREATE TABLE order (_id, kharid, forosh, arz, flag), which
        // the indexes 0 to 4 below rely on.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, so the loop and the transaction are skipped and
        // the empty list is returned.
        if (cursor.moveToFirst()) {

            db.beginTransaction();
            try {

                do {
                    ArzBazar arzbazar = new ArzBazar();
                    // _id and flag come back as strings and are parsed to int; addArzBazar always
                    // writes flag from an int, so these columns hold digits.
                    arzbazar.setID(Integer.parseInt(cursor.getString(0)));
                    arzbazar.setKharid(cursor.getString(1));
                    arzbazar.setForosh(cursor.getString(2));
                    arzbazar.setArz(cursor.getString(3));
                    arzbazar.setFlag(Integer.parseInt(cursor.getString(4)));
                    arzbazarlist.add(arzbazar);
                } while (cursor.moveToNext());

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        cursor.close();
        // Cursor and database are closed whether or not any row was found.
        db.close();

        return arzbazarlist;
    }

    // Getting All arzmarja
    public List<ArzMarja> getAllArzMarja() {
        // Same full read as getAllArzBazar; here the indexes are _id, forosh, arz, flag.
        List<ArzMarja> arzmarjalist = new ArrayList<>();

        // Select All Query

        String selectQuery = "SELECT * FROM " + TABLE_ARZMARJA;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            db.beginTransaction();
            try {

                do {
                    ArzMarja arzmarja = new ArzMarja();
                    arzmarja.setID(Integer.parseInt(cursor.getString(0)));
                    arzmarja.setForosh(cursor.getString(1));
                    arzmarja.setArz(cursor.getString(2));
                    arzmarja.setFlag(Integer.parseInt(cursor.getString(3)));
                    arzmarjalist.add(arzmarja);
                } while (cursor.moveToNext());

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        cursor.close();
        db.close();

        return arzmarjalist;
    }

    // Getting All sekke
    public List<Sekke> getAllSekke() {
        // Same full read for sekke, with indexes _id, kharid, forosh, arz.
        List<Sekke> sekkelist = new ArrayList<>();

        // Select All Query

        String selectQuery = "SELECT * FROM " + TABLE_SEKKE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            db.beginTransaction();
            try {

                do {
                    Sekke sekke = new Sekke();
                    sekke.setID(Integer.parseInt(cursor.getString(0)));
                    sekke.setKharid(cursor.getString(1));
                    sekke.setForosh(cursor.getString(2));
                    sekke.setArz(cursor.getString(3));
                    sekkelist.add(sekke);
                } while (cursor.moveToNext());

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        cursor.close();
        db.close();

        return sekkelist;
    }

    // Getting All tala
    public List<Tala> getAllTala() {
        // Same full read for tala, with indexes _id, forosh, arz.
        List<Tala> talalist = new ArrayList<>();

        // Select All Query

        String selectQuery = "SELECT * FROM " + TABLE_TALA;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            db.beginTransaction();
            try {

                do {
                    Tala tala = new Tala();
                    tala.setID(Integer.parseInt(cursor.getString(0)));
                    tala.setForosh(cursor.getString(1));
                    tala.setArz(cursor.getString(2));
                    talalist.add(tala);
                } while (cursor.moveToNext());

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        cursor.close();
        db.close();

        return talalist;
    }

    // Getting date
    public DateTime getDate() {
        // Starts from a DateTime made by its no-argument constructor; if the date table is empty,
        // it is returned without any setter called.
        DateTime dt = new DateTime();

        // Select All Query

        String selectQuery = "SELECT * FROM " + TABLE_DATE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the first row the query returns is read; any further date rows are ignored.
        if (cursor.moveToFirst()) {

            db.beginTransaction();
            try {
                // Indexes 0 to 6 follow the onCreate order: _id, year, month, day, hour, minute,
                // second.
                dt.setId(Integer.parseInt(cursor.getString(0)));
                dt.setYear(Integer.parseInt(cursor.getString(1)));
                dt.setMonth(Integer.parseInt(cursor.getString(2)));
                dt.setDay(Integer.parseInt(cursor.getString(3)));
                dt.setHour(Integer.parseInt(cursor.getString(4)));
                dt.setMinute(Integer.parseInt(cursor.getString(5)));
                dt.setSecond(Integer.parseInt(cursor.getString(6)));

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        cursor.close();
        db.close();

        return dt;
    }
}
