/*
 * Loads a Manual's square artwork when the adapter's handler runs it, asking for the 1x1 image at
 * the thumbnail's current width and showing a 1x1 placeholder meanwhile.
 */
package app.adapters;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;
import app.util.AppLog;

public class WatchMoreImageTask implements Runnable {
    public final WatchMoreAdapter.WatchMoreViewHolder holder;
    public final Manual manual;

    public WatchMoreImageTask(WatchMoreAdapter.WatchMoreViewHolder holder, Manual manual) {
        this.holder = holder;
        this.manual = manual;
    }

    @Override
    public void run() {
        int dimen = WatchMoreAdapter.WatchMoreViewHolder.getThumbnail(holder).getWidth();
        // tag and message are built, but the log call takes no arguments
        String tag = holder.adapter.TAG;
        String message = "*** Watch More thumbnail width: " + dimen;
        AppLog.d();

        // If the thumbnail has not been laid out yet its width is 0, and 0 is the size requested.
        String url = manual.getImageHref(RelEnum.IMAGE_1x1, dimen);
        ImageLoader.loadImageInto(holder.itemView.getContext(), url, WatchMoreAdapter.WatchMoreViewHolder.getThumbnail(holder), R.drawable.loading_1_x_1);
    }
}
