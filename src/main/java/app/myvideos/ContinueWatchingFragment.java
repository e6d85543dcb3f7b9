/*
 * Shows the continue-watching list inside the my-videos screen. loadData empties the adapter, then
 * starts the paged loader, skips starting it when a load is already running, or reports the data
 * as loaded without a request once the activity is gone. createPagination builds one
 * PagedMediaLoader on first use, ties it to the recycler view's scrolling and reuses it after
 * that. The loader reports through the callback from createCallback, and each list passed to
 * displayItems is wrapped as MyVideosItem objects and appended to the adapter.
 */
package app.myvideos;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.ServiceLocator;
import app.data.loaders.BasePagination;
import app.data.loaders.PagedMediaLoader;
import app.listeners.browse.VideoDetailListener;
import app.net.logging.SchedulerProvider;
import app.util.AppLog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.List;

public class ContinueWatchingFragment extends AbstractMyVideosFragment {

    /**
     * The scheduler and the listener are set here, on the new instance, so both are in place
     * before the fragment is attached or loads anything.
     */
    public static ContinueWatchingFragment newInstance(@NonNull VideoDetailListener videoDetailListener) {
        ContinueWatchingFragment fragment = new ContinueWatchingFragment();
        fragment.mScheduler = ServiceLocator.get(SchedulerProvider.class);
        fragment.setFragmentListener(videoDetailListener);
        return fragment;
    }

    @Override
    public void loadData() {

        // The adapter is cleared before the branch is chosen, so every path starts from an empty
        // list, including the paths that start no new request.
        if (null != mMyVideosVideoAdapter) {
            mMyVideosVideoAdapter.clearItems();
        }

        // While a load is running no second begin is issued, so only the request already in
        // progress fills the cleared adapter.
        if (_isLoading) {
            AppLog.reset();
        } else if (!isActivityDestroyed()) {
            AppLog.reset();
            createPagination().begin2();
        } else {
            AppLog.reset();
            onFragmentDataLoaded();
        }
    }

    @NonNull
    @Override
    public MyVideosTypeEnum getVideosType() {
        return MyVideosTypeEnum.CONTINUE_WATCHING;
    }

    @NonNull
    @Override
    public BasePagination createPagination() {
        // The scroll listener is attached only when the loader is first built. Building a second
        // loader would add another listener to the same recycler view. The first call needs
        // mVideoRecyclerView to exist already.
        if (null != mMyItemsPagination) {
            markLoading();
            return mMyItemsPagination;
        }

        mMyItemsPagination = new PagedMediaLoader(null, createCallback());

        mVideoRecyclerView.addOnScrollListener(mMyItemsPagination.attachScrollListener(mVideoRecyclerView.getLayoutManager()));
        markLoading();

        return mMyItemsPagination;
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.fragment_continue_watching;
    }

    @Override
    public void displayItems(List<IMediaContent> items) {
        // If there is no adapter or items is null, nothing is appended, but updateEmptyState still
        // runs.
        if (null != mMyVideosVideoAdapter && null != items) {

            List<MyVideosItem> result = Stream.of(items)
                    .map(MyVideosItem::new)
                    .collect(Collectors.toList());

            mMyVideosVideoAdapter.addItems(result);
        }

        updateEmptyState();
    }

}
