/*
 * Loads one search entry's thumbnail when run from the UI handler after bind. It uses a square
 * image and placeholder on phones and a 3:2 pair on other device forms.
 */
package app.adapters;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.SearchResult;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;

public class SearchResultImageLoadTask implements Runnable {
    public final SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder entryViewHolder;
    public final SearchResult searchResult;

    public SearchResultImageLoadTask(SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder entryViewHolder, SearchResult searchResult) {
        this.entryViewHolder = entryViewHolder;
        this.searchResult = searchResult;
    }

    @Override
    public void run() {
        RelEnum relEnum = entryViewHolder.getViewHolder().getParentAdapter().isPhone() ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_3x2;
        int placeholderId = entryViewHolder.getViewHolder().getParentAdapter().isPhone() ? R.drawable.loading_1_x_1 : R.drawable.loading_3_x_2;
        // The URL is sized to the thumbnail's width when the task runs, and the context used for
        // loading comes from the row view that holds the entry.
        String imageUrl = searchResult.getImageHref(relEnum, SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder.getThumbnail(entryViewHolder).getWidth());
        ImageLoader.loadImageInto(entryViewHolder.getViewHolder().itemView.getContext(), imageUrl, SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder.getThumbnail(entryViewHolder), placeholderId);

    }
}
