/*
 * Receives a broadcast and reports status code 4 for this device to the server's driverappstatus
 * endpoint. The FetchCallback methods are empty, so the server reply is ignored.
 */
package com.tordatra.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.data.DeviceUtils;
import app.data.FetchCallback;
import app.data.HttpFetchTask;
import app.data.ServerConfig;

import java.util.UUID;

public class BatteryStatus extends BroadcastReceiver implements FetchCallback {
    Context context;

    @Override
    public void onFetchResult(String response,int requestId) {}
	
	@Override
	public void onFetchStarted() {}

	private String buildStatusUrl(int status) {
        Uri.Builder builder = new Uri.Builder();
        UUID uuid = DeviceUtils.getDeviceId(context);
        String uuidstr = null;
        if (uuid != null) uuidstr = uuid.toString();
        builder.scheme("http")
                .encodedAuthority(ServerConfig.serverAddress)
                .appendPath("driverappstatus")
                .appendQueryParameter("status", String.valueOf(status))
                .appendQueryParameter("utime", String.valueOf(System.currentTimeMillis()/1000))
                .appendQueryParameter("uuid", uuidstr)
                .build();
        return builder.toString();
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
        // Stored first because buildStatusUrl reads the field. The URL is built twice, so the
        // logged and the sent utime can differ.
        this.context = context;
        Log.e("BatteryStatus", buildStatusUrl(4));
        new HttpFetchTask(this,4).execute(buildStatusUrl(4));
	}

}
