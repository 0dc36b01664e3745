/*
 * Holds app-wide constants, picking the server address by whether the build fingerprint marks an
 * emulator.
 */
package com.tordatra.driver;

import android.os.Build;

public class Constants {
    public static Boolean isEmulator = Build.FINGERPRINT.startsWith("generic");
    public static final String SERVER_URL = (isEmulator) ? "10.0.2.2:9000" : "203.0.113.10";
    public static final String ROUTE_NAME = "ROUTE_NAME";
    public static final String UUID = "UUID";

}
