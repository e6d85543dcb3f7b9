package app.data.loaders;

import androidx.recyclerview.widget.RecyclerView;

import app.pagination.scroll.EndlessScrollListener;

/**
 * Handle fetching and passing paginated data from loaders.  Observes the state of a {@link
 * RecyclerView} to trigger {@link BasePagination#loadNextUrl2}.
 */
public class PaginationScrollListener extends EndlessScrollListener {

    /**
     * Raw type, so it can drive a pagination of any item type.
     */
    public final BasePagination pagination;

    public PaginationScrollListener(BasePagination pagination, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.pagination = pagination;
    }

    @Override
    public void onLoadMore() {
        // Each load-more event consumes the stored next URL; once none remains, the pagination
        // only sends onStarted.
        pagination.loadNextUrl2();
    }

}
