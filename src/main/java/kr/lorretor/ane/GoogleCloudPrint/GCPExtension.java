/*
 * Extension entry point: each createContext call builds a new GCPContext and keeps it in a static
 * field, replacing any earlier one.
 */
package kr.lorretor.ane.GoogleCloudPrint;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GCPExtension implements FREExtension {
	public static GCPContext gcpContext = null;

	@Override
	public FREContext createContext(String contextType) {
		gcpContext = new GCPContext();
		return gcpContext;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
