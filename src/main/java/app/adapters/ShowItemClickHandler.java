package app.adapters;

import com.veltavo.discoverygo.models.api.Show;

/**
 * An implementation of {@link AzShowsAdapter.ShowClickListener} that receives a click `index`
 * and translates that into something meaningful.
 */
public class ShowItemClickHandler implements AzShowsAdapter.ShowClickListener {
    public final AzShowsAdapter adapter;

    public ShowItemClickHandler(AzShowsAdapter showsAdapter) {
        adapter = showsAdapter;
    }

    @Override
    public void onShowClick(int index) {
        Show item = adapter.getItem(index);
        if (item != null) {
            adapter.mHomeAllShowsAdapterListener.onShowOpened(item);
        }
    }
}
