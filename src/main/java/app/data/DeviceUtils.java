/*
 * Helpers for reading a whole stream as text and for keeping a random per-install UUID in private
 * shared preferences. ensureDeviceId and getDeviceId share one preferences file and key, so
 * getDeviceId returns null until ensureDeviceId has run at least once.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Lines are read with the platform default charset and each one gets "\n" appended, so
     * "a\r\nb" becomes "a\nb\n". If a read fails, the text gathered so far is returned. The stream
     * is closed in every case.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder result = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line).append("\n");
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
        return result.toString();
    }

    public static void ensureDeviceId(Context context) {
        // A UUID is generated only when none is stored, so repeated calls keep the first value.
        // apply() writes to disk in the background, but the new value can be read from the same
        // preferences at once.
        SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        if (prefs.getString("device_id", null) == null) {
            UUID id = UUID.randomUUID();
            prefs.edit().putString("device_id", id.toString()).apply();
        }
    }

    public static UUID getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_id", null);
        if (uuid != null) {
            // UUID.fromString throws IllegalArgumentException if the stored text is not a valid
            // UUID.
            return UUID.fromString(uuid);
        }
        return null;
    }
}
