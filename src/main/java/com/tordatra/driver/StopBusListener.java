/*
 * Once the user confirms, clears pinging for the bus at index, sends a type 2 status request,
 * stops the PingServer service and reloads the list before notifying the adapter.
 */
package com.tordatra.driver;

import android.content.DialogInterface;
import android.content.Intent;

import app.data.DriverDatabase;
import app.data.HttpFetchTask;

class StopBusListener implements DialogInterface.OnClickListener {
    final BusStartStopClickListener owner;
    final int index;
    StopBusListener(BusStartStopClickListener owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DriverDatabase database= new DriverDatabase(owner.activity.context);
        // Unlike StartBusListener, only this bus is cleared rather than every bus.
        database.stopPinging(owner.activity.buses.get(index).busNumber);
        // request type 2: ping stopped
        new HttpFetchTask(owner.activity, 2).execute(owner.activity.buildStatusUrl(2));
        owner.activity.stopService(new Intent(owner.activity, PingServer.class));
        owner.activity.loadBuses();
        owner.activity.busAdapter.notifyDataSetChanged();
    }
}
