/*
 * Provides a helper that reads a stream into text, plus a per-install random ID kept in private
 * shared preferences. createUniqId must run before getUniqId can return a non-null value.
 */
package com.tordatra.driver;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class Utils {

    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";

    /**
     * Appends a newline after every line, including the last. A read error ends the loop and
     * returns what was read so far, and the finally block closes the stream in every case.
     */
    public static String readStream(InputStream is) {
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Creates the ID only once, so later calls keep the stored value; apply() writes to disk
     * asynchronously, but reads from the same preferences see the new value at once.
     */
    public static void createUniqId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);

        // if not stored already, create and store a new ID
        if (id == null) {
            UUID uuid = UUID.randomUUID();
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException if the stored text is not in UUID form.
     */
    public static UUID getUniqId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);

        // null when no ID has been stored yet
        return id != null ? UUID.fromString(id) : null;
    }
}
