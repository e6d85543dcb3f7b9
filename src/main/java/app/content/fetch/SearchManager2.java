/*
 * Starts search-result fetches. A null href is reported to the listener through CallbackUtil; any
 * other href runs a SearchResultsTask on this presenter's AsyncWorker. There is no static
 * getInstance here, so callers create and hold their own SearchManager2.
 */
package app.content.fetch;

import android.content.Context;

import app.network.PageResponse;
import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.SearchResults;

public class SearchManager2 extends AsyncPresenter {

    public String TAG = AppLog.tagFor(SearchManager2.class);

    public SearchManager2() {
        super(1);
    }

    public void searchByHref(Context context, String whatsonHref, WorkerListener<PageResponse<SearchResults>> searchResultsByHrefListener) {
        String.format("getSearchResultsByHref(%s)", whatsonHref);
        AppLog.resume();

        if (whatsonHref == null) {
            CallbackUtil.notifyError("SearchResults Href is null", searchResultsByHrefListener);
            return;
        }

        SearchResultsTask task = new SearchResultsTask(this, getAsyncWorker(), searchResultsByHrefListener,
                context, whatsonHref);
        getAsyncWorker().executeParallel(task);
    }
}
