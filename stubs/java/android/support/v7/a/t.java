// Stand-in for the support library's alert dialog builder (obfuscated name android.support.v7.a.t),
// handing each call on to android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t {
    private final AlertDialog.Builder builder;

    public t(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    // Title
    public t a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    // Message
    public t b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    // Icon
    public t a(int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    // Positive button
    public t a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    // Negative button
    public t b(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    // Shows the dialog
    public AlertDialog c() {
        // Shows a framework android.app.AlertDialog, not the support library's own AlertDialog
        // that its builder returns.
        return builder.show();
    }
}
