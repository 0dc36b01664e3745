/*
 * Shows status broadcasts in the activity's messageView: the StatusCode extra picks the background
 * color and the Status extra supplies the text. Codes match sendStatus calls such as those in
 * PingTask, where 3 follows a reply, 0 a network failure and 2 a gap of over 120 seconds. Any
 * other code, including the -1 used when the extra is absent, leaves the view as it was.
 */
package com.tordatra.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusReceiver extends BroadcastReceiver {
    final SchedulesActivity activity;
    StatusReceiver(SchedulesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgToPrint = intent.getStringExtra("Status");
        int statusCode = intent.getIntExtra("StatusCode", -1);

        // 3: connected, 0: no network, 2: poor network, 1: progress, 4: hide status
        if (statusCode == 3) {
            // Codes 3, 0, 2 and 1 all make the view visible and set the text; they differ only in
            // color.
            activity.messageView.setVisibility(android.view.View.VISIBLE);
            activity.messageView.setText(msgToPrint);
            activity.messageView.setBackgroundColor(activity.getResources().getColor(R.color.green));
        }else if (statusCode == 0) {
            activity.messageView.setVisibility(android.view.View.VISIBLE);
            activity.messageView.setText(msgToPrint);
            activity.messageView.setBackgroundColor(activity.getResources().getColor(R.color.primary_dark));
        }else if (statusCode == 2) {
            activity.messageView.setVisibility(android.view.View.VISIBLE);
            activity.messageView.setText(msgToPrint);
            activity.messageView.setBackgroundColor(activity.getResources().getColor(R.color.red));

        }else if (statusCode == 1) {
            activity.messageView.setVisibility(android.view.View.VISIBLE);
            activity.messageView.setText(msgToPrint);
            activity.messageView.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));

        }else if (statusCode == 4) {
            // Code 4 clears the text and hides the bar; GONE also frees its layout space, unlike
            // INVISIBLE.
            activity.messageView.setText("");
            activity.messageView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.messageView.setVisibility(android.view.View.GONE);
        }
    }
}
