// Stand-in for the tracking library: it records the app's start as a log line.
package com.gallanex.tracking;

import android.content.Context;
import android.util.Log;

public class Tracker {

	public Tracker(Context context) {
		Log.i("Tracker", "start " + context.getPackageName());
	}
}
