/*
 * Shows a video ad as a web page filling the layout, with a YouTube player view laid over it.
 * onCreate looks up the advert by the id in the intent, builds both views from the advert's
 * params, and exposes two JavaScript interfaces to the page. Player events go back to the page by
 * calling its VideoCallback functions. savedBottomMargin is shared with the show and hide tasks:
 * -1 means the player is on screen, and any other value is the real bottom margin kept while a
 * -99999 margin pushes the player off-screen. Every pause closes the advert as cancelled and
 * finishes the activity.
 */
package io.presage.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;

import io.presage.ads.AdvertManager;
import io.presage.ads.AdvertSession;
import io.presage.utils.DensityUtils;
import io.presage.utils.Logger;
import io.presage.utils.video.VideoPlaybackListener;
import io.presage.utils.video.VideoPlayerController;

import java.util.ArrayList;
import java.util.Map;

public class VideoAdActivity extends YouTubeBaseActivity implements VideoPlaybackListener
{

	/**
	 * Null when the lookup fails or after onPause has closed it; the callbacks check it before
	 * use.
	 */
	private AdvertSession advert;

	WebView adWebview;
	YouTubePlayerView playerView;
	VideoPlayerController playerController;
	int savedBottomMargin;

	public VideoAdActivity() {
		super();
		Logger.log("VideoAdActivity", "VideoAdActivity construction");
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayoutParams.setMargins(0, 0, 0, 0);
		setContentView(layout, frameLayoutParams);

		// Set before any early return, so a DIRECT player counts as shown.
		savedBottomMargin = -1;

		final Bundle extras = getIntent().getExtras();
		final String advertId = extras.getString("io.presage.extras.ADVERT_ID");

		advert = AdvertManager.getInstance().getAdvert(advertId);
		// An unknown id finishes before any view is built, leaving playerController and adWebview
		// null for onDestroy.
		if (advert == null) {
			finish();
			return;
		}

		adWebview = new WebView(this);

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager is shared by the app's web views, so this drops every stored cookie, not
		// just this page's.
		cookieManager.removeAllCookie();

		adWebview.clearHistory();
		adWebview.clearCache(true);
		adWebview.clearAnimation();
		adWebview.resumeTimers();

		playerView = new YouTubePlayerView(this);

		playerView.setOnTouchListener(new VideoTouchListener(this));

		WebSettings webSettings = adWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);

		adWebview.addJavascriptInterface(new WebViewInterface(this, this, advert, advert.getParams(), advert.getParams().getWebViewData()), "Presage");

		// Missing keys default to unmuted playback that starts automatically.
		Boolean mute = (Boolean) advert.getParams().get("muted");
		if (mute != null) {
			mute = mute.booleanValue();
		} else {
			mute = false;
		}

		Boolean autostart = (Boolean) advert.getParams().get("auto_start");
		if (autostart != null) {
			autostart = autostart.booleanValue();
		} else {
			autostart = true;
		}

		final String showTypeName = (String) advert.getParams().get("show_type");
		VideoShowType showType;
		// Matching is exact and case-sensitive: "auto", any other value, or a missing one all give
		// DIRECT.
		if (showTypeName != null) {
			if (showTypeName.equals("AUTO")) {
				showType = VideoShowType.AUTO;
			} else if (showTypeName.equals("MANUAL")) {
				showType = VideoShowType.MANUAL;
			} else {
				showType = VideoShowType.DIRECT;
			}
		} else {
			showType = VideoShowType.DIRECT;
		}

		final String videoId = advert.getContent().getString("youtube_id");

		playerController = new VideoPlayerController(this, playerView, this, mute, autostart, showType, videoId);

		adWebview.addJavascriptInterface(new VideoJsBridge(this), "PresageVideo");

		adWebview.loadData("", "text/html", null);
		adWebview.setBackgroundResource(android.R.color.transparent);
		adWebview.setTag("webview");
		adWebview.setWebChromeClient(new VideoChromeClient(this));
		adWebview.setWebViewClient(new WebViewClient());

		adWebview.setVerticalScrollBarEnabled(false);
		adWebview.setHorizontalScrollBarEnabled(false);

		adWebview.loadUrl((String) advert.getParams().get("webview_url"));
		// The web view is added first, so the player, added later to the FrameLayout, draws above
		// it.
		layout.addView(adWebview, frameLayoutParams);

		// Without a zone, the player fills the parent, anchored top-left with zero margins.
		FrameLayout.LayoutParams playerViewLayoutParams =
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

		playerViewLayoutParams.leftMargin = 0;
		playerViewLayoutParams.topMargin = 0;
		playerViewLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		// Zone values are dp numbers, and only positive ones apply, rounded and then converted: a
		// width of 320.6 becomes 321 dp before dpToPx, while 0 keeps MATCH_PARENT.
		final Map<String, Object> zone = (Map<String, Object>) advert.getParams().get("zone");
		if (zone != null) {
			final Map<String, Double> size = (Map<String, Double>) zone.get("size");
			if (size != null)
			{
				final Double width = size.get("width");
				if (width != null && width > 0) {
					playerViewLayoutParams.width = DensityUtils.dpToPx((int) Math.round(width));
				}
				final Double height = size.get("height");
				if (height != null && height > 0) {
					playerViewLayoutParams.height = DensityUtils.dpToPx((int) Math.round(height));
				}
			}
			final Map<String, Double> margins = (Map<String, Double>) zone.get("margins");
			if (margins != null) {
				final Double left = margins.get("left");
				if (left != null && left > 0) {
					playerViewLayoutParams.leftMargin = DensityUtils.dpToPx((int) Math.round(left));
				}
				final Double top = margins.get("top");
				if (top != null && top > 0) {
					playerViewLayoutParams.topMargin = DensityUtils.dpToPx((int) Math.round(top));
				}
				final Double right = margins.get("right");
				if (right != null && right > 0) {
					playerViewLayoutParams.rightMargin = DensityUtils.dpToPx((int) Math.round(right));
				}
				final Double bottom = margins.get("bottom");
				if (bottom != null && bottom > 0) {
					playerViewLayoutParams.bottomMargin = DensityUtils.dpToPx((int) Math.round(bottom));
				}
			}
			final ArrayList<String> gravity = (ArrayList<String>) zone.get("gravity");
			if (gravity != null) {
				// A gravity list replaces TOP|LEFT entirely: ["bottom","center_horizontal"] gives
				// BOTTOM|CENTER_HORIZONTAL, unknown names are ignored, and an empty list leaves 0.
				playerViewLayoutParams.gravity = 0;
				for (final String grav : gravity) {
					if (grav.equals("top")) {
						playerViewLayoutParams.gravity |= Gravity.TOP;
					} else if (grav.equals("left")) {
						playerViewLayoutParams.gravity |= Gravity.LEFT;
					} else if (grav.equals("bottom")) {
						playerViewLayoutParams.gravity |= Gravity.BOTTOM;
					} else if (grav.equals("right")) {
						playerViewLayoutParams.gravity |= Gravity.RIGHT;
					} else if (grav.equals("center")) {
						playerViewLayoutParams.gravity |= Gravity.CENTER;
					} else if (grav.equals("center_horizontal")) {
						playerViewLayoutParams.gravity |= Gravity.CENTER_HORIZONTAL;
					} else if (grav.equals("center_vertical")) {
						playerViewLayoutParams.gravity |= Gravity.CENTER_VERTICAL;
					}
				}
			}
		}

		// keep the player pushed off-screen until it is shown
		if (showType != VideoShowType.DIRECT) {
			// Keeps the zone's bottom margin so setPlayerVisible(true) can restore it.
			savedBottomMargin = playerViewLayoutParams.bottomMargin;
			playerViewLayoutParams.bottomMargin = -99999;
		}

		layout.addView(playerView, playerViewLayoutParams);

		// Reported only after both views are attached and the page has started loading.
		advert.notifyState("loaded");
	}

	@Override
	public void onPause() {
		// Leaving the activity for any reason ends the ad; nulling advert stops later callbacks
		// from closing it again.
		super.onPause();
		if (advert != null) {
			advert.close("cancel");
			advert = null;
		}
		finish();

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		// The null checks cover the early finish in onCreate, where neither was created.
		if (playerController != null) {
			playerController.stop();
			playerController.release();
		}
		if (adWebview != null) {
			adWebview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public final void onVideoPrepared() {
		// The page must define VideoCallback; each player event becomes a javascript: URL run in
		// the ad page.
		this.adWebview.loadUrl("javascript:VideoCallback.prepared();");
	}

	@Override
	public final void onVideoError() {
		// Closes the advert with the error reason but leaves the activity open; the page learns of
		// it through VideoCallback.error.
		if (advert != null) {
			advert.closeWithReason("youtube", "ERROR PLAYING");
		}
		this.adWebview.loadUrl("javascript:VideoCallback.error();");
	}


	@Override
	public final void onVideoCompleted() {
		this.adWebview.loadUrl("javascript:VideoCallback.completed();");
	}

	@Override
	public final void onVideoClosed(final String ad_result) {
		if (advert != null) {
			advert.closeWithReason("youtube", ad_result);
		}
		finish();
	}

	@Override
	public final void onVideoShown() {
		if (advert != null) {
			advert.notifyState("shown");
		}
	}

	@Override
	public final void setPlayerVisible(boolean visible) {
		if (visible) {
			LayoutParams p = (LayoutParams) playerView.getLayoutParams();
			p.bottomMargin = savedBottomMargin;
			playerView.setLayoutParams(p);
			savedBottomMargin = -1;
		} else {
			LayoutParams p = (LayoutParams) playerView.getLayoutParams();
			savedBottomMargin = p.bottomMargin;
			p.bottomMargin = -99999;
			playerView.setLayoutParams(p);
		}
	}

}
