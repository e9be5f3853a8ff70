/*
 * Purchase call for this package. It stores the calling context, the item id and the integer price
 * from the first two arguments in Define's static fields, then asks the extension's shared context
 * to start the purchase.
 */
package kr.lorretor.naveriab;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class NaverIABFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Define.mFREContext = context;
			Define.ITEM_ID = args[0].getAsString();
			// When parseInt throws, the context and item id set above stay overwritten while the
			// price keeps its old value.
			Define.ITEM_PRICE = Integer.parseInt(args[1].getAsString());
			// A price that is no number starts nothing.
			NaverIABExtension.naveriabContext.buyItem();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Returns null whether or not buyItem ran; caught failures only print their stack traces.
		return null;
	}

}
