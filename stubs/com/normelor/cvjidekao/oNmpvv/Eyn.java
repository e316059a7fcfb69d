package com.normelor.cvjidekao.oNmpvv;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's class, which can't be had here: it shows no ad, and Back simply
 * closes the screen.
 */
public class Eyn {

	public static void onBackPressed(Activity activity) {
		activity.finish();
	}
}
