/*
 * Keeps the alphabet scrollbar's highlighted letter in step with the shows list while it scrolls.
 */
package app.home.shows;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShowsScrollListener extends RecyclerView.OnScrollListener {

    public final AllShowsFragment fragment;

    public ShowsScrollListener(AllShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Both the scrollbar and the adapter are null after AllShowsFragment.onDestroyView, and
        // then the listener does nothing.
        if (AllShowsFragment.getIndexableScrollbar(fragment) != null && AllShowsFragment.getAllShowsAdapter(fragment) != null) {
            // The cast relies on AllShowsFragment installing a LinearLayoutManager; the adapter
            // maps the first completely visible row to its section letter, and the position is -1
            // when no row is fully visible.
            AllShowsFragment.getIndexableScrollbar(fragment).highlightSelected(
                    AllShowsFragment.getAllShowsAdapter(fragment).getSectionLetter(
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()
                    )
            );
        }
    }
}
