/*
 * Resizes a search-result row once the row has been laid out. It derives a height from a measured
 * width, the device form and the column count, then adds a fixed extra height from dimens. The
 * width and height are written into the row's layout params. Phones measure the entry's thumbnail
 * for the height, while other devices measure the whole row.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.SearchResult;

import model.types.DeviceType;

public class SearchResultLayoutRunnable implements Runnable {

    public final SearchResult searchResult;
    public final SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder entryViewHolder;

    public SearchResultLayoutRunnable(SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder entryViewHolder, SearchResult searchResult) {
        this.entryViewHolder = entryViewHolder;
        this.searchResult = searchResult;
    }

    @Override
    public void run() {
        // Adjust the row's layout params to the thumbnail size
        DeviceType deviceForm = this.entryViewHolder.getViewHolder().getParentAdapter().getDeviceForm();

        SearchResult result = searchResult;


        // The ratio is 2/3 on tablets and 1 otherwise, divided by the column count. For example, a
        // tablet with 2 columns gives 0.6666667 / 2 ≈ 0.3333.
        float thumbnailRatio = (deviceForm == DeviceType.Tablet ? 0.6666667f : 1.0f) / this.entryViewHolder.getViewHolder().getParentAdapter().getColumnCount();
        int row_az_show_extra_height = this.entryViewHolder.getViewHolder().itemView.getResources().getDimensionPixelSize(R.dimen.row_az_show_extra_height);

        if (this.entryViewHolder.getViewHolder().getParentAdapter().isPhone()) {
            int bottomViewWidth = SearchResultsAdapter.SearchResultsViewHolder.SearchResultEntryViewHolder.getThumbnail(entryViewHolder).getWidth();
            View itemView = this.entryViewHolder.getViewHolder().itemView;
            int width = itemView.getWidth();
            // On a phone with 2 columns the ratio is 0.5, so a 300 px thumbnail gives (int) 150
            // plus the extra height. The row width itself is kept unchanged.
            int height = (int) (bottomViewWidth * thumbnailRatio) + row_az_show_extra_height;

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Creates RecyclerView.LayoutParams when the row has none; otherwise it updates the
            // existing params. Calling setLayoutParams in both cases makes the view request a new
            // layout.
            if (params == null) {
                params = new RecyclerView.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            itemView.setLayoutParams(params);

        } else {
            View itemView = this.entryViewHolder.getViewHolder().itemView;
            int width = itemView.getWidth();
            // Non-phones scale the row's own width. For example, a tablet with 2 columns and a 600
            // px row gives 600 × 0.3333 ≈ 200, plus the extra height.
            int height = (int) (itemView.getWidth() * thumbnailRatio)+row_az_show_extra_height;

            ViewGroup.LayoutParams params = itemView.getLayoutParams();

            if (params == null) {
                params = new RecyclerView.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            itemView.setLayoutParams(params);
        }
    }
}
