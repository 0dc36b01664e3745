/*
 * Switches pinging to the bus at index once the user confirms. Every bus is cleared in
 * DriverDatabase and the PingServer service stopped before the chosen bus is marked and pinging
 * restarted, so any earlier ping ends first.
 */
package com.tordatra.driver;

import android.content.DialogInterface;
import android.content.Intent;

import app.data.DriverDatabase;
import app.data.HttpFetchTask;

class StartBusListener implements DialogInterface.OnClickListener {
    final BusStartStopClickListener owner;
    final int index;
    StartBusListener(BusStartStopClickListener owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DriverDatabase database= new DriverDatabase(owner.activity.context);
        // routeName is updated first, ahead of startPinging and the type 1 status request.
        owner.activity.routeName=owner.activity.buses.get(index).busNumber;
        database.stopAllPinging();
        owner.activity.stopService(new Intent(owner.activity, PingServer.class));
        database.startPinging(owner.activity.buses.get(index).busNumber);
        owner.activity.startPinging();
        // request type 1: ping started
        new HttpFetchTask(owner.activity, 1).execute(owner.activity.buildStatusUrl(1));
        // The list is reloaded before the adapter is notified, so the redraw follows the new
        // pinging state.
        owner.activity.loadBuses();
        owner.activity.busAdapter.notifyDataSetChanged();
    }
}
