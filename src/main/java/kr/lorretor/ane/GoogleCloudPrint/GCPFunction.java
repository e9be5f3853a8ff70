/*
 * Native print entry point: after a network check, it copies the bitmap in the first argument into
 * Define and starts PrintDialogActivity with the title from the second argument. With no
 * connection it dispatches PRINT_FAILED instead. Exceptions are printed, and the call always
 * returns null.
 */
package kr.lorretor.ane.GoogleCloudPrint;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.nio.ByteBuffer;

public class GCPFunction implements FREFunction {
	String title ="";

	@Override
	public FREObject call(FREContext mFREContext, FREObject[] args) {
		try {
			// This must be set before isNetworkAvailable runs, because that method and the
			// activity read the context from Define.
			Define.mFREContext = mFREContext;

			if (!isNetworkAvailable()) {
				Define.mFREContext.dispatchStatusEventAsync(
						"PRINT_FAILED",
						"Network connection not available, Please try later");
			} else {
				try {
					// If args[1] is missing or is not a string, the exception goes to the outer
					// catch before the bitmap is acquired.
					title =args[1].getAsString();
					Define.bitmap = (FREBitmapData) args[0];
					Define.bitmap.acquire();
					// Pixels and size are read between acquire and release; the pixels are copied,
					// since the buffer getBits lends is valid only until release. PrintDialogActivity
					// later reads Define.pixels, srcWidth and srcHeight.
					ByteBuffer bits = Define.bitmap.getBits();
					// After put, the copy's position sits at its end, but swapColors reads it by
					// absolute index across its capacity.
					Define.pixels = ByteBuffer.allocate(bits.remaining()).put(bits);
					Define.srcWidth = Define.bitmap.getWidth();
					Define.srcHeight = Define.bitmap.getHeight();
					Define.bitmap.release();

					Intent printIntent = new Intent(Define.mFREContext.getActivity(),
							PrintDialogActivity.class);
					// The dialog page reads this MIME type back through getType.
					printIntent.setType("image/png");
					// The activity reads this back as the dialog title and as the PNG file name.
					printIntent.putExtra("title", title);
					Define.mFREContext.getActivity().startActivity(printIntent);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (FREWrongThreadException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (FREInvalidObjectException e) {
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 네트워크 접속 가능 여부 체크
	 * 
	 * @return (true || false )
	 */
	public boolean isNetworkAvailable() {
		boolean isAvailable = false;

		ConnectivityManager manager = (ConnectivityManager) Define.mFREContext
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// A null active network counts as unavailable, as does one that reports it is not
		// connected.
		if ((network != null) && network.isConnected()) {
			Log.e("Network Testing", "***Available***");
			isAvailable = true;
		} else {
			Log.e("Network Testing", "***Not Available***");
		}

		return isAvailable;
	}

}
