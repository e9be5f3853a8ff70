/*
 * Static state shared by the print function and the print activity: the calling context, the
 * captured bitmap, its copied pixels and size, and the written file.
 */
package kr.lorretor.ane.GoogleCloudPrint;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;

import java.io.File;
import java.nio.ByteBuffer;

public class Define {
	
	/* 
	 * Extension context used to dispatch status events
	 */
	public static FREContext mFREContext = null;
	public static FREBitmapData bitmap;
	public static int srcWidth = 1;
	public static int srcHeight = 1;
	public static File sendFile = null;
    public static ByteBuffer pixels = null;
}
