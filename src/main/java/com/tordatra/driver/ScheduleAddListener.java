/*
 * Click handler for EditSchedule's add view that opens SchedulesActivity with a plain intent.
 */
package com.tordatra.driver;

import android.content.Intent;
import android.view.View;

class ScheduleAddListener implements View.OnClickListener {

	final EditSchedule schedule;

	ScheduleAddListener(EditSchedule schedule) {
		this.schedule = schedule;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(schedule, SchedulesActivity.class);
		schedule.startActivity(intent);
	}
}
