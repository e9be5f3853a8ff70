// Stand-in for the AIR runtime's com.adobe.fre.FREContext, which no registry serves.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * An extension context. The host attaches the app's activity and a listener that receives each
 * status event, as the runtime turns them into StatusEvents on the ActionScript side.
 */
public abstract class FREContext {

	/** The host's side of dispatchStatusEventAsync. */
	public interface StatusListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusListener statusListener;

	/** Called by the host once it has created the context. */
	public void attach(Activity activity, StatusListener statusListener) {
		this.activity = activity;
		this.statusListener = statusListener;
	}

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// Delivered at once on the caller's thread, unlike AIR, which queues it.
		statusListener.onStatusEvent(code, level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
