/*
 * Endless-scroll hook that loads the next page of the fragment's mEpisodesPagination whenever the
 * base listener asks for more.
 */
package app.show.details;

import androidx.recyclerview.widget.RecyclerView;

import app.pagination.scroll.EndlessScrollListener;

public class ExtrasScrollListener extends EndlessScrollListener {
    private final ShowFragment showFragment;

    public ExtrasScrollListener(ShowFragment showFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.showFragment = showFragment;
    }

    @Override
    public void onLoadMore() {
        // Nothing is loaded while that pagination is still null.
        if (showFragment.mEpisodesPagination != null) {
            showFragment.mEpisodesPagination.loadNextPage();
        }
    }
}
