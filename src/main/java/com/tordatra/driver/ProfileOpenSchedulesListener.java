/*
 * Click handler for EditProfile's cancel button that opens SchedulesActivity without saving the
 * edited fields.
 */
package com.tordatra.driver;

import android.content.Intent;
import android.view.View;

class ProfileOpenSchedulesListener implements View.OnClickListener {

	final EditProfile profile;
	
	ProfileOpenSchedulesListener(EditProfile profile) {
		this.profile = profile;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(profile, SchedulesActivity.class);
		profile.startActivity(intent);
	}

}
