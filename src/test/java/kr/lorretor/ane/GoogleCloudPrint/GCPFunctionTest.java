/*
 * Runs the print extension end to end: the print call writes the bitmap to a PNG in a folder on
 * external storage and starts the print dialog, and the test then plays the dialog's page. Closing
 * the dialog, whether by its close message or by back, should send one status event, delete the
 * folder and finish the activity. Without a network, the call fails at once and nothing is
 * started.
 */
package kr.lorretor.ane.GoogleCloudPrint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.AirRuntime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Base64;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GCPFunctionTest {

	/** 3x2: opaque green, opaque grey and see-through pixels, whose red equals their blue. */
	private static final int[] ARGB = {0xFF00FF00, 0xFF808080, 0x00000000, 0xFF00FF00, 0xFF808080, 0x00000000};

	/**
	 * The folder where print writes the PNG, named after the title argument.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "LetsFold");
	private AirRuntime air;

	private PrintDialogActivity print() throws Exception {
		air = AirRuntime.load("kr.lorretor.ane.GoogleCloudPrint.GCPExtension");
		// The bitmap comes first, then the document title.
		air.call("print", new FREBitmapData(3, 2, ARGB), FREObject.newObject("card"));
		return (PrintDialogActivity) air.launchStarted();
	}

	@Test
	public void printHandsThePageTheBitmapAsPngAndCloseSucceeds() throws Exception {
		PrintDialogActivity dialog = print();
		// The PNG is written before the dialog page loads, with the title plus ".PNG" as its name.
		assertTrue(new File(folder, "card.PNG").isFile());

		String[] document = AirRuntime.playPrintDialog(dialog);
		assertEquals("image/png", document[0]);
		assertEquals("card", document[1]);
		assertEquals("base64", document[3]);
		byte[] png = Base64.decode(document[2], Base64.DEFAULT);
		Bitmap content = BitmapFactory.decodeByteArray(png, 0, png.length);
		int[] pixels = new int[6];
		content.getPixels(pixels, 0, 3, 0, 0, 3, 2);
		// The page gets the content as base64 PNG, and decoding it must give back the exact ARGB
		// values that were passed in, including the see-through pixels.
		assertArrayEquals(ARGB, pixels);

		AirRuntime.closePrintDialog(dialog, false);
		// An event is stored as "code level", and here both parts are PRINT_SUCCEEDED.
		assertEquals("[PRINT_SUCCEEDED PRINT_SUCCEEDED]", air.events.toString());
		// Closing removes the whole folder, not only the PNG.
		assertFalse(folder.exists());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void backOnceThePngIsWrittenCancels() throws Exception {
		PrintDialogActivity dialog = print();
		AirRuntime.closePrintDialog(dialog, true);
		assertEquals("[PRINT_CANCELLED PRINT_CANCELLED]", air.events.toString());
		assertFalse(folder.exists());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void backWhenTheFolderIsGoneStillCancels() throws Exception {
		PrintDialogActivity dialog = print();
		// With &&, the folder is deleted only after its file is, since a folder that still holds
		// files cannot be deleted.
		assertTrue(new File(folder, "card.PNG").delete() && folder.delete());
		AirRuntime.closePrintDialog(dialog, true);
		assertEquals("[PRINT_CANCELLED PRINT_CANCELLED]", air.events.toString());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void withoutANetworkPrintFailsAndStartsNothing() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, print should fail before it writes anything or starts an
		// activity.
		shadowOf(manager).setActiveNetworkInfo(null);
		// launchStarted returns null because no activity was started.
		assertNull(print());
		assertEquals(1, air.events.size());
		// Only the code is fixed; the level after the space is not checked.
		assertTrue(air.events.get(0).startsWith("PRINT_FAILED "));
	}
}
