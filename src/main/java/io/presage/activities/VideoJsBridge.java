package io.presage.activities;

import android.webkit.JavascriptInterface;

import io.presage.utils.Logger;

/**
 * The page's "PresageVideo" object: it shows, hides and removes the player on the UI thread.
 */
final class VideoJsBridge {

	final VideoAdActivity activity;

	VideoJsBridge(final VideoAdActivity _activity) {
		activity = _activity;
	}

	/**
	 * JavaScript calls arrive on a web view thread, not the UI thread, so each one posts a task to
	 * change the player.
	 */
	@JavascriptInterface
	public final void showVideo() {
		activity.runOnUiThread(new ShowVideoTask(this));
	}

	@JavascriptInterface
	public final void hideVideo() {
		activity.runOnUiThread(new HideVideoTask(this));
	}

	@JavascriptInterface
	public final void removeVideo() {
		activity.runOnUiThread(new RemoveVideoTask(this));
	}

	final void logAction(final String action) {
		Logger.log("VideoJsBridge", action);
	}

}
