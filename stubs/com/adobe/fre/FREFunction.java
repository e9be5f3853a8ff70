// Stand-in for the AIR runtime's com.adobe.fre.FREFunction, which no registry serves.
package com.adobe.fre;

/** A function that the runtime calls by the key its context maps it under. */
public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
