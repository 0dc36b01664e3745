/*
 * Checks where Splash goes after its delay. A fresh install gets a single device id and goes to
 * sign-up; a stored profile goes to the schedules screen.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.DeviceUtils;

import org.junit.Test;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    private void waitForSplash() {
        // Three seconds covers the 1.5 s delay, so the posted runnable runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void newInstallStoresOneDeviceIdAndGoesToProfile() {
        Splash splash = open(Splash.class);
        String deviceId = DeviceUtils.getDeviceId(app).toString();
        waitForSplash();
        assertOpened(Profile.class, splash);
        // Opening Splash again keeps the stored id, which shows ensureDeviceId only creates an id
        // when none exists.
        open(Splash.class);
        assertEquals(deviceId, DeviceUtils.getDeviceId(app).toString());
    }

    @Test
    public void storedProfileGoesToSchedules() {
        signedUp();
        Splash splash = open(Splash.class);
        waitForSplash();
        assertOpened(SchedulesActivity.class, splash);
    }
}
