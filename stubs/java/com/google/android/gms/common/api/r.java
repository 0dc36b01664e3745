// Stand-in for Play services' connection-failed listener (obfuscated name
// com.google.android.gms.common.api.r).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface r {
    void a(ConnectionResult result);
}
