/*
 * Receives further pages of latest episodes. Each page is added to mLatestEpisodes and passed to
 * updateEpisodesAdapter, so mLatestEpisodes must be non-null before a page arrives. Unlike
 * SeasonEpisodesCallback, onStarted changes the adapter directly instead of posting to the
 * recycler view.
 */
package app.show.details;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

public class VideoLoadCallback extends BaseCallback<Video> {
    private final ShowFragment showFragment;

    public VideoLoadCallback(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (showFragment.mEpisodesAdapter != null) {
            showFragment.mEpisodesAdapter.hideLoader();
            showFragment.mEpisodesAdapter.showFooter();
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
            // Only an empty or missing list is reset to null and redrawn; episodes already shown
            // stay in place when a later page fails.
            if (showFragment.mEpisodes == null || showFragment.mEpisodes.size() == 0) {
                AppLog.flush();
                showFragment.mEpisodes = null;
                showFragment.updateEpisodesView();
            } else {
                AppLog.flush();
            }
        }
    }

    @Override
    public void onListSuccess(List<Video> items) {
        showFragment.mLatestEpisodes.addItems(items);
        ShowFragment.updateEpisodesAdapter(showFragment, items);
    }
}
