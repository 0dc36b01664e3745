/*
 * Moves from Splash to Profile, finishing Splash after starting it so Back does not return to the
 * splash screen.
 */
package com.tordatra.driver;

import android.content.Intent;

class SplashToProfileRunnable implements Runnable {
    final Splash splash;
    SplashToProfileRunnable(Splash splash)
    {
        this.splash=splash;
    }
    @Override
    public void run() {
       Intent intent = new Intent(splash, Profile.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
