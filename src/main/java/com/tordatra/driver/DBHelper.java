/*
 * Local SQLite store for a schedule of buses and the driver's profile. Schedule rows are keyed by
 * bus and carry a pinging flag that start, stop and stopAll switch between the texts "YES" and
 * "NO". Profile rows are keyed by UUID, and whether any profile row exists is treated as being
 * logged in. The insert methods look up the key first and skip existing keys, so repeated inserts
 * neither fail nor overwrite. The methods that return a Cursor hand it to the caller open.
 */
package com.tordatra.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME =  "DriverDB";
    private static final String SCHEDULE_TABLE = "SCHEDULE";
    private static final String PROFILE_TABLE = "PROFILE";

    /**
     * Changing this number makes onUpgrade or onDowngrade run on existing installs, and both
     * discard every stored row.
     */
    private static final int DATABASE_VERSION = 11;
    /**
     * BUS is the primary key, so each bus has one row; LAST_ADDED holds epoch milliseconds and
     * drives the newest-first order in searchSchedule.
     */
    private static final String CREATE_SCHEDULE_TABLE_SQL =
            "CREATE TABLE " + SCHEDULE_TABLE + "(UUID TEXT, BUS TEXT PRIMARY KEY, LAST_ADDED LONG, PINGING TEXT )";
    private static final String CREATE_PROFILE_TABLE =
            "CREATE TABLE " + PROFILE_TABLE + " ( UUID TEXT PRIMARY KEY, NAME TEXT, CONTACT TEXT )";


    public DBHelper(Context context){
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Nothing is migrated: both tables are dropped and recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SCHEDULE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PROFILE_TABLE);
        onCreate(db);
    }

    /**
     * Does the same as onUpgrade, so opening with an older version number rebuilds empty tables
     * rather than failing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SCHEDULE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PROFILE_TABLE);
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors are logged and swallowed, so a failed creation only shows up later, when a query
        // hits a missing table.
        try{
            db.execSQL(CREATE_SCHEDULE_TABLE_SQL);
            db.execSQL(CREATE_PROFILE_TABLE);
            Log.d("DBHelper", "Table created Successfully");
        }catch (Exception e){
            Log.e("DBHelper", "Failed to create table : " + e.toString());
        }
    }

    /**
     * Reads only the first profile row and returns null when the profile table is empty.
     */
    public String getUUID(){
        String getID = "SELECT UUID FROM PROFILE";
        SQLiteDatabase db = getReadableDatabase();
        String uuid = null;
        Cursor cursor = db.rawQuery(getID, null);
        if(cursor.moveToFirst()){
            uuid = cursor.getString(cursor.getColumnIndex("UUID"));
        }
        cursor.close();
        return uuid;
    }

    /**
     * When the bus already has a row, nothing changes, so its UUID, timestamp and pinging state
     * are kept; new rows start with PINGING "NO".
     */
    public void insertIntoScheduleTable(String uuid, String bus) throws Exception{
        SQLiteDatabase db = getWritableDatabase();
        String searchSQL = "SELECT * FROM " + SCHEDULE_TABLE + " WHERE BUS = ?";
        Cursor cursor = db.rawQuery(searchSQL, new String[]{bus});

        if(!cursor.moveToFirst()){
            ContentValues values = new ContentValues();
            values.put("UUID", uuid);
            values.put("BUS", bus);
            values.put("LAST_ADDED", System.currentTimeMillis());
            values.put("PINGING", "NO");
            db.insert(SCHEDULE_TABLE, null, values);
        }
        cursor.close();
    }

    /**
     * Adds a profile only for an unseen uuid; an existing profile is changed through updateProfile
     * instead.
     */
    public void insertIntoProfileTable(String uuid, String name, String contact) throws Exception{
        SQLiteDatabase db = getWritableDatabase();
        String searchSQL = "SELECT * FROM " + PROFILE_TABLE + " WHERE UUID = ?";
        Cursor cursor = db.rawQuery(searchSQL, new String[]{uuid});

        if(!cursor.moveToFirst()){
            ContentValues values = new ContentValues();
            values.put("UUID", uuid);
            values.put("NAME", name);
            values.put("CONTACT", contact);
            db.insert(PROFILE_TABLE, null, values);
        }
        cursor.close();
    }

    /**
     * Changes only the row whose UUID matches; if none matches, no row is updated.
     */
    public void updateProfile(String uuid, String name, String contact){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("CONTACT", contact);
        db.update(PROFILE_TABLE, values, "UUID = ?", new String[]{uuid});
    }

    /**
     * The caller must close the returned cursor.
     */
    public Cursor getProfile(){
        String sql = "SELECT * FROM " + PROFILE_TABLE;
        return this.getReadableDatabase().rawQuery(sql, null);
    }

    /**
     * Clears the pinging flag for one bus; a bus with no row leaves the table unchanged.
     */
    public void stop(String bus){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PINGING", "NO");
        db.update(SCHEDULE_TABLE, values, "BUS = ?", new String[]{bus});
    }

    /**
     * A null where clause applies the update to every schedule row.
     */
    public void stopAll(){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PINGING", "NO");
        db.update(SCHEDULE_TABLE, values, null, null);
    }

    public void start(String bus){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PINGING", "YES");
        db.update(SCHEDULE_TABLE, values, "BUS = ?", new String[]{bus});
    }

    /**
     * Rows with the largest LAST_ADDED come first; the caller must close the cursor.
     */
    public Cursor searchSchedule(){
        String sql = "SELECT * FROM " + SCHEDULE_TABLE + " ORDER BY LAST_ADDED DESC";
        return this.getReadableDatabase().rawQuery(sql, null);
    }

    /**
     * True when the schedule table holds at least one row.
     */
    public boolean isDataAvailable(){
        String sql = "SELECT * FROM " + SCHEDULE_TABLE;
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
        boolean available;
        if(cursor.moveToFirst()){
            cursor.close();
            available = true;
        }
        else{
            cursor.close();
            available = false;
        }
        return available;
    }

    /**
     * Returns true both when a row was deleted and when no row matched; false only when the delete
     * step throws.
     */
    public boolean removeBus(String busNumber){
        String findSQL = "SELECT * FROM " + SCHEDULE_TABLE + " WHERE BUS = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(findSQL, new String[]{busNumber});
        try{
            if(c.moveToFirst()){
                db.delete(SCHEDULE_TABLE, "BUS = ? ", new String[] {busNumber});
            }
        }catch (Exception e){
            return false;
        }
        c.close();
        return true;
    }

    /**
     * Any stored profile row, whatever its contents, counts as logged in.
     */
    public boolean isLoggedIn(){
        String sql = "SELECT * FROM " + PROFILE_TABLE;
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
        boolean loggedIn;
        if(cursor.moveToFirst()){
            cursor.close();
            loggedIn = true;
        }
        else{
            cursor.close();
            loggedIn = false;
        }
        return loggedIn;
    }
}
