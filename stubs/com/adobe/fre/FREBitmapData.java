// Stand-in for the AIR runtime's com.adobe.fre.FREBitmapData, which no registry serves.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A BitmapData as AIR hands it over: 32-bit ARGB pixels stored little-endian, so each pixel's
 * bytes run B, G, R, A.
 */
public class FREBitmapData extends FREObject {

	private final int width;
	private final int height;
	private final ByteBuffer bits;

	/** Made by the host from ARGB colours, one per pixel, row by row. */
	public FREBitmapData(int width, int height, int[] argb) {
		super(null);
		this.width = width;
		this.height = height;
		bits = ByteBuffer.allocate(argb.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		bits.asIntBuffer().put(argb);
	}

	@Override
	public String toString() {
		return "BitmapData " + width + "x" + height;
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException {
	}

	public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException {
		return bits;
	}

	public int getWidth() throws FREInvalidObjectException, FREWrongThreadException {
		return width;
	}

	public int getHeight() throws FREInvalidObjectException, FREWrongThreadException {
		return height;
	}
}
