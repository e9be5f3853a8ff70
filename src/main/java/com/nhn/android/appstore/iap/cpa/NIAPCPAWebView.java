/*
 * Hosts a JavaScript-enabled web page for an in-app CPA flow and intercepts its navigations. Each
 * URL first goes through NIAPCPACommonImpl's redirect check. Web-to-app scheme URLs are then
 * parsed by host, and a goal result is handed to CPACommonManager with a listener that reports the
 * outcome and closes the owning activity. An exception during interception reports an SDK
 * processing error to the caller's listener and finishes the activity. Connection failures show a
 * dialog instead of the default error handling.
 */
package com.nhn.android.appstore.iap.cpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nhn.mgc.cpa.CPACommonEventListener;
import com.nhn.mgc.cpa.CPACommonManager;
import com.nhn.mgc.cpa.CPAResultTypeCode;
import com.nhn.mgc.cpa.CPASDKErrorType;
import com.nhn.mgc.cpa.CPAWebToUrlHost;
import com.nhn.mgc.cpa.common.result.CPAErrorResult;
import com.nhn.mgc.cpa.common.util.CPAWebToAppUtils;

public class NIAPCPAWebView extends WebView 
{	
	private Activity mActivity = null;
    /**
     * Receives only the SDK processing error raised while intercepting URLs; goal results go to
     * the inner listener instead.
     */
    private CPACommonEventListener mEventListener = null;
    
    public NIAPCPAWebView(Activity activity, CPACommonEventListener cpaCommonEventListener) 
    {
        super(activity);

        mActivity = activity;
        mEventListener = cpaCommonEventListener;

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode zooms the page out so its full width fits the view.
        webSettings.setLoadWithOverviewMode(true);
        this.setWebViewClient(new CPAWebViewClient());
    }


    private class CPAWebViewClient extends WebViewClient 
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {
            try
            {
            	// A result of "redirectCPA" means the redirect was handled, so returning true
            	// stops the WebView from loading the URL itself; a null result throws here and
            	// ends in the catch.
            	if (NIAPCPACommonImpl.getInstance().isRedirectCPAPutHeader(mActivity, view, url).equals("redirectCPA"))
                {
            		return true;
            	}

                if (CPAWebToAppUtils.isWebToAppUrlScheme(url))
                {
                	processWeb2App(url);
                	return true;
                }
            }
            catch (Exception e)
            {
            	// The error goes to the constructor's listener, not the goal listener, and then
            	// the activity is finished.
            	mEventListener.onError(CPAErrorResult.newInstance(CPASDKErrorType.SDK_PROCESSING_ERROR.getCode(), CPASDKErrorType.SDK_PROCESSING_ERROR.getDesc()));
                mActivity.finish();
                return false;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Every outcome finishes the activity; an error whose code is CPA_CANCEL closes silently,
         * while successes and other errors show a toast first.
         */
        private CPACommonEventListener commonCpaGoalListener = new CPACommonEventListener(){

			@Override
			public void onSuccess(Bundle result) {
				Toast.makeText(mActivity, result.getString("cpaResult"), Toast.LENGTH_LONG).show();
				mActivity.finish();

			}

			@Override
			public void onCancel() {
				mActivity.finish();

			}

			@Override
			public void onError(CPAErrorResult result) {

				if (!result.getCode().equals(CPAResultTypeCode.CPA_CANCEL.getCode())){
					 Toast.makeText(mActivity, result.getMessage(), Toast.LENGTH_LONG).show();
				}
				mActivity.finish();

			}

        };

        private void processWeb2App(String url)
        {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            // A host with no CPAWebToUrlHost match gives null, and nothing is done; the caller
            // still returns true, so the URL is not loaded.
            CPAWebToUrlHost cpaWebToHost = CPAWebToUrlHost.getByCpaWebToHost(host);
            if (cpaWebToHost != null)
            {
                switch (cpaWebToHost)
                {
                    case CPA_GIVE_GOAL:
                        // An absent parameter gives null, which is passed on unchanged.
                        String resultGoalCode = uri.getQueryParameter("resultCode");
                        
                        CPACommonManager.getInstance().handlingCPABenefitResult(uri, resultGoalCode, commonCpaGoalListener);
                        break;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
        {
            // Only ERROR_CONNECT gets the dialog; its button has no listener, so it just dismisses
            // the dialog.
            if (errorCode == ERROR_CONNECT)
            {
                new AlertDialog.Builder(mActivity).setMessage("네트워크 연결 상태를 확인해주세요")
                	.setPositiveButton("확인", null).show();
            }
            else 
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
