/*
 * Lets a registered driver change name and phone: onCreate fills the fields from the first stored
 * profile row, ProfileSaveListener validates and stores the edit and then sends buildEditUrl
 * through HttpFetchTask with this activity as callback, and the callbacks show and clear a
 * spinner. A successful reply opens SchedulesActivity; the cancel button opens it without saving.
 */
package com.tordatra.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.data.DriverDatabase;
import app.data.FetchCallback;
import app.data.ServerConfig;

public class EditProfile extends android.support.v7.a.u implements FetchCallback {

	EditText nameInput, contactInput;
	DriverDatabase database;
	ProgressDialog progressDialog;
	Button saveButton, cancelButton;

    public String buildEditUrl(String uuid, String nameString, String contactString) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http")
                .encodedAuthority(ServerConfig.serverAddress)
                .appendPath("drivers")
                .appendPath("edit")
		        .appendQueryParameter("uuid", uuid)
                .appendQueryParameter("name", nameString)
                .appendQueryParameter("phone", contactString);
        return builder.build().toString();
    }
	@Override
	public void onFetchResult(String response,int requestCode) {
		// Null check because the dialog only exists after onFetchStarted; a null response is taken
		// as failure and the user stays on this screen to retry.
		if (progressDialog != null)
			progressDialog.dismiss();
		if (response == null) {
			Toast.makeText(this, "An error occurred. Please try again",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "Profile updated successfully.",
                    Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, SchedulesActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onFetchStarted() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Updating Profile");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the user cannot leave the spinner until onFetchResult dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);
		nameInput = (EditText) findViewById(R.id.name);
		contactInput = (EditText) findViewById(R.id.contact);
		saveButton = (Button) findViewById(R.id.edit);
		cancelButton = (Button) findViewById(R.id.cancel);
		database = new DriverDatabase(this);
		Cursor cur = database.getProfiles();
		String name = "";
		String contact = "";
		// With no profile row both fields stay empty.
		if (cur.moveToFirst()) {
			name = cur.getString(cur.getColumnIndex("NAME"));
			contact = cur.getString(cur
					.getColumnIndex("CONTACT"));

			nameInput.setText(name);
			contactInput.setText(contact);
		}
		cur.close();
		cancelButton.setOnClickListener(new ProfileOpenSchedulesListener(this));
		saveButton.setOnClickListener(new ProfileSaveListener(this));
	}

}
