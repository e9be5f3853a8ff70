// Stand-in for the Presage ad SDK's Logger, which no registry serves.
package io.presage.utils;

import android.util.Log;

public class Logger {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
