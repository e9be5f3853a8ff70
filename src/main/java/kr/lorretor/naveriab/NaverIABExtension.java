/*
 * Entry point the AIR runtime calls to create the extension context, which is kept in a static
 * field.
 */
package kr.lorretor.naveriab;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NaverIABExtension implements FREExtension {
	public static NaverIABContext naveriabContext = null;
	@Override
	public FREContext createContext(String contextType) {
		// Each call replaces the stored context, so only the latest one is kept.
		naveriabContext = new NaverIABContext();
		Log.d("5713", "NaverIABContext");
		return naveriabContext;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
