/*
 * Loads shows by name page after page and, together with ShowsCallback, builds one list of every
 * show. The starting URL comes from the current network's SHOWS_BY_NAME link or, when there is no
 * network, from the front door's. Each response adds to mShows before the next page is requested.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.NetworkManager;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShowsPagedLoader extends BasePagination<Show> {
    public ContentLoader mShowsTask;
    /**
     * Accumulates shows across pages; ShowsCallback appends to it and delivers it whole once the
     * last page is in.
     */
    public List<Show> mShows = new ArrayList<>();
    /**
     * Set once the full list has been delivered, so that it is not sent a second time.
     */
    public AtomicBoolean mIsAllLoaded = new AtomicBoolean(false);

    public ShowsPagedLoader(@NonNull Callback<Show> callback) {
        super(null, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        if (context == null)
            return;
        if (mShowsTask == null)
            mShowsTask = new ContentLoader();
        mShowsTask.getShowsByHref2(context, url, new ShowsCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mShowsTask != null) {
            mShowsTask.cancelRequests();
            mShowsTask = null;
        }
    }

    @Override
    public String getInitialUrl() {
        ContentModel contentModel = NetworkManager.getInstance().getCurrentNetwork();

        String href = null;
        if (contentModel == null) {
            href = FrontDoorManager.getInstance().getLinkHref(RelEnum.SHOWS_BY_NAME);
        } else {
            href = contentModel.getLinksHref(RelEnum.SHOWS_BY_NAME);
        }
        return href;
    }
}
