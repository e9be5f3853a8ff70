// Stand-in for the AIR runtime's com.adobe.fre.FREExtension, which no registry serves.
package com.adobe.fre;

/** The initializer class that an extension's descriptor names; the runtime creates it. */
public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
