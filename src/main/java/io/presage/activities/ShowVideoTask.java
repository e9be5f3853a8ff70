/*
 * Shows the player only if it exists and is hidden (savedBottomMargin not -1), then always logs
 * the action.
 */
package io.presage.activities;

final class ShowVideoTask implements Runnable {

	final VideoJsBridge host;

	ShowVideoTask(final VideoJsBridge _host) {
		host = _host;
	}

	@Override
	public final void run()
	{
		if (host.activity.playerView != null && host.activity.savedBottomMargin != -1) {
			host.activity.setPlayerVisible(true);
		}
		host.logAction("show video");
	}

}
