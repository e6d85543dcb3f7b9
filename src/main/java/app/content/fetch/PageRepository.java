/*
 * Starts page and collection fetches for the UI. Each public method builds a task around this
 * repository and runs it in parallel on the repository's async worker, with results arriving later
 * through the given WorkerListener. The support-page and featured-page methods check their href
 * first and report a null one straight to the listener. The three collection methods read their
 * href from the front-door links and start the task without that check.
 */
package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.SupportPage;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.veltavo.discoverygo.models.api.parsers.pages.FeaturedPageParser;

public class PageRepository extends AsyncPresenter {

    public String TAG = AppLog.tagFor(PageRepository.class);
    public PageRepository() {
        super(1);
    }

    /**
     * As in getFeaturedPageByHref2, a null href is reported through CallbackUtil and no task is
     * started; otherwise the listener hears later from SupportPageTask.
     */
    public void getSupportPageByHref2(final Context context, final String supportPageHref,
                                      final WorkerListener<SupportPage> workerListener) {
        String.format("getSupportPageByHref(%s)", supportPageHref);
        AppLog.d();

        if (supportPageHref == null) {
            CallbackUtil.notifyError("Support Page Href is null", workerListener);
            return;
        }

        getAsyncWorker().executeParallel(new SupportPageTask(this, getAsyncWorker(), workerListener,
                context, supportPageHref));
    }

    public void getFeaturedPageByHref2(final Context context, final String featuredPageHref,
                                       final WorkerListener<FeaturedPageParser> workerListener) {
        String.format("getFeaturedPageByHref(%s)", featuredPageHref);
        AppLog.d();

        if (featuredPageHref == null) {
            CallbackUtil.notifyError("Featured Page Href is null", workerListener);
            return;
        }

        getAsyncWorker().executeParallel(new FeaturedPageTask(this, getAsyncWorker(), workerListener,
                context, featuredPageHref));
    }

    /**
     * Reads the collection-with-slug link, the same one getCollectionWithSlug uses. The difference
     * is that WatchMoreListTask keeps only the first collection of the response.
     */
    public void getWatchMoreList(final Context context, final WorkerListener<EditorialCollectionParser> workerListener) {
        String watchMoreListHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.COLLECTION_WITH_SLUG);
        getAsyncWorker().executeParallel(new WatchMoreListTask(this, getAsyncWorker(), workerListener, context,
                watchMoreListHref));
    }

    /**
     * The curated-list href is passed on to the task without a null check.
     */
    public void getExpandedCuratedList(final Context context, final WorkerListener<EditorialCollectionParser> workerListener) {
        String curatedListHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.EXPANDED_CURATED_LIST);
        getAsyncWorker().executeParallel(new ExpandedCuratedListTask(this, getAsyncWorker(), workerListener, context,
                curatedListHref));
    }

    /**
     * Same link as getWatchMoreList, but the response is handled by EditorialCollectionTask
     * instead.
     */
    public void getCollectionWithSlug(final Context context, final WorkerListener<EditorialCollectionParser> workerListener) {
        String collectionHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.COLLECTION_WITH_SLUG);
        getAsyncWorker().executeParallel(new EditorialCollectionTask(this, getAsyncWorker(), workerListener, context,
                collectionHref));
    }
}
