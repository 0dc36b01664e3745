/*
 * Main schedule screen: it lists the stored buses with their PINGING value, restarts PingServer in
 * onCreate for a bus the database still marks as pinging, and shows PingServer's status intents
 * through StatusReceiver while started. Status requests report back through onFetchResult with
 * request ids 1 to 3, and a real destroy posts CloseStatusRunnable. The database is opened in
 * onCreate and on every onResume, and closed in onPause.
 */
package com.tordatra.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.DeviceUtils;
import app.data.DriverDatabase;
import app.data.FetchCallback;
import app.data.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SchedulesActivity extends android.support.v7.a.u implements FetchCallback {

	ListView listView;
	List<BusItem> buses = new ArrayList<BusItem>();
	DriverDatabase database;
	BusListAdapter busAdapter;
	Button addButton;
	Context context;
	BroadcastReceiver statusReceiver;
	TextView messageView;
	String routeName;
	boolean pinging  = false;

    /**
     * Like the battery report URL but with the route added, e.g. status 2 and route 12A give
     * driverappstatus?status=2&utime=<seconds>&uuid=<id>&route=12A; routeName must be set first.
     */
    String buildStatusUrl(int statusVal) {
        Uri.Builder builder = new Uri.Builder();
        UUID uuid = DeviceUtils.getDeviceId(this);
        String uuidstr = null;
        if (uuid != null) uuidstr = uuid.toString();
        builder.scheme("http")
                .encodedAuthority(ServerConfig.serverAddress)
                .appendPath("driverappstatus")
                .appendQueryParameter("status", String.valueOf(statusVal))
                .appendQueryParameter("utime", String.valueOf(System.currentTimeMillis()/1000))
                .appendQueryParameter("uuid", uuidstr)
                .appendQueryParameter("route", routeName)
                .build();
        return builder.toString();
    }

	/**
	 * Needs database open and routeName set; pinging is set without waiting to learn whether the
	 * service started.
	 */
	final void startPinging() {
		PingServer.start(context, routeName, database.getUuid());
		pinging = true;
	}

	@Override
	public void onFetchResult(String response, int requestId) {
		
			// Ids 1, 2 and 3 differ only in the toast; any other id is ignored, and a null
			// response counts as no network.
			if (requestId == 1) {
				if ( response != null) {
					Toast.makeText(this, "STATUS_START sent to the server successfully.",Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(this, "Network unavailable.",Toast.LENGTH_SHORT).show();
				}
			}
			if (requestId == 2) {
				if (response != null) {
					Toast.makeText(this, "STATUS_STOP sent to the server successfully.",Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(this, "Network unavailable.",Toast.LENGTH_SHORT).show();
			}
			if (requestId == 3) {
				if (response != null) 
					Toast.makeText(this, "STATUS_CLOSE sent to the server successfully.",Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this, "Network unavailable.",Toast.LENGTH_SHORT).show();
			}
		}

	@Override
	public void onFetchStarted() {}
		
	public void loadBuses() {
		buses.clear();
		Cursor cur = database.getSchedules();
		if (cur.moveToFirst()) {
			do {
				BusItem bus = new BusItem(this);
				bus.busNumber = cur.getString(cur.getColumnIndex("BUS"));
				bus.status = cur.getString(cur.getColumnIndex("PINGING"));
				buses.add(bus);
			} while (cur.moveToNext());
		}
		if (!cur.isClosed()) {
			cur.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedules);
		// Kept so startPinging and the adapter can use the activity as a Context.
		context = this;
	
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(new AddScheduleClickListener(this));
		messageView = (TextView) findViewById(R.id.message);
		listView = (ListView) findViewById(R.id.profileItem);
		database = new DriverDatabase(this);
		Cursor cur = database.getPingingBuses();
		// Only the first pinging row is used; its route is restarted right away.
		if (cur.moveToFirst()) {
			routeName = cur.getString(cur.getColumnIndex("BUS"));
			startPinging();
		}
		cur.close();
		// Created here so it exists before onStart hands it over.
		statusReceiver = new StatusReceiver(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped during rotation or other configuration changes, so CloseStatusRunnable only runs
		// when the activity is really going away; it is posted, so it runs after onDestroy
		// returns.
		if (!isChangingConfigurations())
			new Handler().post(new CloseStatusRunnable(this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.edit_profile) {
			Intent intent = new Intent(this, EditProfile.class);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		database = new DriverDatabase(this);
		// With no schedules MainActivity is opened, but the list below is still loaded and bound.
		if (!database.hasSchedules()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		loadBuses();
		busAdapter = new BusListAdapter(buses, context);
		listView.setAdapter(busAdapter);
		listView.setOnItemClickListener(new BusStartStopClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		database.close();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The IntentFilter action matches the one PingServer.sendStatus uses; onStop hands the
		// same receiver to the paired call, so status intents are handled only between onStart and
		// onStop.
		android.support.v4.a.n.a(this).a(
				this.statusReceiver, new IntentFilter("com.tordatra.driver.PingServer"));
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		android.support.v4.a.n.a(this).a(
				this.statusReceiver);
	}
}
