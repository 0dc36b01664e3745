// Stand-in for Play services' availability check (obfuscated name com.google.android.gms.common.c).
// Play services is a device service that is not rebuilt here: it always answers available (0).
package com.google.android.gms.common;

import android.content.Context;

public class c {

    public static int a(Context context) {
        return 0;
    }
}
