// Stand-in for the ad library: it shows no ads, only what Battery needs to run.
package com.supersonicstats.ra45;

import android.app.Activity;

public class RAmanager {

	public static void setContentView(Activity activity, int layout, boolean banner) {
		activity.setContentView(layout);
	}

	// With no ad to show, does what closing it would: runs the listener, or with none leaves the activity.
	public static void showInterstitial(Activity activity, Runnable onClose) {
		if (onClose != null)
			onClose.run();
		else
			activity.finish();
	}
}
