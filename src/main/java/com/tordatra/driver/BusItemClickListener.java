/*
 * Responds to a tap in MainActivity's bus list by chaining the tapped bus name, an add-to-schedule
 * question, an info icon and an AddBusConfirmListener for android.R.string.yes onto the builder;
 * android.R.string.no gets no listener.
 */
package com.tordatra.driver;

import android.view.View;
import android.widget.AdapterView;

class BusItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	BusItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		android.support.v7.a.t builder = new android.support.v7.a.t(
				activity.context);
		builder.a(activity.busNames.get(position))
				.b("Do you want to add bus to your schedule?")
                .a(android.R.drawable.ic_dialog_info)
				.a(android.R.string.yes,
						new AddBusConfirmListener(this, position))
				.b(android.R.string.no, null).c();

	}

}
