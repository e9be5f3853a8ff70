/*
 * Builds the extension context that the AIR runtime asks for the function table: four ActionScript
 * call names, each mapped to a fresh handler object on every getFunctions call; dispose does
 * nothing.
 */
package kr.lorretor.ane.F30ANELib;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class F30ANELibContext extends FREContext
{
	@Override
	public void dispose()
	{

	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions=new HashMap<String, FREFunction>();
		functions.put("init", new init());
		functions.put("setBadge", new setBadge());
		functions.put("getCountry", new getCountry());
		functions.put("isMute", new isMute());
		return functions;
	}
}
