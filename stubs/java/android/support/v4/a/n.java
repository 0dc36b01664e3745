// Stand-in for the support library's in-app broadcasts (obfuscated name android.support.v4.a.n),
// over the application context's own broadcasts, kept inside the app's package.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class n {
    private final Context context;

    private n(Context context) {
        this.context = context;
    }

    public static n a(Context context) {
        return new n(context.getApplicationContext());
    }

    // Sends
    public boolean a(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        // This stub always returns true, whereas the support library's in-app send returns false
        // when no receiver matched.
        return true;
    }

    // Registers
    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    // Unregisters
    public void a(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
