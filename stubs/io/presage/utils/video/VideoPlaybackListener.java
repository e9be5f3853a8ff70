// Stand-in for the Presage ad SDK's VideoPlaybackListener, which no registry serves: what the
// video player tells the screen that shows it.
package io.presage.utils.video;

public interface VideoPlaybackListener {

	void onVideoPrepared();

	void onVideoError();

	void onVideoCompleted();

	void onVideoClosed(String ad_result);

	void onVideoShown();

	void setPlayerVisible(boolean visible);
}
