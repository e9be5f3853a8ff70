// Stand-in for the Naver in-app-purchase SDK's AppstoreSecurity, which no registry serves.
package com.nhn.android.appstore.iap.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class AppstoreSecurity {

	/**
	 * Whether signature (base64 SHA1withRSA) signs signedData under publicKey (a base64 X.509 RSA
	 * key); false on any bad input.
	 */
	public static boolean verify(String publicKey, String signedData, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
