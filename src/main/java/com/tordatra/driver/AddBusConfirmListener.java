/*
 * Handles the yes choice on the add-bus prompt by checking the driver database for the tapped bus,
 * adding it when missing, then sending the full comma-joined schedule to the server and opening
 * SchedulesActivity. The bus name comes from the MainActivity list at the stored position, reached
 * through the parent BusItemClickListener.
 */
package com.tordatra.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import app.data.DriverDatabase;
import app.data.HttpFetchTask;

class AddBusConfirmListener implements DialogInterface.OnClickListener {

	final BusItemClickListener parent;
	final int position;

	AddBusConfirmListener(BusItemClickListener listener,
			int position) {
		this.parent = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean found = false;
		DriverDatabase db = new DriverDatabase(parent.activity.context);
		try {
			Cursor cur = db.getSchedules();
			// Linear scan of every schedule row; the break stops at the first BUS value equal to
			// the tapped name, so found tells whether the bus is already scheduled.
			if (cur.moveToFirst()) {
				do {
					String bus = cur.getString(cur
							.getColumnIndex("BUS"));
					if (bus.equals(parent.activity.busNames.get(position))) {
						found = true;
						break;
					}
				} while (cur.moveToNext());
			}
			cur.close();
			if (found) {
				Toast.makeText(parent.activity,
						"Bus already in the schedule.", Toast.LENGTH_LONG)
						.show();

			} else {
				db.addSchedule(db.getUuid(), parent.activity.busNames.get(position));
				// Re-read after addSchedule so the new bus is part of the roster, e.g. rows 12A
				// and 7 give "12A,7," with a trailing comma.
				Cursor cur_new = db.getSchedules();
				StringBuilder buses = new StringBuilder();
				if (cur_new.moveToFirst()) {
					do {
						String bus = cur_new.getString(cur_new
								.getColumnIndex("BUS"));
						buses.append(bus).append(",");
					} while (cur_new.moveToNext());
				}
				cur_new.close();
				new HttpFetchTask(parent.activity, 100).execute(
						parent.activity.buildRosterUrl(db.getUuid(),
								buses.toString()));

				Toast.makeText(parent.activity,
						"Bus added to schedule successfully", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(parent.activity,
						SchedulesActivity.class);
				parent.activity.startActivity(intent);
			}
			db.close();
		} catch (Exception exception) {
			// Any exception from the database work or the request setup ends here with a toast, so
			// no navigation to SchedulesActivity happens.
			Toast.makeText(parent.activity,
					"Error occurred. Please try again.", Toast.LENGTH_LONG)
					.show();
			exception.printStackTrace();

		}
	}

}
