/*
 * Starting point for content fetches. Each public method reports a null href straight to its
 * listener through CallbackUtil.notifyError; otherwise it starts a task (VideosTask2,
 * ShowPageTask, CategoriesTask or ShowsTask) on this presenter's AsyncWorker with executeParallel.
 * The tasks are handed both this loader and its worker, and CategoriesTask, for one, queues its
 * request through addRequest and waits on getAsyncWorker().
 */
package app.content.fetch;

import android.content.Context;

import app.util.CallbackUtil;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Category;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.parsers.pages.ShowPageParser;

import app.network.PageResponse;

import java.util.List;

public class ContentLoader extends AsyncPresenter {
    public String TAG = AppLog.tagFor(ContentLoader.class);

    public ContentLoader() {
        super(1);
    }

    // Videos

    public void getVideosByHref2(Context context, String videosHref, WorkerListener<PageResponse<List<Video>>> listener) {
        String.format("getVideosByHref(%s)", videosHref);
        AppLog.resume();
        if (videosHref == null) {
            CallbackUtil.notifyError("Videos Href is null", listener);
        } else {
            getAsyncWorker().executeParallel(new VideosTask2(this, getAsyncWorker(), listener, context, videosHref));
        }
    }

    // Show Page

    public void getShowPageByHref(Context context, String showPageHref, WorkerListener<ShowPageParser> listener) {
        AppLog.resume();
        if (showPageHref == null) {
            CallbackUtil.notifyError("Show Page Href is null", listener);
        } else {
            getAsyncWorker().executeParallel(new ShowPageTask(this, getAsyncWorker(), listener, context, showPageHref));
        }
    }

    /**
     * Categories come back as a plain List<Category>, not a PageResponse, because
     * CategoriesSuccessListener stores the whole array at once.
     */
    public void getShowPageCategories2(Context context, String showPageCategoriesHref, WorkerListener<List<Category>> listener) {
        String.format("getShowPageCategories(%s)", showPageCategoriesHref);
        AppLog.resume();
        if (showPageCategoriesHref == null) {
            CallbackUtil.notifyError("Show page category Href is null", listener);
        } else {
            getAsyncWorker().executeParallel(new CategoriesTask(this, getAsyncWorker(), listener, context, showPageCategoriesHref));
        }
    }

    // Shows

    public void getShowsByHref2(Context context, String showsHref, WorkerListener<PageResponse<List<Show>>> listener) {
        String.format("getShowsByHref(%s)", showsHref);
        AppLog.resume();
        if (showsHref == null) {
            CallbackUtil.notifyError("Shows Href is null", listener);
        } else {
            getAsyncWorker().executeParallel(new ShowsTask(this, getAsyncWorker(), listener, context, showsHref));
        }
    }

    // Single Show

    public void getSingleShowByHref2(Context context, String singleShowHref, WorkerListener<Show> listener) {
        String.format("getSingleShowByHref(%s)", singleShowHref);
        AppLog.resume();

        // There is no null check here. A null singleShowHref reaches getShowsByHref2, which passes
        // the "Shows Href is null" error to the wrapping ShowsFirstItemListener rather than to
        // listener directly.
        getShowsByHref2(context, singleShowHref, new ShowsFirstItemListener(this, listener));
    }
}
