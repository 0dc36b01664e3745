/*
 * Checks that a low-battery broadcast makes the app report status 4 along with the device id.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.data.DeviceUtils;

import org.junit.Test;

public class BatteryStatusTest extends AppTestBase {

    @Test
    public void batteryLowSendsStatusWithDeviceId() {
        // The id has to exist before the broadcast, because the status carries it.
        DeviceUtils.ensureDeviceId(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        idle();
        assertEquals("4", lastStatus("status"));
        assertEquals(DeviceUtils.getDeviceId(app).toString(), lastStatus("uuid"));
    }
}
