/*
 * Sends one location ping for the active route in the background and reports the outcome through
 * the shared PingServer. The request URL carries the route, last location, uuid, charging state
 * and error count. The reply's PingUrgency flag chooses the location request values before updates
 * restart on server.handler. Success resets errorCount and startTimeSeconds; failures raise the
 * count.
 */
package com.tordatra.driver;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.DeviceUtils;
import app.data.DriverDatabase;
import app.data.ServerConfig;

class PingTask extends AsyncTask<String, Void, Void>
{

    final PingServer server;

    PingTask(PingServer server) {
        this.server = server;
    }

    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(String... params) {
        return pingServer(params);
    }

    protected Void pingServer(String... params) {
        HttpURLConnection connection = null;
        String unixTime = String.valueOf(System.currentTimeMillis() / 1000L);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // A null receiver returns the last sticky battery broadcast without registering anything,
        // so nothing needs unregistering; the result may be null.
        Intent batteryStatus = server.getApplicationContext().registerReceiver(null, intentFilter);

        // Are we charging / charged?
        int status = -1;
        if (batteryStatus != null) {
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }
        // Now check the charging state
        boolean isPluggedIn = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        // Static so other code can read the latest charging state; a missing battery intent leaves
        // status -1, which counts as not plugged in.
        PingServer.pluggedIn = isPluggedIn;

        try {

            // The database is opened only to read the uuid and is closed before the network work
            // starts.
            server.database= new DriverDatabase(server);
            String uuid = server.database.getUuid();
            server.database.close();
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.scheme("http")
                    .encodedAuthority(ServerConfig.serverAddress)
                    .appendPath("routes")
                    .appendPath("ping")
                    .appendQueryParameter("id", server.routeName)
                    .appendQueryParameter("utime", unixTime)
                    .appendQueryParameter("latitude", String.valueOf(server.lastLocation.getLatitude()))
                    .appendQueryParameter("longitude", String.valueOf(server.lastLocation.getLongitude()))
                    .appendQueryParameter("uuid", uuid);
            if (isPluggedIn) {
                uriBuilder.appendQueryParameter("connected", String.valueOf(true));
            } else {
                uriBuilder.appendQueryParameter("connected", String.valueOf(false));
            }

            // Reports failures since the last good ping, because the count is reset to 0 only on
            // success below.
            uriBuilder.appendQueryParameter("networkerrcount", String.valueOf(server.errorCount));
            String url = uriBuilder.build().toString();

            Log.i("BUS_APP_INFO","URL = "+url);
            URL serverUrl = new URL(url);

            connection = (HttpURLConnection) serverUrl.openConnection();
            BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
            String response = DeviceUtils.readStream(stream);

            // Status 3 is sent as soon as a body is read, before parsing, so a malformed reply
            // still shows connected.
            server.sendStatus(3, "Connected to the server");

            JSONObject json = new JSONObject(response);


            boolean pingUrgency = json.getBoolean("PingUrgency");
            if( pingUrgency ) {
                // high accuracy priority
                server.locationRequest.a(100);

                // The urgent branch passes half of intervalMs, e.g. 10000 becomes 5000; the other
                // branch passes it unchanged.
                server.locationRequest.a(server.intervalMs /2);
            }else {
                // balanced power accuracy priority
                server.locationRequest.a(102);
                server.locationRequest.a(server.intervalMs);
            }
            // This runs off the main thread, so restarting location updates is posted to
            // server.handler.
            server.handler.post(server::startLocationUpdates);

            Log.i("BUS_APP_INFO", "Response from server is "+response + " Error Count : "+ server.errorCount);

            Log.i("BUS_APP_INFO", "Frequency : "+ server.locationRequest.a() +"Interval : "+server.locationRequest.b());
            server.errorCount=0;
            // Marks the last good ping; the 120-second check below measures from it.
            server.startTimeSeconds=(System.currentTimeMillis() / 1000);

        } catch (IOException ioException) {

            Log.e("BUS_APP_INFO", "Error Count : "+ server.errorCount);
            server.errorCount++;
            // E.g. startTimeSeconds 1000 and now 1130 gives 130, which passes the check below.
            long waitedInSeconds=System.currentTimeMillis() / 1000 - server.startTimeSeconds;
            Log.i("BUS_APP_INFO", "Seconds elapsed till last ping "+waitedInSeconds);
            // Status 0 goes out on every failure; past 120 seconds, status 2 follows and replaces
            // it on screen.
            server.sendStatus(0, "No or poor internet connection");
            if( waitedInSeconds > 120L ) {
                Log.i("BUS_APP_INFO", "Seconds elapsed till last ping exceeds 120s sending msg");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(server.startTimeSeconds*1000);
                int hours = cal.get(Calendar.HOUR_OF_DAY);
                int mins = cal.get(Calendar.MINUTE);
                // Minutes are zero-padded and hours are not, e.g. hour 9 minute 5 prints 9:05.
                server.sendStatus(2, "Last ping sent at "+hours+":"+String.format("%02d", mins));
            }

            ioException.printStackTrace();
        } catch (JSONException jsonException) {
            // An unparsable body is only logged and leaves errorCount unchanged, unlike the other
            // failure branches.
            Log.e("PingServer", jsonException.getMessage());
        } catch (Exception exception) {
            Log.e("PingServer", exception.getMessage());
            server.errorCount++;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

        }

        return null;
    }
}
