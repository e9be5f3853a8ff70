// Stand-in for the AIR runtime's com.adobe.fre.FREInvalidObjectException, which no registry serves.
package com.adobe.fre;

/** Thrown when an FREObject can't be used as the call asks. */
public class FREInvalidObjectException extends Exception {

	public FREInvalidObjectException(String message) {
		super(message);
	}
}
