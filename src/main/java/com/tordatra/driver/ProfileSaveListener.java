/*
 * Validates EditProfile's fields on save, stores them in the database, then sends them through
 * HttpFetchTask with request id 0 and EditProfile as callback.
 */
package com.tordatra.driver;

import android.view.View;
import android.widget.Toast;

import app.data.HttpFetchTask;

class ProfileSaveListener implements View.OnClickListener {

	final EditProfile profile;

	ProfileSaveListener(EditProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View view) {
		String uuid = profile.database.getUuid();
		String name = profile.nameInput.getText().toString();
		String contact = profile.contactInput.getText().toString();

		if (name.trim().equals("")) {
			Toast.makeText(profile, "Please Enter Name", Toast.LENGTH_SHORT)
					.show();
		} else if ((contact.trim().equals("")) || (contact.length() < 10) ||  (contact.length() > 11)) {
			Toast.makeText(profile, "Please Enter Correct Phone Number",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				// The local update happens before the request, so it stays even if the reply is
				// null.
				profile.database.updateProfile(uuid,name, contact);
				new HttpFetchTask(profile,0).execute(profile.buildEditUrl(uuid, name, contact));
			} catch (Exception exception) {
				Toast.makeText(profile, "Error occurred! Please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
