// Stand-in for Play services' API client builder (obfuscated name com.google.android.gms.common.api.o).
// The stand-in client's connection never fails, so the failed listener is taken and not kept.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.location.i;

public class o {
    private final Context context;
    private q callbacks;

    public o(Context context) {
        this.context = context;
    }

    public o a(q callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public o a(r failedListener) {
        return this;
    }

    // The location API, the only one there is here
    public o a(i api) {
        // Drops the API, which the real builder keeps and needs before building.
        return this;
    }

    // Builds the client
    public n b() {
        return new n(context, callbacks);
    }
}
