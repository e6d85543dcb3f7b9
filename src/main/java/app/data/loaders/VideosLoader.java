/*
 * Loads pages of videos from a caller-given start URL through a VideoRepository made on first use,
 * with results returning via VideosCallback.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.VideoRepository;

import com.veltavo.discoverygo.models.api.Video;

public class VideosLoader extends BasePagination<Video> {
    public VideoRepository mVideosTask;

    public VideosLoader(String initUrl, @NonNull Callback<Video> callback) {
        super(initUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        // No context means no request and no callback for this page.
        if (context == null)
            return;
        if (mVideosTask == null)
            mVideosTask = new VideoRepository();
        mVideosTask.getVideosByHref3(context, url, new VideosCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mVideosTask != null) {
            mVideosTask.cancelRequests();
            // Dropping the repository after cancelling makes the next page load build a fresh one.
            mVideosTask = null;
        }
    }
}
