/*
 * Click listener bound to one video, which is fixed at construction. On a click it hands that
 * video's show to the fragment's player activity listener.
 */
package app.player.upnext;

import android.view.View;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public class ShowClickListener implements View.OnClickListener {
     public final Video video;
     public final VideoInfoFragment fragment;

     public ShowClickListener(VideoInfoFragment fragment, Video video) {
         this.fragment = fragment;
         this.video = video;
     }

     @Override
     public void onClick(View v) {
        // The result of getShow is cast to Show, so any other value would throw ClassCastException
        // on click.
        fragment.mVodVideoPlayerActivityListener.onShowClicked((Show) video.getShow());
     }
}
