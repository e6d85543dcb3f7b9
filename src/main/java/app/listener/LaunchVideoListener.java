/*
 * A single callback that launches a video; RoadBlockWebFragment passes it a video id.
 */
package app.listener;

public interface LaunchVideoListener
{
    void launchVideo(String content);
}
