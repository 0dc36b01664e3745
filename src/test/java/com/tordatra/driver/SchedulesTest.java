/*
 * Exercises SchedulesActivity. Each row shows Start or Stop from the bus's pinging flag, and a bus
 * already pinging starts PingServer on create. An empty schedule sends the driver to the bus list,
 * and the menu opens EditProfile. Closing the activity reports status 3. Start and Stop taps
 * update the database, send status 1 or 2 with the route, and start or stop PingServer.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import app.data.DriverDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SchedulesTest extends AppTestBase {

    /**
     * A linear search by bus number that returns -1 when the bus is not listed.
     */
    private int indexOf(SchedulesActivity schedules, String bus) {
        for (int i = 0; i < schedules.buses.size(); i++)
            if (schedules.buses.get(i).busNumber.equals(bus)) return i;
        return -1;
    }

    private void tap(SchedulesActivity schedules, String bus) {
        schedules.listView.performItemClick(null, indexOf(schedules, bus), 0);
        confirm();
    }

    @Test
    public void eachBusShowsStartOrStopAndAPingingBusPingsOnCreate() {
        signedUp("12A", "45B");
        // 45B is pinging before the activity opens, so onCreate starts the service for it.
        new DriverDatabase(app).startPinging("45B");
        SchedulesActivity schedules = open(SchedulesActivity.class);
        assertEquals("45B", shadowOf(app).getNextStartedService().getStringExtra("ROUTE_NAME"));
        for (String bus : new String[] {"12A", "45B"}) {
            // getView with a null convertView builds a new row for that position, so its Start or
            // Stop text can be read.
            TextView status = (TextView) schedules.busAdapter
                    .getView(indexOf(schedules, bus), null, schedules.listView).findViewById(R.id.status);
            assertEquals(bus.equals("45B") ? "Stop" : "Start", status.getText().toString());
        }
    }

    @Test
    public void noScheduleOpensBusList() {
        signedUp();
        assertOpened(MainActivity.class, open(SchedulesActivity.class));
    }

    @Test
    public void menuOpensEditProfile() {
        signedUp("12A");
        SchedulesActivity schedules = open(SchedulesActivity.class);
        shadowOf(schedules).clickMenuItem(R.id.edit_profile);
        assertOpened(EditProfile.class, schedules);
    }

    @Test
    public void closingSendsStatusClose() {
        String uuid = signedUp("12A");
        ActivityController<SchedulesActivity> schedules = Robolectric.buildActivity(SchedulesActivity.class).setup();
        // After this full teardown, the newest status the server received must be 3, sent with
        // this driver's uuid.
        schedules.pause().stop().destroy();
        idle();
        assertEquals("3", lastStatus("status"));
        assertEquals(uuid, lastStatus("uuid"));
    }

    @Test
    public void startLeavesOnlyThatBusPingingAndStopClearsIt() {
        signedUp("12A", "45B");
        DriverDatabase database = new DriverDatabase(app);
        // 12A is pinging first so the test can show that starting 45B leaves only 45B pinging.
        database.startPinging("12A");
        SchedulesActivity schedules = open(SchedulesActivity.class);
        // This drops the service start made on create for 12A, so the next started service is the
        // one from the tap.
        shadowOf(app).clearStartedServices();
        tap(schedules, "45B");
        Cursor pinging = database.getPingingBuses();
        assertEquals(1, pinging.getCount());
        pinging.moveToFirst();
        // Column 0 of the pinging cursor holds the bus number.
        assertEquals("45B", pinging.getString(0));
        assertEquals("1", lastStatus("status"));
        assertEquals("45B", lastStatus("route"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PingServer.class.getName(), started.getComponent().getClassName());
        assertEquals("45B", started.getStringExtra("ROUTE_NAME"));

        // Takes an earlier recorded stop off the queue, so the stop checked below is the one from
        // the Stop tap.
        shadowOf(app).getNextStoppedService();
        tap(schedules, "45B");
        assertFalse(database.getPingingBuses().moveToFirst());
        assertEquals("2", lastStatus("status"));
        assertEquals(PingServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
