// Stand-in for the Naver in-app-purchase SDK's NIAPResult, which no registry serves.
package com.nhn.android.appstore.iap.result;

/** What the store answers: its result text and the extra value that goes with it. */
public class NIAPResult {

	private final String result;
	private final String extraValue;

	public NIAPResult(String result, String extraValue) {
		this.result = result;
		this.extraValue = extraValue;
	}

	public String getResult() {
		return result;
	}

	public String getExtraValue() {
		return extraValue;
	}
}
