/*
 * First-run sign-up screen for the driver. onResume forwards to MainActivity whenever the database
 * already has a profile; otherwise ProfileSignupListener handles the signup button, and this
 * activity is the FetchCallback that shows a spinner and handles the reply. The profile is stored
 * locally only after a non-null reply, keyed by the id from DeviceUtils.getDeviceId.
 */
package com.tordatra.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.data.DeviceUtils;
import app.data.DriverDatabase;
import app.data.FetchCallback;
import app.data.ServerConfig;

public class Profile extends android.support.v7.a.u implements FetchCallback {

	DriverDatabase database;
	Button signupButton;
	EditText nameInput, contactInput;
	ProgressDialog progressDialog;

    public String buildCreateUrl(String uuid, String nameString, String contactString) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http")
                .encodedAuthority(ServerConfig.serverAddress)
                .appendPath("drivers")
                .appendPath("create")
		        .appendQueryParameter("uuid", uuid)
                .appendQueryParameter("name", nameString)
                .appendQueryParameter("phone", contactString);
        return builder.build().toString();
    }
	@Override
	public void onFetchResult(String response,int requestCode) {
		// Null means the request failed: the spinner is dismissed and the user can retry from the
		// same form.
		if (response == null) {
			Toast.makeText(this, "An error occurred. Please try again",
					Toast.LENGTH_SHORT).show();
			progressDialog.dismiss();
		} else {
			// The spinner is not dismissed on this path; onStop dismisses it once MainActivity
			// covers this screen.
			database.addProfile(DeviceUtils.getDeviceId(this).toString(),
					nameInput.getText().toString(), contactInput.getText().toString());
			Toast.makeText(this, "Profile created successfully.",
                    Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onFetchStarted() {
        progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Creating Profile");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		signupButton = (Button) findViewById(R.id.signup);
		nameInput = (EditText) findViewById(R.id.name);
		contactInput = (EditText) findViewById(R.id.contact);
		database = new DriverDatabase(this);
		
		signupButton.setOnClickListener(new ProfileSignupListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs when the user comes back here after signing up, sending them straight on to
		// MainActivity.
		if (database.hasProfile()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
