/*
 * Responds to a tap in EditSchedule's bus list by chaining "Delete <bus>", a confirmation
 * question, an alert icon and a DeleteConfirmListener for android.R.string.yes onto the builder;
 * android.R.string.no gets no listener.
 */
package com.tordatra.driver;

import android.view.View;
import android.widget.AdapterView;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {

	final EditSchedule schedule;

	ScheduleItemClickListener(EditSchedule schedule) {
		this.schedule = schedule;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		android.support.v7.a.t builder = new android.support.v7.a.t(
				schedule);
		builder.a("Delete " + schedule.buses.get(position))
				.b("Do you want to delete the bus?")
                .a(android.R.drawable.ic_dialog_alert)
				.a(android.R.string.yes, new DeleteConfirmListener(this, position))
				.b(android.R.string.no, null).c();

	}

}
