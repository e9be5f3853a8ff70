package io.presage.activities;

import android.app.Activity;
import android.content.Context;

import io.presage.ads.AdvertSession;

/**
 * The page's "Presage" object: it holds the advert, its params and the data handed to the page.
 */
final class WebViewInterface {

	final Context context;
	final Activity activity;
	final AdvertSession advert;
	final AdvertSession.Params params;
	final String webViewData;

	/**
	 * Holds references only: nothing is checked or copied here, so a null advert or params stays
	 * null.
	 */
	WebViewInterface(final Context _context, final Activity _activity, final AdvertSession _advert,
			final AdvertSession.Params _params, final String _webViewData) {
		context = _context;
		activity = _activity;
		advert = _advert;
		params = _params;
		webViewData = _webViewData;
	}

}
