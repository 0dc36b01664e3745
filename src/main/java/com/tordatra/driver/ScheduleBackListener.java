/*
 * Click handler for EditSchedule's cancel view that opens MainActivity with a plain intent rather
 * than finishing EditSchedule.
 */
package com.tordatra.driver;

import android.content.Intent;
import android.view.View;

class ScheduleBackListener implements View.OnClickListener {

	final EditSchedule schedule;
	
	ScheduleBackListener(EditSchedule schedule) {
		this.schedule = schedule;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(schedule, MainActivity.class);
		schedule.startActivity(intent);
	}

}
