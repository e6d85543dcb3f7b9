/*
 * Waits until the fragment's thumbnail view has been measured, then loads a 16x9 image for the
 * bound video at that width, with a loading placeholder shown meanwhile. It unregisters itself on
 * the first pass with a nonzero width, so the image is requested once.
 */
package app.player.upnext;

import android.view.ViewTreeObserver;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;

public class ThumbnailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final VideoInfoFragment fragment;
    public final Video video;

    public ThumbnailPreDrawListener(VideoInfoFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public boolean onPreDraw() {
        // A null view, or one not yet laid out, gives width 0, so the listener stays registered
        // and tries again on the next pre-draw.
        int width = fragment.mVideoThumbnail == null ? 0 : fragment.mVideoThumbnail.getMeasuredWidth();
        if (width != 0) {
            fragment.mVideoThumbnail.getViewTreeObserver().removeOnPreDrawListener(this);

            String imageUrl = video.getImageHref(RelEnum.IMAGE_16x9, width);
            ImageLoader.loadImageInto(fragment.getActivity(), imageUrl, fragment.mVideoThumbnail, R.drawable.loading_16_x_9);
        }

        // Returning true lets every draw proceed, whether or not the image was requested.
        return true;
    }
}
