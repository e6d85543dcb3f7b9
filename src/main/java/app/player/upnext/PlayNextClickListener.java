/*
 * Forwards a click to the fragment's player activity listener. It passes whatever
 * getUpNextVideoInfo returns at click time, not a value captured when the listener was built.
 */
package app.player.upnext;

import android.view.View;

public class PlayNextClickListener implements View.OnClickListener {
     public final VideoInfoFragment fragment;

     public PlayNextClickListener(VideoInfoFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onClick(View v) {
        fragment.mVodVideoPlayerActivityListener.onVideoClicked(fragment.getUpNextVideoInfo());
     }
}
