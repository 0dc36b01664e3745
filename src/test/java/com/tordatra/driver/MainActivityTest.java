/*
 * Checks that MainActivity lists the server's buses and that a confirmed tap adds the bus to the
 * roster and opens the schedules screen. It also checks that repeating the tap is refused and that
 * an unreachable server shows the error text.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.data.DriverDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void listsServerBusesAndAddsTappedOneToSchedule() {
        String uuid = signedUp();
        MainActivity main = open(MainActivity.class);
        assertEquals(Arrays.asList("12A", "45B"), main.busNames);
        assertEquals(2, main.busList.getCount());
        // Position 1 holds 45B, the second name the server lists.
        main.busList.performItemClick(null, 1, 1);
        confirm();
        assertEquals(List.of("45B"), server.rosters.get(uuid));
        assertEquals(true, new DriverDatabase(app).hasSchedules());
        assertOpened(SchedulesActivity.class, main);
        // Tapping the same bus again is refused with a toast, since it is already scheduled.
        main.busList.performItemClick(null, 1, 1);
        confirm();
        assertEquals("Bus already in the schedule.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsNetworkError() {
        // With the server stopped before opening, the routes fetch gives null and the error
        // fragment is added.
        server.stop();
        MainActivity main = open(MainActivity.class);
        assertEquals("Unable to load the buses. Please check your internet connection.",
                ((TextView) main.findViewById(R.id.error)).getText().toString());
    }
}
