/*
 * Handles taps on the SchedulesActivity bus list. It reads the tapped bus's status from
 * activity.buses and builds a yes/no confirmation prompt. The yes action is a StopBusListener or a
 * StartBusListener, given this listener and the tapped position.
 */
package com.tordatra.driver;

import android.view.View;
import android.widget.AdapterView;

class BusStartStopClickListener implements AdapterView.OnItemClickListener {
    final SchedulesActivity activity;
    BusStartStopClickListener(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.buses directly, so the list must be in the same order as
        // the rows shown.
        String status=activity.buses.get(position).status;
        // The comparison is exact and case-sensitive, so any status other than "YES" or "NO"
        // leaves the tap without a prompt.
        if (status.equals("YES")){
            new android.support.v7.a.t(activity.context)
                    .a("Stop "+activity.buses.get(position).busNumber)
                    .b("Do you want to stop the bus?")
                    .a(android.R.drawable.ic_dialog_alert)
                    .a(android.R.string.yes, new StopBusListener(this,position))
                    .b(android.R.string.no, null)
                    .c();
        }else if (status.equals("NO")){
            new android.support.v7.a.t(activity.context)
                    .a("Start "+activity.buses.get(position).busNumber)
                    .b("Do you want to start the bus?")
                    .a(android.R.drawable.ic_dialog_alert)
                    .a(android.R.string.yes, new StartBusListener(this,position))
                    .b(android.R.string.no, null)
                    .c();
        }
    }
}
