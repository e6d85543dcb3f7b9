/*
 * Resolves a flat result index, which already combines row and column, to a SearchResult and
 * passes it to the adapter's SearchListener; an index with no item is ignored.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.SearchResult;

public class SearchResultClickForwarder implements SearchResultsAdapter.SearchResultClickListener {

    public final SearchResultsAdapter adapter;

    public SearchResultClickForwarder(SearchResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        SearchResult item = adapter.getItem(position);
        if (item != null) {
            adapter.mSearchResultsAdapterListener.onSearchResult(item);
        }
    }
}
