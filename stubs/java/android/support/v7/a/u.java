// Stand-in for the support library's activity base class (obfuscated name android.support.v7.a.u):
// a plain android.app.Activity, whose framework action bar and options menu the screens use.
package android.support.v7.a;

import android.app.Activity;

/**
 * Extends Activity directly, not FragmentActivity as the support library's class does.
 */
public class u extends Activity {
}
