/*
 * Sends the app-closed status, request type 3, to the server. It starts an HttpFetchTask whose
 * callback is the SchedulesActivity.
 */
package com.tordatra.driver;

import app.data.HttpFetchTask;

class CloseStatusRunnable implements Runnable {
    final SchedulesActivity activity;
    CloseStatusRunnable(SchedulesActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // request type 3: app closed
        new HttpFetchTask(activity, 3).execute(activity.buildStatusUrl(3));
    }
}
