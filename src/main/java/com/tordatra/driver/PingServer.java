/*
 * Background service that sends the driver's location while a route is active. onStartCommand
 * takes the route from the start intent or, on a sticky restart, from the first pinging bus in the
 * database, then rebuilds apiClient and the location request; a(Bundle) reads lastLocation through
 * the location API and calls startLocationUpdates, and each a(Location) goes through sendLocation
 * to a PingTask only when the position moved. Status codes go out through broadcaster as intents
 * with action com.tordatra.driver.PingServer, and locationCheckRunnable is posted on handler in
 * onCreate and removed in onDestroy.
 */
package com.tordatra.driver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.data.DriverDatabase;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

public class PingServer extends Service implements com.google.android.gms.common.api.q,
		com.google.android.gms.common.api.r, com.google.android.gms.location.g {
	Handler handler;
	int errorCount;
	Runnable locationCheckRunnable;
	/**
	 * Wall-clock ms of the latest a(Location) call, or of construction before any arrives.
	 */
	long lastPingTime;
	android.support.v4.a.n broadcaster;
	String routeName;
	private Location lastSentLocation;
	protected com.google.android.gms.common.api.n apiClient;
	protected Location lastLocation;
	protected LocationRequest locationRequest;
	public long intervalMs = 30000;
	/**
	 * 15000 ms: the initializer halves intervalMs once at construction, so changing intervalMs
	 * later leaves this value unchanged.
	 */
	public long fastestIntervalMs = intervalMs / 2;
	/**
	 * Construction time in whole seconds, e.g. 12345 ms since the epoch gives 12.
	 */
	long startTimeSeconds;
	DriverDatabase database;
	/**
	 * Static, so shared by every instance; it is passed as the charging flag on each send.
	 */
	static boolean pluggedIn = false;
	
	/**
	 * ROUTE_NAME is the extra onStartCommand reads back; calling this again on a running service
	 * reaches onStartCommand again, which tears down and rebuilds apiClient.
	 */
	public static void start(Context context, String routeName, String uuid) {
		Intent intent = new Intent(context,PingServer.class);
		intent.putExtra("ROUTE_NAME", routeName);
		intent.putExtra("UUID", uuid);
		context.startService(intent);
	}
	
	// The first location is only remembered; later ones are sent when the position changed
	private void sendLocation(Location location, String message, boolean charging) {
		PingTask pingTask = new PingTask(this);
		// PingTask receives the message and the charging flag as text, e.g. {"ping", "false"}.
		String[] args = { message, Boolean.toString(charging) };
		if (lastSentLocation == null)
			lastSentLocation = location;
		else {
			// The comparison is exact on doubles, so any change in either coordinate counts as
			// movement.
			if (lastSentLocation.getLatitude() != location.getLatitude()
					|| lastSentLocation.getLongitude() != location.getLongitude()) {
				lastSentLocation = location;
				pingTask.execute(args);
			}
		}
	}
	
	protected synchronized void buildApiClient() {
		apiClient = new com.google.android.gms.common.api.o(this)
				.a((com.google.android.gms.common.api.q) this)
				.a((com.google.android.gms.common.api.r) this)
				.a(com.google.android.gms.location.i.a)
				.b();
		
		// Called here so locationRequest exists before startLocationUpdates passes it on.
		createLocationRequest();
	}
	
	// Connection suspended: reconnect
	@Override
	public void a(int cause) {
		apiClient.b();
	}
	
	public void sendStatus(int statusCode, String message) {
		Intent intent = new Intent("com.tordatra.driver.PingServer");
		// The Status extra is omitted for a null message, while StatusCode is always set. The
		// action matches the IntentFilter SchedulesActivity uses for its StatusReceiver.
		if (message != null)
			intent.putExtra("Status", message);
		intent.putExtra("StatusCode", statusCode);
		broadcaster.a(intent);
	}
	
	// New location received
	@Override
	public void a(Location location) {
		lastLocation = location;
		lastPingTime = System.currentTimeMillis();
		sendLocation(lastLocation, "ping", pluggedIn);
	}

	// Connected to Google Play services
	@Override
	public void a(Bundle bundle) {
		// With neither fine nor coarse permission granted nothing more happens: no status is sent
		// and no updates start.
		if ((android.support.v4.app.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
				|| (android.support.v4.app.a_2.a(this,
						"android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {

			lastLocation = com.google.android.gms.location.i.b
					.a(apiClient);
			if (lastLocation != null) {
				sendLocation(lastLocation, "start", pluggedIn);
			} else {
				sendStatus(1, "Unable to get location");
			}
			// Runs even when lastLocation is null, so later locations can still arrive.
			startLocationUpdates();
		}
		
	}
	
	// Connection to Google Play services failed
	@Override
	public void a(ConnectionResult result) {
		
		 Log.e("BUS_APP_SEND_LOC_SVC",  "Connection failed: ConnectionResult.getErrorCode() = " + result.c());
		
	}
	
	protected void createLocationRequest() {
		locationRequest = new LocationRequest();
		locationRequest.a(intervalMs);
		locationRequest.b(fastestIntervalMs);
		locationRequest.a(102);		
	}

	protected void startLocationUpdates() {
		// When apiClient.d() is false no request is made; apiClient.b() is called instead.
		if (apiClient.d()) {
			if ((android.support.v4.app.a_2.a(this,
					"android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
					|| (android.support.v4.app.a_2.a(this,
							"android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))
				com.google.android.gms.location.i.b
						.a(apiClient, locationRequest, this);
		} else
			apiClient.b();
	}
	
	protected void stopLocationUpdates() {
		if (apiClient.d())
			com.google.android.gms.location.i.b
					.a(apiClient, this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		broadcaster = android.support.v4.a.n.a(getApplicationContext());
		locationCheckRunnable = new LocationCheckRunnable(this);
		// handler already exists because the constructor creates it before onCreate runs.
		handler.post(locationCheckRunnable);
	}

	@Override
	public void onDestroy() {
		if (apiClient.d()) {
			stopLocationUpdates();
			apiClient.c();
		}
		// Code 4 goes out through sendStatus whether or not apiClient.d() was true.
		sendStatus(4, "Disconnected from server");
		handler.removeCallbacks(locationCheckRunnable);
		stopSelf();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// Restarted by the system: read the route from the database
			database = new DriverDatabase(this);
			Cursor cur = database.getPingingBuses();
	
			// Only the first pinging row is used; with none, routeName keeps its earlier value.
			if (cur.moveToFirst())
				routeName = cur.getString(cur.getColumnIndex("BUS"));
			cur.close();
		} else {
			
			routeName = intent.getStringExtra("ROUTE_NAME");
		}
		int resultCode = com.google.android.gms.common.c.a(getApplicationContext());
		Log.e("BUS_APP_SEND_LOC_SVC", "Google Play services available : " + ((resultCode == 0) ? "Yes " : "No ") + resultCode );
		// An earlier client for which d() is true has its updates stopped and c() called before
		// buildApiClient replaces it.
		if (apiClient != null && apiClient.d()) {
			stopLocationUpdates();
			apiClient.c();
		}
		buildApiClient();
		apiClient.b();
		// START_STICKY lets the system restart the service with a null intent, which is the case
		// the branch above handles.
		return Service.START_STICKY;
	}
	public PingServer() {
		handler = new Handler();
		lastPingTime = System.currentTimeMillis();
		errorCount = 0;
	
		startTimeSeconds  = System.currentTimeMillis() / 1000;
	}
}
