// Stand-in for the AIR runtime's com.adobe.fre.FREBitmapData, which no registry serves.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A BitmapData as AIR hands it over: 32-bit ARGB pixels stored little-endian, so each pixel's
 * bytes run B, G, R, A. The buffer that getBits lends holds them only from acquire to release.
 */
public class FREBitmapData extends FREObject {

	private final int width;
	private final int height;
	private final int[] argb;
	private final ByteBuffer bits;

	/** Made by the host from ARGB colours, one per pixel, row by row. */
	public FREBitmapData(int width, int height, int[] argb) {
		super(null);
		this.width = width;
		this.height = height;
		this.argb = argb;
		bits = ByteBuffer.allocate(argb.length * 4).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Override
	public String toString() {
		return "BitmapData " + width + "x" + height;
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
		// Refills from argb on each acquire, so buffer writes are lost; in AIR they change the
		// bitmap.
		bits.clear();
		bits.asIntBuffer().put(argb);
	}

	/** The runtime takes the memory back, so the lent buffer no longer holds the pixels. */
	public void release() throws FREInvalidObjectException, FREWrongThreadException {
		Arrays.fill(bits.array(), (byte) 0);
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
