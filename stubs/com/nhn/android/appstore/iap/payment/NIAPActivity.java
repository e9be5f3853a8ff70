// Stand-in for the Naver in-app-purchase SDK's NIAPActivity, which no registry serves. The store
// is a billing service that is not here, so this answers unpaid: a payment request is canceled
// and there are no licences. Only a test's own call to completeNextPayment makes it answer a
// payment as completed.
package com.nhn.android.appstore.iap.payment;

import android.app.Activity;

import com.nhn.android.appstore.iap.result.NIAPResult;

import org.json.JSONObject;

import java.util.Collections;

public abstract class NIAPActivity extends Activity {

	private static NIAPResult nextCompletedPayment;

	/** For tests: the next payment request is answered as completed with this result. */
	public static void completeNextPayment(NIAPResult result) {
		nextCompletedPayment = result;
	}

	protected String appCode;
	protected String iapKey;

	public void initialize(String appCode, String iapKey) {
		this.appCode = appCode;
		this.iapKey = iapKey;
	}

	public void requestPayment(String productCode, int price, String extra) {
		NIAPResult completed = nextCompletedPayment;
		nextCompletedPayment = null;
		if (completed != null) {
			onPaymentCompleted(completed);
			return;
		}
		JSONObject canceled = new JSONObject(Collections.singletonMap("productCode", productCode));
		onPaymentCanceled(new NIAPResult(canceled.toString(), extra));
	}

	public void requestAllProductLicenses() {
		onReceivedLicenses(new NIAPResult("[]", null));
	}

	public abstract void onPaymentCompleted(NIAPResult result);

	public abstract void onPaymentCanceled(NIAPResult result);

	public abstract void onError(NIAPResult result);

	public abstract void onReceivedPaymentSeq(NIAPResult result);

	public abstract void onReceivedProductInfos(NIAPResult result);

	public abstract void onReceivedLicenses(NIAPResult result);

	public abstract void onReceivedReceipt(NIAPResult result);
}
