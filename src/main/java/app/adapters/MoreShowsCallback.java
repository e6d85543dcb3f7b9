package app.adapters;

import android.content.Context;

import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Moreshows;

/**
 * Handles loading more shows for the given holder
 */
public class MoreShowsCallback extends BaseCallback<Moreshows> {
    /**
     * The view holder to load more shows into
     */
    public final ShelfAdapter.MoreShowsViewHolder holder;

    /**
     * Constructor. Creates a new instance
     * @param holder The recycler view item holder to hide the load view on.
     */
    public MoreShowsCallback(ShelfAdapter.MoreShowsViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Hides the adapter's loader as soon as loading starts, but only when the holder has an
     * adapter.
     */
    @Override
    public void onStarted() {
        String tag = TAG;
        AppLog.i();
        if (ShelfAdapter.MoreShowsViewHolder.getAdapter(holder) != null) {
            ShelfAdapter.MoreShowsViewHolder.getAdapter(holder).hideLoader();
        }
    }

    @Override
    public Context getContext() {
        // Returns null when the holder has no item view.
        return holder.itemView == null ? null : holder.shelfAdapter.mContext;
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        String tag = TAG;
        exception.getMessage();
        AppLog.e();
        // The loading state is cleared on failure so the holder does not stay in loading.
        ShelfAdapter.MoreShowsViewHolder.setLoading(holder, false);
    }

    @Override
    public void onSuccess(Moreshows moreshows) {
        super.onSuccess(moreshows);

        // Items are set before the loading flag is cleared.
        ShelfAdapter.MoreShowsViewHolder.setItems(holder, moreshows.getItems());
        ShelfAdapter.MoreShowsViewHolder.setLoading(holder, false);
    }
}
