/*
 * Moves from Splash to SchedulesActivity, finishing Splash after starting it so Back does not
 * return there.
 */
package com.tordatra.driver;

import android.content.Intent;

class SplashToSchedulesRunnable implements Runnable {
    final Splash splash;
    SplashToSchedulesRunnable(Splash splash)
    {
        this.splash=splash;
    }
    @Override
    public void run() {
        Intent intent = new Intent(splash, SchedulesActivity.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
