package app.home.browse;

import android.view.View;
import android.widget.CheckBox;

import com.veltavo.dfcgo.R;

/**
 * This is the listener for toggling the watchlist
 */
public class WatchlistToggleListener implements View.OnClickListener {

    private final InfoPageFragment fragment;
    private final InfoPageFragment.WatchlistActions clickListener;

    public WatchlistToggleListener(final InfoPageFragment fragment, InfoPageFragment.WatchlistActions callbacks) {
        this.fragment = fragment;
        this.clickListener = callbacks;
    }

    @Override
    public void onClick(View v) {
        // The click might occur on the layout or label rather than the nested checkbox,
        // in which case the checkbox is toggled here.
        boolean addedToWatchlist;
        // A direct checkbox click has already toggled the box, so its current state is the
        // requested one.
        if (v.getId() == R.id.chk_watchlist_add_remove) {
            addedToWatchlist = ((CheckBox) v).isChecked();
        } else {
            // For layout or label clicks the new state is the opposite of the current one, e.g.
            // checked becomes unchecked.
            addedToWatchlist = !fragment.mWatchLaterCheckBox.isChecked();
            fragment.mWatchLaterCheckBox.setChecked(!fragment.mWatchLaterCheckBox.isChecked());
        }

        // The overlay shows the new state before the host is told.
        fragment.setWatchlistState(addedToWatchlist);

        // React to the click based on the watchlist state
        if (addedToWatchlist) {
            fragment.logWatchLaterClick();
            clickListener.onWatchlistAdded(0);
        } else {
            clickListener.onWatchlistRemoved(0);
        }

    }

}
