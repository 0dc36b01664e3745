// Stand-in for Play services' connection callbacks (obfuscated name
// com.google.android.gms.common.api.q).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
    // Connected
    void a(Bundle connectionHint);

    // Suspended
    void a(int cause);
}
