/*
 * Static state that PaymentActivity reads when it starts.
 */
package kr.lorretor.ane.NaverIAB;

import com.adobe.fre.FREContext;

public class Define
{
	public static FREContext mFREContext;
	
	public static String PUBLIC_KEY = "";
	public static String APP_CODE = "";
	public static String IAP_KEY = "";
	public static String ITEM_ID = "";
	public static int ITEM_PRICE = 0;
	public static int INITIAL_COUNT = 0;
	/**
	 * PaymentActivity requests a payment on 1, loads licenses on 2, and finishes on any other
	 * value.
	 */
	public static int STORE_CHECK = 0;
}
