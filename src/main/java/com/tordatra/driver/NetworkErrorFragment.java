/*
 * Inflates network_error_frag without attaching it to the container and puts the "msg" string from
 * the Bundle returned by g() into its error TextView.
 */
package com.tordatra.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NetworkErrorFragment extends android.support.v4.app.t {
	// Creates the fragment's view showing the "msg" argument
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = g();
		// g() must yield a non-null Bundle here, or getString throws.
		String message = args.getString("msg");
		View v = inflater.inflate(R.layout.network_error_frag, container,
				false);
		TextView error = (TextView) v.findViewById(R.id.error);
		error.setText(message);
		return v;
	}
}
