/*
 * Each createContext call makes a new context and stores it in the static field, replacing the
 * previous one, so that field always points at the latest context; initialize and dispose do
 * nothing.
 */
package kr.lorretor.ane.F30ANELib;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class F30ANELibExtension implements FREExtension
{
	public static F30ANELibContext f30Context = null;

	@Override
	public FREContext createContext(String contextType)
	{
		f30Context = new F30ANELibContext();
		return f30Context;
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
