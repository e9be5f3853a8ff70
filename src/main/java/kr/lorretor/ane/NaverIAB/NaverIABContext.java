/*
 * Maps the three ActionScript-callable names to their FREFunction handlers, and launches
 * PaymentActivity, which runs the store flow chosen by Define.STORE_CHECK.
 */
package kr.lorretor.ane.NaverIAB;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class NaverIABContext extends FREContext
{
	@Override
	public void dispose()
	{

	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions=new HashMap<String, FREFunction>();
		functions.put("init", new NaverIABInit());
		functions.put("purchaseItem", new NaverIABFunction());
		functions.put("loadinventory", new NaverIABLoadInventory());
		return functions;
	}

	/**
	 * Uses Define.mFREContext rather than this context, so that field must be set before the call,
	 * as NaverIABLoadInventory does.
	 */
	public void buyItem()
	{
		//결제 진행
		Intent intent = new Intent(Define.mFREContext.getActivity().getApplicationContext(), PaymentActivity.class);  
        Define.mFREContext.getActivity().startActivity(intent);
	}
}
