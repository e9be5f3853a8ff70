/*
 * Launches the video advert activity under Robolectric at xhdpi, where one dp is two pixels. Each
 * test registers a manual advert with AdvertManager, starts the activity through Android with an
 * advert id, and then checks the player layout, the page's JavaScript bridge, the player callbacks
 * and pausing. Expected values come from the list of messages that the advert records in its told
 * field.
 */
package io.presage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import io.presage.ads.AdvertManager;
import io.presage.ads.AdvertSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class VideoAdActivityTest {

	/**
	 * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException when
	 * the last key has no value.
	 */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private AdvertSession advert;

	/** Android starts the activity with the id of an advert that AdvertManager holds. */
	private ActivityController<VideoAdActivity> launch(String id) {
		// The zone is given in dp: 160x90 in size, margins left 10, top 20, bottom 30, and gravity
		// bottom-right.
		Map<String, Object> zone = map("size", map("width", 160.0, "height", 90.0),
				"margins", map("left", 10.0, "top", 20.0, "bottom", 30.0),
				"gravity", new ArrayList<String>(Arrays.asList("bottom", "right")));
		Bundle content = new Bundle();
		content.putString("youtube_id", "v1");
		// The advert's content bundle carries the video id that the player controller should
		// receive.
		advert = new AdvertSession(new AdvertSession.Params(map("show_type", "MANUAL",
				"webview_url", "http://localhost/ad", "zone", zone), "{}"), content);
		// The advert is always stored under "ad1", whatever id is launched, so launching any other
		// id asks for an advert the manager does not hold.
		AdvertManager.getInstance().putAdvert("ad1", advert);
		// setup() runs create, start and resume, so the activity has laid out its player and
		// loaded the page before the test reads it.
		return Robolectric.buildActivity(VideoAdActivity.class,
				new Intent().putExtra("io.presage.extras.ADVERT_ID", id)).setup();
	}

	private static FrameLayout.LayoutParams player(VideoAdActivity activity) {
		return (FrameLayout.LayoutParams) activity.playerView.getLayoutParams();
	}

	@Test
	public void aManualAdvertLaysThePlayerOutFromItsZoneOffScreenAndLoadsItsPage() {
		VideoAdActivity activity = launch("ad1").get();
		FrameLayout.LayoutParams p = player(activity);
		// At xhdpi, 160x90 dp becomes 320x180 px and the margins of 10 and 20 dp become 20 and 40
		// px; the bottom margin of -99999 holds the player off screen until the page shows it.
		assertEquals(Arrays.asList(320, 180, 20, 40, -99999, Gravity.BOTTOM | Gravity.RIGHT),
				Arrays.asList(p.width, p.height, p.leftMargin, p.topMargin, p.bottomMargin, p.gravity));
		// The zone's bottom margin of 30 dp is kept as 60 px, ready to put back when the page
		// calls showVideo.
		assertEquals(60, activity.savedBottomMargin);
		assertEquals("http://localhost/ad", shadowOf(activity.adWebview).getLastLoadedUrl());
		assertEquals("v1", activity.playerController.videoId);
		assertEquals(Arrays.asList("state loaded"), advert.told);
	}

	@Test
	public void thePageShowsHidesAndRemovesThePlayer() {
		VideoAdActivity activity = launch("ad1").get();
		// The bridge registered on the web view under the name the page uses.
		VideoJsBridge page = (VideoJsBridge) shadowOf(activity.adWebview).getJavascriptInterface("PresageVideo");
		// The test runs on the main thread, where runOnUiThread runs the task at once, so the
		// layout change can be checked on the next line.
		page.showVideo();
		assertEquals(60, player(activity).bottomMargin);
		page.hideVideo();
		assertEquals(-99999, player(activity).bottomMargin);
		// The parent is taken before removal, because removeVideo sets playerView to null.
		FrameLayout layout = (FrameLayout) activity.playerView.getParent();
		page.removeVideo();
		assertNull(activity.playerView);
		// Only the player leaves the layout; one child remains.
		assertEquals(1, layout.getChildCount());
		assertTrue(activity.playerController.stopped);
	}

	@Test
	public void thePlayersCallbacksReachThePageAndTheAdvert() {
		VideoAdActivity activity = launch("ad1").get();
		activity.onVideoPrepared();
		// Each player callback reaches the page as a javascript: URL loaded into the web view.
		assertEquals("javascript:VideoCallback.prepared();", shadowOf(activity.adWebview).getLastLoadedUrl());
		activity.onVideoCompleted();
		assertEquals("javascript:VideoCallback.completed();", shadowOf(activity.adWebview).getLastLoadedUrl());
		activity.onVideoError();
		assertEquals("javascript:VideoCallback.error();", shadowOf(activity.adWebview).getLastLoadedUrl());
		activity.onVideoShown();
		activity.onVideoClosed("skipped");
		// Only error, shown and closed tell the advert anything: an error closes with reason
		// "youtube ERROR PLAYING", and closing with "skipped" closes with "youtube skipped".
		assertEquals(Arrays.asList("state loaded", "closeWithReason youtube ERROR PLAYING", "state shown",
				"closeWithReason youtube skipped"), advert.told);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseCancelsTheAdvertAndFinishes() {
		// Pausing right after launch tells the advert to close with "cancel" after the earlier
		// "state loaded".
		ActivityController<VideoAdActivity> controller = launch("ad1").pause();
		assertEquals(Arrays.asList("state loaded", "close cancel"), advert.told);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void anUnknownAdvertFinishes() {
		// An id the manager does not know makes the activity finish at once.
		assertTrue(launch("none").get().isFinishing());
	}
}
