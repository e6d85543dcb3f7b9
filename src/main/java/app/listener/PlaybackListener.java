/*
 * Two argument-less callbacks marking when playback starts and stops.
 */
package app.listener;

public interface PlaybackListener
{
	void onPlaybackStarted();
	void onPlaybackStopped();
}
