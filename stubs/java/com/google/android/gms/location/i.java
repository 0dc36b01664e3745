// Stand-in for Play services' location services (obfuscated name com.google.android.gms.location.i):
// a is the location API that the client builder takes, b the fused location API, which hands the
// work on to android.location.LocationManager's GPS provider. Play services' priorities 100 and 102
// are the framework's qualities of the same numbers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.common.api.n;

import java.util.HashMap;
import java.util.Map;

public class i {
    public static final i a = new i();
    public static final i b = new i();

    private final Map<g, LocationListener> listeners = new HashMap<>();

    // The last known fix
    public Location a(n client) {
        return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    // Asks for updates at the request's interval, delivered on the main looper; a listener's new
    // request replaces its earlier one
    public void a(n client, LocationRequest request, g listener) {
        // Works whether or not the client is connected, while the real fused API throws on a
        // client that is not connected.
        LocationListener updates = listeners.computeIfAbsent(listener, l -> l::a);
        android.location.LocationRequest framework = new android.location.LocationRequest.Builder(request.interval)
                .setMinUpdateIntervalMillis(request.fastestInterval)
                .setQuality(request.priority)
                .build();
        manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, framework,
                client.context.getMainExecutor(), updates);
    }

    // Stops the updates
    public void a(n client, g listener) {
        LocationListener updates = listeners.remove(listener);
        if (updates != null) manager(client).removeUpdates(updates);
    }

    private static LocationManager manager(n client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }
}
