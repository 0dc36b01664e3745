/*
 * Makes sure a device id exists, then after 1.5 seconds moves on. It goes to the schedules screen
 * when DriverDatabase holds a profile, and to profile sign-up otherwise.
 */
package com.tordatra.driver;

import android.os.Bundle;
import android.os.Handler;

import app.data.DeviceUtils;
import app.data.DriverDatabase;

public class Splash extends android.support.v7.a.u {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before the delayed step, so the screens that follow can read the id.
		DeviceUtils.ensureDeviceId(this);
		Runnable next;
		if (new DriverDatabase(this).hasProfile())
			next = new SplashToSchedulesRunnable(this);
		else
			next = new SplashToProfileRunnable(this);
		new Handler().postDelayed(next, 1500);
	}
}
