/*
 * Entry point the AIR runtime uses to create the native context; each created context is kept in a
 * static field.
 */
package kr.lorretor.ane.NaverIAB;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NaverIABExtension implements FREExtension
{
	/**
	 * Read by NaverIABLoadInventory to reach buyItem; null until createContext runs.
	 */
	public static NaverIABContext naveriabContext=null;

	@Override
	public FREContext createContext(String contextType)
	{
		naveriabContext=new NaverIABContext();
		return naveriabContext;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void initialize()
	{
	}
}
