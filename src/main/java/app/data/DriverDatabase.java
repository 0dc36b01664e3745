/*
 * SQLite store with two tables: PROFILE, one row per UUID, and SCHEDULE, one row per bus carrying
 * a PINGING flag of "YES" or "NO". The add methods look a key up first and insert only when it is
 * absent, so existing rows are kept. The update methods change rows but never insert them. Methods
 * that return a Cursor leave closing it to the caller. A change in the schema version drops both
 * tables and recreates them empty.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DriverDatabase extends SQLiteOpenHelper {

    public DriverDatabase(Context context){
        // Version 12 is compared with the stored version on open; any difference runs onUpgrade or
        // onDowngrade, and both wipe all data.
        super(context, "DriverDB", null, 12);
    }

    /**
     * moveToFirst is false on an empty result, so this is true only when at least one profile row
     * exists.
     */
    public boolean hasProfile() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PROFILE", null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Takes the first row returned; the query has no ORDER BY, so with several profiles which UUID
     * comes back is not fixed. Returns null when the table is empty.
     */
    public String getUuid() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT UUID FROM PROFILE", null);
        if (cursor.moveToFirst()) {
            String uuid = cursor.getString(cursor.getColumnIndex("UUID"));
            cursor.close();
            return uuid;
        }
        cursor.close();
        return null;
    }

    public boolean hasSchedules() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM SCHEDULE", null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * BUS is the primary key, so this touches at most one row; an unknown bus changes nothing.
     */
    public void stopPinging(String bus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PINGING", "NO");
        db.update("SCHEDULE", cv, "BUS = ?", new String[] { bus });
    }

    public void stopAllPinging() {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PINGING", "NO");
        // A null where clause makes the update apply to every schedule row.
        db.update("SCHEDULE", cv, null, null);
    }

    public void updateProfile(String uuid, String name, String contact) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("NAME", name);
        cv.put("CONTACT", contact);
        // An unknown UUID matches no row, and nothing is inserted.
        db.update("PROFILE", cv, "UUID = ?", new String[] { uuid });
    }

    /**
     * Returns true even when no row matched. It returns false only if the lookup or the delete
     * throws.
     */
    public boolean removeSchedule(String bus) {
        String sql = "SELECT * FROM SCHEDULE WHERE BUS = ?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] {bus});
        try {
            if (cursor.moveToFirst()) {
                db.delete("SCHEDULE", "BUS = ? ", new String[] {bus});
            }
        } catch (Exception e) {
            return false;
        }
        cursor.close();
        return true;
    }

    public void startPinging(String bus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PINGING", "YES");
        db.update("SCHEDULE", cv, "BUS = ?", new String[] {bus});
    }

    /**
     * The caller owns this cursor and must close it.
     */
    public Cursor getProfiles() {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery("SELECT * FROM PROFILE", null);
    }

    public Cursor getSchedules(){
        SQLiteDatabase db = getReadableDatabase();
        // LAST_ADDED holds epoch milliseconds, so the most recently added bus comes first.
        return db.rawQuery("SELECT * FROM SCHEDULE ORDER BY LAST_ADDED DESC", null);
    }

    public Cursor getPingingBuses() {
        SQLiteDatabase db = getReadableDatabase();
        // Matches only the exact text "YES" that startPinging writes.
        return db.rawQuery("SELECT BUS FROM SCHEDULE WHERE PINGING = 'YES'", null);
    }

    public void addProfile(String uuid, String name, String contact) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT * FROM PROFILE WHERE UUID = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { uuid });
        // An existing UUID keeps its stored name and contact; updateProfile changes them.
        if (!cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("UUID", uuid);
            cv.put("NAME", name);
            cv.put("CONTACT", contact);
            db.insert("PROFILE", null, cv);
        }
        cursor.close();
    }

    public void addSchedule(String uuid, String bus) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT * FROM SCHEDULE WHERE BUS = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { bus });
        // For a bus already stored, the call does nothing. For example, addSchedule("u1", "B7")
        // then addSchedule("u2", "B7") leaves UUID "u1" and the original LAST_ADDED. New rows
        // start with PINGING "NO".
        if (!cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("UUID", uuid);
            cv.put("BUS", bus);
            cv.put("LAST_ADDED", System.currentTimeMillis());
            cv.put("PINGING", "NO");
            db.insert("SCHEDULE", null, cv);
        }
        cursor.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // LONG is not a SQLite type name, so the column gets NUMERIC affinity; integer
            // millisecond values are still stored as integers.
            db.execSQL("CREATE TABLE SCHEDULE(UUID TEXT, BUS TEXT PRIMARY KEY, LAST_ADDED LONG, PINGING TEXT )");
            db.execSQL("CREATE TABLE PROFILE ( UUID TEXT PRIMARY KEY, NAME TEXT, CONTACT TEXT )");

            Log.d("DBHelper", "Table created Successfully");
        } catch (Exception e) {
            Log.e("DBHelper", "Failed to create table : " + e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate keeps the CREATE TABLE statements from failing on tables that
        // already exist.
        db.execSQL("DROP TABLE IF EXISTS SCHEDULE");
        db.execSQL("DROP TABLE IF EXISTS PROFILE");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; this override handles a lower version the
        // same way as an upgrade.
        db.execSQL("DROP TABLE IF EXISTS SCHEDULE");
        db.execSQL("DROP TABLE IF EXISTS PROFILE");
        onCreate(db);
    }
}
