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
            showFragment.mEpisodesAdapter.showLoader();
        }
    }

    @Override
    public Context getContext() {
        return ShowFragment.isHostDestroyed(showFragment) ? null : showFragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof SignInRequiredException) {
            ShowFragment.invalidateSessionQuietly(showFragment);
        } else {
            if (showFragment.mEpisodes == null || showFragment.mEpisodes.size() == 0) {
                AppLog.flush();
                showFragment.mEpisodes = null;
                ShowFragment.showVideos(showFragment);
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
