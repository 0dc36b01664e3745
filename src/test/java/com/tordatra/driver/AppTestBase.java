/*
 * Base class for the app tests. Before each test it grants internet and location permissions,
 * makes AsyncTasks run inline, and starts a DriverServer listing buses 12A and 45B; after each
 * test it stops the server. Helpers open screens, seed a signed-up driver, press dialog buttons
 * and read the last status the server received. Tests can then drive the UI and check
 * server.statuses, rosters or drivers.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.data.DeviceUtils;
import app.data.DriverDatabase;
import app.data.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import server.DriverServer;

/**
 * Runs the app under Robolectric against the server stand-in on this machine, at the port of the
 * server.address setting. AsyncTasks do their work when executed; idle() delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app;
    DriverServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Background work runs on the calling thread, but onPostExecute is still posted to the
        // main looper, which is why actions are followed by idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String address = ServerConfig.serverAddress;
        // The port is the text after the first colon, so host:8080 gives 8080. With no colon,
        // indexOf gives -1 and the whole address is parsed.
        server = new DriverServer(Integer.parseInt(address.substring(address.indexOf(':') + 1)),
                Arrays.asList("12A", "45B"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Stores a signed-up driver as Splash and Profile leave one; returns the device id. */
    String signedUp(String... buses) {
        DeviceUtils.ensureDeviceId(app);
        String uuid = DeviceUtils.getDeviceId(app).toString();
        DriverDatabase database = new DriverDatabase(app);
        // This name and phone are the values ProfileTest's edit expects to find prefilled.
        database.addProfile(uuid, "Ann", "9876543210");
        for (String bus : buses)
            database.addSchedule(uuid, bus);
        return uuid;
    }

    /** Presses the latest dialog's positive button. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void assertOpened(Class<? extends Activity> expected, Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Class names are compared so that a null expected asserts that nothing was started.
        assertEquals(expected == null ? null : expected.getName(),
                next == null ? null : next.getComponent().getClassName());
    }

    String lastStatus(String name) {
        // Returns the newest status the server received; it throws if none arrived.
        return server.statuses.get(server.statuses.size() - 1).get(name);
    }
}
