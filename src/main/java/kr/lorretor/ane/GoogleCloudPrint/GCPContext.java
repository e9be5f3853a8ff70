/*
 * Extension context whose function table has a single ActionScript call, print, handled by a
 * GCPFunction; the map is rebuilt on every getFunctions call, and dispose does nothing.
 */
package kr.lorretor.ane.GoogleCloudPrint;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class GCPContext extends FREContext {

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("print", new GCPFunction());
		return functionMap;
	}

}
