/*
 * Checks DriverDatabase write rules under Robolectric. A second profile or schedule for an
 * existing key is ignored rather than replacing the first. Removing an absent bus still returns
 * true. stopAllPinging clears the pinging flag on every bus.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriverDatabaseTest {
    /**
     * JUnit makes a new instance for each test method, so this field is created again for every
     * test.
     */
    DriverDatabase database = new DriverDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void storedBusAndProfileAreKeptAsTheyWere() {
        database.addProfile("u1", "Ann", "9876543210");
        // This uses the same uuid u1. The expected count of 1 and the name Ann show that the
        // second add does not overwrite the first.
        database.addProfile("u1", "Bo", "9123456789");
        Cursor profiles = database.getProfiles();
        assertEquals(1, profiles.getCount());
        profiles.moveToFirst();
        assertEquals("Ann", profiles.getString(profiles.getColumnIndex("NAME")));

        database.addSchedule("u1", "12A");
        database.startPinging("12A");
        // This adds the same bus 12A under another uuid. The row keeps u1 and the YES set by
        // startPinging, so the bus number alone decides what counts as a duplicate.
        database.addSchedule("u2", "12A");
        Cursor schedules = database.getSchedules();
        assertEquals(1, schedules.getCount());
        schedules.moveToFirst();
        assertEquals("u1", schedules.getString(schedules.getColumnIndex("UUID")));
        assertEquals("YES", schedules.getString(schedules.getColumnIndex("PINGING")));
    }

    @Test
    public void removingAbsentBusChangesNothing() {
        database.addSchedule("u1", "12A");
        // removeSchedule returns true even when no row matched, so its result cannot show whether
        // anything was removed.
        assertTrue(database.removeSchedule("99"));
        assertTrue(database.hasSchedules());
        assertTrue(database.removeSchedule("12A"));
        assertFalse(database.hasSchedules());
    }

    @Test
    public void stopAllPingingClearsEveryBus() {
        database.addSchedule("u1", "12A");
        database.addSchedule("u1", "45B");
        database.startPinging("12A");
        database.startPinging("45B");
        database.stopAllPinging();
        // moveToFirst is false on an empty cursor, which means no bus is left pinging.
        assertFalse(database.getPingingBuses().moveToFirst());
    }
}
