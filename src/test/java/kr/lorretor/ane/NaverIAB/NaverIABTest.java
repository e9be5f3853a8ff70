/*
 * Drives the purchase flow through the test runtime: init with a public key, then purchaseItem,
 * then the payment activity that was started. The store's answer is queued with
 * NIAPActivity.completeNextPayment; with nothing queued, the purchase is cancelled. A completed
 * payment succeeds only when its signature verifies under the key given to init.
 */
package kr.lorretor.ane.NaverIAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import air.AirRuntime;

import com.adobe.fre.FREObject;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class NaverIABTest {

	/** A key pair made for the test: [0] the base64 X.509 public key, [1] the signature of data. */
	public static String[] sign(String data) throws Exception {
		// A new RSA pair is made on each call, so a signature from one call never verifies under
		// the key from another.
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(data.getBytes(StandardCharsets.UTF_8));
		return new String[] {Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()),
				Base64.getEncoder().encodeToString(signer.sign())};
	}

	/** The store's answer to a completed payment, signed with the given signature. */
	public static NIAPResult completed(String result, String signature) {
		// The signature travels inside the second JSON text.
		return new NIAPResult(result, "{\"signature\":\"" + signature + "\"}");
	}

	private AirRuntime buy(String publicKey, String price) throws Exception {
		AirRuntime air = AirRuntime.load("kr.lorretor.ane.NaverIAB.NaverIABExtension");
		air.call("init", FREObject.newObject(publicKey), FREObject.newObject("app"), FREObject.newObject("iap"));
		// The price goes in as a string, which the extension parses as an integer.
		air.call("purchaseItem", FREObject.newObject("item1"), FREObject.newObject(price));
		air.launchStarted();
		return air;
	}

	@Test
	public void anUnpaidPurchaseIsCancelled() throws Exception {
		AirRuntime air = buy("key", "1000");
		// The level of a cancel names the product code as JSON.
		assertEquals("[PURCHASE_CANCELLED {\"productCode\":\"item1\"}]", air.events.toString());
	}

	@Test
	public void aCompletedPaymentSucceedsOnlyWhenItsSignatureVerifies() throws Exception {
		String result = "{\"receipt\":\"R1\"}";
		String[] signed = sign(result);
		NIAPActivity.completeNextPayment(completed(result, signed[1]));
		// On success, the level carries the receipt value read from the result JSON, R1, not the
		// whole text.
		assertEquals("[PURCHASE_SUCCEEDED R1]", buy(signed[0], "1000").events.toString());

		// sign(result) makes a new key pair, so this signature was not made by the key in
		// signed[0] and verification fails; the level then carries the whole result text.
		NIAPActivity.completeNextPayment(completed(result, sign(result)[1]));
		assertEquals("[PURCHASE_FAILED " + result + "]", buy(signed[0], "1000").events.toString());
	}

	@Test
	public void aPriceThatIsNoNumberStartsNothing() throws Exception {
		AirRuntime air = buy("key", "abc");
		// buy already launched whatever was started, so this null shows that the call never
		// started an activity.
		assertNull(air.launchStarted());
		assertEquals(0, air.events.size());
	}

	@Test
	public void loadInventoryGivesTheLicences() throws Exception {
		AirRuntime air = AirRuntime.load("kr.lorretor.ane.NaverIAB.NaverIABExtension");
		// Called without init, it still sends one event.
		air.call("loadinventory");
		air.launchStarted();
		// The level is an empty JSON list, so no licences.
		assertEquals("[LOAD_INVENTORY []]", air.events.toString());
	}
}
