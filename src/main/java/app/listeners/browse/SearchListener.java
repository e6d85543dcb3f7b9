/*
 * Callback interface receiving a SearchResult, or notice that the search was cleared.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.SearchResult;

public interface SearchListener
{
    void onSearchResult(SearchResult result);
    void onSearchCleared();
}
