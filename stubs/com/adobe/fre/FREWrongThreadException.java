// Stand-in for the AIR runtime's com.adobe.fre.FREWrongThreadException, which no registry serves.
package com.adobe.fre;

/** Thrown by the runtime when an FRE call comes from another thread than the one it called. */
public class FREWrongThreadException extends Exception {
}
