// Stand-in for the Presage ad SDK's VideoPlayerController, which no registry serves. It would
// drive the YouTube player, which needs the YouTube app: this one plays nothing and records
// whether it was stopped.
package io.presage.utils.video;

import android.app.Activity;

import com.google.android.youtube.player.YouTubePlayerView;

import io.presage.activities.VideoShowType;

public class VideoPlayerController {

	public final String videoId;
	public boolean stopped;

	public VideoPlayerController(Activity activity, YouTubePlayerView playerView,
			VideoPlaybackListener listener, boolean muted, boolean autoStart,
			VideoShowType showType, String videoId) {
		this.videoId = videoId;
	}

	public void stop() {
		stopped = true;
	}

	public void release() {
	}
}
