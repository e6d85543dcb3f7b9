/*
 * Shows the favorite-shows list and lets the user delete entries through an edit/done button. The
 * view setup fills the empty-state texts and wires mEditButton to FavoritesEditClickListener.
 * createPagination keeps a single FavoritesLoader. displayItems passes adapter items that are
 * missing from the incoming list to updateItems, then appends the incoming list. toggleEditMode
 * uses the button's current label as the mode flag. On done, it asks MyVideosManager about the
 * marked ids, removes the deleted favorites, updates the adapter on the main thread and shows a
 * count toast.
 */
package app.myvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ServiceLocator;
import app.data.loaders.BasePagination;
import app.data.loaders.FavoritesLoader;
import app.listeners.browse.VideoDetailListener;
import app.myvideos2.MyVideosManager;
import app.net.logging.SchedulerProvider;
import app.util.ThemeUtils;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class FavoritesFragment extends AbstractMyVideosFragment {

    /**
     * The label of this button is the only record of edit mode that toggleEditMode reads. The
     * field is null until onCreateDelegateView has run.
     */
    public Button mEditButton;

    public static FavoritesFragment newInstance(@NonNull VideoDetailListener videoDetailListener) {
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.mScheduler = ServiceLocator.get(SchedulerProvider.class);
        fragment.setFragmentListener(videoDetailListener);
        return fragment;
    }

    @NonNull
    @Override
    public View onCreateDelegateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateDelegateView(inflater, container, savedInstanceState);

        // These lookups expect the inflated layout to contain all three ids; a missing id returns
        // null and the setText calls below throw.
        TextView txtEmpty = (TextView) root.findViewById(R.id.txt_empty_list_favorites);
        TextView txtEmptyAddLabel = (TextView) root.findViewById(R.id.txt_empty_add_label_favorites);
        TextView txtCrossSync = (TextView) root.findViewById(R.id.txt_cross_device_sync);

        txtEmpty.setText(getString(R.string.favorites_empty));
        txtEmptyAddLabel.setText(getString(R.string.favorite_shows_add));
        txtCrossSync.setText(getString(R.string.cross_device_data_sync));

        mEditButton = (Button) root.findViewById(R.id.btn_edit);
        mEditButton.setTextColor(ThemeUtils.getAccentColor());
        mEditButton.setOnClickListener(new FavoritesEditClickListener(this));

        return root;
    }

    @NonNull
    @Override
    public MyVideosTypeEnum getVideosType() {
        return MyVideosTypeEnum.FAVORITES;
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.fragment_favoriteslist;
    }

    @NonNull
    @Override
    public BasePagination createPagination() {
        if (null != mMyItemsPagination) {
            markLoading();
            return mMyItemsPagination;
        }

        // Same reuse rule as the other tabs: the loader and its scroll listener are created once
        // per fragment, and later calls only mark loading.
        mMyItemsPagination = new FavoritesLoader(null, createCallback());

        mVideoRecyclerView.addOnScrollListener(mMyItemsPagination.attachScrollListener(mVideoRecyclerView.getLayoutManager()));
        markLoading();

        return mMyItemsPagination;
    }

    @Override
    public void displayItems(List<IMediaContent> items) {
        if (null != mMyVideosVideoAdapter && null != items) {

            // Remove any items that no longer appear in list
            if (null != mMyVideosVideoAdapter.getItems()) {
                // Example: the adapter holds A, B, C and the new list holds B, C, D, so the
                // difference is {A}. The HashSets make the result depend on the elements' equals
                // and hashCode, and the order of the result is not kept.
                ImmutableList difference = Sets.difference(new HashSet<>(mMyVideosVideoAdapter.getItems()), new HashSet<>(items)).immutableCopy().asList();
                mMyVideosVideoAdapter.updateItems(difference);
            }

            List<MyVideosItem> result = Stream.of(items)
                    .map(MyVideosItem::new)
                    .collect(Collectors.toList());

            mMyVideosVideoAdapter.addItems(result);
        }

        updateEmptyState();
    }

    /**
     * Static, taking the fragment explicitly, so FavoritesEditClickListener can call it with the
     * fragment it holds.
     */
    public static void toggleEditMode(FavoritesFragment fragment) {
        // Toggle edit mode
        if (fragment.mEditButton.getText().equals(fragment.getResources().getString(R.string.edit))) {
            // Entering edit mode: the label changes to done, and the fragment listener and the
            // adapter are both switched on.
            fragment.mEditButton.setText(fragment.getResources().getString(R.string.done));
            fragment.mMyVideosFragmentListener.onToggled(true);
            fragment.mMyVideosVideoAdapter.setEditMode(true);
        } else {
            // Leaving edit mode: this reverses the three steps above, then applies the deletions
            // the adapter collected while editing.
            fragment.mEditButton.setText(fragment.getResources().getString(R.string.edit));
            fragment.mMyVideosFragmentListener.onToggled(false);
            fragment.mMyVideosVideoAdapter.setEditMode(false);

            // After pressing "Done", remove favorites
            Collection removedItems = fragment.mMyVideosVideoAdapter.getDeletionIds();

            // The check runs on the computation scheduler and its result arrives on the main
            // thread, where the adapter, updateEmptyState and the Toast touch views. The emitted
            // value is ignored; any emission triggers the removal. On error nothing is removed and
            // no toast appears.
            MyVideosManager.getFavoritesManager()
                    .observeContainsIds(removedItems)
                    .subscribeOn(fragment.mScheduler.computationScheduler())
                    .observeOn(fragment.mScheduler.mainThreadScheduler())
                    .subscribe((Consumer<Object>) aVoid -> {
                        // The deleted items are read when the result arrives, not when done was
                        // pressed.
                        List<MyVideosItem> items = fragment.mMyVideosVideoAdapter.getDeletedItems();

                        // Only the ids of the deleted items are sent to removeFavorites; the full
                        // items then go to the adapter.
                        List<String> result = Stream.of(items)
                                .map(item -> item.getItem().getId())
                                .collect(Collectors.toList());

                        MyVideosManager.getInstance().removeFavorites(result);

                        fragment.mMyVideosVideoAdapter.updateItems(items);

                        // Holds the trailing "removed" text and the singular and plural words; the
                        // singular word is chosen only when exactly one item was removed.
                        String[] arr = {fragment.getString(R.string.items_removed), fragment.getString(R.string.items_singular), fragment.getString(R.string.items_plural)};

                        fragment.updateEmptyState();
                        // The count comes from removedItems, the deletion ids taken when done was
                        // pressed. Example: 3 ids give "3", then the plural word, then the removed
                        // text.
                        Toast.makeText(fragment.getActivity(), String.format("%d %s " + arr[0], removedItems.size(), removedItems.size() == 1 ? arr[1] : arr[2]), Toast.LENGTH_SHORT).show();
                    }, throwable -> { });
        }
    }

}
