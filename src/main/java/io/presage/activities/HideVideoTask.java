/*
 * Hides the player only if it exists and is shown (savedBottomMargin -1), then always logs the
 * action.
 */
package io.presage.activities;

final class HideVideoTask implements Runnable {

	final VideoJsBridge host;

	HideVideoTask(final VideoJsBridge _host) {
		host = _host;
	}

	@Override
	public final void run()
	{
		if (host.activity.playerView != null && host.activity.savedBottomMargin == -1) {
			host.activity.setPlayerVisible(false);
		}
		host.logAction("hide video");
	}

}
