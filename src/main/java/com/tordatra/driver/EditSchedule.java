/*
 * Lists the driver's scheduled buses for deletion. onResume opens the database, loads the BUS
 * column into buses and binds a fresh adapter; a row tap goes through ScheduleItemClickListener to
 * DeleteConfirmListener, which removes the row and posts the roster, and the fetch callbacks show
 * a spinner and a success toast. onPause closes the database, so loadBuses is only usable while
 * resumed.
 */
package com.tordatra.driver;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.DriverDatabase;
import app.data.FetchCallback;
import app.data.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class EditSchedule extends android.support.v7.a.u implements FetchCallback {

	List<String> buses = new ArrayList<String>();
	EditScheduleAdapter adapter;
	DriverDatabase database;
	ListView scheduleList;
	ProgressDialog progressDialog;


    public static String buildRosterUrl(String uuid, String rosterString) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http")
                .encodedAuthority(ServerConfig.serverAddress)
                .appendPath("driver")
                .appendPath("edit-roster")
                .appendQueryParameter("uuid", uuid)
                .appendQueryParameter("routes", rosterString);
        return builder.build().toString();
    }
	@Override
	public void onFetchResult(String result, int id) {
		if (progressDialog != null)
			progressDialog.dismiss();
		// A null result only dismisses the spinner; no failure message is shown.
		if (result != null) 
			Toast.makeText(this, "Bus removed from schedule successfully", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFetchStarted() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Removing Bus");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}

	public void loadBuses() {
		// Cleared first so repeated calls replace the list instead of appending duplicate names.
		buses.clear();
		Cursor cur = database.getSchedules();
		if (cur.moveToFirst()) {
			do {
				String busNumber = cur.getString(cur.getColumnIndex("BUS"));
				buses.add(busNumber);
			} while (cur.moveToNext());
		}
		cur.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_schedule);

		TextView addButton = (TextView) findViewById(R.id.add);
		TextView cancelButton = (TextView) findViewById(R.id.cancel);
		addButton.setOnClickListener(new ScheduleAddListener(this));
		cancelButton.setOnClickListener(new ScheduleBackListener(this));
		scheduleList = (ListView) findViewById(R.id.scheduleItem);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reopened on every resume because onPause closes it.
		database = new DriverDatabase(this);
		loadBuses();
		adapter = new EditScheduleAdapter(buses, this);
		scheduleList.setAdapter(adapter);
		scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		database.close();
	}
}
