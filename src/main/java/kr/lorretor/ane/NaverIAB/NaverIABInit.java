/*
 * Init call: copies the calling context and three string arguments into Define's static fields, in
 * the order public key, app code, IAP key, for later calls to read.
 */
package kr.lorretor.ane.NaverIAB;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class NaverIABInit implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try 
		{
			// The context is stored first, so it is kept even if reading an argument then fails.
			Define.mFREContext = context;
			Define.PUBLIC_KEY = args[0].getAsString();
			Define.APP_CODE = args[1].getAsString();
			Define.IAP_KEY = args[2].getAsString();
		}
		catch (FREInvalidObjectException e1) 
		{
			e1.printStackTrace();
		} 
		catch (FREWrongThreadException e1) 
		{
			e1.printStackTrace();
		} 
		catch (IllegalStateException e1) 
		{
			e1.printStackTrace();
		}
		// Returns null in every case; a failed read stops the copying there, leaving later fields
		// at their old values.
		return null;
	}
}
