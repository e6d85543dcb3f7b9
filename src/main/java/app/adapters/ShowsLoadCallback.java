package app.adapters;

import android.view.View;

import app.presenter.async.WorkerListener;
import app.network.PageResponse;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

/**
 * Receives the videos loaded for a shelf and sets them on its adapter.
 */
public class ShowsLoadCallback implements WorkerListener<PageResponse<List<Video>>> {
    public final ShelfAdapter.ShelfViewHolder holder;

    /**
     * Constructor. Creates a new instance.
     * @param holder The shelf holder.
     */
    public ShowsLoadCallback(ShelfAdapter.ShelfViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(PageResponse<List<Video>> show) {
        // The extra button is shown only after a successful load.
        holder.mExtraButton.setVisibility(View.VISIBLE);
        // Cleared first so the new page replaces the shelf's videos instead of being added to
        // them.
        ShelfAdapter.ShelfViewHolder.getAdapter(holder).clearItems();
        ShelfAdapter.ShelfViewHolder.getAdapter(holder).setItems(show.getResponseData());
        ShelfAdapter.ShelfViewHolder.setLoading(holder, false);
    }

    @Override
    public void onCancelled() {
        // The loading state is cleared on every outcome, including cancel and error.
        ShelfAdapter.ShelfViewHolder.setLoading(holder, false);
    }

    @Override
    public void onError(Exception error) {
        ShelfAdapter.ShelfViewHolder.setLoading(holder, false);
    }
}
