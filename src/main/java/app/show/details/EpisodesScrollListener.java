/*
 * Endless-scroll hook that loads the next page of the fragment's latest-episodes pagination
 * whenever the base listener asks for more.
 */
package app.show.details;

import androidx.recyclerview.widget.RecyclerView;

import app.pagination.scroll.EndlessScrollListener;

public class EpisodesScrollListener extends EndlessScrollListener {
    private final ShowFragment showFragment;

    public EpisodesScrollListener(ShowFragment showFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.showFragment = showFragment;
    }

    @Override
    public void onLoadMore() {
        // That pagination is set by ShowPageCallback when the show page has episodes; until then
        // the request for more is dropped.
        if (showFragment.mLatestEpisodesPagination != null) {
            showFragment.mLatestEpisodesPagination.loadNextPage();
        }
    }
}
