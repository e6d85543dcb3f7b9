/*
 * Receives episode pages for one season. The first delivery into an empty or null list becomes the
 * fragment's episode list and redraws the episodes view. It also marks the latest episode when
 * this season is the latest-episodes season. Later pages go to updateEpisodesAdapter. Errors other
 * than sign-in clear the list only when nothing had been loaded.
 */
package app.show.details;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

public class SeasonEpisodesCallback extends BaseCallback<Video> {
    private final ShowFragment showFragment;
    private final Season season;

    public SeasonEpisodesCallback(ShowFragment showFragment, Season season) {
        this.showFragment = showFragment;
        this.season = season;
    }

    @Override
    public void onStarted() {
        AppLog.resume();

        if (showFragment.mEpisodesAdapter != null) {
            // Posted to the recycler view so the loader and footer change runs later on the UI
            // thread rather than inside this callback's call.
            showFragment.mEpisodesRecyclerView.post(() -> {
                showFragment.mEpisodesAdapter.hideLoader();
                showFragment.mEpisodesAdapter.showFooter();
            });
        }
    }

    @Override
    public Context getContext() {
        return showFragment.isActivityDestroyed() ? null : showFragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof SignInRequiredException) {
            showFragment.onSessionInvalidated();
        } else {
            // With episodes already shown, the error leaves them in place; otherwise the list is
            // set to null so updateEpisodesView redraws with no episodes.
            if (showFragment.mEpisodes != null && showFragment.mEpisodes.size() != 0) {
                AppLog.flush();
            } else {
                AppLog.flush();
                showFragment.mEpisodes = null;
                showFragment.updateEpisodesView();
            }
        }
    }

    @Override
    public void onListSuccess(List<Video> items) {
        if (showFragment.mEpisodes == null || showFragment.mEpisodes.size() == 0) {
            showFragment.mEpisodes = items;
            if (showFragment.isLatestEpisodesSeason(season)) {
                showFragment.markLatestEpisode(showFragment.mEpisodes);
            }
            showFragment.updateEpisodesView();
        } else {
            ShowFragment.updateEpisodesAdapter(showFragment, items);
        }
    }
}
