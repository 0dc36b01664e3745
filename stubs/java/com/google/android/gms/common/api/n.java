// Stand-in for Play services' API client (obfuscated name com.google.android.gms.common.api.n):
// connecting calls the connected callback from the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class n {
    public final Context context;
    private final q callbacks;
    private boolean connected;

    n(Context context, q callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    // Connects
    public void b() {
        if (connected) return;
        // d() reads true before the connected callback runs, unlike the real client.
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> callbacks.a((Bundle) null));
    }

    // Disconnects
    public void c() {
        connected = false;
    }

    // Whether it is connected
    public boolean d() {
        return connected;
    }
}
