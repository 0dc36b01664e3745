package app.data;

import android.os.Build;

public class ServerConfig {

    /**
     * Emulator images report a build fingerprint starting with "generic"; real devices use the
     * public address.
     */
    public static Boolean isEmulator = Build.FINGERPRINT.startsWith("generic");

    // The emulator reaches the host machine through 10.0.2.2; the system property server.address,
    // when set, points the app at another server such as one on this machine
    public static final String serverAddress;
    static {
        serverAddress = System.getProperty("server.address", isEmulator ? "10.0.2.2:9000" : "203.0.113.10");
    }

}
