package io.presage.activities;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the advert's web view.
 */
final class VideoChromeClient extends WebChromeClient {

	/**
	 * No callback is overridden, so the web view gets WebChromeClient's default behaviour.
	 */
	final VideoAdActivity activity;

	VideoChromeClient(final VideoAdActivity _activity) {
		activity = _activity;
	}

}
