/*
 * Handles the yes choice on EditSchedule's delete prompt: it removes that bus from the database,
 * refreshes the on-screen list, and sends the remaining buses as the new roster.
 */
package com.tordatra.driver;

import android.content.DialogInterface;
import android.database.Cursor;

import app.data.DriverDatabase;
import app.data.HttpFetchTask;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final ScheduleItemClickListener parent;
	final int position;

	DeleteConfirmListener(ScheduleItemClickListener listener,
			int position) {
		this.parent = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DriverDatabase db = new DriverDatabase(parent.schedule);
		// The name is looked up before loadBuses rebuilds the list, since the reload shifts the
		// positions after the removed row.
		db.removeSchedule(parent.schedule.buses.get(position));
		parent.schedule.loadBuses();
		parent.schedule.adapter.notifyDataSetChanged();
		Cursor cur = db.getSchedules();
		StringBuilder buses = new StringBuilder();

		if (cur.moveToFirst()) {
			do {
				String bus = cur.getString(cur
						.getColumnIndex("BUS"));
				buses.append(bus).append(",");
			} while (cur.moveToNext());
		}
		cur.close();

		// Request id 1 with EditSchedule as callback, whose onFetchResult toasts on success; an
		// emptied schedule sends an empty routes value.
		new HttpFetchTask(parent.schedule, 1)
				.execute(parent.schedule.buildRosterUrl(
						db.getUuid(), buses.toString()));
	}

}
