// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves and
// which needs the YouTube app: a plain View that plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.view.View;

public class YouTubePlayerView extends View {

	public YouTubePlayerView(Context context) {
		super(context);
	}
}
