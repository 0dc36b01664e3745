/*
 * Covers sign-up and profile editing end to end. A valid sign-up is stored locally and sent to the
 * server, then the bus list opens. A blank name is refused. An edit updates both copies and opens
 * the schedules screen. A short phone number, or a driver the server does not know, shows an error
 * toast and opens nothing.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.data.DeviceUtils;
import app.data.DriverDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ProfileTest extends AppTestBase {

    private Profile fillSignup(String name, String phone) {
        // The id is created first, as Splash would create it, because sign-up reads it.
        DeviceUtils.ensureDeviceId(app);
        Profile profile = open(Profile.class);
        profile.nameInput.setText(name);
        profile.contactInput.setText(phone);
        // idle() delivers the create request's response; the stored profile and the next screen
        // are checked after it.
        profile.signupButton.performClick();
        idle();
        return profile;
    }

    @Test
    public void signUpStoresAndSendsProfileThenOpensBusList() {
        Profile profile = fillSignup("Ann", "9876543210");
        String uuid = DeviceUtils.getDeviceId(app).toString();
        assertEquals(uuid, new DriverDatabase(app).getUuid());
        assertEquals("Ann", server.drivers.get(uuid).get("name"));
        assertEquals("9876543210", server.drivers.get(uuid).get("phone"));
        assertOpened(MainActivity.class, profile);
    }

    @Test
    public void emptyNameStoresAndSendsNothing() {
        // A name of one space counts as empty once trimmed.
        fillSignup(" ", "9876543210");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(new DriverDatabase(app).hasProfile());
        assertTrue(server.drivers.isEmpty());
    }

    /**
     * Opens EditProfile and checks it prefills the Ann and phone stored by signedUp. It then saves
     * the name Bo with the given phone.
     */
    private EditProfile saveEdit(String phone) {
        EditProfile edit = open(EditProfile.class);
        assertEquals("Ann", edit.nameInput.getText().toString());
        assertEquals("9876543210", edit.contactInput.getText().toString());
        edit.nameInput.setText("Bo");
        edit.contactInput.setText(phone);
        edit.saveButton.performClick();
        idle();
        return edit;
    }

    @Test
    public void editProfileUpdatesStoredAndSentProfileThenOpensSchedules() {
        String uuid = signedUp();
        // The server has to know the driver before an edit. Only the name is seeded here, so the
        // phone asserted below can only come from the update.
        server.drivers.put(uuid, Map.of("name", "Ann"));
        EditProfile edit = saveEdit("9123456789");
        Cursor profile = new DriverDatabase(app).getProfiles();
        profile.moveToFirst();
        assertEquals("Bo", profile.getString(profile.getColumnIndex("NAME")));
        assertEquals("9123456789", server.drivers.get(uuid).get("phone"));
        assertOpened(SchedulesActivity.class, edit);
    }

    @Test
    public void editProfileRefusesShortPhoneAndReportsUnknownDriver() {
        signedUp();
        // Nine digits fail the 10-to-11 length rule, so nothing reaches the server.
        EditProfile edit = saveEdit("912345678");
        assertEquals("Please Enter Correct Phone Number", ShadowToast.getTextOfLatestToast());
        assertTrue(server.drivers.isEmpty());
        // With a valid phone the request goes out. No driver was seeded on the server, though, so
        // the edit is reported as an error and no screen opens.
        edit.contactInput.setText("9123456789");
        edit.saveButton.performClick();
        idle();
        assertEquals("An error occurred. Please try again", ShadowToast.getTextOfLatestToast());
        assertOpened(null, edit);
    }
}
