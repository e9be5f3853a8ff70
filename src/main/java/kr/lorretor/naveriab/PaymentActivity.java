/*
 * Android activity that runs one in-app payment through the NIAP library and reports the outcome
 * to AIR. onCreate initializes with the app code and key from Define and requests payment for the
 * configured item at once. The library then calls onPaymentCompleted, onPaymentCanceled or
 * onError, and each dispatches a status event on Define.mFREContext and finishes the activity. A
 * completed payment is reported as succeeded only if the signature in its extra-value JSON
 * verifies against Define.PUBLIC_KEY.
 */
package kr.lorretor.naveriab;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;
import com.nhn.android.appstore.iap.util.AppstoreSecurity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends NIAPActivity {
	
	private void verifySignature(NIAPResult result) {
		isSignatureVerified(result);
	}

	/**
	 * Returns false when the extra value is not JSON, has no signature string, or the signature is
	 * empty.
	 */
	private boolean isSignatureVerified(NIAPResult result) {
		String signatureData = result.getResult();
		String signature = null;
		try {
			JSONObject json = new JSONObject(result.getExtraValue());
			signature = json.getString("signature");
		} catch (JSONException e) {
			return false;
		}

		if (!TextUtils.isEmpty(signature)) {
			// Verifies the signature over the raw result string.
			boolean verified = AppstoreSecurity.verify(Define.PUBLIC_KEY, signatureData,
					signature);

			if (verified) {
				Log.d("5713", "\uc131\uacf5 ");
			} else {
				Log.d("5713", "\uc2e4\ud328");
			}
			return verified;
		}
		return false;
	}

	@Override
	public void onReceivedLicenses(NIAPResult result) {
		
	}

	@Override
	public void onReceivedPaymentSeq(NIAPResult result) {
		
	}

	@Override
	public void onReceivedProductInfos(NIAPResult result) {
		
	}

	@Override
	public void onReceivedReceipt(NIAPResult result) {
		
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Define values must be set before this activity starts, since payment is requested
		// immediately.
		initialize(Define.APP_CODE, Define.IAP_KEY);
		requestPayment(Define.ITEM_ID, Define.ITEM_PRICE, "extra value");
		Log.d("5713", "PaymentActivity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onError(NIAPResult result) {
		String message = null;
		
		try {
			// If parsing fails, message stays null and the failure event carries null.
			message = new JSONObject(result.getResult()).getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.d("5713", "message : " + message);
		Log.d("5713", "arg0.getResult() : " + result.getResult());
		Define.mFREContext.dispatchStatusEventAsync("PURCHASE_FAILED", message);
		finish();
	}

	@Override
	public void onPaymentCanceled(NIAPResult result) {
		Log.d("5713", "arg0.getResult() : " + result.getResult());
		Define.mFREContext.dispatchStatusEventAsync("PURCHASE_CANCELLED", result.getResult());
		finish();
	}

	@Override
	public void onPaymentCompleted(NIAPResult result) {
		// result.getResult()를 이용해서 결제 결과를 확인할 수 있다.
		Log.d("5713", "arg0.getResult() : " + result.getResult());
		if (isSignatureVerified(result)) {
			Define.mFREContext.dispatchStatusEventAsync("PURCHASE_SUCCEEDED", result.getResult());
		} else {
			Define.mFREContext.dispatchStatusEventAsync("PURCHASE_FAILED", result.getResult());
		}
		finish();
	}

}
