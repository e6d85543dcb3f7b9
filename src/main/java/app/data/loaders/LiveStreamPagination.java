/*
 * Fetches live stream pages for a BasePagination through a VideoRepository. The repository is
 * created on first load and reused for later pages, and each load hands a new LiveStreamsCallback
 * bound to this pagination to the repository.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.VideoRepository;

import com.veltavo.discoverygo.models.api.LiveStream;

/**
 * {@link BasePagination} implementation for fetching {@link LiveStream} objects.
 */
public class LiveStreamPagination extends BasePagination<LiveStream> {

    /**
     * Stays null until the first loadPage with a Context, and is reset to null by cancelTask.
     */
    public VideoRepository mLiveStreamTask;

    public LiveStreamPagination(String initialUrl, @NonNull Callback<LiveStream> callback) {
        super(initialUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        // A null Context from the callback means nothing is requested and nothing is reported.
        if (context == null) {
            return;
        }
        if (mLiveStreamTask == null) {
            mLiveStreamTask = new VideoRepository();
        }
        mLiveStreamTask.getLiveStreamsByHref2(context, url, new LiveStreamsCallback(this));
    }

    @Override
    public void cancelTask() {
        // After cancelling, the repository is discarded, so a later load starts with a new
        // instance.
        if(mLiveStreamTask != null) {
            mLiveStreamTask.cancelRequests();
            mLiveStreamTask = null;
        }
    }

}
