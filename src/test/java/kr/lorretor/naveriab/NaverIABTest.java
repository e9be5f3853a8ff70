/*
 * Runs the same purchase flow against the older package. Its extension starts a PaymentActivity of
 * its own. Unlike the newer package, success sends the whole result text, and a store error sends
 * its message as the level.
 */
package kr.lorretor.naveriab;

import static kr.lorretor.ane.NaverIAB.NaverIABTest.completed;
import static kr.lorretor.ane.NaverIAB.NaverIABTest.sign;
import static org.junit.Assert.assertEquals;

import air.AirRuntime;

import com.adobe.fre.FREObject;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older package, an entry point of its own. */
@RunWith(RobolectricTestRunner.class)
public class NaverIABTest {

	private AirRuntime air;

	/**
	 * Each call loads a new runtime into the air field, so later assertions see only that
	 * purchase's events.
	 */
	private PaymentActivity buy(String publicKey) throws Exception {
		air = AirRuntime.load("kr.lorretor.naveriab.NaverIABExtension");
		air.call("init", FREObject.newObject(publicKey), FREObject.newObject("app"), FREObject.newObject("iap"));
		air.call("purchaseItem", FREObject.newObject("item1"), FREObject.newObject("1000"));
		// The cast requires that the purchase started this package's payment activity.
		return (PaymentActivity) air.launchStarted();
	}

	@Test
	public void anUnpaidPurchaseIsCancelled() throws Exception {
		buy("key");
		assertEquals("[PURCHASE_CANCELLED {\"productCode\":\"item1\"}]", air.events.toString());
	}

	@Test
	public void aCompletedPaymentSucceedsOnlyWhenItsSignatureVerifies() throws Exception {
		String result = "{\"paymentSeq\":\"P1\"}";
		String[] signed = sign(result);
		NIAPActivity.completeNextPayment(completed(result, signed[1]));
		buy(signed[0]);
		// The level is the full result JSON rather than a single field from it.
		assertEquals("[PURCHASE_SUCCEEDED " + result + "]", air.events.toString());

		// This signature was not made by the private key that matches signed[0], so verification
		// fails.
		NIAPActivity.completeNextPayment(completed(result, "bm90IGEgc2lnbmF0dXJl"));
		buy(signed[0]);
		assertEquals("[PURCHASE_FAILED " + result + "]", air.events.toString());
	}

	@Test
	public void anErrorSendsTheResultsMessage() throws Exception {
		PaymentActivity payment = buy("key");
		// The events already hold the cancel from the unpaid launch; clearing them leaves only
		// what onError sends.
		air.events.clear();
		// An error result whose JSON carries a code and a message; only the message reaches the
		// event.
		payment.onError(new NIAPResult("{\"code\":\"E1\",\"message\":\"store closed\"}", null));
		assertEquals("[PURCHASE_FAILED store closed]", air.events.toString());
	}
}
