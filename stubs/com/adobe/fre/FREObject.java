// Stand-in for the AIR runtime's com.adobe.fre.FREObject, which no registry serves.
package com.adobe.fre;

/** An ActionScript value: a String, a Boolean or a Double here. */
public class FREObject {

	final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	/**
	 * Never throws here, unlike AIR when called off its thread.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FREInvalidObjectException, FREWrongThreadException {
		if (!(value instanceof String)) {
			throw new FREInvalidObjectException("not a String: " + this);
		}
		return (String) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
