/*
 * Opens the EditSchedule screen from SchedulesActivity when the bound view is clicked, using an
 * explicit intent with no extras.
 */
package com.tordatra.driver;

import android.content.Intent;
import android.view.View;

class AddScheduleClickListener implements View.OnClickListener {
    final SchedulesActivity activity;
    AddScheduleClickListener(SchedulesActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {

        Intent next = new Intent(activity, EditSchedule.class);

        activity.startActivity(next);
    }
}
