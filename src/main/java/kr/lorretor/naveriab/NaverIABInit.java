/*
 * Init call for this package: copies the calling context and three string arguments, public key,
 * app code and IAP key in that order, into Define's static fields.
 */
package kr.lorretor.naveriab;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class NaverIABInit implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Stored before any argument is read, so the context is kept even when a read fails.
			Define.mFREContext = context;
			Define.PUBLIC_KEY = args[0].getAsString();
			Define.APP_CODE = args[1].getAsString();
			Define.IAP_KEY = args[2].getAsString();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Returns null in every case; a failed read leaves the remaining fields unchanged.
		return null;
	}

}
