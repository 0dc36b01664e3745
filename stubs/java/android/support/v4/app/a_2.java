// Stand-in for the support library's permission check (obfuscated name android.support.v4.app.a_2),
// over Context.checkPermission for this process.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
