package com.tordatra.driver;

import app.data.HttpFetchTask;

class ScheduleRefreshRunnable implements Runnable {
    final SchedulesActivity activity;
    ScheduleRefreshRunnable(SchedulesActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // request type 3: refresh schedules
        new HttpFetchTask(activity, 3).execute(activity.buildStatusUrl(3));
    }
}
