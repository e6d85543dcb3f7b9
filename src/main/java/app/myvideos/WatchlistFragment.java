/*
 * Watchlist tab of My Videos. It lists the watchlist items loaded through a FilteredMediaLoader,
 * leaving out shows, series and specials, and adds an edit button that toggles the adapter's edit
 * mode. Leaving edit mode checks the ids marked for deletion against the watchlist manager, then
 * refreshes the list and reports the count in a toast. newInstance supplies the scheduler and
 * listener that the toggle needs.
 */
package app.myvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import app.ServiceLocator;
import app.data.loaders.BasePagination;
import app.data.loaders.FilteredMediaLoader;
import app.listeners.browse.VideoDetailListener;
import app.myvideos2.MyVideosManager;
import app.net.logging.SchedulerProvider;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.List;

public class WatchlistFragment extends AbstractMyVideosFragment {

    public Button mEditButton;

    /**
     * Sets the scheduler and listener directly on the new instance; toggleEditMode relies on both
     * of them.
     */
    public static WatchlistFragment newInstance(VideoDetailListener listener) {
        final WatchlistFragment fragment = new WatchlistFragment();
        fragment.mScheduler = ServiceLocator.get(SchedulerProvider.class);
        fragment.setFragmentListener(listener);
        return fragment;
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateDelegateView(inflater, container, savedInstanceState);

        mEditButton = (Button) view.findViewById(R.id.btn_edit);

        mEditButton.setTextColor(ThemeUtils.getAccentColor());
        mEditButton.setOnClickListener(new EditButtonClickListener(this));

        return view;
    }

    /**
     * The button's current text decides the direction. If it shows the edit string, edit mode is
     * entered and the button switches to the done string; any other text ends edit mode.
     */
    public static void toggleEditMode(WatchlistFragment fragment) {
        if (fragment.mEditButton.getText().equals(fragment.getResources().getString(R.string.edit))) {
            fragment.mEditButton.setText(fragment.getResources().getString(R.string.done));
            fragment.mMyVideosFragmentListener.onToggled(true);
            fragment.mMyVideosVideoAdapter.setEditMode(true);
        } else {
            fragment.mEditButton.setText(fragment.getResources().getString(R.string.edit));
            fragment.mMyVideosFragmentListener.onToggled(false);
            fragment.mMyVideosVideoAdapter.setEditMode(false);
            // Ids picked for removal while editing; their count sets the number in the toast.
            final Collection deletionIds = fragment.mMyVideosVideoAdapter.getDeletionIds();
            // The check runs on the computation scheduler, and its result is handled on the main
            // thread, where the views can be changed.
            MyVideosManager.getWatchlistManager()
                    .observeContainsIds(deletionIds)
                    .subscribeOn(fragment.mScheduler.computationScheduler())
                    .observeOn(fragment.mScheduler.mainThreadScheduler())
                    .subscribe((Consumer<Object>) deletedIdsFromServer -> {
                        // The result can arrive after the fragment is detached or its view
                        // destroyed, and in that case nothing is updated.
                        if (fragment.getActivity() == null || fragment.mMyVideosVideoAdapter == null) {
                            return;
                        }
                        List<MyVideosItem> watchlist = fragment.mMyVideosVideoAdapter.getDeletedItems();
                        fragment.mMyVideosVideoAdapter.updateItems(watchlist);
                        final String[] subStrings = {
                                fragment.getString(R.string.items_removed),
                                fragment.getString(R.string.items_singular),
                                fragment.getString(R.string.items_plural)
                        };
                        fragment.updateEmptyState();
                        // The message puts the count first, then the singular or plural word, then
                        // the removed text. For example, one id selects the singular string and
                        // three ids select the plural one.
                        String summaryMessage =
                                String.format("%d %s " + subStrings[0],
                                        deletionIds.size(),
                                        deletionIds.size() == 1 ? subStrings[1] : subStrings[2]);
                        Toast.makeText(fragment.getActivity(), summaryMessage, Toast.LENGTH_SHORT).show();
                    });
        }
    }

    @Override
    public MyVideosTypeEnum getVideosType() {
        return MyVideosTypeEnum.WATCHLIST;
    }

    /**
     * Reuses the existing loader when there is one. Otherwise it builds a new loader with this
     * fragment's callback and adds the scroll listener that the loader returns to the recycler
     * view. Both paths set the loading flag that loadData checks.
     */
    @Override
    public BasePagination createPagination() {
        if (mMyItemsPagination != null) {
            markLoading();
            return mMyItemsPagination;
        }

        //noinspection ConstantConditions
        mMyItemsPagination = new FilteredMediaLoader(null, createCallback());
        mVideoRecyclerView.addOnScrollListener(
                mMyItemsPagination.attachScrollListener(mVideoRecyclerView.getLayoutManager()));

        markLoading();

        return mMyItemsPagination;
    }

    @Override
    public void displayItems(final List<IMediaContent> items) {

        showContentView();

        if (mMyVideosVideoAdapter != null && items != null) {
            mMyVideosVideoAdapter.clearItems();
            List<MyVideosItem> noLandingPageVideosItems =
                    Stream.of(items)
                            .map((Function<IMediaContent, MyVideosItem>) MyVideosItem::new)
                            .filter((Predicate<MyVideosItem>) myVideosItem ->
                                    myVideosItem.getTypeEnum() != TypeEnum.SHOW
                                            && myVideosItem.getTypeEnum() != TypeEnum.SERIES
                                            && myVideosItem.getTypeEnum() != TypeEnum.SPECIAL)
                            .collect(Collectors.toList());

            mMyVideosVideoAdapter.addItems(noLandingPageVideosItems);
        }

        updateEmptyState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_watchlist;
    }
}
