/*
 * Adapts a list of bus numbers to a list view, one platform text row per number.
 */
package com.tordatra.driver;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// One text for each bus number of EditSchedule
public class EditScheduleAdapter extends ArrayAdapter<String> {

	public EditScheduleAdapter(List<String> buses, Context context) {
		// The adapter keeps the caller's list, so later changes show once the adapter is notified.
		super(context, android.R.layout.simple_list_item_1, buses);
	}
}
