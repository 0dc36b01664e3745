/*
 * Fetches bus names from the server's routes path when the activity is created and lists them in
 * busList; taps on the list go to BusItemClickListener. HttpFetchTask answers through
 * onFetchResult with request id 0. A null response adds a NetworkErrorFragment carrying the error
 * text. A JSON array of strings replaces busNames and gives the list a new adapter.
 */
package com.tordatra.driver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import app.data.FetchCallback;
import app.data.HttpFetchTask;
import app.data.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends android.support.v7.a.u implements FetchCallback {

	Context context;
	List<String> busNames = new ArrayList<String>();
	ListView busList;

	/**
	 * Lets code holding this activity build a roster URL exactly as EditSchedule does.
	 */
	public String buildRosterUrl(String uuid, String rosterString) {
		return EditSchedule.buildRosterUrl(uuid, rosterString);
	}

	@Override
	public void onFetchResult(String response, int requestId) {
		// Only request 0, the bus list, is handled here; results for any other id are dropped.
		if (requestId != 0)
			return;
		// A null response means the fetch failed, for example because the server could not be
		// reached.
		if (response == null) {
			Bundle args = new Bundle();
			args.putString("msg", "Unable to load the buses. Please check your internet connection.");
			NetworkErrorFragment fragment = new NetworkErrorFragment();
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
			return;
		}
		try {
			// Malformed JSON is only logged, so the list keeps whatever it showed before.
			JSONArray names = new JSONArray(response);
			// Clearing first keeps a repeated fetch from appending duplicates.
			busNames.clear();
			for (int i = 0; i < names.length(); i++)
				busNames.add(names.getString(i));
			busList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, busNames));
		} catch (JSONException jsonException) {
			Log.e("MainActivity", jsonException.getMessage());
		}
	}

	@Override
	public void onFetchStarted() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		busList = (ListView) findViewById(R.id.busList);
		busList.setOnItemClickListener(new BusItemClickListener(this));
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http")
				.encodedAuthority(ServerConfig.serverAddress)
				.appendPath("routes");
		// request type 0: bus list
		new HttpFetchTask(this, 0).execute(builder.build().toString());
	}
}
