package io.presage.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the player view; they go on to the player.
 */
final class VideoTouchListener implements View.OnTouchListener {

	final VideoAdActivity activity;

	VideoTouchListener(final VideoAdActivity _activity) {
		activity = _activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the player view still handles it.
		return false;
	}

}
