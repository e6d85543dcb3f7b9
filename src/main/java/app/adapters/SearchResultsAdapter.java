/*
 * Shows search results as grid rows: each recycler row holds one entry on phones and four on
 * tablets, filled from the views content1 to content4. A row position p and entry index i map to
 * the flat result index p × columns + i. That mapping is used both when binding and when a tap is
 * forwarded to SearchResultClickForwarder. replaceSearchResults swaps in a new result list and
 * informs the SearchListener. Each bound entry queues a SearchResultImageLoadTask and then a
 * SearchResultLayoutRunnable on the UI handler.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ImageLoader;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.SearchListener;
import app.util.CallbackUtil;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends PagedRecyclerAdapter<SearchResult> {

    public static final float THUMBNAIL_IMAGE_RATIO_PHONE = 1.0f/1.0f;
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 2.0f/3.0f;

    public SearchListener mSearchResultsAdapterListener;

    public SearchResultsAdapter(DeviceType deviceType, SearchListener searchListener) {
        super(deviceType);
        mSearchResultsAdapterListener = searchListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = CallbackUtil.inflate(parent, R.layout.row_az_show, parent, false);
        // Tablet rows get full width and a fixed card height from resources; phone rows keep the
        // height from the layout.
        if (isTablet()) {
            int cardHeight = parent.getResources().getDimensionPixelSize(R.dimen.row_show_video_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight);
            root.setLayoutParams(params);
        }
        return new SearchResultsViewHolder(root, new SearchResultClickForwarder(this));
    }

    /**
     * Old items are cleared before the new list is set, and the listener's onSearchCleared is
     * called only after both steps.
     */
    public void replaceSearchResults(List<SearchResult> searchResults) {
        clearItems();
        setItems(searchResults);
        mSearchResultsAdapterListener.onSearchCleared();
    }

    @Override
    public int getColumnCount() {
        // Must not exceed the four entry ids that the holder looks up.
        return isTablet() ? 4 : 1;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example on a tablet: row 2 binds results 8, 9, 10 and 11. A null result for a slot hides
        // that entry.
        for (int i=0;i < getColumnCount(); i++) {
            SearchResult searchResult = getItem(position * getColumnCount() + i);
            ((SearchResultsViewHolder) holder).getEntry(i).bind(searchResult);
        }
    }

    public class SearchResultsViewHolder extends RecyclerView.ViewHolder {

        public List<SearchResultEntryViewHolder> mContentEntries;

        public SearchResultsViewHolder(View itemView, SearchResultClickListener searchResultClickListener) {
            super(itemView);
            // One entry holder per column, added in column order, so getEntry(i) matches column i.
            mContentEntries = new ArrayList<>(getColumnCount());
            int[] contentIds = new int[] {
                    R.id.content1,
                    R.id.content2,
                    R.id.content3,
                    R.id.content4
            };
            for (int i=0; i<getColumnCount(); ++i) {
                mContentEntries.add(new SearchResultEntryViewHolder(itemView.findViewById(contentIds[i]), i, searchResultClickListener));
            }
        }

        public SearchResultEntryViewHolder getEntry(int index) {
            return mContentEntries.get(index);
        }

        public SearchResultsAdapter getParentAdapter() {
            return SearchResultsAdapter.this;
        }

        /**
         * Not a RecyclerView holder but a plain helper for one column's views, sharing the outer
         * row's adapter position.
         */
        class SearchResultEntryViewHolder implements View.OnClickListener {

            public int mEntryIndex;
            public View mRootView;

            public ImageView mSearchResultThumbnail;
            public ImageView mNetworkLogo;
            public TextView mSearchResultTextView;
            public SearchResultClickListener mSearchResultsViewHolderClickListener;

            public SearchResultEntryViewHolder(View rootView, int entryIndex, SearchResultClickListener searchResultsClickListener) {
                mRootView = rootView;
                mEntryIndex = entryIndex;
                mSearchResultsViewHolderClickListener = searchResultsClickListener;
                mRootView.setOnClickListener(this);
                mSearchResultThumbnail = rootView.findViewById(R.id.img_show_thumbnail);
                mNetworkLogo = rootView.findViewById(R.id.img_network_logo);
                mSearchResultTextView = rootView.findViewById(R.id.txt_show_name);
            }

            public static ImageView getThumbnail(SearchResultEntryViewHolder entryViewHolder) {
                return entryViewHolder.mSearchResultThumbnail;
            }

            public SearchResultsViewHolder getViewHolder() {
                return SearchResultsViewHolder.this;
            }

            @Override
            public void onClick(View v) {
                // Same mapping as bindItemViewHolder: on a tablet, entry 3 of row 2 reports 2 × 4
                // + 3 = 11.
                int position = SearchResultsViewHolder.this.getAdapterPosition() * getColumnCount() + mEntryIndex;
                mSearchResultsViewHolderClickListener.onItemClick(position);
            }

            public void bind(SearchResult searchResult) {
                // INVISIBLE keeps the entry's space, so the other columns stay in place.
                if (searchResult == null) {
                    mRootView.setVisibility(View.INVISIBLE);
                    return;
                }

                // Made visible again because a recycled entry may have been hidden for an earlier
                // null result.
                mRootView.setVisibility(View.VISIBLE);
                mSearchResultTextView.setText(searchResult.getName());

                // Load the thumbnail once the views are laid out
                getUiHandler().post(new SearchResultImageLoadTask(this, searchResult));
 
                // Load the network logo only when network logos are enabled
                if (DiscoveryApplication.mInstance.isNetworkLogoEnabled() && (mNetworkLogo != null)) {
                    // Only the color logo is used, and a null URL skips loading.
                    String networkLogoUrl = searchResult.getPrimaryNetwork().getLogoColorUrl();
                    if (networkLogoUrl != null) {
                        ImageLoader.loadImageInto(itemView.getContext(), networkLogoUrl, mNetworkLogo, null, null);
                    }
                }

                // Queued after the thumbnail task on the same handler.
                getUiHandler().post(new SearchResultLayoutRunnable(this, searchResult));
            }
        }
    }

    /**
     * Receives flat result indices, not row positions.
     */
    interface SearchResultClickListener {
        void onItemClick(int position);
    }
}
