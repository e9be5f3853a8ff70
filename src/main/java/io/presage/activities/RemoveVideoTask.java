/*
 * Stops playback and detaches the player view from its parent, then logs the action.
 */
package io.presage.activities;

import android.view.ViewGroup;

final class RemoveVideoTask implements Runnable {

	final VideoJsBridge host;

	RemoveVideoTask(final VideoJsBridge _host) {
		host = _host;
	}

	@Override
	public final void run() {
		if (host.activity.playerView != null) {
			ViewGroup parent = (ViewGroup) host.activity.playerView.getParent();

			host.activity.playerController.stop();
			
			// The reference is cleared only when a parent existed, so an unattached view stays set
			// and later tasks still see a player.
			if (parent != null) {
				parent.removeView(host.activity.playerView);
				host.activity.playerView = null;
			}
		}
		host.logAction("remove video");
	}

}
