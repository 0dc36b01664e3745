// Stand-in for the support library's fragment (obfuscated name android.support.v4.app.t),
// over android.app.Fragment.
package android.support.v4.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class t extends Fragment {

    // Makes the fragment's view
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    // The fragment's arguments
    public final Bundle g() {
        return getArguments();
    }
}
