/*
 * AIR extension context that maps ActionScript function names to native handlers, while buyItem
 * launches PaymentActivity from the AIR activity.
 */
package kr.lorretor.naveriab;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class NaverIABContext extends FREContext {
	
	public void buyItem(){
		// Uses Define.mFREContext rather than this context, so that field must be set before
		// buyItem runs.
		Intent mIntent = new Intent(Define.mFREContext.getActivity().getApplicationContext(), PaymentActivity.class);
		Define.mFREContext.getActivity().startActivity(mIntent);
		Log.d("5713", "Intent");
	}

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.d("5713", "map");
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		// These keys are the names ActionScript passes when calling into the extension.
		functionMap.put("init", new NaverIABInit());
		functionMap.put("purchaseItem", new NaverIABFunction());
		return functionMap;
	}


}
