// Stand-in for Play services' location listener (obfuscated name com.google.android.gms.location.g).
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    // A new fix
    void a(Location location);
}
