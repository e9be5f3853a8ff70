/*
 * Runs one Naver in-app store request inside a dimmed activity and reports its outcome to
 * ActionScript as status events. onCreate reads the shared Define fields, initializes the store
 * client, and then, depending on STORE_CHECK, either requests a payment or asks for all licensed
 * products. The store callbacks dispatch PURCHASE_SUCCEEDED, PURCHASE_FAILED, PURCHASE_CANCELLED
 * or LOAD_INVENTORY through Define.mFREContext and then close the activity.
 */
package kr.lorretor.ane.NaverIAB;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;
import com.nhn.android.appstore.iap.util.AppstoreSecurity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends NIAPActivity
{   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
         
        // A fresh LayoutParams replaces the window attributes so that whatever is behind this
        // activity is dimmed by 0.6.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; 
 
        params.dimAmount = 0.6f;
         
        getWindow().setAttributes(params);

        // The layout is looked up by name in the host app's package, so a layout resource named
        // payment must exist there.
        int resID2 = Define.mFREContext.getActivity().getResources().getIdentifier("payment", "layout", Define.mFREContext.getActivity().getPackageName());
        setContentView(resID2);

        // Runs with the app code and IAP key from Define before either request below is made.
        initialize(Define.APP_CODE, Define.IAP_KEY);
        if (Define.STORE_CHECK == 1)
        {
        	Log.d("5713", "StoreCheck1");
        	requestPayment(Define.ITEM_ID, Define.ITEM_PRICE, "extra value");  // 결제창 요청

        }
        else if(Define.STORE_CHECK == 2)
        {
        	Log.d("5713", "StoreCheck2");
        	requestAllProductLicenses(); //결제된 아이템을 가져오는부분
        }
        else
        {
        	Log.d("5713", "fail");
        	// With an unrecognized mode the activity closes without dispatching any event.
        	finish();			
        }   
    }
    
    /*initial pay 약속된 서명 확인*/
    private void verifySignature(NIAPResult result)
    {
        boolean verified = hasValidSignature(result);
        if (verified)
        {
            // 앱 코드를 확인하는 로직 추가 필요
        }
    }

    private boolean hasValidSignature(NIAPResult result)
    {
        // The signed payload is the raw result string, while the signature comes from the extra
        // value JSON. Malformed JSON, an empty payload or a missing signature returns false before
        // verification against Define.PUBLIC_KEY.
        String signedData = result.getResult();
        String signature = "";
        
        try
        {
            JSONObject json = new JSONObject(result.getExtraValue());
            signature = json.getString("signature");
        }
        catch (JSONException e)
        {
            return false;
        }
        
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
        {
            return false;
        }
        return AppstoreSecurity.verify(Define.PUBLIC_KEY, signedData, signature);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void finish()
    {
        super.finish();
    }
    
    /**
     * 결제가 성공적으로 완료된 시점
     * @param result
     */
    @Override
    public void onPaymentCompleted(NIAPResult result)
    {
        // 1. 서명 확인
    	if (!hasValidSignature(result))
    	{
    		// A failed signature check is reported with the raw result, and no success event is
    		// sent.
    		Define.mFREContext.dispatchStatusEventAsync("PURCHASE_FAILED",result.getResult());
    		finish();
    		return;
    	}

		// 2. as로 결제 성공신호를 보내준다.
    	String strData = null;
    	// If the result has no receipt field, strData stays null and PURCHASE_SUCCEEDED is still
    	// dispatched with null.
    	try {
    		JSONObject json = new JSONObject(result.getResult());
    		strData = json.getString("receipt");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
    	Define.mFREContext.dispatchStatusEventAsync("PURCHASE_SUCCEEDED",strData);
    	
        finish();
    }

    /**
     * 결제가 취소된 경우 호출
     * @param result
     */
    @Override
    public void onPaymentCanceled(NIAPResult result)
    {
    	Define.mFREContext.dispatchStatusEventAsync("PURCHASE_CANCELLED",result.getResult());
        finish();
    }

    /**
     * 결제 오류가 난 경우
     * @param result
     */
    @Override
    public void onError(NIAPResult result)
    {
    	Define.mFREContext.dispatchStatusEventAsync("PURCHASE_FAILED",result.getResult());
        finish();
    }
    
    @Override
    public void onReceivedPaymentSeq(NIAPResult result) {
    	//사용안하는 부분
    }
    
    @Override
    public void onReceivedProductInfos(NIAPResult result) {
    	//사용안하는 부분
    }
    
    @Override
    public void onReceivedLicenses(NIAPResult result)
    {
    	Log.d("5713", "check"+result.getResult());
    	// The raw license result is forwarded unparsed, and finish then returns control to the
    	// host activity.
    	Define.mFREContext.dispatchStatusEventAsync("LOAD_INVENTORY",result.getResult());
        finish();
    }
    
    @Override
    public void onReceivedReceipt(NIAPResult result)  {
    	//사용안하는 부분
    }
}
