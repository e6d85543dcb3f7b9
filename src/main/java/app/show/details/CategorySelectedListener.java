/*
 * Reacts to a category pick by making it the fragment's current category and starting a fresh clip
 * list for it.
 */
package app.show.details;

import android.view.View;
import android.widget.AdapterView;

import app.pagination.scroll.EndlessScrollListener;

import com.veltavo.discoverygo.models.api.Category;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    private final ShowFragment showFragment;

    public CategorySelectedListener(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        showFragment.mCurrentCategory = (Category) adapterView.getItemAtPosition(position);
        final EndlessScrollListener scrollListener = showFragment.getEpisodesScrollListener();
        // Reset before reattaching so that paging state left from the previous category does not
        // carry into the new list.
        scrollListener.reset();
        // Clearing first means each pick leaves only the one listener added below on the extras
        // list.
        showFragment.mExtrasRecyclerView.clearOnScrollListeners();
        showFragment.mExtrasRecyclerView.addOnScrollListener(scrollListener);
        // Builds pagination from the category's clips-by-category link and loads it.
        ShowFragment.createExtrasPagination(showFragment, showFragment.mCurrentCategory.getLinksHref(RelEnum.CLIPS_BY_CATEGORY)).load();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
