/*
 * Reports status 1, "Unable to get location", once 120 or more seconds have passed since
 * server.lastPingTime. It then posts server.locationCheckRunnable to run again in 30 seconds.
 */
package com.tordatra.driver;

import android.util.Log;

class LocationCheckRunnable implements Runnable {

	final PingServer server;

	LocationCheckRunnable(PingServer server) {
		this.server = server;
	}

	@Override
	public void run() 
	{
		Log.e("BUS_APP_SEND_LOC_SVC", String.valueOf(((System.currentTimeMillis()/1000)-(server.lastPingTime/1000))));
		// Both times are truncated to seconds before subtracting. For example, 1000.9 s minus
		// 880.99 s gives 1000 - 880 = 120, which warns at 119.9 s.
		if (((System.currentTimeMillis()/1000)-(server.lastPingTime/1000)) >= 120)
		{
			server.sendStatus(1, "Unable to get location");
		}
		server.handler.postDelayed(server.locationCheckRunnable, 30000);
	}

}
