/*
 * Removes a tapped bus on EditSchedule and confirms. It then checks that the list, the database
 * and the server roster all drop to the one remaining bus.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;

import app.data.DriverDatabase;

import org.junit.Test;

import java.util.List;

public class EditScheduleTest extends AppTestBase {

    @Test
    public void removingTappedBusRefreshesListAndSendsRestOfRoster() {
        String uuid = signedUp("12A", "45B");
        EditSchedule edit = open(EditSchedule.class);
        assertEquals(2, edit.scheduleList.getCount());
        // The position comes from buses.indexOf, so the test does not depend on list order.
        edit.scheduleList.performItemClick(null, edit.buses.indexOf("12A"), 0);
        confirm();
        assertEquals(List.of("45B"), edit.buses);
        assertEquals(1, edit.scheduleList.getCount());
        assertEquals(1, new DriverDatabase(app).getSchedules().getCount());
        assertEquals(List.of("45B"), server.rosters.get(uuid));
    }
}
