/*
 * Drives PingServer through a started bus. SchedulesActivity asks for the service, the test builds
 * it from the recorded intent, feeds GPS fixes through Robolectric's LocationManager shadow, and
 * reads both the server's positions and the status bar. The tests cover pinging on a changed fix,
 * the requests made while charging, the no-internet and last-ping messages, the 120-second
 * location warning, and the bar colour for each status code.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

public class PingServerTest extends AppTestBase {
    SchedulesActivity schedules;
    ServiceController<PingServer> ping;
    /**
     * This is the simulated elapsed time of the latest fix in milliseconds. Each fix adds 30 000,
     * so fixes fall at 30 000, 60 000 and so on.
     */
    long fixMillis;

    /** Starts bus 12A on SchedulesActivity; the host then creates and starts the service asked for. */
    private void startBus() {
        signedUp("12A");
        schedules = open(SchedulesActivity.class);
        // Position 0 is 12A, the only scheduled bus.
        schedules.listView.performItemClick(null, 0, 0);
        confirm();
        // startCommand passes flags 0 and start id 1.
        ping = Robolectric.buildService(PingServer.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        idle();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // fixes come at the request's interval
        location.setElapsedRealtimeNanos((fixMillis += 30_000) * 1_000_000);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    private String message() {
        return schedules.messageView.getText().toString();
    }

    @Test
    public void changedFixPingsServerAndStoppingHidesTheBar() {
        startBus();
        assertEquals("Unable to get location", message());
        fix(12.5, 77.5);
        // The first fix leaves the server with no position; only the second fix, which differs
        // from it, is recorded.
        assertTrue(server.positions.isEmpty());
        fix(12.6, 77.4);
        assertEquals("12.6", server.positions.get("12A").get("latitude"));
        assertEquals("77.4", server.positions.get("12A").get("longitude"));
        assertEquals("Connected to the server", message());
        // 102 is the platform's balanced-power quality value; the charging test expects 100, high
        // accuracy.
        assertEquals(102, ping.get().locationRequest.a());

        // The same row tapped again now stops the bus. After the service is destroyed and the
        // looper idles, the bar is hidden.
        schedules.listView.performItemClick(null, 0, 0);
        confirm();
        ping.destroy();
        idle();
        assertEquals(View.GONE, schedules.messageView.getVisibility());
    }

    @Test
    public void chargingPhoneGetsUrgentPings() {
        // The sticky charging broadcast is set before the bus starts, so the service finds the
        // phone charging when it reads the battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        startBus();
        fix(12.5, 77.5);
        fix(12.6, 77.4);
        assertEquals("true", server.positions.get("12A").get("connected"));
        assertEquals(100, ping.get().locationRequest.a());
        // the changed request is asked for again, in place of the first
        List<LocationRequest> requests = shadowOf(app.getSystemService(LocationManager.class))
                .getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(100, requests.get(0).getQuality());
        // The 15 000 ms interval is half the 30 000 ms spacing these test fixes use.
        assertEquals(15_000, requests.get(0).getIntervalMillis());
    }

    @Test
    public void serverDownShowsNoInternetThenLastPingAfter120s() {
        startBus();
        fix(12.5, 77.5);
        // With the server stopped, the next changed fix fails to send.
        server.stop();
        fix(12.6, 77.4);
        assertEquals("No or poor internet connection", message());
        // Moving the start time back by 121 seconds puts the service more than 120 seconds past
        // its start, after which a failure shows the last ping time instead.
        ping.get().startTimeSeconds -= 121;
        fix(12.7, 77.3);
        assertTrue(message(), message().startsWith("Last ping sent at "));
        // Two failed sends are counted, for the fixes at 12.6 and 12.7.
        assertEquals(2, ping.get().errorCount);
    }

    @Test
    public void locationCheckWarnsOnlyAfter120sWithoutFix() {
        startBus();
        fix(12.5, 77.5);
        fix(12.6, 77.4);
        PingServer service = ping.get();
        // The offset is a whole number of seconds, so the truncated difference is exact. 119 000
        // ms gives 119, under the limit of 120; 121 000 ms gives 121, over it.
        service.lastPingTime = System.currentTimeMillis() - 119_000;
        // The runnable is run directly instead of waiting 30 s. The repost it makes is delayed, so
        // idle() does not run it.
        new LocationCheckRunnable(service).run();
        idle();
        assertEquals("Connected to the server", message());
        service.lastPingTime = System.currentTimeMillis() - 121_000;
        new LocationCheckRunnable(service).run();
        idle();
        assertEquals("Unable to get location", message());
    }

    @Test
    public void statusCodesColourOrHideTheBar() {
        signedUp("12A");
        schedules = open(SchedulesActivity.class);
        StatusReceiver receiver = new StatusReceiver(schedules);
        // Each row holds a status code and the colour resource the bar should take. Codes 0 to 3
        // show the bar with the Status text.
        int[][] colours = {{3, R.color.green}, {0, R.color.primary_dark}, {2, R.color.red}, {1, R.color.colorAccent}};
        for (int[] colour : colours) {
            receiver.onReceive(app, new Intent().putExtra("StatusCode", colour[0]).putExtra("Status", "code " + colour[0]));
            assertEquals(View.VISIBLE, schedules.messageView.getVisibility());
            assertEquals("code " + colour[0], message());
            assertEquals(app.getColor(colour[1]), ((ColorDrawable) schedules.messageView.getBackground()).getColor());
        }
        // Code 4, with no Status extra, hides the bar and empties its text.
        receiver.onReceive(app, new Intent().putExtra("StatusCode", 4));
        assertEquals(View.GONE, schedules.messageView.getVisibility());
        assertEquals("", message());
    }
}
