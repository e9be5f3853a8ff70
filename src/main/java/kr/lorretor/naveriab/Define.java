/*
 * Static settings and the AIR context shared across the payment flow.
 */
package kr.lorretor.naveriab;

import com.adobe.fre.FREContext;

public class Define {
	/**
	 * PaymentActivity dispatches its purchase status events through this context.
	 */
	public static FREContext mFREContext;
	public static String PUBLIC_KEY = "";
	public static String APP_CODE = "";
	public static String IAP_KEY = "";
	public static String ITEM_ID = "";
	public static int ITEM_PRICE = 0;
	public static int INITIAL_COUNT = 0;
}
