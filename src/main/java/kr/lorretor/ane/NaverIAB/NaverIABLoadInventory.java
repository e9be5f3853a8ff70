/*
 * Handles the loadinventory call: it records the calling context, selects license-loading mode and
 * opens PaymentActivity. It returns null at once, and the licenses arrive later as a
 * LOAD_INVENTORY status event.
 */
package kr.lorretor.ane.NaverIAB;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NaverIABLoadInventory implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try 
		{
			Define.mFREContext = context;
			Define.STORE_CHECK = 2;
		}
		catch (NumberFormatException e1) 
		{
			e1.printStackTrace();
		} 
		catch (IllegalStateException e1) 
		{
			e1.printStackTrace();
		}
		
    	NaverIABExtension.naveriabContext.buyItem();
		return null;
	}
}
