/*
 * Loads a season's episodes when the spinner selection moves to a different season.
 */
package app.show.details;

import android.view.View;
import android.widget.AdapterView;

import com.veltavo.discoverygo.models.api.Season;

public class SeasonSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ShowFragment showFragment;

    public SeasonSelectedListener(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        Season mostRecentItem = (Season) adapterView.getItemAtPosition(position);

        // Season numbers decide the change: picking season 3 while season 3 is current does
        // nothing, while a null on either side forces a load, including the first pick.
        if (showFragment.mCurrentSeason == null || mostRecentItem == null || showFragment.mCurrentSeason.getNumber() != mostRecentItem.getNumber()) {
            showFragment.mCurrentSeason = mostRecentItem;
            showFragment.loadSeasonEpisodes(showFragment.mCurrentSeason);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
