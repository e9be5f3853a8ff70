// Stand-in for the Presage ad SDK's AdvertSession, which no registry serves. An ad service is not
// rebuilt here: the advert holds the params and content that it is given, and records each state
// and close that it is told of.
package io.presage.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertSession {

	/** The advert's params, and the data that its web view is handed. */
	public static class Params extends HashMap<String, Object> {

		private final String webViewData;

		public Params(Map<String, Object> params, String webViewData) {
			super(params);
			this.webViewData = webViewData;
		}

		public String getWebViewData() {
			return webViewData;
		}
	}

	private final Params params;
	private final Bundle content;
	/** What the advert was told, in order: "state loaded", "close cancel", ... */
	public final List<String> told = new ArrayList<String>();

	public AdvertSession(Params params, Bundle content) {
		this.params = params;
		this.content = content;
	}

	public Params getParams() {
		return params;
	}

	public Bundle getContent() {
		return content;
	}

	public void notifyState(String state) {
		told.add("state " + state);
	}

	public void close(String reason) {
		told.add("close " + reason);
	}

	public void closeWithReason(String source, String reason) {
		told.add("closeWithReason " + source + " " + reason);
	}
}
