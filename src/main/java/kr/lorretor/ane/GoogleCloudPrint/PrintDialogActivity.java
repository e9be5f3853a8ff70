package kr.lorretor.ane.GoogleCloudPrint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes the captured bitmap to a PNG under external storage, loads the cloud print dialog in a
 * WebView and feeds it the file as base64. Reports PRINT_SUCCEEDED or PRINT_CANCELLED through
 * Define.mFREContext.
 */
public class PrintDialogActivity extends Activity {

	/**
	 * URL for the zXing bar code reader app
	 */
	public static final String ZXING_URL = "http://zxing.appspot.com";
	/**
	 * URL of the print dialog
	 */
	public static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";
	/**
	 * Request code for zXing barcode reader
	 */
	public static final int ZXING_SCAN_REQUEST = 65743;
	/**
	 * Name of java script interface object in html page
	 */
	public static final String JS_INTERFACE = "AndroidPrintDialog";
	/**
	 * Name of close event
	 */
	public static final String CLOSE_POST_MESSAGE_NAME = "cp-dialog-on-close";
	/**
	 * Base64 encoding definition for print dialog
	 */
	public static final String CONTENT_TRANSFER_ENCODING = "base64";

	public WebView dialogWebView = null;

	/**
	 * intent object to request printing
	 */
	Intent cloudPrintIntent;

	postDataTask mpostDataTask = null;

	/**
	 * Set to 1 in onCreate and to 2 when the PNG task finishes; back presses are ignored while it
	 * is 1.
	 */
	private int check = 0;

	/**
	 * URL of the page currently shown in the webview
	 */
	private volatile String currentPageUrl = null;

	/**
	 * Title and content are handed out only while the print dialog page itself is current.
	 */
	private boolean isPrintDialogPage() {
		return PRINT_DIALOG_URL.equals(currentPageUrl);
	}

	/**
	 * Specific webview client for print dialog
	 */
	public final class PrintDialogWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recorded at page start so the interface getters check against the page being loaded.
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Scanner links open the zXing app when it is installed, otherwise they load in the
			// WebView.
			if (url.startsWith(ZXING_URL)) {
				Intent intent = new Intent(
						"com.google.zxing.client.android.SCAN");
				intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				try {

					PrintDialogActivity.this.startActivityForResult(intent,
							ZXING_SCAN_REQUEST);
				} catch (ActivityNotFoundException error) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			currentPageUrl = url;

			// Only on the dialog page: pass the document through the JS interface, then listen for
			// postMessage so onPostMessage sees the close event.
			if (PRINT_DIALOG_URL.equals(url)) {
				/**
				 * Call JavaScriptInterface to add data to dialog then add event
				 * listener for on close event
				 */

				String jsScript = "javascript:"
						+ "printDialog.setPrintDocument(printDialog.createPrintDocument("
						+ "window." + JS_INTERFACE + ".getType()," + "window."
						+ JS_INTERFACE + ".getTitle()," + "window."
						+ JS_INTERFACE + ".getContent()," + "window."
						+ JS_INTERFACE + ".getEncoding()))";

				view.loadUrl(jsScript);

				/**
				 * Event listener for a close message from the print dialog
				 */
				view.loadUrl("javascript:window.addEventListener('message',"
						+ "function(evt){window." + JS_INTERFACE
						+ ".onPostMessage(evt.data)}, false)");
			}
		}
	}

	/**
	 * Java script interface for webview
	 */
	final class PrintDialogJavaScriptInterface {

		/**
		 * Get base64 encoding
		 * 
		 * @return encoding type
		 */
		@JavascriptInterface
		public String getEncoding() {
			return CONTENT_TRANSFER_ENCODING;
		}

		/**
		 * Get mime type of request
		 * 
		 * @return print dialog compatible mime type
		 */
		@JavascriptInterface
		public String getType() {

			return cloudPrintIntent.getType();
		}

		/**
		 * Get title of documet in request
		 * 
		 * @return print dialog compatible document title
		 */
		@JavascriptInterface
		public String getTitle() {
			if (!isPrintDialogPage()) {
				return "";
			}

			return cloudPrintIntent.getExtras().getString("title");
		}

		/**
		 * Get content of request using document stream
		 * 
		 * @return print dialog compatible document stream
		 */
		@JavascriptInterface
		public String getContent() {
			if (!isPrintDialogPage()) {
				return "";
			}
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				InputStream input = getContentResolver().openInputStream(
						Uri.fromFile(Define.sendFile));
				// Reads the whole PNG in 64 KiB chunks until read returns -1; any IO error gives
				// an empty string.
				byte[] buffer = new byte[65536];
				int read = input.read(buffer);
				while (read >= 0) {
					bytes.write(buffer, 0, read);
					read = input.read(buffer);
				}
				input.close();
				bytes.flush();
				return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}

		/**
		 * For on close event from print dialog to close this activity after a
		 * print
		 * 
		 * @param data
		 *            , event data from print dialog
		 */
		@JavascriptInterface
		public void onPostMessage(String data) {
			// Only the close message acts: it deletes the LetsFold folder with the PNG, reports
			// success and finishes.
			if (data.startsWith(CLOSE_POST_MESSAGE_NAME)) {
				DeleteDir(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/LetsFold/");
				Define.mFREContext.dispatchStatusEventAsync("PRINT_SUCCEEDED",
						"PRINT_SUCCEEDED");
				PrintDialogActivity.this.finish();
			}
		}
	}

	/**
	 * AsyncTask that writes the bitmap to a PNG file
	 */
	private class postDataTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected void onPreExecute() {

			// Dims behind the window and shows the "payment" layout while the PNG is written.
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.60f;
			PrintDialogActivity.this.getWindow().setAttributes(lpWindow);
			PrintDialogActivity.this.setContentView(Define.mFREContext
					.getActivity()
					.getResources()
					.getIdentifier(
							"payment",
							"layout",
							Define.mFREContext.getActivity().getPackageName()));
		}

		@Override
		@SuppressLint("JavascriptInterface")
		protected void onPostExecute(Integer result) {
			// Back presses are honoured from here on.
			check = 2;
			dialogWebView = new WebView(PrintDialogActivity.this);
			PrintDialogActivity.this.setContentView(dialogWebView);

			dialogWebView.getSettings().setJavaScriptEnabled(true);
			dialogWebView.setWebViewClient(new PrintDialogWebClient());
			// Registered before loading so the script run in onPageFinished can call it.
			dialogWebView.addJavascriptInterface(
					new PrintDialogJavaScriptInterface(), JS_INTERFACE);
			dialogWebView.loadUrl(PRINT_DIALOG_URL);
		}

		@Override
		protected Integer doInBackground(String... params) {

			Bitmap bitmap = null;
			// The title becomes the file name, so "card" gives LetsFold/card.PNG.
			String title = cloudPrintIntent.getExtras().getString("title");
			ByteBuffer buffer = null;
			try {
				// Swapping bytes 0 and 2 of each pixel gives the byte order copyPixelsFromBuffer
				// uses for ARGB_8888.
				buffer = swapColors(Define.pixels);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			/* Create an Android bitmap from the AIR pixels */
			bitmap = Bitmap.createBitmap(Define.srcWidth, Define.srcHeight,
					Bitmap.Config.ARGB_8888);
			// The buffer must hold srcWidth * srcHeight * 4 bytes; a 100x50 bitmap needs 20000.
			bitmap.copyPixelsFromBuffer(buffer);

			/* Create file to contain the PNG */
			String rootPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/LetsFold";
			File rootFolder = new File(rootPath);
			// The result is ignored; mkdir returns false when the folder already exists.
			rootFolder.mkdir();
			File resultFile = new File(rootPath, title + ".PNG");
			try {

				/* Write the PNG file. */
				OutputStream out = new FileOutputStream(resultFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Set even when writing failed; getContent then returns an empty string.
			Define.sendFile = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/LetsFold/" + title + ".PNG");
			return null;
		}

	}

	/**
	 * Swap the first and third byte of each 4-byte pixel (BGRA to RGBA)
	 */
	private ByteBuffer swapColors(ByteBuffer pixels) {
		// Uses absolute indexes only, so neither buffer's position changes.
		ByteBuffer swappedColors = ByteBuffer.allocate(pixels.capacity());
		byte R, G, B, A;
		for (int i = 0; i < swappedColors.capacity(); i += 4) {
			R = pixels.get(i);
			G = pixels.get(i + 1);
			B = pixels.get(i + 2);
			A = pixels.get(i + 3);

			swappedColors.put(i, B);
			swappedColors.put(i + 1, G);
			swappedColors.put(i + 2, R);
			swappedColors.put(i + 3, A);
		}

		return swappedColors;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Only a successful scan whose data is a network URL gets loaded.
		if ((requestCode == ZXING_SCAN_REQUEST) && (resultCode == RESULT_OK)
				&& intent != null) {
			String scanResult = intent.getStringExtra("SCAN_RESULT");
			if (scanResult != null && URLUtil.isNetworkUrl(scanResult)) {
				dialogWebView.loadUrl(scanResult);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Once the PNG is written, back deletes the folder, reports PRINT_CANCELLED and closes.
		if (check != 1) {
			DeleteDir(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/LetsFold/");
			Define.mFREContext.dispatchStatusEventAsync("PRINT_CANCELLED",
					"PRINT_CANCELLED");
			super.onBackPressed();
		}
	}

	/**
	 * Deletes files and subfolders depth first, since a folder is deleted only once it is empty.
	 */
	private void DeleteDir(String DirPath) {
		File dir = new File(DirPath);
		File[] fileList = dir.listFiles();
		for (int i = 0; fileList != null && i < fileList.length; i++) {
			File tempFile = fileList[i];
			if (tempFile.isDirectory()) {
				DeleteDir(tempFile.getAbsolutePath());
			} else {
				tempFile.delete();
			}
		}
		File dirFile = new File(DirPath);
		dirFile.delete();
	}

	@Override
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cloudPrintIntent = getIntent();
		// Blocks back presses until postDataTask finishes.
		check = 1;
		mpostDataTask = new postDataTask();
		mpostDataTask.execute("start");

	}
}
